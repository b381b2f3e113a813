/*
 * Builds a one-button notice dialog. SimpleDialogBuilder holds a message, an optional button label
 * and a SimpleKnowListener, and create() inflates dialog_simple_layout, fills it in and sizes the
 * window. The message scrolls inside its text view, a tap outside closes the dialog, and the
 * button passes the dialog to the listener.
 */
package com.quanolin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;

public class SimpleDialog extends Dialog {
    public SimpleDialog(Context context) {
        this(context, 0);
    }

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface SimpleKnowListener {
        void onKnow(SimpleDialog dialog);
    }


    public static class SimpleDialogBuilder {
        private Context context;
        private String buttonText;
        private String message;
        private SimpleKnowListener listener;

        public SimpleDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * The button's click is always bound in create(), so setOnKnowListener must be called
         * before the button is tapped. The dialog is not dismissed here; onKnow receives it so
         * that it can close it.
         */
        private void onKnowClick(final SimpleDialog dialog, View view) {
            listener.onKnow(dialog);
        }

        public SimpleDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SimpleDialog dialog = new SimpleDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_simple_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the content message
            TextView messageTv = layout.findViewById(R.id.message);
            // ScrollingMovementMethod lets a message longer than the text view scroll within the
            // view's bounds.
            messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            messageTv.setText(message);
            // set the confirm button
            if (buttonText != null) {
                ((TextView) layout.findViewById(R.id.iknow)).setText(buttonText);
            }
            // Unlike the message and label, the click is bound whether or not a listener or label
            // was set.
            layout.findViewById(R.id.iknow).setOnClickListener(view -> onKnowClick(dialog, view));
            dialog.setContentView(layout);
            // Sizing happens inside create(), so every dialog returned already has its width and
            // height settings applied.
            setWindowSize(dialog);
            return dialog;
        }

        public SimpleDialogBuilder setOnKnowListener(SimpleKnowListener listener) {
            this.listener = listener;
            return this;
        }

        public SimpleDialogBuilder setButtonText(String text) {
            this.buttonText = text;
            return this;
        }

        public SimpleDialogBuilder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public void setWindowSize(SimpleDialog dialog) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 82% of ScreenUtils.getScreenWidth(), truncated: a 1080-pixel width
            // gives 885.6, which becomes 885. The height wraps the content.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.82);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

}
