/*
 * Bottom sheet listing the current account's recorded gestures, where an item can be selected,
 * renamed or deleted. onInitView loads the list from the database and hands it to the adapter with
 * the selected position. It shows the empty box when the list has no entries. bindAdapter then
 * forwards item clicks to the listener, renames through an EditNameDialog, and deletes from both
 * the database and the list. Each edit to the gestures list is followed by a matching adapter
 * notification.
 */
package com.quanolin.widget.dialogfragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.handPaint.RhythmListAdapter;
import com.quanolin.database.DatabaseHelper;
import com.quanolin.database.table.GestureData;
import com.quanolin.manager.AccountManager;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;

import java.util.List;

public class RhythmDialog extends BaseBottomSheetDialog {
    
    private RecyclerView recyclerView;
    private RhythmListAdapter adapter;
    private OnRhythmSelectListener listener;
    private List<GestureData> gestures;
    private ConstraintLayout emptyBox;
    /**
     * Kept so that an index set before the view exists can be applied in onInitView.
     */
    private int selectedIndex = 0;
    
    private void bindAdapter() {
        adapter.setOnItemClickListener(new RhythmListAdapter.OnRhythmActionListener() {
            
            @Override
            public void onItemClick(int position) {
                if (null != listener) {
                    listener.onItemSelected(position);
                }
            }
            
            
            @Override
            public void onItemNameClick(int position, String name) {
                String dataId = gestures.get(position).getDataID();
                // The record is reloaded from the database by its id, so the rename is saved on
                // the stored entity and not only on the list item.
                GestureData gestureData = DatabaseHelper.getInstance().getGestureData(dataId);
                EditNameDialog dialog = EditNameDialog.newInstance(EditNameDialog.TYPE_RENAME);
                dialog.setCurrentName(name);
                dialog.setOnClickListener(new EditNameDialog.OnNameEditListener() {
                    @Override
                    public void onSave(String name) {
                        // On success, the database row and the in-memory entry both take the new
                        // name. Items from position to the end are refreshed, e.g. 5 items and
                        // position 2 refresh 3 items.
                        if (gestureData != null) {
                            gestureData.setName(name);
                            DatabaseHelper.getInstance().saveGestureData(gestureData, true);
                            gestures.get(position).setName(name);
                            if (position != gestures.size())
                                adapter.notifyItemRangeChanged(position, gestures.size() - position);
                        } else {
                            LogUtils.log("TAG", "save error ");
                        }
                        
                        // The rename dialog is closed here in both branches, because its own save
                        // button does not close it.
                        dialog.dismiss();
                    }
                    
                    @Override
                    public void onCancel() {
                    
                    }
                });
                if (!dialog.isAdded())
                    dialog.show(getFragmentManager(), "EditNameDialog");
            }
            
            @Override
            public void onDeleteClick(int position) {
                String dataId = gestures.get(position).getDataID();
                if (gestures != null && gestures.size() > position) {
                    // The steps run in order: the record leaves the database, then the list, then
                    // the removal is notified. The later items have shifted up, so they are
                    // refreshed too, e.g. deleting position 1 of 5 leaves 4 and refreshes 3 from
                    // position 1.
                    DatabaseHelper.getInstance().removeGestureData(dataId);
                    gestures.remove(position);
                    adapter.notifyItemRemoved(position);
                    if (position != gestures.size())
                        adapter.notifyItemRangeChanged(position, gestures.size() - position);
                    // The empty box appears again once the last item has been deleted.
                    emptyBox.setVisibility(gestures.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }
    
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Before onInitView there is no adapter, and the stored index is applied when the view is
        // built.
        if (null == adapter) return;
        adapter.setPlayingPosition(index);
    }
    
    public void setListener(OnRhythmSelectListener listener) {
        this.listener = listener;
    }
    
    
    @Override
    public void onInitView(View view) {
        recyclerView = view.findViewById(R.id.rv_rhythm);
        emptyBox = view.findViewById(R.id.emptyBox);
        adapter = new RhythmListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        
        // This requires a current account to be present when the view is built.
        gestures = DatabaseHelper.getInstance().getRecordGestureData(AccountManager.getInstance().getCurrentAccount().getUuuId());
        
        adapter.setData(gestures);
        adapter.setPlayingPosition(selectedIndex);
        // A null or empty list shows the empty box.
        emptyBox.setVisibility(gestures == null || gestures.size() <= 0 ? View.VISIBLE : View.GONE);
        bindAdapter();
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_my_rhythm;
    }
    
    @Override
    public int getHeight() {
        // The height is 60% of the screen, e.g. 1920 px gives 1152. The width keeps the base full
        // width.
        return (int) ((double) ScreenUtils.getScreenHeight() * 0.6);
    }
    
    public interface OnRhythmSelectListener {
        void onItemSelected(int position);
    }
}
