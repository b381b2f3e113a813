/*
 * Shows a two-column grid of game tiles and opens the chosen game. onCreateView binds the views
 * and runs initView, which sets up the grid, spacing and clicks and moves the list below the
 * status and action bars. onResume refills the adapter with a fresh game list and marks the
 * fragment resumed, onPause clears that mark, and isViewActive adds the mark to the base class
 * checks.
 */
package com.quanolin.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanolin.game.GameItem;
import com.quanolin.game.GameItemAdapter;
import com.quanolin.ui.DrumKitActivity;
import com.quanolin.ui.SensorGameActivity;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.webgames.WebGamesDetailActivity;
import com.quanolin.widget.itemDecoration.SpaceItemDecoration;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

public class GamesFragment extends GestureBaseFragment {

    private static final String TAG = GamesFragment.class.getSimpleName();
    @BindView(com.v.magicmotion.R.id.rvGame)
    RecyclerView mRvGame;
    @BindView(R.id.rootView)
    ConstraintLayout mRootView;
    Unbinder unbinder;

    private GameItemAdapter adapter;
    private boolean resumed;

    /**
     * Items given a tier (1 and 2 here) open through the web games screen; the others carry an
     * activity class to open directly.
     */
    private List<GameItem> buildGameList() {
        List<GameItem> list = new ArrayList<>();
        list.add(new GameItem(com.v.magicmotion.R.string.game_drum, com.v.magicmotion.R.array.shake_game, DrumKitActivity.class));
        list.add(new GameItem(com.v.magicmotion.R.string.game_sensor, com.v.magicmotion.R.array.sensor_game, SensorGameActivity.class));
        list.add(new GameItem(com.v.magicmotion.R.string.game_bubble, com.v.magicmotion.R.array.bubble_game, 1, WebGamesDetailActivity.class));
        list.add(new GameItem(com.v.magicmotion.R.string.game_guitar, com.v.magicmotion.R.array.guitar_game, 2, WebGamesDetailActivity.class));
        return list;
    }

    private void onGameClicked(int position, GameItem item) {
        // A nonzero tier selects the web detail screen for that tier; otherwise the item's target
        // activity is opened.
        if (item.getTier() != 0) {
            WebGamesDetailActivity.start(activity, item.getTier());
        } else {
            openActivity(item.getTargetClass());
        }
    }

    private void initView() {
        // A span count of 2 lays the tiles out two per row.
        mRvGame.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new GameItemAdapter();
        mRvGame.setAdapter(adapter);
        // Transparent 30dp gaps separate the tiles.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration.Builder(getActivity()).setSpaceResId(com.v.magicmotion.R.dimen.dp_30).setColorResId(com.v.magicmotion.R.color.transparent).build();
        mRvGame.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener((position, item) -> {
            onGameClicked(position, item);
        });

        // Push the list below the status bar and action bar
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Falls back to 0 when the theme has no action bar size; the array is recycled right after
        // reading.
        float top = a.getDimension(0, 0);
        a.recycle();
        ConstraintSet set = new ConstraintSet();
        // Cloning the current constraints first keeps every other constraint when the set is
        // applied.
        set.clone(mRootView);
        androidx.transition.TransitionManager.beginDelayedTransition(mRootView);
        // The margin is status bar height plus action bar size, e.g. 24 + 56 px gives 80 px; the
        // delayed transition begun above animates this change once applyTo commits it.
        set.setMargin(com.v.magicmotion.R.id.rvGame, ConstraintSet.TOP, (int) (ScreenUtils.getStatusBarHeight() + top));
        set.applyTo(mRootView);
    }

    @Override
    protected boolean isViewActive() {
        // Reports active only between onResume and onPause, on top of the base class conditions.
        return super.isViewActive() && !paused && resumed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.v.magicmotion.R.layout.games_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        initView();
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is gone; unbinder is set in onCreateView,
        // which must have run first.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, replacing whatever data the adapter held.
        adapter.setData(buildGameList());
        resumed = true;
    }
}
