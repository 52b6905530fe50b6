/*
 * Holds one selection string, null until set; the field is package-private.
 */
package com.syvator.falcibilge.model;

public class ModelSpinnerPref {

	String selection;

	public String getSelection() {
		return selection;
	}

	public void setSelection(String selection) {
		this.selection = selection;
	}
}
