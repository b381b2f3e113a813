/*
 * Lists songs in a RecyclerView and highlights the song that DeviceStateHelper reports as current.
 * A full bind loads album art through SongGlideRequest, fills title and artist, sets the highlight
 * and attaches a throttled click that reports the row's position to the listener. Selection
 * changes go through updateSelection, which sends Boolean payloads so only the highlight of the
 * old and new rows is redrawn, without reloading images. setData copies the given list into the
 * adapter's own list.
 */
package com.quanolin.secretTalk.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.v.magicmotion.R;
import com.quanolin.music2.model.Song;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import java.util.ArrayList;
import java.util.List;

import music.DeviceStateHelper;

/**
 * @Description: 悄悄话音乐列表适配器
 */
public class TalkMusicListAdapter extends RecyclerView.Adapter<TalkMusicListAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Set by updateSelection and also overwritten whenever a full bind finds the current song.
     */
    private int selectedPosition;  // 当前选中的 item

    private OnMusicItemClickListener itemClickListener;

    public TalkMusicListAdapter(Context context) {
        this.context = context;
    }

    /**
     *  局部刷新选择
     */
    private void updateSelection(int position) {
        // The old row is cleared before selectedPosition is overwritten: for selectedPosition 2
        // and position 5, row 2 gets false, row 5 gets true, and selectedPosition becomes 5.
        notifyItemChanged(selectedPosition, false); //取消选择
        notifyItemChanged(position, true); // 启用选择，高亮一次
        selectedPosition = position;
    }

    private void notifyItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Song song = songs.get(position);
        // Any exception in this block is caught and ignored, so a failure part way leaves the
        // row's remaining views as they were from its previous bind.
        try {
            com.quanolin.music2.glide.SongGlideRequest.Builder.from(Glide.with(context), song)
                    .withContext(context)
                    .asBitmap()
                    .build()
                    .into(holder.mIvMusicAlbumLogo);
            holder.mTvAlbumName.setText(song.title);
            holder.mTvAlbumArtist.setText(song.artistName);

            // A row is selected when its song id matches the current song's id.
            boolean isSelected = DeviceStateHelper.getCurrentSong().id == song.id;
            if (isSelected) {
                selectedPosition = position;  // 更新当前选中的 item
            }
            holder.mTvAlbumName.setSelected(isSelected);
            holder.mTvAlbumArtist.setSelected(isSelected);
            holder.mMusicItemBox.setBackgroundColor(context.getResources().getColor(isSelected ? R.color.color_BF71E1 : R.color.transparent));
            // The click reports the position captured at this bind.
            ViewClickThrottle.setDefaultThrottledClick(holder.itemView, v -> {
                notifyItemClick(position, v);
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Each Boolean payload restyles only the text selection state and background, and with
        // several payloads the last Boolean decides; non-Boolean payloads are ignored, and an
        // empty list falls back to the full bind.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Boolean) {
                    boolean isSelected = (boolean) payload;
                    holder.mTvAlbumName.setSelected(isSelected);
                    holder.mTvAlbumArtist.setSelected(isSelected);
                    holder.mMusicItemBox.setBackgroundColor(context.getResources().getColor(isSelected ? R.color.color_BF71E1 : R.color.transparent));

                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_talk_music_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.musicItemBox)
        ConstraintLayout mMusicItemBox;
        @BindView(R.id.ivMusicAlbumLogo)
        ImageView mIvMusicAlbumLogo;
        @BindView(R.id.tvAlbumName)
        TextView mTvAlbumName;
        @BindView(R.id.tvAlbumArtist)
        TextView mTvAlbumArtist;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    public void selectItemDelayed(int position) {
        // Runs updateSelection about 100 ms later on the looper of the calling thread.
        new Handler().postDelayed(() -> {
            updateSelection(position);
        }, 100);
    }

    public void setData(ArrayList<Song> list) {
        // The adapter keeps its own list: clearing then adding copies the elements, and null
        // leaves it empty.
        songs.clear();
        if (list != null) {
            songs.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<Song> getData() {
        // Returns the adapter's internal list itself; changes made through it are not announced to
        // the RecyclerView.
        return songs;
    }


    @Override
    public int getItemCount() {
        return (songs == null) ? 0 : songs.size();
    }

    public void setOnItemClickListener(OnMusicItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnMusicItemClickListener {

        public void onItemClick(int position);

    }
}
