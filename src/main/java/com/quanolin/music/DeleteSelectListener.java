/*
 * Connects the delete dialog to MusicDeleter: it holds the activity and the songs selected when
 * the dialog was opened, and deletes them only on confirm.
 */
package com.quanolin.music;

import com.quanolin.widget.bottomdialog.DeleteMusicDialog;

import java.util.List;

import musicfiles.MusicDeleter;

class DeleteSelectListener
        implements DeleteMusicDialog.OnDeleteActionListener {
    final MusicListActivity activity;
    /**
     * A raw list captured from the adapter's selection at click time; later selection changes do
     * not reach it.
     */
    final List songs;

    DeleteSelectListener(MusicListActivity activity,
                         List songs) {
        this.activity = activity;
        this.songs = songs;
    }

    @Override
    public void onConfirm() {
        // 删除选中的歌曲
        MusicDeleter.deleteSongs(activity.context, songs);
    }

    @Override
    public void onCancel() {
        // 取消删除什么都不做
    }
}
