/*
 * Binds the views of the activity_profile2 layout into typed public fields, so callers can reach
 * them without repeating lookups. Either inflate overload creates the layout and hands it to bind.
 * bind looks up each required child by id, binds the included title bar through
 * TitleBarLayoutBinding, and then builds the instance through the private constructor. A lookup
 * that returns null ends the chain, and bind throws with the resource name of that id, so a
 * returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;
import app.binding.TitleBarLayoutBinding;

import com.v.magicmotion.R;

public final class ActivityProfile2Binding implements RootBinding {
    /**
     * Layout root; container refers to the same object, since bind casts rootView for both.
     */
    private final ConstraintLayout root;

    public final ConstraintLayout container;
    public final ImageFilterView avatarImage;
    public final Guideline guideEnd;
    public final Guideline guideStart;
    public final Guideline guideline;
    public final TextView nick;
    public final TextView nickValue;
    /**
     * Binding built from the title_bar view found in bind, not a plain view reference.
     */
    public final TitleBarLayoutBinding titleBar;

    private ActivityProfile2Binding(ConstraintLayout root, ImageFilterView avatarImage,
        Guideline guideEnd, Guideline guideStart, Guideline guideline, TextView nick,
        TextView nickValue, ConstraintLayout container, TitleBarLayoutBinding titleBar) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.guideline = guideline;
        this.nick = nick;
        this.nickValue = nickValue;
        this.container = container;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    public static ActivityProfile2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityProfile2Binding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching; attaching happens only
        // through addView below. With attachToParent true, parent must be non-null, or addView is
        // called on null.
        View root = inflater.inflate(R.layout.activity_profile2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup after the first stores its id in id beforehand, so when a lookup returns null
     * and control falls out of the nested ifs, id names the missing view. For example, if nick is
     * absent, id still equals R.id.nick and the message names it.
     */
    public static ActivityProfile2Binding bind(View rootView) {
        int id;
        missingId: {
            ImageFilterView avatarImage = ViewFinder.findDescendantView(rootView, R.id.avatar_image);
            if (avatarImage != null) {
                id = R.id.guideEnd;
                Guideline guideEnd = ViewFinder.findDescendantView(rootView, id);
                if (guideEnd != null) {
                    id = R.id.guideStart;
                    Guideline guideStart = ViewFinder.findDescendantView(rootView, id);
                    if (guideStart != null) {
                        id = R.id.guideline;
                        Guideline guideline = ViewFinder.findDescendantView(rootView, id);
                        if (guideline != null) {
                            id = R.id.nick;
                            TextView nick = ViewFinder.findDescendantView(rootView, id);
                            if (nick != null) {
                                id = R.id.nick_value;
                                TextView nickValue = ViewFinder.findDescendantView(rootView, id);
                                if (nickValue != null) {
                                    // rootView must be a ConstraintLayout, or this cast throws
                                    // ClassCastException before title_bar is checked.
                                    ConstraintLayout container = (ConstraintLayout) rootView;
                                    id = R.id.title_bar;
                                    View titleBar = ViewFinder.findDescendantView(rootView, id);
                                    if (titleBar != null) {
                                        // The included view is bound separately. Its own required
                                        // views are checked there, and a missing one fails inside
                                        // TitleBarLayoutBinding.bind rather than here.
                                        TitleBarLayoutBinding binding_titleBar = TitleBarLayoutBinding.bind(titleBar);
                                        return new ActivityProfile2Binding((ConstraintLayout) rootView, avatarImage, guideEnd, guideStart, guideline, nick, nickValue, container, binding_titleBar);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // The avatar lookup passed its id inline, so it is stored here for the message;
                // this branch also keeps id definitely assigned on every path to the throw.
                id = R.id.avatar_image;
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
