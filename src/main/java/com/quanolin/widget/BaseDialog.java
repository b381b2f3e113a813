package com.quanolin.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;

/**
 * Base for simple dialogs: the content comes from getLayoutId(). The views are bound (ButterKnife)
 * in the constructor, before bindViews and bindEvents run, so subclasses can use bound fields there
 * and in their own methods before the dialog is shown.
 */
public abstract class BaseDialog extends AppCompatDialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
        View rootView = View.inflate(getContext(), getLayoutId(), null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        bindViews(rootView);
        bindEvents(rootView);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /** Sets up the views of the content. */
    public void bindViews(View rootView) {
    }

    /** Attaches the listeners to the views of the content. */
    public void bindEvents(View rootView) {
    }
}
