/*
 * A Gson-mapped request body for sending feedback, where each @SerializedName sets the JSON key
 * for its field. There are two constructors. The no-argument one leaves every field null, and the
 * four-argument one also sets source to "2".
 */
package com.quanolin.bean;

import com.google.gson.annotations.SerializedName;

public class FeedbackBody {

	@SerializedName("email")
	private String email;

	@SerializedName("content")
	private String content;

	@SerializedName("attachment")
	private String attachment;

	/**
	 * The Java field fTypes is written under the key "f_types", and its accessors are spelled
	 * getfTypes and setfTypes.
	 */
	@SerializedName("f_types")
	private String fTypes;

	@SerializedName("device")
	private String device;

	@SerializedName("source")
	private String source;

	/**
	 * Leaves source null, unlike the four-argument constructor, so callers using this one must
	 * call setSource themselves.
	 */
	public FeedbackBody() {
	}

	public String getAttachment() {
		return attachment;
	}

	public String getContent() {
		return content;
	}

	public String getDevice() {
		return device;
	}

	public String getEmail() {
		return email;
	}

	public String getSource() {
		return source;
	}

	public String getfTypes() {
		return fTypes;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setfTypes(String fTypes) {
		this.fTypes = fTypes;
	}

	public FeedbackBody(String email, String content, String attachment, String fTypes) {
		this.email = email;
		this.content = content;
		this.attachment = attachment;
		this.fTypes = fTypes;
		// Neither constructor sets device, so it stays null unless setDevice is called.
		this.source = "2";
	}
}
