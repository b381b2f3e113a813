/*
 * Builds a message dialog with up to two buttons from settings collected by CommonDialogBuilder.
 * The builder stores texts and DialogInterface.OnClickListener values, and create() inflates the
 * dialog_common layout. It shows or hides each button depending on whether that button's text was
 * set, and binds each listener so that a click reports the dialog with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. The window width is set to 80% of the screen inside show(), after the window is
 * displayed.
 */
package com.quanolin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.v.magicmotion.R;

public class CommonDialog extends Dialog {

    private static final String TAG = CommonDialog.class.getSimpleName();
    private Context context;

    public CommonDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    private void setDialogWidth() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // This runs on every show(), so each display of the dialog gets 80% of the screen width; a
        // 1440-pixel-wide screen gives 1152 pixels.
        setDialogWidth();
    }

    public static class CommonDialogBuilder {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        /**
         * Defaults to false, so a touch outside the dialog does not close it unless
         * setCancelable(true) is called; create() turns off back-key cancelling in either case.
         */
        private boolean cancelable = false;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * This is bound only when positiveListener was non-null at create() time, and the listener
         * field is read when the click happens. The view argument is not used, and the dialog
         * stays open unless the listener dismisses it.
         */
        private void onPositiveClick(final CommonDialog dialog, View view) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        private void onNegativeClick(final CommonDialog dialog, View view) {
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }

        /**
         * Each call builds a new CommonDialog from the current builder fields. The buttons never
         * dismiss the dialog themselves; a listener has to call dismiss() on the DialogInterface
         * it receives.
         */
        public CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CommonDialog dialog = new CommonDialog(context);
            // setCancelable(false) blocks the back key, while the builder's cancelable flag on the
            // next line only controls touches outside the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(cancelable);
            View layout = inflater.inflate(R.layout.dialog_common, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button

            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.ok_tv)).setText(positiveText);
                // If a button has text but no listener, it is shown but a click does nothing, and
                // the dialog stays open.
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.ok_tv)).setOnClickListener(
                            view -> onPositiveClick(dialog, view));
                }
            } else {
                // 如果没有设置确认按钮，则隐藏
                layout.findViewById(R.id.ok_tv).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.cancel_tv)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.cancel_tv)).setOnClickListener(
                            view -> onNegativeClick(dialog, view));
                }
            } else {
                layout.findViewById(R.id.cancel_tv).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message_tv)).setText(message);
            }
            // The same inflated layout was already added through addContentView; setContentView
            // now makes it the window's whole content.
            dialog.setContentView(layout);
            return dialog;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public CommonDialogBuilder setMessage(int message) {
            // The resource must be plain text: getText returns a CharSequence, and a styled value
            // would fail this String cast.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public CommonDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the negative button text and its listener
         */
        public CommonDialogBuilder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and its listener
         */
        public CommonDialogBuilder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            // A null text hides the cancel button in create(), whatever listener is passed.
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public CommonDialogBuilder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            // The same plain-text rule as setMessage(int) applies to this resource.
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button text and its listener
         */
        public CommonDialogBuilder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }
    }
}
