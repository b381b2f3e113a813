/*
 * Binds the activity_notice_detail layout: a ConstraintLayout with three TextViews and an included
 * title bar that gets its own nested binding. bind checks the four IDs in order and wraps the
 * title bar view with TitleBarBinding.bind before building the result. inflate and inflateInto
 * create the tree and then delegate to bind. The IDs come from three R classes: content from the
 * imported one, ntime, ntitle and title_layout from com.vt.magicmotion.R, and the layout from
 * com.v.magicmotion.R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.rong.imkit.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * @see com.v.magicmotion.R.layout#activity_notice_detail
 */
public final class NoticeDetailBinding implements RootBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    /**
     * Holds a nested binding rather than a View, so the title bar's own children are reached
     * through this object.
     */
    @NonNull
    public final TitleBarBinding titleLayout;

    private NoticeDetailBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView content,
            @NonNull TextView time,
            @NonNull TextView title,
            @NonNull TitleBarBinding titleLayout
    ) {
        this.rootLayout = rootLayout;
        this.content = content;
        this.time = time;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static NoticeDetailBinding bind(@NonNull View view) {
        // id follows the lookup in progress, so the exception names the first of content, ntime,
        // ntitle and title_layout that is missing.
        int id;
        id = R.id.content;
        TextView content = (TextView) ViewFinder.findDescendantView(view, R.id.content);
        if (content != null) {
            id = com.vt.magicmotion.R.id.ntime;
            TextView time = (TextView) ViewFinder.findDescendantView(view, com.vt.magicmotion.R.id.ntime);
            if (time != null) {
                id = com.vt.magicmotion.R.id.ntitle;
                TextView title = (TextView) ViewFinder.findDescendantView(view, com.vt.magicmotion.R.id.ntitle);
                if (title != null) {
                    id = com.vt.magicmotion.R.id.title_layout;
                    View titleLayout = ViewFinder.findDescendantView(view, com.vt.magicmotion.R.id.title_layout);
                    if (titleLayout != null) {
                        // Called only after the title_layout view is found. Any exception thrown
                        // by TitleBarBinding.bind is not caught here and passes to the caller of
                        // this bind.
                        TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);
                        // ntime fills time and ntitle fills title. Both are TextViews, so swapping
                        // their positions would compile but cross the fields.
                        return new NoticeDetailBinding((ConstraintLayout) view, content, time, title, binding_titleLayout);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static NoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static NoticeDetailBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so parent only provides layout params; attaching with a true flag
        // calls addView and needs a non-null parent.
        final View view = inflater.inflate(com.v.magicmotion.R.layout.activity_notice_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
