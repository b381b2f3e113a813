/*
 * Binds the tab bar layout, whose root is a CardView holding two LinearLayout tabs found by
 * tab_home and tab_statistical. The inflate overloads inflate the layout and pass it to bind. bind
 * checks both tabs in order and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.quanolin.drkegel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabMainActivityBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  /**
   * Refers to the same CardView as root, since bind passes the one view for both parameters.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout tabHome;

  @NonNull
  public final LinearLayout tabStatistical;

  private TabMainActivityBinding(@NonNull CardView root, @NonNull CardView cardView,
      @NonNull LinearLayout tabHome, @NonNull LinearLayout tabStatistical) {
    this.root = root;
    this.cardView = cardView;
    this.tabHome = tabHome;
    this.tabStatistical = tabStatistical;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static TabMainActivityBinding bind(@NonNull View view) {
    // Casting first means a root that is not a CardView throws ClassCastException before either
    // tab is looked up.
    CardView cardView = (CardView) view;
    int id;
    // If tab_home is missing, the break leaves id at tab_home, so tab_statistical is never checked
    // or reported.
    missingId: {
      id = R.id.tab_home;
      LinearLayout tabHome = ViewBindings.findChildViewById(view, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_statistical;
      LinearLayout tabStatistical = ViewBindings.findChildViewById(view, id);
      if (tabStatistical == null) {
        break missingId;
      }

      return new TabMainActivityBinding((CardView) view, cardView, tabHome, tabStatistical);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TabMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, the view is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kegel_tab_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
