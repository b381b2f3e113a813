package com.quanolin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.v.magicmotion.R;

/**
 * Dialog with a title, a message and a positive and a negative button, filled in by
 * CustomDialogBuilder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Theme 0 makes the dialog use the context's default dialog theme.
        this(context, 0);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class CustomDialogBuilder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private View customView;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                                                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // The back key cannot cancel this dialog.
            dialog.setCancelable(false);
            View layout = inflater.inflate(R.layout.dialog_custome_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                           ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // Without a listener, the button is visible but does nothing when tapped.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The listener receives BUTTON_POSITIVE. The dialog
                                            // stays open unless the listener dismisses it.
                                            positiveListener.onClick(dialog,
                                                                     DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // The negative button is set up the same way, with BUTTON_NEGATIVE.
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(
                            v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            // Call create() only after all setters, because their values are read only here.
            dialog.setContentView(layout);
            return dialog;
        }

        public CustomDialogBuilder setCustomView(View view) {
            customView = view;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public CustomDialogBuilder setMessage(int message) {
            // The resource is resolved immediately, using the builder's context.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public CustomDialogBuilder setMessage(String message) {
            // A null message leaves the layout's default text in place.
            this.message = message;
            return this;
        }

        /**
         * Set the negative button text and its listener
         */
        public CustomDialogBuilder setNegativeButton(int negativeButtonText,
                                                     OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and its listener
         */
        public CustomDialogBuilder setNegativeButton(String negativeButtonText,
                                                     OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public CustomDialogBuilder setPositiveButton(int positiveButtonText,
                                                     OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button text and its listener
         */
        public CustomDialogBuilder setPositiveButton(String positiveButtonText,
                                                     OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public CustomDialogBuilder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public CustomDialogBuilder setTitle(String title) {
            // A null title shows an empty title, since setText(null) displays nothing.
            this.title = title;
            return this;
        }
    }
}
