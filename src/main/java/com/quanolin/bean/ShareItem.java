/*
 * Holds one share option: a name, an int image value, a visibility flag and an int media value.
 * All four are set by the constructor and can be changed through the setters, with no checks on
 * any of them.
 */
package com.quanolin.bean;

public class ShareItem {
	private String name;
	private int imagRes;
	private boolean isShow;
	private int media;

	public ShareItem(String name, int imagRes, boolean isShow, int media) {
		this.name = name;
		this.imagRes = imagRes;
		this.isShow = isShow;
		this.media = media;
	}

	public int getImagRes() {
		return imagRes;
	}

	public int getMedia() {
		return media;
	}

	public String getName() {
		return name;
	}

	/**
	 * The getter and setter for the flag are isShow and setShow, while the field is named isShow.
	 */
	public boolean isShow() {
		return isShow;
	}

	public void setImagRes(int imagRes) {
		this.imagRes = imagRes;
	}

	public void setMedia(int media) {
		this.media = media;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShow(boolean show) {
		isShow = show;
	}
}
