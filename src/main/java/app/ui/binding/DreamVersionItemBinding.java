/*
 * Binds one version item row inside a ConstraintLayout root: an expandable description, a start
 * guideline, a count text, a version text and a like icon. The inflate methods build the row from
 * its adapter layout and pass the root to bind, which resolves the five children in order and
 * throws if any is absent. The binding keeps final references, so a holder can set text and icons
 * on the row without searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.expandableTV.ExpandableTextView;

public final class DreamVersionItemBinding implements RootBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Typed as the ExpandableTextView widget, so the layout's desc view must be of that class or
     * bind's cast fails.
     */
    @NonNull
    public final ExpandableTextView descText;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final TextView lickNumText;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final ImageView versionsLikeIcon;

    private DreamVersionItemBinding(@NonNull ConstraintLayout rootLayout,
                                    @NonNull ExpandableTextView descText,
                                    @NonNull Guideline guidelineStart,
                                    @NonNull TextView lickNumText,
                                    @NonNull TextView versionText,
                                    @NonNull ImageView versionsLikeIcon) {
        this.rootLayout = rootLayout;
        this.descText = descText;
        this.guidelineStart = guidelineStart;
        this.lickNumText = lickNumText;
        this.versionText = versionText;
        this.versionsLikeIcon = versionsLikeIcon;
    }

    /**
     * Checks run in the order desc, guidelineStart, lick_num, version, versions_like, and id is
     * reassigned just before each lookup. For example, if the first three are found and version is
     * missing, id equals R.id.version and the exception message names that entry.
     */
    @NonNull
    public static DreamVersionItemBinding bind(@NonNull View view) {
        int id = R.id.desc;
        ExpandableTextView descText = (ExpandableTextView) ViewFinder.findDescendantView(view, R.id.desc);
        if (descText != null) {
            id = R.id.guidelineStart;
            Guideline guidelineStart = (Guideline) ViewFinder.findDescendantView(view, R.id.guidelineStart);
            if (guidelineStart != null) {
                id = R.id.lick_num;
                TextView lickNumText = (TextView) ViewFinder.findDescendantView(view, R.id.lick_num);
                if (lickNumText != null) {
                    id = R.id.version;
                    TextView versionText = (TextView) ViewFinder.findDescendantView(view, R.id.version);
                    if (versionText != null) {
                        id = R.id.versions_like;
                        ImageView versionsLikeIcon = (ImageView) ViewFinder.findDescendantView(view, R.id.versions_like);
                        if (versionsLikeIcon != null) {
                            return new DreamVersionItemBinding((ConstraintLayout) view,
                                    descText,
                                    guidelineStart,
                                    lickNumText,
                                    versionText,
                                    versionsLikeIcon);
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported, because the lookups after it never run.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DreamVersionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    /**
     * When parent is given and attachToRoot is false, parent only supplies layout parameters for
     * the row, and the caller adds the row to a container itself.
     */
    @NonNull
    public static DreamVersionItemBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.adapter_dreamversion_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
