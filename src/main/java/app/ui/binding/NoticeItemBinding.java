/*
 * Binds the two text views of a notice item, a time and a title, under a ConstraintLayout root.
 * Both inflate overloads create the view and pass it to bind. bind finds both children by ID in
 * order and throws a NullPointerException naming the resource of the first one that is absent;
 * otherwise it returns a holder whose references stay fixed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding 绑定器类，对应于 item_notice.xml
 */
public final class NoticeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView noticeTime;

    @NonNull
    public final TextView noticeTitle;

    private NoticeItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView noticeTime,
            @NonNull TextView noticeTitle) {
        this.rootLayout = rootLayout;
        this.noticeTime = noticeTime;
        this.noticeTitle = noticeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NoticeItemBinding bind(@NonNull View rootView) {
        // Set only on the failure path, just before each break; the return inside the block skips
        // the code that reads it.
        int id;
        missingId: {
            // noticeTime is checked before noticeTitle, so if both are missing the exception names
            // noticeTime.
            TextView noticeTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.noticeTime);
            if (noticeTime == null) {
                id = R.id.noticeTime;
                break missingId;
            }

            TextView noticeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.noticeTitle);
            if (noticeTitle == null) {
                id = R.id.noticeTitle;
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout; any other type
            // throws ClassCastException here rather than a missing-view error.
            return new NoticeItemBinding((ConstraintLayout) rootView, noticeTime, noticeTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A given parent is passed so layout params can be created, but the view is attached only
        // through addView below, and only when asked.
        View root = inflater.inflate(R.layout.item_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
