/*
 * Gives typed access to a layout made of a progress bar and a web view under a LinearLayout root.
 * The inflate methods produce the view tree and bind resolves both children by ID, throwing before
 * construction if either is missing, so the fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/** ViewBinding for {@code R.layout.activity_web_view}. */
public final class ActivityWebViewBinding implements ViewBinding {

    @NonNull private final LinearLayout root;

    @NonNull public final ProgressBar progress;
    @NonNull public final WebView webView;

    private ActivityWebViewBinding(
        @NonNull LinearLayout root,
        @NonNull ProgressBar progress,
        @NonNull WebView webView) {
        this.root = root;
        this.progress = progress;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Inflating unattached keeps the returned view as the layout root; addView then runs only
        // when requested and needs a non-null root.
        final View view = inflater.inflate(R.layout.activity_web_view, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // The progress ID is checked first, so when both views are absent the message names
        // progress.
        final ProgressBar progress =
            ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.progress));
        }
        final WebView webView =
            ViewBindings.findChildViewById(rootView, R.id.webView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.webView));
        }
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new ActivityWebViewBinding((LinearLayout) rootView, progress, webView);
    }
}
