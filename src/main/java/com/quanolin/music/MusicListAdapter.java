/*
 * Shows songs in a RecyclerView and highlights the song that DeviceStateHelper reports as current;
 * in select mode each row also shows a checkbox. setSongs copies songs into an internal list.
 * Selection is stored as song ids, so it survives view recycling, and getSelectedSongs maps those
 * ids back to songs. Outside select mode, clicks go to the OnMusicItemClickListener; in select
 * mode they toggle the song's id. Moving the playing highlight uses Boolean payloads, so only the
 * highlight is redrawn, not the text and artwork.
 */
package com.quanolin.music;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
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
import com.quanolin.music2.glide.SongGlideRequest;
import com.quanolin.music2.model.Song;
import com.quanolin.skin.SkinHelper;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import java.util.ArrayList;
import java.util.List;

import music.DeviceStateHelper;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {

    private static final String TAG = "MusicListAdapter";

    private final Context context;
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Ids stay here across setSongs and setSelectMode calls; getSelectedSongs returns only ids
     * that are still in songs.
     */
    private ArrayList<Long> selectedIds = new ArrayList<>();
    private boolean selectMode;

    private OnMusicItemClickListener itemClickListener;

    /**
     * Set during a full bind when the current song is bound, and by updatePlayingItem, so the old
     * row can be un-highlighted later.
     */
    private int playingPosition = 0;

    public MusicListAdapter(Context context) {
        this.context = context;
        // getItemId returns the song id, so stable ids depend on each song in the list having a
        // distinct id.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MusicListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_music_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    // These songs cannot be selected in select mode
    private boolean isLockedSong(String name) {
        // Matches the exact title only; a null title is never locked.
        return "Chic Funk".equals(name) || "Dance Soulmate".equals(name) || "Gentle Rain".equals(name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            // With no songs, getItemCount is 0, so this guard only stops a bind on stale
            // positions.
            if (!songs.isEmpty()) {
                Song song = songs.get(position);
                holder.mTvAlbumName.setText(song.title);
                holder.mTvAlbumArtist.setText(song.artistName + " - " + song.albumName);
                holder.mIvSelectMusic.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                Song currentSong = DeviceStateHelper.getCurrentSong();
                boolean selected = currentSong != null && currentSong.id == song.id;
                if (selected) {
                    playingPosition = position;
                }
                holder.mTvAlbumName.setSelected(selected);
                holder.mTvAlbumArtist.setSelected(selected);
                // 4f / 100 gives an alpha of 0.04 applied to the primary colour; the same
                // expression is used in the payload bind below.
                holder.mMusicItemBox.setBackgroundColor(selected ? SkinHelper.applyAlpha(SkinHelper.getPrimaryColor(), 4f / 100) : context.getResources().getColor(R.color.transparent));
                if (selectMode) {
                    if (isLockedSong(song.title)) {
                        holder.mIvSelectMusic.setBackgroundResource(R.drawable.baseline_block_24);
                    } else {
                        holder.mIvSelectMusic.setBackgroundResource(R.drawable.selecter_check_box_bg);
                    }
                    // A recycled holder may show another row's state, so the checkbox is always
                    // reset from selectedIds.
                    holder.mIvSelectMusic.setSelected(selectedIds.contains(song.id));
                }
                if (holder.mIvMusicAlbumLogo != null) {
                    SongGlideRequest.Builder.from(Glide.with(context), song).centerCrop().fitCenter().into(holder.mIvMusicAlbumLogo);
                }

                // The lambda captures the position and song at bind time, not at click time.
                ViewClickThrottle.setDefaultThrottledClick(holder.itemView, v -> onItemClick(song, holder, position, v));
            }
        } catch (Exception e) {
            // If binding fails, the error is logged and the row keeps whatever it showed before
            // the failure.
            Log.e(TAG, "Failed to bind song at position " + position, e);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only Boolean payloads, which come from updatePlayingItem, are handled: they update the
        // highlight and skip reloading text and artwork. An empty payload list falls back to the
        // full bind.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Boolean) {
                    boolean selected = (Boolean) payload;
                    holder.mTvAlbumName.setSelected(selected);
                    holder.mTvAlbumArtist.setSelected(selected);
                    holder.mMusicItemBox.setBackgroundColor(selected ? SkinHelper.applyAlpha(SkinHelper.getPrimaryColor(), 4f / 100) : context.getResources().getColor(R.color.transparent));
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void onItemClick(Song song, ViewHolder holder, int position, View v) {
        if (itemClickListener != null) {
            // Toggling selection happens inside the listener null check, so with no listener set,
            // clicks do nothing even in select mode.
            if (selectMode) {
                if (!isLockedSong(song.title)) {
                    if (holder.mIvSelectMusic.isSelected()) {
                        holder.mIvSelectMusic.setSelected(false);
                        // Because id is a long, remove resolves to remove(Object) and deletes that
                        // id value; it does not remove by index.
                        selectedIds.remove(songs.get(position).id);
                    } else {
                        holder.mIvSelectMusic.setSelected(true);
                        selectedIds.add(songs.get(position).id);
                    }
                }
            } else {
                itemClickListener.onItemClick(position);
            }
        }
    }

    public void updatePlayingItemDelayed(int position) {
        // new Handler() is tied to the calling thread's Looper, so this must be called from a
        // thread that has one; the update runs after 100 ms.
        new Handler().postDelayed(() -> {
            updatePlayingItem(position);
        }, 100);
    }

    private void updatePlayingItem(int position) {
        // The old row is cleared before the new one is set. If both are the same position, for
        // example 3, the row gets false and then true, and payloads apply in that order, so it
        // stays highlighted.
        notifyItemChanged(playingPosition, false);
        notifyItemChanged(position, true);
        playingPosition = position;
    }

    public void setItemClickListener(OnMusicItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public ArrayList<Song> getData() {
        // Returns the adapter's own list; changes made through it bypass notifyDataSetChanged.
        return songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return songs.get(position).id;
    }

    public ArrayList<Song> getSelectedSongs() {
        ArrayList<Song> selectedSongs = new ArrayList<>();
        if (songs != null) {
            for (Song song : songs) {
                // The result follows the order of songs, not the order in which songs were
                // selected.
                if (selectedIds.contains(song.id)) {
                    selectedSongs.add(song);
                }
            }
        }
        return selectedSongs;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.musicItemBox)
        ConstraintLayout mMusicItemBox;
        @BindView(R.id.cbMusic)
        ImageView mIvSelectMusic;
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

}
