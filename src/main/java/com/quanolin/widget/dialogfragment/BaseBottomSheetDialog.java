/*
 * Abstract base for dialog fragments whose layout and look come from overridable hooks. Subclasses
 * supply the layout and set up its views, and may change the gravity, size, dim amount,
 * outside-touch cancelling and tag. onCreate picks a no-title bottom-sheet theme. onCreateView
 * inflates the layout and hands it to onInitView. onStart applies the size, dim and gravity hooks
 * to the window each time the dialog starts. show(FragmentManager) removes an instance that is
 * already added before showing it again under getFragmentTag().
 */
package com.quanolin.widget.dialogfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.v.magicmotion.R;

public   abstract class BaseBottomSheetDialog extends DialogFragment {
    /**
     * Used as the default show tag, so every subclass that keeps getFragmentTag() shares this one
     * tag.
     */
    protected static final String DEFAULT_TAG = BaseBottomSheetDialog.class.getSimpleName();
    
    private static final float DIM_AMOUNT = .2f;
    
    @LayoutRes
    public   abstract int getLayoutRes();
    
    public   abstract void onInitView(View view);
    
    public int getGravity() {
        return Gravity.BOTTOM;
    }
    
    public boolean isCanceledOnTouchOutside() {
        return true;
    }
    
    public float getDimAmount() {
        return DIM_AMOUNT;
    }
    
    /**
     * This default is not positive, so onStart turns it into WRAP_CONTENT rather than full height.
     */
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    
    public String getFragmentTag() {
        return DEFAULT_TAG;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Design_Light_BottomSheetDialog);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on each view creation, before the inflated view is placed in the dialog window, and
        // reads the outside-touch hook each time.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        View view = inflater.inflate(getLayoutRes(), container, false);
        onInitView(view);
        return view;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = getDimAmount();
        // Only positive results are taken as pixel sizes, and zero or any negative value falls
        // back to full width.
        if (getWidth() > 0) {
            attributes.width = getWidth();
        }else {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // A subclass returning 0.6 of a 1920 px screen gets 1152 px. Zero, MATCH_PARENT or any
        // other negative value gives a wrapped height.
        if (getHeight() > 0) {
            attributes.height = getHeight();
        } else {
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        attributes.gravity = getGravity();
        window.setAttributes(attributes);
    }
    
    public void show(FragmentManager manager) {
        // Remove the already added instance before showing it again
        if (isAdded()) {
            manager.beginTransaction()
                    .remove(this)
                    .commit();
        }
        show(manager, getFragmentTag());
    }
    
    /**
     * False before the dialog has been created, and false while it is hidden.
     */
    public boolean isShowing2() {
        return getDialog() != null && getDialog().isShowing();
    }
}
