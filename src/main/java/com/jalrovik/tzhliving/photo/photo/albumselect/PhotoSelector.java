/*
 * Opens the ID-card photo picker screen and reads back its result. Callers get an instance with
 * with(activity), may replace the default PhotoOptions and pass a JSON object of extra parameters,
 * then call start, which launches IdCardDetectPhotoSelectActivity with the options and three
 * strings taken from that JSON. The activity is held through a SoftReference, so start does
 * nothing once it has been cleared. getResultPhotos reads picked files from a result intent.
 * PhotoOptions is the Parcelable bundle of picker settings carried in the intent.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.jalrovik.tzhliving.R;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.jalrovik.tzhliving.photo.album.IdCardDetectPhotoSelectActivity;
import com.jalrovik.tzhliving.photo.photo.albumselect.event.IdAlbumSelectUrlEvent;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONObject;

public class PhotoSelector {

    private SoftReference<Activity> activityRef;
    private PhotoOptions options;
    private JSONObject extraParams;

    private PhotoSelector(Activity activity) {
        // Defaults from createOptions stay in place until setOptions replaces them.
        options = createOptions();
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Returns a new options object on each call; synchronized only serializes the calls.
     */
    public static synchronized PhotoOptions createOptions() {
        return new PhotoOptions();
    }

    /**
     * 获取选择结果，失败则为null
     *
     * @param data 回调intent
     * @return 结果
     */
    public static List<PhotoFile> getResultPhotos(Intent data) {
        if (null == data) {
            return null;
        }

        // Also returns null when the intent has no extra under this key.
        return data.getParcelableArrayListExtra("key_request_media_data");
    }

    public static PhotoSelector with(final Activity activity) {
        return new PhotoSelector(activity);
    }

    public void start() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        Activity activity = activityRef.get();
        // Writes into the options object itself, so a PhotoOptions passed to setOptions is changed
        // for any other holder too.
        options.sessionTag = "";
        String fToken = "";
        String subjectId = "";
        String business = "";
        // With no extra params, or for a missing key, each of the three values is sent as an empty
        // string.
        if(extraParams != null) {
            fToken = extraParams.optString("fToken", "");
            subjectId = extraParams.optString("subjectId", "");
            business = extraParams.optString("business", "");
        }
        //1.进入相册选择
        Intent intentLoading = new Intent(activity, IdCardDetectPhotoSelectActivity.class);
        intentLoading.putExtra("key_open_media", options);
        intentLoading.putExtra("F-Token", fToken);
        intentLoading.putExtra("Subject-Id", subjectId);
        intentLoading.putExtra("business", business);
        activity.startActivity(intentLoading);
        // Replaces the default transition with a push-up enter and a zoom-fade exit; Android
        // applies it only when called right after startActivity.
        activity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                R.anim.nx_zoom_fade_exit);
    }

    /**
     * 设置文件类型等参数
     *
     * @param options opt
     * @return {@link PhotoSelector}
     */
    public PhotoSelector setOptions(@NonNull PhotoOptions options) {
        // The object is stored as given; start later writes sessionTag into this same instance.
        this.options = options;

        return this;
    }

    public PhotoSelector setExtraParams(JSONObject extraParams){
        this.extraParams = extraParams;
        return this;
    }

    /**
     * Extending Parcelable lets an implementation be written into an intent or bundle.
     */
    public interface OnPhotoSelectResult extends Parcelable {
        void onPhotoSelected(IdAlbumSelectUrlEvent photoFileList);
    }

    public static class PhotoOptions implements Parcelable {
        /**
         * Defaults give a single selection (minimum and maximum 1), a 720 by 720 crop, and camera,
         * crop, multi-select and preview all off.
         */
        public int selectType = 1;
        public boolean enableCamera;
        public boolean enableCrop;
        public boolean multiSelect;
        @ColorRes
        public int themeColor = R.color.photo_list_colorTheme;
        public boolean showPreview;
        public int maxSelectCount = 1;
        public int minSelectCount = 1;
        public int cropWidth = 720;
        public int cropHeight = 720;
        public String sessionTag = "";

        public PhotoOptions() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor exactly; booleans go
            // as single bytes and the string goes last, so a new field must be added at the same
            // place in both.
            dest.writeInt(this.selectType);
            dest.writeByte((byte) (enableCamera ? 1 : 0));
            dest.writeByte((byte) (enableCrop ? 1 : 0));
            dest.writeByte((byte) (multiSelect ? 1 : 0));
            dest.writeInt(this.themeColor);
            dest.writeByte((byte) (showPreview ? 1 : 0));
            dest.writeInt(maxSelectCount);
            dest.writeInt(minSelectCount);
            dest.writeInt(cropWidth);
            dest.writeInt(cropHeight);
            dest.writeString(sessionTag);
        }

        protected PhotoOptions(Parcel in) {
            this.selectType = in.readInt();
            // Any nonzero byte reads as true, matching the 1 or 0 written for each boolean.
            this.enableCamera = in.readByte() != 0;
            this.enableCrop = in.readByte() != 0;
            this.multiSelect = in.readByte() != 0;
            this.themeColor = in.readInt();
            this.showPreview = in.readByte() != 0;
            this.maxSelectCount = in.readInt();
            this.minSelectCount = in.readInt();
            this.cropWidth = in.readInt();
            this.cropHeight = in.readInt();
            // readString returns null when null was written, so sessionTag can come back null
            // after a round trip.
            this.sessionTag = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild PhotoOptions from a parcel, for
         * example when the picker reads key_open_media.
         */
        public static final Creator<PhotoOptions> CREATOR = new Creator<PhotoOptions>() {
            @Override
            public PhotoOptions createFromParcel(Parcel source) {
                return new PhotoOptions(source);
            }

            @Override
            public PhotoOptions[] newArray(int size) {
                return new PhotoOptions[size];
            }
        };
    }
}
