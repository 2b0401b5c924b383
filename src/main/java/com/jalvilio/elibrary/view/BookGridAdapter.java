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
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.model.AppEnvironment;

import java.util.ArrayList;

/**
 * Grid cells of books: the cover (host + image path) above the name.
 */
public class BookGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<Book> mBooks = new ArrayList<Book>();

	public BookGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/** Replaces the books shown; null shows none. */
	public void setBooks(ArrayList<Book> books) {
		mBooks = new ArrayList<Book>();
		addBooks(books);
	}

	/** Appends a page of books; null adds none. */
	public void addBooks(ArrayList<Book> books) {
		if (books != null) {
			mBooks.addAll(books);
		}
	}

	@Override
	public int getCount() {
		return mBooks.size();
	}

	@Override
	public Book getItem(int position) {
		return mBooks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item_book, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Book book = mBooks.get(position);
		holder.mIvImage.setImageURI(TextUtils.isEmpty(book.getImage()) ? null
				: Uri.parse(AppEnvironment.host + book.getImage()));
		holder.mTvName.setText(book.getName());
		return convertView;
	}

	static class ViewHolder {
		SimpleDraweeView mIvImage;
		TextView mTvName;

		ViewHolder(View view) {
			mIvImage = (SimpleDraweeView) view.findViewById(R.id.iv_image);
			mTvName = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
