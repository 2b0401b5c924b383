/*
 * Downloads and unpacks an EPUB book, then shows it page by page using three web views that are
 * recycled. onCreate reads the book and the start position from the intent, and loadBook downloads
 * and opens the file. Only loadBook's success path calls initData, which builds the current,
 * previous and next chapter views and scrolls to the saved page. Flings, the chapter buttons and
 * the seek bar then move through pages and chapters, with changePage rotating the three views.
 * Each page or chapter move ends in setViewStatus, which refreshes the bookmark, annotation,
 * drawing and progress indicators for mCurPage. mCurPage, curPage and curHtmlPage hold the shared
 * position state, and outside free reading onReturn writes the position back to BookModel before
 * finishing.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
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
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTReadEnd;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.epub.EpubKernel;
import com.jalvilio.elibrary.epub.EpubWebView;
import com.jalvilio.elibrary.epub.UIHelper;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.EpubOption;
import com.jalvilio.elibrary.model.EpubPage;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.IDownloadListener;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.util.CustomFileCipherUtil;
import com.jalvilio.elibrary.view.BookEditorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

/**
 * Acts as the gesture listener and the touch listener for all three web views, and as the
 * page-count listener of the view that initData creates as current.
 */
public class ReadEPubActivity extends UIActivity implements
        GestureDetector.OnGestureListener, View.OnTouchListener,
        EpubWebView.ITotalPageCalListener {

    /**
     * EXTRA_BOOK must carry an RSPBookInfo, or onCreate finishes at once. EXTRA_READ_TYPE defaults
     * to free reading and EXTRA_READ_ID defaults to -1.
     */
    public static final String EXTRA_READ_TYPE="read_type";
    public static final String EXTRA_BOOK="book";
    public static final String EXTRA_READ_ID="read_id";

    public static final int READ_TYPE_FREE=0;
    public static final int READ_TYPE_COMMON=1;

    /**
     * Set to the running instance in onCreate and cleared in onDestroy only if it still points
     * there, so an older instance's destroy cannot clear a newer one. initData, the fling toasts
     * and the chapter buttons use it as the Context and as the source of the screen size.
     */
    public static ReadEPubActivity activity;
    /**
     * Directions understood by changePage.
     */
    private static final int NEXT_PAGE = 0;
    private static final int PRE_PAGE = 1;
    /**
     * Number of forward page turns allowed in free reading before the purchase dialog blocks
     * further turns; see onFling.
     */
    private final int FREE_PAGE = 5;
    /**
     * Request codes for the marks list and the catalogue, matched in onActivityResult.
     */
    private static final int RC_PAGE = 222;
    private static final int RC_CATALOGUE = 2222;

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
    // 控制面板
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

    /**
     * Built in onCreate and fed from onTouch; it calls back into onFling and onSingleTapUp.
     */
    private GestureDetector gd;
    /**
     * Net forward turns in this session: a forward fling adds one and a backward fling subtracts
     * one.
     */
    private int freePageCount = 0;
    private int mReadType = READ_TYPE_FREE;
    /**
     * -1 means no reading-session id was passed; onReturn then saves the position locally without
     * contacting the server.
     */
    private int mReadId=-1;

    /**
     * Cached annotation text for mCurPage, refreshed by initViews, setViewStatus and the
     * annotation dialog; null means the page has none.
     */
    private String mCurrentPageAnnotation;
    /**
     * Cached drawing for mCurPage, refreshed by initViews, setViewStatus and the edit button; null
     * means nothing has been drawn on this page.
     */
    private Bitmap mCurrentEditor;

    private EpubKernel epubKernel;
    /**
     * Reading position. Chapter is the index passed to epubKernel.getHtmlUrlByIndex, starting at
     * 0, and page counts from 1 within that chapter. The object is what BookModel stores, and it
     * is the key for bookmarks, annotations and drawings.
     */
    private EpubPage mCurPage;
    private EpubOption mOption;

    /**
     * Three views rotated by changePage. After a rotation only the current view is visible, and
     * the other two hold the neighbouring chapters, so the chapter moved to is already loaded.
     */
    private EpubWebView mCurEpubWebView = null;
    private EpubWebView mPreEpubWebview = null;
    private EpubWebView mNextEpubWebview = null;

    private int scrollWidth = 0;
    /**
     * Pages in the current chapter as reported by the current web view; it is refreshed on each
     * fling, in changePage and in calTotalPage.
     */
    private int mTotalPage = 0;
    /**
     * Once initData has run, this is always one more than the current chapter index. The previous
     * chapter is therefore curHtmlPage - 2 and the next is curHtmlPage, and it equals htmlSize
     * exactly when the last chapter is shown.
     */
    private int curHtmlPage = 0;
    /**
     * Spine length, used as the chapter count.
     */
    private int htmlSize = 0;

    private RSPBookInfo mBookInfo;
    private ProgressDialog mProgressDialog;
    private Dialog mDialogAnnotation;
    /**
     * A fling counts as a page turn when the finger moved more than 20 pixels horizontally; with
     * minVelocity at 0, any nonzero horizontal speed passes.
     */
    private int horizontalMinDistance = 20;
    private int minVelocity = 0;
    /**
     * Horizontal scroll offset of the current web view: curPage - 1 screen widths.
     */
    private double mCurX = 0;
    /**
     * Page within the current chapter, counting from 1; each move writes it into mCurPage as well.
     */
    private int curPage = 1;
    /**
     * Page chosen on the controller seek bar; it is applied only when tracking stops.
     */
    private int seekPage;
    /**
     * Top-level table of contents and the parsed book. Both are loaded by the first getChapterName
     * call and reused after that.
     */
    private List<TOCReference> catalogues;
    private Book mEpubBook;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; the web views are sized to the full screen height reported by
        // UIHelper.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This single-argument constructor is the deprecated one that the annotation above
        // silences.
        gd = new GestureDetector(this);
        setContentView(R.layout.activity_read_epub);
        // Binding must come after setContentView, because the binder looks the views up in the
        // content that has just been set.
        ButterKnife.bind(this);

        mReadType = getIntent().getIntExtra(EXTRA_READ_TYPE,READ_TYPE_FREE);
        // Without a book there is nothing to download, so the activity closes before any position
        // is set up; the static activity field is not updated on this path.
        if (getIntent().getSerializableExtra(EXTRA_BOOK) == null) {
            showMessage("数据错误！");
            finish();
            return;
        }

        activity=this;
        mBookInfo = (RSPBookInfo) getIntent().getSerializableExtra(EXTRA_BOOK);
        mReadId=getIntent().getIntExtra(EXTRA_READ_ID,-1);

        // Free reading always starts at chapter 0, page 1; other read types resume from the
        // position BookModel saved for this book id.
        if(mReadType==READ_TYPE_FREE){
            mCurPage = new EpubPage();
            mCurPage.setChapter(0);
            mCurPage.setPage(1);
        }else {
            mCurPage = BookModel.getInstance().getEpubPage(
                    mBookInfo.getId());
        }

        // A caller may force a position through these extras. It is applied only when both chapter
        // and page are present, so a chapter on its own is ignored.
        int default_chapter=getIntent().getIntExtra(NoteDetailActivity.default_chapter,-1);
        int default_page=getIntent().getIntExtra(NoteDetailActivity.default_page,-1);
        if(default_chapter!=-1&&default_page!=-1) {
            mCurPage.setChapter(default_chapter);
            mCurPage.setPage(default_page);
        }
        mOption = BookModel.getInstance().getEpubOption();
        // initViews runs right after loadBook starts the download; its setup depends only on
        // mCurPage, mOption and BookModel, not on the opened book.
        loadBook();
        initViews();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The editor layer's canvas bitmap is recycled before unbinding, while mLayerEditor is
        // still set.
        if(mLayerEditor.mCanvasBitmap!=null)mLayerEditor.mCanvasBitmap.recycle();
        ButterKnife.unbind(this);
        if (activity == this) {
            activity = null;
        }
    }


    private void loadBook(){
        // This dialog shows download progress and is separate from the base-class progress that
        // dismissProgress hides.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("下载进度");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();
        BookModel.getInstance().downloadBook(
                AppEnvironment.host + mBookInfo.getUrl(), mBookInfo.getId(),
                mBookInfo.getName(), new IDownloadListener() {
                    @Override
                    public void result(File file, boolean already, String errDesc) {
                        dismissProgress();
                        if (file == null) {
                            // Only the exact failure text closes the dialog and reports the error;
                            // no reading starts after that.
                            if(errDesc.equals("下载失败")){
                                mProgressDialog.dismiss();
                                showMessage(errDesc);
                            }else{
                                // 进度格式为 "进度:总字节数"
                                String[] ps = errDesc.split(":");
                                // Example: 42:1500000 sets the bar to 42 and shows 1500000 /
                                // 1048576 = 1.4305 MB, rounded to 1.43. A string without a colon,
                                // or with parts that are not numbers, throws here.
                                int progress = Integer.parseInt(ps[0]);
                                double size = Integer.parseInt(ps[1]) / 1024.0 / 1024.0;
                                size = Math.round(size * 100) / 100.0;
                                mProgressDialog.setMessage("下载进度(大小:" + size + "M)");
                                mProgressDialog.setProgress(progress);
                            }
                        } else {
                            mProgressDialog.dismiss();
                            epubKernel = new EpubKernel();
                            try {
                                // The book is unpacked into a folder of its own under the document
                                // unzip path, named by book id.
                                epubKernel.openEpubFile(file.getAbsolutePath(),
                                        BookModel.getInstance().PATH_DOCUMENT_EPUB_UNZIP
                                                + mBookInfo.getId() + "/");
                            } catch (Exception e) {
                                // If opening throws, the message is shown and initData is skipped,
                                // so the screen stays without pages.
                                showMessage("数据错误！");
                                return;
                            }
                            // Only from here on is epubKernel open; every other caller of initData
                            // assumes this has already happened.
                            initData();
                        }
                    }
                });
    }

    private void initViews(){
        // Free reading hides the top tool bar; other read types enable the drawing cache on the
        // editor layer instead.
        if(mReadType==READ_TYPE_FREE) {
            mBarTools.setVisibility(View.GONE);
        }else{
            mLayerEditor.setDrawingCacheEnabled(true);
        }

        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with RESULT_OK without going through onReturn, so no position is saved
                // on this path.
                setResult(RESULT_OK);
                finish();
            }
        });

//按钮状态管理
        boolean hasMark=BookModel.getInstance().hasMarkEpub(mBookInfo.getId(), mCurPage);
        if(hasMark){
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_y);
        }else{
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_n);
        }
//标签按钮
        mCbBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored bookmark for mCurPage, then reads the state back so the icon
                // matches what BookModel actually holds.
                boolean hasMark=BookModel.getInstance().hasMarkEpub(mBookInfo.getId(), mCurPage);
                if(hasMark) BookModel.getInstance().unMarkEpub(mBookInfo.getId(), mCurPage);
                else BookModel.getInstance().markEpub(mBookInfo.getId(), mCurPage);

                if(BookModel.getInstance().hasMarkEpub(mBookInfo.getId(), mCurPage)){
                            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_y);
                }else{
                            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_n);
                    }
            }
        });
//批注
        mCurrentPageAnnotation = BookModel.getInstance().getAnnotationEpub(mBookInfo.getId(),
                mCurPage);
        if(mCurrentPageAnnotation==null){
                mCbAnnotation.setBackgroundResource(R.drawable.reader_text_n);
            }else{
                mCbAnnotation.setBackgroundResource(R.drawable.reader_text_y);
            }
        mCbAnnotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is rebuilt on each tap and prefilled with the cached annotation for
                // the current page.
                View view=getLayoutInflater().inflate(R.layout.dialog_input_annotation, null);
                final EditText input=(EditText)view.findViewById(R.id.input_annotation);
                input.setText(mCurrentPageAnnotation);
                AlertDialog.Builder buider=new AlertDialog.Builder(ReadEPubActivity.this);
                buider.setView(view);
                buider.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       String inputStr=input.getText().toString();
                       // OK is the neutral button. It saves the text together with the book info
                       // and the chapter title from getChapterName, which may be null, and then
                       // sets the icon from a fresh read of the stored value.
                       BookModel.getInstance().annotationEpub(mBookInfo.getId(), mCurPage, inputStr,mBookInfo,getChapterName(mCurPage.getChapter()));
                       mCurrentPageAnnotation = BookModel.getInstance().getAnnotationEpub(mBookInfo.getId(),
                               mCurPage);
                       if(mCurrentPageAnnotation==null){
                               mCbAnnotation.setBackgroundResource(R.drawable.reader_text_n);
                           }else{
                               mCbAnnotation.setBackgroundResource(R.drawable.reader_text_y);
                           }
                    }
                });
                // Sharing uses the typed text without saving it.
                buider.setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String inputStr=input.getText().toString();
                        share(inputStr);
                    }
                });
                // Cancel only closes the dialog.
                buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                buider.show();
            }
        });

//画笔缓存管理
        mCurrentEditor=BookModel.getInstance().getEditor(mBookInfo.getId(), mCurPage);
        if(mCurrentEditor==null){
            mBtnEdit.setBackgroundResource(R.drawable.reader_sign);
        }else{
            mBtnEdit.setBackgroundResource(R.drawable.reader_redpen);
        }

//设置选项面板
        mSbLight.setProgress(mOption.getLight());
        // Brightness is shown through the alpha of mTvBrightness: light 30 gives 1 - 0.3 = 0.7,
        // and light 100 gives 0.
        mTvBrightness.setAlpha(1-mOption.getLight()/100.0f);
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvBrightness.setAlpha(1-progress/100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSbControllerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the 0 to 100 progress onto a page of the current chapter. With 12 pages,
                // progress 50 gives page 6, while progress 5 gives 0.6, which truncates to 0 and
                // is raised to 1.
                if(mTotalPage>0){
                    float scale = (float) progress/(float)100;
                    seekPage = (int) (mTotalPage * scale);
                    if(seekPage<=0){
                        seekPage = 1;
                    }
                    mTvControllerPage.setText("(" + curPage
                            + "/" + mTotalPage +")");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The jump happens only on release. initData rebuilds all three views from
                // mCurPage and scrolls to the page after its one-second delay.
                if(seekPage != curPage){
                    mCurPage.setPage(seekPage);
                    initData();
                    setViewStatus();
                }
            }
        });
    }


    /**
     * Refreshes everything that depends on the position: the three stored-state icons for
     * mCurPage, and the page labels and progress bar from curPage and mTotalPage.
     */
    private void setViewStatus(){
        //按钮状态管理
        boolean hasMark=BookModel.getInstance().hasMarkEpub(mBookInfo.getId(), mCurPage);
        if(hasMark){
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_y);
        }else{
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_n);
        }
        //批注
        mCurrentPageAnnotation= BookModel.getInstance().getAnnotationEpub(mBookInfo.getId(),
                mCurPage);
        if(mCurrentPageAnnotation==null){
                mCbAnnotation.setBackgroundResource(R.drawable.reader_text_n);
            }else{
                mCbAnnotation.setBackgroundResource(R.drawable.reader_text_y);
            }
        //画笔缓存管理
        mCurrentEditor=BookModel.getInstance().getEditor(mBookInfo.getId(), mCurPage);
        if(mCurrentEditor==null){
            mBtnEdit.setBackgroundResource(R.drawable.reader_sign);
        }else{
            mBtnEdit.setBackgroundResource(R.drawable.reader_redpen);
        }

        mTvPage.setText(curPage + "/" + mTotalPage);
        mTvControllerPage.setText("(" + curPage + "/" + mTotalPage + ")");
        // Progress is curPage / mTotalPage as a percentage, so page 3 of 12 gives 25. The last
        // page, or an unknown total of 0, shows 100.
        if (mTotalPage > 0 && curPage < mTotalPage) {
            float scale = (float) curPage / (float) mTotalPage;
            mSbControllerProgress.setProgress((int) (scale * 100));
        } else {
            mSbControllerProgress.setProgress(100);
        }
    }

    private void initData() {
        // Starts from an empty container, so calling it again after a font, theme or position
        // change discards the old views and reloads all three.
        mEpubLinearLayout.removeAllViews();
        curHtmlPage = mCurPage.getChapter();
        curPage = mCurPage.getPage();

        // Only the size of the spine map is used here, as the chapter count.
        Map<String, String> spainMap = epubKernel.getSpineMap();
        htmlSize = spainMap.size();

        String curHtml = epubKernel.getHtmlUrlByIndex(curHtmlPage);

        // Only this first current view registers the page-count listener; the two views created
        // below do not.
        mCurEpubWebView = new EpubWebView(this);
        mCurEpubWebView.setEpubOption(mOption);
        mCurEpubWebView.setTotPageListener(this);
        // Each view is one screen wide and one screen high, matching the (page - 1) × screen-width
        // offsets used for scrolling.
        mEpubLinearLayout.addView(mCurEpubWebView, new LinearLayout.LayoutParams(UIHelper.getScreenWidth(activity), UIHelper.getScreenHeight(activity)));
        mCurEpubWebView.setAct(activity);
        mCurEpubWebView.loadUrl(curHtml);
        mCurEpubWebView.setOnTouchListener(this);

        mPreEpubWebview = new EpubWebView(this);
        mPreEpubWebview.setEpubOption(mOption);
        // Only the previous view starts hidden; the next view keeps its default visibility.
        mPreEpubWebview.setVisibility(View.GONE);
        mEpubLinearLayout.addView(mPreEpubWebview, new LinearLayout.LayoutParams(UIHelper.getScreenWidth(activity), UIHelper.getScreenHeight(activity)));
        mPreEpubWebview.setAct(activity);
        mPreEpubWebview.setOnTouchListener(this);

        // From here on curHtmlPage is the current chapter plus one. For chapter 3, the next view
        // loads index 4 and the previous view loads 4 - 2 = 2.
        curHtmlPage++;

        mNextEpubWebview = new EpubWebView(this);
        mNextEpubWebview.setEpubOption(mOption);
        mNextEpubWebview.setAct(activity);
        mEpubLinearLayout.addView(mNextEpubWebview, new LinearLayout.LayoutParams(UIHelper.getScreenWidth(activity), UIHelper.getScreenHeight(activity)));
        mNextEpubWebview.setOnTouchListener(this);

        // On the last chapter, the next view is left empty.
        if (curHtmlPage < htmlSize) {
            String nextHtml = epubKernel
                    .getHtmlUrlByIndex(curHtmlPage);
            mNextEpubWebview.loadUrl(nextHtml);

        }
        int preHtmlPage = curHtmlPage - 2;
        // Chapter 0 has no previous chapter, so the previous view stays empty.
        if (preHtmlPage >= 0) {
            preLoadNextHtml(mPreEpubWebview, preHtmlPage);
        }

        // 等待页面加载后再滚动到当前页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: page 3 on a 1080-pixel-wide screen scrolls to x = 2 × 1080 = 2160, one
                // second after the views are built.
                mCurX = (curPage - 1)
                        * UIHelper.getScreenWidth(ReadEPubActivity.this);
                mCurEpubWebView.scrollTo((int) mCurX, 0);
            }
        }, 1000);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures are ignored while the drawing layer is shown, and returning false lets the web
        // view handle the touch itself.
        if (gd != null && mLayerEditor.getVisibility()!=View.VISIBLE)
            return gd.onTouchEvent(event);
        else
            return false;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

		// mTotalPage is taken afresh from the current view before any decision is made.
		mTotalPage = mCurEpubWebView.getTotalPage();
        // A finger moving from right to left turns forward and the reverse turns back; other
        // motions fall through and still return true.
        if (e1.getX() - e2.getX() > horizontalMinDistance
                && Math.abs(velocityX) > minVelocity) {
            // Forward is refused only on the last page of the last chapter, since curHtmlPage
            // equals htmlSize only there.
            if (curPage >= mTotalPage && curHtmlPage == htmlSize) {
                Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
            } else {
                // In free reading, five forward turns are allowed from 0. On the next one
                // freePageCount equals 5, so the turn is not made and a non-cancelable dialog
                // appears whose OK finishes with RESULT_OK.
                if(freePageCount==FREE_PAGE&&mReadType==READ_TYPE_FREE){
                    AlertDialog.Builder buider=new AlertDialog.Builder(this);
                    buider.setTitle(R.string.dialog_alert);
                    buider.setMessage("试阅结束,继续阅读请购买");
                    buider.setCancelable(false);
                    buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    buider.show();
                    return true;
                }
                freePageCount++;
                curPage++;
                mCurPage.setPage(curPage);

                // Turning past a chapter's last page moves to page 1 of the next chapter. With 4
                // pages and curPage 4, the turn makes curPage 5, which exceeds 4, so the views
                // rotate forward.
                if (curPage > mTotalPage && curHtmlPage < htmlSize) {
                    curPage = 1;
                    mCurPage.setPage(curPage);
                    changePage(NEXT_PAGE);
                }
                mCurX = (curPage - 1)
                        * UIHelper.getScreenWidth(activity);
                mCurEpubWebView.scrollTo((int) mCurX, 0);
                //设置界面模式（是否标签、批注、画笔）
                setViewStatus();

            }
            return true;
        } else if (e2.getX() - e1.getX() > horizontalMinDistance
                && Math.abs(velocityX) > minVelocity) {
            // Back is refused only on page 1 of chapter 0, where curHtmlPage is 1.
            if (curPage <= 1 && curHtmlPage <= 1) {
                Toast.makeText(activity, "已经是第一页", Toast.LENGTH_SHORT).show();
            } else {
                freePageCount--;
                curPage--;
                mCurPage.setPage(curPage);

                // Going back from page 1 rotates to the previous chapter and lands on its last
                // page, using the total read from the new current view.
                if (curPage <= 0 && curHtmlPage <= htmlSize) {
                    changePage(PRE_PAGE);
                    curPage = mCurEpubWebView.getTotalPage();
                    mCurPage.setPage(curPage);
                }
                mCurX = (curPage - 1)
                        * UIHelper.getScreenWidth(activity);
                mCurEpubWebView.scrollTo((int) mCurX, 0);
                //设置界面模式（是否标签、批注、画笔）
                setViewStatus();
            }
            return true;
        }
		return true;
    }

    // 轮换当前、上一章、下一章三个 WebView
    private void changePage(int num) {
        // Swaps roles instead of creating views. The chapter already loaded in the neighbouring
        // view becomes current, and the freed view is reused for the next preload.
        EpubWebView tmpCurWebView = mCurEpubWebView;
        EpubWebView tmpNextWebView = mNextEpubWebview;
        EpubWebView tmpPreWebView = mPreEpubWebview;
        if (num == NEXT_PAGE) {
            mCurEpubWebView = tmpNextWebView;
            mPreEpubWebview = tmpCurWebView;
            mNextEpubWebview = tmpPreWebView;

            tmpNextWebView.setVisibility(View.VISIBLE);
            tmpCurWebView.setVisibility(View.GONE);
            tmpPreWebView.setVisibility(View.GONE);

            // The new chapter is the old curHtmlPage. From chapter 3 (curHtmlPage 4), this sets
            // chapter 4, moves curHtmlPage to 5, loads 5 into the recycled view and reloads 3 into
            // the previous view.
            mCurPage.setChapter(curHtmlPage);
            curHtmlPage++;
            if (curHtmlPage < htmlSize) {
                preLoadNextHtml(mNextEpubWebview,curHtmlPage);
            }
            int preHtmlPage = curHtmlPage - 2;
            if (preHtmlPage >= 0) {
                preLoadNextHtml(mPreEpubWebview,preHtmlPage);
            }
        } else if (num == PRE_PAGE) {
            mCurEpubWebView = tmpPreWebView;
            mPreEpubWebview = tmpNextWebView;
            mNextEpubWebview = tmpCurWebView;

            tmpPreWebView.setVisibility(View.VISIBLE);
            tmpCurWebView.setVisibility(View.GONE);
            tmpNextWebView.setVisibility(View.GONE);
            // Going back from chapter 3 (curHtmlPage 4) sets chapter 2 and curHtmlPage 3, then
            // preloads chapter 1; the next view, which was current, still holds chapter 3.
            mCurPage.setChapter(curHtmlPage - 2);
            curHtmlPage--;

            int preHtmlPage = curHtmlPage - 2;
            if (preHtmlPage >= 0) {
                preLoadNextHtml(mPreEpubWebview,preHtmlPage);
            }
        }
        // mTotalPage now describes the new current chapter.
        mTotalPage = mCurEpubWebView.getTotalPage();
    }


    /**
     * Loads any chapter index into the given view, for the previous chapter as well as the next;
     * each caller checks that the index is in range first.
     */
    private void preLoadNextHtml(EpubWebView epubView,int page) {
        String nextHtml = epubKernel.getHtmlUrlByIndex(page);
        epubView.setAct(activity);
        epubView.loadUrl(nextHtml);
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    //    点击屏幕显示工具面板
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap toggles the top navigator in every read type. Free reading returns right after, so
        // taps never show its bottom panels.
        if(mNavigatorTools.getVisibility()==View.VISIBLE){
            mNavigatorTools.setVisibility(View.GONE);
        }else{
            mNavigatorTools.setVisibility(View.VISIBLE);
        }

        if(mReadType==READ_TYPE_FREE) return false;
        if (mBottomTools.getVisibility() == View.VISIBLE) {
            mBottomTools.setVisibility(View.GONE);
            mBottomController.setVisibility(View.GONE);
        } else {
            mBottomTools.setVisibility(View.VISIBLE);
            mBottomController.setVisibility(View.VISIBLE);
        }
        // The options panel is hidden as INVISIBLE, which keeps its space, whichever way the other
        // panels were toggled.
        if (mBottomOptions.getVisibility() == View.VISIBLE) {
            mBottomOptions.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    @OnClick({R.id.btn_return, R.id.btn_edit, R.id.btn_email,
            R.id.iv_option, R.id.tv_option, R.id.iv_catalogue,
            R.id.tv_catalogue, R.id.iv_mark, R.id.tv_mark,
            R.id.tv_controller_pre, R.id.tv_controller_next, R.id.tv_s, R.id.tv_a,
            R.id.tv_theme_day, R.id.tv_theme_night, R.id.tv_theme_soft,
            R.id.btn_editor_cancel,R.id.btn_editor_commit, R.id.btn_editor_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                onReturn();
                break;
            case R.id.btn_editor_cancel:
                // Cancel discards the unsaved strokes and restores the reading panels.
                mLayerEditor.clear();
                mNavigatorTools.setVisibility(View.VISIBLE);
                mBottomTools.setVisibility(View.VISIBLE);
                mBottomController.setVisibility(View.VISIBLE);

                mLayerEditor.setVisibility(View.GONE);
                mBarEditor.setVisibility(View.GONE);
                break;
            case R.id.btn_editor_commit:
                // Saves only when the layer reports it is not cleared and has been edited. The
                // capture is stored for mCurPage and the edit icon switches to the drawn state.
                if(!mLayerEditor.cleared()&&mLayerEditor.edited()){
                    Bitmap bm=Bitmap.createBitmap(mLayerEditor.getCapureBitmap());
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
                // Clearing stores null for this page, which removes any saved drawing, and leaves
                // the editor open.
                BookModel.getInstance().saveEditor(null, mBookInfo.getId(),mBookInfo.getName(), mCurPage);
                mBtnEdit.setBackgroundResource(R.drawable.reader_sign);
                mLayerEditor.clear();
                break;
            case R.id.btn_edit:
                // Drawing mode hides every panel and shows the editor layer, which also stops
                // onTouch from passing gestures on; the page's saved drawing is shown if there is
                // one.
                mBottomTools.setVisibility(View.GONE);
                mBottomController.setVisibility(View.GONE);
                mBottomOptions.setVisibility(View.GONE);

                mNavigatorTools.setVisibility(View.GONE);
                mLayerEditor.setVisibility(View.VISIBLE);
                mBarEditor.setVisibility(View.VISIBLE);

                mCurrentEditor=BookModel.getInstance().getEditor(mBookInfo.getId(), mCurPage);
                if(mCurrentEditor!=null){
                    mLayerEditor.setBitmap(mCurrentEditor);
                }
                break;
            case R.id.iv_catalogue:
            case R.id.tv_catalogue:
                // Both lists receive the book under the key epub and answer through
                // onActivityResult.
                Intent it=new Intent(this,EPubCatalogueActivity.class);
                it.putExtra("epub", mBookInfo);
                startActivityForResult(it, RC_CATALOGUE);
                break;
            case R.id.iv_mark:
            case R.id.tv_mark:
                Intent it2=new Intent(this,EPubMarksActivity.class);
                it2.putExtra("epub", mBookInfo);
                startActivityForResult(it2, RC_PAGE);
                break;
            case R.id.iv_option:
            case R.id.tv_option:
                // Options and the controller are toggled in opposite directions, so only one of
                // them shows.
                if (mBottomOptions.getVisibility() == View.VISIBLE) {
                    mBottomOptions.setVisibility(View.GONE);
                    mBottomController.setVisibility(View.VISIBLE);
                } else {
                    mBottomOptions.setVisibility(View.VISIBLE);
                    mBottomController.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_controller_pre:
                // curHtmlPage 1 means chapter 0, so there is no previous chapter; otherwise the
                // reader jumps to page 1 of the previous chapter.
                if (curHtmlPage <= 1) {
                    showMessage("已经是第一章");
                } else {
                    if (curHtmlPage <= htmlSize) {
                        changePage(PRE_PAGE);
                        curPage = 1;
                        mCurPage.setPage(curPage);
                    }
                    mCurX = (curPage - 1)
                            * UIHelper.getScreenWidth(activity);
                    mCurEpubWebView.scrollTo((int) mCurX, 0);
                    setViewStatus();
                }
                break;
            case R.id.tv_controller_next:
                // curHtmlPage equals htmlSize only on the last chapter; otherwise the reader jumps
                // to page 1 of the next chapter.
                if (curHtmlPage == htmlSize) {
                    showMessage("已经是最后一页了");
                } else {
                    if (curHtmlPage < htmlSize) {
                        changePage(NEXT_PAGE);
                        curPage = 1;
                        mCurPage.setPage(curPage);
                    }
                    mCurX = (curPage - 1)
                            * UIHelper.getScreenWidth(activity);
                    mCurEpubWebView.scrollTo((int) mCurX, 0);
                    setViewStatus();
                }
                break;
            case R.id.tv_s:
                // fontSub and fontAdd return the new size, which is shown in tv_size. initData
                // then rebuilds the views with the changed mOption at the same chapter and page.
                mTvSize.setText("" + mOption.fontSub());
                initData();
                break;
            case R.id.tv_a:
                mTvSize.setText("" + mOption.fontAdd());
                initData();
                break;
            case R.id.tv_theme_day:
                // Theme numbers 0, 1 and 2 go into mOption and take effect when initData rebuilds
                // the views.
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
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if(requestCode==RC_PAGE){
            if(resultCode==RESULT_OK){
                // The marks list returns a whole EpubPage, which replaces mCurPage outright
                // instead of being copied into it.
                Serializable ob=data.getExtras().getSerializable("page");
                if(ob==null){
                    showMessage("数据错误！");
                    return;
                }
                EpubPage page=(EpubPage)ob;
                mCurPage=page;
                initData();
                setViewStatus();
                return;
            }
        }else if(requestCode==RC_CATALOGUE){
            if(resultCode==RESULT_OK){
                String ob=data.getExtras().getString("href");
                if(ob==null){
                    showMessage("数据错误！");
                    return;
                }
                // The catalogue's href is turned into a chapter index, and -1 is treated as an
                // error.
                int htmlPage = epubKernel.getHtmlPageByHref(ob);
                if(htmlPage==-1){
                    showMessage("数据错误！");
                    return;
                }
                mCurPage.setChapter(htmlPage);
                mCurPage.setPage(1);
                initData();
                setViewStatus();
                return;
            }
        }
        // Other request codes, and any result that is not RESULT_OK, go to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onReturn(){
        // Free reading finishes without saving the position.
        if(mReadType==READ_TYPE_FREE){
            finish();
        }else{
            // With a reading-session id, the end of the session is posted first. Only a response
            // body leads to saving the position and options and finishing; an error shows its text
            // and keeps the reader open.
            if(mReadId!=-1){
                showProgress(null);
                RQTReadEnd readend=new RQTReadEnd();
                readend.setMid(UserData.getInstance().getMid());
                readend.setBook(mBookInfo.getId());
                readend.setReadid(mReadId);
                HttpModel.getInstance().sendRequestByPost(readend, new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString, String error) {
                        dismissProgress();
                        if(responseString==null){
                            showMessage(error);

                        }else{
                            Gson gson=new Gson();
                            EResponse response=gson.fromJson(responseString, EResponse.class);
                            if(mBookInfo!=null) {
                                BookModel.getInstance().setEpubPage(
                                        mBookInfo.getId(), mCurPage);
                                BookModel.getInstance().setEpubOption(mOption);
                            }
                            finish();
                        }
                    }
                });
            }else {
                // Without a session id, only the position is saved; mOption is not written on this
                // path.
                if(mBookInfo!=null) {
                    BookModel.getInstance().setEpubPage(
                            mBookInfo.getId(), mCurPage);
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the return button, so it may wait for the server before
        // finishing.
        onReturn();
    }

    @Override
    public void calTotalPage(int totPage) {
        // The totPage argument is not read; the total comes from the current view instead.
        mTotalPage = mCurEpubWebView.getTotalPage();
        // The null check covers calls that arrive after onDestroy, when ButterKnife.unbind has
        // cleared the bound views.
        if (mTvControllerPage != null){
            mTvControllerPage.setText("(" + curPage
                    + "/" + mTotalPage +")");
            mTvPage.setText(curPage
                    + "/" + mTotalPage);
            if (mTotalPage > 0 && curPage < mTotalPage) {

                float scale = (float)curPage/(float)mTotalPage;
                mSbControllerProgress.setProgress((int) (scale*100));
            }else {
                //当页与最后一页相同时，进度设为100%
                mSbControllerProgress.setProgress(100);
            }
        }
    }

    public void share(final String text) {
        showProgress(null);
        // bookShare runs once the cover download reports back, whether or not a file arrived.
        BookModel.getInstance().downloadShareConver(AppEnvironment.host + mBookInfo.getImage(), new IDownloadListener() {
            @Override
            public void result(File file, boolean already, String errDesc) {
                dismissProgress();
                bookShare(mBookInfo, text, 1);
            }
        });
    }

    /**
     * index is a spine position; the title comes from the top-level TOC entry for the same
     * resource. Returns null when there is no such entry, or when the book file is
     * missing or cannot be read.
     */
    private String getChapterName(final int index){
        String content=null;

        // Later calls reuse the cached catalogue and book; only the first call reads the book
        // file.
        if(catalogues!=null){
            content=getTocTitle(index);
        }else{
            try{
                final String epubPath=BookModel.getInstance().getBookPath(mBookInfo.getId(), mBookInfo.getName(),
                        "epub");
                // The stored book is decrypted to a file before epublib reads it, and the stream
                // is closed even if parsing throws.
                File epub=CustomFileCipherUtil.decrypt(epubPath);
                FileInputStream epubFIS=new FileInputStream(epub);
                Book book;
                try{
                    book=(new EpubReader()).readEpub(epubFIS);
                }finally{
                    epubFIS.close();
                }

                mEpubBook=book;
                catalogues=book.getTableOfContents().getTocReferences();
                content=getTocTitle(index);

                // One second after parsing, a background thread calls decrypt on the same path
                // again.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        CustomFileCipherUtil.decrypt(epubPath);
                    }

                }.start();
            }catch (FileNotFoundException e){

            }catch (IOException e){
                // A missing file returns null silently; any other read error is printed and also
                // returns null.
                e.printStackTrace();
            }
        }
        return content;
    }

    private String getTocTitle(int index){
        // An index out of range, or a book that has not been parsed yet, gives null.
        if(mEpubBook==null||index<0||index>=mEpubBook.getSpine().size()) return null;
        Resource res=mEpubBook.getSpine().getResource(index);
        if(res==null||res.getHref()==null) return null;
        // The first top-level entry whose resource href equals the spine item's href wins; nested
        // entries are not searched.
        for(TOCReference ref:catalogues){
            if(ref.getResource()!=null&&res.getHref().equals(ref.getResource().getHref())){
                return ref.getTitle();
            }
        }
        return null;
    }

}
