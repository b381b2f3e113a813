/* Stand-in for the IM SDK (io.rong, not served): the input area's state (board open, input mode, text field). */
package io.rong.imkit.conversation.extension;

import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RongExtensionViewModel extends ViewModel {
    private final MutableLiveData<Boolean> extensionBoardState = new MutableLiveData<>(false);
    private final MutableLiveData<InputMode> inputModeLiveData = new MutableLiveData<>(InputMode.NormalMode);
    private EditText editTextWidget;

    public MutableLiveData<Boolean> getExtensionBoardState() {
        return extensionBoardState;
    }

    public MutableLiveData<InputMode> getInputModeLiveData() {
        return inputModeLiveData;
    }

    public EditText getEditTextWidget() {
        return editTextWidget;
    }

    public void setEditTextWidget(EditText editText) {
        editTextWidget = editText;
    }
}
