/*
 * Carries the group and child positions of one history-list row into its delete dialog. The
 * negative button passes that row's positions and record id to the fragment's shared view model.
 */
package com.quanolin.drkegel.ui.fragments;

import com.quanolin.drkegel.widget.dialog.ExitDialog;

class DeleteChildListener implements ExitDialog.ExitDialogListener{
    final KegelHistoryListFragment fragment;
    final int groupPosition;
    final int childPosition;

    DeleteChildListener(KegelHistoryListFragment fragment, int groupPosition, int childPosition) {
        this.fragment = fragment;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onCancel() {
        //取消时删除本条记录
        fragment.viewModel.markChildTrain(groupPosition, childPosition, fragment.trainByMonth.get(groupPosition).getDetails().get(childPosition).getRId());
    }

    @Override
    public void onConfirm() {//不操作，等待监听列表改变触发删除本条数据；

    }
}
