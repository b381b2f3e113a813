/*
 * Shows Android toast messages from string resources, plain text or format strings, in long or
 * short duration, and the "post" variants queue the same work on a main-looper handler so callers
 * on other threads can use them. Most text paths end in showTextWithDuration, which cancels the
 * one tracked toast, builds a new one from the shared style state (custom view, text colour,
 * background, gravity and offsets) and shows it. The center, icon and exception toasts build their
 * own local Toast with a fixed layout, so cancelToast and getCurrentView never see them. The style
 * setters only change static fields, so they affect toasts shown after the call.
 */
package com.quanolin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.v.magicmotion.R;

import com.quanolin.utils.MainApplication;

import java.lang.ref.WeakReference;

public class ToastUtils {
    /**
     * Sentinel meaning "no colour configured" for backgroundColor and textColor; a real colour
     * equal to this value is treated as unset.
     */
    private static final int UNSET_RES_ID = 0x12000000;
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread in posting order.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The single tracked toast: replaced on each showTextWithDuration call and set to null by
     * cancelToast.
     */
    private static Toast toast;

    /**
     * Held weakly so this class does not keep the view alive; once it is collected, toasts fall
     * back to the system style.
     */
    private static WeakReference<View> customView;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    /**
     * Converts 64 dp to pixels, and the +0.5 rounds on the int cast, e.g. density 2.625 gives
     * 168.5, stored as 168; it runs at class init, so MainApplication.getContext() must already be
     * non-null before any ToastUtils use.
     */
    private static int yOffset = (int) (MainApplication.getContext().getResources().getDisplayMetrics().density * 64 + 0.5);
    private static int backgroundColor = UNSET_RES_ID;
    /**
     * -1 means no drawable; when set, it wins over backgroundColor.
     */
    private static int backgroundResId = -1;
    private static int textColor = UNSET_RES_ID;


    public static void showLongRes(@StringRes int resId) {
        showResWithDuration(resId, Toast.LENGTH_LONG);
    }

    public static void showLongResFormat(@StringRes int resId, Object... args) {
        showResWithDurationFormat(resId, Toast.LENGTH_LONG, args);
    }

    public static void showLongText(CharSequence text) {
        showTextWithDuration(text, Toast.LENGTH_LONG);
    }

    public static void showLongTextFormat(String format, Object... args) {
        showTextFormatWithDuration(format, Toast.LENGTH_LONG, args);
    }

    /**
     * Only the resource id is captured; the string is looked up when the Runnable runs on the main
     * thread.
     */
    public static void postShowLongRes(@StringRes int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResWithDuration(resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postShowLongResFormat(@StringRes int resId, Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResWithDurationFormat(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void postShowLongText(CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showTextWithDuration(text, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postShowLongTextFormat(String format, Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showTextFormatWithDuration(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    /**
     * Resolves the string on the calling thread, then hands both texts to the main thread through
     * postShowException.
     */
    public static void showExceptionRes(@StringRes int resId, String exception) {

        String message = MainApplication.getContext().getString(resId);
        postShowException(message, exception);
    }

    public static void postShowException(String message, String exception) {
        mainHandler.post(() -> showExceptionToast(message, exception));
    }


    public static void showShortRes(@StringRes int resId) {
        showResWithDuration(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortResFormat(@StringRes int resId, Object... args) {
        showResWithDurationFormat(resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShortText(CharSequence text) {
        showTextWithDuration(text, Toast.LENGTH_SHORT);
    }

    public static void showShortTextFormat(String format, Object... args) {
        showTextFormatWithDuration(format, Toast.LENGTH_SHORT, args);
    }

    public static void postShowShortRes(@StringRes int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResWithDuration(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postShowShortResFormat(@StringRes int resId, Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResWithDurationFormat(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void postShowShortText(CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showTextWithDuration(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postShowShortTextFormat(String format, Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showTextFormatWithDuration(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * Only affects the tracked toast; nulling the field makes getCurrentView fall back to the
     * custom view or null.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static View getCurrentView() {
        View view = null;
        // The configured custom view is preferred even when no toast is showing, so this can
        // return a view that is not on screen.
        if (customView != null && customView.get() != null) {
            view = customView.get();
        } else if (toast != null) {
            view = toast.getView();
        }
        return view;
    }

    /**
     * 短时间显示带图标的toast
     */
    public static void showIconToast(Context mContext, int msgResId, int iconResId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent; the icon and text views are looked up by id, so the layout must
        // contain both.
        View itemView = inflater.inflate(R.layout.layout_gestures_toast, null);
        ImageView icon = itemView.findViewById(R.id.toast_icon);
        TextView tv_msg = itemView.findViewById(R.id.toast_text);
        icon.setImageResource(iconResId);
        tv_msg.setText(msgResId);
        // A local Toast that shadows the static field, so it is not cancelled by cancelToast.
        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(itemView);
        toast.show();
    }


    private static void showExceptionToast(String message, String exception) {
        Context mContext = MainApplication.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.layout_exception_toast, null);
        TextView tvMsg = itemView.findViewById(R.id.tv_msg);
        TextView tvException = itemView.findViewById(R.id.tv_exception);
        tvMsg.setText(message);
        tvException.setText(exception);
        Toast toast = new Toast(mContext);
        toast.setView(itemView);
        toast.setDuration(Toast.LENGTH_LONG);
        // Fixed placement 300 pixels above the bottom; the configured gravity and offsets are not
        // used here.
        toast.setGravity(Gravity.BOTTOM, 0, 300);
        toast.show();
    }

    /**
     * @param colorInt aarrggbb
     */
    public static void setBackgroundColor(@ColorInt int colorInt) {
        backgroundColor = colorInt;
    }


    public static void setBackgroundResId(@DrawableRes int bgResId) {
        ToastUtils.backgroundResId = bgResId;
    }


    /**
     * Used only by toasts built in showTextWithDuration; takes Gravity flags and pixel offsets.
     */
    public static void setGravityAndOffsets(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }


    public static void setTextColor(@ColorInt int textColor) {
        ToastUtils.textColor = textColor;
    }


    public static void setCustomViewLayout(@LayoutRes int layoutId) {
        LayoutInflater inflate =
                (LayoutInflater) MainApplication.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // Inflated right away with the application context; since only a weak reference is kept,
        // the caller must hold the view or it may be collected.
        customView = new WeakReference<>(inflate.inflate(layoutId, null));
    }


    public static void setCustomView(@Nullable View customView) {
        // Passing null clears the custom view, so later toasts use the system style again.
        ToastUtils.customView = customView == null ? null : new WeakReference<>(customView);
    }


    private static void showResWithDuration(@StringRes int resId, int duration) {
        // getText keeps styled spans, but toString drops them, so only plain text reaches the
        // toast.
        showTextWithDuration(MainApplication.getContext().getResources().getText(resId).toString(), duration);
    }


    @SuppressWarnings("AndroidLintStringFormatInvalid")
    private static void showResWithDurationFormat(@StringRes int resId, int duration, Object... args) {
        // String.format uses the default locale and throws if the arguments do not match the
        // resource's format specifiers.
        showTextWithDuration(String.format(MainApplication.getContext().getResources().getString(resId), args), duration);
    }


    private static void showTextWithDuration(CharSequence text, int duration) {
        // Cancelling first means a new message replaces the visible one instead of waiting in the
        // system queue.
        cancelToast();
        boolean isSystemToast = true;
        // A live custom view is shown as-is: the text argument is not written into it and
        // textColor is not applied.
        if (customView != null) {
            View view = customView.get();
            if (view != null) {
                isSystemToast = false;
                toast = new Toast(MainApplication.getContext());
                toast.setView(view);
                toast.setDuration(duration);
            }
        }
        if (isSystemToast) {
            if (textColor != UNSET_RES_ID) {
                // The colour span covers the whole text, e.g. "Saved" gets a span over 0 to 5.
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(MainApplication.getContext(), spannableString, duration);
            } else {
                toast = Toast.makeText(MainApplication.getContext(), text, duration);
            }
        }
        // Background applies to custom and system views alike; a drawable resource takes
        // precedence over a colour.
        View curToastView = toast.getView();
        if (backgroundResId != -1) {
            curToastView.setBackgroundResource(backgroundResId);
        } else if (backgroundColor != UNSET_RES_ID) {
            curToastView.setBackgroundColor(backgroundColor);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    private static void showTextFormatWithDuration(String format, int duration, Object... args) {
        showTextWithDuration(String.format(format, args), duration);
    }

    public static void showCenterRes(@StringRes int resId) {
        LayoutInflater inflater = LayoutInflater.from(MainApplication.getContext());
        // The layout's root must be a TextView for this cast to succeed.
        TextView view = (TextView) inflater.inflate(R.layout.layout_cemter_toast, null);
        view.setText(resId);
        Toast toast = new Toast(MainApplication.getContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /*
     * 居中显示toast
     */
    public static void showCenterText(String text) {
        LayoutInflater inflater = LayoutInflater.from(MainApplication.getContext());
        TextView view = (TextView) inflater.inflate(R.layout.layout_cemter_toast, null);
        view.setText(text);
        // Built and shown on its own, outside the tracked toast, with a long duration and centered
        // with no offsets.
        Toast toast = new Toast(MainApplication.getContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public static void showEmptyLong() {
        // Goes through the shared path with empty text; with a custom view set, that view is shown
        // unchanged.
        showTextWithDuration("", Toast.LENGTH_LONG);
    }

    public static void postShowEmptyLong() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showTextWithDuration("", Toast.LENGTH_LONG);
            }
        });
    }

    public static void showEmptyShort() {
        showTextWithDuration("", Toast.LENGTH_SHORT);
    }

    public static void postShowEmptyShort() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showTextWithDuration("", Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postShowResWithSuffix(@StringRes int resId, String singleStr) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Appends the suffix directly after the resource text, always with a short
                // duration; a null suffix appends "null".
                showTextWithDuration(MainApplication.getContext().getResources().getText(resId).toString() + singleStr, Toast.LENGTH_SHORT);
            }
        });
    }

}
