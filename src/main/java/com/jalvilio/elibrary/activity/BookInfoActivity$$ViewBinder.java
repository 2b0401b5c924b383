/*
 * Binds each view of BookInfoActivity's layout to its matching field by looking up the id in
 * source through the finder and casting it to the field's type. It does this after the parent
 * binder has bound the fields inherited from UINavigatorActivity. Three of the views also get
 * click listeners that forward to doInput, doCommentCancel and doCommentSend on the target. unbind
 * undoes the work: after the parent's unbind it sets every field bound here back to null.
 * BookInfoActivity's network callbacks rely on that when they test mTvName for null.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class BookInfoActivity$$ViewBinder<T extends BookInfoActivity> extends UINavigatorActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and castView fails when the view is
   * not of the field's type. In both cases the quoted field description is named in the error. The
   * fields are set one after another in this order, and none of the assignments reads another
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the inherited fields are set before the ones declared by
    // BookInfoActivity itself.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'");
    target.mTvAuthor = finder.castView(view, R.id.tv_author, "field 'mTvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_press, "field 'mTvPress'");
    target.mTvPress = finder.castView(view, R.id.tv_press, "field 'mTvPress'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'mTvQuantity'");
    target.mTvQuantity = finder.castView(view, R.id.tv_quantity, "field 'mTvQuantity'");
    // These five rb_book_star views only display the book's rating, which setViewData fills in.
    // They get no listener here.
    view = finder.findRequiredView(source, R.id.rb_book_star_1, "field 'mRbBookStar1'");
    target.mRbBookStar1 = finder.castView(view, R.id.rb_book_star_1, "field 'mRbBookStar1'");
    view = finder.findRequiredView(source, R.id.rb_book_star_2, "field 'mRbBookStar2'");
    target.mRbBookStar2 = finder.castView(view, R.id.rb_book_star_2, "field 'mRbBookStar2'");
    view = finder.findRequiredView(source, R.id.rb_book_star_3, "field 'mRbBookStar3'");
    target.mRbBookStar3 = finder.castView(view, R.id.rb_book_star_3, "field 'mRbBookStar3'");
    view = finder.findRequiredView(source, R.id.rb_book_star_4, "field 'mRbBookStar4'");
    target.mRbBookStar4 = finder.castView(view, R.id.rb_book_star_4, "field 'mRbBookStar4'");
    view = finder.findRequiredView(source, R.id.rb_book_star_5, "field 'mRbBookStar5'");
    target.mRbBookStar5 = finder.castView(view, R.id.rb_book_star_5, "field 'mRbBookStar5'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'mTvIntro'");
    target.mTvIntro = finder.castView(view, R.id.tv_intro, "field 'mTvIntro'");
    view = finder.findRequiredView(source, R.id.tv_contents, "field 'mTvContents'");
    target.mTvContents = finder.castView(view, R.id.tv_contents, "field 'mTvContents'");
    view = finder.findRequiredView(source, R.id.tv_contents_title, "field 'mTvContentsTitle'");
    target.mTvContentsTitle = finder.castView(view, R.id.tv_contents_title, "field 'mTvContentsTitle'");
    // The eight function buttons and their two row containers get no listener here. loadButton in
    // BookInfoActivity gives them their labels, tags and click handler at run time, according to
    // the book's flags.
    view = finder.findRequiredView(source, R.id.btn_func_1, "field 'mBtnFunc1'");
    target.mBtnFunc1 = finder.castView(view, R.id.btn_func_1, "field 'mBtnFunc1'");
    view = finder.findRequiredView(source, R.id.btn_func_2, "field 'mBtnFunc2'");
    target.mBtnFunc2 = finder.castView(view, R.id.btn_func_2, "field 'mBtnFunc2'");
    view = finder.findRequiredView(source, R.id.btn_func_3, "field 'mBtnFunc3'");
    target.mBtnFunc3 = finder.castView(view, R.id.btn_func_3, "field 'mBtnFunc3'");
    view = finder.findRequiredView(source, R.id.btn_func_4, "field 'mBtnFunc4'");
    target.mBtnFunc4 = finder.castView(view, R.id.btn_func_4, "field 'mBtnFunc4'");
    view = finder.findRequiredView(source, R.id.container_btn_func_1, "field 'mContainerBtnFunc1'");
    target.mContainerBtnFunc1 = finder.castView(view, R.id.container_btn_func_1, "field 'mContainerBtnFunc1'");
    view = finder.findRequiredView(source, R.id.btn_func_5, "field 'mBtnFunc5'");
    target.mBtnFunc5 = finder.castView(view, R.id.btn_func_5, "field 'mBtnFunc5'");
    view = finder.findRequiredView(source, R.id.btn_func_6, "field 'mBtnFunc6'");
    target.mBtnFunc6 = finder.castView(view, R.id.btn_func_6, "field 'mBtnFunc6'");
    view = finder.findRequiredView(source, R.id.btn_func_7, "field 'mBtnFunc7'");
    target.mBtnFunc7 = finder.castView(view, R.id.btn_func_7, "field 'mBtnFunc7'");
    view = finder.findRequiredView(source, R.id.btn_func_8, "field 'mBtnFunc8'");
    target.mBtnFunc8 = finder.castView(view, R.id.btn_func_8, "field 'mBtnFunc8'");
    view = finder.findRequiredView(source, R.id.container_btn_func_2, "field 'mContainerBtnFunc2'");
    target.mContainerBtnFunc2 = finder.castView(view, R.id.container_btn_func_2, "field 'mContainerBtnFunc2'");
    view = finder.findRequiredView(source, R.id.rb_detail, "field 'mRbDetail'");
    target.mRbDetail = finder.castView(view, R.id.rb_detail, "field 'mRbDetail'");
    view = finder.findRequiredView(source, R.id.rb_comment, "field 'mRbComment'");
    target.mRbComment = finder.castView(view, R.id.rb_comment, "field 'mRbComment'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
    target.mTvDetail = finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'mLvComments'");
    target.mLvComments = finder.castView(view, R.id.lv_comments, "field 'mLvComments'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    // For input, btn_cancel and btn_send, the one looked-up view is both stored in the field and
    // given a listener. That is why the description names the method as well as the field.
    view = finder.findRequiredView(source, R.id.input, "field 'mInput' and method 'doInput'");
    target.mInput = finder.castView(view, R.id.input, "field 'mInput'");
    // DebouncingOnClickListener is ButterKnife's filter for rapid repeat clicks. doClick then
    // calls the target's handler, here the one that opens the comment editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doInput();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'doCommentCancel'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCommentCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'doCommentSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCommentSend();
      }
    });
    // The rb_star views form the rating picker of the comment form, separate from the rb_book_star
    // display above. Their click listeners are set later in initViews.
    view = finder.findRequiredView(source, R.id.rb_star_1, "field 'mRbStar1'");
    target.mRbStar1 = finder.castView(view, R.id.rb_star_1, "field 'mRbStar1'");
    view = finder.findRequiredView(source, R.id.rb_star_2, "field 'mRbStar2'");
    target.mRbStar2 = finder.castView(view, R.id.rb_star_2, "field 'mRbStar2'");
    view = finder.findRequiredView(source, R.id.rb_star_3, "field 'mRbStar3'");
    target.mRbStar3 = finder.castView(view, R.id.rb_star_3, "field 'mRbStar3'");
    view = finder.findRequiredView(source, R.id.rb_star_4, "field 'mRbStar4'");
    target.mRbStar4 = finder.castView(view, R.id.rb_star_4, "field 'mRbStar4'");
    view = finder.findRequiredView(source, R.id.rb_star_5, "field 'mRbStar5'");
    target.mRbStar5 = finder.castView(view, R.id.rb_star_5, "field 'mRbStar5'");
    view = finder.findRequiredView(source, R.id.input_comment, "field 'mInputComment'");
    target.mInputComment = finder.castView(view, R.id.input_comment, "field 'mInputComment'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment'");
    target.mLayoutComment = finder.castView(view, R.id.layout_comment, "field 'mLayoutComment'");
  }

  /**
   * The parent clears its own fields first, then every field bound above is set to null.
   * BookInfoActivity reaches this through ButterKnife.unbind in onDestroy, so after that point any
   * bound field reads as null.
   */
  @Override public void unbind(T target) {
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
    target.mTvContentsTitle = null;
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
    target.mRbDetail = null;
    target.mRbComment = null;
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
  }
}
