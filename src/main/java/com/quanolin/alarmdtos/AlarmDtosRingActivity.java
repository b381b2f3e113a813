/*
 * Shows a list of ring names, lets the user pick one, and hands the chosen index back to the
 * launching screen as a result. The starting index arrives as an intent extra, is read into shared
 * state, and is used to preselect and scroll to that row. The adapter reports each tap on a
 * different row back to the activity. The activity then sends that index to the device
 * controller's testAlarmDtos. The hooks rely on an order: initData must run before initView for
 * the preselection to apply, and initView before initListener because only initView creates the
 * adapter.
 */
package com.quanolin.alarmdtos;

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

import com.v.magicmotion.R;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.manager.DeviceController;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.ActivityUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import v2.RingListLoader;

import java.util.ArrayList;

public class AlarmDtosRingActivity extends BaseActivity {

    /**
     * Intent extra key for the ring index to preselect; initData falls back to 0 when it is
     * absent.
     */
    public static final String EXTRA_CURRENT_RING_INDEX = "CURRENT_RING_INDEX";

    @BindView(R.id.rv_rings)
    RecyclerView mRvRings;
    @BindView(com.vt.magicmotion.R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(R.id.title_layout_wrapper)
    RelativeLayout mTitleLayoutWrapper;

    /**
     * Chosen ring index shared by the hooks: it starts from the launch extra, is replaced on each
     * new row pick, and is returned under "ringIndex" from onBackPressed.
     */
    private int currentIndex = 0;
    private RingsAdapter ringsAdapter;

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Reached only from the adapter when a row other than the current one is tapped, so the same
     * index is never sent twice in a row.
     */
    private void onRingSelected(int position) {
        currentIndex = position;
        DeviceController.getInstance().testAlarmDtos(currentIndex);
    }

    /**
     * The caller receives the chosen index in its onActivityResult under this requestCode;
     * setPackage limits the intent to this app's own package.
     */
    public static void launch(Activity activity, int requestCode, int currentIndex) {
        final Intent intent = new Intent(activity, AlarmDtosRingActivity.class);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_CURRENT_RING_INDEX, currentIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_dtos_ring;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(R.string.mm_alarm_ring);
        mTitle.setTextColor(Color.WHITE);
        mBack.setColorFilter(Color.WHITE);

        RingListLoader ringsLoader = new RingListLoader(this);
        // The number of names loaded follows the ring count stored for the current device's MAC,
        // so the list length depends on that stored value.
        String deviceMac = DeviceHelper.getInstance().getMac();
        int currentRingSize = AlarmPreferences.INSTANCE.getRingSize2(deviceMac);
        ringsAdapter = new RingsAdapter(ringsLoader.loadRingNames(currentRingSize));
        mRvRings.setAdapter(ringsAdapter);
        mRvRings.setLayoutManager(new LinearLayoutManager(this));

        // currentIndex must already hold the launch extra here. setSelectedPosition does not
        // notify, but it still takes effect because the adapter was only just attached and no rows
        // have been bound yet.
        ringsAdapter.setSelectedPosition(currentIndex);
        mRvRings.smoothScrollToPosition(currentIndex);

        // vertical over-scroll effect
        OverScrollDecoratorHelper.setUpOverScroll(mRvRings, 0);

    }

    @Override
    protected void initAfterView() {
    }

    @Override
    protected void initPresenter() {
        ActivityUtils.setStatusBar(this, 0, mTitleLayoutWrapper);
    }

    @Override
    protected void initData() {
        currentIndex = getIntent().getIntExtra(EXTRA_CURRENT_RING_INDEX, 0);
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackButtonClicked);
        // ringsAdapter is created in initView; if this hook ran first it would still be null here.
        ringsAdapter.setOnRingClickListener(this::onRingSelected);
    }

    /**
     * Both the title back button and system back end here, so the result is always RESULT_OK with
     * the latest index, even when nothing was changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.putExtra("ringIndex", currentIndex);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Holds the ring names and a single selected position; each row shows whether it is selected
     * through its selected state and the check image.
     */
    class RingsAdapter extends RecyclerView.Adapter<RingsAdapter.Holder> {

        private int selectedPosition = 0;
        private ArrayList<String> ringNames;
        private RingClickListener listener;

        public RingsAdapter(ArrayList<String> ringNames) {
            this.ringNames = ringNames;
        }

        /**
         * Taps are ignored when no listener is set or when the row is already selected. For
         * example, with row 2 selected, tapping 2 does nothing, while tapping 4 calls
         * listener.onClick(4), sets the selection to 4, and rebinds every row.
         */
        private void onItemClicked(int position, View view) {
            if (listener != null && selectedPosition != position) {
                listener.onClick(position);
                selectedPosition = position;
                // A full rebind is needed because two rows change at once: the old row must hide
                // its image and the new one must show it.
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ring, parent, false));
        }

        public void setOnRingClickListener(RingClickListener listener) {
            this.listener = listener;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getItemCount() {
            return ringNames.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.tvName.setText(ringNames.get(position));
            holder.itemView.setSelected(selectedPosition == position);
            // INVISIBLE rather than GONE keeps the image's space, so row layouts stay the same
            // whether selected or not.
            holder.ivSelect.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
            // The click handler is replaced on every bind and captures the position at bind time;
            // this holds because the name list never changes after construction.
            ViewClickThrottle.setDefaultThrottledClick(holder.itemView,
                    (view) -> onItemClicked(position, view));
        }

        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.name)
            TextView tvName;
            @BindView(R.id.select)
            ImageView ivSelect;

            public Holder(@NonNull View itemView) {
                super(itemView);
                // Fills tvName and ivSelect through the generated Holder_ViewBinding.
                ButterKnife.bind(this, itemView);
            }

        }
    }

    interface RingClickListener {
        void onClick(int position);
    }
}
