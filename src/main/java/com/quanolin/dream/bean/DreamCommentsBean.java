package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of comments; count is how many this page holds, pageSize the most a page can hold.
 */
public class DreamCommentsBean {
    private List<CommentsBean> comments;
    private int page;
    private int count;
    @SerializedName("page_size")
    private int pageSize;

    public List<CommentsBean> getComments() { return comments; }
    public int getPage() { return page; }
    public int getCount() { return count; }
    public int getPageSize() { return pageSize; }

    /**
     * status 1 marks a comment under review: only its writer sees it, and it cannot be liked.
     */
    public static class CommentsBean {
        @SerializedName("c_id")
        private int cId;
        private String uuid;
        private String avatar;
        private String nick;
        private String comment;
        private String created;
        private int like_count;
        @SerializedName("is_liked")
        private boolean isLiked;
        private int status;

        public int getCId() { return cId; }
        public String getUuid() { return uuid; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getNick() { return nick; }
        public String getComment() { return comment; }
        public void setComment(String comment) { this.comment = comment; }
        public String getCreated() { return created; }
        public int getLike_count() { return like_count; }
        public boolean isLiked() { return isLiked; }
        public int getStatus() { return status; }
    }
}
