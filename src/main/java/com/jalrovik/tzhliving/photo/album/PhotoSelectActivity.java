/*
 * Shows the device's photos in a four-column grid, grouped into folders that the user switches
 * between from a popup under the toolbar title, and lets the user tick up to a set number of them.
 * Nothing is built until storage permission is granted; the grant callback then runs initView,
 * initData and bindListeners in that order. Media is loaded asynchronously and merged on the main
 * thread into shared folder lists. The adapter holds the same currentFiles list that showFolder
 * and mergeFolders rewrite, so every change is followed by an adapter notify. The complete button
 * only unlocks once the full selection count is reached.
 */
package com.jalrovik.tzhliving.photo.album;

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

import com.jalrovik.baseliving.statistics.StatisticProxy;
import com.jalrovik.permission.PermissionUtils;
import com.jalrovik.tzhliving.R;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.jalrovik.tzhliving.bean.PhotoFolder;
import com.jalrovik.tzhliving.photo.photo.albumselect.PhotoListDecoration;
import com.jalrovik.tzhliving.photo.photo.albumselect.PhotoSelector;
import com.jalrovik.tzhliving.photo.photo.albumselect.adapter.PhotoSelectListAdapter;
import com.jalrovik.tzhliving.photo.photo.albumselect.resolver.ILoadMediaResult;
import com.jalrovik.tzhliving.photo.photo.albumselect.resolver.PhotoContact;
import com.jalrovik.tzhliving.photo.photo.albumselect.resolver.PhotoQueryHelper;
import com.jalrovik.tzhliving.photo.photo.albumselect.widget.FolderPopupWindow;
import com.jalrovik.utils.BackgroundExecutor;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.nearme.common.util.ToastUtil;
import com.nearme.common.util.ui.TranslucentBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoSelectActivity extends AppCompatActivity {

    /**
     * Never null once initIntent has run, because a missing intent extra is replaced by default
     * options; selectType is both the most items that can be ticked and the count needed to enable
     * the complete button.
     */
    protected PhotoSelector.PhotoOptions options;
    private RecyclerView recyclerView;

    /**
     * Holds the first folder list delivered by the loader, and backs both the popup entries and
     * the positions passed to showFolder.
     */
    private List<PhotoFolder> folders;
    /**
     * Keyed by folder path; a later batch with a known path appends its files to the folder object
     * already stored here.
     */
    private HashMap<String, PhotoFolder> folderMap = new HashMap<>();
    private PhotoSelectListAdapter adapter;
    /**
     * Selected items in tick order; its size is what the check limit and the complete button test
     * against.
     */
    private List<PhotoFile> selectedFiles;
    /**
     * The exact list instance the adapter displays, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<PhotoFile> currentFiles;
    private NearButton completeButton;
    private NearToolbar toolbar;
    private View popupBackground;
    private FolderPopupWindow folderPopupWindow;
    private TextView titleTextView;

    /**
     * Position indexes into folders in the same order the popup was built from; the folder's files
     * are copied into currentFiles, so ticks on the shown items change the folder's own PhotoFile
     * objects.
     */
    private void showFolder(int position) {
        toolbar.setTitle(folders.get(position).folderName);
        currentFiles.clear();
        currentFiles.addAll(folders.get(position).fileData);
        // An empty folder still offers the camera entry when enabled
        if (currentFiles.size() < 1) {
            if (options != null && options.enableCrop) {
                PhotoFile file = new PhotoFile();
                file.isShowCamera = true;
                List<PhotoFile> photoFiles = new ArrayList<>();
                photoFiles.add(file);
                currentFiles.addAll(photoFiles);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Batches with a null folder or a null path are skipped entirely, so they never reach
     * folderMap or the grid.
     */
    private void mergeFolders(List<PhotoFolder> files) {
        PhotoFolder folder;
        for (int i = 0; i < files.size(); i++) {
            folder = files.get(i);
            if (folder == null || folder.folderPath == null) {
                continue;
            }
            PhotoFolder folder1 = folderMap.get(folder.folderPath);
            if (null != folder1) {
                folder1.fileData.addAll(folder.fileData);
            } else {
                folderMap.put(folder.folderPath, folder);
            }

            // Only the all-photos folder feeds the initial grid, which matches the title set in
            // initView.
            if (PhotoContact.allPhotosTitle.equals(folder.folderPath)) {
                currentFiles.addAll(folder.fileData);
            }
        }
        // A later call keeps the first list, so folders is never replaced by a later batch.
        if (folders == null) {
            folders = files;
        }
    }

    /**
     * Runs after initView, so its title listener replaces the empty one set there.
     */
    private void bindListeners() {
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelection(selectedFiles);
            }
        });
        toolbar.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFolderPopup(toolbar.getTitleView());
            }
        });
        adapter.setOnCheckMediaListener(new PhotoSelectListAdapter.OnCheckMediaListener() {
            @Override
            public void onCheckChanged(boolean checked, int position) {
                // The flag is the item's state before the tap: a ticked item is unticked, an
                // unticked one is ticked.
                if (checked) {
                    uncheckItem(position);
                } else {
                    checkItem(position);
                }
                // checkItem never lets the count pass selectType, so the button is on exactly when
                // the limit is reached; with selectType 3 it turns on at the third tick and off
                // again at any untick.
                completeButton.setEnabled(selectedFiles.size() >= options.selectType);
                completeButton.setTextColor(
                        completeButton.isEnabled() ? getResources().getColor(R.color.color_ffffff) : getResources().getColor(
                                R.color.color_BBC0CB));
            }
        });
    }

    /**
     * Dropping from the limit triggers a full refresh so every cell redraws, not just the tapped
     * one; for example going from 3 of 3 down to 2 refreshes all.
     */
    private void uncheckItem(int position) {
        int originSelectCount = selectedFiles.size();
        currentFiles.get(position).isCheck = false;
        selectedFiles.remove(currentFiles.get(position));
        adapter.notifyItemChanged(position);
        if (originSelectCount == options.selectType) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * At the limit nothing is changed and a toast quotes the maximum; reaching the limit exactly
     * triggers a full refresh.
     */
    private void checkItem(int position) {
        if (selectedFiles.size() < options.selectType) {
            currentFiles.get(position).isCheck = true;
            selectedFiles.add(currentFiles.get(position));
            adapter.notifyItemChanged(position);
            if (selectedFiles.size() == options.selectType) {
                adapter.notifyDataSetChanged();
            }

        } else {
            ToastUtil.getInstance(this).showQuickToast(getString(R.string.max_choose_media, String.valueOf(options.selectType)));
        }
    }

    /**
     * Both outcomes come back through the callback; onGranted builds the whole screen, so a denial
     * leaves the views unbound until a retry succeeds.
     */
    private void requestPermission() {
        PermissionUtils.RequestPermissionCallBack callBack =
                new PermissionUtils.RequestPermissionCallBack() {
                    @Override
                    public void onDenied(String[] deniedPermission) {
                        StatisticProxy.INSTANCE.onOcrCall("album", "tzh", "fail", "101", "未授权");
                        // The dialog is posted to the main thread because the callback's thread is
                        // not fixed by this code.
                        BackgroundExecutor.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showPermissionDeniedDialog();
                            }
                        });
                    }

                    @Override
                    public void onGranted() {
                        initView();
                        initData();
                        bindListeners();
                    }
                };

        // On Android Q and later in legacy mode, media location access is requested alongside
        // write storage; other setups ask for write storage alone.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && PhotoQueryHelper.isLegacyMode()) {
            PermissionUtils.getInstance().requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"}, callBack);
        } else {
            PermissionUtils.getInstance().request(this, "android.permission.WRITE_EXTERNAL_STORAGE", callBack);
        }
    }

    /**
     * Cancel closes the activity; confirm repeats the permission request, so denial can loop
     * through this dialog until the user grants or cancels.
     */
    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("储存卡为必要权限，请允许，否则无法使用")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhotoSelectActivity.this.finish();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission();
                    }
                })
                .create()
                .show();
    }

    private void setTitleArrow(int id) {
        Drawable drawable = getResources().getDrawable(id);
        // titleTextView stays null when the cast in initView failed, and in that case the arrow is
        // left unchanged.
        if (titleTextView == null || drawable == null) return;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTextView.setCompoundDrawables(null, null, drawable, null);
    }

    private void toggleFolderPopup(View anchor) {
        // The popup is built once from the folders list as it is at the first tap after folders
        // are loaded. Later calls only show or dismiss it.
        if (null == folders) {
            return;
        }
        // Three cases: first tap builds and shows the popup, a tap while it is showing dismisses
        // it, and any other tap shows it again.
        if (null == folderPopupWindow) {
            folderPopupWindow = new FolderPopupWindow(this, folders, toolbar);
            folderPopupWindow.setOnPopupItemClickListener(new FolderPopupWindow.OnPopupItemClickListener() {
                @Override
                public void onDismiss() {
                    // Dimming is cleared here, on dismissal, rather than in the dismiss branch
                    // below.
                    popupBackground.setVisibility(View.GONE);
                    setTitleArrow(R.drawable.nx_app_expander_close);
                }

                @Override
                public void onItemClick(@NonNull View anchorView, int position) {
                    showFolder(position);
                }
            });
            folderPopupWindow.show(anchor);
            popupBackground.setVisibility(View.VISIBLE);
            setTitleArrow(R.drawable.nx_app_expander_open);
        } else if (folderPopupWindow.getPopupWindow().isShowing()) {
            folderPopupWindow.dismiss();
            setTitleArrow(R.drawable.nx_app_expander_close);
        } else {
            folderPopupWindow.show(anchor);
            popupBackground.setVisibility(View.VISIBLE);
            setTitleArrow(R.drawable.nx_app_expander_open);
        }
    }

    /**
     * initIntent must run first because it creates currentFiles, which the adapter is then built
     * around.
     */
    private void initData() {
        initIntent();
        PhotoQueryHelper helper = new PhotoQueryHelper(this);
        selectedFiles = new ArrayList<>();
        // Creating the adapter only once keeps it bound to this currentFiles instance.
        if (adapter == null) {
            adapter = new PhotoSelectListAdapter(this, currentFiles, options);
            recyclerView.setAdapter(adapter);
        }

        // Options from initIntent are never null here, so these null checks always pass.
        boolean needCamera = options != null && options.enableCrop;
        helper.loadMedia(needCamera, options != null && options.multiSelect, new ILoadMediaResult() {
            @Override
            public void onMediaLoaded(final List<PhotoFolder> files) {
                // Merging is moved to the main thread because it changes lists the adapter reads
                // while drawing.
                BackgroundExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (files != null && files.size() > 0) {
                            mergeFolders(files);
                        } else {
                            // With no media at all, the grid shows only the camera entry, or stays
                            // empty if crop is off.
                            if (options != null && options.enableCrop) {
                                PhotoFile file = new PhotoFile();
                                file.isShowCamera = true;
                                List<PhotoFile> photoFiles = new ArrayList<>();
                                photoFiles.add(file);
                                currentFiles.addAll(photoFiles);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Default options are returned as they are; only options passed in get their count clamped, so
     * a selectType of 0 or below becomes 1.
     */
    private void initIntent() {
        currentFiles = new ArrayList<>();
        options = getIntent().getParcelableExtra("key_open_media");
        if (options == null) {
            options = PhotoSelector.createOptions();
            return;
        }

        if (options.selectType <= 0) {
            options.selectType = 1;
        }
    }

    /**
     * Views are looked up here, so setContentView in onCreate must already have run.
     */
    private void initView() {
        completeButton = findViewById(R.id.btnComplete);
        toolbar = findViewById(R.id.tool_bar);
        popupBackground = findViewById(R.id.bg_pop);
        recyclerView = findViewById(R.id.rvPhotoList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new PhotoListDecoration(this));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setIcon(null);
        }

        toolbar.setTitle(R.string.allPhotos);
        toolbar.setIsTitleCenterStyle(true);

        View titleView = toolbar.getTitleView();
        // A failed cast is caught and logged, leaving titleTextView null and the title without an
        // arrow.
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
        // The toolbar becomes the action bar only after its title is set, and the options menu is
        // inflated into it.
        setSupportActionBar(toolbar);
    }

    /**
     * The base version only closes the screen and ignores the list; a subclass can override it to
     * use the selection.
     */
    protected void finishSelection(List<PhotoFile> selectedFiles) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.generateTintBar(this, 0);
        setContentView(R.layout.living_activity_photo_select);
        // Layout is set before the request because the grant callback looks up views from it.
        requestPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_mode_menu_1, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // An open popup is dismissed before the activity is torn down.
        if (folderPopupWindow != null && folderPopupWindow.getPopupWindow().isShowing()) {
            folderPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cancel item closes the screen, and the item still goes on to the default handling.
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
