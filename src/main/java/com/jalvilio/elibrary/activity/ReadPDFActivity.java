/*
 * Shows a downloaded PDF book and adds per-page bookmarks, text annotations and hand-drawn
 * overlays, all kept through the shared BookModel singleton. onCreate reads the book from the
 * intent, starts the download with a progress dialog and configures the tool buttons. When the
 * file arrives, the PDF view is loaded at the saved or requested page. Each page change then
 * refreshes the tool icons and may end a free trial. Leaving the reader stores the current page.
 * When a read session id was supplied, a read-end request goes out first, and the activity
 * finishes only after that request succeeds.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTReadEnd;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.IDownloadListener;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.BookEditorView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ReadPDFActivity extends UIActivity implements OnPageChangeListener, OnDrawListener, OnLoadCompleteListener {

    /**
     * Request code for the page catalogue screen; onActivityResult only handles results carrying
     * this code.
     */
    private static final int RC_PAGE = 222;

    public static final String EXTRA_BOOK = "book";
    public static final String EXTRA_READ_ID = "read_id";
    public static final String EXTRA_READ_TYPE = "read_type";
    public static final int READ_TYPE_FREE = 0;
    public static final int READ_TYPE_COMMON = 1;

    /**
     * A zero-based page index: in free mode pages 0 to 4 can be read, and reaching index 5
     * triggers the trial-end dialog.
     */
    private final int FREE_PAGE = 5;

    @Bind(R.id.view_pdf)
    PDFView mViewPdf;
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
    @Bind(R.id.navigator_tools)
    RelativeLayout mNavigatorTools;
    @Bind(R.id.bar_tools)
    LinearLayout mBarTools;
    @Bind(R.id.btn_thumbs)
    Button mBtnThumbs;
    @Bind(R.id.btn_comment)
    Button mBtnComment;
    @Bind(R.id.view_layer)
    View mViewLayer;

    private ProgressDialog mProgressDialog;

    private int mReadType = READ_TYPE_FREE;

    private String mBookPath = "Documents.pdf";

    private RSPBookInfo mBookInfo;
    /**
     * A value of -1 means no read session was passed in, so onReturn finishes without contacting
     * the server.
     */
    private int mReadId = -1;

    private Bitmap mCurrentEditor;
    private String mCurrentPageAnnotation;
    private Context context;
    /**
     * Holds the page index from the previous onPageChanged call and is used to detect a repeated
     * callback for the same page.
     */
    private int curPage =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_pdf);
        // Binding must happen before any @Bind field is touched; both loadBook and initViews use
        // these fields.
        ButterKnife.bind(this);
        context=this;
        mReadType = getIntent().getIntExtra(EXTRA_READ_TYPE, READ_TYPE_FREE);

        // Without a book extra, the activity reports the error and finishes, and it skips loadBook
        // and initViews, which would otherwise dereference a null mBookInfo.
        if (getIntent().getSerializableExtra(EXTRA_BOOK) == null) {
            showMessage("数据错误！");
            finish();
        } else {
            mBookInfo = (RSPBookInfo) getIntent().getSerializableExtra(EXTRA_BOOK);
            mReadId = getIntent().getIntExtra(EXTRA_READ_ID, -1);
            loadBook();
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The editor's canvas bitmap is recycled before unbind, because unbind nulls mLayerEditor
        // and the bitmap could no longer be reached.
        if (mLayerEditor.mCanvasBitmap != null) {
            mLayerEditor.mCanvasBitmap.recycle();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Shows a non-cancelable horizontal progress dialog, then asks BookModel to download the book
     * from the host plus the book's relative URL. The listener is called repeatedly: with a null
     * file while progress is reported or the download fails, and with the file once it is ready.
     */
    private void loadBook() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("下载进度");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();

        BookModel.getInstance().downloadBook(AppEnvironment.host + mBookInfo.getUrl(), mBookInfo.getId(),
                mBookInfo.getName(), new IDownloadListener() {
                    @Override
                    public void result(File file, boolean already, String errDesc) {
                        dismissProgress();
                        if (file == null) {
                            // A null file combined with the fixed failure text means the download
                            // failed. Any other text is parsed as progress.
                            if (errDesc.equals("下载失败")) {
                                mProgressDialog.dismiss();
                                showMessage(errDesc);
                            } else {
                                // while downloading, errDesc carries "progress:totalBytes"
                                String[] ps = errDesc.split(":");
                                int progress = Integer.parseInt(ps[0]);
                                // Bytes are converted to megabytes rounded to two places; for
                                // example, "40:1234567" gives 1234567 / 1048576 = 1.1773…, then
                                // round(117.73) = 118, then 1.18, and the bar is set to 40.
                                double size = Integer.parseInt(ps[1]) / 1024.0 / 1024.0;
                                size = Math.round(size * 100) / 100.0;
                                mProgressDialog.setMessage("下载进度(大小:" + size + "M)");

                                mProgressDialog.setProgress(progress);
                            }
                        } else {
                            // The saved page for this book is used unless the caller passed a
                            // default page extra, which gets one added; an extra of 3 opens with
                            // defaultPage(4). onReturn likewise stores the current index plus one.
                            int cpage = BookModel.getInstance().getPage(mBookInfo.getId());
                            int default_page = getIntent().getIntExtra(NoteDetailActivity.default_page, -1);
                            if (default_page != -1) {
                                cpage = default_page + 1;
                            }
                            mProgressDialog.dismiss();
                            // This activity is registered for draw, load-complete and page-change
                            // callbacks, so onPageChanged and loadComplete start firing once the
                            // file loads.
                            mViewPdf.fromFile(file)
                                    .defaultPage(cpage)
                                    .enableSwipe(true)
                                    .onDraw(ReadPDFActivity.this)
                                    .onLoad(ReadPDFActivity.this)
                                    .onPageChange(ReadPDFActivity.this)
                                    .load();
                        }
                    }
                });
    }

    private void initViews() {
        // Free readers lose the whole tool bar. For other read types, drawing cache is turned on
        // for the editor layer.
        if (mReadType == READ_TYPE_FREE) {
            mBarTools.setVisibility(View.GONE);
        } else {
            mLayerEditor.setDrawingCacheEnabled(true);
        }
        mViewPdf.enableSwipe(true);
        mViewLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                }
                // Returning false leaves the touch unconsumed, so it still reaches the layer's
                // normal handling.
                return false;
            }
        });
        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        boolean hasMark = BookModel.getInstance().hasMark(mBookInfo.getId(), mViewPdf.getCurrentPage());
        if (hasMark) {
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_y);
        } else {
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_n);
        }
        mCbBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mark is toggled for the current page, and then BookModel is asked again, so
                // the icon shows the stored state rather than the assumed outcome.
                boolean hasMark = BookModel.getInstance().hasMark(mBookInfo.getId(), mViewPdf.getCurrentPage());
                if (hasMark) {
                    BookModel.getInstance().unMark(mBookInfo.getId(), mViewPdf.getCurrentPage());
                } else {
                    BookModel.getInstance().mark(mBookInfo.getId(), mViewPdf.getCurrentPage());
                }

                if (BookModel.getInstance().hasMark(mBookInfo.getId(), mViewPdf.getCurrentPage())) {
                    mCbBookmark.setBackgroundResource(R.drawable.reader_mark_y);
                } else {
                    mCbBookmark.setBackgroundResource(R.drawable.reader_mark_n);
                }
            }
        });
        // A null annotation from BookModel means the page has none, which picks the empty icon.
        mCurrentPageAnnotation = BookModel.getInstance().getAnnotation(mBookInfo.getId(), mViewPdf.getCurrentPage());
        if (mCurrentPageAnnotation == null) {
            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_n);
        } else {
            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_y);
        }
        mCbAnnotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input dialog is pre-filled with the current page's annotation. On OK, the
                // text is saved with the book info, then read back so that mCurrentPageAnnotation
                // and the icon match what BookModel now holds. Cancel changes nothing.
                View view = getLayoutInflater().inflate(R.layout.dialog_input_annotation, null);
                final EditText input = (EditText) view.findViewById(R.id.input_annotation);
                input.setText(mCurrentPageAnnotation);
                AlertDialog.Builder buider = new AlertDialog.Builder(ReadPDFActivity.this);
                buider.setView(view);
                buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String inputStr = input.getText().toString();
                        BookModel.getInstance().annotation(mBookInfo.getId(), mViewPdf.getCurrentPage(), inputStr, mBookInfo);
                        mCurrentPageAnnotation = BookModel.getInstance().getAnnotation(mBookInfo.getId(), mViewPdf.getCurrentPage());
                        if (mCurrentPageAnnotation == null) {
                            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_n);
                        } else {
                            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_y);
                        }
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
    }

    private void loadThumbs() {

    }

    /**
     * Refreshes the bookmark, annotation and pen icons from BookModel entries for the PDF view's
     * current page, and caches the annotation and overlay bitmap in the fields that the annotation
     * dialog and editor use.
     */
    private void setViewStatus(int page) {
        boolean hasMark = BookModel.getInstance().hasMark(mBookInfo.getId(), mViewPdf.getCurrentPage());
        if (hasMark) {
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_y);
        } else {
            mCbBookmark.setBackgroundResource(R.drawable.reader_mark_n);
        }
        mCurrentPageAnnotation = BookModel.getInstance().getAnnotation(mBookInfo.getId(), mViewPdf.getCurrentPage());
        if (mCurrentPageAnnotation == null) {
            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_n);
        } else {
            mCbAnnotation.setBackgroundResource(R.drawable.reader_text_y);
        }
        mCurrentEditor = BookModel.getInstance().getEditor(mBookInfo.getId(), mViewPdf.getCurrentPage());
        if (mCurrentEditor == null) {
            mBtnEdit.setBackgroundResource(R.drawable.reader_sign);
        } else {
            mBtnEdit.setBackgroundResource(R.drawable.reader_redpen);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The trial ends when the page index reaches FREE_PAGE. Swipe is turned off, the dialog
        // cannot be cancelled, and confirming closes the reader with RESULT_OK.
        if (mReadType == READ_TYPE_FREE) {
            // The check runs on every page change, so swiping is disabled as soon as the index
            // reaches FREE_PAGE.
            if (page >= FREE_PAGE) {
                mViewPdf.enableSwipe(false);
                AlertDialog.Builder buider = new AlertDialog.Builder(this);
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

            }
        }
        setViewStatus(page);
        // The toast shows a one-based position, so index 0 of 12 pages displays "1 / 12".
        Toast toast=Toast.makeText(context,page + 1 + " / " + pageCount, Toast.LENGTH_LONG);
        showMyToast(toast,1000);
        mViewLayer.setVisibility(View.VISIBLE);
        // When the callback repeats the previous page index, the navigator bar's visibility is
        // flipped instead of being left as is.
        if(curPage==page){
            if(mNavigatorTools.isShown()){
                mNavigatorTools.setVisibility(View.GONE);
            } else {
                mNavigatorTools.setVisibility(View.VISIBLE);
            }
        }
        curPage=page;
    }

    /**
     * The first task shows the toast at once and would repeat every 3000 ms. The second task
     * cancels both the toast and the timer after cnt milliseconds, so with 1000 the toast appears
     * once and is withdrawn after about a second.
     */
    public void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
    }

    /**
     * Logs the page count and, one second later, runs loadThumbs on the thread that created the
     * Handler.
     */
    @Override
    public void loadComplete(int nbPages) {
        Log.d("ELibrary", "loadComplete: " + nbPages);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadThumbs();
            }
        }, 1000);
    }

    @OnClick({R.id.btn_return, R.id.btn_thumbs, R.id.btn_editor_cancel, R.id.btn_editor_commit, R.id.btn_edit, R.id.btn_editor_clear
            , R.id.btn_email})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_return:
                onReturn();
                break;
            // Opens the catalogue with the book id and page count. The chosen page comes back
            // through onActivityResult under RC_PAGE.
            case R.id.btn_thumbs:
                Intent intent=new Intent(this,PDFCatalogueActivity.class);
                intent.putExtra("book_id",mBookInfo.getId());
                intent.putExtra("thumbs",mViewPdf.getPageCount());
                startActivityForResult(intent,RC_PAGE);
                break;
            // Cancel throws away the strokes without saving and returns from editing mode to the
            // navigator.
            case R.id.btn_editor_cancel:
                mLayerEditor.clear();
                mNavigatorTools.setVisibility(View.VISIBLE);
                mLayerEditor.setVisibility(View.GONE);
                mBarEditor.setVisibility(View.GONE);
                break;
            case R.id.btn_editor_commit:
                // A drawing is saved only if the layer was changed and not cleared. The bitmap is
                // created from the capture before clear() runs, and the pen icon then marks the
                // page as having an overlay.
                if (!mLayerEditor.cleared() && mLayerEditor.edited()) {
                    Bitmap bm = Bitmap.createBitmap(mLayerEditor.getCapureBitmap());
                    BookModel.getInstance().saveEditor(bm, mBookInfo.getId(), mBookInfo.getName(), mViewPdf.getCurrentPage());
                    mBtnEdit.setBackgroundResource(R.drawable.reader_redpen);
                }
                mLayerEditor.clear();
                mNavigatorTools.setVisibility(View.VISIBLE);
                mLayerEditor.setVisibility(View.GONE);
                mBarEditor.setVisibility(View.GONE);
                break;
            case R.id.btn_editor_clear:
                // Clear passes null to saveEditor for the current page, resets the icon to the
                // empty state and wipes the layer, while leaving the editor open.
                BookModel.getInstance().saveEditor(null, mBookInfo.getId(), mBookInfo.getName(), mViewPdf.getCurrentPage());
                mBtnEdit.setBackgroundResource(R.drawable.reader_sign);
                mLayerEditor.clear();
                break;
            case R.id.btn_edit:
                mNavigatorTools.setVisibility(View.GONE);
                mLayerEditor.setVisibility(View.VISIBLE);
                mBarEditor.setVisibility(View.VISIBLE);
                // Entering edit mode hides the navigator and loads the page's stored overlay into
                // the layer when one exists, so new strokes are added on top of it.
                mCurrentEditor = BookModel.getInstance().getEditor(mBookInfo.getId(), mViewPdf.getCurrentPage());
                if (mCurrentEditor != null) {
                    mLayerEditor.setBitmap(mCurrentEditor);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onReturn();
    }

    /**
     * With a read session, a read-end request carrying member, book and read ids is posted. The
     * page is stored and the activity finishes only when a response string arrives; on error, the
     * message is shown and the reader stays open. Without a session, the page is stored and the
     * activity finishes right away.
     */
    private void onReturn() {
        if (mReadId != -1) {
            showProgress(null);
            RQTReadEnd readend = new RQTReadEnd();
            readend.setMid(UserData.getInstance().getMid());
            readend.setBook(mBookInfo.getId());
            readend.setReadid(mReadId);
            HttpModel.getInstance().sendRequestByPost(readend, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        EResponse response = gson.fromJson(responseString, EResponse.class);
                        if (mBookInfo != null) {
                            BookModel.getInstance().setPage(mBookInfo.getId(), mViewPdf.getCurrentPage() + 1);
                        }
                        finish();
                    }
                }
            });
        } else {
            if (mBookInfo != null) {
                BookModel.getInstance().setPage(mBookInfo.getId(), mViewPdf.getCurrentPage() + 1);
            }
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful catalogue result moves the view, to the page index in its "page"
        // extra. Every other result goes to the superclass.
        if (requestCode == RC_PAGE&&resultCode==RESULT_OK){
            int page=data.getExtras().getInt("page");
            mViewPdf.jumpTo(page);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


}
