package com.jalvilio.elibrary.view;

import android.content.Context;
import android.view.View;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Book;

import java.util.ArrayList;

/**
 * Grid cells of books: the cover (host + image path) above the name.
 */
public class BookGridAdapter extends ItemGridAdapter<Book> {

	public BookGridAdapter(Context context) {
		super(context, R.layout.grid_item_book);
	}

	/** Replaces the books shown; null shows none. */
	public void setBooks(ArrayList<Book> books) {
		setItems(books);
	}

	/** Appends a page of books; null adds none. */
	public void addBooks(ArrayList<Book> books) {
		addItems(books);
	}

	@Override
	void bind(View cell, Book book) {
		bindImageAndName(cell, book.getImage(), book.getName());
	}
}
