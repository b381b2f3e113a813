package com.quanolin.dream.bean;

/**
 * A comment to post on a dream (drId) or on a dream version (version).
 */
public class DreamCommentsBody {
    private String uuid;
    private String drId;
    private String version;
    private String avatar;
    private String nick;
    private String comment;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getDrId() { return drId; }
    public void setDrId(String drId) { this.drId = drId; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
}
