/*
 * Binds a ConstraintLayout root holding three required views: a VerticalProgressBarBySensor, an
 * ImageFilterView and an AppCompatImageView, each found by id under the root. inflate creates the
 * tree and passes its root to bind. bind either throws, naming the first id it cannot find, or
 * returns a binding whose getRoot is the view it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.VerticalProgressBarBySensor;

/**
 * Binding for right_bar_layout.xml.
 */
public final class RightBarLayoutBinding implements RootBinding {
	@NonNull private final ConstraintLayout rootView;
	@NonNull public final VerticalProgressBarBySensor sensorBar;
	@NonNull public final ImageFilterView sensorMore;
	@NonNull public final AppCompatImageView sensorStatus;

private RightBarLayoutBinding(@NonNull ConstraintLayout rootView,
			@NonNull VerticalProgressBarBySensor sensorBar,
			@NonNull ImageFilterView sensorMore,
			@NonNull AppCompatImageView sensorStatus) {
		this.rootView = rootView;
		this.sensorBar = sensorBar;
		this.sensorMore = sensorMore;
		this.sensorStatus = sensorStatus;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RightBarLayoutBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// Lookups run sensorBar, sensorMore, sensorStatus. If only sensorMore is missing, id
			// still holds its id at the break, the message names it, and sensorStatus is never
			// looked up.
			id = R.id.sensorBar;
			VerticalProgressBarBySensor sensorBar = ViewFinder.findDescendantView(rootView, id);
			if (sensorBar == null) {
				break missingId;
			}

			id = R.id.sensorMore;
			ImageFilterView sensorMore = ViewFinder.findDescendantView(rootView, id);
			if (sensorMore == null) {
				break missingId;
			}

			id = R.id.sensorStatus;
			AppCompatImageView sensorStatus = ViewFinder.findDescendantView(rootView, id);
			if (sensorStatus == null) {
				break missingId;
			}

			// The cast requires the layout root to be a ConstraintLayout; otherwise it throws
			// ClassCastException after all three children were found.
			return new RightBarLayoutBinding((ConstraintLayout) rootView,
					sensorBar,
					sensorMore,
					sensorStatus
				);
		}
		// Reached when a required child view is absent; id holds the missing one.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}

	@NonNull
	public static RightBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static RightBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false makes inflate return the new layout root instead of parent, so bind
		// receives the right view.
		View view = inflater.inflate(R.layout.right_bar_layout, parent, false);
		// A true attachToParent needs a non-null parent, because addView is called on it.
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

}
