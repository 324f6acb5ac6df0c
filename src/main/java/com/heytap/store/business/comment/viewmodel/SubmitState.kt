/*
 * Seven named stages and outcomes of submitting, covering image upload and submission.
 */
package com.heytap.store.business.comment.viewmodel

enum class SubmitState {
    NO_SUBMIT, SUBMITTING, FAIL_UPLOAD_IMG, SUCCESS_UPLOAD_IMG,FAIL_SUBMIT, SUCCESS_SUBMIT,FAIL_ABROAD_LIMIT
}
