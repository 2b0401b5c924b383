/*
 * Binds each view field of ReadPDFActivity to its layout id and sends clicks from seven buttons to
 * the activity's single onClick(View) method. bind runs once after the content view is set. It
 * looks up every id in the source, casts the view to the field's type and stores it on the target.
 * unbind later sets all sixteen fields back to null. The activity relies on this order: bind comes
 * first in onCreate, and onDestroy reads the editor layer before unbind clears it.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class ReadPDFActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.ReadPDFActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView and castView fail with an exception naming the quoted field description
     * when the id is absent from the layout or the view has the wrong type, so a layout mismatch
     * shows up here rather than as a later null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pdf, "field 'mViewPdf'");
        target.mViewPdf = finder.castView(view, R.id.view_pdf, "field 'mViewPdf'");
        view = finder.findRequiredView(source, R.id.layer_editor, "field 'mLayerEditor'");
        target.mLayerEditor = finder.castView(view, R.id.layer_editor, "field 'mLayerEditor'");
        view = finder.findRequiredView(source, R.id.btn_editor_cancel, "field 'mBtnEditorCancel' and method 'onClick'");
        target.mBtnEditorCancel = finder.castView(view, R.id.btn_editor_cancel, "field 'mBtnEditorCancel'");
        // A DebouncingOnClickListener drops clicks that arrive before its reset posted to the main
        // thread has run, so a rapid double tap reaches target.onClick once. The view id is what
        // onClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_editor_commit, "field 'mBtnEditorCommit' and method 'onClick'");
        target.mBtnEditorCommit = finder.castView(view, R.id.btn_editor_commit, "field 'mBtnEditorCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_editor_clear, "field 'mBtnEditorClear' and method 'onClick'");
        target.mBtnEditorClear = finder.castView(view, R.id.btn_editor_clear, "field 'mBtnEditorClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bar_editor, "field 'mBarEditor'");
        target.mBarEditor = finder.castView(view, R.id.bar_editor, "field 'mBarEditor'");
        view = finder.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onClick'");
        target.mBtnReturn = finder.castView(view, R.id.btn_return, "field 'mBtnReturn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onClick'");
        target.mBtnEdit = finder.castView(view, R.id.btn_edit, "field 'mBtnEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The annotation and bookmark buttons get no click wiring here; initViews in the activity
        // installs their listeners by hand.
        view = finder.findRequiredView(source, R.id.cb_annotation, "field 'mCbAnnotation'");
        target.mCbAnnotation = finder.castView(view, R.id.cb_annotation, "field 'mCbAnnotation'");
        view = finder.findRequiredView(source, R.id.btn_email, "field 'mBtnEmail' and method 'onClick'");
        target.mBtnEmail = finder.castView(view, R.id.btn_email, "field 'mBtnEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_bookmark, "field 'mCbBookmark'");
        target.mCbBookmark = finder.castView(view, R.id.cb_bookmark, "field 'mCbBookmark'");
        view = finder.findRequiredView(source, R.id.navigator_tools, "field 'mNavigatorTools'");
        target.mNavigatorTools = finder.castView(view, R.id.navigator_tools, "field 'mNavigatorTools'");
        view = finder.findRequiredView(source, R.id.bar_tools, "field 'mBarTools'");
        target.mBarTools = finder.castView(view, R.id.bar_tools, "field 'mBarTools'");
        view = finder.findRequiredView(source, R.id.btn_thumbs, "field 'mBtnThumbs' and method 'onClick'");
        target.mBtnThumbs = finder.castView(view, R.id.btn_thumbs, "field 'mBtnThumbs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The comment button is bound without a click handler because initViews sets its own
        // listener, which finishes the activity with RESULT_OK.
        view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment'");
        target.mBtnComment = finder.castView(view, R.id.btn_comment, "field 'mBtnComment'");
        view = finder.findRequiredView(source, R.id.view_layer, "field 'mViewLayer'");
        // No castView is needed because the field is declared as a plain View.
        target.mViewLayer = view;
    }

    /**
     * Sixteen fields are nulled here, matching those assigned in bind. The activity reads
     * mLayerEditor in onDestroy before calling unbind, since afterwards the field is null.
     */
    @Override public void unbind(T target) {
        target.mViewPdf = null;
        target.mLayerEditor = null;
        target.mBtnEditorCancel = null;
        target.mBtnEditorCommit = null;
        target.mBtnEditorClear = null;
        target.mBarEditor = null;
        target.mBtnReturn = null;
        target.mBtnEdit = null;
        target.mCbAnnotation = null;
        target.mBtnEmail = null;
        target.mCbBookmark = null;
        target.mNavigatorTools = null;
        target.mBarTools = null;
        target.mBtnThumbs = null;
        target.mBtnComment = null;
        target.mViewLayer = null;
    }
}
