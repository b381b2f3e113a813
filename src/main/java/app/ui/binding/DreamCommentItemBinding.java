/*
 * Wraps the view tree of item_dream_laboratory_comment and exposes its six child views as typed
 * final fields. inflate builds the tree, optionally attaches it to a parent and passes the root to
 * bind. bind can also be called on a tree that already exists. bind checks each id in a fixed
 * order, returns a new instance only when all six are present, and otherwise throws with the
 * resource name of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class DreamCommentItemBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout or
     * bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The dream_comment_av and dream_comment_lick ids must point at ImageView instances, since
     * bind casts them to that type.
     */
    @NonNull
    public final ImageView dreamCommentAv;

    @NonNull
    public final TextView dreamCommentContent;

    @NonNull
    public final ImageView dreamCommentLick;

    @NonNull
    public final TextView dreamCommentLickNum;

    @NonNull
    public final TextView dreamCommentNick;

    @NonNull
    public final TextView dreamCommentTime;

    /**
     * Only bind calls this constructor, after every lookup has returned a view, so no field is
     * ever null on a returned object.
     */
    private DreamCommentItemBinding(@NonNull LinearLayout rootView,
                                    @NonNull ImageView dreamCommentAv,
                                    @NonNull TextView dreamCommentContent,
                                    @NonNull ImageView dreamCommentLick,
                                    @NonNull TextView dreamCommentLickNum,
                                    @NonNull TextView dreamCommentNick,
                                    @NonNull TextView dreamCommentTime) {
        this.rootView = rootView;
        this.dreamCommentAv = dreamCommentAv;
        this.dreamCommentContent = dreamCommentContent;
        this.dreamCommentLick = dreamCommentLick;
        this.dreamCommentLickNum = dreamCommentLickNum;
        this.dreamCommentNick = dreamCommentNick;
        this.dreamCommentTime = dreamCommentTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DreamCommentItemBinding bind(@NonNull View rootView) {
        // id tracks the id being looked up; after the break it still holds the failing one. For
        // example, if the first three views exist but dream_comment_lick_num does not, the message
        // names dream_comment_lick_num.
        int id;
        missingId:
        {
            // Each lookup searches the children of rootView, not rootView itself, and later
            // lookups run only after earlier ones succeed.
            id = R.id.dream_comment_av;
            ImageView dreamCommentAv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dreamCommentAv != null) {
                id = R.id.dream_comment_content;
                TextView dreamCommentContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (dreamCommentContent != null) {
                    id = R.id.dream_comment_lick;
                    ImageView dreamCommentLick = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (dreamCommentLick != null) {
                        id = R.id.dream_comment_lick_num;
                        TextView dreamCommentLickNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (dreamCommentLickNum != null) {
                            id = R.id.dream_comment_nick;
                            TextView dreamCommentNick = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (dreamCommentNick != null) {
                                id = R.id.dream_comment_time;
                                TextView dreamCommentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (dreamCommentTime != null) {
                                    // Reached only when all six lookups found a view.
                                    return new DreamCommentItemBinding((LinearLayout) rootView, dreamCommentAv, dreamCommentContent, dreamCommentLick, dreamCommentLickNum, dreamCommentNick, dreamCommentTime);
                                }
                            }
                        }
                    }
                }
            }
            // Any null lookup lands here and exits the labeled block toward the error report.
            break missingId;
        }
        // Converts the numeric id into its full resource name for the exception text; this lookup
        // throws Resources.NotFoundException if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DreamCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params are created from the root's layout_*
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DreamCommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the item's own root; a given parent still
        // supplies matching layout params.
        View root = inflater.inflate(R.layout.item_dream_laboratory_comment, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
