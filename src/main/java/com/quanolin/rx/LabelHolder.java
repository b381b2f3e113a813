package com.quanolin.rx;

/**
 * Holds one string label fixed at construction; null is kept unchecked.
 */
public class LabelHolder {
	private String label;
	
	public LabelHolder(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
