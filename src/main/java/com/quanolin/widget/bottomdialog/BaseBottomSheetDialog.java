/*
 * Shared setup for the app's bottom sheets. Every constructor runs init, which inflates the
 * subclass layout, sets up the Material sheet container and behaviour from the overridable hooks,
 * binds ButterKnife fields and then calls initView. All of this runs inside the super constructor.
 * Subclass hooks therefore run before the subclass's own constructor body and field initializers,
 * and must not depend on them.
 */
package com.quanolin.widget.bottomdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.v.magicmotion.R;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {

    private static final String TAG = BaseBottomSheetDialog.class.getSimpleName();
    public Context context;
    private static final float DEFAULT_DIM_AMOUNT = 0.2f;

    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        init();
    }

    protected BaseBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        context = getContext();
        // The parent is null, so the root's XML layout params are not applied at inflation.
        View view = View.inflate(context, getLayoutId(), null);
        setContentView(view);
        // This container exists only after setContentView, which wraps the view in the sheet frame
        // carrying this id.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        final ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.width = getDialogWidth();
        // Makes the container transparent so only the inflated layout's own background is drawn.
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        setCanceledOnTouchOutside(isCancelableOnTouchOutside());

        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

        // Uses the same flag as the outside-touch setting, so a sheet that ignores outside taps
        // also cannot be swiped hidden.
        behavior.setHideable(isCancelableOnTouchOutside());

        // -1 means leave the default peek height. For example, a subclass returning 300 gets a 300
        // px peek, applied with animation.
        if (getPeekHeight() != -1) {
            behavior.setPeekHeight(getPeekHeight(), true);
        }
        // Binding runs before initView so that subclasses can use their @BindView fields there.
        ButterKnife.bind(this, view);
        initView(view);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * dialog 宽度
     *
     * @return int
     */
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * peek 高度，-1 表示不设置
     *
     * @return int
     */
    public int getPeekHeight() {
        return -1;
    }

    /**
     * 点击外部是否可点击
     *
     * @return boolean
     */
    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public abstract void initView(View view);

    public float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }
}
