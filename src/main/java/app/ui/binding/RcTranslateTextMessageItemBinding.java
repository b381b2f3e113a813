/*
 * Binds a message item layout rooted in a ConstraintLayout that holds a progress bar and two text
 * views, one for the text and one for its translated form. The inflate overloads create the view
 * and call bind. bind resolves the three children by ID in order and throws a NullPointerException
 * with the resource name of the first missing ID. The resulting holder gives fixed references, so
 * callers can change these views without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding 绑定器类，对应于 rc_translate_text_message_item.xml
 */
public final class RcTranslateTextMessageItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar rcPbTranslating;

    @NonNull
    public final TextView rcText;

    @NonNull
    public final TextView rcTranslatedText;

    private RcTranslateTextMessageItemBinding(@NonNull ConstraintLayout rootLayout,
                                              @NonNull ProgressBar rcPbTranslating, @NonNull TextView rcText,
                                              @NonNull TextView rcTranslatedText) {
        this.rootLayout = rootLayout;
        this.rcPbTranslating = rcPbTranslating;
        this.rcText = rcText;
        this.rcTranslatedText = rcTranslatedText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RcTranslateTextMessageItemBinding bind(@NonNull View rootView) {
        // Assigned just before each break; the successful return inside the block never reaches
        // the code that reads it.
        int id;
        missingId: {
            // The progress bar is checked first. With both text views present but no
            // rc_pb_translating, the message names rc_pb_translating.
            ProgressBar rcPbTranslating = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.rc_pb_translating);
            if (rcPbTranslating == null) {
                id = R.id.rc_pb_translating;
                break missingId;
            }

            TextView rcText = (TextView) ViewBindings.findChildViewById(rootView, R.id.rc_text);
            if (rcText == null) {
                id = R.id.rc_text;
                break missingId;
            }

            // The last lookup, so it is reported only when the progress bar and rc_text were both
            // found.
            TextView rcTranslatedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.rc_translated_text);
            if (rcTranslatedText == null) {
                id = R.id.rc_translated_text;
                break missingId;
            }

            // Reached only when all three views were found; the cast requires a ConstraintLayout
            // root.
            return new RcTranslateTextMessageItemBinding((ConstraintLayout) rootView, rcPbTranslating, rcText,
                    rcTranslatedText);
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // view precisely.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RcTranslateTextMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RcTranslateTextMessageItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only informs layout params; the view is attached just below, and
        // only if attachToParent is true.
        View root = inflater.inflate(R.layout.rc_translate_text_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
