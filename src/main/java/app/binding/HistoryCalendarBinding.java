/*
 * Binds the history calendar layout, rooted in a NestedScrollView, to typed fields. These cover
 * two arrow images, a month label, a card, a CalendarView, a RecyclerView and an empty-state
 * section. inflate creates the layout and delegates to bind, which finds each child by id in a
 * fixed order and throws on the first one missing. The empty-state child is not held as a raw view
 * but is wrapped in its own EmptyBinding, so its inner views are reached through emptyView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.quanolin.drkegel.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class HistoryCalendarBinding implements RootBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnLeftArrow;

  @NonNull
  public final ImageView btnRightArrow;

  @NonNull
  public final CardView calendarBox;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView currentMonthTextView;

  /**
   * A nested binding rather than a View; its root is the emptyView child that bind finds.
   */
  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private HistoryCalendarBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnLeftArrow, @NonNull ImageView btnRightArrow,
      @NonNull CardView calendarBox, @NonNull CalendarView calendarView,
      @NonNull TextView currentMonthTextView, @NonNull EmptyBinding emptyView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnLeftArrow = btnLeftArrow;
    this.btnRightArrow = btnRightArrow;
    this.calendarBox = calendarBox;
    this.calendarView = calendarView;
    this.currentMonthTextView = currentMonthTextView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and attached by addView below, so bind receives the
    // layout's own root; a true flag with a null parent throws NullPointerException at addView.
    android.view.View root = inflater.inflate(R.layout.kegel_fragment_history_calendar, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryCalendarBinding bind(@NonNull View view) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_left_arrow;
      ImageView btnLeftArrow = ViewFinder.findDescendantView(view, id);
      if (btnLeftArrow == null) {
        break missingId;
      }

      id = R.id.btn_right_arrow;
      ImageView btnRightArrow = ViewFinder.findDescendantView(view, id);
      if (btnRightArrow == null) {
        break missingId;
      }

      id = R.id.calendarBox;
      CardView calendarBox = ViewFinder.findDescendantView(view, id);
      if (calendarBox == null) {
        break missingId;
      }

      // This CalendarView is the class imported from com.haibin.calendarview, not an Android
      // widget with the same simple name.
      id = R.id.calendar_view;
      CalendarView calendarView = ViewFinder.findDescendantView(view, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.current_month_text_view;
      TextView currentMonthTextView = ViewFinder.findDescendantView(view, id);
      if (currentMonthTextView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewFinder.findDescendantView(view, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before recycler_view is looked up, so anything EmptyBinding.bind throws surfaces
      // before a missing recycler_view could be reported.
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findDescendantView(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new HistoryCalendarBinding((NestedScrollView) view, btnLeftArrow, btnRightArrow,
          calendarBox, calendarView, currentMonthTextView, binding_emptyView, recyclerView);
    }
    // The resource name of whichever id was assigned last before the break, for example one ending
    // in id/calendar_view if that lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
