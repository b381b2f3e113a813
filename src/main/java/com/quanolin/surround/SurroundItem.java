/*
 * Model for one grid cell: an image resource, the segment list played when the cell is chosen, and
 * a selected flag that the adapter draws and the fragment toggles on taps.
 */
package com.quanolin.surround;

import java.util.List;

public class SurroundItem {
    private boolean selected;
    private int imageResId;
    /**
     * The fragment plays this same list directly as currentData.
     */
    private List<SurroundDataInfo> dataList;

    public SurroundItem(int imageResId,List<SurroundDataInfo> dataList,boolean selected) {
        this.imageResId = imageResId;
        this.dataList=dataList;
        this.selected=selected;
    }

    public List<SurroundDataInfo> getDataList() {
        return dataList;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDataList(List<SurroundDataInfo> dataList) {
        this.dataList = dataList;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
