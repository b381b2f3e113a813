package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of comments on a dream version.
 */
public class DreamCommentsBean {
    private List<CommentsBean> comments;
    private int page;
    private int count;
    @SerializedName("page_size")
    private int pageSize;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * One comment: who wrote it, the text, when, and its likes.
     */
    public static class CommentsBean {
        @SerializedName("c_id")
        private int cId;
        private String nick;
        private String avatar;
        private String comment;
        private String created;
        @SerializedName("is_liked")
        private boolean isLiked;
        private int like_count;

        public int getCId() {
            return cId;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        public String getCreated() {
            return created;
        }

        public boolean isLiked() {
            return isLiked;
        }

        public int getLike_count() {
            return like_count;
        }
    }
}
