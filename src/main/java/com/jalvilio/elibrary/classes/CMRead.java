/*
 * Parcelable chapter entry. The Parcel constructor and writeToParcel read and write the six fields
 * in one fixed order: chapterID, chapterName, type, readed, buyed, content. CREATOR rebuilds
 * instances through that constructor, so adding or reordering a field means changing both lists in
 * step.
 */
package com.jalvilio.elibrary.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Chapter of a CMRead book. chapterID is a decimal number in a String; readed 1 means content
 * holds the chapter, buyed 1 means the chapter must be bought first.
 */
public class CMRead implements Parcelable {
	
	/**
	 * chapterID stays a String, so any numeric ordering needs parsing first: as text, "10" sorts
	 * before "9".
	 */
	private String chapterID;
	private String chapterName;
	private int type;
	private int readed;
	private int buyed;
	private String content;
	
	/**
	 * No-arg constructor for building an instance through the setters instead of from a Parcel.
	 */
	public CMRead() {
	}
	
	protected CMRead(Parcel in) {
		chapterID = in.readString();
		chapterName = in.readString();
		type = in.readInt();
		readed = in.readInt();
		buyed = in.readInt();
		content = in.readString();
	}
	
	public String getChapterID() {
		return chapterID;
	}
	public void setChapterID(String chapterID) {
		this.chapterID = chapterID;
	}
	public String getChapterName() {
		return chapterName;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getReaded() {
		return readed;
	}
	public void setReaded(int readed) {
		this.readed = readed;
	}
	public int getBuyed() {
		return buyed;
	}
	public void setBuyed(int buyed) {
		this.buyed = buyed;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(chapterID);
		dest.writeString(chapterName);
		dest.writeInt(type);
		dest.writeInt(readed);
		dest.writeInt(buyed);
		dest.writeString(content);
	}
	
	public static final Creator<CMRead> CREATOR = new Creator<CMRead>() {
		@Override
		public CMRead createFromParcel(Parcel in) {
			return new CMRead(in);
		}
		
		@Override
		public CMRead[] newArray(int size) {
			// Only allocates an array of the given size with null entries; the elements themselves
			// come from createFromParcel.
			return new CMRead[size];
		}
	};
}
