/*
 * Callback that receives the adapter position of a clicked song row.
 */
package com.quanolin.music;

public interface OnMusicItemClickListener {

    void onItemClick(int position);

}
