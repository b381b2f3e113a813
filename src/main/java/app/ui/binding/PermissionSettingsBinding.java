/*
 * Wraps the view tree of activity_permission_settings, exposing two Switch views and the binding
 * of an included title bar. inflate builds the tree, optionally attaches it to a parent and hands
 * the root to bind. bind looks up the two switches first and title_bar last, then wraps title_bar
 * with TitleBarBinding.bind. The binding is built only when all three views exist; otherwise bind
 * throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class PermissionSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both switches must be android.widget.Switch instances, since bind casts the lookups to that
     * class.
     */
    @NonNull
    public final Switch sbDataCollect;

    @NonNull
    public final Switch sbDataShare;

    /**
     * Nested binding for the included title bar, built by TitleBarBinding.bind from the title_bar
     * view.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    private PermissionSettingsBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull Switch sbDataCollect,
                                      @NonNull Switch sbDataShare,
                                      @NonNull TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.sbDataCollect = sbDataCollect;
        this.sbDataShare = sbDataShare;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionSettingsBinding bind(@NonNull View rootView) {
        // id keeps the id last tried, so with both switches present and title_bar missing the
        // exception names title_bar.
        int id;
        missingId:
        {
            id = R.id.sb_data_collect;
            Switch sbDataCollect = (Switch) ViewBindings.findChildViewById(rootView, id);
            if (sbDataCollect != null) {
                id = R.id.sb_data_share;
                Switch sbDataShare = (Switch) ViewBindings.findChildViewById(rootView, id);
                if (sbDataShare != null) {
                    id = R.id.title_bar;
                    // Looked up last, so TitleBarBinding.bind runs only after both switches were
                    // found.
                    View titleBar = ViewBindings.findChildViewById(rootView, id);
                    if (titleBar != null) {
                        TitleBarBinding titleBar1 = TitleBarBinding.bind(titleBar);
                        return new PermissionSettingsBinding((ConstraintLayout) rootView, sbDataCollect, sbDataShare, titleBar1);
                    }
                }
            }
            // Any null lookup lands here and leaves the labeled block for the error report.
            break missingId;
        }
        // Resolves the numeric id into its resource name; this throws Resources.NotFoundException
        // if the id has none.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PermissionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root for bind; a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_permission_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
