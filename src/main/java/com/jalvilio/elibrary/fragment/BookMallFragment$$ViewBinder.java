/*
 * Connects BookMallFragment's view fields to the views of its layout and wires their click
 * handlers. bind looks up each id in source with findRequiredView, casts the view to the target
 * field's type with castView, and stores it in the target; fifteen of these views forward clicks
 * to target.onClick(v), and the voice button calls target.onVoice(). unbind later sets all 50
 * fields back to null, in the same order that bind assigns them, so both methods have to be edited
 * together whenever a bound view is added or removed. The quoted strings only label fields and
 * methods in error reports.
 */
package com.jalvilio.elibrary.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.MyGridView;
import com.jalvilio.elibrary.view.MyListView;

public class BookMallFragment$$ViewBinder<T extends BookMallFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, findRequiredView throws, and the
   * fields after it in this sequence are never assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all lookups; each listener below is attached to the view just found,
    // before the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.gv_topic_books, "field 'mGvTopicBooks'");
    // castView casts to the declared type of the target field; if the layout has a view of an
    // unrelated class under this id, it throws and names the id and the quoted label.
    target.mGvTopicBooks = finder.castView(view, R.id.gv_topic_books, "field 'mGvTopicBooks'");
    view = finder.findRequiredView(source, R.id.rg_topic_classifys_1, "field 'mRgTopicClassifys1'");
    target.mRgTopicClassifys1 = finder.castView(view, R.id.rg_topic_classifys_1, "field 'mRgTopicClassifys1'");
    view = finder.findRequiredView(source, R.id.rg_topic_classifys_2, "field 'mRgTopicClassifys2'");
    target.mRgTopicClassifys2 = finder.castView(view, R.id.rg_topic_classifys_2, "field 'mRgTopicClassifys2'");
    view = finder.findRequiredView(source, R.id.layout_topics, "field 'mLayoutTopics'");
    target.mLayoutTopics = finder.castView(view, R.id.layout_topics, "field 'mLayoutTopics'");
    view = finder.findRequiredView(source, R.id.layout_topics_1, "field 'mLayoutTopics1'");
    target.mLayoutTopics1 = finder.castView(view, R.id.layout_topics_1, "field 'mLayoutTopics1'");
    view = finder.findRequiredView(source, R.id.layout_topics_2, "field 'mLayoutTopics2'");
    target.mLayoutTopics2 = finder.castView(view, R.id.layout_topics_2, "field 'mLayoutTopics2'");
    view = finder.findRequiredView(source, R.id.layout_topics_2_container, "field 'mLayoutTopics2Container'");
    target.mLayoutTopics2Container = finder.castView(view, R.id.layout_topics_2_container, "field 'mLayoutTopics2Container'");
    view = finder.findRequiredView(source, R.id.layout_sub_topics_2_container, "field 'mLayoutSubTopics2Container'");
    target.mLayoutSubTopics2Container = finder.castView(view, R.id.layout_sub_topics_2_container, "field 'mLayoutSubTopics2Container'");
    view = finder.findRequiredView(source, R.id.tv_topichome_title, "field 'mTvTopichomeTitle'");
    target.mTvTopichomeTitle = finder.castView(view, R.id.tv_topichome_title, "field 'mTvTopichomeTitle'");
    // The label repeats the field name mTvTopichomeore exactly as the target declares it.
    view = finder.findRequiredView(source, R.id.tv_topichome_more, "field 'mTvTopichomeore'");
    target.mTvTopichomeore = finder.castView(view, R.id.tv_topichome_more, "field 'mTvTopichomeore'");
    view = finder.findRequiredView(source, R.id.gv_topichomes, "field 'mGvTopichomes'");
    target.mGvTopichomes = finder.castView(view, R.id.gv_topichomes, "field 'mGvTopichomes'");
    // For a view that backs both a field and a handler, the label names both, so a missing
    // tv_top_more is also reported against the click method.
    view = finder.findRequiredView(source, R.id.tv_top_more, "field 'mTvTopMore' and method 'onClick'");
    target.mTvTopMore = finder.castView(view, R.id.tv_top_more, "field 'mTvTopMore'");
    // Clicks go through ButterKnife's DebouncingOnClickListener, which ignores further clicks in
    // quick succession, and then reach onClick with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Each anonymous listener keeps the final target parameter, so the fragment stays
        // referenced through the listeners of its views; unbind below does not detach them.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_tops, "field 'mGvTops'");
    target.mGvTops = finder.castView(view, R.id.gv_tops, "field 'mGvTops'");
    // Same pattern as tv_top_more: the field is assigned first, then a listener forwarding to
    // onClick is attached to the same view.
    view = finder.findRequiredView(source, R.id.tv_hot_more, "field 'mTvHotMore' and method 'onClick'");
    target.mTvHotMore = finder.castView(view, R.id.tv_hot_more, "field 'mTvHotMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_hots, "field 'mGvHots'");
    target.mGvHots = finder.castView(view, R.id.gv_hots, "field 'mGvHots'");
    // The classify radio groups are bound as plain fields; no checked-change listener is set here,
    // so any selection handling has to be attached by the target.
    view = finder.findRequiredView(source, R.id.rg_classifys_1, "field 'mRgClassifys1'");
    target.mRgClassifys1 = finder.castView(view, R.id.rg_classifys_1, "field 'mRgClassifys1'");
    view = finder.findRequiredView(source, R.id.container_sub_classify, "field 'mContainerSubClassify'");
    target.mContainerSubClassify = finder.castView(view, R.id.container_sub_classify, "field 'mContainerSubClassify'");
    view = finder.findRequiredView(source, R.id.rg_classifys_2, "field 'mRgClassifys2'");
    target.mRgClassifys2 = finder.castView(view, R.id.rg_classifys_2, "field 'mRgClassifys2'");
    view = finder.findRequiredView(source, R.id.layout_classify, "field 'mLayoutClassify'");
    target.mLayoutClassify = finder.castView(view, R.id.layout_classify, "field 'mLayoutClassify'");
    view = finder.findRequiredView(source, R.id.tv_topic_more, "field 'mTvTopicMore' and method 'onClick'");
    target.mTvTopicMore = finder.castView(view, R.id.tv_topic_more, "field 'mTvTopicMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_left and btn_right share the single onClick entry point with all the other clickable
    // views.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_sub_title also gets a click listener, so the subtitle text is clickable alongside the two
    // buttons.
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'mTvSubTitle' and method 'onClick'");
    target.mTvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'mTvSubTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only plain field bindings follow until tv_month_more; these ids need to exist in the layout
    // and match the field types.
    view = finder.findRequiredView(source, R.id.navigator_title, "field 'mNavigatorTitle'");
    target.mNavigatorTitle = finder.castView(view, R.id.navigator_title, "field 'mNavigatorTitle'");
    // The layout has to declare convenientBanner with a class assignable to the field's declared
    // type, or castView throws.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mConvenientBanner'");
    target.mConvenientBanner = finder.castView(view, R.id.convenientBanner, "field 'mConvenientBanner'");
    view = finder.findRequiredView(source, R.id.navigator_title_image, "field 'mNavigatorTitleImage'");
    target.mNavigatorTitleImage = finder.castView(view, R.id.navigator_title_image, "field 'mNavigatorTitleImage'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice'");
    target.mTvNotice = finder.castView(view, R.id.tv_notice, "field 'mTvNotice'");
    // view_refresh is assigned without any listener, so no refresh callback is set up in this
    // binder.
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    view = finder.findRequiredView(source, R.id.tv_month_more, "field 'mTvMonthMore' and method 'onClick'");
    target.mTvMonthMore = finder.castView(view, R.id.tv_month_more, "field 'mTvMonthMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_month, "field 'mGvMonth'");
    target.mGvMonth = finder.castView(view, R.id.gv_month, "field 'mGvMonth'");
    view = finder.findRequiredView(source, R.id.layout_month, "field 'mLayoutMonth'");
    target.mLayoutMonth = finder.castView(view, R.id.layout_month, "field 'mLayoutMonth'");
    view = finder.findRequiredView(source, R.id.container_topic12, "field 'mContainerTopic12'");
    target.mContainerTopic12 = finder.castView(view, R.id.container_topic12, "field 'mContainerTopic12'");
    view = finder.findRequiredView(source, R.id.container_topic3, "field 'mContainerTopic3'");
    target.mContainerTopic3 = finder.castView(view, R.id.container_topic3, "field 'mContainerTopic3'");
    // tv_category is clickable, while ll_category, bound next, is stored without a listener.
    view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory' and method 'onClick'");
    target.mTvCategory = finder.castView(view, R.id.tv_category, "field 'mTvCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_category, "field 'mLLCategory'");
    target.mLLCategory = finder.castView(view, R.id.ll_category, "field 'mLLCategory'");
    view = finder.findRequiredView(source, R.id.lv_topic3, "field 'mLvTopic3'");
    target.mLvTopic3 = finder.castView(view, R.id.lv_topic3, "field 'mLvTopic3'");
    // Field names such as mLvTopic3_2 are copied verbatim into the labels.
    view = finder.findRequiredView(source, R.id.lv_topic3_2, "field 'mLvTopic3_2'");
    target.mLvTopic3_2 = finder.castView(view, R.id.lv_topic3_2, "field 'mLvTopic3_2'");
    view = finder.findRequiredView(source, R.id.layout_topics_3_container, "field 'mLayoutTopics3Container'");
    target.mLayoutTopics3Container = finder.castView(view, R.id.layout_topics_3_container, "field 'mLayoutTopics3Container'");
    view = finder.findRequiredView(source, R.id.layout_sub_topics_3_container, "field 'mLayoutSubTopics3Container'");
    target.mLayoutSubTopics3Container = finder.castView(view, R.id.layout_sub_topics_3_container, "field 'mLayoutSubTopics3Container'");
    view = finder.findRequiredView(source, R.id.layout_topics_3, "field 'mLayoutTopics3'");
    target.mLayoutTopics3 = finder.castView(view, R.id.layout_topics_3, "field 'mLayoutTopics3'");
    view = finder.findRequiredView(source, R.id.tv_topic_more3, "field 'mTvTopicMore3' and method 'onClick'");
    target.mTvTopicMore3 = finder.castView(view, R.id.tv_topic_more3, "field 'mTvTopicMore3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_images, "field 'mGvImages'");
    target.mGvImages = finder.castView(view, R.id.gv_images, "field 'mGvImages'");
    // The five home icons, icon_home_1 to icon_home_5, each get their own listener instance, but
    // all of them call the same target.onClick(v).
    view = finder.findRequiredView(source, R.id.icon_home_1, "field 'mIconHome1' and method 'onClick'");
    target.mIconHome1 = finder.castView(view, R.id.icon_home_1, "field 'mIconHome1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_home_2, "field 'mIconHome2' and method 'onClick'");
    target.mIconHome2 = finder.castView(view, R.id.icon_home_2, "field 'mIconHome2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_home_3, "field 'mIconHome3' and method 'onClick'");
    target.mIconHome3 = finder.castView(view, R.id.icon_home_3, "field 'mIconHome3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_home_4, "field 'mIconHome4' and method 'onClick'");
    target.mIconHome4 = finder.castView(view, R.id.icon_home_4, "field 'mIconHome4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_home_5, "field 'mIconHome5' and method 'onClick'");
    target.mIconHome5 = finder.castView(view, R.id.icon_home_5, "field 'mIconHome5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_search forwards to onClick; input_keyword, bound next, gets no listener, so reading the
    // typed text is left to the target.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
    target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");
    // btn_voice is the only view whose handler is onVoice, and it is called without the clicked
    // view, so its label names that method instead of onClick.
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onVoice'");
    target.mBtnVoice = finder.castView(view, R.id.btn_voice, "field 'mBtnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onVoice();
      }
    });
  }

  /**
   * unbind only clears references: it sets each of the 50 fields to null and leaves the click
   * listeners from bind in place, so any use of these fields after it sees null.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the order bind assigned them; a field that is added to bind but not
    // here keeps its view reference after unbind.
    target.mGvTopicBooks = null;
    target.mRgTopicClassifys1 = null;
    target.mRgTopicClassifys2 = null;
    target.mLayoutTopics = null;
    target.mLayoutTopics1 = null;
    target.mLayoutTopics2 = null;
    target.mLayoutTopics2Container = null;
    target.mLayoutSubTopics2Container = null;
    target.mTvTopichomeTitle = null;
    target.mTvTopichomeore = null;
    target.mGvTopichomes = null;
    target.mTvTopMore = null;
    target.mGvTops = null;
    target.mTvHotMore = null;
    target.mGvHots = null;
    target.mRgClassifys1 = null;
    target.mContainerSubClassify = null;
    target.mRgClassifys2 = null;
    target.mLayoutClassify = null;
    target.mTvTopicMore = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mTvSubTitle = null;
    target.mNavigatorTitle = null;
    target.mConvenientBanner = null;
    target.mNavigatorTitleImage = null;
    // Plain views such as mTvNotice are cleared the same way as the clickable ones.
    target.mTvNotice = null;
    target.mViewRefresh = null;
    target.mTvMonthMore = null;
    target.mGvMonth = null;
    target.mLayoutMonth = null;
    target.mContainerTopic12 = null;
    target.mContainerTopic3 = null;
    target.mTvCategory = null;
    target.mLLCategory = null;
    target.mLvTopic3 = null;
    target.mLvTopic3_2 = null;
    target.mLayoutTopics3Container = null;
    target.mLayoutSubTopics3Container = null;
    target.mLayoutTopics3 = null;
    target.mTvTopicMore3 = null;
    target.mGvImages = null;
    target.mIconHome1 = null;
    target.mIconHome2 = null;
    target.mIconHome3 = null;
    target.mIconHome4 = null;
    target.mIconHome5 = null;
    // The search button, keyword input and voice button are the last fields cleared, matching the
    // end of bind.
    target.mBtnSearch = null;
    target.mInputKeyword = null;
    target.mBtnVoice = null;
  }
}
