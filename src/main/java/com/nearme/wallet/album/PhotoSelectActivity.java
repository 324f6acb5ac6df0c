/*
 * Lets the user pick photos from the device's media, grouped by folder, in a four-column grid, up
 * to mOptions.maxChooseMedia of them. Nothing is built until storage permission is granted; the
 * grant then runs initView, initData and initEvent in that order, because initData needs the
 * RecyclerView from initView and initEvent needs the adapter created in initData. initData asks
 * PhotoQueryHelper for folders, merges them by path and fills mAdapterList from the all-files
 * folder, while tapping the title opens a folder popup that swaps mAdapterList for another
 * folder's files. Check events from the adapter go through photoCheck and photoUnCheck, which keep
 * mSelectPhotoList within the limit and decide whether the complete button is enabled.
 */
package com.nearme.wallet.album;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import com.jalrovik.utils.BackgroundExecutor;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.nearme.common.permission.PermissionUtils;
import com.nearme.common.util.ToastUtil;
import com.nearme.common.util.ui.TranslucentBarUtil;
import com.nearme.livingauth.R;
import com.nearme.wallet.photo.albumselect.PhotoListDecoration;
import com.nearme.wallet.photo.albumselect.PhotoSelector;
import com.nearme.wallet.photo.albumselect.adapter.PhotoSelectListAdapter;
import com.nearme.wallet.photo.albumselect.resolver.ILoadMediaResult;
import com.nearme.wallet.photo.albumselect.resolver.PhotoContact;
import com.nearme.wallet.photo.albumselect.resolver.PhotoQueryHelper;
import com.nearme.wallet.photo.albumselect.widget.FolderPopupWindow;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.nearme.wallet.photo.bean.PhotoFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoSelectActivity extends AppCompatActivity {


    /**
     * Options read from the launching intent, or defaults; protected so subclasses can read them,
     * and never null once initIntent has run.
     */
    protected PhotoSelector.PhotoOptions mOptions;
    /**
     * Photos currently selected, in the order they were added; its size is compared with
     * maxChooseMedia on every change.
     */
    private List<PhotoFile> mSelectPhotoList;
    private PhotoSelectListAdapter mPhotoListAdapter;
    private RecyclerView rvPhotoList;
    private TextView titleTextView;

    private NearButton btnComplete;
    /**
     * The first folder list delivered by the media query; the popup and clickCheckFolder index
     * into it by position.
     */
    private List<PhotoFolder> mPhotoFolderData;
    /**
     * Folders keyed by folderPath, so a path that arrives more than once is merged into a single
     * entry.
     */
    private HashMap<String, PhotoFolder> mHashMap = new HashMap<>();
    /**
     * Items shown in the grid; it is passed to the adapter, and every change to it is followed by
     * a notify call.
     */
    private List<PhotoFile> mAdapterList;
    private NearToolbar mToolbar;
    private FolderPopupWindow mFolderPopupWindow;

    /**
     * Overlay made visible while the folder popup is open and hidden again in the popup's
     * onDismiss.
     */
    private View bg_pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.generateTintBar(this, 0);
        setContentView(R.layout.living_activity_photo_select);
        // The rest of setup waits for the permission callback, so the views and fields below stay
        // null if permission is never granted.
        requestExternalStoragePermission();
    }

    private void initView() {
        btnComplete = findViewById(R.id.btnComplete);
        mToolbar = findViewById(R.id.tool_bar);
        bg_pop =findViewById(R.id.bg_pop);
        rvPhotoList = findViewById(R.id.rvPhotoList);
        rvPhotoList.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhotoList.addItemDecoration(new PhotoListDecoration(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false); //去掉应用程序图标左侧大于号
            getSupportActionBar().setIcon(null);
        }
        mToolbar.setTitle(R.string.allPhotos);
        mToolbar.setIsTitleCenterStyle(true);
        View titleView = mToolbar.getTitleView();
        // If the title view is not a TextView the cast throws, the exception is caught, and
        // titleTextView stays null, which turns showPhotoArrow into a no-op.
        try {
            titleTextView = (TextView) titleView;
            Drawable drawable = getResources().getDrawable(R.drawable.nx_app_expander_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTextView.setCompoundDrawables(null, null, drawable, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This empty listener is replaced by the one set in initEvent, because a view keeps only
        // its last click listener.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        setSupportActionBar(mToolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_mode_menu_1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen without calling confirmSelectedPhotoList, so the selection is dropped.
        if (item.getItemId() == R.id.cancel_select) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void initData() {
        initIntent();
        PhotoQueryHelper photoQueryHelper = new PhotoQueryHelper(this);
        // The selection starts empty on each load, even though isCheck flags live on the PhotoFile
        // objects themselves.
        mSelectPhotoList = new ArrayList<>();

        if (mPhotoListAdapter == null) {
            mPhotoListAdapter = new PhotoSelectListAdapter(this, mAdapterList, mOptions);
            rvPhotoList.setAdapter(mPhotoListAdapter);
        }
        // The camera and video flags are passed through; the null checks on mOptions only matter
        // if initIntent has not run first.
        photoQueryHelper.loadMedia(mOptions != null && mOptions.isShowCamera, mOptions != null && mOptions.isShowVideo, new ILoadMediaResult() {
            @Override
            public void mediaResult(List<PhotoFolder> data) {
                // The result handling is wrapped in a Runnable and handed to BackgroundExecutor.m
                // rather than run directly in mediaResult.
                BackgroundExecutor.m(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null result yields an empty grid, or a grid holding only the
                        // camera placeholder when isShowCamera is set.
                        if (data != null && data.size() > 0) {
                            getPhotoFile(data);
                        } else {
                            if (mOptions != null && mOptions.isShowCamera) {    // 相机
                                PhotoFile photoFile = new PhotoFile();
                                photoFile.isShowCamera = true;
                                List<PhotoFile> photoFiles = new ArrayList<>();
                                photoFiles.add(photoFile);
                                mAdapterList.addAll(photoFiles);
                            }
                        }

                        // A full refresh is needed because several items may have been appended in
                        // one step.
                        mPhotoListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    /**
     * Each folder with a non-null path is stored by path; a later folder with the same path has
     * its files appended to the stored one. For example, two entries for "/a" holding 3 and 2
     * files leave one map entry with 5 files. Only entries whose path equals PhotoContact.ALL_FILE
     * add their files to the grid, so the grid shows the combined folder first.
     */
    private void getPhotoFile(List<PhotoFolder> photoFolders) {
        for (int i = 0; i < photoFolders.size(); i++) {
            PhotoFolder temp = photoFolders.get(i);
            if (temp != null && temp.folderPath != null) {
                PhotoFolder item = mHashMap.get(temp.folderPath);
                if (item != null) {
                    item.fileData.addAll(temp.fileData);
                } else {
                    mHashMap.put(temp.folderPath, temp);
                }
                if (PhotoContact.ALL_FILE.equals(temp.folderPath)) {
                    mAdapterList.addAll(temp.fileData);
                }
            }
        }
        // Only the first delivered list is kept, so a second callback adds to the map and the grid
        // but not to the popup's folders.
        if (mPhotoFolderData == null) {
            mPhotoFolderData = photoFolders;
        }
    }

    private void initEvent() {
        //确认查看已选图片
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelectedPhotoList(mSelectPhotoList);
            }
        });

        // 展示图片文件夹列表
        mToolbar.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoFolderWindows(mToolbar.getTitleView());
            }
        });

        mPhotoListAdapter.setOnCheckMediaListener(new PhotoSelectListAdapter.OnCheckMediaListener() {
            @Override
            public void onChecked(boolean isChecked, int position) {
                if (isChecked) {
                    photoCheck(position);
                } else {
                    photoUnCheck(position);
                }

                // The complete button is enabled only once the maximum number of photos is selected.
                btnComplete.setEnabled(mSelectPhotoList.size() >= mOptions.maxChooseMedia);
                btnComplete.setTextColor(btnComplete.isEnabled() ? getResources().getColor(R.color.color_ffffff) : getResources().getColor(R.color.color_BBC0CB));
            }
        });

    }

    /**
     * mAdapterList is created here, before initData builds the adapter from it.
     */
    private void initIntent() {
        mAdapterList = new ArrayList<>();
        Intent intent = getIntent();
        mOptions = intent.getParcelableExtra("key_open_media");
        if (mOptions == null) {
            mOptions = PhotoSelector.getDefaultOptions();
        } else if (mOptions.maxChooseMedia <= 0) {
            mOptions.maxChooseMedia = 1;
        }
    }

    /**
     * Clears the mark on the item and removes it from the selection. The size is read before
     * removal, so a full refresh runs only when the list was at the limit: with a limit of 3 and 3
     * selected, one removal leaves 2 and the whole grid rebinds.
     */
    private void photoCheck(int position) {
        int temp = mSelectPhotoList.size();
        mAdapterList.get(position).isCheck = false;
        mSelectPhotoList.remove(mAdapterList.get(position));
        mPhotoListAdapter.notifyItemChanged(position);
        if (temp == mOptions.maxChooseMedia) {
            mPhotoListAdapter.notifyDataSetChanged();
        }
    }

    //选中
    private void photoUnCheck(int position) {
        // Adds the item only while below the limit. With a limit of 1, the first pick goes from 0
        // to 1, reaches the limit and rebinds the whole grid; a second pick fails the check and
        // shows the toast.
        if (mSelectPhotoList.size() < mOptions.maxChooseMedia) {
            mAdapterList.get(position).isCheck = true;
            mSelectPhotoList.add(mAdapterList.get(position));
            mPhotoListAdapter.notifyItemChanged(position);
            if (mSelectPhotoList.size() == mOptions.maxChooseMedia) {
                mPhotoListAdapter.notifyDataSetChanged();
            }
        } else {
            // The toast message is filled with the limit as text.
            ToastUtil.getInstance(this).showQuickToast(getString(R.string.max_choose_media, String.valueOf(mOptions.maxChooseMedia)));
        }
    }

    /**
     * Works as a toggle in three states: the first call creates the popup, attaches its listener
     * and shows it; later calls dismiss it if it is showing, or show it again if it is not. Each
     * branch sets the title arrow to match, open or closed.
     */
    private void showPhotoFolderWindows(View bt) {
        if (mFolderPopupWindow == null) {
            // The popup is built once with mPhotoFolderData as it stands at that moment.
            mFolderPopupWindow = new FolderPopupWindow(this, mPhotoFolderData, mToolbar);
            mFolderPopupWindow.setOnPopupItemClickListener(new FolderPopupWindow.OnPopupItemClickListener() {
                @Override
                public void onDismiss() {
                    bg_pop.setVisibility(View.GONE);
                    showPhotoArrow(R.drawable.nx_app_expander_close);
                }

                @Override
                public void onItemClick(@NonNull View view, int position) {
                    clickCheckFolder(position);
                }
            });
            mFolderPopupWindow.showWindows(bt);
            bg_pop.setVisibility(View.VISIBLE);
            showPhotoArrow(R.drawable.nx_app_expander_open);
        } else if (mFolderPopupWindow.getFolderWindow().isShowing()) {
            mFolderPopupWindow.dismissWindows();
            showPhotoArrow(R.drawable.nx_app_expander_close);

        } else {
            mFolderPopupWindow.showWindows(bt);
            bg_pop.setVisibility(View.VISIBLE);
            showPhotoArrow(R.drawable.nx_app_expander_open);
        }

    }

    /**
     * 选择文件夹监听
     */
    private void clickCheckFolder(int position) {
        // Replaces the grid with the chosen folder's files. Selections made in other folders stay
        // in mSelectPhotoList, and a folder with no files shows only the camera placeholder when
        // isShowCamera is set.
        mToolbar.setTitle(mPhotoFolderData.get(position).folderName);
        mAdapterList.clear();
        mAdapterList.addAll(mPhotoFolderData.get(position).fileData);
        if (mAdapterList.size() < 1 && mOptions != null && mOptions.isShowCamera) { // 相机
            PhotoFile photoFile = new PhotoFile();
            photoFile.isShowCamera = true;
            List<PhotoFile> photoFiles = new ArrayList<>();
            photoFiles.add(photoFile);
            mAdapterList.addAll(photoFiles);
        }
        // A full refresh is required because the whole list content was replaced.
        mPhotoListAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the arrow drawable shown to the right of the title; the bounds must be set because
     * setCompoundDrawables does not size the drawable.
     */
    private void showPhotoArrow(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        if (drawable != null && titleTextView != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTextView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 确认选择的图片
     */
    protected void confirmSelectedPhotoList(List<PhotoFile> mSelectPhotoList) {
        // The selection is passed in but not used here; a subclass can override this method to act
        // on it before the screen closes.
        finish();
    }

    /**
     * On Android Q and later, when PhotoQueryHelper.needAccessMediaLocation() returns true, media
     * location access is requested along with storage. A grant builds the screen, and a denial
     * leads to the explanation dialog.
     */
    private void requestExternalStoragePermission() {
        PermissionUtils.RequestPermissionCallBack cb = new PermissionUtils.RequestPermissionCallBack() {
            @Override
            public void onDenied(String[] permissions) {
                BackgroundExecutor.m(new Runnable() {
                    @Override
                    public void run() {
                        requestPermissionTips();
                    }
                });
            }

            @Override
            public void onGranted() {
                initView();
                initData();
                initEvent();
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PhotoQueryHelper.needAccessMediaLocation()) {
            PermissionUtils.getInstance().doRequestPermission(
                    this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_MEDIA_LOCATION}, cb);
        } else {
            PermissionUtils.getInstance().doRequestPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE, cb);
        }
    }

    /**
     * Cancel closes the screen, while confirm asks for permission again, so the user goes around
     * the request and this dialog until they grant it or cancel.
     */
    private void requestPermissionTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.setTitle("提示")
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
                }).create();
        alertDialog.show();
    }

    /**
     * Adds no handling of its own; what this screen does on grant or denial is in the callback
     * given to PermissionUtils.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only passes the result to the superclass; nothing here reads a result from the camera item.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
