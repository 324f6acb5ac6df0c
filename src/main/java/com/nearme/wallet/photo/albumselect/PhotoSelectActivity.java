/*
 * Shows device photos in a four-column grid, lets the user switch folders from a popup under the
 * toolbar title, and tracks up to mOptions.maxChooseMedia chosen files. Nothing is built until
 * write-storage permission is granted. Loaded folders go into mPhotoFolderData, the files on
 * screen into mAdapterList, and checked files into mSelectPhotoList. The complete button hands the
 * selection to confirmSelectedPhotoList, which subclasses can override.
 */
package com.nearme.wallet.photo.albumselect;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.nearme.common.permission.PermissionUtils;
import com.nearme.common.util.ToastUtil;
import com.nearme.livingauth.R;
import com.nearme.wallet.photo.albumselect.adapter.PhotoSelectListAdapter;
import com.nearme.wallet.photo.albumselect.resolver.ILoadMediaResult;
import com.nearme.wallet.photo.albumselect.resolver.PhotoQueryHelper;
import com.nearme.wallet.photo.albumselect.widget.FolderPopupWindow;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.nearme.wallet.photo.bean.PhotoFolder;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends AppCompatActivity {
    protected PhotoSelector.PhotoOptions mOptions;
    private NearButton btnComplete;
    private RecyclerView rvPhotoList;
    private PhotoSelectListAdapter mPhotoListAdapter;
    private List<PhotoFolder> mPhotoFolderData;
    private NearToolbar mToolbar;
    private View bg_pop;
    private TextView titleTextView;
    private FolderPopupWindow mFolderPopupWindow;
    private List<PhotoFile> mAdapterList;
    private List<PhotoFile> mSelectPhotoList;

    /**
     * @param position 选择文件夹目录
     */
    private void clickCheckFolder(int position) {
        mToolbar.setTitle(mPhotoFolderData.get(position).folderName);
        // The list is cleared and refilled in place; mSelectPhotoList is untouched, so files
        // checked in another folder still count toward the limit.
        mAdapterList.clear();
        mAdapterList.addAll(mPhotoFolderData.get(position).fileData);
        // An empty folder shows a single camera placeholder entry when the options ask for a
        // camera.
        if (mAdapterList.size() < 1 && mOptions != null && mOptions.isShowCamera) {
            PhotoFile tempMediaFile = new PhotoFile();
            tempMediaFile.isShowCamera = true;
            List<PhotoFile> tempList = new ArrayList<>();
            tempList.add(tempMediaFile);
            mAdapterList.addAll(tempList);
        }
        mPhotoListAdapter.notifyDataSetChanged();
    }


    private void initData() {
        // Must run first: it creates mAdapterList and mOptions, which the adapter and the load
        // call below both use.
        initIntent();
        PhotoQueryHelper queryHelper = new PhotoQueryHelper(this);
        mSelectPhotoList = new ArrayList<>();
        if (mPhotoListAdapter == null) {
            mPhotoListAdapter = new PhotoSelectListAdapter(this, mAdapterList, mOptions);
            rvPhotoList.setAdapter(mPhotoListAdapter);
        }
        // Camera and video flags are both false when mOptions is null. The first folder returned
        // fills the grid, and all folders are kept for the popup, appended if a list already
        // exists.
        queryHelper.loadMedia(mOptions != null && mOptions.isShowCamera, mOptions != null && mOptions.isShowVideo, new ILoadMediaResult() {
            @Override
            public void mediaResult(List<PhotoFolder> photoFolders) {
                if (photoFolders != null && photoFolders.size() > 0) {
                    mAdapterList.addAll(photoFolders.get(0).fileData);
                    if (mPhotoFolderData == null) {
                        mPhotoFolderData = photoFolders;
                    } else {
                        mPhotoFolderData.addAll(photoFolders);
                    }
                } else if (mOptions != null && mOptions.isShowCamera) {
                    PhotoFile tempMediaFile = new PhotoFile();
                    tempMediaFile.isShowCamera = true;
                    List<PhotoFile> tempList = new ArrayList<>();
                    tempList.add(tempMediaFile);
                    mAdapterList.addAll(tempList);
                }
                mPhotoListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initEvent() {
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelectedPhotoList(mSelectPhotoList);
            }
        });

        // Replaces the empty listener set in initView, since a view keeps a single click listener.
        mToolbar.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoFolderWindows(mToolbar.getTitleView());
            }
        });

        mPhotoListAdapter.setOnCheckMediaListener(new PhotoSelectListAdapter.OnCheckMediaListener() {
            @Override
            public void onChecked(boolean isChecked, int position) {
                // isChecked is the item's state before the tap, so true means uncheck. usedCount
                // is read before removal so the full refresh fires only when leaving the limit:
                // with a maximum of 2 and two chosen, unchecking one gives usedCount 2 and redraws
                // every cell.
                if (isChecked) {
                    int usedCount = mSelectPhotoList.size();
                    mAdapterList.get(position).isCheck = false;
                    mSelectPhotoList.remove(mAdapterList.get(position));
                    mPhotoListAdapter.notifyItemChanged(position);
                    if (usedCount == mOptions.maxChooseMedia) {
                        mPhotoListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Adding is allowed only below the limit; reaching it exactly triggers a full
                    // refresh, and a tap at the limit only shows the toast with the maximum.
                    int usedCount = mSelectPhotoList.size();
                    if (usedCount < mOptions.maxChooseMedia) {
                        mAdapterList.get(position).isCheck = true;
                        mSelectPhotoList.add(mAdapterList.get(position));
                        mPhotoListAdapter.notifyItemChanged(position);
                        if (mSelectPhotoList.size() == mOptions.maxChooseMedia) {
                            mPhotoListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.getInstance(PhotoSelectActivity.this).showQuickToast(getString(R.string.max_choose_media, String.valueOf(mOptions.maxChooseMedia)));
                    }
                }
                // The button turns on only once the selection reaches maxChooseMedia, so with a
                // limit of 3 it stays disabled at 1 or 2 photos.
                btnComplete.setEnabled(mSelectPhotoList.size() >= mOptions.maxChooseMedia);
                btnComplete.setTextColor(btnComplete.isEnabled() ? getResources().getColor(R.color.color_ffffff) : getResources().getColor(R.color.color_BBC0CB));
            }
        });
    }


    private void initIntent() {
        mAdapterList = new ArrayList<>();
        //选择模式所需的参数
        mOptions = getIntent().getParcelableExtra("key_open_media");
        // Missing options fall back to PhotoSelector defaults; supplied options with a zero or
        // negative maximum are raised to 1.
        if (mOptions == null) {
            mOptions = PhotoSelector.getDefaultOptions();
        } else {
            if (mOptions.maxChooseMedia <= 0) {
                mOptions.maxChooseMedia = 1;
            }
        }
    }

    private void initView() {
        btnComplete = findViewById(R.id.btnComplete);
        mToolbar = findViewById(R.id.action_bar);
        bg_pop = findViewById(R.id.bg_pop);
        rvPhotoList = findViewById(R.id.rvPhotoList);
        // PhotoListDecoration reads these four spans back to decide which edges get spacing.
        rvPhotoList.setLayoutManager(new GridLayoutManager(this, 4));
        PhotoListDecoration decoration = new PhotoListDecoration(this);
        rvPhotoList.addItemDecoration(decoration);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        mToolbar.setTitle(R.string.allPhotos);
        mToolbar.setIsTitleCenterStyle(true);

        View titleView = mToolbar.getTitleView();
        // If the title view is not a TextView the cast fails, titleTextView stays null, and
        // showPhotoArrow later skips the arrow.
        try {
            titleTextView = (TextView) titleView;
            Drawable drawable = getResources().getDrawable(R.drawable.nx_app_expander_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTextView.setCompoundDrawables(null, null, drawable, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setSupportActionBar(mToolbar);
    }

    private void requestExternalStoragePermission() {
        PermissionUtils.getInstance().doRequestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                new PermissionUtils.RequestPermissionCallBack() {
                    @Override
                    public void onDenied(String[] permissions) {
                        // Cancel closes the screen; confirm requests the permission again, which
                        // repeats for as long as the user keeps confirming and denying.
                        new AlertDialog.Builder(PhotoSelectActivity.this)
                                .setTitle("提示")
                                .setMessage("储存卡为必要权限，请允许，否则无法使用")
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestExternalStoragePermission();
                            }
                        }).create().show();
                    }

                    @Override
                    public void onGranted() {
                        // Order matters: initData needs rvPhotoList from initView, and initEvent
                        // needs the adapter that initData creates and the button and toolbar from
                        // initView.
                        initView();
                        initData();
                        initEvent();
                    }
                });
    }


    /**
     * @param currentImageResId 显示更改图片
     */
    private void showPhotoArrow(int currentImageResId) {
        Drawable drawable = getResources().getDrawable(currentImageResId);
        // Skips the arrow when the title is not a TextView, as set up in initView.
        if (titleTextView != null && drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTextView.setCompoundDrawables(null, null, drawable, null);
        }
    }


    /**
     * @param anchorView 展示文件夹选择PopupWindow
     */
    private void showPhotoFolderWindows(View anchorView) {
        // The popup is built once, with the folder list as it is at the first tap after the folders
        // are loaded; later taps toggle it.
        if (mPhotoFolderData == null) {
            return;
        }
        if (mFolderPopupWindow == null) {
            mFolderPopupWindow = new FolderPopupWindow(this, mPhotoFolderData, mToolbar);
            mFolderPopupWindow.setOnPopupItemClickListener(new FolderPopupWindow.OnPopupItemClickListener() {
                @Override
                public void onItemClick(@NonNull View viewType, int position) {
                    clickCheckFolder(position);
                }

                @Override
                public void onDismiss() {
                    // The dim background and the closed arrow are restored here, on every
                    // dismissal of the popup.
                    bg_pop.setVisibility(View.GONE);
                    showPhotoArrow(R.drawable.nx_app_expander_close);
                }
            });
            mFolderPopupWindow.showWindows(anchorView);
            bg_pop.setVisibility(View.VISIBLE);
            showPhotoArrow(R.drawable.nx_app_expander_open);
        } else {
            if (mFolderPopupWindow.getFolderWindow().isShowing()) {
                mFolderPopupWindow.dismissWindows();
                showPhotoArrow(R.drawable.nx_app_expander_close);
            } else {
                mFolderPopupWindow.showWindows(anchorView);
                bg_pop.setVisibility(View.VISIBLE);
                showPhotoArrow(R.drawable.nx_app_expander_open);
            }
        }
    }


    // Called with the chosen photos; by default just closes the screen.
    protected void confirmSelectedPhotoList(List<PhotoFile> photoFiles) {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.living_activity_photo_select);
        requestExternalStoragePermission();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_mode_menu_1, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes a still-open popup before destruction so its window does not outlive the
        // activity.
        if (mFolderPopupWindow != null && mFolderPopupWindow.getFolderWindow().isShowing()) {
            mFolderPopupWindow.dismissWindows();
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cancel item closes the screen but is still passed on to the superclass.
        if (item.getItemId() == R.id.cancel_select) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
