/*
 * Signs in, then saves through PostTaskManager a draft post holding one local video and the
 * account's user name. It opens the post editor through CommunitySdk, taps the video thumbnail,
 * and inspects the intent that tap starts instead of creating the gallery. The BaseViewEntity in
 * that intent must carry the same path plus the local, looping and sound-on flags.
 */
package com.heytap.store.platform.imagepicker.gallerypager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.oppo.community.core.service.data.post.SendPostInfo;
import com.oppo.community.core.service.login.AccountHelper;
import com.oppo.community.discovery.CommunitySdk;
import com.oppo.community.feature.post.upload.PostTaskManager;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The post editor's video preview: a tap on the draft's video starts the image gallery on that local video, looping
 * with sound. The gallery itself isn't created here: its video page starts the LiteAV player, whose native library
 * this machine lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostVideoPreviewTest extends ServedTest {

    @Test
    public void tappedVideoStartsTheGalleryOnIt() throws Exception {
        Activity main = StartedApp.startSignedIn();
        SendPostInfo draft = new SendPostInfo();
        SendPostInfo.User user = new SendPostInfo.User();
        // The draft carries the signed-in account's name, read from AccountHelper after
        // startSignedIn.
        user.setName(AccountHelper.getInstance().getAccountInfo().getUserName());
        draft.setUser(user);
        SendPostInfo.Video video = new SendPostInfo.Video();
        video.setPath("/sdcard/DCIM/Camera/clip.mp4");
        draft.setVideoList(Collections.singletonList(video));
        // The draft is saved before the editor opens, so the editor has the video whose view the
        // tap below needs.
        PostTaskManager.Companion.getInstance().saveDraft(draft);

        CommunitySdk.INSTANCE.openPost(main);
        Activity editor = StartedApp.openStarted(main);
        editor.findViewById(com.oppo.community.feature.post.R.id.iv_video).performClick();
        // The intent the tap started is read without the target activity being created.
        Intent gallery = StartedApp.started(editor);
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        BaseViewEntity shown = (BaseViewEntity) gallery.getSerializableExtra("imageGalleryData");
        assertEquals("/sdcard/DCIM/Camera/clip.mp4", shown.getVideoUrl());
        // All four flags must hold together for the preview to loop a local file with sound.
        assertTrue(shown.getHasVideo() && shown.isLocalVideo() && shown.isVideoLoopPlay() && shown.isVideoVolumeTurnOn());
    }
}
