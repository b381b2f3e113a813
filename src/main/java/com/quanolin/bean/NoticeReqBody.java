/*
 * A Gson-mapped request body for fetching notices, with setters that return this for chaining.
 * lang starts as "en". page stays 0 and the other strings stay null until they are set.
 */
package com.quanolin.bean;

import com.google.gson.annotations.SerializedName;

public class NoticeReqBody {

	/**
	 * The initializer runs when the object is built through its implicit no-argument constructor,
	 * so an unset lang is sent as "en".
	 */
	@SerializedName("lang")
	private String lang = "en";

	@SerializedName("page")
	private int page;

	@SerializedName("platform")
	private String platform;

	@SerializedName("source")
	private String source;

	@SerializedName("version")
	private String version;

	public String getLang() {
		return lang;
	}

	public int getPage() {
		return page;
	}

	public String getPlatform() {
		return platform;
	}

	public String getSource() {
		return source;
	}

	public String getVersion() {
		return version;
	}

	public NoticeReqBody setLang(String lang) {
		this.lang = lang;
		return this;
	}

	/**
	 * Being a primitive, page is always serialized; if it is never set it goes out as 0.
	 */
	public NoticeReqBody setPage(int page) {
		this.page = page;
		return this;
	}

	public NoticeReqBody setPlatform(String platform) {
		this.platform = platform;
		return this;
	}

	public NoticeReqBody setSource(String source) {
		this.source = source;
		return this;
	}

	public NoticeReqBody setVersion(String version) {
		this.version = version;
		return this;
	}
}
