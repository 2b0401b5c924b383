/*
 * Parcelable tree node. The Parcel constructor reads id, name, count and then the child list in
 * the same order writeToParcel writes them. Children go through writeTypedList and
 * createTypedArrayList with this same CREATOR, so a whole subtree is written and rebuilt
 * recursively.
 */
package com.jalvilio.elibrary.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One node of the province / city / area / library tree; list holds the level below.
 */
public class Province implements Parcelable {
	
	private int id;
	private String name;
	/**
	 * count is a plain int carried with each node; nothing here ties it to the size of list.
	 */
	private int count;
	private ArrayList<Province> list;
	
	public Province() {
	}
	
	protected Province(Parcel in) {
		id = in.readInt();
		name = in.readString();
		count = in.readInt();
		// writeTypedList writes a null list as null and createTypedArrayList reads it back as
		// null. Leaf nodes therefore keep a null list after the round trip.
		list = in.createTypedArrayList(CREATOR);
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public ArrayList<Province> getList() {
		return list;
	}
	public void setList(ArrayList<Province> list) {
		this.list = list;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeInt(count);
		dest.writeTypedList(list);
	}
	
	public static final Creator<Province> CREATOR = new Creator<Province>() {
		@Override
		public Province createFromParcel(Parcel in) {
			return new Province(in);
		}
		
		@Override
		public Province[] newArray(int size) {
			return new Province[size];
		}
	};
}
