/*
 * Dialog for entering a name, titled for renaming or for saving according to the type passed to
 * newInstance. onCreateView inflates and wires the views and schedules a keyboard request.
 * onActivityCreated fills in the title and any preset name. onResume pins the non-cancelable
 * window to the bottom at full width and wrapped height. Save hands the trimmed, non-empty text to
 * the listener without closing the dialog, while cancel tells the listener and then closes it.
 * setCurrentName must be called before onActivityCreated.
 */
package com.quanolin.widget.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.v.magicmotion.R;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;

public class EditNameDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The arguments key under which newInstance stores the dialog type.
     */
    public static final String KEY_TYPE = "TYPE_KEY";
    public static final int TYPE_SAVE = 1;
    public static final int TYPE_RENAME = 2;
    private TextView titleView;
    private EditText editText;
    private String currentName;
    private OnNameEditListener listener;
    
    private void populateFields() {
        // Any type other than TYPE_RENAME gets the save title, including TYPE_SAVE and an absent
        // key, which reads as 0.
        int type = getArguments().getInt(KEY_TYPE);
        if (type == TYPE_RENAME) {
            titleView.setText(R.string.paint_rename);
        } else {
            titleView.setText(R.string.paint_save_tip);
        }
        // A null or empty preset leaves the field blank. Otherwise the cursor goes to the end,
        // e.g. "abc" puts it at 3.
        if (!TextUtils.isEmpty(currentName)) {
            editText.setText(currentName);
            editText.setSelection(currentName.length());
        }
    }
    
    private void bindViews(View view) {
        titleView = view.findViewById(R.id.edit_name_title);
        editText = view.findViewById(R.id.et_name);
        editText.setBackground(DrawableUtils.createDefaultDrawable());
        view.findViewById(R.id.unSaveBox).setOnClickListener(this);
        view.findViewById(R.id.saveBox).setOnClickListener(this);
        // The keyboard is requested 200 ms later rather than during view creation.
        editText.postDelayed(this::showKeyboard, 200);
    }
    
    private void showKeyboard() {
        ScreenUtils.showSoftInput(editText);
    }
    
    public interface OnNameEditListener {
        void onSave(String name);
        
        void onCancel();
    }
    
    public static EditNameDialog newInstance(int type) {
        EditNameDialog fragment = new EditNameDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void dismiss() {
        // The keyboard is hidden first on every dismiss path, including the cancel button and
        // callers such as a save listener.
        ScreenUtils.hideSoftInput(editText);
        super.dismiss();
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateFields();
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.unSaveBox:
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.saveBox:
                if (null != listener) {
                    // The text is trimmed, so input of only spaces becomes "" and onSave is
                    // skipped. Nothing happens when no listener is set.
                    String inputStr = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputStr)) {
                        listener.onSave(inputStr);
                    }
                }
                // Save does not dismiss, which leaves closing the dialog to the listener.
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs before super.onCreate, so the style applies to the dialog that is built
        // later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
        super.onCreate(savedInstanceState);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_name_layout, container, false);
        bindViews(view);
        return view;
    }
    
    
    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches do not close it, so the two buttons are the only
            // way out within this class.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }
        super.onResume();
    }
    
    public void setOnClickListener(OnNameEditListener listener) {
        this.listener = listener;
    }
    
    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }
}
