package com.quanolin.bean;

/**
 * Reply of the user and room calls: the server's answer text in "result" (e.g. a room id).
 */
public class Repo {
	private String result;

	public String getResult() {
		return result;
	}
}
