/*
 * Butter Knife binder. It first lets the UINavigatorActivity binder fill the inherited fields,
 * then looks up the required lv_catalogues view and stores it in mLvCatalogues. unbind clears that
 * field after the base binder clears its own.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class CMReadCatalogueActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.CMReadCatalogueActivity> extends UINavigatorActivity$$ViewBinder<T> {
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
