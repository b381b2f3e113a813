/*
 * Shows songs with artwork, title, artist and a pause indicator whose selected state follows
 * DeviceStateHelper.isPlaying for the current song. With no songs, it still reports one item: a
 * placeholder with a default image and blank text. Play-state changes are sent as the
 * PLAY_STATE_CHANGED payload, which refreshes only the pause indicator. updatePlayingPosition
 * sends it to both the new row and the previously playing row, then records the new position.
 */
package com.quanolin.music;

import android.content.Context;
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
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.MaskableImageView;

import java.util.ArrayList;
import java.util.List;

import music.DeviceStateHelper;

public class MusicPlayerAdapter extends RecyclerView.Adapter<MusicPlayerAdapter.ViewHolder> {

    public static final String PLAY_STATE_CHANGED = "play_state_changed";

    private final Context context;
    private ArrayList<Song> songs = new ArrayList<>();

    private OnMusicItemClickListener itemClickListener;

    private int playingPosition = 0;

    public MusicPlayerAdapter(Context context) {
        this.context = context;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MusicPlayerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_music_player_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            if (!songs.isEmpty()) {
                Song song = songs.get(position);
                holder.mAlbumname.setText(song.title);
                holder.mAlbumname.setSelected(true);
                holder.mArtistname.setText(song.artistName);
                holder.mArtistname.setSelected(true);
                SongGlideRequest.Builder.from(Glide.with(context), song).placeholder(context).centerCrop().fitCenter().into(holder.mAlbumBg);
                // The indicator is cleared first because the holder may be recycled; only the
                // current song's row turns it on below.
                holder.mPause.setSelected(false);

                // If the holder has no adapter position (-1), songs.get throws. A null current
                // song also throws. The catch below swallows both, leaving the indicator off.
                int pos = holder.getBindingAdapterPosition();
                long selectedSongId = DeviceStateHelper.getCurrentSong().id;
                if (selectedSongId == songs.get(pos).id) {
                    playingPosition = pos;
                    holder.mPause.setSelected(DeviceStateHelper.isPlaying());
                }
            } else {
                // This branch draws the single placeholder row that getItemCount reports when the
                // list is empty.
                holder.mAlbumBg.setImageResource(R.mipmap.icon_music_5);
                holder.mArtistname.setText("");
                holder.mAlbumname.setText("");
            }
            // The click handler is also set on the placeholder, so the listener can receive
            // position 0 when there are no songs.
            ViewClickThrottle.setDefaultThrottledClick(holder.itemView, v -> {
                onItemClick(position, v);
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                // Only PLAY_STATE_CHANGED payloads are handled; the text and artwork are not
                // reloaded.
                if (payload instanceof String && payload.equals(PLAY_STATE_CHANGED)) {
                    if (!songs.isEmpty()) {
                        long selectedSongId = DeviceStateHelper.getCurrentSong().id;
                        if (selectedSongId == songs.get(position).id) {
                            playingPosition = position;
                            holder.mPause.setSelected(DeviceStateHelper.isPlaying());
                        } else {
                            holder.mPause.setSelected(false);
                        }
                    }
                }
            }
        } else {
            // An empty payload list goes through the superclass, which runs the full two-argument
            // bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void onItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public void setItemClickListener(OnMusicItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void updatePlayingPosition(int selectedPosition) {
        // Example: if row 2 is playing and 5 is chosen, rows 5 and 2 are refreshed and
        // playingPosition becomes 5. If 5 is chosen again, only row 5 is refreshed.
        notifyItemChanged(selectedPosition, PLAY_STATE_CHANGED);
        if (selectedPosition != playingPosition) {
            notifyItemChanged(playingPosition, PLAY_STATE_CHANGED);
            playingPosition = selectedPosition;
        }
    }

    public void setSongs(List<Song> songs) {
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 1 when there are no songs, so the placeholder row is shown.
        return songs == null || songs.isEmpty() ? 1 : songs.size();
    }

    @Override
    public long getItemId(int position) {
        // The placeholder row uses id 0.
        return songs.isEmpty() ? 0 : songs.get(position).id;
    }

    public ArrayList<Song> getSongs() {
        // Returns the adapter's own list, not a copy.
        return songs;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This id comes from io.rong.imkit.R, unlike the other fields.
         */
        @BindView(io.rong.imkit.R.id.rootView)
        ConstraintLayout mRootView;
        @BindView(R.id.album_bg)
        ImageView mAlbumBg;
        @BindView(R.id.pause)
        ImageView mPause;
        @BindView(R.id.artistname)
        TextView mArtistname;
        @BindView(R.id.albumname)
        TextView mAlbumname;
        @BindView(R.id.ivMusicLove)
        MaskableImageView mIvMusicLove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

}
