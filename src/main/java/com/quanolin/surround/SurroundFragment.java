/*
 * Lets the user pick one surround pattern from a three-column grid and plays it on two motor
 * channels, while a BBBView mirrors the levels. A tap calls startPlayback, which after 800 ms
 * posts a message with index 0. The handler runs playSegment for that index, and the end of its
 * animation posts index + 1; an index past the last segment restarts the cycle. The flags stopped,
 * pendingStart and paused2 decide whether a tap or a page return starts or stops playback.
 */
package com.quanolin.surround;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.v.magicmotion.R;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.fragment.GestureBaseFragment;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.widget.itemDecoration.SpaceItemDecoration;
import com.quanolin.widget.view.BBBView;

import app.pattern.ParamTable;

import java.util.ArrayList;
import java.util.List;

public class SurroundFragment extends GestureBaseFragment {

    @BindView(R.id.rv_index)
    RecyclerView mRvIndex;
    @BindView(R.id.bbb_view)
    BBBView mBBBView;
    @BindView(io.rong.imkit.R.id.rootView)
    ConstraintLayout mRootView;

    /**
     * Stays -1 until the first tap, so the first tap always takes the new-selection branch.
     */
    private int selectedIndex = -1;//上次选择的
    /**
     * True whenever no segment may play; the handler drops queued segment messages while it is
     * set.
     */
    private boolean stopped = true;
    /**
     * Set when hiding the page interrupted playback, so that onPageShown knows to restart it.
     */
    private boolean paused2;
    /**
     * True between startPlayback and its delayed runnable, so a tap on the selected item during
     * those 800 ms stops playback instead of starting it again.
     */
    private boolean pendingStart;
    /**
     * Segment list of the selected item; the handler indexes into it with each message's arg1.
     */
    private List<SurroundDataInfo> currentData;//环绕数据
    private List<SurroundItem> items;
    private SurroundAdapter adapter;
    private AnimatorSet animatorSet;
    /**
     * The last levels sent to the device; each update overwrites them, with 0 when the device is
     * not in subtype group D.
     */
    private int leftValue, rightValue;
    Unbinder unbinder;
    /**
     * Message code for "play the segment at arg1". Both the start runnable and the end of each
     * segment post it.
     */
    private int startMessage = 100;
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == startMessage) {
                if (stopped)
                    return;
                int index = msg.arg1;
                // An index past the last segment restarts playback, so the pattern loops with an
                // 800 ms pause at levels 0,0. For example, with 3 segments, arg1 values 0, 1 and 2
                // play and 3 restarts.
                if (index < currentData.size()) {
                    SurroundDataInfo dataInfo = currentData.get(index);
                    playSegment(dataInfo, index);
                } else {
                    startPlayback();
                }
            }
        }
    };

    private void initView() {
        mRvIndex.setLayoutManager(new GridLayoutManager(activity, 3));

        adapter = new SurroundAdapter();
        mRvIndex.setAdapter(adapter);

        SpaceItemDecoration decoration = new SpaceItemDecoration
                .Builder(activity)
                .setSpaceResId(R.dimen.dp_18)
                .setColorResId(R.color.transparent)
                .build();
        mRvIndex.addItemDecoration(decoration);

        // stopPlayback restores this same 50,50 display, so the idle view looks the same before
        // and after playback.
        mBBBView.setValues(50, 50);

        //获取actionBar高度
        TypedArray ta = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float actionBarSize = ta.getDimension(0, 0);
        ta.recycle();
        //动态设置列表的上边距
        ConstraintSet set = new ConstraintSet();
        set.clone(mRootView);
        TransitionManager.beginDelayedTransition(mRootView);
        // Places the grid below the action bar and the status bar; for example, 168 px + 72 px
        // gives a 240 px top margin. beginDelayedTransition animates the change.
        set.setMargin(R.id.rv_index, ConstraintSet.TOP, (int) (actionBarSize + ScreenUtils.getStatusBarHeight()));
        set.applyTo(mRootView);
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // Shows zero levels during the delay before the first segment.
        mBBBView.setValues(0, 0);
        pendingStart = true;
        final int startDelay = 800;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flags clear only when the delay has elapsed, so stopped stays true during
                // the wait and pendingStart covers that time instead.
                pendingStart = false;
                stopped = false;
                paused2 = false;
                int index = 0;
                Message message = new Message();
                message.what = startMessage;
                message.arg1 = index;
                handler.sendMessage(message);
            }
        }, startDelay);
    }

    private void loadData() {
        List<List<SurroundDataInfo>> list = new ArrayList<>();
        items = new ArrayList<>();
        // Only the length of this array is used, to decide how many items are built; the resource
        // ids come from the typed array below.
        int[] images = activity.getResources().getIntArray(R.array.surround_image);
        int[][][] dataList = ParamTable.phases;
        // Each phase in the table becomes one pattern and each of its rows one segment, so every
        // row needs at least five ints.
        for (int i = 0; i < dataList.length; i++) {
            int[][] data = dataList[i];
            List<SurroundDataInfo> infoList = new ArrayList<>();
            for (int j = 0; j < data.length; j++) {
                int[] param = data[j];
                SurroundDataInfo info = new SurroundDataInfo(param[0], param[1], param[2], param[3], param[4]);
                infoList.add(info);
            }
            list.add(infoList);
        }
        TypedArray imageArray = activity.getResources().obtainTypedArray(R.array.surround_image);
        for (int index = 0; index < images.length; index++) {
            int image = imageArray.getResourceId(index, 0);
            // The item index serves as both image index and phase index, so the table must have at
            // least as many phases as there are images, or list.get throws.
            SurroundItem item = new SurroundItem(image, list.get(index), false);
            items.add(item);
        }
        imageArray.recycle();
        adapter.setList(items);
    }

    private void setListeners() {
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A different item: stop whatever is playing, make the tapped item the only selected one,
        // and start its pattern from segment 0.
        if (selectedIndex != position) {
            stopPlayback();//取消之前的播放
            selectedIndex = position;
            for (SurroundItem item : items) {
                item.setSelected(false);
            }
            SurroundItem item = items.get(position);
            boolean select = item.isSelected();
            // All items were just cleared, so this always ends with the tapped item selected.
            item.setSelected(!select);
            items.set(position, item);
            adapter.notifyDataSetChanged();
            currentData = item.getDataList();
            startPlayback();
        } else {
            // The same item again: toggle its selection, then start if playback is fully idle and
            // otherwise stop, so a tap during the start delay cancels the pending start.
            SurroundItem item = items.get(position);
            boolean select = item.isSelected();
            item.setSelected(!select);
            items.set(position, item);
            adapter.notifyDataSetChanged();
            if (!pendingStart && stopped) {
                startPlayback();
            } else {
                stopPlayback();
            }
        }
    }

    private void onRightAnimationUpdate(ValueAnimator animation) {
        if (!isViewActive())
            return;
        rightValue = (int) animation.getAnimatedValue();
        mBBBView.setRightValue(rightValue);
        // The view still shows the animated level, but devices outside subtype group D receive 0
        // on this channel.
        if (!DeviceHelper.getInstance().isSubTypeGroupD()) {
            rightValue = 0;
        }
        DeviceController.getInstance().updatePwm(rightValue,"surround");
    }

    private void onLeftAnimationUpdate(ValueAnimator animation) {
        if (!isViewActive())
            return;
        leftValue = (int) animation.getAnimatedValue();
        mBBBView.setLeftValue(leftValue);
        if (!DeviceHelper.getInstance().isSubTypeGroupD()) {
            leftValue = 0;
        }
        DeviceController.getInstance().updateDualPwm(leftValue);
    }

    private void playSegment(SurroundDataInfo dataInfo, int index) {
        int duration = dataInfo.getDuration();
        int motor1Start = dataInfo.getMotor1Start();
        int motor1End = dataInfo.getMotor1End();
        int motor2Start = dataInfo.getMotor2Start();
        int motor2End = dataInfo.getMotor2End();
        // Both channels run together with linear steps over the segment duration; for example, 0
        // to 100 over 1000 ms passes about 50 at 500 ms.
        ValueAnimator rightValueAnimator = ValueAnimator.ofInt(motor1Start, motor1End);
        rightValueAnimator.addUpdateListener(animation -> onRightAnimationUpdate(animation));
        ValueAnimator leftValueAnimator = ValueAnimator.ofInt(motor2Start, motor2End);
        leftValueAnimator.addUpdateListener(animation -> onLeftAnimationUpdate(animation));
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(leftValueAnimator, rightValueAnimator);
        // The end of a segment posts index + 1 rather than calling playSegment directly, so
        // clearing the handler queue breaks the chain.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                Message message = new Message();
                message.what = startMessage;
                message.arg1 = index + 1;
                handler.sendMessage(message);
            }
        });
        animatorSet.start();
    }


    private void stopPlayback() {
        pendingStart = false;
        // Set before the cancel below, because cancelling still runs onAnimationEnd, and the
        // handler must then ignore the message it queues.
        stopped=true;
        leftValue=0;
        rightValue=0;
        mBBBView.setValues(50,50);
        // Removes both a pending start runnable and any queued segment message.
        handler.removeCallbacksAndMessages(null);
        if(animatorSet!=null){
            animatorSet.cancel();
        }
        DeviceController.getInstance().stopWithQueue();
    }

    @Override
    protected boolean isViewActive() {
        // Also reports inactive while paused is set, so animator updates then leave the view and
        // the device alone.
        return super.isViewActive() && !paused;
    }

    @Override
    protected boolean isFloatViewEnabled() {
        return false;
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Acts only on running playback. stopPlayback leaves paused2 set, so onPageShown restarts
        // the selected pattern from segment 0.
        if (!paused2 && !stopped) {
            paused2 = true;
            stopPlayback();
        }
    }


    @Override
    public void onPageShown() {
        super.onPageShown();
        // paused2 stays true through the start delay; the start runnable clears it.
        if (paused2) {
            startPlayback();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_surround, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: loadData fills the adapter that initView creates, and setListeners
        // attaches to that adapter.
        initView();
        loadData();
        setListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the running segment, and the next one its end queues, before unbind clears the
        // bound views.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is handled here; showing the page again is left to onPageShown.
        if (hidden) {
            onPageHidden();
        }
    }

}
