package com.quanolin.rx;

/**
 * Mutable box for one boolean that can be read and replaced after construction.
 */
public class FlagHolder {
	private boolean flag;
	
	public FlagHolder(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
