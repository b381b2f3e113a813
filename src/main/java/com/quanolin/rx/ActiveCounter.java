/*
 * Immutable pair of a count and an active flag, both fixed at construction with no setters.
 */
package com.quanolin.rx;

public class ActiveCounter {
	private int count;
	private boolean active;
	
	public ActiveCounter(int count, boolean active) {
		this.count = count;
		this.active = active;
	}

	public int getCount() {
		return count;
	}
	
	public boolean getActive() {
		return active;
	}
}
