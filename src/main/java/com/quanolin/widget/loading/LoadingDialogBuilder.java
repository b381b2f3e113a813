/*
 * Builds and controls one centered loading dialog that holds an indicator, a rounded background
 * and an optional message. The builder creates the inner dialog at once but only stores the color,
 * radius, dim amount and cancel listener. The dialog reads those outer fields in onCreate, which
 * runs on its first show, so they must be set before show2. Message calls go straight to the
 * dialog, which keeps the text and color and applies them once its views exist.
 */
package com.quanolin.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.v.magicmotion.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialogBuilder {

    private Context context;
    private LoadingDialog dialog;
    private int backgroundColor;
    private float cornerRadius;
    private float dimAmount;

    private DialogInterface.OnCancelListener cancelListener;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
        dialog = new LoadingDialog(context);
        dimAmount = 0f;
        backgroundColor = context.getResources().getColor(R.color.loading_background_color);
        // The radius is in dp; BackgroundLayout.setCornerRadius converts it to pixels.
        cornerRadius = 10;
    }

    public static LoadingDialogBuilder create(Context context){
        return new LoadingDialogBuilder(context);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public LoadingDialogBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LoadingDialogBuilder setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /**
     * Set dim background amount. Values are between 0 and 1 and represent how dark the background
     * will become. 0 means no dimming at all and 1 is totally black, opaque background.
     * Default is 0.
     *
     * @param amount float between 0 and 1 representing the dim amount
     * @return LoadingDialogBuilder instance
     */
    public LoadingDialogBuilder setDimAmount(float amount) {
        // Out-of-range amounts are ignored and the previous value is kept, so 1.5 leaves the
        // default 0 in place.
        if (amount >= 0f && amount <= 1f) {
            this.dimAmount = amount;
        }
        return this;
    }

    public LoadingDialogBuilder setMessage(String message) {
        dialog.updateMessage(message);
        return this;
    }

    public LoadingDialogBuilder setMessageAndColor(String message, int color){
        dialog.applyMessage(message, color);
        return this;
    }

    /**
     * Set a listener to be invoked when the dialog is canceled.
     *
     * @param cancelListener The {@link DialogInterface.OnCancelListener} to use.
     * @return LoadingDialogBuilder instance
     */
    public LoadingDialogBuilder setOnCancelListener2(DialogInterface.OnCancelListener cancelListener) {
        // The listener is only stored here; onCreate registers it on the dialog, so a listener set
        // after the first show is not registered.
        this.cancelListener = cancelListener;
        return this;
    }

    public LoadingDialogBuilder show2() {
        if (!isShowing()) {
            dialog.show();
        }
        return this;
    }

    private class LoadingDialog extends Dialog {
        private BackgroundLayout background;
        private String message;
        private TextView messageView;
        private AVLoadingIndicatorView indicator;
        private int messageColor = Color.WHITE;

        public LoadingDialog(@NonNull Context context) {
            super(context);
        }

        /**
         * Runs from onCreate after setContentView, the first point where findViewById finds the
         * layout's views. The base color is set before the radius because BackgroundLayout
         * repaints the new radius with its stored color.
         */
        private void initViews() {
            indicator = (AVLoadingIndicatorView) findViewById(R.id.indicator);
            background = (BackgroundLayout) findViewById(R.id.background);
            background.setBaseColor(backgroundColor);
            background.setCornerRadius(cornerRadius);

            messageView = (TextView) findViewById(io.rong.imkit.R.id.message);
            // Applies the message and color stored by earlier builder calls, since messageView was
            // still null when those calls ran.
            applyMessage(message, messageColor);
        }

        private void updateMessage(String message){
            // setMessageAndColor here is the outer builder's method, so the call goes back through
            // the builder into applyMessage with the color already stored (white until it is
            // changed).
            setMessageAndColor(message, messageColor);
        }

        /**
         * Before onCreate messageView is null, so only the fields change. After that, a null or
         * empty message hides the text view entirely instead of showing blank space.
         */
        private void applyMessage(String message, int messageColor) {
            this.message = message;
            this.messageColor = messageColor;
            if (messageView != null) {
                if (!TextUtils.isEmpty(message)){
                    messageView.setText(message);
                    messageView.setTextColor(messageColor);
                    messageView.setVisibility(View.VISIBLE);
                }else {
                    messageView.setVisibility(View.GONE);
                }
            }
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This call must come before setContentView, because Android rejects window feature
            // requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_loading);

            Window window = getWindow();
            // A transparent window background leaves only the BackgroundLayout's rounded drawable
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = window.getAttributes();
            // With the default amount of 0 the dim flag is set, but nothing behind the dialog
            // darkens.
            lp.dimAmount = dimAmount;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            setOnCancelListener(cancelListener);
            // Outside touches never cancel the dialog; the back key still cancels it unless
            // setCancelable(false) was called.
            setCanceledOnTouchOutside(false);
            initViews();
        }

        @Override
        public void onDetachedFromWindow() {
            // Hides the indicator when the dialog window goes away; show makes it visible again on
            // the next show.
            if (indicator != null) {
                indicator.hide();
            }
            super.onDetachedFromWindow();
        }

        @Override
        public void show(){
            // indicator is null before the first onCreate, so the first show skips this step and
            // relies on the layout's own visibility.
            if (indicator != null) {
                indicator.setVisibility(View.VISIBLE);
            }
            super.show();
        }
    }
}
