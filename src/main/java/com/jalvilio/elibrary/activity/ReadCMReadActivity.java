/*
 * Shows a book chapter by chapter in paged web views, fetching chapter text from the server on
 * demand, and lets the reader turn pages, bookmark, annotate, draw over a page, change font and
 * theme, and buy locked chapters. On start it takes the chapter list from the cache or the server.
 * initData then builds three EpubWebView instances for the previous, current and next chapter and
 * fills them through showCMReadData and preLoadNextHtml. Flings and controller buttons move
 * curPage inside a chapter by scrolling the current view one screen width per page, and changePage
 * rotates the three views when a chapter boundary is crossed. mCurPage holds the chapter and page
 * that key marks, notes and drawings, and setViewStatus refreshes the toolbars after each move.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTCMReadbuy;
import com.jalvilio.elibrary.bean.RQTCMReadinfo;
import com.jalvilio.elibrary.bean.RQTCMReads;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.bean.RSPCMReadbuy;
import com.jalvilio.elibrary.bean.RSPCMReadinfo;
import com.jalvilio.elibrary.bean.RSPCMReads;
import com.jalvilio.elibrary.classes.CMRead;
import com.jalvilio.elibrary.epub.EpubWebView;
import com.jalvilio.elibrary.epub.UIHelper;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.EpubOption;
import com.jalvilio.elibrary.model.EpubPage;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.IDownloadListener;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.BookEditorView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Acts as its own gesture listener and touch listener for the three web views, and as the
 * total-page listener of the view that initData creates as current.
 */
@SuppressWarnings({"unused", "deprecation"})
public class ReadCMReadActivity extends UIActivity implements GestureDetector.OnGestureListener, View.OnTouchListener,
        EpubWebView.ITotalPageCalListener {
    /**
     * Activity跳转参数名-书籍信息
     */
    public static final String EXTRA_BOOK = "book";
    /**
     * Activity跳转参数名-阅读ID
     */
    public static final String EXTRA_READ_ID = "read_id";
    /**
     * Activity跳转参数名-阅读类型
     */
    public static final String EXTRA_READ_TYPE = "read_type";

    /**
     * 阅读类型-普通阅读
     */
    public static final int READ_TYPE_COMMON = 1;

    @Bind(R.id.epubLinearLayout)
    LinearLayout mEpubLinearLayout;
    @Bind(R.id.layer_editor)
    BookEditorView mLayerEditor;
    @Bind(R.id.btn_editor_cancel)
    Button mBtnEditorCancel;
    @Bind(R.id.btn_editor_commit)
    Button mBtnEditorCommit;
    @Bind(R.id.btn_editor_clear)
    Button mBtnEditorClear;
    @Bind(R.id.bar_editor)
    LinearLayout mBarEditor;

    @Bind(R.id.btn_return)
    Button mBtnReturn;
    @Bind(R.id.btn_edit)
    Button mBtnEdit;

    @Bind(R.id.cb_annotation)
    Button mCbAnnotation;
    @Bind(R.id.btn_email)
    Button mBtnEmail;
    @Bind(R.id.cb_bookmark)
    Button mCbBookmark;

    @Bind(R.id.bar_tools)
    LinearLayout mBarTools;

    @Bind(R.id.navigator_tools)
    RelativeLayout mNavigatorTools;

    @Bind(R.id.iv_catalogue)
    ImageView mIvCatalogue;
    @Bind(R.id.tv_catalogue)
    TextView mTvCatalogue;
    @Bind(R.id.iv_mark)
    ImageView mIvMark;
    @Bind(R.id.tv_mark)
    TextView mTvMark;
    @Bind(R.id.iv_option)
    ImageView mIvOption;
    @Bind(R.id.tv_option)
    TextView mTvOption;
    @Bind(R.id.bottom_tools)
    LinearLayout mBottomTools;

    @Bind(R.id.sb_light)
    SeekBar mSbLight;

    @Bind(R.id.tv_s)
    TextView mTvS;
    @Bind(R.id.tv_size)
    TextView mTvSize;
    @Bind(R.id.tv_a)
    TextView mTvA;
    @Bind(R.id.tv_theme_day)
    TextView mTvThemeDay;
    @Bind(R.id.tv_theme_night)
    TextView mTvThemeNight;
    @Bind(R.id.tv_theme_soft)
    TextView mTvThemeSoft;
    @Bind(R.id.bottom_options)
    LinearLayout mBottomOptions;

    @Bind(R.id.tv_page)
    TextView mTvPage;
    @Bind(R.id.tv_brightness)
    TextView mTvBrightness;

    @Bind(R.id.tv_controller_page)
    TextView mTvControllerPage;
    @Bind(R.id.tv_controller_pre)
    TextView mTvControllerPre;
    @Bind(R.id.tv_controller_next)
    TextView mTvControllerNext;
    @Bind(R.id.sb_controller_progress)
    SeekBar mSbControllerProgress;
    @Bind(R.id.bottom_controller)
    LinearLayout mBottomController;

    @Bind(R.id.btn_comment)
    Button mBtnComment;

    // The same EpubOption object is handed to every web view, so font and theme changes made on it
    // take effect when initData rebuilds the views, and onReturn saves it.
    private EpubOption mOption;

    // Chapter index into chapterList plus a 1-based page within that chapter; it is the key passed
    // to every bookmark, annotation and drawing lookup, and it is saved on return.
    private EpubPage mCurPage;

    private RSPBookInfo mBookInfo;
    // Drawing stored for the current page, or null when there is none; it decides which icon the
    // edit button shows.
    private Bitmap mCurrentEditor;
    private Dialog mDialogAnnotation;
    // Annotation text for the current page, or null when there is none; it is both the icon switch
    // and the initial text of the annotation dialog.
    private String mCurrentPageAnnotation;

    private ProgressDialog mProgressDialog;
    // Stays -1 when the launching intent carries no read id.
    private int mReadId = -1;

    private int freePageCount = 0;

    // Page chosen by dragging the progress bar, applied only when the drag ends.
    private int seekPage;

    /*-----------cmread---------*/
    private ArrayList<CMRead> chapterList;

    // The three views rotate roles in changePage; only the one held here is visible and scrolled.
    private EpubWebView mCurEpubWebView = null;
    private EpubWebView mPreEpubWebview = null;
    private EpubWebView mNextEpubWebview = null;

    private int scrollWidth = 0;
    private int mTotalPage = 0;
    // After a chapter is shown, this is one more than the index of the chapter on screen, which is
    // the index of the chapter loaded into the next view. Showing chapter 0 leaves it at 1, and
    // curHtmlPage - 2 is the chapter held by the previous view.
    private int curHtmlPage = 0;
    // Number of entries in chapterList, including the introduction entry that requestCMReads puts
    // at index 0.
    private int htmlSize = 0;

    private static final int NEXT_PAGE = 0;
    private static final int PRE_PAGE = 1;

    private Context context;
    // Keeps a second purchase dialog from opening while one is already on screen.
    private boolean isshowbuy;
    // A horizontal move must exceed 20 pixels to count as a page turn.
    private int horizontalMinDistance = 20;
    private int minVelocity = 0;

    private GestureDetector gd;

    // Horizontal scroll offset of the current view, always (curPage - 1) times the screen width.
    private double mCurX = 0f;
    // 1-based page inside the current chapter.
    private int curPage = 1;
    // Records the direction of the last changePage call, NEXT_PAGE or PRE_PAGE.
    private int gol_num = 0;

    // Request codes that onActivityResult uses to tell the bookmark list result from the catalogue
    // result.
    private static final int RC_PAGE = 222;
    private static final int RC_CATALOGUE = 2222;
    // Static handle to the live instance, used as the Context for toasts, screen sizes and the web
    // views; it is set in onCreate and cleared in onDestroy.
    public static ReadCMReadActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Full-screen mode is set before the content view so the reading area starts out without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gd = new GestureDetector(this);
        setContentView(R.layout.activity_read_epub);
        ButterKnife.bind(this);

        // Without a book the screen cannot work, so it shows an error and finishes at once, and
        // none of the later setup runs.
        if (getIntent().getSerializableExtra(EXTRA_BOOK) == null) {
            showMessage("数据错误！");
            finish();
        } else {
            activity = this;
            mBookInfo = (RSPBookInfo) getIntent().getSerializableExtra(EXTRA_BOOK);
            mReadId = getIntent().getIntExtra(EXTRA_READ_ID, -1);
            mCurPage = BookModel.getInstance().getEpubPage(mBookInfo.getId());
            // A note screen can open the book at a given place; both chapter and page must be
            // present, otherwise the saved reading position is kept.
            int default_chapter = getIntent().getIntExtra(NoteDetailActivity.default_chapter, -1);
            int default_page = getIntent().getIntExtra(NoteDetailActivity.default_page, -1);
            if (default_chapter != -1 && default_page != -1){
                mCurPage.setChapter(default_chapter);
                mCurPage.setPage(default_page);
            }
            mOption = BookModel.getInstance().getEpubOption();

            // initViews reads mCurPage and mOption, so both must be set first; requestCMReads then
            // fills chapterList, which the views' handlers index.
            initViews();
            requestCMReads();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the drawing layer's bitmap memory as soon as the screen goes away.
        if (mLayerEditor.mCanvasBitmap != null) {
            mLayerEditor.mCanvasBitmap.recycle();
        }
        ButterKnife.unbind(this);
        // Clears the static handle only if it still points here, so a newer instance that already
        // replaced it keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    // Sets the starting icons for bookmark, annotation and drawing on the opening page, and
    // installs the listeners that ButterKnife does not bind. The comment button, brightness bar
    // and progress bar get their behaviour here too.
    private void initViews() {
        mLayerEditor.setDrawingCacheEnabled(true);

        //顶部工具栏
        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the reader with RESULT_OK without calling onReturn, so the reading position
                // and options are not saved on this path.
                setResult(RESULT_OK);
                finish();
            }
        });

        // The icon shows whether the page in mCurPage has a bookmark when the screen opens;
        // setViewStatus updates it after later moves.
        boolean hasMark = BookModel.getInstance().hasMarkEpub(mBookInfo.getId(), mCurPage);
        if (hasMark) {
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_y);
        } else {
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_n);
        }
        mCbBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bookmark for the current chapter and page.
                boolean hasMark = BookModel.getInstance().hasMarkEpub(mBookInfo.getId(), mCurPage);
                if (hasMark) {
                    BookModel.getInstance().unMarkEpub(mBookInfo.getId(), mCurPage);
                } else {
                    BookModel.getInstance().markEpub(mBookInfo.getId(), mCurPage);
                }
                // The icon is set from a fresh lookup after the toggle, so it reflects what the
                // model actually stored.
                if (BookModel.getInstance().hasMarkEpub(mBookInfo.getId(), mCurPage)) {
                    mCbBookmark.setBackgroundResource(R.drawable.reader_mark_y);
                } else {
                    mCbBookmark.setBackgroundResource(R.drawable.reader_mark_n);
                }
            }
        });

        // A null result means the page has no annotation, which selects the empty-note icon.
        mCurrentPageAnnotation = BookModel.getInstance().getAnnotationEpub(mBookInfo.getId(), mCurPage);
        if (mCurrentPageAnnotation == null) {
            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_n);
        } else {
            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_y);
        }
        mCbAnnotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new dialog on every click, prefilled with the current page's
                // annotation.
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dialog_input_annotation, null);
                final EditText input = (EditText) view.findViewById(R.id.input_annotation);
                input.setText(mCurrentPageAnnotation);
                AlertDialog.Builder buider = new AlertDialog.Builder(ReadCMReadActivity.this);
                buider.setView(view);
                buider.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving records the text together with the book info and the title of the
                        // chapter at mCurPage's index in chapterList, then re-reads the stored
                        // note so the icon matches it.
                        String inputStr = input.getText().toString();
                        CMRead cmreadBean = chapterList.get(mCurPage.getChapter());
                        BookModel.getInstance().annotationEpub(mBookInfo.getId(), mCurPage, inputStr, mBookInfo, cmreadBean.getChapterName());
                        mCurrentPageAnnotation = BookModel.getInstance().getAnnotationEpub(mBookInfo.getId(), mCurPage);
                        if (mCurrentPageAnnotation == null) {
                            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_n);
                        } else {
                            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_y);
                        }
                    }
                });
                // Sharing uses whatever text is in the box without saving it.
                buider.setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String inputStr = input.getText().toString();
                        share(inputStr);
                    }
                });
                buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                buider.show();
            }
        });

        // Chooses the edit icon from whether a drawing exists for this page.
        mCurrentEditor = BookModel.getInstance().getEditor(mBookInfo.getId(), mCurPage);
        if (mCurrentEditor == null) {
            mBtnEdit.setBackgroundResource(R.drawable.reader_sign);
        } else {
            mBtnEdit.setBackgroundResource(R.drawable.reader_redpen);
        }

        // Brightness runs from 0 to 100, and the overlay's alpha is its complement: a light value
        // of 30 gives alpha 0.7.
        mSbLight.setProgress(mOption.getLight());
        mTvBrightness.setAlpha(1 - mOption.getLight() / 100.0f);
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates live while the bar moves; the new value reaches mOption nowhere in this
                // listener.
                mTvBrightness.setAlpha(1 - progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //底部控制器
        mSbControllerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar's 0 to 100 range onto pages of the chapter. With 12 pages, progress
                // 50 gives seekPage 6, and progress 0 gives 0, which is raised to page 1. Nothing
                // happens until the total page count is known.
                if (mTotalPage > 0) {
                    float scale = progress / 100.0f;
                    seekPage = (int) (mTotalPage * scale);
                    if (seekPage <= 0) {
                        seekPage = 1;
                    }
                    mTvControllerPage.setText("(" + curPage + "/" + mTotalPage + ")");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The jump is applied only when the drag ends, and only if it lands on a different
                // page; it stays inside the current chapter.
                if (seekPage != curPage) {
                    mCurPage.setPage(seekPage);
                    curPage = seekPage;
                    setViewStatus();
                    // Each page is one screen width, so page 6 on a 1080-pixel screen scrolls to x
                    // = 5400.
                    mCurX = (curPage - 1) * UIHelper.getScreenWidth(activity);
                    mCurEpubWebView.scrollTo((int) mCurX, 0);
                }
            }
        });

    }

    // Refreshes everything that depends on the current page: the three page-keyed icons, the page
    // counters and the progress bar. On the first page of a chapter it may also offer a purchase.
    // It is called after every page or chapter move.
    private void setViewStatus() {
        boolean hasMark = BookModel.getInstance().hasMarkEpub(mBookInfo.getId(), mCurPage);
        if (hasMark) {
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_y);
        } else {
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_n);
        }
        mCurrentPageAnnotation = BookModel.getInstance().getAnnotationEpub(mBookInfo.getId(), mCurPage);
        if (mCurrentPageAnnotation == null) {
            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_n);
        } else {
            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_y);
        }
        mCurrentEditor = BookModel.getInstance().getEditor(mBookInfo.getId(), mCurPage);
        if (mCurrentEditor == null) {
            mBtnEdit.setBackgroundResource(R.drawable.reader_sign);
        } else {
            mBtnEdit.setBackgroundResource(R.drawable.reader_redpen);
        }
        // Both counters show the page within the chapter, not within the book.
        mTvPage.setText(curPage + "/" + mTotalPage);
        mTvControllerPage.setText("(" + curPage + "/" + mTotalPage + ")");
        // Progress is the page's share of the chapter in percent: page 3 of 12 gives 25. The last
        // page and an unknown total of 0 both show 100.
        if (mTotalPage > 0 && curPage < mTotalPage) {
            float scale = (float) curPage / mTotalPage * 100;
            mSbControllerProgress.setProgress((int) scale);
        } else {
            mSbControllerProgress.setProgress(100);
        }

        //章节首页时，未读且需购买的章节弹出购买提示
        if (curPage==1) {
            // The chapter is looked up by mCurPage's index. A chapter the server refused is marked
            // buyed 1 and readed 0, which brings the purchase offer back each time its first page
            // is reached. The introduction entry has readed 1, so its empty id is never parsed.
            CMRead cmreadBean = chapterList.get(mCurPage.getChapter());
            if (cmreadBean.getReaded() == 0 && cmreadBean.getBuyed() == 1) {
                showBuyDialog(Integer.parseInt(cmreadBean.getChapterID()));
            }
        }
    }

    // Rebuilds the reading area from scratch for mCurPage, which is why font, theme, bookmark and
    // catalogue changes all call it. Every call creates three new web views and reloads the
    // chapters.
    private void initData() {
        // Old web views are dropped so only the three new ones stay in the layout.
        mEpubLinearLayout.removeAllViews();

        // Copies the stored position into the working counters; showCMReadData later moves
        // curHtmlPage one ahead of the chapter it shows.
        curHtmlPage = mCurPage.getChapter();
        curPage = mCurPage.getPage();

        htmlSize = chapterList.size();
        // Each view is one screen wide and high. Only this first current view reports its page
        // count through calTotalPage.
        mCurEpubWebView = new EpubWebView(this);
        mCurEpubWebView.setEpubOption(mOption);
        mCurEpubWebView.setTotPageListener(this);
        mEpubLinearLayout.addView(mCurEpubWebView, new LinearLayout.LayoutParams(
                UIHelper.getScreenWidth(activity),
                UIHelper.getScreenHeight(activity)));
        mCurEpubWebView.setAct(activity);

        // The previous-chapter view starts hidden.
        mPreEpubWebview = new EpubWebView(this);
        mPreEpubWebview.setEpubOption(mOption);
        mPreEpubWebview.setVisibility(View.GONE);
        mEpubLinearLayout.addView(mPreEpubWebview, new LinearLayout.LayoutParams(
                UIHelper.getScreenWidth(activity),
                UIHelper.getScreenHeight(activity)));
        mPreEpubWebview.setAct(activity);
        mPreEpubWebview.setOnTouchListener(this);

        mNextEpubWebview = new EpubWebView(this);
        mNextEpubWebview.setEpubOption(mOption);
        mNextEpubWebview.setAct(activity);
        mEpubLinearLayout.addView(mNextEpubWebview, new LinearLayout.LayoutParams(
                UIHelper.getScreenWidth(activity),
                UIHelper.getScreenHeight(activity)));
        mNextEpubWebview.setOnTouchListener(this);

        mCurEpubWebView.setOnTouchListener(this);

        // Loads the current chapter, which in turn preloads its neighbours.
        initRemoteData();
    }

    // Builds the request for the chapter at the given index of chapterList. The chapter id must be
    // numeric text, or parseInt throws.
    private RQTCMReadinfo getRQTCMReadinfo(int page) {
        CMRead cmreadBean = chapterList.get(page);
        RQTCMReadinfo bean = new RQTCMReadinfo();
        bean.setMid(UserData.getInstance().getMid());
        bean.setBook(mBookInfo.getId());
        bean.setContentId(mBookInfo.getCmread_id());
        bean.setChapterId(Integer.parseInt(cmreadBean.getChapterID()));
        return bean;
    }

    // Shows the chapter at curHtmlPage, from the cached content when it was read before or from
    // the server otherwise.
    private void initRemoteData() {
        final CMRead cmreadBean = chapterList.get(curHtmlPage);
        if (cmreadBean.getReaded() == 1) {
            showCMReadData(cmreadBean.getContent());
        } else {
            final RQTCMReadinfo bean = getRQTCMReadinfo(curHtmlPage);
            // Captures the index so the reply is stored into the slot it was requested for, even
            // if curHtmlPage has moved by the time it arrives.
            final int htmlPage = curHtmlPage;
            HttpModel.getInstance().sendRequestByGet(bean, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        RSPCMReadinfo response = gson.fromJson(responseString, RSPCMReadinfo.class);
                        // On success the chapter title is put before the content, the chapter is
                        // marked read, and the whole list is cached so the text is not fetched
                        // again.
                        if (response.getStatus() == 1) {
                            cmreadBean.setContent(cmreadBean.getChapterName() + "<br/>" + response.getContent());
                            cmreadBean.setReaded(1);
                            chapterList.set(htmlPage, cmreadBean);
                            BookModel.getInstance().setCMReadChapter(mBookInfo.getId(), chapterList);
                            showCMReadData(cmreadBean.getContent());
                        } else {
                            // On refusal the chapter is marked as needing purchase, the server's
                            // message is shown in its place, and the list is cached with that
                            // placeholder.
                            cmreadBean.setBuyed(1);
                            cmreadBean.setContent("<body>" + cmreadBean.getChapterName() + "<br/>" + response.getInfo() + "</body>");
                            chapterList.set(htmlPage, cmreadBean);
                            BookModel.getInstance().setCMReadChapter(mBookInfo.getId(), chapterList);
                            showCMReadData(cmreadBean.getContent());
                            // Offers the purchase right away for the chapter that was just
                            // refused.
                            showBuyDialog(bean.getChapterId());
                        }

                    }
                }
            });
        }
    }

    // Loads the given HTML into the current view, then advances curHtmlPage to the following
    // chapter and fills the next and previous views for it. Example: showing chapter 2 makes
    // curHtmlPage 3, loads chapter 3 into the next view and chapter 1 into the previous view.
    private void showCMReadData(String content) {
        mCurEpubWebView.loadDataWithBaseURL("file://", content, "text/html", "UTF-8", "about:blank");
        // From here on curHtmlPage names the next chapter, not the one on screen.
        curHtmlPage++;
        // On the last chapter no next chapter is loaded.
        if (curHtmlPage < htmlSize) {
            final CMRead cmreadBean = chapterList.get(curHtmlPage);
            if (cmreadBean.getReaded() == 1) {
                final String nextHtml = cmreadBean.getContent();
                mNextEpubWebview.loadDataWithBaseURL("file://", nextHtml, "text/html", "UTF-8", "about:blank");
            } else {
                final RQTCMReadinfo bean2 = getRQTCMReadinfo(curHtmlPage);
                // Captures the next chapter's index so the reply updates the right entry of
                // chapterList.
                final int nextHtmlPage = curHtmlPage;
                HttpModel.getInstance().sendRequestByGet(bean2, new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString, String error) {
                        dismissProgress();
                        if (responseString == null) {
                            showMessage(error);
                        } else {
                            Gson gson = new Gson();
                            RSPCMReadinfo response = gson.fromJson(responseString, RSPCMReadinfo.class);
                            if (response.getStatus() == 1) {
                                cmreadBean.setContent(cmreadBean.getChapterName() + "<br/>" + response.getContent());
                                cmreadBean.setReaded(1);
                                chapterList.set(nextHtmlPage, cmreadBean);
                                BookModel.getInstance().setCMReadChapter(mBookInfo.getId(), chapterList);
                                final String nextHtml = cmreadBean.getContent();
                                mNextEpubWebview.loadDataWithBaseURL("file://", nextHtml, "text/html", "UTF-8", "about:blank");
                            } else {
                                final String nextHtml = "<body>" + cmreadBean.getChapterName() + "<br/>" + response.getInfo() + "</body>";
                                mNextEpubWebview.loadDataWithBaseURL("file://", nextHtml, "text/html", "UTF-8", "about:blank");
                                cmreadBean.setBuyed(1);
                                chapterList.set(nextHtmlPage, cmreadBean);
                                BookModel.getInstance().setCMReadChapter(mBookInfo.getId(), chapterList);
                            }
                        }
                    }
                });
            }
        }

        // curHtmlPage - 2 is the chapter before the one now shown; chapter 0 has none, so nothing
        // is loaded.
        int preHtmlPage = curHtmlPage - 2;
        if (preHtmlPage >= 0) {
            preLoadNextHtml(mPreEpubWebview, preHtmlPage);
        }
        // Waits a second for the page to lay out before scrolling to the stored page, since the
        // scroll offset depends on the rendered columns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurX = (curPage - 1) * UIHelper.getScreenWidth(ReadCMReadActivity.this);
                mCurEpubWebView.scrollTo((int) mCurX, 0);
            }
        }, 1000);
    }

    // Opens at most one purchase dialog at a time; the flag is cleared only by its two buttons.
    private void showBuyDialog(final int chapterId) {
        if (!isshowbuy) {
            isshowbuy = true;
            AlertDialog.Builder buider = new AlertDialog.Builder(context);
            buider.setTitle(R.string.dialog_alert);
            buider.setMessage(R.string.dialog_buy_msg);
            // The dialog cannot be dismissed with back, so one of the buttons always runs and
            // resets the flag.
            buider.setCancelable(false);
            buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isshowbuy = false;
                    buyAction(chapterId);
                }
            });
            buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isshowbuy = false;
                }
            });
            buider.show();
        }
    }

    // Asks the server to start a purchase for one chapter. On status 1 it opens a web page with
    // the returned URL and post data; otherwise it shows the server's message.
    private void buyAction(int chapterId) {
        showProgress(null);
        RQTCMReadbuy buy = new RQTCMReadbuy();
        buy.setMid(UserData.getInstance().getMid());
        buy.setBook(mBookInfo.getId());
        buy.setContentId(mBookInfo.getCmread_id());
        buy.setChapterId(chapterId);
        HttpModel.getInstance().sendRequestByGet(buy, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPCMReadbuy response = gson.fromJson(responseString, RSPCMReadbuy.class);
                    if (response.getStatus() == 1) {
                        String postData = response.getPostData();
                        String url = response.getUrl();
                        Intent it = new Intent(ReadCMReadActivity.this, WebViewActivity.class);
                        it.putExtra("postData", postData);
                        it.putExtra("url", url);
                        // Request code 99 has no branch in onActivityResult, so returning from the
                        // payment page goes to the superclass handler and does not reload the
                        // chapter.
                        startActivityForResult(it, 99);
                    } else {
                        showAlert(response.getInfo());
                    }
                }
            }
        });
    }

    private void showAlert(String message) {
        // Skips the dialog when the activity is closing, since a late server reply can arrive
        // after finish.
        if (!this.isFinishing()) {
            AlertDialog.Builder buider = new AlertDialog.Builder(this);
            buider.setTitle(R.string.dialog_alert);
            buider.setMessage(message);
            buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            buider.show();
        }
    }

    //fling事件，监听手势事件。
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures reach the detector only while the drawing layer is hidden, so strokes on the
        // drawing layer never turn pages.
        return gd != null && mLayerEditor.getVisibility() != View.VISIBLE ? gd.onTouchEvent(event) : false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    // A horizontal fling turns one page. A finger moving left by more than horizontalMinDistance
    // pixels goes forward, and moving right goes back. With minVelocity 0, any speed counts.
    // Moving past the last page of a chapter goes to page 1 of the next chapter. Moving below page
    // 1 goes to the last page of the previous chapter, read from that preloaded view's own page
    // count. Every path returns true.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Reads the page count from the current view on every fling, since it is known only after
        // the view has laid out its content.
        mTotalPage = mCurEpubWebView.getTotalPage();
        if (e1.getX() - e2.getX() > horizontalMinDistance
                && Math.abs(velocityX) > minVelocity) {
            // curHtmlPage equals htmlSize only while the last chapter is on screen, so this stops
            // forward moves past its last page.
            if (curPage >= mTotalPage && curHtmlPage == htmlSize) {
                Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                return true;
            }
            curPage++;
            mCurPage.setPage(curPage);
            // Past the chapter's end the next chapter opens at page 1. With 12 pages, a fling from
            // page 12 makes curPage 13, which becomes page 1 of the next chapter.
            if (curPage > mTotalPage && curHtmlPage < htmlSize) {
                curPage = 1;
                mCurPage.setPage(curPage);
                changePage(NEXT_PAGE);
            }
            //向左滑动,显示下一页
            mCurX = (curPage - 1) * UIHelper.getScreenWidth(activity);
            mCurEpubWebView.scrollTo((int) mCurX, 0);
            setViewStatus();
        } else if (e2.getX() - e1.getX() > horizontalMinDistance
                && Math.abs(velocityX) > minVelocity) {
            // curHtmlPage 1 means chapter 0 is on screen, so on its first page there is nothing
            // before.
            if (curPage <= 1 && curHtmlPage <= 1) {
                Toast.makeText(activity, "已经是第一页", Toast.LENGTH_SHORT).show();
                return true;
            }
            freePageCount--;
            curPage--;
            mCurPage.setPage(curPage);
            //向右滑动,显示前一页
            if (curPage <= 0 && curHtmlPage <= htmlSize) {
                changePage(PRE_PAGE);
                curPage = mCurEpubWebView.getTotalPage();
                mCurPage.setPage(curPage);
            }
            mCurX = (curPage - 1) * UIHelper.getScreenWidth(activity);
            mCurEpubWebView.scrollTo((int) mCurX, 0);
            setViewStatus();
        }
        return true;
    }

    /*
     * num=0为显示下一页，num=1为显示上一页
     */
    private void changePage(int num) {
        // Rotates the three views so the preloaded neighbour becomes current without waiting for a
        // load, then reloads whichever view now holds a stale chapter. It keeps the rule that the
        // previous view holds curHtmlPage - 2 and the next view holds curHtmlPage.
        gol_num = num;
        EpubWebView tmpCurWebView = mCurEpubWebView;
        EpubWebView tmpNextWebView = mNextEpubWebview;
        EpubWebView tmpPreWebView = mPreEpubWebview;
        // Forward rotation: next becomes current, current becomes previous, and the old previous
        // view is reused as the new next.
        if (num == NEXT_PAGE) {
            mCurEpubWebView = tmpNextWebView;
            mPreEpubWebview = tmpCurWebView;
            mNextEpubWebview = tmpPreWebView;
            tmpNextWebView.setVisibility(View.VISIBLE);
            tmpCurWebView.setVisibility(View.GONE);
            tmpPreWebView.setVisibility(View.GONE);
            // The old next view held chapter curHtmlPage, so that index becomes the current
            // chapter before the counter moves on.
            mCurPage.setChapter(curHtmlPage);
            curHtmlPage++;
            if (curHtmlPage < htmlSize) {
                preLoadNextHtml(mNextEpubWebview, curHtmlPage);
            }
            // After the increment, curHtmlPage - 2 is the chapter just left, which is loaded again
            // into the view now serving as previous.
            int preHtmlPage = curHtmlPage - 2;
            if (preHtmlPage >= 0) {
                preLoadNextHtml(mPreEpubWebview, preHtmlPage);
            }
        } else if (num == PRE_PAGE) {
            // Backward rotation: previous becomes current, current becomes next, and the old next
            // view becomes the new previous.
            mCurEpubWebView = tmpPreWebView;
            mPreEpubWebview = tmpNextWebView;
            mNextEpubWebview = tmpCurWebView;
            tmpPreWebView.setVisibility(View.VISIBLE);
            tmpCurWebView.setVisibility(View.GONE);
            tmpNextWebView.setVisibility(View.GONE);
            // With curHtmlPage at c + 1 while chapter c is shown, c - 1 is curHtmlPage - 2; it is
            // held at 0 so the index never goes negative.
            mCurPage.setChapter(curHtmlPage - 2);
            if (mCurPage.getChapter() < 0) {
                mCurPage.setChapter(0);
            }
            curHtmlPage--;
            int preHtmlPage = curHtmlPage - 2;
            if (preHtmlPage >= 0) {
                preLoadNextHtml(mPreEpubWebview, preHtmlPage);
            }
        }
        // The new current view's page count replaces the old chapter's.
        mTotalPage = mCurEpubWebView.getTotalPage();
    }

    /**
     * epubView是要加载数据的WebView;
     */
    private void preLoadNextHtml(final EpubWebView epubView, final int page) {
        // Fills the given view with the chapter at this index, from cache or from the server. A
        // refused chapter gets the server's message as its page and is marked as needing purchase.
        final CMRead cmreadBean = chapterList.get(page);
        if (cmreadBean.getReaded() == 1) {
            final String nextHtml = cmreadBean.getContent();
            epubView.setAct(activity);
            epubView.loadDataWithBaseURL("file://", nextHtml, "text/html", "UTF-8", "about:blank");
        } else {
            final RQTCMReadinfo bean = getRQTCMReadinfo(page);
            HttpModel.getInstance().sendRequestByGet(bean, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        RSPCMReadinfo response = gson.fromJson(responseString, RSPCMReadinfo.class);
                        if (response.getStatus() == 1) {
                            cmreadBean.setContent(cmreadBean.getChapterName() + "<br/>" + response.getContent());
                            cmreadBean.setReaded(1);
                            chapterList.set(page, cmreadBean);
                            BookModel.getInstance().setCMReadChapter(mBookInfo.getId(), chapterList);
                            final String nextHtml = cmreadBean.getContent();
                            // The view's activity is set again before each load, since the same
                            // views are reused across rotations.
                            epubView.setAct(ReadCMReadActivity.this);
                            epubView.loadDataWithBaseURL("file://", nextHtml, "text/html", "UTF-8", "about:blank");
                        } else {
                            final String nextHtml = "<body>" + cmreadBean.getChapterName() + "<br/>" + response.getInfo() + "</body>";
                            epubView.setAct(ReadCMReadActivity.this);
                            epubView.loadDataWithBaseURL("file://", nextHtml, "text/html", "UTF-8", "about:blank");
                            cmreadBean.setBuyed(1);
                            chapterList.set(page, cmreadBean);
                            BookModel.getInstance().setCMReadChapter(mBookInfo.getId(), chapterList);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    // A tap shows or hides the top and bottom toolbars. Each bar is toggled from its own current
    // state, so they can get out of step. The options panel is only ever hidden by a tap.
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mNavigatorTools.getVisibility() == View.VISIBLE) {
            mNavigatorTools.setVisibility(View.GONE);
        } else {
            mNavigatorTools.setVisibility(View.VISIBLE);
        }
        if (mBottomTools.getVisibility() == View.VISIBLE) {
            mBottomTools.setVisibility(View.GONE);
            mBottomController.setVisibility(View.GONE);
        } else {
            mBottomTools.setVisibility(View.VISIBLE);
            mBottomController.setVisibility(View.VISIBLE);
        }
        if (mBottomOptions.getVisibility() == View.VISIBLE) {
            mBottomOptions.setVisibility(View.INVISIBLE);
        }
        // Returning false lets the tap event continue to other handlers.
        return false;
    }

    // Handles every button bound through ButterKnife, telling them apart by the view's id.
    @OnClick({R.id.btn_return, R.id.btn_editor_cancel, R.id.btn_editor_commit, R.id.btn_editor_clear, R.id.btn_edit, R.id.btn_email, R.id.iv_catalogue, R.id.tv_catalogue, R.id.iv_mark, R.id.tv_mark, R.id.iv_option, R.id.tv_option, R.id.tv_s, R.id.tv_a, R.id.tv_theme_day, R.id.tv_theme_night, R.id.tv_theme_soft, R.id.tv_controller_pre
            , R.id.tv_controller_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                onReturn();
                break;

            case R.id.btn_editor_cancel:
                mLayerEditor.clear();
                mNavigatorTools.setVisibility(View.VISIBLE);
                mBottomTools.setVisibility(View.VISIBLE);
                mBottomController.setVisibility(View.VISIBLE);
                mLayerEditor.setVisibility(View.GONE);
                mBarEditor.setVisibility(View.GONE);
                break;

            case R.id.btn_editor_commit:
                // A drawing is saved only when the layer was drawn on and not cleared afterwards;
                // a copy of the layer's bitmap is stored, keyed by the current page.
                if (!mLayerEditor.cleared() && mLayerEditor.edited()) {
                    // 得到包含图片所有信息Bitmap对象
                    Bitmap bm = Bitmap.createBitmap(mLayerEditor.getCapureBitmap());
                    BookModel.getInstance().saveEditor(bm, mBookInfo.getId(),mBookInfo.getName(), mCurPage);
                    mBtnEdit.setBackgroundResource(R.drawable.reader_redpen);
                }
                mLayerEditor.clear();
                mBottomTools.setVisibility(View.VISIBLE);
                mBottomController.setVisibility(View.VISIBLE);
                mNavigatorTools.setVisibility(View.VISIBLE);
                mLayerEditor.setVisibility(View.GONE);
                mBarEditor.setVisibility(View.GONE);
                break;

            case R.id.btn_editor_clear:
                // Saving null removes the stored drawing for this page.
                BookModel.getInstance().saveEditor(null, mBookInfo.getId(),mBookInfo.getName(), mCurPage);
                mBtnEdit.setBackgroundResource(R.drawable.reader_sign);
                mLayerEditor.clear();
                break;
            case R.id.btn_edit:
                mBottomTools.setVisibility(View.GONE);
                mBottomController.setVisibility(View.GONE);
                mBottomOptions.setVisibility(View.GONE);
                mNavigatorTools.setVisibility(View.GONE);
                mLayerEditor.setVisibility(View.VISIBLE);
                mBarEditor.setVisibility(View.VISIBLE);
                // Opens the drawing layer with the page's stored drawing, if there is one, so the
                // reader edits on top of it.
                mCurrentEditor = BookModel.getInstance().getEditor(mBookInfo.getId(), mCurPage);
                if (mCurrentEditor != null) {
                    mLayerEditor.setBitmap(mCurrentEditor);
                }
                break;
            case R.id.iv_catalogue:
            case R.id.tv_catalogue:
                Intent it = new Intent(this, CMReadCatalogueActivity.class);
                it.putExtra("epub", mBookInfo);
                // The catalogue receives the whole chapter list and returns the chosen index as
                // position.
                it.putParcelableArrayListExtra("chapterList", chapterList);
                startActivityForResult(it, RC_CATALOGUE);
                break;
            case R.id.iv_mark:
            case R.id.tv_mark:
                Intent it1 = new Intent(this, EPubMarksActivity.class);
                it1.putExtra("epub", mBookInfo);
                startActivityForResult(it1, RC_PAGE);
                break;
            case R.id.iv_option:
            case R.id.tv_option:
                if (mBottomOptions.getVisibility() == View.VISIBLE) {
                    mBottomOptions.setVisibility(View.GONE);
                    mBottomController.setVisibility(View.VISIBLE);
                } else {
                    mBottomOptions.setVisibility(View.VISIBLE);
                    mBottomController.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_controller_pre:
                // curHtmlPage 1 means chapter 0 is on screen, so there is no earlier chapter.
                if (curHtmlPage <= 1 ) {
                    showMessage("已经是第一章");
                    return;
                } else if(curHtmlPage <= htmlSize) {
                    changePage(PRE_PAGE);
                    curPage = 1;
                    mCurPage.setPage(curPage);
                }
                mCurX = (curPage - 1) * UIHelper.getScreenWidth(activity);
                mCurEpubWebView.scrollTo((int) mCurX, 0);
                setViewStatus();
                break;
            case R.id.tv_controller_next:
                // curHtmlPage equals htmlSize only on the last chapter.
                if (curHtmlPage == htmlSize ) {
                    showMessage("已经是最后一页了");
                    return;
                } else if(curHtmlPage < htmlSize) {
                    changePage(NEXT_PAGE);
                    curPage = 1;
                    mCurPage.setPage(curPage);
                }
                mCurX = (curPage - 1) * UIHelper.getScreenWidth(activity);
                mCurEpubWebView.scrollTo((int) mCurX, 0);
                setViewStatus();
                break;
            case R.id.tv_s:
                // The new font size is shown, then the whole reading area is rebuilt so the text
                // reflows and page counts are recomputed.
                mTvSize.setText("" + mOption.fontSub());
                initData();
                break;

            case R.id.tv_a:
                mTvSize.setText("" + mOption.fontAdd());
                initData();
                break;
            case R.id.tv_theme_day:
                // Themes are numbered 0 for day, 1 for night and 2 for soft; the change appears
                // only after initData rebuilds the views.
                mOption.setTheme(0);
                initData();
                break;

            case R.id.tv_theme_night:
                mOption.setTheme(1);
                initData();
                break;

            case R.id.tv_theme_soft:
                mOption.setTheme(2);
                initData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to one of the two known requests is handled here; every other
        // result falls through to the superclass.
        if (requestCode == RC_PAGE) {
            if (resultCode == RESULT_OK) {
                Serializable ob = data.getExtras().getSerializable("page");
                if (ob == null) {
                    showMessage("数据错误！");
                    return;
                }
                EpubPage page = (EpubPage) ob;
                // The chosen bookmark replaces the whole position object, so later marks and saves
                // use its chapter and page.
                mCurPage = page;
                initData();
                setViewStatus();
                return;
            }
        } else if (requestCode == RC_CATALOGUE){
            if (resultCode == RESULT_OK) {
                // The catalogue gives a chapter index, and reading starts at its first page.
                int position = data.getExtras().getInt("position");
                mCurPage.setChapter(position);
                mCurPage.setPage(1);
                initData();
                setViewStatus();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Saves the reading position and options under the book's id before closing, so reopening the
    // book resumes here.
    private void onReturn() {
        if (mBookInfo != null) {
            BookModel.getInstance().setEpubPage(mBookInfo.getId(), mCurPage);
            BookModel.getInstance().setEpubOption(mOption);
        }

        finish();
    }

    // Back goes through the same save path as the return button.
    @Override
    public void onBackPressed() {
        onReturn();
    }

    /**
     * EpubWebView总页数加载完毕后会自动调用该函数
     */
    @Override
    public void calTotalPage(int totPage) {
        // The argument is not used; the count is read back from the current view instead.
        mTotalPage = mCurEpubWebView.getTotalPage();
        // The null check skips the update once the fields have been unbound, since the view can
        // still report after the screen is destroyed.
        if (mTvControllerPage != null){
            mTvControllerPage.setText("(" + curPage + "/" + mTotalPage + ")");
            mTvPage.setText(curPage + "/" + mTotalPage);
            if (mTotalPage > 0 && curPage < mTotalPage) {
                float scale = (float) curPage / mTotalPage * 100;
                mSbControllerProgress.setProgress((int) scale);
            } else {
                mSbControllerProgress.setProgress(100);
            }
        }
    }

    // Uses the cached chapter list when it has entries, and asks the server only when it is null
    // or empty.
    private void requestCMReads() {
        chapterList = BookModel.getInstance().getCMReadChapter(mBookInfo.getId());
        if (chapterList != null && chapterList.size() > 0) {
            initData();
        } else {
            RQTCMReads mRQTCMReads = new RQTCMReads();
            mRQTCMReads.setMid(UserData.getInstance().getMid());
            mRQTCMReads.setPage(1);
            mRQTCMReads.setBook(mBookInfo.getId());
            mRQTCMReads.setContentId(mBookInfo.getCmread_id());
            // Asks for the first 20 chapters, so the list holds at most that many plus the
            // introduction.
            mRQTCMReads.setCount(20);
            showProgress(null);
            HttpModel.getInstance().sendRequestByGet(mRQTCMReads, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        RSPCMReads response = gson.fromJson(responseString, RSPCMReads.class);
                        if (response.getStatus() == 1) {
                            chapterList = response.getList();

                            // Puts a pseudo-chapter holding the book's introduction at index 0. It
                            // is marked read and bought, so it is never fetched and never offered
                            // for purchase, and its empty id is never parsed.
                            CMRead tempcmead = new CMRead();
                            tempcmead.setChapterID("");
                            tempcmead.setChapterName("简介");
                            tempcmead.setType(0);
                            tempcmead.setReaded(1);
                            tempcmead.setBuyed(1);
                            tempcmead.setContent("<body>简介" + "<br/>" + mBookInfo.getIntro() + "</body>");
                            chapterList.add(0, tempcmead);

                            // The list is cached with the introduction included, so the cached
                            // path gets the same indices.
                            BookModel.getInstance().setCMReadChapter(mBookInfo.getId(), chapterList);
                            initData();
                        } else {
                            showMessage(response.getInfo());
                        }
                    }
                }
            });
        }
    }

    // Fetches the book's cover image first and shares the text only after that finishes.
    public void share(String text) {
        showProgress(null);

        // The cover URL is the app's host followed by the book's image path.
        BookModel.getInstance().downloadShareConver(AppEnvironment.host + mBookInfo.getImage(), new IDownloadListener() {
            @Override
            public void result(File file, boolean already, String errDesc) {

                dismissProgress();

                // The downloaded file and any error are not used here; the share always goes ahead
                // once the download reports back.
                bookShare(mBookInfo, text, 1);
            }
        });

    }
}
