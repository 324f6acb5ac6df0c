/*
 * Names the step where an edit upload failed: fetching pre-signed info, uploading images or video,
 * or committing. Each step carries its own string key in scene.
 */
package com.heytap.store.business.comment.data.entity

enum class CommentEditFailScene(var scene: String) {

    EDIT_FAIL_SCENE_FETCH_PRE_SIGNED("edit_fail_scene_fetch_pre_signed"),// 上传失败场景 获取预签名信息

    EDIT_FAIL_SCENE_UPLOAD_IMG_VIDEO("edit_fail_scene_upload_img_or_video"),// 上传失败场景 上传图片或视频

    EDIT_FAIL_SCENE_COMMIT("edit_fail_scene_commit")// 上传失败场景 提交
}
