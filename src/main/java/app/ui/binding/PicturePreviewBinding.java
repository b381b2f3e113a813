/*
 * Wraps the view tree of rc_picture_preview and exposes eight child views as typed final fields.
 * inflate creates the tree, optionally attaches it to a parent and passes the root to bind. bind
 * also accepts a tree inflated elsewhere. bind checks the ids one after another and constructs the
 * object only if all eight lookups return a view. Otherwise it throws NullPointerException
 * carrying the resource name of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.v.magicmotion.R;

public final class PicturePreviewBinding implements ViewBinding {
    /**
     * Root of the preview layout; bind casts the passed view to ConstraintLayout, so the root must
     * be that type or bind throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * btnCheck is kept as plain View, so its lookup is not cast and any view type is accepted for
     * that id.
     */
    @NonNull
    public final View btnCheck;

    @NonNull
    public final CheckBox cbOriginal;

    @NonNull
    public final TextView check;

    /**
     * flTop and selectBarLayout must be FrameLayout instances, and previewPager must be a
     * ViewPager2, or the casts in bind fail.
     */
    @NonNull
    public final FrameLayout flTop;

    @NonNull
    public final ImageView pictureLeftBack;

    @NonNull
    public final ViewPager2 previewPager;

    @NonNull
    public final FrameLayout selectBarLayout;

    @NonNull
    public final TextView tvOk;

    /**
     * Private; bind calls it only after every lookup has found its view, so no field on a returned
     * binding is null.
     */
    private PicturePreviewBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull View btnCheck,
                                  @NonNull CheckBox cbOriginal,
                                  @NonNull TextView check,
                                  @NonNull FrameLayout flTop,
                                  @NonNull ImageView pictureLeftBack,
                                  @NonNull ViewPager2 previewPager,
                                  @NonNull FrameLayout selectBarLayout,
                                  @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.cbOriginal = cbOriginal;
        this.check = check;
        this.flTop = flTop;
        this.pictureLeftBack = pictureLeftBack;
        this.previewPager = previewPager;
        this.selectBarLayout = selectBarLayout;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PicturePreviewBinding bind(@NonNull View rootView) {
        // id always holds the id just looked up. For example, if the first four views exist but
        // picture_left_back does not, the exception names picture_left_back.
        int id;
        missingId:
        {
            // Each lookup searches below rootView and starts only after the previous one
            // succeeded, so the order here decides which id is reported first.
            id = R.id.btnCheck;
            View btnCheck = ViewBindings.findChildViewById(rootView, id);
            if (btnCheck != null) {
                id = R.id.cb_original;
                CheckBox cbOriginal = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                if (cbOriginal != null) {
                    id = R.id.check;
                    TextView check = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (check != null) {
                        id = R.id.fl_top;
                        FrameLayout flTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (flTop != null) {
                            id = R.id.picture_left_back;
                            ImageView pictureLeftBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (pictureLeftBack != null) {
                                id = R.id.preview_pager;
                                ViewPager2 previewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                                if (previewPager != null) {
                                    id = R.id.select_bar_layout;
                                    FrameLayout selectBarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (selectBarLayout != null) {
                                        id = R.id.tv_ok;
                                        TextView tvOk = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvOk != null) {
                                            // Reached only when all eight views were found.
                                            return new PicturePreviewBinding((ConstraintLayout) rootView, btnCheck, cbOriginal, check, flTop, pictureLeftBack, previewPager, selectBarLayout, tvOk);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Taken whenever a lookup returned null; it exits the labeled block so the code below
            // can report the failing id.
            break missingId;
        }
        // getResourceName yields the id's package:type/entry form for the message, or throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the preview's own root, which bind needs; a
        // given parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.rc_picture_preview, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // before the children are checked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
