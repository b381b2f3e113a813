/*
 * Holds typed references to the views of one calendar history list item, whose root is a swipeable
 * item layout. A caller either calls inflate, which parses the item layout and then passes its
 * root to bind, or gives an existing view tree straight to bind. bind looks up twenty-two required
 * child views in a fixed order. It builds the binding only when every one of them is found;
 * otherwise it throws an exception naming the first ID that was not found. All view fields are
 * final, so a binding stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelChartDotTextView;
import com.quanolin.drkegel.widget.swipe.KegelSwipeRecyclerViewItemLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class CalendarHistoryItemBinding implements RootBinding {
  @NonNull
  private final KegelSwipeRecyclerViewItemLayout root;
  @NonNull
  public final Barrier barrier;
  @NonNull
  public final CardView container;
  @NonNull
  public final AppCompatTextView controlPower;
  @NonNull
  public final ProgressBar controlPowerBar;
  @NonNull
  public final ImageView delete;
  @NonNull
  public final KegelChartDotTextView dotTrainDate;
  @NonNull
  public final AppCompatTextView duraMax;
  @NonNull
  public final ProgressBar duraMaxBar;
  @NonNull
  public final Guideline guidelineLeft;
  @NonNull
  public final AppCompatTextView maxGripPower;
  @NonNull
  public final ProgressBar maxGripPowerBar;
  @NonNull
  public final AppCompatTextView relaxDegree;
  @NonNull
  public final ProgressBar relaxDegreeBar;
  @NonNull
  public final AppCompatTextView score;
  @NonNull
  public final LinearLayout trainDataBox;
  @NonNull
  public final AppCompatTextView trainProgress;
  @NonNull
  public final TextView tvControlPower;
  @NonNull
  public final TextView tvDuraMax;
  @NonNull
  public final TextView tvMaxGripPower;
  @NonNull
  public final TextView tvRelaxDegree;
  @NonNull
  public final TextView tvScore;
  @NonNull
  public final TextView tvTrainTime;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor just stores the references without checking again.
   */
  private CalendarHistoryItemBinding(
      @NonNull KegelSwipeRecyclerViewItemLayout root,
      @NonNull Barrier barrier,
      @NonNull CardView container,
      @NonNull AppCompatTextView controlPower,
      @NonNull ProgressBar controlPowerBar,
      @NonNull ImageView delete,
      @NonNull KegelChartDotTextView dotTrainDate,
      @NonNull AppCompatTextView duraMax,
      @NonNull ProgressBar duraMaxBar,
      @NonNull Guideline guidelineLeft,
      @NonNull AppCompatTextView maxGripPower,
      @NonNull ProgressBar maxGripPowerBar,
      @NonNull AppCompatTextView relaxDegree,
      @NonNull ProgressBar relaxDegreeBar,
      @NonNull AppCompatTextView score,
      @NonNull LinearLayout trainDataBox,
      @NonNull AppCompatTextView trainProgress,
      @NonNull TextView tvControlPower,
      @NonNull TextView tvDuraMax,
      @NonNull TextView tvMaxGripPower,
      @NonNull TextView tvRelaxDegree,
      @NonNull TextView tvScore,
      @NonNull TextView tvTrainTime) {
    this.root = root;
    this.barrier = barrier;
    this.container = container;
    this.controlPower = controlPower;
    this.controlPowerBar = controlPowerBar;
    this.delete = delete;
    this.dotTrainDate = dotTrainDate;
    this.duraMax = duraMax;
    this.duraMaxBar = duraMaxBar;
    this.guidelineLeft = guidelineLeft;
    this.maxGripPower = maxGripPower;
    this.maxGripPowerBar = maxGripPowerBar;
    this.relaxDegree = relaxDegree;
    this.relaxDegreeBar = relaxDegreeBar;
    this.score = score;
    this.trainDataBox = trainDataBox;
    this.trainProgress = trainProgress;
    this.tvControlPower = tvControlPower;
    this.tvDuraMax = tvDuraMax;
    this.tvMaxGripPower = tvMaxGripPower;
    this.tvRelaxDegree = tvRelaxDegree;
    this.tvScore = tvScore;
    this.tvTrainTime = tvTrainTime;
  }

  /**
   * Declared with the concrete swipe layout type so callers can use that type without a cast.
   */
  @Override
  @NonNull
  public KegelSwipeRecyclerViewItemLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and attachToParent false, so the root gets no layout params from a
   * container and the null parent is never dereferenced.
   */
  @NonNull
  public static CalendarHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while false makes the
    // call return the item's own root instead of parent; attaching is done by hand below. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View view = inflater.inflate(R.layout.kegel_item_layout_history_calendar, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs after any attachment, so a missing child view throws only after the view has
    // already been added to parent.
    return bind(view);
  }

  @NonNull
  public static CalendarHistoryItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup gives null, id still holds that ID and
    // the message after the nesting names it. For example, if barrier and container are found but
    // the lookup for R.id.controlPowe gives null, all later lookups are skipped and the exception
    // names controlPowe.
    int id = R.id.barrier;
    Barrier barrier = ViewFinder.findDescendantView(rootView, id);
    if (barrier != null) {
      id = R.id.container;
      CardView container = ViewFinder.findDescendantView(rootView, id);
      if (container != null) {
        id = R.id.controlPowe;
        AppCompatTextView controlPower = ViewFinder.findDescendantView(rootView, id);
        if (controlPower != null) {
          id = R.id.controlPowerBar;
          ProgressBar controlPowerBar = ViewFinder.findDescendantView(rootView, id);
          if (controlPowerBar != null) {
            id = R.id.delete;
            ImageView delete = ViewFinder.findDescendantView(rootView, id);
            if (delete != null) {
              id = R.id.dotTrainDate;
              KegelChartDotTextView dotTrainDate = ViewFinder.findDescendantView(rootView, id);
              if (dotTrainDate != null) {
                id = R.id.duraMax;
                AppCompatTextView duraMax = ViewFinder.findDescendantView(rootView, id);
                if (duraMax != null) {
                  id = R.id.duraMaxBar;
                  ProgressBar duraMaxBar = ViewFinder.findDescendantView(rootView, id);
                  if (duraMaxBar != null) {
                    id = R.id.guideline_left;
                    Guideline guidelineLeft = ViewFinder.findDescendantView(rootView, id);
                    if (guidelineLeft != null) {
                      id = R.id.maxGripPower;
                      AppCompatTextView maxGripPower = ViewFinder.findDescendantView(rootView, id);
                      if (maxGripPower != null) {
                        id = R.id.maxGripPowerBar;
                        ProgressBar maxGripPowerBar = ViewFinder.findDescendantView(rootView, id);
                        if (maxGripPowerBar != null) {
                          id = R.id.relaxDegree;
                          AppCompatTextView relaxDegree = ViewFinder.findDescendantView(rootView, id);
                          if (relaxDegree != null) {
                            id = R.id.relaxDegreeBar;
                            ProgressBar relaxDegreeBar = ViewFinder.findDescendantView(rootView, id);
                            if (relaxDegreeBar != null) {
                              id = R.id.score;
                              AppCompatTextView score = ViewFinder.findDescendantView(rootView, id);
                              if (score != null) {
                                id = R.id.trainDataBox;
                                LinearLayout trainDataBox = ViewFinder.findDescendantView(rootView, id);
                                if (trainDataBox != null) {
                                  id = R.id.trainProgress;
                                  AppCompatTextView trainProgress = ViewFinder.findDescendantView(rootView, id);
                                  if (trainProgress != null) {
                                    id = R.id.tvControlPowe;
                                    TextView tvControlPower = ViewFinder.findDescendantView(rootView, id);
                                    if (tvControlPower != null) {
                                      id = R.id.tvDuraMax;
                                      TextView tvDuraMax = ViewFinder.findDescendantView(rootView, id);
                                      if (tvDuraMax != null) {
                                        id = R.id.tvMaxGripPower;
                                        TextView tvMaxGripPower = ViewFinder.findDescendantView(rootView, id);
                                        if (tvMaxGripPower != null) {
                                          id = R.id.tvRelaxDegree;
                                          TextView tvRelaxDegree = ViewFinder.findDescendantView(rootView, id);
                                          if (tvRelaxDegree != null) {
                                            id = R.id.tvScore;
                                            TextView tvScore = ViewFinder.findDescendantView(rootView, id);
                                            if (tvScore != null) {
                                              id = R.id.tvTrainTime;
                                              TextView tvTrainTime = ViewFinder.findDescendantView(rootView, id);
                                              if (tvTrainTime != null) {
                                                // The root itself must be the swipe item layout; any
                                                // other root class throws a ClassCastException here,
                                                // even after every child was found.
                                                return new CalendarHistoryItemBinding((KegelSwipeRecyclerViewItemLayout) rootView, barrier, container, controlPower, controlPowerBar, delete, dotTrainDate, duraMax, duraMaxBar, guidelineLeft, maxGripPower, maxGripPowerBar, relaxDegree, relaxDegreeBar, score, trainDataBox, trainProgress, tvControlPower, tvDuraMax, tvMaxGripPower, tvRelaxDegree, tvScore, tvTrainTime);
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup gave null. getResourceName turns the remembered ID into a
    // package:type/name string for the message, and the exception is thrown instead of returning a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
