/*
 * Wraps the view tree of floating_scence_layout and exposes nine child views as typed final
 * fields. inflate creates the tree, optionally adds it to a parent and passes the root to bind.
 * bind can also wrap a tree inflated elsewhere. bind looks up the ids one after another and builds
 * the object only if every lookup succeeds. Otherwise it throws NullPointerException naming the
 * first id it could not find, so a returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.MaskableImageView;

public final class FloatingScenceBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the passed view to ConstraintLayout, so any other root type
     * throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * controlAdd and controlReduce must be MaskableImageView instances, because bind casts both
     * lookups to that class.
     */
    @NonNull
    public final MaskableImageView controlAdd;

    @NonNull
    public final LinearLayout controlLl;

    @NonNull
    public final MaskableImageView controlReduce;

    @NonNull
    public final TextView dialogEnterBt;

    /**
     * lineView and markView are stored as plain View, so their lookups need no cast and accept any
     * view type.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final View markView;

    /**
     * Filled from the id scence_gridview, whose spelling differs from this field's name; the view
     * under that id must be a RecyclerView.
     */
    @NonNull
    public final RecyclerView sceneGridview;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final TextView tvTopTitle;

    /**
     * Private; bind is the only caller, and it calls this only after all nine lookups returned
     * views.
     */
    private FloatingScenceBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull MaskableImageView controlAdd,
                                  @NonNull LinearLayout controlLl,
                                  @NonNull MaskableImageView controlReduce,
                                  @NonNull TextView dialogEnterBt,
                                  @NonNull View lineView,
                                  @NonNull View markView,
                                  @NonNull RecyclerView sceneGridview,
                                  @NonNull SeekBar seekbar,
                                  @NonNull TextView tvTopTitle) {
        this.rootView = rootView;
        this.controlAdd = controlAdd;
        this.controlLl = controlLl;
        this.controlReduce = controlReduce;
        this.dialogEnterBt = dialogEnterBt;
        this.lineView = lineView;
        this.markView = markView;
        this.sceneGridview = sceneGridview;
        this.seekbar = seekbar;
        this.tvTopTitle = tvTopTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingScenceBinding bind(@NonNull View rootView) {
        // id always holds the id most recently tried, so after the break it identifies the missing
        // view. For example, with the first six views present and scence_gridview absent, the
        // exception names scence_gridview.
        int id;
        missingId:
        {
            // Lookups follow a fixed order, and each runs only if the previous one found its view;
            // reordering them changes which id is reported when several views are missing.
            id = R.id.control_add;
            MaskableImageView controlAdd = (MaskableImageView) ViewBindings.findChildViewById(rootView, id);
            if (controlAdd != null) {
                id = R.id.control_ll;
                LinearLayout controlLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (controlLl != null) {
                    id = R.id.control_reduce;
                    MaskableImageView controlReduce = (MaskableImageView) ViewBindings.findChildViewById(rootView, id);
                    if (controlReduce != null) {
                        id = R.id.dialog_enter_bt;
                        TextView dialogEnterBt = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (dialogEnterBt != null) {
                            id = R.id.lineView;
                            View lineView = ViewBindings.findChildViewById(rootView, id);
                            if (lineView != null) {
                                id = R.id.markView;
                                View markView = ViewBindings.findChildViewById(rootView, id);
                                if (markView != null) {
                                    id = R.id.scence_gridview;
                                    RecyclerView sceneGridview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (sceneGridview != null) {
                                        id = R.id.seekbar;
                                        SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                                        if (seekbar != null) {
                                            id = R.id.tvTopTitle;
                                            TextView tvTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvTopTitle != null) {
                                                // Only reached once all nine views were found.
                                                return new FloatingScenceBinding((ConstraintLayout) rootView, controlAdd, controlLl, controlReduce, dialogEnterBt, lineView, markView, sceneGridview, seekbar, tvTopTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Taken whenever a lookup returned null; control jumps past the labeled block to the
            // error report.
            break missingId;
        }
        // Resolves the numeric id to its package:type/entry name for the message; it throws
        // Resources.NotFoundException if no name exists for the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FloatingScenceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_* attributes produce no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatingScenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, not parent; a given
        // parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.floating_scence_layout, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
