/*
 * Gives typed access to the bottom report layout: a LinearLayout root containing the ll_report
 * container and two text views, tv_report and tv_report_cancel. The inflate overloads build the
 * tree and pass it to bind. bind looks each id up in a fixed order and stops at the first one not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class BottomReportBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvReportCancel;

  private BottomReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llReport,
      @NonNull TextView tvReport, @NonNull TextView tvReportCancel) {
    this.rootView = rootView;
    this.llReport = llReport;
    this.tvReport = tvReport;
    this.tvReportCancel = tvReportCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params, but a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_bottom_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomReportBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id last looked up.
    int id;
    // Lookups run in field order, so when several views are absent the error names the earliest
    // one. For example, with tv_report missing, id still holds R.id.tv_report and the message ends
    // in package:id/tv_report.
    missingId: {
      id = R.id.ll_report;
      LinearLayout llReport = ViewFinder.findDescendantView(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewFinder.findDescendantView(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_report_cancel;
      TextView tvReportCancel = ViewFinder.findDescendantView(rootView, id);
      if (tvReportCancel == null) {
        break missingId;
      }

      return new BottomReportBinding((LinearLayout) rootView, llReport, tvReport, tvReportCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
