package com.quanolin.dream.bean;

/**
 * A report ("jubao") of a user or content: who reports (jubaoId), who is reported (beiJubaoId).
 */
public class JuBaoBean {
    private String type;
    private String jubaoId;
    private String beiJubaoId;
    private String url;
    private String desc;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getJubaoId() { return jubaoId; }
    public void setJubaoId(String jubaoId) { this.jubaoId = jubaoId; }
    public String getBeiJubaoId() { return beiJubaoId; }
    public void setBeiJubaoId(String beiJubaoId) { this.beiJubaoId = beiJubaoId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
