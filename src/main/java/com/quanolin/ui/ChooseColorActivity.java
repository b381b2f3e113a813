/*
 * Screen that lets the user pick a primary and a secondary theme colour in three ways and applies
 * each choice at once through SkinHelper. A radio group switches between three panels: a two-level
 * preset list, a pair of hex text fields with an apply button, and two colour pickers with alpha
 * seek bars. Every path that changes a colour writes the shared firstColor and secondColor strings
 * and then passes both to applyTheme. The outer adapter makes one row per preset group and builds
 * a grid adapter for each row. A cell click is routed back up with its group and position.
 */
package com.quanolin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.vt.magicmotion.R;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.CircularImageView;
import com.quanolin.widget.ColorPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择主题色
 */
public class ChooseColorActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.title_right_text)
    TextView mTitleRightText;
    @BindView(com.v.magicmotion.R.id.switchTheme)
    RadioGroup mSwitchTheme;
    @BindView(com.v.magicmotion.R.id.rvTheme)
    RecyclerView mRvTheme;
    @BindView(com.v.magicmotion.R.id.firstThemeColor)
    TextInputEditText mEtFirstThemeColor;
    @BindView(com.v.magicmotion.R.id.secondThemeColor)
    TextInputEditText mEtSecondThemeColor;
    @BindView(com.v.magicmotion.R.id.tvTheme)
    TextView mTvTheme;
    @BindView(com.v.magicmotion.R.id.colorPickerView)
    ColorPickerView mColorPickerView;
    @BindView(com.v.magicmotion.R.id.btnApply)
    Button mBtnApply;
    @BindView(com.v.magicmotion.R.id.tvSecondTheme)
    TextView mTvSecondTheme;
    @BindView(com.v.magicmotion.R.id.secondColorPickerView)
    ColorPickerView mSecondColorPickerView;
    @BindView(com.v.magicmotion.R.id.rb_device)
    RadioButton mRbDevice;
    @BindView(com.v.magicmotion.R.id.rb_color)
    RadioButton mRbColor;
    @BindView(com.v.magicmotion.R.id.rb_picker)
    RadioButton mRbPicker;
    @BindView(com.v.magicmotion.R.id.gameFlowLayout)
    Flow mGameFlowLayout;
    @BindView(com.v.magicmotion.R.id.menuFlowLayout)
    Flow mFlowLayout;
    @BindView(com.v.magicmotion.R.id.ivB)
    CircularImageView mIvB;
    @BindView(com.v.magicmotion.R.id.ivC)
    CircularImageView mIvC;
    @BindView(com.v.magicmotion.R.id.ivD)
    CircularImageView mIvD;
    @BindView(com.v.magicmotion.R.id.ivE)
    CircularImageView mIvE;
    @BindView(com.v.magicmotion.R.id.ivF)
    CircularImageView mIvF;
    @BindView(com.v.magicmotion.R.id.colorInputGroup)
    Group mColorInputGroup;
    @BindView(com.v.magicmotion.R.id.colorPickerGroup)
    Group mColorPickerGroup;
    @BindView(com.v.magicmotion.R.id.first_alpha_seek_bar)
    SeekBar mFirstAlphaSeekBar;
    @BindView(com.v.magicmotion.R.id.second_alpha_seek_bar)
    SeekBar mSecondAlphaSeekBar;

    /**
     * Current primary colour as a #-prefixed hex string; it is null until initData reads a stored
     * value or the user chooses one.
     */
    private String firstColor;
    /**
     * Secondary counterpart of firstColor, kept in the same string form and always passed together
     * with it to applyTheme.
     */
    private String secondColor;

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.choose_color_activity;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText("更换主题色");

        mIvB.setSelected(true);
        mIvC.setSelected(true);
        mIvD.setSelected(true);
        mIvE.setSelected(true);
        mIvF.setSelected(true);

        // The adapter keeps the same map and title list that initData fills, not copies, so
        // presets added there appear once the list is redrawn.
        themeAdapter = new ThemeAdapter(this, themeGroups, groupTitles);
        mRvTheme.setAdapter(themeAdapter);
        mRvTheme.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Reads the stored primary and secondary colour entries from the skin library's user
        // theme; either may be null, and then the matching field and picker are left unchanged.
        skin.support.content.res.ColorState firstColorEntry = skin.support.content.res.SkinCompatUserThemeManager.get()
                .getColorState(com.v.magicmotion.R.color.colorPrimary);
        skin.support.content.res.ColorState second_theme_color = skin.support.content.res.SkinCompatUserThemeManager.get()
                .getColorState(com.v.magicmotion.R.color.second_theme_color);
        // Color.parseColor throws IllegalArgumentException on text it cannot read; the empty catch
        // swallows it, so a bad stored primary also skips the secondary lookup, while the preset
        // lists below are still filled.
        try {
            if (firstColorEntry != null) {
                firstColor = firstColorEntry.getColorDefault();
                mColorPickerView.setCurrentColor(Color.parseColor(firstColor));
            }
            if (second_theme_color != null) {
                secondColor = second_theme_color.getColorDefault();
                mSecondColorPickerView.setCurrentColor(Color.parseColor(secondColor));
            }
        } catch (Exception e) {

        }


        // 主配色
        mainThemes.add(new ThemeColor("#FF3EDBD5", "#FFDD5061", "SMV15-泡泡浴"));
        mainThemes.add(new ThemeColor("#FFF87089", "#FFE3E3DF", "SMV18-莲悦"));
        mainThemes.add(new ThemeColor("#FFDD5061", "#FFF0C6CB", "Sundi/Nyx/Umi"));
        mainThemes.add(new ThemeColor("#FFF52D79", "#FFFFD9E8", "火烈鸟"));
        mainThemes.add(new ThemeColor("#FFD50032", "#FF101820", "ODV系列"));
        mainThemes.add(new ThemeColor("#FFEA5C90", "#FFFFE4EE", "小V二代"));
        mainThemes.add(new ThemeColor("#FFFD4F7E", "#FFFFD949", "粒子/暖男(默认)"));
        mainThemes.add(new ThemeColor("#FFF15BB5", "#FFFFD949", "精灵"));
        mainThemes.add(new ThemeColor("#FFFF7677", "#FFFFCC52", "小V三代"));
        // Stored under key 0 to go with the title added next; the adapter looks groups up by row
        // index, so each key must match a position in groupTitles, 0 then 1 and so on.
        themeGroups.put(0, mainThemes);
        groupTitles.add("最终版");
        purpleThemes.add(new ThemeColor("#FF8545FF", "#FFFFD949", "默认(紫色)"));
        purpleThemes.add(new ThemeColor("#FFD845FF", "#FFFFD949", "玫红"));
        purpleThemes.add(new ThemeColor("#FFF15BB5", "#FFFFD949", "配色1"));
        purpleThemes.add(new ThemeColor("#FF06D6A0", "#FFFFD949", "配色2"));
        purpleThemes.add(new ThemeColor("#FF4361EE", "#FFFFD949", "配色3"));
        purpleThemes.add(new ThemeColor("#FFFF0054", "#FFFFD949", "配色4"));
        purpleThemes.add(new ThemeColor("#FF55DDE0", "#FFFE5F55", "配色5"));
        purpleThemes.add(new ThemeColor("#FF4361EE", "#FF10FFCB", "配色6"));
        //bug1
        bugThemes.add(new ThemeColor("#FFF87089", "#FFE3E3DF", "SMV18-莲悦-bug"));
        bugThemes.add(new ThemeColor("#FFF8BED6", "#FFF3EAA1", "SMV23-圣代粉-bug"));
        bugThemes.add(new ThemeColor("#FFD50032", "#FFF3EAA1", "SMV23-红代粉-bug"));
        bugThemes.add(new ThemeColor("#FFD50032", "#FF101820", "ODV系列-bug"));
        bugThemes.add(new ThemeColor("#FFA7E6D7", "#FFDD5061", "SMV15泡泡浴-bug"));

        // 设备色
        deviceThemes.add(new ThemeColor("#3F4A75", "#677BCF", "粒子"));
        deviceThemes.add(new ThemeColor("#D34899", "#FFBCD9", "精灵"));
        deviceThemes.add(new ThemeColor("#EA5C90", "#FFE4EE", "小V二代"));
        deviceThemes.add(new ThemeColor("#FF7677", "#FFCC52", "小V三代"));
        deviceThemes.add(new ThemeColor("#F52D79", "#FFD9E8", "火烈鸟"));
        deviceThemes.add(new ThemeColor("#333333", "#DD5061", "墨月/幻唇/黑客"));
        deviceThemes.add(new ThemeColor("#DD5061", "#F0C6CB", "Sundi/Nyx/Umi"));
        deviceThemes.add(new ThemeColor("#93E8D3", "#DBFBF3", "泡泡鱼"));
        deviceThemes.add(new ThemeColor("#F8AAB6", "#FFE1E1", "莲悦"));
        deviceThemes.add(new ThemeColor("#7A2CA9", "#EED2FF", "暖男"));
        // 配色1
        colorSet1Themes.add(new ThemeColor("#FB5854", "#FFB7B5", "配色1-1"));
        colorSet1Themes.add(new ThemeColor("#FDAE4D", "#FDD84D", "配色1-2"));
        colorSet1Themes.add(new ThemeColor("#56C53A", "#A7F043", "配色1-3"));
        colorSet1Themes.add(new ThemeColor("#72E3F0", "#BAF8FF", "配色1-4"));
        colorSet1Themes.add(new ThemeColor("#5B7DF8", "#B4C4FF", "配色1-5"));
        colorSet1Themes.add(new ThemeColor("#AB5CFF", "#DBB9FF", "配色1-6"));
        colorSet1Themes.add(new ThemeColor("#FF6BD1", "#FFBEEB", "配色1-7"));

        // 配色2
        colorSet2Themes.add(new ThemeColor("#FB5854", "#FDD84D", "配色2-1"));
        colorSet2Themes.add(new ThemeColor("#FDAE4D", "#FDD84D", "配色2-2"));
        colorSet2Themes.add(new ThemeColor("#56C53A", "#FDD84D", "配色2-3"));
        colorSet2Themes.add(new ThemeColor("#72E3F0", "#FDD84D", "配色2-4"));
        colorSet2Themes.add(new ThemeColor("#5B7DF8", "#FDD84D", "配色2-5"));
        colorSet2Themes.add(new ThemeColor("#AB5CFF", "#FDD84D", "配色2-6"));
        colorSet2Themes.add(new ThemeColor("#FF6BD1", "#FDD84D", "配色2-7"));

    }

    private List<ThemeColor> mainThemes = new ArrayList<>();
    private List<ThemeColor> purpleThemes = new ArrayList<>();
    private List<ThemeColor> bugThemes = new ArrayList<>();
    private List<ThemeColor> deviceThemes = new ArrayList<>();
    private List<ThemeColor> colorSet1Themes = new ArrayList<>();
    private List<ThemeColor> colorSet2Themes = new ArrayList<>();
    private List<String> groupTitles = new ArrayList<>();
    /**
     * Preset groups keyed by row index and shared with ThemeAdapter, whose row count is this map's
     * size.
     */
    private Map<Integer, List<ThemeColor>> themeGroups = new HashMap<>();
    private ThemeAdapter themeAdapter;

    @Override
    protected void initListener() {

        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mBtnApply, this::onApplyClick);
        mSwitchTheme.setOnCheckedChangeListener(this::onThemeSwitched);


        // Only onColorSelected changes the theme; onColorPicked just logs. Integer.toHexString
        // renders the ARGB int without leading zeros, so an opaque pick such as 0xFF3EDBD5 becomes
        // #FF3EDBD5.
        mColorPickerView.setColorPickerListener(new ColorPickerView.OnColorPickerListener() {
            @Override
            public void onColorPicked(int pickedColor) {
                String color = "#" + Integer.toHexString(pickedColor).toUpperCase();
                Log.d("TAG", "onColorPicked: " + color);
            }

            @Override
            public void onColorSelected(int pickedColor) {
                firstColor = "#" + Integer.toHexString(pickedColor).toUpperCase();
                mTvTheme.setText("主题色:" + firstColor);

                applyTheme(firstColor, secondColor);
            }
        });

        mSecondColorPickerView.setColorPickerListener(new ColorPickerView.OnColorPickerListener() {
            @Override
            public void onColorPicked(int pickedColor) {
                String color = "#" + Integer.toHexString(pickedColor).toUpperCase();
                Log.d("TAG", "onColorPicked: " + color);
            }

            @Override
            public void onColorSelected(int pickedColor) {
                secondColor = "#" + Integer.toHexString(pickedColor).toUpperCase();
                mTvSecondTheme.setText("辅助色:" + secondColor);
                applyTheme(firstColor, secondColor);
            }
        });
        // Progress becomes the alpha byte of firstColor through withAlpha; e.g. progress 128 on
        // #FF3EDBD5 gives #803EDBD5. The result is written back, so later moves replace the alpha
        // again rather than stacking on it.
        mFirstAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Does nothing while firstColor is null.
                if (firstColor == null) {
                    return;
                }
                firstColor = withAlpha(firstColor, progress);
                applyTheme(firstColor, secondColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same alpha rule for secondColor; e.g. progress 5 on #FFCC52 gives #05FFCC52.
        mSecondAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same rule as the first seek bar: does nothing while secondColor is null.
                if (secondColor == null) {
                    return;
                }
                secondColor = withAlpha(secondColor, progress);
                applyTheme(firstColor, secondColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // themeAdapter is assigned only in initView, so that must have run before this. A tap
        // first moves the tick to the tapped cell, then copies both colours of that preset and
        // applies them.
        themeAdapter.setOnItemClickListener(new ThemeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThemeColor data, int groupIndex, int position) {
                themeAdapter.setSelection(groupIndex, position);
                firstColor = data.firstColor;
                secondColor = data.secondColor;
                applyTheme(firstColor, secondColor);
            }
        });
    }

    /**
     * Only the alpha pair is set: in #AARRGGBB the two digits after '#' are replaced; a #RRGGBB
     * colour gets it added in front.
     */
    private String withAlpha(String color, int progress) {
        // A 9-character value drops '#AA' and a 7-character one drops '#'; e.g. #FF3EDBD5 keeps
        // 3EDBD5. Any other length keeps everything after the first character.
        String rgb = color.length() == 9 ? color.substring(3) : color.substring(1);
        return "#" + toHexByte(progress) + rgb;
    }

    /**
     * Pads or clamps a seek-bar value to two lowercase hex digits: 5 gives 05, 200 gives c8, and
     * any value whose hex is longer than two digits, such as 300 (12c) or a negative number,
     * becomes ff.
     */
    private String toHexByte(int progress) {
        String hex = Integer.toHexString(progress);
        if (hex.length() != 2) {
            if (hex.length() == 1) {
                hex = "0" + hex;
            } else {
                hex = "ff";
            }
        }
        return hex;
    }

    /**
     * 返回按钮点击
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * The trimmed text gets '#' prepended when none appears anywhere ("3EDBD5" becomes "#3EDBD5");
     * text that is not #RRGGBB or #AARRGGBB hex is ignored.
     */
    private void onApplyClick(View v) {
        // Both fields must pass the check; if either fails, the method returns and the stored
        // colours and theme stay unchanged, with no message shown.
        String first = mEtFirstThemeColor.getText().toString().trim();
        String second = mEtSecondThemeColor.getText().toString().trim();
        // contains is used rather than startsWith, so text with a '#' elsewhere, like 3E#DBD5,
        // gets no prefix and then fails isValidHexColor.
        if (!first.contains("#")) {
            first = "#" + first;
        }
        if (!second.contains("#")) {
            second = "#" + second;
        }
        if (!isValidHexColor(first) || !isValidHexColor(second)) {
            return;
        }
        firstColor = first;
        secondColor = second;
        applyTheme(firstColor, secondColor);
    }

    /**
     * Hides the keyboard on every switch, then shows only the panel whose radio id is checked; an
     * id matching none of the three hides all panels. The device list is refreshed so that presets
     * added to the shared map appear.
     */
    private void onThemeSwitched(RadioGroup group, int checkedId) {
        ScreenUtils.hideSoftInput(mEtFirstThemeColor);
        if (checkedId == com.v.magicmotion.R.id.rb_device) {
            themeAdapter.notifyDataSetChanged();
        }
        mRvTheme.setVisibility(checkedId == com.v.magicmotion.R.id.rb_device ? View.VISIBLE : View.GONE);
        mColorInputGroup.setVisibility(checkedId == com.v.magicmotion.R.id.rb_color ? View.VISIBLE : View.GONE);
        mColorPickerGroup.setVisibility(checkedId == com.v.magicmotion.R.id.rb_picker ? View.VISIBLE : View.GONE);
    }


    /**
     * The length check applies only with a leading '#', but the pattern also requires '#', so a
     * bare 3EDBD5 returns false too. #12345 fails on length, and #GG0000 passes the length check
     * but fails the pattern.
     */
    private boolean isValidHexColor(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // 支持 #RRGGBB 和 #AARRGGBB 格式
        if (str.startsWith("#")) {
            if (str.length() != 7 && str.length() != 9) {
                return false;
            }
        }
        return str.matches("#[0-9a-fA-F]+");
    }

    /**
     * Launches this screen from the given Context with a plain explicit intent.
     */
    public static void start(Context context) {
        Intent intent;
        intent = new Intent(context, ChooseColorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initAfterView() {

    }

    /**
     * Every colour change goes through here with both current strings, so changing one colour
     * reapplies the other as it stands.
     */
    private void applyTheme(String firstColor, String secondColor) {
        SkinHelper.applyTheme(firstColor, secondColor);
    }

    /**
     * Outer list with one row per preset group, each row holding a title and its own five-column
     * grid of swatches. The selection is kept here as a group index plus an item index because
     * each row's grid adapter is rebuilt on every bind.
     */
    public static class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {
        private final Context context;
        private Map<Integer, List<ThemeColor>> groups;
        private List<String> titles;
        /**
         * Both default to 0, so before any tap the first swatch of the first group shows the tick.
         */
        private int selectedGroup, selectedItem;

        public ThemeAdapter(Context context, Map<Integer, List<ThemeColor>> groups, List<String> titles) {
            this.context = context;
            this.groups = groups;
            this.titles = titles;
        }

        /**
         * Redraws all rows, which rebuilds every grid adapter and passes the item index only to
         * the row of the selected group.
         */
        public void setSelection(int group, int position) {
            this.selectedGroup = group;
            this.selectedItem = position;
            notifyDataSetChanged();
        }

        // 声明接口
        interface OnItemClickListener {
            void onItemClick(ThemeColor data, int groupIndex, int position);
        }

        // 声明一个 OnItemClickListener 接口类型的成员变量
        private OnItemClickListener itemClickListener;

        @Override
        public int getItemCount() {
            // Rows are counted from the map's size, while binding reads keys 0 to size - 1 and
            // titles by the same index; a gap in the keys gives a null list and so an empty grid,
            // and a short title list throws.
            return groups == null ? 0 : groups.size();
        }

        // 实现 setOnItemClickListener 方法
        public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Turns a cell index into the preset object using the row's list captured at bind time;
         * nothing happens if no listener is set.
         */
        private void notifyItemClicked(List data, int group, int position) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((ThemeColor) data.get(position), group, position);
            }
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // 分组标题
            List data = groups.get(position);
            holder.mTvAuthor.setText(titles.get(position));
            // 主题色
            ThemeItemAdapter itemAdapter = new ThemeItemAdapter(data);
            holder.mRvAuthor.setAdapter(itemAdapter);
            if (selectedGroup == position)
                itemAdapter.setSelectedPosition(selectedItem);

            holder.mRvAuthor.setLayoutManager(new GridLayoutManager(context, 5));
            // The lambda captures this bind's row index and list, so a cell tap reports the group
            // it was drawn in.
            itemAdapter.setOnItemClickListener((int itemPosition) -> notifyItemClicked(data, position, itemPosition));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.v.magicmotion.R.layout.adapter_theme_author_item, parent, false);
            return new ViewHolder(itemView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(com.v.magicmotion.R.id.tvAuthor)
            TextView mTvAuthor;
            @BindView(com.v.magicmotion.R.id.rvAuthor)
            RecyclerView mRvAuthor;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Grid of swatch cells for one group. Each cell shows the preset name, its two colours as
     * backgrounds, and a tick if it is the selected position; -1 means no cell is selected.
     */
    public static class ThemeItemAdapter extends RecyclerView.Adapter<ThemeItemAdapter.ViewHolder> {
        private List<ThemeColor> themes;
        private int selectedPosition = -1;
        private final int itemWidth;

        public ThemeItemAdapter(List<ThemeColor> themes) {
            this.themes = themes;
            int spanCount = 5;
            // Five cells share the screen width minus 60 dp; e.g. if dpToPx(60) is 180 on a
            // 1080-pixel screen, each cell is (1080 - 180) / 5 = 180 pixels wide.
            itemWidth = (ScreenUtils.getScreenWidth() - (int) SkinHelper.dpToPx(60)) / spanCount;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return themes == null ? 0 : themes.size();
        }

        // 声明接口
        interface OnItemClickListener {
            void onItemClick(int position);
        }

        // 声明一个 OnItemClickListener 接口类型的成员变量
        private OnItemClickListener itemClickListener;


        // 实现 setOnItemClickListener 方法
        public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        private void notifyItemClicked(int position, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ThemeColor themeColor = themes.get(position);
            holder.mDeviceSupport.setText(themeColor.name);
            holder.mIvSelect.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            // Color.parseColor accepts #RRGGBB and #AARRGGBB, so presets in either form render;
            // any other text would throw here.
            holder.mViewFirst.setBackgroundColor(Color.parseColor(themeColor.firstColor));
            holder.mViewSecond.setBackgroundColor(Color.parseColor(themeColor.secondColor));

            // The click listener is set again on each bind with the current position, so a
            // recycled cell reports its new index.
            ViewClickThrottle.setDefaultThrottledClick(holder.itemView, v -> notifyItemClicked(position, v));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.v.magicmotion.R.layout.adapter_theme_item, parent, false);
            return new ViewHolder(itemView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(com.v.magicmotion.R.id.viewFirst)
            TextView mViewFirst;
            @BindView(com.v.magicmotion.R.id.viewSecond)
            TextView mViewSecond;
            @BindView(com.v.magicmotion.R.id.deviceSupport)
            TextView mDeviceSupport;
            @BindView(com.v.magicmotion.R.id.ivSelect)
            ImageView mIvSelect;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Inflating with the parent RecyclerView gives RecyclerView layout params, which
                // the cast relies on; the width is fixed to the owning adapter's itemWidth before
                // the views are bound.
                ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.width = itemWidth;
                itemView.setLayoutParams(lp);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * One preset: a primary and a secondary hex string plus a display name. Its private fields are
     * read directly by the activity and both adapters, which Java allows inside one top-level
     * class.
     */
    class ThemeColor {
        private String firstColor;
        private String secondColor;
        private String name;

        public ThemeColor(String firstColor, String secondColor, String name) {
            this.firstColor = firstColor;
            this.secondColor = secondColor;
            this.name = name;
        }
    }
}
