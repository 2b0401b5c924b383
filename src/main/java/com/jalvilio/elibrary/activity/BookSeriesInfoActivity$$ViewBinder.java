/*
 * Looks up every view the book-series screen uses in its layout, casts each one to its declared
 * widget type and stores it in the matching field of the activity. It also attaches debounced
 * click handlers to the placeholder input and to the comment cancel and send buttons. bind runs
 * the parent binder first, so the navigator fields are filled before these. unbind clears the
 * parent's fields first, then nulls every field this binder set. The activity's network callbacks
 * test one of these fields for null to tell that the screen has been torn down, so unbind must
 * keep clearing it.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

/**
 * The type bound accepts any subclass of the series activity, so subclasses reuse this binder.
 * Views shared with the navigator activity are handled by the parent binder it extends.
 */
public class BookSeriesInfoActivity$$ViewBinder<T extends BookSeriesInfoActivity> extends UINavigatorActivity$$ViewBinder<T>  {
  /**
   * findRequiredView throws with the given description when the id is missing from the source.
   * castView throws when the found view is not of the field's type. A wrong id or widget type in
   * the layout therefore stops binding at that line, and later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent binding comes first so the navigator views are in place before the series-specific
    // ones.
    super.bind(finder, target, source);

    // One local is reused for every lookup; each new lookup overwrites the previous view, which by
    // then is already stored in its field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = (SimpleDraweeView) finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'");
    target.mTvAuthor = (TextView) finder.castView(view, R.id.tv_author, "field 'mTvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_press, "field 'mTvPress'");
    target.mTvPress = (TextView) finder.castView(view, R.id.tv_press, "field 'mTvPress'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'mTvQuantity'");
    target.mTvQuantity = (TextView) finder.castView(view, R.id.tv_quantity, "field 'mTvQuantity'");
    // Five star images for the book's overall rating; the activity selects a prefix of them from
    // the star count in the info response.
    view = finder.findRequiredView(source, R.id.rb_book_star_1, "field 'mRbBookStar1'");
    target.mRbBookStar1 = (ImageView) finder.castView(view, R.id.rb_book_star_1, "field 'mRbBookStar1'");
    view = finder.findRequiredView(source, R.id.rb_book_star_2, "field 'mRbBookStar2'");
    target.mRbBookStar2 = (ImageView) finder.castView(view, R.id.rb_book_star_2, "field 'mRbBookStar2'");
    view = finder.findRequiredView(source, R.id.rb_book_star_3, "field 'mRbBookStar3'");
    target.mRbBookStar3 = (ImageView) finder.castView(view, R.id.rb_book_star_3, "field 'mRbBookStar3'");
    view = finder.findRequiredView(source, R.id.rb_book_star_4, "field 'mRbBookStar4'");
    target.mRbBookStar4 = (ImageView) finder.castView(view, R.id.rb_book_star_4, "field 'mRbBookStar4'");
    view = finder.findRequiredView(source, R.id.rb_book_star_5, "field 'mRbBookStar5'");
    target.mRbBookStar5 = (ImageView) finder.castView(view, R.id.rb_book_star_5, "field 'mRbBookStar5'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'mTvIntro'");
    target.mTvIntro = (TextView) finder.castView(view, R.id.tv_intro, "field 'mTvIntro'");
    view = finder.findRequiredView(source, R.id.tv_contents, "field 'mTvContents'");
    target.mTvContents = (TextView) finder.castView(view, R.id.tv_contents, "field 'mTvContents'");
    // Eight function buttons in two rows, each row inside its own container. The activity fills
    // them in order and shows the second container only when more than four are used.
    view = finder.findRequiredView(source, R.id.btn_func_1, "field 'mBtnFunc1'");
    target.mBtnFunc1 = (Button) finder.castView(view, R.id.btn_func_1, "field 'mBtnFunc1'");
    view = finder.findRequiredView(source, R.id.btn_func_2, "field 'mBtnFunc2'");
    target.mBtnFunc2 = (Button) finder.castView(view, R.id.btn_func_2, "field 'mBtnFunc2'");
    view = finder.findRequiredView(source, R.id.btn_func_3, "field 'mBtnFunc3'");
    target.mBtnFunc3 = (Button) finder.castView(view, R.id.btn_func_3, "field 'mBtnFunc3'");
    view = finder.findRequiredView(source, R.id.btn_func_4, "field 'mBtnFunc4'");
    target.mBtnFunc4 = (Button) finder.castView(view, R.id.btn_func_4, "field 'mBtnFunc4'");
    view = finder.findRequiredView(source, R.id.container_btn_func_1, "field 'mContainerBtnFunc1'");
    target.mContainerBtnFunc1 = (LinearLayout) finder.castView(view, R.id.container_btn_func_1, "field 'mContainerBtnFunc1'");
    view = finder.findRequiredView(source, R.id.btn_func_5, "field 'mBtnFunc5'");
    target.mBtnFunc5 = (Button) finder.castView(view, R.id.btn_func_5, "field 'mBtnFunc5'");
    view = finder.findRequiredView(source, R.id.btn_func_6, "field 'mBtnFunc6'");
    target.mBtnFunc6 = (Button) finder.castView(view, R.id.btn_func_6, "field 'mBtnFunc6'");
    view = finder.findRequiredView(source, R.id.btn_func_7, "field 'mBtnFunc7'");
    target.mBtnFunc7 = (Button) finder.castView(view, R.id.btn_func_7, "field 'mBtnFunc7'");
    view = finder.findRequiredView(source, R.id.btn_func_8, "field 'mBtnFunc8'");
    target.mBtnFunc8 = (Button) finder.castView(view, R.id.btn_func_8, "field 'mBtnFunc8'");
    view = finder.findRequiredView(source, R.id.container_btn_func_2, "field 'mContainerBtnFunc2'");
    target.mContainerBtnFunc2 = (LinearLayout) finder.castView(view, R.id.container_btn_func_2, "field 'mContainerBtnFunc2'");
    // Three tab radio buttons, each paired with a text marker below, whose listeners switch the
    // flipper bound further down.
    view = finder.findRequiredView(source, R.id.rb_books, "field 'mRbBooks'");
    target.mRbBooks = (RadioButton) finder.castView(view, R.id.rb_books, "field 'mRbBooks'");
    view = finder.findRequiredView(source, R.id.rb_detail, "field 'mRbDetail'");
    target.mRbDetail = (RadioButton) finder.castView(view, R.id.rb_detail, "field 'mRbDetail'");
    view = finder.findRequiredView(source, R.id.rb_comment, "field 'mRbComment'");
    target.mRbComment = (RadioButton) finder.castView(view, R.id.rb_comment, "field 'mRbComment'");
    view = finder.findRequiredView(source, R.id.tv_books, "field 'mTvBooks'");
    target.mTvBooks = (TextView) finder.castView(view, R.id.tv_books, "field 'mTvBooks'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
    target.mTvDetail = (TextView) finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'mLvComments'");
    target.mLvComments = (ListView) finder.castView(view, R.id.lv_comments, "field 'mLvComments'");
    // The tab listeners show child 0, 1 or 2 of this flipper for the books, detail and comment
    // tabs.
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = (ViewFlipper) finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    // This view is both stored in a field and given a click handler, so the description names both
    // uses and a missing id reports them together.
    view = finder.findRequiredView(source, R.id.input, "field 'mInput' and method 'doInput'");
    target.mInput = (EditText) finder.castView(view, R.id.input, "field 'mInput'");
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the main
    // thread after a click, so a burst of taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doInput();
      }
    });
    // Cancel and send sit inside the comment layout; their handlers collapse the editor or post
    // the comment.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'doCommentCancel'");
    target.mBtnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doCommentCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'doCommentSend'");
    target.mBtnSend = (Button) finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doCommentSend();
      }
    });
    // Five star images for the rating a user attaches to a new comment, separate from the book
    // rating stars above.
    view = finder.findRequiredView(source, R.id.rb_star_1, "field 'mRbStar1'");
    target.mRbStar1 = (ImageView) finder.castView(view, R.id.rb_star_1, "field 'mRbStar1'");
    view = finder.findRequiredView(source, R.id.rb_star_2, "field 'mRbStar2'");
    target.mRbStar2 = (ImageView) finder.castView(view, R.id.rb_star_2, "field 'mRbStar2'");
    view = finder.findRequiredView(source, R.id.rb_star_3, "field 'mRbStar3'");
    target.mRbStar3 = (ImageView) finder.castView(view, R.id.rb_star_3, "field 'mRbStar3'");
    view = finder.findRequiredView(source, R.id.rb_star_4, "field 'mRbStar4'");
    target.mRbStar4 = (ImageView) finder.castView(view, R.id.rb_star_4, "field 'mRbStar4'");
    view = finder.findRequiredView(source, R.id.rb_star_5, "field 'mRbStar5'");
    target.mRbStar5 = (ImageView) finder.castView(view, R.id.rb_star_5, "field 'mRbStar5'");
    // The multi-line comment field and the layout wrapping it, shown when the placeholder input is
    // tapped.
    view = finder.findRequiredView(source, R.id.input_comment, "field 'mInputComment'");
    target.mInputComment = (EditText) finder.castView(view, R.id.input_comment, "field 'mInputComment'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment'");
    target.mLayoutComment = (RelativeLayout) finder.castView(view, R.id.layout_comment, "field 'mLayoutComment'");
    // The grid that lists the books of this series.
    view = finder.findRequiredView(source, R.id.gv_books, "field 'mGvBooks'");
    target.mGvBooks = (GridView) finder.castView(view, R.id.gv_books, "field 'mGvBooks'");
  }

  /**
   * Only the activity's references are released; listeners already set on the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    // The parent's fields are released before this binder's own, mirroring the order used in bind.
    super.unbind(target);

    target.mIvCover = null;
    target.mTvName = null;
    target.mTvAuthor = null;
    target.mTvPress = null;
    target.mTvQuantity = null;
    target.mRbBookStar1 = null;
    target.mRbBookStar2 = null;
    target.mRbBookStar3 = null;
    target.mRbBookStar4 = null;
    target.mRbBookStar5 = null;
    target.mTvIntro = null;
    target.mTvContents = null;
    target.mBtnFunc1 = null;
    target.mBtnFunc2 = null;
    target.mBtnFunc3 = null;
    target.mBtnFunc4 = null;
    target.mContainerBtnFunc1 = null;
    target.mBtnFunc5 = null;
    target.mBtnFunc6 = null;
    target.mBtnFunc7 = null;
    target.mBtnFunc8 = null;
    target.mContainerBtnFunc2 = null;
    target.mRbBooks = null;
    target.mRbDetail = null;
    target.mRbComment = null;
    target.mTvBooks = null;
    target.mTvDetail = null;
    target.mTvComment = null;
    target.mLvComments = null;
    target.mViewFlipper = null;
    target.mInput = null;
    target.mBtnCancel = null;
    target.mBtnSend = null;
    target.mRbStar1 = null;
    target.mRbStar2 = null;
    target.mRbStar3 = null;
    target.mRbStar4 = null;
    target.mRbStar5 = null;
    target.mInputComment = null;
    target.mLayoutComment = null;
    target.mGvBooks = null;
  }
}
