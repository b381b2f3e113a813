package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's dream records.
 */
public class DreamQueryBean {
    private List<DreamDetailBean> records;
    @SerializedName("page_size")
    private int pageSize;

    public List<DreamDetailBean> getRecords() {
        return records;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
