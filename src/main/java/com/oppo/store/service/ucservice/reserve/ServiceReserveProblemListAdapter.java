/*
 * Shows the chosen problems by name, and tapping a name deletes that problem. setSelectList keeps
 * the caller's list without copying it, so each removal changes that same list, and getSelectList
 * returns it. After each removal the optional listener is told how many items remain, and the rows
 * are redrawn.
 */
package com.oppo.store.service.ucservice.reserve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oppo.store.service.R;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceProblemsProtocol;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.util.ViewUtil;

import java.util.ArrayList;

public class ServiceReserveProblemListAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<QueryServiceProblemsProtocol.Problem> mList;
    /**
     * This may be null, and removals then skip the callback.
     */
    private final ServiceReserveFillInActivity.onProblemDelectListener mListener;

    public ServiceReserveProblemListAdapter(Context context,
            ServiceReserveFillInActivity.onProblemDelectListener listener) {
        mContext = context;
        this.mListener = listener;
    }

    @Override
    public QueryServiceProblemsProtocol.Problem getItem(int position) {
        // A null or empty list gives no item, matching getCount's zero.
        if (Utilities.isNullOrEmpty(mList)) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        if (Utilities.isNullOrEmpty(mList)) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row view is inflated only when there is none to recycle; otherwise its holder is
        // taken back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_widget_reserve_selected_problem_item,
                    null);
            viewHolder.mName = (TextView) ViewUtil.findViewInParent(convertView, R.id.reserve_select_problem_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        QueryServiceProblemsProtocol.Problem data = getItem(position);

        if (data != null) {
            initViewHolder(data, viewHolder);
        }

        return convertView;
    }

    private void initViewHolder(QueryServiceProblemsProtocol.Problem data, ViewHolder viewHolder) {
        if (data == null || viewHolder == null) {
            return;
        }

        viewHolder.mName.setText(data.getName());
        // A new listener is built on every bind and captures that row's Problem, so a recycled
        // view deletes whichever problem it shows right now.
        viewHolder.mName.setOnClickListener(getClickLsn(data));
    }

    private View.OnClickListener getClickLsn(final QueryServiceProblemsProtocol.Problem problem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (problem != null) {
                    // This removes the first element equal to problem. For example, with three
                    // items, tapping the second leaves two, onDelected receives 2, and the rows
                    // redraw. If that problem is already gone, nothing is removed and the callback
                    // still gets the unchanged size.
                    mList.remove(problem);
                    if (mListener != null) {
                        mListener.onDelected(mList.size());
                    }
                    notifyDataSetChanged();
                }
            }
        };
    }

    private class ViewHolder {
        TextView mName;
    }

    /**
     * Replacing the list must be followed by notifyDataSetChanged so the ListView asks for the new
     * count and rows.
     */
    public void setSelectList(ArrayList<QueryServiceProblemsProtocol.Problem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public ArrayList<QueryServiceProblemsProtocol.Problem> getSelectList() {
        return mList;
    }
}
