/* Stand-in for the IM SDK (io.rong, not served): the input area under the message list. */
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;

public class RongExtension extends LinearLayout {
    private final InputPanel inputPanel;
    private RongExtensionViewModel viewModel;

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This stub builds only the input panel, with no emoticon or plugin board, unlike the
        // kit's extension, which holds those boards as well.
        inputPanel = new InputPanel(this);
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    public void bindViewModel(RongExtensionViewModel viewModel) {
        this.viewModel = viewModel;
        viewModel.setEditTextWidget(inputPanel.getEditText());
    }

    public void collapseExtension() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        inputPanel.getEditText().clearFocus();
        if (viewModel != null) {
            viewModel.getExtensionBoardState().setValue(false);
            viewModel.getInputModeLiveData().setValue(InputMode.NormalMode);
        }
    }

    public void showSoftInput() {
        inputPanel.getEditText().requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(inputPanel.getEditText(), 0);
        if (viewModel != null) viewModel.getInputModeLiveData().setValue(InputMode.TextInput);
    }
}
