package com.oppo.community.feature.post.upload

/**
 * 最多9张图片
 */
const val maxImageCount = 9;

/**
 * 视频文件最大限制500M
 */
 const val maxVideoSizeBytes = 500 * 1024 * 1024L;

/**
 * 单文件上传限制100M
 */
 const val maxFileSizeBytes = 100 * 1024 * 1024L;

/**
 * 视频压缩完毕文件大小限制
 */
 const val maxCompressedSizeBytes = 50 * 1024 * 1024L;
