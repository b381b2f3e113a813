/*
 * Binds the rc_item_voice_message layout: a LinearLayout row with a duration label, voice icons
 * and a background container. bind resolves five required child IDs in order and builds the
 * binding only when all are present; otherwise it throws, naming the first missing ID. inflate and
 * inflateInto create the tree from the layout and then delegate to bind. The root is exposed both
 * through getRoot and through the public rootContainer field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * @see R.layout#rc_item_voice_message
 */
public final class VoiceMessageItemBinding implements RootBinding {

    /**
     * Private root returned by getRoot. bind passes the same cast root for this and for
     * rootContainer, so both always refer to one view.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView duration;

    /**
     * Public alias of the root view, not a separate child lookup, so it adds no ID to the required
     * set.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final ImageView voice;

    /**
     * Filled from rc_voice_bg. It is a LinearLayout inside the root, distinct from the root
     * itself.
     */
    @NonNull
    public final LinearLayout voiceBackground;

    @NonNull
    public final ImageView voiceSend;

    @NonNull
    public final ImageView voiceUnread;

    private VoiceMessageItemBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView duration,
            @NonNull LinearLayout rootContainer,
            @NonNull ImageView voice,
            @NonNull LinearLayout voiceBackground,
            @NonNull ImageView voiceSend,
            @NonNull ImageView voiceUnread
    ) {
        this.rootLayout = rootLayout;
        this.duration = duration;
        this.rootContainer = rootContainer;
        this.voice = voice;
        this.voiceBackground = voiceBackground;
        this.voiceSend = voiceSend;
        this.voiceUnread = voiceUnread;
    }

    @NonNull
    public static VoiceMessageItemBinding bind(@NonNull View view) {
        // id is set before each lookup, so when a lookup returns null it names that view. For
        // example, if rc_duration, rc_voice and rc_voice_bg are found but rc_voice_send is not,
        // the message names rc_voice_send and rc_voice_unread is never searched.
        int id;
        id = R.id.rc_duration;
        TextView duration = (TextView) ViewFinder.findDescendantView(view, R.id.rc_duration);
        if (duration != null) {
            // The root cast happens once rc_duration is found and before the other lookups, so a
            // root that is not a LinearLayout throws ClassCastException at this point.
            LinearLayout rootContainer = (LinearLayout) view;
            id = R.id.rc_voice;
            ImageView voice = (ImageView) ViewFinder.findDescendantView(view, R.id.rc_voice);
            if (voice != null) {
                id = R.id.rc_voice_bg;
                LinearLayout voiceBackground = (LinearLayout) ViewFinder.findDescendantView(view, R.id.rc_voice_bg);
                if (voiceBackground != null) {
                    id = R.id.rc_voice_send;
                    ImageView voiceSend = (ImageView) ViewFinder.findDescendantView(view, R.id.rc_voice_send);
                    if (voiceSend != null) {
                        id = R.id.rc_voice_unread;
                        ImageView voiceUnread = (ImageView) ViewFinder.findDescendantView(view, R.id.rc_voice_unread);
                        if (voiceUnread != null) {
                            // rootContainer appears twice because the constructor takes the root
                            // first as rootLayout and again as the public rootContainer. voice,
                            // voiceSend and voiceUnread are all ImageViews, so their order must
                            // match the parameter list.
                            return new VoiceMessageItemBinding(rootContainer, duration, rootContainer, voice, voiceBackground, voiceSend, voiceUnread);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static VoiceMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static VoiceMessageItemBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so parent only sets layout params; attaching on request
        // calls addView and needs a non-null parent.
        final View view = inflater.inflate(R.layout.rc_item_voice_message, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
