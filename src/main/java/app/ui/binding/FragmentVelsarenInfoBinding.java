/*
 * Binds fragment_velsaren_info with one final field per required view. These run from the
 * DMTextureView and four guidelines to the five tvVelsaren text views, plus two nested bindings
 * for the success-time and title-bar sub-layouts. inflate builds the view tree and hands its root
 * to bind. bind looks each id up in a fixed order, stops at the first absent view and throws with
 * that view's resource name. containerLayout and rootView end up holding the same root object,
 * which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.vt.magicmotion.R;
import com.xujiaji.dmlib2.widget.DMTextureView;

/**
 * Binding for fragment_velsaren_info.xml.
 */
public final class FragmentVelsarenInfoBinding implements RootBinding {
	@NonNull private final ConstraintLayout rootView;
	@NonNull public final DMTextureView dmSurfaceView;
	@NonNull public final ConstraintLayout velsarenInfoBox;
	/**
	 * The four guidelines are positioning helpers inside the ConstraintLayout. They are looked up
	 * like any other view, so a missing guideline id also makes bind fail.
	 */
	@NonNull public final Guideline guidelineBottom;
	@NonNull public final Guideline guidelineCenter;
	@NonNull public final Guideline guidelineEnd;
	@NonNull public final Guideline guidelineStart;
	@NonNull public final AppCompatImageView ivBigOpen;
	@NonNull public final AppCompatImageView ivVelsarenBg;
	@NonNull public final AppCompatImageView ivVelsarenMessageBoard;
	@NonNull public final AppCompatImageView ivSleepHabitSet;
	@NonNull public final AppCompatImageView ivSmallOpen;
	/**
	 * This field is not looked up by id: bind assigns the root itself here, so it and getRoot
	 * refer to one ConstraintLayout.
	 */
	@NonNull public final ConstraintLayout containerLayout;
	/**
	 * A ConstraintLayout Group. Setting its visibility applies to every view it references, so one
	 * call can show or hide several views together.
	 */
	@NonNull public final Group openAnimBox;
	@NonNull public final TextView openVelsaren;
	@NonNull public final LinearLayout openSuccessTip;
	@NonNull public final View roundView;
	/**
	 * A nested binding rather than a view: bind finds the included sub-layout's root by id and
	 * wraps it with DreamSetTimeBinding.bind.
	 */
	@NonNull public final DreamSetTimeBinding successTimeBox;
	/**
	 * Built the same way as successTimeBox, from the view found under title_layout and wrapped by
	 * DreamTitleBarBinding.bind.
	 */
	@NonNull public final DreamTitleBarBinding titleLayout;
	@NonNull public final TextView tvVelsarenComplexity;
	@NonNull public final TextView tvVelsarenDuration;
	@NonNull public final TextView tvVelsarenName;
	@NonNull public final TextView tvVelsarenStatus;
	@NonNull public final TextView tvVelsarenSuccessRate;
	@NonNull public final AppCompatTextView tvOpeningTip;

	private FragmentVelsarenInfoBinding(@NonNull ConstraintLayout rootView,
			@NonNull DMTextureView dmSurfaceView,
			@NonNull ConstraintLayout velsarenInfoBox,
			@NonNull Guideline guidelineBottom,
			@NonNull Guideline guidelineCenter,
			@NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
			@NonNull AppCompatImageView ivBigOpen,
			@NonNull AppCompatImageView ivVelsarenBg,
			@NonNull AppCompatImageView ivVelsarenMessageBoard,
			@NonNull AppCompatImageView ivSleepHabitSet,
			@NonNull AppCompatImageView ivSmallOpen,
			@NonNull ConstraintLayout containerLayout, @NonNull Group openAnimBox,
			@NonNull TextView openVelsaren, @NonNull LinearLayout openSuccessTip,
			@NonNull View roundView, @NonNull DreamSetTimeBinding successTimeBox,
			@NonNull DreamTitleBarBinding titleLayout,
			@NonNull TextView tvVelsarenComplexity,
			@NonNull TextView tvVelsarenDuration, @NonNull TextView tvVelsarenName,
			@NonNull TextView tvVelsarenStatus,
			@NonNull TextView tvVelsarenSuccessRate,
			@NonNull AppCompatTextView tvOpeningTip) {
		this.rootView = rootView;
		this.dmSurfaceView = dmSurfaceView;
		this.velsarenInfoBox = velsarenInfoBox;
		this.guidelineBottom = guidelineBottom;
		this.guidelineCenter = guidelineCenter;
		this.guidelineEnd = guidelineEnd;
		this.guidelineStart = guidelineStart;
		this.ivBigOpen = ivBigOpen;
		this.ivVelsarenBg = ivVelsarenBg;
		this.ivVelsarenMessageBoard = ivVelsarenMessageBoard;
		this.ivSleepHabitSet = ivSleepHabitSet;
		this.ivSmallOpen = ivSmallOpen;
		this.containerLayout = containerLayout;
		this.openAnimBox = openAnimBox;
		this.openVelsaren = openVelsaren;
		this.openSuccessTip = openSuccessTip;
		this.roundView = roundView;
		this.successTimeBox = successTimeBox;
		this.titleLayout = titleLayout;
		this.tvVelsarenComplexity = tvVelsarenComplexity;
		this.tvVelsarenDuration = tvVelsarenDuration;
		this.tvVelsarenName = tvVelsarenName;
		this.tvVelsarenStatus = tvVelsarenStatus;
		this.tvVelsarenSuccessRate = tvVelsarenSuccessRate;
		this.tvOpeningTip = tvOpeningTip;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentVelsarenInfoBinding bind(@NonNull View rootView) {
		// id always holds the id of the lookup in progress. For example, if ivSmallOpen is
		// missing, the ten lookups before it succeed, the break skips all later ones and the
		// exception names ivSmallOpen.
		int id;
		missingId: {
			id = R.id.dmSurfaceView;
			DMTextureView dmSurfaceView = ViewFinder.findDescendantView(rootView, id);
			if (dmSurfaceView == null) {
				break missingId;
			}

			id = R.id.velsarenInfoBox;
			ConstraintLayout velsarenInfoBox = ViewFinder.findDescendantView(rootView, id);
			if (velsarenInfoBox == null) {
				break missingId;
			}

			id = com.v.magicmotion.R.id.guidelineBottom;
			Guideline guidelineBottom = ViewFinder.findDescendantView(rootView, id);
			if (guidelineBottom == null) {
				break missingId;
			}

			id = com.v.magicmotion.R.id.guidelineCenter;
			Guideline guidelineCenter = ViewFinder.findDescendantView(rootView, id);
			if (guidelineCenter == null) {
				break missingId;
			}

			id = com.v.magicmotion.R.id.guidelineEnd;
			Guideline guidelineEnd = ViewFinder.findDescendantView(rootView, id);
			if (guidelineEnd == null) {
				break missingId;
			}

			id = com.v.magicmotion.R.id.guidelineStart;
			Guideline guidelineStart = ViewFinder.findDescendantView(rootView, id);
			if (guidelineStart == null) {
				break missingId;
			}

			id = R.id.ivBigOpen;
			AppCompatImageView ivBigOpen = ViewFinder.findDescendantView(rootView, id);
			if (ivBigOpen == null) {
				break missingId;
			}

			id = R.id.ivVelsarenBg;
			AppCompatImageView ivVelsarenBg = ViewFinder.findDescendantView(rootView, id);
			if (ivVelsarenBg == null) {
				break missingId;
			}

			id = R.id.ivVelsarenMessageBoard;
			AppCompatImageView ivVelsarenMessageBoard = ViewFinder.findDescendantView(rootView, id);
			if (ivVelsarenMessageBoard == null) {
				break missingId;
			}

			id = R.id.ivSleepHabitSet;
			AppCompatImageView ivSleepHabitSet = ViewFinder.findDescendantView(rootView, id);
			if (ivSleepHabitSet == null) {
				break missingId;
			}

			id = R.id.ivSmallOpen;
			AppCompatImageView ivSmallOpen = ViewFinder.findDescendantView(rootView, id);
			if (ivSmallOpen == null) {
				break missingId;
			}

			// The root is reused without a lookup. This cast throws ClassCastException, before any
			// of the later lookups, if the layout root is not a ConstraintLayout.
			ConstraintLayout containerLayout = (ConstraintLayout) rootView;

			id = R.id.openAnimBox;
			Group openAnimBox = ViewFinder.findDescendantView(rootView, id);
			if (openAnimBox == null) {
				break missingId;
			}

			id = R.id.openVelsaren;
			TextView openVelsaren = ViewFinder.findDescendantView(rootView, id);
			if (openVelsaren == null) {
				break missingId;
			}

			id = R.id.openSuccessTip;
			LinearLayout openSuccessTip = ViewFinder.findDescendantView(rootView, id);
			if (openSuccessTip == null) {
				break missingId;
			}

			id = com.v.magicmotion.R.id.roundView;
			View roundView = ViewFinder.findDescendantView(rootView, id);
			if (roundView == null) {
				break missingId;
			}

			id = R.id.successTimeBox;
			View successTimeBox = ViewFinder.findDescendantView(rootView, id);
			if (successTimeBox == null) {
				break missingId;
			}
			// Only the included view's presence is checked here. Anything DreamSetTimeBinding.bind
			// throws while binding that view's children propagates out of this method unchanged.
			DreamSetTimeBinding binding_successTimeBox = DreamSetTimeBinding.bind(successTimeBox);

			id = R.id.title_layout;
			View titleLayout = ViewFinder.findDescendantView(rootView, id);
			if (titleLayout == null) {
				break missingId;
			}
			// Same pattern as successTimeBox: presence is checked here, and the title bar's own
			// children are bound by DreamTitleBarBinding.bind.
			DreamTitleBarBinding binding_titleLayout = DreamTitleBarBinding.bind(titleLayout);

			id = R.id.tvVelsarenComplexity;
			TextView tvVelsarenComplexity = ViewFinder.findDescendantView(rootView, id);
			if (tvVelsarenComplexity == null) {
				break missingId;
			}

			id = R.id.tvVelsarenDuration;
			TextView tvVelsarenDuration = ViewFinder.findDescendantView(rootView, id);
			if (tvVelsarenDuration == null) {
				break missingId;
			}

			id = R.id.tvVelsarenName;
			TextView tvVelsarenName = ViewFinder.findDescendantView(rootView, id);
			if (tvVelsarenName == null) {
				break missingId;
			}

			id = R.id.tvVelsarenStatus;
			TextView tvVelsarenStatus = ViewFinder.findDescendantView(rootView, id);
			if (tvVelsarenStatus == null) {
				break missingId;
			}

			id = R.id.tvVelsarenSuccessRate;
			TextView tvVelsarenSuccessRate = ViewFinder.findDescendantView(rootView, id);
			if (tvVelsarenSuccessRate == null) {
				break missingId;
			}

			id = R.id.tvOpeningTip;
			AppCompatTextView tvOpeningTip = ViewFinder.findDescendantView(rootView, id);
			if (tvOpeningTip == null) {
				break missingId;
			}

			// Reached only after all twenty-three lookups succeed. Arguments must follow the
			// constructor's parameter order; many share a type, such as the TextViews, so swapping
			// two still compiles but binds the wrong views to fields.
			return new FragmentVelsarenInfoBinding((ConstraintLayout) rootView,
					dmSurfaceView,
					velsarenInfoBox,
					guidelineBottom,
					guidelineCenter,
					guidelineEnd,
					guidelineStart,
					ivBigOpen,
					ivVelsarenBg,
					ivVelsarenMessageBoard,
					ivSleepHabitSet,
					ivSmallOpen,
					containerLayout,
					openAnimBox,
					openVelsaren,
					openSuccessTip,
					roundView,
					binding_successTimeBox,
					binding_titleLayout,
					tvVelsarenComplexity,
					tvVelsarenDuration,
					tvVelsarenName,
					tvVelsarenStatus,
					tvVelsarenSuccessRate,
					tvOpeningTip
				);
		}
		// Reached when a required child view is absent; id holds the missing one.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}

	@NonNull
	public static FragmentVelsarenInfoBinding inflate(@NonNull LayoutInflater inflater) {
		// With a null parent the inflated root receives no layout parameters from a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentVelsarenInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false makes inflate return the new layout root rather than parent, so bind
		// receives the right view. Attaching is then done by hand below.
		View view = inflater.inflate(com.v.magicmotion.R.layout.fragment_velsaren_info, parent, false);
		// attachToParent true requires a non-null parent, because addView is called on it
		// directly.
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

}
