/*
 * Lets the user pick one picture or video from the scanned device media, shown in a four-column
 * grid, and returns its Uri. initData reads selectType, then builds the adapter over a list that
 * holds only one empty SobotAlbumFile item. reloadAlbumFiles, run from onResume and onNewIntent,
 * rescans and appends that item again. The adapter's selection enables or disables the submit
 * button. Submit finishes with RESULT_OK and the Uri. The adapter's permission callback requests
 * media permissions by type, and a settings link opens this app's details page.
 */
package com.sobot.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sobot.chat.R;
import com.sobot.chat.activity.base.SobotBaseActivity;
import com.sobot.chat.adapter.SobotSelectPicAndVideoAdapter;
import com.sobot.chat.adapter.model.SobotAlbumFile;
import com.sobot.chat.adapter.model.SobotMediaReaderScanUtils;
import com.sobot.chat.utils.ScreenUtils;
import com.sobot.chat.widget.attachment.SpaceItemDecoration;
import com.sobot.chat.widget.horizontalgridpage.SobotRecyclerCallBack;

import java.util.ArrayList;
import java.util.List;

public class SobotSelectPicAndVideoActivity extends SobotBaseActivity {

    private RecyclerView recyclerView;
    private SobotSelectPicAndVideoAdapter adapter;
    private Button submitButton;
    private List<SobotAlbumFile> albumFiles;
    private TextView goToSettingsView;
    /**
     * 1：图片  2：视频  3：图片和视频
     */
    private int selectType=1;


    @Override
    protected int getLayoutId() {
        return R.layout.sobot_activity_select_pic_and_video;
    }

    @Override
    protected void initView() {
        goToSettingsView = (TextView) findViewById(R.id.tv_go_to_settring);
        recyclerView = (RecyclerView) findViewById(R.id.sobot_rcy);
        submitButton = (Button) findViewById(R.id.sobot_btn_submit);
        // Half transparent and not clickable until onSelectionChanged reports a selected position.
        submitButton.setAlpha(0.5f);
        submitButton.setClickable(false);
        setTitle(getString(R.string.sobot_str_select_pic_video));
        displayInNotch(recyclerView);

        goToSettingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A package: URI with the app-details action opens this app's settings page, where
                // media access can be granted.
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
                startActivity(intent);
            }
        });
    }

    /**
     *  重新加载相册
    */
    private void reloadAlbumFiles(){
        if(albumFiles == null)
            albumFiles = new ArrayList<>();
        albumFiles.clear();
        // The scan result replaces the list reference, and null becomes an empty list.
        albumFiles = SobotMediaReaderScanUtils.scanMediaFiles(getContext(),selectType);
        if(albumFiles == null){
            albumFiles = new ArrayList<>();
        }
        // An empty SobotAlbumFile is appended after the scanned files on every reload.
        albumFiles.add(new SobotAlbumFile());
        if(adapter!=null){
            // Selection goes back to -1 before the new data, so submit does nothing until the user
            // picks again from the new list.
            adapter.setSelectedPosition(-1);
            adapter.setData(albumFiles);
        }else{
            // With no adapter there is nothing to show the rescan in, so the activity closes.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning on every resume picks up media and permission changes made while the activity
        // was in the background.
        reloadAlbumFiles();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reloadAlbumFiles();
    }

    @Override
    protected void initData() {
        selectType = getIntent().getIntExtra("selectType",1);
        albumFiles = SobotMediaReaderScanUtils.scanMediaFiles(getContext(),selectType);
        if(albumFiles == null){
            albumFiles = new ArrayList<>();
        }
        // The scan result is cleared, so the grid starts with only the empty item; real files
        // arrive from reloadAlbumFiles.
        albumFiles.clear();
        albumFiles.add(new SobotAlbumFile());
        adapter = new SobotSelectPicAndVideoAdapter(this, albumFiles, new SobotRecyclerCallBack() {
            @Override
            public void onItemLongClick(View v, int position) {

            }

            @Override
            public void onItemClick(View v, int position) {
            }
        });
        adapter.setMyClickListener(new SobotSelectPicAndVideoAdapter.myClickListener() {
            @Override
            public void onSelectionChanged() {
                // Any position above -1 means an item is selected.
                if(adapter.getSelectedPosition()>-1){
                    submitButton.setAlpha(1f);
                    submitButton.setClickable(true);
                }else{
                    submitButton.setAlpha(0.5f);
                    submitButton.setClickable(false);
                }
            }

            @Override
            public void onRequestPermission() {
                // Requests only on API 33 and above; below that the callback does nothing. Each
                // branch uses request code 194.
                if(Build.VERSION.SDK_INT >= 33){
                   if(selectType == 3){
                       requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VIDEO","android.permission.READ_MEDIA_VISUAL_USER_SELECTED"},194);
                   } else if (selectType == 2){
                       requestPermissions(new String[]{"android.permission.READ_MEDIA_VIDEO","android.permission.READ_MEDIA_VISUAL_USER_SELECTED"},194);
                   }else{
                       requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VISUAL_USER_SELECTED"},194);
                   }
                }
            }

        });
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Spacing is given in dp and converted to pixels: 3dp and 1.5dp.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(this, 3f), ScreenUtils.dip2px(this, 1.5f), 0,1));
        recyclerView.setLayoutManager(layoutManager);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list or a selection of -1 leaves the activity open with no result.
                if(albumFiles!=null&&albumFiles.size()>0&&adapter!=null&&adapter.getSelectedPosition()>-1){
                    // The adapter position indexes albumFiles directly, so the adapter's order
                    // must match the list order.
                    final SobotAlbumFile albumFile = albumFiles.get(adapter.getSelectedPosition());
                    Intent i = new Intent();
                    i.setData(albumFile.getUri());
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
    }


}
