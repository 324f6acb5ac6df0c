/*
 * Lets the user pick up to a set number of photos from device media, shown in a four-column grid
 * grouped by album folder. Startup waits for storage permission. Only after it is granted are the
 * views bound, the options read from the launching intent, the media query started and the
 * listeners attached, in that order, since each step uses fields the one before it set. The query
 * result arrives through a callback, is moved to the main thread and merged into a folder map,
 * filling the photos list that the grid adapter shows. Tapping the toolbar title opens a folder
 * popup that swaps the grid contents, tapping a cell toggles its selection against the limit, and
 * the complete button calls onComplete.
 */
package com.jalrovik.ocr.wallet.album;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.ocr.R;
import com.jalrovik.ocr.base.OCRBaseActivity;
import com.jalrovik.ocr.wallet.photo.albumselect.PhotoListDecoration;
import com.jalrovik.ocr.wallet.photo.albumselect.PhotoSelector;
import com.jalrovik.ocr.wallet.photo.albumselect.adapter.PhotoSelectListAdapter;
import com.jalrovik.ocr.wallet.photo.albumselect.resolver.ILoadMediaResult;
import com.jalrovik.ocr.wallet.photo.albumselect.resolver.PhotoContact;
import com.jalrovik.ocr.wallet.photo.albumselect.resolver.PhotoQueryHelper;
import com.jalrovik.ocr.wallet.photo.albumselect.widget.FolderPopupWindow;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFolder;
import com.jalrovik.utils.BackgroundExecutor;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.nearme.common.permission.PermissionUtils;
import com.nearme.common.util.ToastUtil;
import com.nearme.common.util.ui.TranslucentBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoSelectActivity extends OCRBaseActivity {
    private static final String TAG = "PhotoSelectActivity";
    /**
     * Folders keyed by id. When a later load brings a folder id already stored, its photos are
     * appended to the stored folder rather than replacing it.
     */
    private HashMap<String, PhotoFolder> folderMap = new HashMap<>();
    //图片张数等选项设置
    protected PhotoSelector.PhotoOptions options;
    //已经选择的图片
    private List<PhotoFile> selectedPhotos;
    private NearToolbar toolbar;
    private RecyclerView recyclerView;
    private TextView titleView;
    /**
     * Folder list shown in the popup. It is the first list passed to mergeFolders and later loads
     * do not replace it.
     */
    private List<PhotoFolder> folders;
    private NearButton completeButton;
    private PhotoSelectListAdapter adapter;
    /**
     * Photos currently shown in the grid and handed to the adapter. It is created in initIntent
     * and then filled or replaced in place by mergeFolders, switchFolder and the load callback.
     */
    private List<PhotoFile> photos;
    /**
     * Dimming layer behind the folder popup. It is shown when the popup opens and hidden from the
     * popup's dismiss callback.
     */
    private View popBackground;
    private FolderPopupWindow folderPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.generateTintBar(this, 0);
        setContentView(R.layout.ocr_activity_photo_select);
        // View setup waits for the permission callback, so nothing but the layout exists until
        // storage access is granted.
        requestPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Replaces the grid contents in place with the photos of the folder at this position in
     * folders, and puts the folder name in the toolbar. Selection flags live on the PhotoFile
     * objects and selectedPhotos is not cleared, so photos picked in another folder stay selected.
     */
    private void switchFolder(int position) {
        toolbar.setTitle(folders.get(position).name);
        photos.clear();
        photos.addAll(folders.get(position).photos);
        // An empty folder shows a single placeholder cell when options.showPlaceholder is set, and
        // an empty grid otherwise.
        if (photos.size() < 1) {
            if (options != null && options.showPlaceholder) {
                PhotoFile photoFile = new PhotoFile();
                photoFile.isPlaceholder = true;
                List<PhotoFile> list = new ArrayList<>();
                list.add(photoFile);
                photos.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Folds a loaded folder list into folderMap. The parameter shadows the field, which is why the
     * end of the method uses this.folders.
     */
    private void mergeFolders(List<PhotoFolder> folders) {
        for (int i = 0; i < folders.size(); i++) {
            PhotoFolder temp = folders.get(i);
            // Entries without an id cannot be keyed, so they never enter the map.
            if (temp == null || temp.id == null) {
                continue;
            }
            PhotoFolder folder = folderMap.get(temp.id);
            if (folder != null) {
                folder.photos.addAll(temp.photos);
            } else {
                folderMap.put(temp.id, temp);
            }
            // Only the all-photos folder feeds the grid, so the first screen shows every loaded
            // photo until another folder is chosen.
            if (PhotoContact.ALL_PHOTOS_ID.equals(temp.id)) {
                photos.addAll(temp.photos);
            }
        }
        // Only the first list is kept. Folders with new ids in later lists reach folderMap but not
        // the popup list.
        if (this.folders == null) {
            this.folders = folders;
        }
    }


    private void setupListeners() {
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onComplete(selectedPhotos);
            }

        });
        // Tapping the title toggles the folder popup, anchored on the title itself.
        toolbar.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFolderPopup(toolbar.getTitleView());
            }
        });
        adapter.setOnCheckMediaListener(new PhotoSelectListAdapter.OnCheckMediaListener() {
            @Override
            public void onCheckChanged(boolean isSelect, int position) {
                // isSelect is the cell's state before the tap, so true means the user is
                // unchecking it.
                if (isSelect) {
                    deselectPhoto(position);
                } else {
                    selectPhoto(position);
                }
                // The button is enabled only once the selection reaches the limit. With maxCount
                // 3, two picks leave it disabled and a third enables it.
                completeButton.setEnabled(selectedPhotos.size() >= options.maxCount);
                completeButton.setTextColor(completeButton.isEnabled() ? getResources().getColor(R.color.color_ffffff) :
                        getResources().getColor(R.color.color_BBC0CB));
            }
        });
    }

    /**
     * Clears the flag on the photo at this position and removes that photo from selectedPhotos.
     */
    private void deselectPhoto(int position) {
        int originalSize = selectedPhotos.size();
        photos.get(position).selected = false;
        selectedPhotos.remove(photos.get(position));
        adapter.notifyItemChanged(position);
        // If the selection was full before this removal, the whole grid is refreshed rather than
        // one cell. For example, with maxCount 2 and 2 selected, unchecking one takes the count
        // from 2 to 1 and triggers the full refresh.
        if (originalSize == options.maxCount) {
            adapter.notifyDataSetChanged();
        }
    }

    private void selectPhoto(int position) {
        // A pick beyond the limit changes nothing and shows a toast naming maxCount instead.
        if (selectedPhotos.size() < options.maxCount) {
            photos.get(position).selected = true;
            selectedPhotos.add(photos.get(position));
            adapter.notifyItemChanged(position);
            // Reaching the limit exactly refreshes every cell, mirroring deselectPhoto. With
            // maxCount 1 the very first pick triggers it.
            if (selectedPhotos.size() == options.maxCount) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.getInstance(this).showQuickToast(this.getString(R.string.max_choose_media, String.valueOf(options.maxCount)));
        }
    }

    /**
     * Asks for storage write access and, where needed, media location access. On grant the three
     * setup steps run in order. On denial a dialog either finishes the activity or asks again, and
     * this can repeat for as long as the user keeps confirming.
     */
    private void requestPermission() {
        PermissionUtils.RequestPermissionCallBack callBack = new PermissionUtils.RequestPermissionCallBack() {
            @Override
            public void onGranted() {
                initView();
                initData();
                setupListeners();
            }

            @Override
            public void onDenied(String[] deniedPermissions) {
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
                                requestPermission();
                            }
                        }).create().show();
            }
        };
        // ACCESS_MEDIA_LOCATION exists only from Android Q, so older versions ask for storage
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PhotoQueryHelper.isMediaLocationRequired()) {
            PermissionUtils.getInstance().doRequestPermission(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION},
                    callBack);
        } else {
            PermissionUtils.getInstance().doRequestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, callBack);
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
     * minimum size and the icon is placed right of the title. titleView is null if the cast in
     * initView failed.
     */
    private void updateTitleIcon(int iconId) {
        Drawable drawable = getResources().getDrawable(iconId);
        if (titleView != null && drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * The popup is built lazily on the first tap from the folders list as it is at that moment,
     * then shown, and the method returns. Later taps only toggle it according to whether it is
     * showing.
     */
    private void toggleFolderPopup(View anchor) {

        if (this.folderPopupWindow == null) {
            folderPopupWindow = new FolderPopupWindow(this, folders, toolbar);
            folderPopupWindow.setOnPopupItemClickListener(new FolderPopupWindow.OnPopupItemClickListener() {
                @Override
                public void onDismiss() {
                    popBackground.setVisibility(View.GONE);
                    updateTitleIcon(R.drawable.nx_app_expander_close);
                }

                @Override
                public void onItemClick(@NonNull View view, int position) {
                    // Popup positions index the same folders list the popup was built from.
                    switchFolder(position);
                }
            });
            folderPopupWindow.show(anchor);
            popBackground.setVisibility(View.VISIBLE);
            updateTitleIcon(R.drawable.nx_app_expander_open);
            return;
        }

        if (folderPopupWindow.getPopupWindow().isShowing()) {
            folderPopupWindow.dismiss();
            updateTitleIcon(R.drawable.nx_app_expander_close);
        } else {
            folderPopupWindow.show(anchor);
            popBackground.setVisibility(View.VISIBLE);
            updateTitleIcon(R.drawable.nx_app_expander_open);
        }
    }

    /**
     * Must run after initView, since it puts the adapter on recyclerView, and before
     * setupListeners, which needs the adapter and selectedPhotos.
     */
    private void initData() {
        initIntent();
        PhotoQueryHelper queryHelper = new PhotoQueryHelper(this);
        selectedPhotos = new ArrayList<>();
        // The adapter is created only once and is given the photos list that initIntent has just
        // created.
        if (adapter == null) {
            adapter = new PhotoSelectListAdapter(this, photos, options);
            recyclerView.setAdapter(adapter);
        }
        queryHelper.requestMedia((options != null && options.showPlaceholder),
                (options != null && options.includeVideo),
                new ILoadMediaResult() {
                    @Override
                    public void onMediaLoaded(final List<PhotoFolder> folders) {
                        // Merging and adapter notification are posted to the main thread because
                        // they change the list the adapter reads.
                        BackgroundExecutor.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null or empty result leaves the grid empty, or shows one
                                // placeholder cell when showPlaceholder is set.
                                if (folders != null && folders.size() > 0) {
                                    mergeFolders(folders);
                                } else {
                                    if (options != null && options.showPlaceholder) {
                                        PhotoFile photoFile = new PhotoFile();
                                        photoFile.isPlaceholder = true;
                                        List<PhotoFile> list = new ArrayList<>();
                                        list.add(photoFile);
                                        photos.addAll(list);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                });
    }

    /**
     * Creates the photos list, then reads the options parcel stored under key_photo_options. A
     * missing parcel falls back to PhotoSelector defaults.
     */
    private void initIntent() {
        photos = new ArrayList<>();
        Intent intent = getIntent();
        PhotoSelector.PhotoOptions option = intent.getParcelableExtra("key_photo_options");
        options = option;
        if (option == null) {
            options = PhotoSelector.createOptions();
        } else if (options.maxCount <= 0) {
            options.maxCount = 1;
        }
    }


    /**
     * Binds views by id, lays the grid out in four columns and makes the toolbar the action bar
     * with a centred title.
     */
    private void initView() {
        completeButton = findViewById(R.id.btnComplete);
        toolbar = findViewById(R.id.tool_bar);
        popBackground = findViewById(R.id.bg_pop);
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
        View view = toolbar.getTitleView();
        // getTitleView returns a plain View, so the cast and the initial closed-arrow icon are
        // guarded. On failure the error is logged and titleView stays null, which updateTitleIcon
        // checks.
        try {
            titleView = (TextView) view;
            Drawable drawable = getResources().getDrawable(R.drawable.nx_app_expander_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        setSupportActionBar(toolbar);
    }

    /**
     * Called by the complete button with the current selection. Here it only finishes the
     * activity, and being protected, a subclass can override it to act on the list.
     */
    protected void onComplete(List<PhotoFile> selectedPhotoFiles) {
        finish();
    }


    /**
     * Like onStart, onStop and onDestroy, this override and the permission result override only
     * delegate to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the action menu, whose cancel_select item closes the picker without calling
        // onComplete.
        getMenuInflater().inflate(R.menu.action_mode_menu_1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cancel_select) {
            finish();
        }
        // Every item, including cancel_select after finish, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
