/*
 * Binds the grid with id gv_books into mGvBooks after the parent binder has bound its own views,
 * failing with the quoted field description if the view is missing, and clears that field on
 * unbind.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class BooksActivity$$ViewBinder<T extends BooksActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.gv_books, "field 'mGvBooks'");
    target.mGvBooks = finder.castView(view, R.id.gv_books, "field 'mGvBooks'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mGvBooks = null;
  }
}
