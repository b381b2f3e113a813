/*
 * Binds a layout whose root is itself the only view: one ImageView exposed both by getRoot and as
 * strengthImage. With no child lookups, bind cannot fail on a missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;

import com.v.magicmotion.R;

/**
 * Binding for item_rhythm_strength.xml.
 */
public final class ItemRhythmStrengthBinding implements RootBinding {
	@NonNull private final ImageView rootView;
	@NonNull public final ImageView strengthImage;

private ItemRhythmStrengthBinding(@NonNull ImageView rootView,
			@NonNull ImageView strengthImage) {
		this.rootView = rootView;
		this.strengthImage = strengthImage;
	}

	@Override
	@NonNull
	public ImageView getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemRhythmStrengthBinding bind(@NonNull View rootView) {
		// Casting null succeeds in Java, so without this check a null root would yield a binding
		// whose fields are null.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// A root that is not an ImageView throws ClassCastException here.
		ImageView strengthImage = (ImageView) rootView;

		return new ItemRhythmStrengthBinding((ImageView) rootView,
				strengthImage
			);
	}

	@NonNull
	public static ItemRhythmStrengthBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemRhythmStrengthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.item_rhythm_strength, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

}
