/*
 * Lets the user pick the alarm ring from a list and, on devices whose alarm version is not
 * VERSION_1, one of three ring strengths. Each choice is saved to AlarmSettings and played on the
 * device at once. The ring index is 1-based while adapter rows are 0-based, so every crossing
 * between them adds or subtracts one. initView reads currentRingIndex, which only initData takes
 * from the intent, and initListener needs the adapter that initView creates, so they must run in
 * that order. Back returns the chosen ring to the caller.
 */
package com.quanolin.alarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vt.magicmotion.R;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.dream.widget.QQQView;
import com.quanolin.manager.DeviceController;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.ActivityUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.ToyDevice;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import v2.AlarmSettings;
import v2.RingListLoader;

import java.util.ArrayList;
import java.util.List;

public class AlarmRingActivity extends BaseActivity {

    @BindView(com.v.magicmotion.R.id.title_layout_wrapper) RelativeLayout mTitleLayoutWrapper;
    @BindView(R.id.back) ImageView mBack;
    @BindView(butterknife.R.id.title) TextView mTitle;
    @BindView(com.v.magicmotion.R.id.rv_rings) RecyclerView mRvRings;
    @BindView(com.v.magicmotion.R.id.mStrengthView) QQQView mSeekBar;
    @BindView(com.v.magicmotion.R.id.strength_layout) RelativeLayout mStrengthLayout;
    /**
     * 1-based ring number, defaulting to 1 when the intent carries none or initView runs before
     * initData.
     */
    private int currentRingIndex = 1;
    /**
     * Strength factor 0.4F, 0.7F or 1.0F as produced by indexToStrength; it is read from settings
     * only when the strength bar is shown.
     */
    private float ringStrength;
    private int deviceVersion;
    private RingsAdapter adapter;
    public static final String EXTRA_CURRENT_RING_INDEX = "CURRENT_RING_INDEX";

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_alarm_ring;
    }

    @Override
    protected void initAfterView() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(com.v.magicmotion.R.string.mm_alarm_ring);
        mTitle.setTextColor(Color.WHITE);
        mBack.setColorFilter(Color.WHITE);
        RingListLoader ringListLoader = new RingListLoader(this);
        deviceVersion = DeviceHelper.getInstance().getAlarmVersion();
        adapter = new RingsAdapter(ringListLoader.getRingNames());
        mRvRings.setAdapter(adapter);
        mRvRings.setLayoutManager(new LinearLayoutManager(this));
        // Converts the 1-based ring to a row: ring 3 marks and scrolls to row 2.
        adapter.setSelectedIndex(currentRingIndex - 1);
        mRvRings.smoothScrollToPosition(currentRingIndex - 1);
        // Version-1 devices get no strength choice; applyRingToDevice makes the same check and
        // ignores ringStrength for them.
        if (deviceVersion == ToyDevice.AlarmVersion.VERSION_1.version) {
            mStrengthLayout.setVisibility(View.GONE);
        } else {
            mStrengthLayout.setVisibility(View.VISIBLE);
            ringStrength = AlarmSettings.getInstance().getRingStrength();
            mSeekBar.setCurrentItem(strengthToIndex(ringStrength));
        }
        OverScrollDecoratorHelper.setUpOverScroll(mRvRings, 0);
    }

    @Override
    protected void initPresenter() {
        ActivityUtils.setStatusBar(this, 0, mTitleLayoutWrapper);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        this.currentRingIndex = intent.getIntExtra(EXTRA_CURRENT_RING_INDEX, 1);
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClicked);
        mSeekBar.setOnCurrentItemListener(this::onStrengthChanged);
        adapter.setOnRingSelectedListener(this::onRingSelected);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }
    private void onStrengthChanged(int i) {
        ringStrength = indexToStrength(i);
        AlarmSettings.getInstance().setRingStrength(ringStrength);
        applyRingToDevice();
    }

    private void onRingSelected(int i) {
        // Adapter position back to the 1-based index: row 0 saves ring 1.
        currentRingIndex = i + 1;
        AlarmSettings.getInstance().setRingIndex(currentRingIndex);
        applyRingToDevice();
    }

    /**
     * i is the request code handed back to the caller's onActivityResult; ringIndex is the 1-based
     * ring to preselect.
     */
    public static void startForResult(Activity activity, int i, int ringIndex) {
        Intent intent = new Intent(activity, AlarmRingActivity.class);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_CURRENT_RING_INDEX, ringIndex);
        activity.startActivityForResult(intent, i);
    }

    /**
     * On a VERSION_1 device only the ring number is sent. Otherwise each stored byte array is
     * copied, counting positions within that array. Bytes at positions 2, 7, 12 and so on are
     * multiplied by ringStrength and truncated. The unsigned bytes at 3, 8, 13 and so on, taken
     * before scaling, are added into one checksum over all arrays. Example: at 0.4, a byte of 100
     * at position 2 becomes 40, and bytes of 10 and 20 at positions 3 and 8 give a checksum of 30.
     * Scaling uses the signed byte, so 0xC8 (-56) becomes -22.
     */
    private void applyRingToDevice() {
        if (deviceVersion == ToyDevice.AlarmVersion.VERSION_1.version) {
            DeviceController.getInstance().testAlarm(currentRingIndex);
            return;
        }
        List<byte[]> data = new ArrayList<>();
        List<byte[]> buf = AlarmSettings.getInstance().getRingData(currentRingIndex - 1);
        int checksum = 0;
        for (int i = 0; i < buf.size(); i++) {
            byte[] bytes = buf.get(i);
            byte[]   buffer = new byte[bytes.length];
            // In each 5-byte group, byte 3 is summed into the checksum and byte 2 is scaled by the strength
            for (int j = 0; j < bytes.length; j++) {
                if ((j + 2) % 5 == 0) {
                    checksum += bytes[j] & 0xFF;
                }
                if ((j + 3) % 5 == 0) {
                    buffer[j] = (byte) (bytes[j] * ringStrength);
                } else {
                    buffer[j] = bytes[j];
                }
            }
            data.add(buffer);
        }
        // The running test alarm is stopped before the new ring data is sent.
        DeviceController.getInstance().stopTestAlarm();
        DeviceController.getInstance().testAlarm2(data, checksum);
    }

    /**
     * Always reports RESULT_OK with the 1-based ring under the key ringIndex, even when nothing
     * changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.putExtra("ringIndex", currentRingIndex);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Exact float comparison matches only 0.4F and 0.7F as indexToStrength returns them; every
     * other value, 1.0F included, maps to item 3.
     */
    private int strengthToIndex(float strength) {
        if (strength == 0.4F) {
            return 1;
        } else if (strength == 0.7F) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Index 1, and any index other than 2 or 3, gives the lowest strength, 0.4F.
     */
    private float indexToStrength(int index) {
        switch (index) {
            case 2:
                return 0.7F;
            case 3:
                return 1.0F;
            default:
            case 1:
                return 0.4F;

        }
    }

    interface RingSelectListener {
        void onClick(int i);
    }

    class RingsAdapter extends RecyclerView.Adapter<RingsAdapter.Holder> {

        private ArrayList<String> ringNames;
        private int selectedIndex = 0;
        private RingSelectListener listener;

        public RingsAdapter(ArrayList<String> ringNames) {
            this.ringNames = ringNames;
        }

        /**
         * Clicking the row already selected, or clicking before a listener is set, does nothing.
         * The listener runs before selectedIndex changes, and notifyDataSetChanged then rebinds
         * every row so the mark moves.
         */
        private void onItemClick(int position, View view) {
            if (listener !=null && selectedIndex != position) {
                listener.onClick(position);
                selectedIndex = position;
                notifyDataSetChanged();
            }
        }

        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(com.v.magicmotion.R.layout.item_ring, parent, false));
        }

        public void setOnRingSelectedListener(RingSelectListener listener) {
            this.listener = listener;
        }

        /**
         * No redraw is requested here, so the new row takes effect at the next bind.
         */
        public void setSelectedIndex(int i) {
            this.selectedIndex = i;
        }

        @Override
        public int getItemCount() {
            return ringNames.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.tvName.setText(ringNames.get(position));
            holder.itemView.setSelected(selectedIndex == position);
            holder.ivSelect.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
            // The click handler is replaced on every bind and captures this position.
            ViewClickThrottle.setDefaultThrottledClick(holder.itemView, view -> onItemClick(position, view));
        }

        /**
         * ButterKnife.bind fills both fields from the row view through the generated Holder
         * binding.
         */
        class Holder extends RecyclerView.ViewHolder {

            @BindView(com.v.magicmotion.R.id.name) TextView tvName;
            @BindView(com.v.magicmotion.R.id.select) ImageView ivSelect;
            public Holder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
