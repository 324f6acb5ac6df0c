/*
 * Upload settings produced by a Builder: chunk size, maximum chunk size, retry count, a progress
 * recorder and a key generator for recorder entries. The Builder starts with 512 KiB chunks, a 4
 * MiB maximum and 3 retries, and tries to create a file recorder under the app's files directory.
 * build then supplies a default key generator when none was set and creates the cache directory.
 * Both the recorder and the fallback cache path need the OCloudSyncManager app context.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.os.Environment;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 上传配置类
 */
public final class Configuration {
    /**
     * 分块大小 默认 512K
     */
    public final int chunkSize;
    /**
     * 分片文件最大大小 默认4M
     */
    public final int maxChunkSize;
    /**
     * 上传进度等日志记录器
     */
    public final IRecorder recorder;
    /**
     * 上传进度等日志记录序列化、反序化
     */
    public final IKeyGenerator keyGenerator;
    public final int maxRetryCount;
    /**
     * Not final, so unlike the other fields it can be reassigned after build.
     */
    public String cacheDir;

    private static final String TAG = "Configuration";
    private static final String DEFAULT_CACHE_DIR = "/ColorOS/OCloudSdk/.Cache/";


    private String createCacheDir()
    {
        String cacheDir = null;
        String state = Environment.getExternalStorageState();
        // External storage is used only when it is mounted; otherwise the path is under the app's
        // private files directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = Environment.getExternalStorageDirectory().getPath() + DEFAULT_CACHE_DIR;
        }else{
            cacheDir = OCloudSyncManager.getInstance().getAppContext().getFilesDir().getAbsolutePath() + "/ocloudsdk/";
        }

        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return cacheDir;
    }

    private IKeyGenerator resolveKeyGenerator(IKeyGenerator options) {
        if (options == null) {
            options = new IKeyGenerator() {
                @Override
                public String generateKey(String upKey, String fileName) {
                    // Example: upKey "up" and fileName "abc" give "up_._cba".
                    return upKey + "_._" + new StringBuffer(fileName).reverse();
                }
            };
        }
        return options;
    }

    private Configuration(Builder builder) {
        this.chunkSize = builder.chunkSize;
        this.maxChunkSize = builder.maxChunkSize;
        this.recorder = builder.recorder;
        this.keyGenerator = resolveKeyGenerator(builder.keyGenerator);
        this.maxRetryCount = builder.maxRetryCount;
        // The directory is created at build time, so every build touches storage.
        this.cacheDir = createCacheDir();

    }

    public static class Builder {
        private IRecorder recorder = null;
        private IKeyGenerator keyGenerator = null;
        /**
         * 512 * 1024 = 524,288 bytes; maxChunkSize below is 4 * 1024 * 1024 = 4,194,304 bytes.
         */
        private int chunkSize = 512 * 1024;
        private int maxChunkSize = 4 * 1024 * 1024;
        private int maxRetryCount = 3;

        public Builder() {
            try {
                // If creating the recorder throws IOException, the Builder keeps a null recorder
                // unless setRecorder supplies one.
                recorder = new FileRecorder(OCloudSyncManager.getInstance().getAppContext().getFilesDir().getAbsolutePath() + "/recorders/");
            } catch (IOException e) {
                LogUtil.error(TAG, "new FileRecorder failed. error = " + e.getMessage());
                recorder = null;
            }
        }

        /**
         * 生成配置
         *
         * @return Configuration
         */
        public Configuration build() {
            return new Configuration(this);
        }

        /**
         * 设置分块大小
         *
         * @param chunkSize 分块大小
         * @return Builder
         */

        public Builder setChunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        /**
         * 设置分片文件最大大小
         *
         * @param maxChunkSize 分块大小
         * @return Builder
         */

        public Builder setMaxChunkSize(int maxChunkSize) {
            this.maxChunkSize = maxChunkSize;
            return this;
        }


        /**
         * 进度等日志记录
         *
         * @param recorder 记录器
         * @return Builder
         */
        public Builder setRecorder(IRecorder recorder) {
            // Leaves the key generator unchanged, so build falls back to the reversed-name default
            // when none was set.
            this.recorder = recorder;
            return this;
        }

        /**
         * 进度等日志记录
         *
         * @param recorder     记录器
         * @param keyGenerator 序列化、反序化接口
         * @return Builder
         */
        public Builder setRecorderAndKeyGenerator(IRecorder recorder, IKeyGenerator keyGenerator) {
            this.recorder = recorder;
            this.keyGenerator = keyGenerator;
            return this;
        }
    }
}
