/*
 * Binds layout_remote_clock_setting with one final field per required view. These include three
 * WheelViews (modeWheel, remoteAlarmHour, remoteAlarmMinutes), the btCancel and btSend text views,
 * arrows, labels and container rows. inflate builds the view tree and passes its root to bind.
 * bind looks each id up in a fixed order and throws as soon as a lookup returns null, naming that
 * view. rootContainer and rootView hold the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.wheelview.view.WheelView;

/**
 * Binding for layout_remote_clock_setting.xml.
 */
public final class LayoutRemoteClockSettingBinding implements RootBinding {
	@NonNull private final ConstraintLayout rootView;
	@NonNull public final LinearLayout alarmModeLayout;
	@NonNull public final LinearLayout alarmTimeSet;
	@NonNull public final TextView btCancel;
	@NonNull public final TextView btSend;
	/**
	 * This field is not found by id; bind assigns the root itself, so it is the same
	 * ConstraintLayout that getRoot returns.
	 */
	@NonNull public final ConstraintLayout rootContainer;
	@NonNull public final Guideline guideline;
	@NonNull public final TextView imAlarmTitle;
	@NonNull public final AppCompatImageView ivModeArrow;
	@NonNull public final LinearLayout modeArrow;
	@NonNull public final WheelView modeWheel;
	@NonNull public final WheelView remoteAlarmHour;
	@NonNull public final WheelView remoteAlarmMinutes;
	@NonNull public final LinearLayout timeArrow;
	@NonNull public final LinearLayout timeLayout;
	@NonNull public final TextView tvMode;
	@NonNull public final TextView tvTime;

private LayoutRemoteClockSettingBinding(@NonNull ConstraintLayout rootView,
			@NonNull LinearLayout alarmModeLayout,
			@NonNull LinearLayout alarmTimeSet, @NonNull TextView btCancel,
			@NonNull TextView btSend,
			@NonNull ConstraintLayout rootContainer,
			@NonNull Guideline guideline, @NonNull TextView imAlarmTitle,
			@NonNull AppCompatImageView ivModeArrow,
			@NonNull LinearLayout modeArrow, @NonNull WheelView modeWheel,
			@NonNull WheelView remoteAlarmHour,
			@NonNull WheelView remoteAlarmMinutes,
			@NonNull LinearLayout timeArrow, @NonNull LinearLayout timeLayout,
			@NonNull TextView tvMode, @NonNull TextView tvTime) {
		this.rootView = rootView;
		this.alarmModeLayout = alarmModeLayout;
		this.alarmTimeSet = alarmTimeSet;
		this.btCancel = btCancel;
		this.btSend = btSend;
		this.rootContainer = rootContainer;
		this.guideline = guideline;
		this.imAlarmTitle = imAlarmTitle;
		this.ivModeArrow = ivModeArrow;
		this.modeArrow = modeArrow;
		this.modeWheel = modeWheel;
		this.remoteAlarmHour = remoteAlarmHour;
		this.remoteAlarmMinutes = remoteAlarmMinutes;
		this.timeArrow = timeArrow;
		this.timeLayout = timeLayout;
		this.tvMode = tvMode;
		this.tvTime = tvTime;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LayoutRemoteClockSettingBinding bind(@NonNull View rootView) {
		// id is overwritten before every lookup so that the exception after a break names the
		// failing one. For example, if bt_send is absent, the three lookups before it succeed, the
		// message names bt_send, and the ids after it are never checked.
		int id;
		missingId: {
			id = R.id.alarm_mode_layout;
			LinearLayout alarmModeLayout = ViewFinder.findDescendantView(rootView, id);
			if (alarmModeLayout == null) {
				break missingId;
			}

			id = R.id.alarm_time_set;
			LinearLayout alarmTimeSet = ViewFinder.findDescendantView(rootView, id);
			if (alarmTimeSet == null) {
				break missingId;
			}

			id = R.id.bt_cancel;
			TextView btCancel = ViewFinder.findDescendantView(rootView, id);
			if (btCancel == null) {
				break missingId;
			}

			id = R.id.bt_send;
			TextView btSend = ViewFinder.findDescendantView(rootView, id);
			if (btSend == null) {
				break missingId;
			}

			// The root cast happens between lookups. A root that is not a ConstraintLayout throws
			// ClassCastException here, before guideline and the ids after it are looked up.
			ConstraintLayout rootContainer = (ConstraintLayout) rootView;

			id = R.id.guideline;
			Guideline guideline = ViewFinder.findDescendantView(rootView, id);
			if (guideline == null) {
				break missingId;
			}

			id = R.id.im_alarm_title;
			TextView imAlarmTitle = ViewFinder.findDescendantView(rootView, id);
			if (imAlarmTitle == null) {
				break missingId;
			}

			id = R.id.iv_mode_arrow;
			AppCompatImageView ivModeArrow = ViewFinder.findDescendantView(rootView, id);
			if (ivModeArrow == null) {
				break missingId;
			}

			id = R.id.mode_arrow;
			LinearLayout modeArrow = ViewFinder.findDescendantView(rootView, id);
			if (modeArrow == null) {
				break missingId;
			}

			id = R.id.mode_wheel;
			WheelView modeWheel = ViewFinder.findDescendantView(rootView, id);
			if (modeWheel == null) {
				break missingId;
			}

			id = R.id.remote_alarm_hour;
			WheelView remoteAlarmHour = ViewFinder.findDescendantView(rootView, id);
			if (remoteAlarmHour == null) {
				break missingId;
			}

			id = R.id.remote_alarm_minutes;
			WheelView remoteAlarmMinutes = ViewFinder.findDescendantView(rootView, id);
			if (remoteAlarmMinutes == null) {
				break missingId;
			}

			id = R.id.time_arrow;
			LinearLayout timeArrow = ViewFinder.findDescendantView(rootView, id);
			if (timeArrow == null) {
				break missingId;
			}

			id = R.id.time_layout;
			LinearLayout timeLayout = ViewFinder.findDescendantView(rootView, id);
			if (timeLayout == null) {
				break missingId;
			}

			id = R.id.tv_mode;
			TextView tvMode = ViewFinder.findDescendantView(rootView, id);
			if (tvMode == null) {
				break missingId;
			}

			id = R.id.tv_time;
			TextView tvTime = ViewFinder.findDescendantView(rootView, id);
			if (tvTime == null) {
				break missingId;
			}

			// Reached only when every lookup found its view. Arguments must match the
			// constructor's parameter order. There are five LinearLayouts, five TextViews and
			// three WheelViews, so swapping two of one type compiles but binds fields to the wrong
			// views.
			return new LayoutRemoteClockSettingBinding((ConstraintLayout) rootView,
					alarmModeLayout,
					alarmTimeSet,
					btCancel,
					btSend,
					rootContainer,
					guideline,
					imAlarmTitle,
					ivModeArrow,
					modeArrow,
					modeWheel,
					remoteAlarmHour,
					remoteAlarmMinutes,
					timeArrow,
					timeLayout,
					tvMode,
					tvTime
				);
		}
		// Reached when a required child view is absent; id holds the missing one.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}

	@NonNull
	public static LayoutRemoteClockSettingBinding inflate(@NonNull LayoutInflater inflater) {
		// A null parent means the inflated root gets no layout parameters from a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LayoutRemoteClockSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the return value the new layout root rather than parent, which is
		// what bind needs. Any parent given still supplies layout parameters.
		View view = inflater.inflate(R.layout.layout_remote_clock_setting, parent, false);
		// parent must be non-null whenever attachToParent is true, since addView is called on it.
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

}
