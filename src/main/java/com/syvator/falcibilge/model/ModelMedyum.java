/*
 * Mutable holder of a message, a boolean and a unixTime with unchecked accessors, so the defaults
 * are null, false and 0.
 */
package com.syvator.falcibilge.model;

public class ModelMedyum {

	private String message;
	private boolean medyum;
	private long unixTime;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isMedyum() {
		return medyum;
	}

	public void setMedyum(boolean medyum) {
		this.medyum = medyum;
	}

	public long getUnixTime() {
		return unixTime;
	}

	public void setUnixTime(long unixTime) {
		this.unixTime = unixTime;
	}
}
