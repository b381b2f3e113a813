/*
 * Shows a bottom sheet that lists ValueLabel options in a vertical RecyclerView, with a title, a
 * negative button and a mark on the selected row. initView creates and wires the adapter, so
 * setData2 must be called after initView. setSelectedIndex does nothing until the adapter holds a
 * list, so it must come after setData2. Tapping a row moves the selection, redraws every row and
 * passes the option to the ItemClickListener, but does not dismiss the sheet. The negative button
 * dismisses the sheet first and then notifies the listener. The setters return this so calls can
 * be chained.
 */
package com.quanolin.widget.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.alarm.bean.ValueLabel;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.bottomdialog.BaseBottomSheetDialog;

import java.util.List;

public class AlarmCommonBottomDialog extends BaseBottomSheetDialog {

    @BindView(R.id.tvDialogNegative)
    TextView mNegative;
    @BindView(R.id.rvItem)
    RecyclerView mRvItem;
    @BindView(R.id.tvModeTitle)
    TextView mTvModeTitle;
    private OptionAdapter adapter;
    private ItemClickListener itemClickListener;

    public AlarmCommonBottomDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_bottom;
    }

    /**
     * Ignored while no list is set. Once items are set, any int is stored, and a value outside
     * 0..size-1, such as -1, leaves no row selected.
     */
    public AlarmCommonBottomDialog setSelectedIndex(int position) {
        if (adapter != null && adapter.getItems() != null) {
            adapter.setSelectedPosition(position);
        }
        return this;
    }

    /**
     * Stores the caller's list reference rather than a copy. Throws NullPointerException if
     * initView has not yet created the adapter.
     */
    public AlarmCommonBottomDialog setData2(List<ValueLabel> data) {
        this.adapter.setData(data);
        return this;
    }

    public AlarmCommonBottomDialog setTitle(String text) {
        mTvModeTitle.setText(text);
        return this;
    }

    public AlarmCommonBottomDialog setNegativeVisibility(int visibility) {
        this.mNegative.setVisibility(visibility);
        return this;
    }

    @Override
    public void initView(View view) {
        this.adapter = new OptionAdapter();
        this.mRvItem.setAdapter(adapter);
        this.mRvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewClickThrottle.setDefaultThrottledClick(mNegative, this::onNegativeClicked);
        // Because this listener is set here, row taps after initView always update the selection.
        adapter.setOnOptionsSelectListener(this::onOptionSelected);
    }

    private void onNegativeClicked(View view) {
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onNegativeClick();
        }
    }

    private void onOptionSelected(ValueLabel option) {
        if (itemClickListener != null) {
            itemClickListener.onOptionSelect(option);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onNegativeClick();

        void onOptionSelect(ValueLabel option);

    }


    private class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

        private List<ValueLabel> items;
        private OptionSelectListener listener;
        /**
         * Starts at 0, so after setData2 the first row shows as selected unless setSelectedIndex
         * changes it.
         */
        private int selectedPosition;

        /**
         * The selection changes only when a listener is set. notifyDataSetChanged rebinds all
         * rows, so the previous row loses its highlight. Example: with rows 0..2 and row 0
         * selected, tapping row 2 sets selectedPosition to 2, hides row 0's icon and shows row
         * 2's.
         */
        private void onItemClicked(int position, View v) {
            if (listener != null) {
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onSelect(items.get(position));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, int pos) {
            holder.nameText.setText(items.get(pos).getLabel());
            holder.itemView.setSelected(selectedPosition == pos);
            holder.selectIcon.setVisibility(selectedPosition == pos ? View.VISIBLE : View.GONE);
            // The click handler keeps the value of pos from bind time. Every change in this
            // adapter goes through notifyDataSetChanged, which rebinds all rows and so refreshes
            // the stored positions.
            ViewClickThrottle.setDefaultThrottledClick(holder.itemView, v -> onItemClicked(pos, v));
        }


        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_common_item, parent, false);
            return new OptionViewHolder(view);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setData(List<ValueLabel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setOnOptionsSelectListener(OptionSelectListener listener) {
            this.listener = listener;
        }

        public List<ValueLabel> getItems() {
            return items;
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            ImageView selectIcon;

            public OptionViewHolder(@NonNull View itemView) {
                super(itemView);
                this.nameText = itemView.findViewById(R.id.name);
                this.selectIcon = itemView.findViewById(R.id.select);
            }

        }
    }

    public interface OptionSelectListener {
        void onSelect(ValueLabel option);
    }
}
