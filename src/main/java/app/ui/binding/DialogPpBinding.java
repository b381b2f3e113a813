/*
 * Binds the dialog_pp layout: a title, a web view with a progress bar, and two AutofitTextView
 * choices under a LinearLayout root. The inflate methods produce the view tree and bind checks
 * each of the five IDs in turn, throwing a NullPointerException that names the first missing one.
 * Construction happens only after every check passes, so all public fields are non-null for the
 * life of the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.autofittext.AutofitTextView;

/** ViewBinding for {@code R.layout.dialog_pp}. */
public final class DialogPpBinding implements ViewBinding {

    @NonNull private final LinearLayout root;

    /**
     * agree and agreeNot share a type and are kept apart only by their IDs, agree and agree_not.
     */
    @NonNull public final AutofitTextView agree;
    @NonNull public final AutofitTextView agreeNot;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView title;
    @NonNull public final WebView webView;

    private DialogPpBinding(
        @NonNull LinearLayout root,
        @NonNull AutofitTextView agree,
        @NonNull AutofitTextView agreeNot,
        @NonNull ProgressBar progressBar,
        @NonNull TextView title,
        @NonNull WebView webView) {
        this.root = root;
        this.agree = agree;
        this.agreeNot = agreeNot;
        this.progressBar = progressBar;
        this.title = title;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogPpBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPpBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Inflated unattached so the returned view is the dialog's own root; the parent, if given,
        // only supplies layout parameters.
        final View view = inflater.inflate(R.layout.dialog_pp, root, false);
        if (attachToRoot) {
            // A true attachToRoot with a null root throws NullPointerException here.
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogPpBinding bind(@NonNull View rootView) {
        final AutofitTextView agree =
            ViewBindings.findChildViewById(rootView, R.id.agree);
        if (agree == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.agree));
        }
        final AutofitTextView agreeNot =
            ViewBindings.findChildViewById(rootView, R.id.agree_not);
        if (agreeNot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.agree_not));
        }
        final ProgressBar progressBar =
            ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.progressBar));
        }
        // This ID comes from butterknife.R rather than the app's R, so the layout must use that
        // same title ID for the lookup to succeed.
        final TextView title =
            ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(butterknife.R.id.title));
        }
        final WebView webView =
            ViewBindings.findChildViewById(rootView, R.id.webview);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.webview));
        }
        // The cast requires a LinearLayout root and otherwise throws ClassCastException.
        return new DialogPpBinding((LinearLayout) rootView, agree, agreeNot, progressBar, title,
            webView);
    }
}
