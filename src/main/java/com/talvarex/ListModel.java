/*
 * Holds one saved report's id, registration, address, date and time for a row on the home screen.
 */
package com.talvarex;

/**
 * One saved report as the home screen lists it, filled by DBClass.getAccidentSavedClaimData.
 */
public class ListModel {
	/**
	 * Every field starts as "", so a getter returns null only after a setter has been given null.
	 */
	private String mID = "", mRegNo = "", mAddress = "", mDate = "", mTime = "";

	public String getmID() {
		return mID;
	}

	public void setmID(String id) {
		mID = id;
	}

	public String getRegNo() {
		return mRegNo;
	}

	public void setRegNo(String regNo) {
		mRegNo = regNo;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public String getDate() {
		return mDate;
	}

	public void setDate(String date) {
		mDate = date;
	}

	public String getTime() {
		return mTime;
	}

	public void setTime(String time) {
		mTime = time;
	}
}
