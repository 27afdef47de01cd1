/*
 * Holds an attendee's name and phone, the entries OrderInfo lists in persons, and can travel as an
 * Android Parcel or through Java serialization.
 */
package com.valnozo.edu.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PersonsInfo implements Parcelable, Serializable {
	/**
	 * Both start as empty strings; only a setter or a parcel read can make them null.
	 */
	private String name = "";
	private String phone = "";

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes name then phone; createFromParcel reads them in the same order, so both sides
		// must change together or the fields swap.
		dest.writeString(name);
		dest.writeString(phone);
	}
	public static final Parcelable.Creator<PersonsInfo> CREATOR = new Parcelable.Creator<PersonsInfo>() {
		@Override
		public PersonsInfo createFromParcel(Parcel in) {
			PersonsInfo info = new PersonsInfo();
			info.name = in.readString();
			info.phone = in.readString();
			return info;
		}
		@Override
		public PersonsInfo[] newArray(int size) {
			return new PersonsInfo[size];
		}
	};
}
