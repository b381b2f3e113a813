/*
 * Report holder whose five string fields all start non-null. Only type, url and desc have setters,
 * so jubaoId and beiJubaoId keep their initial values unless filled by parsing.
 */
package com.quanolin.dream.bean;

/**
 * A report on another user: kind, reporter, reported user, picture urls, text.
 */
public class JuBaoBean {
    private String type = "";
    private String jubaoId = "";
    private String beiJubaoId = "";
    private String url = "";
    private String desc = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJubaoId() {
        return jubaoId;
    }

    public String getBeiJubaoId() {
        return beiJubaoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
