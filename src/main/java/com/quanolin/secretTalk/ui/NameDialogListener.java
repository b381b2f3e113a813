/*
 * Receives the name-dialog result for TalkPaintFragment. Cancel does nothing; save stores the name
 * on the fragment and starts SaveRhythmTask only if recorded data already exists.
 */
package com.quanolin.secretTalk.ui;

import com.quanolin.widget.dialogfragment.EditNameDialog;

class NameDialogListener implements EditNameDialog.OnNameEditListener {

    private final TalkPaintFragment fragment;

    NameDialogListener(TalkPaintFragment talkPaintFragment) {
        fragment = talkPaintFragment;
    }

    @Override
    public void onCancel() {
        // Do nothing
    }

    @Override
    public void onSave(String name) {
        fragment.gestureName = name;
        if (fragment.recordData != null)
            fragment.new SaveRhythmTask().execute();
    }

}
