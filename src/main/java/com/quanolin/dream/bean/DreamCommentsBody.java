/*
 * Request body for posting a comment, serialized by Gson under the field names except drId, which
 * goes out as dr_id. It is filled only through its setters, none of which check their input, so
 * any field left unset stays null.
 */
package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A comment written on a dream version or record.
 */
public class DreamCommentsBody {
    private String uuid;
    @SerializedName("dr_id")
    private String drId;
    private String version;
    private String comment;
    /**
     * The writer's avatar and nick travel in the body next to uuid, so the posted comment carries
     * its display data with it.
     */
    private String avatar;
    private String nick;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDrId() {
        return drId;
    }

    public void setDrId(String drId) {
        this.drId = drId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
