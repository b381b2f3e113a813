/*
 * Connects the completed-course confirm dialog to its intro fragment: confirming saves the course
 * and ends the activity with a result, while cancelling pops back to the course list.
 */
package com.quanolin.drkegel.ui.fragments;

import com.quanolin.drkegel.widget.dialog.ConfirmDialog;

/**
 * 课程已完成提示框的回调
 */
class CourseStatusListener implements ConfirmDialog.ConfirmDialogListener {
    final KegelIntroFragment fragment;

    CourseStatusListener(KegelIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.returnResult();
    }

    @Override
    public void onCancel() {
        fragment.goBack();
    }
}
