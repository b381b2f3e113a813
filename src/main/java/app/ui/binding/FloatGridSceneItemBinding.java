/*
 * Wraps the float_grid_scence_item layout, whose root is a RelativeLayout holding one required
 * NNNView. bind checks for that child, and the inflate methods create the tree and then delegate
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.widget.view.NNNView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * @see R.layout#float_grid_scence_item
 */
public final class FloatGridSceneItemBinding implements RootBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final NNNView modelGif;

    private FloatGridSceneItemBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull NNNView modelGif
    ) {
        this.rootLayout = rootLayout;
        this.modelGif = modelGif;
    }

    @NonNull
    public static FloatGridSceneItemBinding bind(@NonNull View view) {
        // The cast needs the view with item_model_gif to be an NNNView, and the root cast below
        // needs a RelativeLayout; either mismatch throws ClassCastException.
        NNNView modelGif = (NNNView) ViewFinder.findDescendantView(view, R.id.item_model_gif);
        if (modelGif == null) {
            // With only one required view, there is no running id variable; the missing ID is
            // named directly in the exception message.
            String resourceName = view.getResources().getResourceName(R.id.item_model_gif);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new FloatGridSceneItemBinding((RelativeLayout) view, modelGif);
    }

    @NonNull
    public static FloatGridSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static FloatGridSceneItemBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so any attaching is done by the explicit addView
        // call, and that call requires parent to be non-null.
        final View view = inflater.inflate(R.layout.float_grid_scence_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
