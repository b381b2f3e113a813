/*
 * Binds the main screen's views into MainActivity2's fields on top of what
 * BaseScanActivity_ViewBinding binds, and clears them on unbind. The constructor lets the
 * superclass bind first, then looks up each id under the given root and casts it to the requested
 * widget class. unbind clears this class's fields and then calls the superclass's unbind, so both
 * layers are released in one call. unbind may run once; a repeat throws here before reaching the
 * superclass.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.secretTalk.BaseScanActivity_ViewBinding;
import com.quanolin.widget.CircularImageView;
import com.quanolin.widget.autofittext.AutofitTextView;

public class MainActivity2_ViewBinding extends BaseScanActivity_ViewBinding {
  /**
   * Kept apart from the superclass's own target so each layer can check and clear its reference on
   * its own.
   */
  private MainActivity2 target;

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target) {
    // With no root given, lookups run against the activity window's decor view, which holds the
    // whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target, View source) {
    // The superclass binds its fields on the same target and source before any field below is set.
    super(target, source);

    this.target = target;

    // findRequiredView returns a plain View with no type check, so only a missing id makes this
    // fail.
    target.mainStatusBar = Utils.findRequiredView(source, R.id.mainStatusBar, "field 'mainStatusBar'");
    // Each typed lookup throws IllegalStateException if the id is missing under source or the view
    // is not of the given class; the quoted string names the field.
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avater_image, "field 'mAvatarImage'", ImageView.class);
    target.mNick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'mNick'", TextView.class);
    target.mSecretTalkIv = Utils.findRequiredViewAsType(source, R.id.secret_talk_iv, "field 'mSecretTalkIv'", ImageView.class);
    // mMenuFrame and mMainContent both bind as FrameLayout, each by its own id.
    target.mMenuFrame = Utils.findRequiredViewAsType(source, R.id.menuFrame, "field 'mMenuFrame'", FrameLayout.class);
    // mMenuBox is a NestedScrollView and mMenuBoxRootView a ConstraintLayout; both ids must match
    // those classes in the layout.
    target.mMenuBox = Utils.findRequiredViewAsType(source, R.id.menuBox, "field 'mMenuBox'", NestedScrollView.class);
    target.mMenuBoxRootView = Utils.findRequiredViewAsType(source, R.id.menuRootView, "field 'mMenuBoxRootView'", ConstraintLayout.class);
    target.mSecretTalkBox = Utils.findRequiredViewAsType(source, R.id.secretTalkBox, "field 'mSecretTalkBox'", RelativeLayout.class);
    target.mSecretTalkBg = Utils.findRequiredViewAsType(source, R.id.secret_talk_bg, "field 'mSecretTalkBg'", AppCompatImageView.class);
    // AutofitTextView is requested here, so a view of any other class under this id fails the cast
    // check.
    target.mSecretTalkTv = Utils.findRequiredViewAsType(source, R.id.secret_talk_tv, "field 'mSecretTalkTv'", AutofitTextView.class);
    target.mMusicIv = Utils.findRequiredViewAsType(source, R.id.music_iv, "field 'mMusicIv'", ImageView.class);
    target.mMusicTv = Utils.findRequiredViewAsType(source, R.id.music_tv, "field 'mMusicTv'", AutofitTextView.class);
    target.mControlIv = Utils.findRequiredViewAsType(source, R.id.control_iv, "field 'mControlIv'", ImageView.class);
    target.mControlArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_control_arrow, "field 'mControlArrowIv'", ImageView.class);
    target.mTvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'mTvControl'", AutofitTextView.class);
    target.mPaintedTv = Utils.findRequiredViewAsType(source, R.id.painted_tv, "field 'mPaintedTv'", TextView.class);
    target.mManualTv = Utils.findRequiredViewAsType(source, R.id.manual_tv, "field 'mManualTv'", AutofitTextView.class);
    target.mVoiceTv = Utils.findRequiredViewAsType(source, R.id.voice_tv, "field 'mVoiceTv'", AutofitTextView.class);
    target.mScenceTv = Utils.findRequiredViewAsType(source, R.id.scence_tv, "field 'mScenceTv'", AutofitTextView.class);
    target.mMusicModeTv = Utils.findRequiredViewAsType(source, R.id.musicmode_tv, "field 'mMusicModeTv'", AutofitTextView.class);
    target.mTerminatorIv = Utils.findRequiredViewAsType(source, R.id.terminator_iv, "field 'mTerminatorIv'", ImageView.class);
    target.mTerminatorTv = Utils.findRequiredViewAsType(source, R.id.terminator_tv, "field 'mTerminatorTv'", AutofitTextView.class);
    target.mGameIv = Utils.findRequiredViewAsType(source, R.id.game_iv, "field 'mGameIv'", ImageView.class);
    target.mGameTv = Utils.findRequiredViewAsType(source, R.id.game_tv, "field 'mGameTv'", AutofitTextView.class);
    target.mTrainingIv = Utils.findRequiredViewAsType(source, R.id.training_iv, "field 'mTrainingIv'", ImageView.class);
    target.mTrainingTv = Utils.findRequiredViewAsType(source, R.id.training_tv, "field 'mTrainingTv'", AutofitTextView.class);
    target.mSettingIv = Utils.findRequiredViewAsType(source, R.id.setting_iv, "field 'mSettingIv'", ImageView.class);
    target.mSettingTv = Utils.findRequiredViewAsType(source, R.id.setting_tv, "field 'mSettingTv'", AutofitTextView.class);
    // Group comes from the ConstraintLayout library, so this id must belong to a Group in the
    // layout.
    target.mControlGroup = Utils.findRequiredViewAsType(source, R.id.controlGroup, "field 'mControlGroup'", Group.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", FrameLayout.class);
    target.mMenuTitle = Utils.findRequiredViewAsType(source, R.id.menuTitle, "field 'mMenuTitle'", TextView.class);
    target.mIvMenuArrowDown = Utils.findRequiredViewAsType(source, R.id.ivMenuArrowDown, "field 'mIvMenuArrowDown'", ImageView.class);
    // The drawer and the card container are typed by their androidx classes, so widgets from those
    // libraries must back these ids.
    target.mSlidingMenu = Utils.findRequiredViewAsType(source, R.id.slidingMenu, "field 'mSlidingMenu'", DrawerLayout.class);
    // The content box is a CardView while the boxes below are RelativeLayouts, each checked
    // against its own class.
    target.mContentBox = Utils.findRequiredViewAsType(source, R.id.contentBox, "field 'mContentBox'", CardView.class);
    target.mUserBox = Utils.findRequiredViewAsType(source, R.id.userBox, "field 'mUserBox'", RelativeLayout.class);
    target.mMusicBox = Utils.findRequiredViewAsType(source, R.id.musicBox, "field 'mMusicBox'", RelativeLayout.class);
    target.mControlBox = Utils.findRequiredViewAsType(source, R.id.controlBox, "field 'mControlBox'", RelativeLayout.class);
    target.mTerminatorBox = Utils.findRequiredViewAsType(source, R.id.terminatorBox, "field 'mTerminatorBox'", RelativeLayout.class);
    target.mGameBox = Utils.findRequiredViewAsType(source, R.id.gameBox, "field 'mGameBox'", RelativeLayout.class);
    target.mTrainingBox = Utils.findRequiredViewAsType(source, R.id.trainingBox, "field 'mTrainingBox'", RelativeLayout.class);
    // mKegelBox gets a box binding only, with no icon or label field bound here.
    target.mKegelBox = Utils.findRequiredViewAsType(source, R.id.kegelBox, "field 'mKegelBox'", RelativeLayout.class);
    target.mSettingBox = Utils.findRequiredViewAsType(source, R.id.settingBox, "field 'mSettingBox'", RelativeLayout.class);
    target.mMenuTitleBox = Utils.findRequiredViewAsType(source, R.id.menuTitleBox, "field 'mMenuTitleBox'", RelativeLayout.class);
    // The alarm and surround icons bind as CircularImageView rather than ImageView, so the other
    // icons' types cannot be assumed for them.
    target.mAlarmIv = Utils.findRequiredViewAsType(source, R.id.alarm_iv, "field 'mAlarmIv'", CircularImageView.class);
    target.mAlarmTv = Utils.findRequiredViewAsType(source, R.id.alarm_tv, "field 'mAlarmTv'", AutofitTextView.class);
    target.mAlarmBox = Utils.findRequiredViewAsType(source, R.id.alarmBox, "field 'mAlarmBox'", RelativeLayout.class);
    // The dream row binds box, icon and label, the same three-field shape as the music and game
    // rows.
    target.mDreamBox = Utils.findRequiredViewAsType(source, R.id.dreamBox, "field 'mDreamBox'", RelativeLayout.class);
    target.mDreamIv = Utils.findRequiredViewAsType(source, R.id.dream_iv, "field 'mDreamIv'", ImageView.class);
    target.mDreamTv = Utils.findRequiredViewAsType(source, R.id.dream_tv, "field 'mDreamTv'", AutofitTextView.class);
    target.mSurroundIv = Utils.findRequiredViewAsType(source, R.id.surround_iv, "field 'mSurroundIv'", CircularImageView.class);
    target.mSurroundTv = Utils.findRequiredViewAsType(source, R.id.surround_tv, "field 'mSurroundTv'", AutofitTextView.class);
    target.mSurroundBox = Utils.findRequiredViewAsType(source, R.id.surroundBox, "field 'mSurroundBox'", RelativeLayout.class);
    // mAlarmTime is the last field bound; unbind below clears the same set of fields.
    target.mAlarmTime = Utils.findRequiredViewAsType(source, R.id.alarm_time, "field 'mAlarmTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity2 target = this.target;
    // A repeat unbind throws here, before super.unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the check above catches any later call.
    this.target = null;

    // Fields are nulled in binding order; the order has no effect because each assignment is
    // independent.
    target.mainStatusBar = null;
    target.mAvatarImage = null;
    target.mNick = null;
    target.mSecretTalkIv = null;
    target.mMenuFrame = null;
    target.mMenuBox = null;
    target.mMenuBoxRootView = null;
    target.mSecretTalkBox = null;
    target.mSecretTalkBg = null;
    target.mSecretTalkTv = null;
    target.mMusicIv = null;
    target.mMusicTv = null;
    target.mControlIv = null;
    target.mControlArrowIv = null;
    target.mTvControl = null;
    target.mPaintedTv = null;
    target.mManualTv = null;
    target.mVoiceTv = null;
    target.mScenceTv = null;
    target.mMusicModeTv = null;
    target.mTerminatorIv = null;
    target.mTerminatorTv = null;
    target.mGameIv = null;
    target.mGameTv = null;
    target.mTrainingIv = null;
    target.mTrainingTv = null;
    target.mSettingIv = null;
    target.mSettingTv = null;
    target.mControlGroup = null;
    target.mMainContent = null;
    target.mMenuTitle = null;
    target.mIvMenuArrowDown = null;
    target.mSlidingMenu = null;
    target.mContentBox = null;
    target.mUserBox = null;
    target.mMusicBox = null;
    target.mControlBox = null;
    target.mTerminatorBox = null;
    target.mGameBox = null;
    target.mTrainingBox = null;
    target.mKegelBox = null;
    target.mSettingBox = null;
    target.mMenuTitleBox = null;
    target.mAlarmIv = null;
    target.mAlarmTv = null;
    target.mAlarmBox = null;
    target.mDreamBox = null;
    target.mDreamIv = null;
    target.mDreamTv = null;
    target.mSurroundIv = null;
    target.mSurroundTv = null;
    target.mSurroundBox = null;
    target.mAlarmTime = null;

    // Called last, so the superclass clears its own fields after this class's; the superclass
    // keeps its own target and its own check.
    super.unbind();
  }
}
