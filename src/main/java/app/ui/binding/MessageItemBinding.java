/*
 * Binds the rc_message_item layout, a message row with portraits, read-receipt views, status views
 * and a content frame. bind walks fourteen child IDs in a fixed order, each nested inside the
 * previous null check, and builds the binding only when all are found. On the first miss it throws
 * a NullPointerException that names that ID. inflate and inflateInto create the tree from the
 * layout and then reuse bind. The ll_content ID comes from the imported R class; every other ID
 * and the layout come from com.v.magicmotion.R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.rong.imkit.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * @see com.v.magicmotion.R.layout#rc_message_item
 */
public final class MessageItemBinding implements RootBinding {

    /**
     * Private root returned by getRoot. It is the same object as rootContainer, since bind passes
     * the cast root view for both.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout content;

    /**
     * Public alias of the root view. bind casts the root to ConstraintLayout as soon as ll_content
     * is found, so a root of another class fails there.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    /**
     * Filled from rc_content; layout, leftPortrait and the later fields likewise take the rc_ ID
     * with the prefix dropped, and editView comes from rc_v_edit.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageFilterView leftPortrait;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView readReceipt;

    @NonNull
    public final TextView readReceiptRequest;

    @NonNull
    public final TextView readReceiptStatus;

    @NonNull
    public final ImageFilterView rightPortrait;

    @NonNull
    public final ImageView selected;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    /**
     * Typed as plain View, so bind casts nothing for rc_v_edit and any view class with that ID is
     * accepted.
     */
    @NonNull
    public final View editView;

    @NonNull
    public final ImageView warning;

    /**
     * Parameter order must match the argument list in bind. Several neighbours share a type (two
     * ImageFilterViews, four TextViews, several ImageViews), so a swapped argument still compiles
     * but crosses fields.
     */
    private MessageItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout content,
            @NonNull ConstraintLayout rootContainer,
            @NonNull FrameLayout contentFrame,
            @NonNull LinearLayout layout,
            @NonNull ImageFilterView leftPortrait,
            @NonNull ProgressBar progress,
            @NonNull ImageView readReceipt,
            @NonNull TextView readReceiptRequest,
            @NonNull TextView readReceiptStatus,
            @NonNull ImageFilterView rightPortrait,
            @NonNull ImageView selected,
            @NonNull TextView time,
            @NonNull TextView title,
            @NonNull View editView,
            @NonNull ImageView warning
    ) {
        this.rootLayout = rootLayout;
        this.content = content;
        this.rootContainer = rootContainer;
        this.contentFrame = contentFrame;
        this.layout = layout;
        this.leftPortrait = leftPortrait;
        this.progress = progress;
        this.readReceipt = readReceipt;
        this.readReceiptRequest = readReceiptRequest;
        this.readReceiptStatus = readReceiptStatus;
        this.rightPortrait = rightPortrait;
        this.selected = selected;
        this.time = time;
        this.title = title;
        this.editView = editView;
        this.warning = warning;
    }

    @NonNull
    public static MessageItemBinding bind(@NonNull View view) {
        // Before each lookup, id is set to the ID about to be searched, so on a null result it
        // names the first missing view. For example, if everything up to rc_left_portrait is found
        // but rc_progress is not, id is rc_progress at the throw and the eight later IDs are never
        // searched.
        int id;
        id = R.id.ll_content;
        LinearLayout content = (LinearLayout) ViewFinder.findDescendantView(view, R.id.ll_content);
        if (content != null) {
            // This cast runs before the remaining lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException even when later views are also missing.
            ConstraintLayout rootContainer = (ConstraintLayout) view;
            id = com.v.magicmotion.R.id.rc_content;
            FrameLayout rcContent = (FrameLayout) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_content);
            if (rcContent != null) {
                id = com.v.magicmotion.R.id.rc_layout;
                LinearLayout rcLayout = (LinearLayout) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_layout);
                if (rcLayout != null) {
                    id = com.v.magicmotion.R.id.rc_left_portrait;
                    ImageFilterView rcLeftPortrait = (ImageFilterView) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_left_portrait);
                    if (rcLeftPortrait != null) {
                        id = com.v.magicmotion.R.id.rc_progress;
                        ProgressBar rcProgress = (ProgressBar) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_progress);
                        if (rcProgress != null) {
                            id = com.v.magicmotion.R.id.rc_read_receipt;
                            ImageView rcReadReceipt = (ImageView) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_read_receipt);
                            if (rcReadReceipt != null) {
                                id = com.v.magicmotion.R.id.rc_read_receipt_request;
                                TextView rcReadReceiptRequest = (TextView) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_read_receipt_request);
                                if (rcReadReceiptRequest != null) {
                                    id = com.v.magicmotion.R.id.rc_read_receipt_status;
                                    TextView rcReadReceiptStatus = (TextView) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_read_receipt_status);
                                    if (rcReadReceiptStatus != null) {
                                        id = com.v.magicmotion.R.id.rc_right_portrait;
                                        ImageFilterView rcRightPortrait = (ImageFilterView) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_right_portrait);
                                        if (rcRightPortrait != null) {
                                            id = com.v.magicmotion.R.id.rc_selected;
                                            ImageView rcSelected = (ImageView) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_selected);
                                            if (rcSelected != null) {
                                                id = com.v.magicmotion.R.id.rc_time;
                                                TextView rcTime = (TextView) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_time);
                                                if (rcTime != null) {
                                                    id = com.v.magicmotion.R.id.rc_title;
                                                    TextView rcTitle = (TextView) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_title);
                                                    if (rcTitle != null) {
                                                        id = com.v.magicmotion.R.id.rc_v_edit;
                                                        View rcVEdit = ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_v_edit);
                                                        if (rcVEdit != null) {
                                                            id = com.v.magicmotion.R.id.rc_warning;
                                                            ImageView rcWarning = (ImageView) ViewFinder.findDescendantView(view, com.v.magicmotion.R.id.rc_warning);
                                                            if (rcWarning != null) {
                                                                // Arguments follow the constructor's parameter
                                                                // order: root, content, the root again as
                                                                // rootContainer, then the thirteen rc_ views in
                                                                // lookup order.
                                                                return new MessageItemBinding((ConstraintLayout) view, content, rootContainer, rcContent, rcLayout, rcLeftPortrait, rcProgress, rcReadReceipt, rcReadReceiptRequest, rcReadReceiptStatus, rcRightPortrait, rcSelected, rcTime, rcTitle, rcVEdit, rcWarning);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves the tracked int ID to its full resource name for the message;
        // it is reached only after some lookup has returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static MessageItemBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so parent only supplies layout params. Attaching
        // happens only on request through addView, which needs a non-null parent.
        final View view = inflater.inflate(com.v.magicmotion.R.layout.rc_message_item, parent, false);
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
