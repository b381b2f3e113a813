/*
 * Handles the buttons of the home screen's not-connected dialog: cancel toggles training without a
 * device, and confirm asks the hosting activity to request BLE permissions.
 */
package com.quanolin.drkegel.ui.fragments;

import com.quanolin.drkegel.ui.base.KegelMKBaseActivity;
import com.quanolin.drkegel.widget.dialog.ConfirmDialogFragment;

class NotConnectedDialogListener implements ConfirmDialogFragment.ConfirmListener {
    final KegelHomeFragment owner;

    NotConnectedDialogListener(KegelHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.toggleTraining();
    }

    @Override
    public void onConfirm() {
        KegelMKBaseActivity activity = (KegelMKBaseActivity) owner.requireActivity();
        activity.requestBlePermissions();
    }
}
