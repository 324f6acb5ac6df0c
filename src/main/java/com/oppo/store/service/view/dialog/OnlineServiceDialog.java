/*
 * Wraps a bottom-aligned AlertDialog that lists service entries in a RecyclerView and adds a
 * cancel button. The constructor builds the dialog and then the list view. show() attaches that
 * view and shows the dialog. A tapped entry's URL decides the action: an empty URL is ignored,
 * URLs containing a fixed host open the online customer service proxy, and any other URL goes
 * through DeepLinkInterpreter, which closes the dialog once navigation arrives.
 */
package com.oppo.store.service.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.navigationcallback.NavCallback;
import com.oppo.store.protobuf.IconDetails;
import com.oppo.store.service.R;
import com.oppo.store.service.adapter.OnlineServiceAdapter;
import com.oppo.store.util.OnLineCustomServiceProxy;

import java.lang.ref.WeakReference;
import java.util.List;

public class OnlineServiceDialog {

    private View mDialogView;
    private final AlertDialog mDialog;
    private List<IconDetails> mIcons;
    /**
     * Held weakly, but the constructor dereferences it at once, so a non-null context is required
     * when the object is created.
     */
    private final WeakReference<Context> mContext;
    private OnlineServiceAdapter onlineServiceAdapter;

    public OnlineServiceDialog(Context mContext,List<IconDetails> icons) {
        mIcons = icons;
        this.mContext = new WeakReference<>(mContext);
        this.mDialog = new AlertDialog.Builder(this.mContext.get()).setDeleteDialogOption(3)
                .setCancelable(true)
                .setWindowGravity(Gravity.BOTTOM)
                .setNegativeButton(this.mContext.get().getString(R.string.service_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OnlineServiceDialog.this.dismiss();
                    }
                })
                .create();
        // The list view is built here but attached to the dialog only in show().
        initLayout(this.mContext.get());
    }

    private void initLayout(Context context) {

        mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_customer_service, null);
        RecyclerView onlineServiceList = mDialogView.findViewById(R.id.online_service_list);
        onlineServiceList.setLayoutManager(new LinearLayoutManager(mContext.get()));
        onlineServiceAdapter = new OnlineServiceAdapter(mIcons);
        onlineServiceList.setAdapter(onlineServiceAdapter);
        onlineServiceAdapter.setItemClickListener(new OnlineServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String url) {
                // Taps on entries without a URL are ignored, and the dialog stays open.
                if (TextUtils.isEmpty(url)){
                    return;
                }

                if (url.contains("store.soboten.example")) {
                    // The dialog is not dismissed in this branch; it stays open behind the service
                    // screen.
                    OnLineCustomServiceProxy.getInstance().openOnlineService("examplestore", "fuwuye");
                }else {
                    DeepLinkInterpreter interpreter = new DeepLinkInterpreter(url);
                    // The context given to the constructor must be an Activity for this cast. The
                    // dialog closes only when onArrival reports that navigation reached its
                    // target.
                    interpreter.navigate((Activity) mContext.get(), new NavCallback() {
                        @Override
                        public void onArrival(DeepLinkInterpreter interpreter) {
                            OnlineServiceDialog.this.dismiss();
                        }
                    });
                }
            }
        });

    }

    /**
     * Does nothing when the dialog is not showing, so repeated calls are harmless.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void show() {
        // Sets the view on every call, before the showing check, so a repeated show() while
        // visible only sets the view again.
        mDialog.setView(mDialogView);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

}
