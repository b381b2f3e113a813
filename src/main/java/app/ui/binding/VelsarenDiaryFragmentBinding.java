/*
 * Binds a fragment layout rooted in a ConstraintLayout that holds two guidelines, a RecyclerView
 * list and an included title layout. inflate creates the view and calls bind, which looks up the
 * children in order and throws a NullPointerException naming the first missing ID. The list and
 * title IDs come from a different R class than the guideline and layout IDs. The title view is
 * handed to DreamTitleBarBinding.bind, so its inner views are resolved by that nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding 绑定器类，对应于 fragment_velsaren_diary.xml
 */
public final class VelsarenDiaryFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final RecyclerView diaryList;

    /**
     * Nested binding built from the view with ID title_layout, not the raw view.
     */
    @NonNull
    public final DreamTitleBarBinding titleLayout;

    private VelsarenDiaryFragmentBinding(@NonNull ConstraintLayout rootLayout,
                                          @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
                                          @NonNull RecyclerView diaryList, @NonNull DreamTitleBarBinding titleLayout) {
        this.rootLayout = rootLayout;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.diaryList = diaryList;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VelsarenDiaryFragmentBinding bind(@NonNull View rootView) {
        // The first missing ID; it is read only on the path after the labelled block, which
        // success skips by returning.
        int id;
        missingId: {
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineEnd);
            if (guidelineEnd == null) {
                id = R.id.guidelineEnd;
                break missingId;
            }

            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineStart);
            if (guidelineStart == null) {
                id = R.id.guidelineStart;
                break missingId;
            }

            // The list is found by rvDiary but stored in the field diaryList. That ID constant
            // comes from an R class other than the one imported above, so both the layout and that
            // class must define it.
            RecyclerView diaryList = (RecyclerView) ViewBindings.findChildViewById(rootView,
                    com.vt.magicmotion.R.id.rvDiary);
            if (diaryList == null) {
                id = com.vt.magicmotion.R.id.rvDiary;
                break missingId;
            }

            // Looked up as a plain View, since only DreamTitleBarBinding needs its concrete type.
            View titleLayout = ViewBindings.findChildViewById(rootView, com.vt.magicmotion.R.id.title_layout);
            if (titleLayout == null) {
                id = com.vt.magicmotion.R.id.title_layout;
                break missingId;
            }
            // Called before the constructor, so an exception thrown inside the nested binding ends
            // this bind as well.
            DreamTitleBarBinding binding_titleLayout = DreamTitleBarBinding.bind(titleLayout);

            // Reached only when every lookup succeeded; the cast requires a ConstraintLayout root.
            return new VelsarenDiaryFragmentBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
                    diaryList, binding_titleLayout);
        }
        // Turns the failing int ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VelsarenDiaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VelsarenDiaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; addView below attaches the view only when asked, and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_velsaren_diary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
