/*
 * Shows a bottom-sheet grid of scene patterns with a strength slider, and stores the chosen mode,
 * on/off switch and strength through ConfigStore. onInitView runs the setup in order: it finds the
 * views, loadSettings builds the items and adapter from stored config, initView attaches the
 * adapter and slider and registers the sensor receiver, and bindListeners wires the buttons and
 * item clicks. Taps and the public nextMode, selectCurrent and deselectCurrent methods all change
 * the shared mode index and items list, then call adapter.setSelectedIndex to redraw. Sensor
 * broadcasts turn a float into a speed that is pushed to the selected cell as a partial payload
 * update.
 */
package com.quanolin.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.bean.Constants;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.manager.DeviceController;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.OnCloseListener;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.UserPreferences;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.MaskableImageView;
import com.quanolin.widget.MoveImageView;
import com.quanolin.widget.dialogfragment.BaseBottomSheetDialog;
import com.quanolin.widget.itemDecoration.SpaceItemDecoration;
import com.quanolin.widget.view.AAAView;
import com.quanolin.widget.view.NNNView;

import model.SceneItem;
import app.pattern.PatternTable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SceneDialogFragment extends BaseBottomSheetDialog {

    private static final String TAG = SceneDialogFragment.class.getSimpleName();
    private static final byte[][] SCENE_DATA = PatternTable.patterns;
    /**
     * Lower and upper speed bounds; speedValue starts at the upper bound, which gives a normalized
     * speed of 1.
     */
    private static final int[] SPEED_RANGE = new int[]{20, 250};
    private boolean switchOn = false;
    private int mode = 0;
    private int strength = 100;
    private int speedValue = SPEED_RANGE[1];

    private LinearLayout controlLayout;
    private RecyclerView recyclerView;
    private MaskableImageView reduceButton;
    private SeekBar seekBar;
    private MaskableImageView addButton;
    private TextView enterButton;
    private View markView;

    private List<SceneItem> items;
    private SceneAdapter adapter;

    /**
     * Maps the broadcast float to a speed: speedValue = 20 + (int)(230 * (1 - data)), so data 0
     * gives 250, data 0.5 gives 135 and data 1 gives 20, then divides by 250 for 1.0, 0.54 or
     * 0.08. Full speed is always applied; any slower speed is applied only when the connected
     * device type is type_changeSpeed. Only the cell at the current mode index is refreshed.
     */
    private BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.ACTION_SENSOR_DATA_RECEIVED.equals(action)) {
                float data = intent.getFloatExtra(Constants.EXTRA_DATA, 0f);
                speedValue = SPEED_RANGE[0] + (int) ((SPEED_RANGE[1] - SPEED_RANGE[0]) * (1 - data));
                float speed = speedValue * 1f / SPEED_RANGE[1];
                if (speed == 1) {
                    adapter.updateSpeed(mode, speed);
                } else {
                    if (DeviceController.getInstance().getDeviceType() == ConnectionType.type_changeSpeed) {
                        adapter.updateSpeed(mode, speed);
                    }
                }
            }


        }
    };


    public SceneDialogFragment() {
    }

    /**
     * Each slider change, including ones caused by setProgress from the plus and minus buttons,
     * copies the progress into strength and persists it as a string.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            strength = progress;
            new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH, String.valueOf(strength));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private OnCloseListener closeListener;


    /**
     * Grid adapter with three cell kinds: position 0 is a moving-image cell, the last position may
     * be a 3D-model cell, and the rest are pattern cells. selectedIndex starts at -1, so no cell
     * is highlighted until setSelectedIndex is called.
     */
    static class SceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        LayoutInflater inflater;
        private final Animation moveAnim;
        private List<SceneItem> items;
        private int selectedIndex = -1;
        private Context context;
        private final int TYPE_FOLLOW = 1;
        private final int TYPE_ITEM = 2;
        private final int TYPE_MODEL_3D = 3;

        private float speed = 1f;

        /**
         * Cells are square with a side of 18.67% of the screen width, for example (int)(1080 *
         * 0.1867) = 201 px.
         */
        public SceneAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            itemSize = (int) (ScreenUtils.getScreenWidth() * 0.1867);
            moveAnim = AnimationUtils.loadAnimation(context, R.anim.move_left);
        }

        /**
         * Forwards only the position; the view argument is not used, and nothing happens if no
         * listener is set.
         */
        private void onItemClick(int position, View view) {
            if (clickListener != null) {
                clickListener.onSelected(position);
            }
        }

        /**
         * Rebinds every cell, because both the previously highlighted cell and the new one must
         * change.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        /**
         * The speed is held in one adapter field and sent only to the cell at mode through the
         * SPEED_PAYLOAD marker, so the cell adjusts its speed without a full rebind.
         */
        public void updateSpeed(int mode, float speed) {
            this.speed = speed;
            // 通知特定项更新
            notifyItemChanged(mode, SPEED_PAYLOAD);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        private String SPEED_PAYLOAD = "SPEED";

        /**
         * When the speed payload is present, a pattern or moving-image cell only updates its
         * speed. In every other case, and always for the 3D cell, the base class falls through to
         * the full onBindViewHolder below.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (getItemViewType(position) == TYPE_ITEM) {
                GifViewHolder gifViewHolder = (GifViewHolder) holder;
                if (payloads.contains(SPEED_PAYLOAD)) {
                    gifViewHolder.gifView.setSpeed(speed);
                } else {
                    super.onBindViewHolder(holder, position, payloads);
                }
            } else if (getItemViewType(position) == TYPE_FOLLOW) {
                MoveViewHolder moveViewHolder = (MoveViewHolder) holder;
                if (payloads.contains(SPEED_PAYLOAD)) {
                    moveViewHolder.moveView.setSpeed(speed);
                } else {
                    super.onBindViewHolder(holder, position, payloads);
                }
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        /**
         * Reads items.size(), so setData must be called first. The last cell becomes the 3D type
         * only while the menu key is 1 and the device is in sub-type group D, the same test
         * loadSettings uses to decide whether the last pattern is listed.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_FOLLOW;
            }
            if (position == items.size() - 1) {
                boolean checkIs2In1Scene = UserPreferences.getInstance().getMenuKey() == 1
                        && DeviceHelper.getInstance().isSubTypeGroupD();
                if (checkIs2In1Scene) {
                    return TYPE_MODEL_3D;
                }

            }
            return TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOLLOW) {
                View view = inflater.inflate(R.layout.float_grid_scence_follow, parent, false);
                return new MoveViewHolder(view);
            }else if (viewType == TYPE_ITEM) {
                View view = inflater.inflate(R.layout.float_grid_scence_item, parent, false);
                return new GifViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.float_grid_scence_3d, parent, false);
                return new ModelViewHolder(view);
            }

        }

        private final int itemSize;

        /**
         * Keeps the caller's list rather than a copy, so the fragment's changes to items are seen
         * on the next rebind.
         */
        public void setData(List<SceneItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        OnItemClickListener clickListener;

        public void setOnItemClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Selected cells take the primary skin color and animate only if their item is active.
         * Unselected cells are greyed or stopped. The click lambda captures the position at bind
         * time, and the full rebind from setSelectedIndex keeps it current.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position) {
            int itemType = getItemViewType(position);
            SceneItem sceneItem = items.get(position);

            if (itemType == TYPE_FOLLOW) {
                MoveViewHolder moveViewHolder = (MoveViewHolder) holder;
                moveViewHolder.moveView.setImageResource(R.mipmap.eidolon_ear5);
                moveViewHolder.moveView.setMoveImageResource(R.mipmap.eidolon_ear5);
                if (selectedIndex == position) {
                    moveViewHolder.moveView.setColorFilter(SkinHelper.getPrimaryColor());
                    // A selected follow cell is paused when its item is not active, so the
                    // fragment's switch state controls the motion.
                    moveViewHolder.moveView.setPaused(!sceneItem.isActive());
                } else {
                    moveViewHolder.moveView.setPaused(true);
                    moveViewHolder.moveView.setColorFilter(context.getResources().getColor(R.color.color_333));
                }
            } else if (itemType == TYPE_ITEM) {
                GifViewHolder gifViewHolder = (GifViewHolder) holder;
                gifViewHolder.gifView.setLevel(sceneItem.getLevel());
                if (selectedIndex == position) {
                    if (sceneItem.isActive()) {
                        gifViewHolder.gifView.startAnimation();
                    } else {
                        gifViewHolder.gifView.resetLineColor();
                    }
                } else {
                    gifViewHolder.gifView.stopAnimation();
                }
            } else if (itemType == TYPE_MODEL_3D) {
                ModelViewHolder modelViewHolder = (ModelViewHolder) holder;
                if (selectedIndex == position) {
                    modelViewHolder.modelView.setColorFilter(SkinHelper.getPrimaryColor());
                    // The 3D model is scaled only when selected; an unselected 3D cell keeps its
                    // last scale and only changes color.
                    modelViewHolder.modelView.setScale(0.5f);
                    if (sceneItem.isActive()) {
                        modelViewHolder.modelView.startAnimation();
                    } else {
                        modelViewHolder.modelView.stopAnimation();
                    }
                } else {
                    modelViewHolder.modelView.setColorFilter(context.getResources().getColor(R.color.color_333));
                }
            }

            // Throttled so rapid repeated taps do not toggle the switch several times.
            ViewClickThrottle.setDefaultThrottledClick(holder.itemView, v -> onItemClick(position, v));
        }


        /**
         * Pattern cell: draws the item's level with a 2-unit line and is sized to the square
         * itemSize.
         */
        class GifViewHolder extends RecyclerView.ViewHolder {
            NNNView gifView;

            public GifViewHolder(@NonNull View itemView) {
                super(itemView);
                gifView = itemView.findViewById(R.id.item_model_gif);
                gifView.setLineWidth(2);
                ViewGroup.LayoutParams params = gifView.getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                gifView.setLayoutParams(params);
            }

        }

        /**
         * First-position cell showing the same moving image resource for both layers.
         */
        class MoveViewHolder extends RecyclerView.ViewHolder {
            MoveImageView moveView;

            public MoveViewHolder(@NonNull View itemView) {
                super(itemView);
                moveView = itemView.findViewById(R.id.item_model_follow);

                ViewGroup.LayoutParams params = moveView.getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                moveView.setLayoutParams(params);
            }

        }

        class ModelViewHolder extends RecyclerView.ViewHolder {
            AAAView modelView;

            public ModelViewHolder(@NonNull View itemView) {
                super(itemView);
                modelView = itemView.findViewById(R.id.aaaView);
                ViewGroup.LayoutParams params = modelView.getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                modelView.setLayoutParams(params);

            }
        }

        public interface OnItemClickListener {
            void onSelected(int position);
        }
    }

    /**
     * 仅在模式 0 和 5 时显示标识
     */
    private void updateMarkVisibility(int position) {
        // Mode 0 or 5 shows the mark; any other mode hides it.
        markView.setVisibility(position == 0 || position == 5 ? View.VISIBLE : View.GONE);
    }

    /**
     * Expects the stored mode and strength to be decimal integer strings, since Integer.parseInt
     * throws on anything else. Builds one SceneItem per pattern, dropping the last pattern unless
     * the 2-in-1 condition holds. A stored mode past the end falls back to 0: with 7 items, stored
     * mode 7 becomes 0. Only the item at mode starts active, and only if the switch was stored as
     * on.
     */
    private void loadSettings() {
        // 加载配置
        switchOn = Boolean.parseBoolean(new ConfigStore().get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH));
        mode = Integer.parseInt(new ConfigStore().get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE));
        strength = Integer.parseInt(new ConfigStore().get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH));

        // The adapter is created here, so this must run before initView attaches it and
        // bindListeners sets its click listener.
        adapter = new SceneAdapter(getActivity());

        items = new ArrayList<>();
        boolean checkIs2In1Scene = UserPreferences.getInstance().getMenuKey() == 1
                && DeviceHelper.getInstance().isSubTypeGroupD();
        int size = checkIs2In1Scene ? SCENE_DATA.length : SCENE_DATA.length - 1;
        mode = mode >= size ? 0 : mode;
        for (int i = 0; i < size; i++) {
            items.add(new SceneItem(mode == i && switchOn, SCENE_DATA[i]));
        }
        adapter.setData(items);
        adapter.setSelectedIndex(mode);
        updateMarkVisibility(mode);
    }

    /**
     * Builds the filter, then does nothing if the fragment has no activity. On Android 13 and
     * later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from being delivered.
     */
    private void registerSensorReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
        if (getActivity() == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(sensorReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(sensorReceiver, filter);
        }
    }


    private void bindListeners() {
        reduceButton.setOnClickListener(this::decreaseStrength);
        addButton.setOnClickListener(this::increaseStrength);
        ViewClickThrottle.setDefaultThrottledClick(enterButton, this::onEnterClick);

        adapter.setOnItemClickListener(this::onItemSelected);
    }

    /**
     * Steps strength down by 10 and stops at 0; for example 5 becomes 0. The seek bar's listener
     * also stores the value if the progress changed.
     */
    private void decreaseStrength(View v) {
        strength -= 10;
        if (strength <= 0) strength = 0;
        seekBar.setProgress(strength);
        new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH, String.valueOf(strength));
    }

    /**
     * Steps strength up by 10 and stops at 100; for example 95 becomes 100.
     */
    private void increaseStrength(View v) {
        strength += 10;
        if (strength >= 100) strength = 100;
        seekBar.setProgress(strength);
        new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH, String.valueOf(strength));
    }

    private void onEnterClick(View v) {
        dismiss();
    }

    /**
     * Tapping position 0 always turns the switch on. Tapping the current non-zero mode toggles it,
     * and tapping any other position turns it on. For example, with mode 2 and the switch on,
     * tapping 2 turns it off, while tapping 3 turns it on with mode 3. Only the tapped item's
     * state is written; the state of the previous item is left as it was.
     */
    private void onItemSelected(int position) {
        switchOn = position > 0 && mode == position ? !switchOn : true;
        mode = position;
        items.get(mode).setSelected(switchOn);
        new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH, String.valueOf(switchOn));
        new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE, String.valueOf(position));
        updateMarkVisibility(position);
        adapter.setSelectedIndex(position);
    }

    private void initView() {
        // Three-column grid with 10dp transparent spacing between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        SpaceItemDecoration sp = new SpaceItemDecoration.Builder(getActivity())
                .setSpaceResId(com.chad.library.R.dimen.dp_10)
                .setColorResId(R.color.transparent).build();
        recyclerView.addItemDecoration(sp);

        seekBar.setProgress(strength);
        seekBar.setOnSeekBarChangeListener(seekListener);

        // Control strip background: primary skin color with a corner radius of 33.
        Drawable background = DrawableUtils.createCornerDrawable(33, 0, 0,
                SkinHelper.getPrimaryColor());
        controlLayout.setBackground(background);
        registerSensorReceiver();
    }

    /**
     * Advances mode and wraps it by the scene count, which depends on the 2-in-1 condition; with 8
     * scenes, mode 7 becomes 0. The switch and mode are written to config even before the view
     * exists. Items are rebuilt only when their count no longer matches, for example after the
     * device condition changes, and the rebuild uses the current switchOn field.
     */
    public void nextMode() {
        mode++;
        boolean checkIs2In1Scene = UserPreferences.getInstance().getMenuKey() == 1
                && DeviceHelper.getInstance().isSubTypeGroupD();
        int sceneSize = checkIs2In1Scene ? SCENE_DATA.length : SCENE_DATA.length - 1;
        mode = mode % sceneSize;
        new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH, "true");
        new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE, String.valueOf(mode));
        // Before onInitView has run, items is null, so only the stored config changes.
        if (items == null) return;
        if (sceneSize != items.size()) {
            items.clear();
            for (int i = 0; i < sceneSize; i++) {
                items.add(new SceneItem(mode == i && switchOn, SCENE_DATA[i]));
            }
        }
        updateMarkVisibility(mode);
        items.get(mode).setSelected(true);
        adapter.setSelectedIndex(mode);
    }

    /**
     * Marks the current mode's item active and redraws; this does nothing before the view is set
     * up.
     */
    public void selectCurrent() {
        if (items == null) return;
        items.get(mode).setSelected(true);
        adapter.setSelectedIndex(mode);
    }


    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Marks the current mode's item inactive while keeping it highlighted, which pauses its
     * animation.
     */
    public void deselectCurrent() {
        if (items == null) return;
        items.get(mode).setSelected(false);
        adapter.setSelectedIndex(mode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerSensorReceiver in initView.
        getActivity().unregisterReceiver(sensorReceiver);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The close callback runs before the base dismissal handling.
        if (closeListener != null) {
            closeListener.onClose();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onInitView(View view) {
        recyclerView = view.findViewById(R.id.scence_gridview);
        controlLayout = view.findViewById(R.id.control_ll);
        reduceButton = view.findViewById(R.id.control_reduce);
        seekBar = view.findViewById(R.id.seekbar);
        addButton = view.findViewById(R.id.control_add);
        enterButton = view.findViewById(R.id.dialog_enter_bt);
        markView = view.findViewById(R.id.markView);

        loadSettings();

        initView();
        bindListeners();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.floating_scence_layout;
    }

}
