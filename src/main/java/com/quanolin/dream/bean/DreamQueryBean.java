/*
 * One Gson-mapped page of records with its page number and page_size. records starts empty, so a
 * reply without records reads as an empty page.
 */
package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's dream diary.
 */
public class DreamQueryBean {
    private List<DreamDetailBean> records = new ArrayList<>();
    private int page;
    @SerializedName("page_size")
    private int pageSize;

    public List<DreamDetailBean> getRecords() { return records; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
}
