/*
 * Mutable level and enabled flag; the no-argument constructor leaves them at 0 and false.
 */
package com.quanolin.rx;

public class StatusHolder {
	private int level;
	private boolean enabled;	
	
	public StatusHolder() {

	}
	
	public int getLevel() {
		return level;
	}
	
	public boolean getEnabled() {
		return enabled;
	}


	public void setLevel(int level) {
		this.level = level;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Sets only level; enabled stays false.
	 */
	public StatusHolder(int level) {
		this.level = level;
	}
}
