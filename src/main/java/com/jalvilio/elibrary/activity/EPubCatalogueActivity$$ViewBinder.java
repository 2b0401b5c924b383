/*
 * Binder for EPubCatalogueActivity. It runs the base binder, then finds the required lv_catalogues
 * view and assigns it to mLvCatalogues; unbind calls the base unbind and then sets mLvCatalogues
 * to null.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class EPubCatalogueActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.EPubCatalogueActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_catalogues, "field 'mLvCatalogues'");
    target.mLvCatalogues = finder.castView(view, R.id.lv_catalogues, "field 'mLvCatalogues'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLvCatalogues = null;
  }
}
