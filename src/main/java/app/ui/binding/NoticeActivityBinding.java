/*
 * Binds a notice screen layout with a ConstraintLayout root that holds an empty-state
 * LinearLayout, a RecyclerView for notices, and an included title bar. The title bar is exposed as
 * a nested TitleBarBinding rather than a raw view. Inflation paths end in bind, which looks up the
 * three children in order. On the first missing one it throws a NullPointerException naming that
 * id. Binding the title bar's own children is delegated to TitleBarBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;
import com.vt.magicmotion.R;

public final class NoticeActivityBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noMsgLayout;

  @NonNull
  public final RecyclerView noticeRV;

  /**
   * Holds a nested binding so callers reach the title bar's children through it instead of
   * searching the included view themselves.
   */
  @NonNull
  public final TitleBarBinding titleLayout;

  private NoticeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noMsgLayout, @NonNull RecyclerView noticeRV,
      @NonNull TitleBarBinding titleLayout) {
    this.rootView = rootView;
    this.noMsgLayout = noMsgLayout;
    this.noticeRV = noticeRV;
    this.titleLayout = titleLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is responsible for placing the root.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static NoticeActivityBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from com.v.magicmotion.R, while the ids used in bind come from
    // com.vt.magicmotion.R. The parent supplies layout params only, and a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(com.v.magicmotion.R.layout.activity_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the missing view. For example, a missing
    // noticeRV exits with id equal to R.id.noticeRV.
    missingId: {
      id = R.id.no_msg_layout;
      LinearLayout noMsgLayout = ViewFinder.findDescendantView(rootView, id);
      if (noMsgLayout == null) {
        break missingId;
      }

      id = R.id.noticeRV;
      RecyclerView noticeRV = ViewFinder.findDescendantView(rootView, id);
      if (noticeRV == null) {
        break missingId;
      }

      id = R.id.title_layout;
      TitleBarBinding titleLayout;
      // Looked up as a plain View because only its presence is checked here; its type is left to
      // the nested binding.
      View titleLayout1 = ViewFinder.findDescendantView(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // Runs only once the included root is known to exist. Any checks on the title bar's children
      // happen inside TitleBarBinding.bind, not in this method.
      titleLayout = TitleBarBinding.bind(titleLayout1);

      return new NoticeActivityBinding((ConstraintLayout) rootView, noMsgLayout, noticeRV,
          titleLayout);
    }
    // Names the missing id by resource name. This covers only the three lookups in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
