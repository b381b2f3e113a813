/*
 * Shows a playlist in a bottom sheet sized from the screen, keeping the highlighted row in step
 * with selectedIndex. setPlayers hands the list and starting index to the adapter. A row tap or
 * selectNext moves the highlight, and a tap also reports the position through
 * OnSelectClickListener. The adapter is created in initView, so setPlayers and selectNext need
 * that to have run first.
 */
package com.quanolin.secretTalk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.secretTalk.adapter.PlayListAdapter;
import com.quanolin.secretTalk.PlayListItem;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.bottomdialog.BaseBottomSheetDialog;

import java.util.List;

public class PlayerListBottomDialog extends BaseBottomSheetDialog {

    @BindView(R.id.rv_list)
    RecyclerView mRvPlayerList;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private PlayListAdapter mPlayListAdapter;

    private List<PlayListItem> players;

    private int selectedIndex;

    private OnSelectClickListener selectListener;

    public PlayerListBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getPeekHeight() {
        // Peek height is 45% of screen height, truncated to int; a 2000 px screen gives 900.
        return (int) (ScreenUtils.getScreenHeight() * 0.45);
    }

    @Override
    public int getDialogWidth() {
        return (int) (ScreenUtils.getScreenWidth()*0.92);
    }

    public void selectNext(){
        // Wraps to the first row after the last: index 4 of 5 items gives 0. The list must be set
        // and non-empty, because a size of 0 makes the remainder throw ArithmeticException.
        selectedIndex = (selectedIndex+1)%players.size();
        mPlayListAdapter.setSelectedIndex(selectedIndex);
    }

    public void setPlayers(List<PlayListItem> players,int selectedIndex){
        this.players = players;
        mPlayListAdapter.setSelectedIndex(selectedIndex);
        mPlayListAdapter.setList(this.players);
        this.selectedIndex = selectedIndex;
    }

    public void setOnSelectClickListener(OnSelectClickListener selectClickListener){
        selectListener = selectClickListener;
    }

    @Override
    public void initView(View view) {
        mPlayListAdapter = new PlayListAdapter();
        // Close taps go through ViewClickThrottle before dismissing the dialog.
        ViewClickThrottle.setDefaultThrottledClick(mIvClose,v->{
            onCloseClick(v);
        });
        mRvPlayerList.setLayoutManager(new LinearLayoutManager(context));
        mRvPlayerList.setAdapter(mPlayListAdapter);

        mPlayListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onItemClick(adapter,view1,position);
        });
    }

    private void onCloseClick(View v){
        dismiss();
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View v, int position){
        // The listener is told before the highlight moves; with no listener set, only the
        // highlight and selectedIndex change.
        if(selectListener!=null){
            selectListener.onSelect(position);
        }
        mPlayListAdapter.setSelectedIndex(position);
        selectedIndex = position;
    }



    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_list;
    }

    public interface OnSelectClickListener {
        void onSelect(int index);
    }
}
