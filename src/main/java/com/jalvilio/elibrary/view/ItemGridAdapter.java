/*
 * Backs a grid with a list of items and recycles cells. getView inflates the constructor's layout
 * only when no recycled cell is offered, then passes the cell and its item to the subclass's bind.
 * setItems starts a new list and addItems appends to it. Neither call notifies the view, so the
 * caller must report changes itself.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.model.AppEnvironment;

import java.util.ArrayList;

/**
 * The grid adapters' shared part: the items shown (a null list adds none) and one cell layout per
 * item, filled by bind.
 */
abstract class ItemGridAdapter<T> extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final int mLayoutId;
	/**
	 * Starts empty, so getCount is 0 before any setItems call and addItems never appends to a null
	 * list.
	 */
	private ArrayList<T> mItems = new ArrayList<T>();

	ItemGridAdapter(Context context, int layoutId) {
		mInflater = LayoutInflater.from(context);
		mLayoutId = layoutId;
	}

	void setItems(ArrayList<T> items) {
		// A new list rather than clear(), and addItems skips null, so setItems(null) leaves the
		// grid empty.
		mItems = new ArrayList<T>();
		addItems(items);
	}

	void addItems(ArrayList<T> items) {
		if (items != null) {
			mItems.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not an item, once the list is
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the AdapterView adds the cell itself; the parent is
			// passed only so the layout's params resolve.
			convertView = mInflater.inflate(mLayoutId, parent, false);
		}
		// A recycled cell still shows its previous item, so bind must set every field it displays.
		bind(convertView, getItem(position));
		return convertView;
	}

	abstract void bind(View cell, T item);

	/** The cell's image (host + path; none for an empty path) above its name. */
	static void bindImageAndName(View cell, String image, String name) {
		((SimpleDraweeView) cell.findViewById(R.id.iv_image)).setImageURI(
				TextUtils.isEmpty(image) ? null : Uri.parse(AppEnvironment.host + image));
		bindName(cell, name);
	}

	static void bindName(View cell, String name) {
		((TextView) cell.findViewById(R.id.tv_name)).setText(name);
	}
}
