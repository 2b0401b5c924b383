/*
 * Lazily created singleton holding the loaded category tree and the selected category and
 * subcategory positions, where -1 means none selected. Callers set the list and indexes, then ask
 * for the selected id or for the selected category's subcategories. Missing data or a bad index
 * yields -1 or null rather than an exception.
 */
package com.jalvilio.elibrary.model;

import com.jalvilio.elibrary.classes.Classify;
import com.jalvilio.elibrary.classes.SubClassify;

import java.util.ArrayList;

public class ClassifyModel {

	private static ClassifyModel mInstance;

	private ArrayList<Classify> mClassifies;

	private int mCurrentIndex = -1;
	private int mCurrentSubIndex = -1;

	private boolean isTopic = false;


	private ClassifyModel() {
	}

	public static ClassifyModel getInstance() {
		if (mInstance == null) {
			mInstance = new ClassifyModel();
		}
		return mInstance;
	}

	public ArrayList<Classify> getClassifies() {
		return mClassifies;
	}

	public void setClassifies(ArrayList<Classify> classifies) {
		this.mClassifies = classifies;
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.mCurrentIndex = currentIndex;
	}

	public int getCurrentSubIndex() {
		return mCurrentSubIndex;
	}

	public void setCurrentSubIndex(int currentSubIndex) {
		this.mCurrentSubIndex = currentSubIndex;
	}


	/**
	 * Returns the subcategory id when both indexes are set, the top category id when only
	 * mCurrentIndex is set, and -1 otherwise. For example, indexes 2 and -1 return the id of the
	 * third category. An out-of-range index is swallowed and also gives -1.
	 */
	public int getCurrentClassifyId(){
		int id = -1;
		if (mClassifies == null) {

		}else if (mCurrentIndex == -1) {

		}else if (mCurrentSubIndex == -1) {
			try {
				id = mClassifies.get(mCurrentIndex).getId();
			} catch (Exception e) {
			}
		}else{
			try {
				id = mClassifies.get(mCurrentIndex).getList().get(mCurrentSubIndex).getId();
			} catch (Exception e) {
			}
		}
		return id;
	}

	/**
	 * Returns null when no list is loaded, nothing is selected, or the index is out of range.
	 */
	public ArrayList<SubClassify> getSubClassifies() {
		ArrayList<SubClassify> list = null;
		if (mClassifies == null) {
		}else if (mCurrentIndex == -1) {
		}else{
			try {
				list = mClassifies.get(mCurrentIndex).getList();
			} catch (Exception e) {
			}
		}
		return list;
	}

	public boolean isTopic() {
		return isTopic;
	}

	public void setIsTopic(boolean isTopic) {
		this.isTopic = isTopic;
	}
	
	

}
