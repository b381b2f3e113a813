/*
 * Wraps the name-editing dialog layout in an object with one final field per required view: a
 * title, the EditText, a divider and two text boxes. inflate builds the view tree and passes its
 * root to bind. bind looks each child up by id and, at the first one missing, throws with that
 * view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

/**
 * Binding for dialog_edit_name_layout.xml.
 */
public final class DialogEditNameBinding implements RootBinding {
	@NonNull private final ConstraintLayout rootView;
	@NonNull public final TextView editNameTitle;
	@NonNull public final EditText etName;
	@NonNull public final View lineHorizontal;
	@NonNull public final TextView saveBox;
	@NonNull public final TextView unSaveBox;

private DialogEditNameBinding(@NonNull ConstraintLayout rootView,
			@NonNull TextView editNameTitle,
			@NonNull EditText etName,
			@NonNull View lineHorizontal,
			@NonNull TextView saveBox,
			@NonNull TextView unSaveBox
	) {
		this.rootView = rootView;
		this.editNameTitle = editNameTitle;
		this.etName = etName;
		this.lineHorizontal = lineHorizontal;
		this.saveBox = saveBox;
		this.unSaveBox = unSaveBox;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogEditNameBinding bind(@NonNull View rootView) {
		// id is set before each lookup, so after a break it names the lookup that just failed. For
		// example, if et_name is absent, edit_name_title is found first, the exception names
		// et_name, and the later ids are never checked.
		int id;
		missingId: {
			id = R.id.edit_name_title;
			TextView editNameTitle = ViewFinder.findDescendantView(rootView, id);
			if (editNameTitle == null) {
				break missingId;
			}

			id = R.id.et_name;
			EditText etName = ViewFinder.findDescendantView(rootView, id);
			if (etName == null) {
				break missingId;
			}

			id = R.id.line_horizontal;
			View lineHorizontal = ViewFinder.findDescendantView(rootView, id);
			if (lineHorizontal == null) {
				break missingId;
			}

			id = R.id.saveBox;
			TextView saveBox = ViewFinder.findDescendantView(rootView, id);
			if (saveBox == null) {
				break missingId;
			}

			id = R.id.unSaveBox;
			TextView unSaveBox = ViewFinder.findDescendantView(rootView, id);
			if (unSaveBox == null) {
				break missingId;
			}

			// The cast requires the layout root to be a ConstraintLayout; any other root type
			// throws ClassCastException here.
			return new DialogEditNameBinding((ConstraintLayout) rootView,
					editNameTitle,
					etName,
					lineHorizontal,
					saveBox,
					unSaveBox
				);
		}
		// Reached when a required child view is absent; id holds the missing one.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}

	@NonNull
	public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false makes inflate return the new layout root rather than parent, so bind gets
		// the right view. A non-null parent still supplies layout parameters.
		View view = inflater.inflate(R.layout.dialog_edit_name_layout, parent, false);
		// parent must be non-null when attachToParent is true, since addView is called on it.
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

}
