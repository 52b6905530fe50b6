/*
 * Plain mutable holder for one record: a status, two forms of time, an ID, three image URI
 * strings, an email, result text, a photo resource string, a name and a flag. Each accessor stores
 * or returns its value unchanged with no checks, so unset strings read as null, the flag as false
 * and unixTime as 0.
 */
package com.syvator.falcibilge.model;

public class ModelFal {

	private String status;

	/**
	 * Kept apart from unixTime, and neither setter updates the other, so the two can disagree.
	 */
	private String timeStamp;

	private String falciID;

	/**
	 * These are three fixed slots rather than a list, and each may be null on its own; nothing
	 * requires them to be filled in order.
	 */
	private String imgUri_0;

	private String imgUri_1;

	private String imgUri_2;

	private String email;

	private String falResultText;

	private String falciPhotoRes;

	private String falciName;

	private boolean hasExpensive;

	private long unixTime;

	/**
	 * Boolean getter uses the "is" prefix, so the bean property name is hasExpensive.
	 */
	public boolean isHasExpensive() {
		return hasExpensive;
	}

	public void setHasExpensive(boolean hasExpensive) {
		this.hasExpensive = hasExpensive;
	}

	public String getFalciName() {
		return falciName;
	}

	public void setFalciName(String falciName) {
		this.falciName = falciName;
	}

	public String getFalResultText() {
		return falResultText;
	}

	public void setFalResultText(String falResultText) {
		this.falResultText = falResultText;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getUnixTime() {
		return unixTime;
	}

	public void setUnixTime(long unixTime) {
		this.unixTime = unixTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFalciID() {
		return falciID;
	}

	public void setFalciID(String falciID) {
		this.falciID = falciID;
	}

	public String getImgUri_0() {
		return imgUri_0;
	}

	public void setImgUri_0(String imgUri_0) {
		this.imgUri_0 = imgUri_0;
	}

	public String getImgUri_1() {
		return imgUri_1;
	}

	public void setImgUri_1(String imgUri_1) {
		this.imgUri_1 = imgUri_1;
	}

	public String getImgUri_2() {
		return imgUri_2;
	}

	public void setImgUri_2(String imgUri_2) {
		this.imgUri_2 = imgUri_2;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFalciPhotoRes() {
		return falciPhotoRes;
	}

	public void setFalciPhotoRes(String falciPhotoRes) {
		this.falciPhotoRes = falciPhotoRes;
	}

}
