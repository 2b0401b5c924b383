/*
 * Shows one book, fetched from the server by the id passed in EXTRA_BOOK_ID, and offers actions on
 * it such as reading, buying, favoriting, preview, donating, downloading, video and sharing, plus
 * a comment tab for posting, rating and deleting comments. onCreate binds views and calls
 * requestBookInfo, whose response passes through setViewData into mBookInfo and then loadButton,
 * which fills the function buttons by the book's flags. onClick dispatches on each button's tag to
 * a do method. Every request shows progress, sends a bean through HttpModel, parses JSON with Gson
 * and treats status 1 as success. onActivityResult chains follow-ups such as payment, reload or a
 * PDF download.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTBookCommentDel;
import com.jalvilio.elibrary.bean.RQTBookCommentSave;
import com.jalvilio.elibrary.bean.RQTBookComments;
import com.jalvilio.elibrary.bean.RQTBookInfo;
import com.jalvilio.elibrary.bean.RQTBuy;
import com.jalvilio.elibrary.bean.RQTCMReadbuy;
import com.jalvilio.elibrary.bean.RQTDonate;
import com.jalvilio.elibrary.bean.RQTDownload;
import com.jalvilio.elibrary.bean.RQTFavorite;
import com.jalvilio.elibrary.bean.RQTRead;
import com.jalvilio.elibrary.bean.RSPBookComments;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.bean.RSPCMReadbuy;
import com.jalvilio.elibrary.bean.RSPPostInfo;
import com.jalvilio.elibrary.bean.RSPRead;
import com.jalvilio.elibrary.classes.BookComment;
import com.jalvilio.elibrary.classes.BookPay;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.IDownloadListener;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.util.StaticPublic;

import java.io.File;
import java.util.ArrayList;

import net.tuofang.utils.UiUtil;

public class BookInfoActivity extends UINavigatorActivity implements View.OnClickListener{

    /**
     * A missing extra reads as -1, which onCreate treats as an error and closes the screen.
     */
    public static final String EXTRA_BOOK_ID = "book_id";
    /**
     * loadButton stores these constants as button tags, and onClick compares v.getTag() to them
     * with ==. The match works only because the very same String objects are set, so a tag must
     * come from these constants, not from an equal string built elsewhere.
     */
    private static final String BTN_FUNC_TAG_READ = "read";
    private static final String BTN_FUNC_TAG_PURCHASE = "purchase";
    private static final String BTN_FUNC_TAG_VIDEO = "video";
    private static final String BTN_FUNC_TAG_FAVIRITE = "favorite";
    private static final String BTN_FUNC_TAG_FREE = "free";
    private static final String BTN_FUNC_TAG_DONATE = "donate";
    private static final String BTN_FUNC_TAG_DOWNLOAD = "download";
    private static final String BTN_FUNC_TAG_SHARE = "share";
    /**
     * -1 means no book was given. Any other value is sent as the book field of every request bean
     * built here.
     */
    private int mBookId = -1;
    @Bind(R.id.iv_cover)
    SimpleDraweeView mIvCover;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_author)
    TextView mTvAuthor;
    @Bind(R.id.tv_press)
    TextView mTvPress;
    @Bind(R.id.tv_quantity)
    TextView mTvQuantity;
    @Bind(R.id.rb_book_star_1)
    ImageView mRbBookStar1;
    @Bind(R.id.rb_book_star_2)
    ImageView mRbBookStar2;
    @Bind(R.id.rb_book_star_3)
    ImageView mRbBookStar3;
    @Bind(R.id.rb_book_star_4)
    ImageView mRbBookStar4;
    @Bind(R.id.rb_book_star_5)
    ImageView mRbBookStar5;
    @Bind(R.id.tv_intro)
    TextView mTvIntro;
    @Bind(R.id.tv_contents)
    TextView mTvContents;
    @Bind(R.id.tv_contents_title)
    TextView mTvContentsTitle;
    @Bind(R.id.btn_func_1)
    Button mBtnFunc1;
    @Bind(R.id.btn_func_2)
    Button mBtnFunc2;
    @Bind(R.id.btn_func_3)
    Button mBtnFunc3;
    @Bind(R.id.btn_func_4)
    Button mBtnFunc4;
    @Bind(R.id.container_btn_func_1)
    LinearLayout mContainerBtnFunc1;
    @Bind(R.id.btn_func_5)
    Button mBtnFunc5;
    @Bind(R.id.btn_func_6)
    Button mBtnFunc6;
    @Bind(R.id.btn_func_7)
    Button mBtnFunc7;
    @Bind(R.id.btn_func_8)
    Button mBtnFunc8;
    @Bind(R.id.container_btn_func_2)
    LinearLayout mContainerBtnFunc2;
    @Bind(R.id.rb_detail)
    RadioButton mRbDetail;
    @Bind(R.id.rb_comment)
    RadioButton mRbComment;
    @Bind(R.id.tv_detail)
    TextView mTvDetail;
    @Bind(R.id.tv_comment)
    TextView mTvComment;
    @Bind(R.id.lv_comments)
    ListView mLvComments;
    @Bind(R.id.view_flipper)
    ViewFlipper mViewFlipper;

    @Bind(R.id.input)
    EditText mInput;
    @Bind(R.id.btn_cancel)
    Button mBtnCancel;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.rb_star_1)
    ImageView mRbStar1;
    @Bind(R.id.rb_star_2)
    ImageView mRbStar2;
    @Bind(R.id.rb_star_3)
    ImageView mRbStar3;
    @Bind(R.id.rb_star_4)
    ImageView mRbStar4;
    @Bind(R.id.rb_star_5)
    ImageView mRbStar5;
    @Bind(R.id.input_comment)
    EditText mInputComment;
    @Bind(R.id.layout_comment)
    RelativeLayout mLayoutComment;

    private Context context;
    /**
     * Created anew by each actionDownload call, with a range of 0 to 100, and updated from the
     * download listener's progress reports.
     */
    private ProgressDialog mProgressDialog;//显示下载进度条
    /**
     * Set only in setViewData. The function buttons get their click handler in loadButton, which
     * runs after this is set, so the actions they trigger read it without a null check.
     */
    private RSPBookInfo mBookInfo;
    private CommentListAdapter mAdapterComment;
    /**
     * Makes the comment list load lazily, on the first time the comment tab is checked.
     * doCommentSend clears it so its own refresh is not repeated when it checks the tab.
     */
    private boolean isFirstCheck = true;
    /**
     * Used for every reader screen started from doRead and doCMRead, not only for commenting.
     * onActivityResult reacts to OK and to result 9999 on this code.
     */
    public static final int REQUEST_CODE_COMMENT = 22;

    /**
     * Views are bound right after setContentView, because binding looks up ids in the content
     * view. Without a valid book id the screen shows an error and finishes before any view is
     * wired or any request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);
        ButterKnife.bind(this);
        context = this;
        setTitle(R.string.book_info_title);
        Intent intent = getIntent();
        mBookId = intent.getIntExtra(EXTRA_BOOK_ID, -1);
        if (mBookId == -1) {
            showMessage("数据错误！");
            finish();
        } else {
            initViews();
            requestBookInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding sets every bound field to null. The request callbacks check mTvName for null
        // to see that the screen is gone and skip touching views.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Checking the comment tab shows ViewFlipper child 1 and swaps which of the two tab texts is
     * visible; the detail tab does the reverse with child 0. Unchecked events are ignored, since
     * the other radio button's checked event does the switching.
     */
    private void initViews() {
        mAdapterComment = new CommentListAdapter(this);
        mLvComments.setAdapter(mAdapterComment);
        mRbComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewFlipper.setDisplayedChild(1);
                    mTvDetail.setVisibility(View.INVISIBLE);
                    mTvComment.setVisibility(View.VISIBLE);
                    // Only the first switch loads. Later switches reuse the list already in the
                    // adapter, so the comments are refreshed only by posting or deleting.
                    if (isFirstCheck) {
                        requestCommments();
                        isFirstCheck = false;
                    }
                }
            }
        });

        mRbDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewFlipper.setDisplayedChild(0);
                    mTvDetail.setVisibility(View.VISIBLE);
                    mTvComment.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Each of the five stars passes its own 1-based position, so tapping a star sets the
        // rating to that many stars.
        mRbStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStarStatus(1);
            }
        });

        mRbStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStarStatus(2);
            }
        });

        mRbStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStarStatus(3);
            }
        });

        mRbStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStarStatus(4);
            }
        });

        mRbStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStarStatus(5);
            }
        });
    }

    /**
     * Clears all five stars, then selects the first index of them, so the selection is always a
     * run from star 1. For example, index 3 leaves stars 1 to 3 selected and 4 and 5 clear. Index
     * 0 or less selects none, and any value above 5 selects all.
     */
    private void changeStarStatus(int index) {
        mRbStar1.setSelected(false);
        mRbStar2.setSelected(false);
        mRbStar3.setSelected(false);
        mRbStar4.setSelected(false);
        mRbStar5.setSelected(false);
        if (index > 0) {
            mRbStar1.setSelected(true);
        }
        if (index > 1) {
            mRbStar2.setSelected(true);
        }
        if (index > 2) {
            mRbStar3.setSelected(true);
        }
        if (index > 3) {
            mRbStar4.setSelected(true);
        }
        if (index > 4) {
            mRbStar5.setSelected(true);
        }
    }

    /**
     * GETs the book details for the current member and mBookId. On status 1 the response goes to
     * setViewData. A network error or another status only shows a message and leaves any earlier
     * data on screen. It runs again after a comment is posted and after a paid result, to refresh
     * the screen.
     */
    private void requestBookInfo() {
        showProgress(null);
        RQTBookInfo bookinfo = new RQTBookInfo();
        bookinfo.setMid(UserData.getInstance().getMid());
        bookinfo.setBook(mBookId);
        HttpModel.getInstance().sendRequestByGet(bookinfo, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // mTvName is null once onDestroy has unbound the views, so a late response is
                // dropped instead of being written into a destroyed screen.
                if (mTvName == null) {
                    return;
                }
                if (responseString == null) {
                    showMessage(error);
                    setButtonEnable(false);
                } else {
                    Gson gson = new Gson();
                    RSPBookInfo response = gson.fromJson(responseString, RSPBookInfo.class);
                    if (response.getStatus() == 1) {
                        setViewData(response);
                        setButtonEnable(true);
                    } else {
                        setButtonEnable(false);
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * Requests only page 1 of the book's comments. On success the tab label shows the returned
     * list's size, and the adapter takes the list reference as is.
     */
    private void requestCommments() {
        showProgress(null);
        RQTBookComments bookcomments = new RQTBookComments();
        bookcomments.setMid(UserData.getInstance().getMid());
        bookcomments.setBook(mBookId);
        bookcomments.setPage(1);
        HttpModel.getInstance().sendRequestByGet(bookcomments, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (mTvName == null) {
                    return;
                }
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPBookComments response = gson.fromJson(responseString, RSPBookComments.class);
                    if (response.getStatus() == 1) {
                        if (response.getList() == null || response.getList().size() < 0) {
                            mRbComment.setText("评论(0)");
                        } else {
                            mRbComment.setText("评论(" + response.getList().size() + ")");
                        }
                        // A null list is accepted here: the adapter then reports zero rows.
                        mAdapterComment.setComments(response.getList());
                        mAdapterComment.notifyDataSetChanged();
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    private void setButtonEnable(boolean isEnable) {
    }

    /**
     * Stores the response in mBookInfo before anything else, because loadButton and every action
     * read it from there. Image paths from the server are prefixed with AppEnvironment.host to
     * form the URI. The comment count set here comes from the book info, and is replaced by the
     * list size once the comments load.
     */
    private void setViewData(RSPBookInfo bookinfo) {
        mBookInfo = bookinfo;
        mIvCover.setImageURI(Uri.parse(AppEnvironment.host + bookinfo.getImage()));
        mTvName.setText(bookinfo.getName());
        mTvAuthor.setText(getString(R.string.bi_author) + bookinfo.getAuthor());
        mTvPress.setText(getString(R.string.bi_press) + bookinfo.getPress());

        // For a video entry (isvideo 1), the author and press lines are rewritten with their
        // alternate labels and the contents title is hidden.
        if (mBookInfo.getIsvideo() == 1) {
            mTvAuthor.setText(getString(R.string.bi_author2) + bookinfo.getAuthor());
            mTvPress.setText(getString(R.string.bi_press2) + bookinfo.getPress());
            mTvContentsTitle.setVisibility(View.GONE);
        }

        mTvQuantity.setText(getString(R.string.bi_quantity) + bookinfo.getTimes_read());

        // Uses the same run-from-star-1 rule as changeStarStatus. With getStars() of 4, stars 1 to
        // 4 are selected; 0 or less selects none, and 5 or more selects all five.
        mRbBookStar1.setSelected(false);
        mRbBookStar2.setSelected(false);
        mRbBookStar3.setSelected(false);
        mRbBookStar4.setSelected(false);
        mRbBookStar5.setSelected(false);
        if (bookinfo.getStars() > 0) {
            mRbBookStar1.setSelected(true);
        }
        if (bookinfo.getStars() > 1) {
            mRbBookStar2.setSelected(true);
        }
        if (bookinfo.getStars() > 2) {
            mRbBookStar3.setSelected(true);
        }
        if (bookinfo.getStars() > 3) {
            mRbBookStar4.setSelected(true);
        }
        if (bookinfo.getStars() > 4) {
            mRbBookStar5.setSelected(true);
        }

        mTvIntro.setText(bookinfo.getIntro());
        mTvContents.setText(bookinfo.getMulu());
        mRbComment.setText("评论(" + bookinfo.getComment() + ')');
        loadButton();
    }

    /**
     * Packs the available actions into the eight buttons in a fixed order, with cursor as the next
     * free slot. Favorite and share always take a slot; the others take one each at most, since
     * buy flags 1 and 2 exclude each other, as do donate flags 1 and 2, so at most eight slots
     * fill. Example: isread 1, isbuy 2, istryread 0, isdonate 1, isdownload 1 and isvideo 0 give
     * read, purchased, favorite, donate, download and share, leaving cursor at 6.
     */
    private void loadButton() {
        ArrayList<Button> mBtns = new ArrayList<>(7);
        mBtns.add(mBtnFunc1);
        mBtns.add(mBtnFunc2);
        mBtns.add(mBtnFunc3);
        mBtns.add(mBtnFunc4);
        mBtns.add(mBtnFunc5);
        mBtns.add(mBtnFunc6);
        mBtns.add(mBtnFunc7);
        mBtns.add(mBtnFunc8);
        // A reload starts from shown, enabled slots: an earlier load may have hidden or disabled some.
        for (Button b : mBtns) {
            b.setVisibility(View.VISIBLE);
            b.setEnabled(true);
        }
        int cursor = 0;
        if (mBookInfo.getIsread() == 1) {
            Button btnFunc = mBtns.get(cursor);
            btnFunc.setText(R.string.bi_read);
            btnFunc.setTag(BTN_FUNC_TAG_READ);
            btnFunc.setOnClickListener(this);
            cursor++;
        } //END IF
        if (mBookInfo.getIsbuy() == 1) {
            Button btnFunc = mBtns.get(cursor);
            btnFunc.setText(R.string.bi_purchase);
            btnFunc.setTag(BTN_FUNC_TAG_PURCHASE);
            btnFunc.setOnClickListener(this);
            cursor++;
        } // END IF
        // For a book already bought, the slot shows a disabled label and gets no tag or listener
        // in this pass.
        if (mBookInfo.getIsbuy() == 2) {
            Button btnFunc = mBtns.get(cursor);
            btnFunc.setText(R.string.bi_purchased);
            btnFunc.setEnabled(false);
            cursor++;
        } //END IF
        // Favorite always takes the next slot, whatever the flags.
        Button btnFunc = mBtns.get(cursor);
        btnFunc.setText(R.string.bi_favorite);
        btnFunc.setTag(BTN_FUNC_TAG_FAVIRITE);
        btnFunc.setOnClickListener(this);
        cursor++;
        if (mBookInfo.getIstryread() == 1) {
            btnFunc = mBtns.get(cursor);
            btnFunc.setText(R.string.bi_free);
            btnFunc.setTag(BTN_FUNC_TAG_FREE);
            btnFunc.setOnClickListener(this);
            cursor++;
        } //END IF
        if (mBookInfo.getIsdonate() == 1) {
            btnFunc = mBtns.get(cursor);
            btnFunc.setText(R.string.bi_donate);
            btnFunc.setTag(BTN_FUNC_TAG_DONATE);
            btnFunc.setOnClickListener(this);
            cursor++;
        } //END IF
        if (mBookInfo.getIsdonate() == 2) {
            btnFunc = mBtns.get(cursor);
            btnFunc.setText(R.string.bi_donated);
            btnFunc.setEnabled(false);
            cursor++;
        }
        if (mBookInfo.getIsdownload() == 1) {
            btnFunc = mBtns.get(cursor);
            btnFunc.setText(R.string.bi_download);
            btnFunc.setTag(BTN_FUNC_TAG_DOWNLOAD);
            btnFunc.setOnClickListener(this);
            // When the file is already on the device, the download slot stays visible but
            // disabled.
            if (BookModel.getInstance().isBookExist(mBookInfo.getUrl(), mBookInfo.getId(), mBookInfo.getName())) {
                btnFunc.setEnabled(false);
            }
            cursor++;
        } //END IF

        if (mBookInfo.getIsvideo() == 1) {
            btnFunc = mBtns.get(cursor);
            btnFunc.setText(R.string.bi_video);
            btnFunc.setTag(BTN_FUNC_TAG_VIDEO);
            btnFunc.setOnClickListener(this);
            cursor++;
        } //END IF
        // Share always takes the last slot used, after every optional action.
        btnFunc = mBtns.get(cursor);
        btnFunc.setText(R.string.bi_share);
        btnFunc.setTag(BTN_FUNC_TAG_SHARE);
        btnFunc.setOnClickListener(this);
        cursor++;
        // With the example cursor of 6, the second row is shown because more than four slots are
        // in use; with 4 or fewer, only the first row shows.
        if (cursor > 0) {
            mContainerBtnFunc1.setVisibility(View.VISIBLE);
            if (cursor > 4) {
                mContainerBtnFunc2.setVisibility(View.VISIBLE);
            } else {
                mContainerBtnFunc2.setVisibility(View.GONE);
            }
        } else {
            mContainerBtnFunc1.setVisibility(View.GONE);
            mContainerBtnFunc2.setVisibility(View.GONE);
        }
        // Spare slots are made INVISIBLE rather than GONE, so the filled buttons keep their place
        // in the rows.
        for (int i = cursor; i < mBtns.size(); i++) {
            btnFunc = mBtns.get(i);
            btnFunc.setVisibility(View.INVISIBLE);
        }
    } //END Method

    /**
     * Dispatches on the tag set by loadButton. A button whose tag matches none of these, such as a
     * purchased or donated slot, triggers nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == BTN_FUNC_TAG_READ) {
            doRead();
        } else if (v.getTag() == BTN_FUNC_TAG_PURCHASE) {
            doPurchase();
        } else if (v.getTag() == BTN_FUNC_TAG_FAVIRITE) {
            doFavorite();
        } else if (v.getTag() == BTN_FUNC_TAG_FREE) {
            doFreeRead();
        } else if (v.getTag() == BTN_FUNC_TAG_DONATE) {
            doDonate();
        }else if (v.getTag() == BTN_FUNC_TAG_DOWNLOAD) {
            doDownload(v);
        }else if (v.getTag() == BTN_FUNC_TAG_VIDEO) {
            doVideo();
        }else if (v.getTag() == BTN_FUNC_TAG_SHARE) {
            doShare();
        }
    }


    //阅读
    public void doRead() {
        // CMRead books (cmread 1) open their reader at once, with read_id 0 and no server call.
        // Otherwise a read request is posted first, and its read id goes to a PDF or EPUB reader
        // chosen by the URL's ending; a URL with neither ending opens nothing. Every reader uses
        // REQUEST_CODE_COMMENT, so its result reaches onActivityResult.
        if (mBookInfo.getCmread() == 1) {
            Intent intent = new Intent(this, ReadCMReadActivity.class);
            intent.putExtra("read_type", 1);
            intent.putExtra("book", mBookInfo);
            intent.putExtra("read_id", 0);
            startActivityForResult(intent, REQUEST_CODE_COMMENT);
        } else {
            showProgress(null);
            RQTRead rqtRead = new RQTRead();
            rqtRead.setMid(UserData.getInstance().getMid());
            rqtRead.setBook(mBookId);
            HttpModel.getInstance().sendRequestByPost(rqtRead, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        final RSPRead response = gson.fromJson(responseString, RSPRead.class);
                        if (response.getStatus() == 1) {
                            System.out.println(AppEnvironment.host + mBookInfo.getUrl());
                            if (mBookInfo.getUrl().endsWith(".pdf")) {
                                // A PDF already on the device opens at once. One that still has to
                                // be fetched asks for confirmation when not on wifi, and
                                // cancelling leaves the screen as it was.
                                if (BookModel.getInstance().isBookExist(mBookInfo.getUrl(),
                                        mBookInfo.getId(), mBookInfo.getName())) {
                                    Intent intent = new Intent(BookInfoActivity.this,
                                            ReadPDFActivity.class);
                                    intent.putExtra("read_type", 1);
                                    intent.putExtra("book", mBookInfo);
                                    intent.putExtra("read_id", response.getReadid());
                                    startActivityForResult(intent, REQUEST_CODE_COMMENT);
                                } else {
                                    if(!StaticPublic.isWifiConnected(context)){
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                context);
                                        builder.setTitle(R.string.dialog_alert);
                                        builder.setMessage("您正在使用非wifi网络，是否继续？");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(BookInfoActivity.this,
                                                        ReadPDFActivity.class);
                                                intent.putExtra("read_type", 1);
                                                intent.putExtra("book", mBookInfo);
                                                intent.putExtra("read_id", response.getReadid());
                                                startActivityForResult(intent, REQUEST_CODE_COMMENT);
                                            }
                                        });
                                        builder.setNegativeButton(R.string.dialog_cancel,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                });
                                        builder.show();
                                    }else{
                                        Intent intent = new Intent(BookInfoActivity.this,
                                                ReadPDFActivity.class);
                                        intent.putExtra("read_type", 1);
                                        intent.putExtra("book", mBookInfo);
                                        intent.putExtra("read_id", response.getReadid());
                                        startActivityForResult(intent, REQUEST_CODE_COMMENT);
                                    }
                                }
                            } else if (mBookInfo.getUrl().endsWith(".epub")) {
                                Intent intent = new Intent(BookInfoActivity.this,
                                        ReadEPubActivity.class);
                                intent.putExtra("read_type", 1);
                                intent.putExtra("book", mBookInfo);
                                intent.putExtra("read_id", response.getReadid());
                                startActivityForResult(intent, REQUEST_CODE_COMMENT);
                            }
                        } else {
                            showMessage(response.getInfo());
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts the CMRead screen with the book id and its CMRead content id. Intent extras are
     * looked up by key, so the names book and conentId must match what the receiving screen reads.
     */
    public void doCMRead(){
        Intent intent=new Intent(this, CMReadsActivity.class);
        intent.putExtra("book",mBookInfo.getId());
        intent.putExtra("conentId",mBookInfo.getCmread_id());
        startActivityForResult(intent, REQUEST_CODE_COMMENT);
    }

    /**
     * A logged-out user is sent to login and nothing is bought. A CMRead book charged per chapter
     * (mode "2") or per word count (mode "3") only gets an alert. Any other CMRead book fetches a
     * payment URL and post data for a web page, while other books post a buy request and then open
     * PayActivity. Both payment screens use request code 99, whose OK result reloads the book
     * info.
     */
    public void doPurchase() {
        if (UserData.getInstance().isHasLogin()) {

            if(mBookInfo.getCmread() == 1){
                if(mBookInfo.getChargeMode()!= null && mBookInfo.getChargeMode().equals("2")){//按章节收费
                    showAlert("只能按章节购买");
                }
                else if(mBookInfo.getChargeMode()!= null &&  mBookInfo.getChargeMode().equals("3")){//按字数收费
                    showAlert("只能按文字数购买");
                } else {
                    showProgress(null);
                    RQTCMReadbuy purchase = new RQTCMReadbuy();
                    purchase.setMid(UserData.getInstance().getMid());
                    purchase.setBook(mBookId);
                    purchase.setContentId(mBookInfo.getCmread_id());
                    HttpModel.getInstance().sendRequestByGet(purchase, new HttpModel.ResponseListener() {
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
                                    Intent it = new Intent(BookInfoActivity.this,
                                            WebViewActivity.class);
                                    it.putExtra("postData", postData);
                                    it.putExtra("url", url);
                                    startActivityForResult(it, 99);
                                } else {
                                    showAlert(response.getInfo());
                                }
                            }
                        }
                    });
                }
            }else{

                showProgress(null);
                RQTBuy rqtPurchase = new RQTBuy();
                rqtPurchase.setMid(UserData.getInstance().getMid());
                rqtPurchase.setBook(mBookId);
                HttpModel.getInstance().sendRequestByPost(rqtPurchase, new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString, String error) {
                        dismissProgress();
                        if (responseString == null) {
                            showMessage(error);
                        } else {
                            Gson gson = new Gson();
                            EResponse response = gson.fromJson(responseString, EResponse.class);
                            // The BookPay handed to PayActivity is built from mBookInfo, the same
                            // way onActivityResult builds it after a preview.
                            if (response.getStatus() == 1) {
                                BookPay bp = new BookPay();
                                bp.setId(mBookInfo.getId());
                                bp.setName(mBookInfo.getName());
                                bp.setIntro(mBookInfo.getIntro());
                                bp.setPrice(mBookInfo.getPrice());
                                bp.setType(1);
                                Intent it = new Intent(BookInfoActivity.this,
                                        PayActivity.class);
                                it.putExtra("book", bp);
                                startActivityForResult(it, 99);
                            } else {
                                showAlert(response.getInfo());
                            }
                        }
                    }
                });
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Posts a favorite request and shows the server's info text whatever the status, so success
     * and refusal both come back as the same kind of alert.
     */
    public void doFavorite() {
        if (UserData.getInstance().isHasLogin()) {
            showProgress(null);
            RQTFavorite rqtFavorite = new RQTFavorite();
            rqtFavorite.setMid(UserData.getInstance().getMid());
            rqtFavorite.setBook(mBookId);
            rqtFavorite.setType(1);
            HttpModel.getInstance().sendRequestByPost(rqtFavorite, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        EResponse response = gson.fromJson(responseString, EResponse.class);
                        showAlert(response.getInfo());
                    }
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Opens the preview with read_type 0 (doRead uses 1) under request code 999. An OK result from
     * that screen makes onActivityResult open payment. No login check or server call happens here.
     */
    public void doFreeRead() {
        if (mBookInfo.getUrl().endsWith(".pdf")) {
            Intent intent = new Intent(this, ReadPDFActivity.class);
            intent.putExtra("read_type", 0);
            intent.putExtra("book", mBookInfo);
            startActivityForResult(intent, 999);
        } else if (mBookInfo.getUrl().endsWith(".epub")) {
            Intent intent = new Intent(this, ReadEPubActivity.class);
            intent.putExtra("read_type", 0);
            intent.putExtra("book", mBookInfo);
            startActivityForResult(intent, 999);
        }
    }

    /**
     * Posts a donation request. As with favorite, the server's info text is shown whatever the
     * status.
     */
    public void doDonate() {
        showProgress(null);
        RQTDonate rqtDonate = new RQTDonate();
        rqtDonate.setMid(UserData.getInstance().getMid());
        rqtDonate.setBook(mBookId);
        HttpModel.getInstance().sendRequestByPost(rqtDonate, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, EResponse.class);
                    showAlert(response.getInfo());
                }
            }
        });
    }

    /**
     * Shows a horizontal progress dialog that cannot be cancelled, then downloads the book from
     * the host-prefixed URL. The listener result is read three ways: a non-null file means done,
     * the failure text means failed, and any other errDesc is a progress report. Completion
     * disables the tapped button, so the same download cannot be started again from it.
     */
    private void actionDownload(final View view){
        mProgressDialog = new ProgressDialog(this);// 创建进度条对话框
        mProgressDialog.setMessage("下载进度");//对话框消息
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);//不可取消
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();
        BookModel.getInstance().downloadBook(AppEnvironment.host + mBookInfo.getUrl(), mBookInfo.getId(), mBookInfo.getName(), new IDownloadListener() {
            @Override
            public void result(File file, boolean already, String errDesc) {
                dismissProgress();
                String message;
                if (file != null) {
                    mProgressDialog.dismiss();
                    message = "已下载完毕！可以离线观看！";
                    showAlert(message);
                    view.setEnabled(false);
                    // The download is reported to the server only when already is false. A failed
                    // report shows a message but keeps the file.
                    if (!already) {
                        RQTDownload rqtDownload = new RQTDownload();
                        rqtDownload.setMid(UserData.getInstance().getMid());
                        rqtDownload.setBook(mBookId);
                        HttpModel.getInstance().sendRequestByPost(rqtDownload, new HttpModel.ResponseListener() {
                            @Override
                            public void onRequestCompleted(String responseString, String error) {
                                if (responseString == null) {
                                    showMessage(error);
                                } else {
                                    Gson gson = new Gson();
                                    EResponse response = gson.fromJson(responseString, EResponse.class);
                                    if (response.getStatus() != 1) {
                                        showMessage(response.getInfo());
                                    }
                                }
                            }
                        });
                    }
                } else if (errDesc.equals("下载失败")) {
                    mProgressDialog.dismiss();
                    message = errDesc;
                    showAlert(message);
                } else {
                    // 进度信息格式为 "进度:字节数"
                    String[] ps = errDesc.split(":");
                    // Example: errDesc "45:1234567" gives progress 45 of 100. The size is 1234567
                    // / 1048576 ≈ 1.1774, and round(117.74) / 100 = 1.18, so the message shows
                    // 1.18M.
                    int progress = Integer.parseInt(ps[0]);
                    double size = Integer.parseInt(ps[1]) / 1024.0 / 1024.0;
                    size = Math.round(size * 100) / 100.0;
                    mProgressDialog.setMessage("下载进度(大小:" + size + "M)");
                    mProgressDialog.setProgress(progress);
                }
            }
        });
    }

    /**
     * Only PDF files ask for confirmation when not on wifi; any other file starts downloading at
     * once. Cancelling the dialog does nothing and leaves the button enabled.
     */
    public void doDownload(final View view) {
        if (mBookInfo.getUrl().endsWith(".pdf")) {
            if(!StaticPublic.isWifiConnected(context)){//如果是非wifi网络则给予提示
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.dialog_alert);
                builder.setMessage("您正在使用非wifi网络，是否继续？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionDownload(view);
                    }
                });
                builder.setNegativeButton(R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.show();
            }else{
                actionDownload(view);
            }
        } else {
            actionDownload(view);
        }
    }

    /**
     * The web branch hands the raw video value to openWeb, while the in-app player gets it
     * prefixed with AppEnvironment.host.
     */
    public void actionVideo(){
        //根据视频标记判断为播放网页或在线观看 1-网页 其他-在线观看
        if (mBookInfo.getVideo_isout() == 1) {
            openWeb(mBookInfo.getName(), mBookInfo.getVideo());
        } else{
            Intent intent = new Intent(this, OnlineVideoActivity.class);
            intent.putExtra("video_url", AppEnvironment.host + mBookInfo.getVideo());
            startActivity(intent);
        }
    }
    /**
     * When not on wifi the user must confirm first, and cancelling plays nothing. On wifi the
     * video starts straight away.
     */
    public void doVideo() {
        if(!StaticPublic.isWifiConnected(context)){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.dialog_alert);
            builder.setMessage("您正在使用非wifi网络，是否继续？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    actionVideo();
                }
            });
            builder.setNegativeButton(R.string.dialog_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.show();
        }else{
            actionVideo();
        }
    }
    /**
     * Fetches the cover image, then calls bookShare with the book and its intro. The call is made
     * whatever the download outcome, since file and errDesc are not examined.
     */
    public void doShare() {
        showProgress(null);
        BookModel.getInstance().downloadShareConver(AppEnvironment.host + mBookInfo.getImage(),new IDownloadListener() {
            @Override
            public void result( File file,  boolean already,  String errDesc) {
                dismissProgress();
                bookShare(mBookInfo,mBookInfo.getIntro(),0);
            }
        });
    }


    /**
     * The finishing check matters because network callbacks can arrive after the user has left the
     * screen. The OK button has an empty handler, so it only closes the dialog.
     */
    private void showAlert(String message) {
        if (!isFinishing()) {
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

    /**
     * Swaps the one-line prompt for the full comment form, moves focus into the comment box and
     * asks the input method to show the keyboard for it. doCommentCancel undoes each of these
     * steps.
     */
    @OnClick(R.id.input)
    public void doInput(){
        mInput.clearFocus();
        mLayoutComment.setVisibility(View.VISIBLE);
        mInput.setVisibility(View.GONE);
        mInputComment.requestFocus();
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(mInputComment, 0);
    }

    /**
     * The keyboard is hidden with the comment box's window token before the form is hidden, while
     * the box is still attached and showing.
     */
    @OnClick(R.id.btn_cancel)
    public void doCommentCancel() {
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(mInputComment.getWindowToken(), 0);
        mInputComment.clearFocus();
        mLayoutComment.setVisibility(View.GONE);
        mInput.setVisibility(View.VISIBLE);
    }

    /**
     * Empty text shows a message and sends nothing. The rating sent is the count of selected
     * stars, which equals the star last tapped because changeStarStatus always selects a run from
     * star 1; with no star tapped, 0 is sent. The server's info text is shown in a dialog after
     * every reply, but only status 1 also refreshes and resets the form.
     */
    @OnClick(R.id.btn_send)
    public void doCommentSend(){
        String input = mInputComment.getText().toString();
        if (input == null || input.equalsIgnoreCase("")) {
            showMessage("发送内容不得为空！");
        } else {
            RQTBookCommentSave rqtBookCommentSave = new RQTBookCommentSave();
            rqtBookCommentSave.setMid(UserData.getInstance().getMid());
            rqtBookCommentSave.setBook(mBookId);
            int startCount = 0;
            if (mRbStar1.isSelected()) {
                startCount++;
            }
            if (mRbStar2.isSelected()) {
                startCount++;
            }
            if (mRbStar3.isSelected()) {
                startCount++;
            }
            if (mRbStar4.isSelected()) {
                startCount++;
            }
            if (mRbStar5.isSelected()) {
                startCount++;
            }
            rqtBookCommentSave.setStars(startCount);
            rqtBookCommentSave.setContent(input);
            showProgress(null);
            HttpModel.getInstance().sendRequestByPost(rqtBookCommentSave, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (mTvName == null) {
                        return;
                    }
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        RSPPostInfo response = gson.fromJson(responseString, RSPPostInfo.class);
                        if (response.getStatus() == 1) {
                            // Refreshes both the book info, for the rating and comment count, and
                            // the comment list, then clears the form. isFirstCheck is cleared
                            // before setChecked(true), so the tab listener does not request the
                            // comments a second time.
                            requestBookInfo();
                            requestCommments();
                            isFirstCheck = false;
                            mInputComment.setText("");
                            mRbStar1.setSelected(false);
                            mRbStar2.setSelected(false);
                            mRbStar3.setSelected(false);
                            mRbStar4.setSelected(false);
                            mRbStar5.setSelected(false);
                            mLayoutComment.setVisibility(View.GONE);
                            mInput.setVisibility(View.VISIBLE);
                            mRbComment.setChecked(true);
                        }
                        AlertDialog.Builder buider = new AlertDialog.Builder(BookInfoActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage(response.getInfo());
                        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        buider.show();
                    }
                }
            });
        }
    }

    /**
     * Posts a delete for the given comment id. On status 1 the first page of comments is fetched
     * again rather than the row being removed locally. The server's info text is shown in both
     * cases.
     */
    private void delComment(int commentId) {
        showProgress(null);
        RQTBookCommentDel rqtBookCommentDel = new RQTBookCommentDel();
        rqtBookCommentDel.setMid(UserData.getInstance().getMid());
        rqtBookCommentDel.setId(commentId);
        HttpModel.getInstance().sendRequestByPost(rqtBookCommentDel, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, EResponse.class);
                    if (response.getStatus() == 1) {
                        requestCommments();
                    }
                    showAlert(response.getInfo());
                }
            }
        });
    }

    /**
     * Result 9999 from a reader (REQUEST_CODE_COMMENT) or a preview (999) downloads the book and
     * hands the file to any app that opens application/pdf. An OK result opens payment when it
     * comes from a preview, reloads the book info when it comes from payment (99), and switches to
     * the comment tab with focus in the comment box when it comes from a reader.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == REQUEST_CODE_COMMENT || requestCode == 999) && resultCode == 9999) {
            showProgress(null);
            BookModel.getInstance().downloadBook(AppEnvironment.host + mBookInfo.getUrl(), mBookInfo.getId(), mBookInfo.getName(), new IDownloadListener() {
                @Override
                public void result(File file, boolean already, String errDesc) {
                    // While file is null, any errDesc other than the failure text is a progress
                    // report and is ignored, so the progress stays up until the file arrives or
                    // the download fails.
                    if (file == null) {
                        if (errDesc.equals("下载失败")) {
                            dismissProgress();
                            showMessage(errDesc);
                        }
                    } else {
                        dismissProgress();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        startActivity(intent);
                    }
                }
            });
        }
        // Leaving the preview with OK goes straight to payment with the same BookPay that
        // doPurchase builds after a successful buy request.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            BookPay bookPay = new BookPay();
            bookPay.setId(mBookInfo.getId());
            bookPay.setName(mBookInfo.getName());
            bookPay.setIntro(mBookInfo.getIntro());
            bookPay.setPrice(mBookInfo.getPrice());
            bookPay.setType(1);
            Intent it = new Intent(this, PayActivity.class);
            it.putExtra("book", bookPay);
            startActivityForResult(it, 99);
        }
        if (requestCode == 99 && resultCode == RESULT_OK) {
            requestBookInfo();
        }

        if (requestCode == REQUEST_CODE_COMMENT && resultCode == RESULT_OK) {
            mRbComment.setChecked(true);
            mInputComment.requestFocus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Feeds the comment ListView from a list of BookComment that it holds by reference.
     * setComments replaces that list and addPosts appends to it, and a null list counts as zero
     * rows. Callers must call notifyDataSetChanged themselves after changing it.
     */
    public class CommentListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<BookComment> mComments;
        public CommentListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setComments(ArrayList<BookComment> comments) {
            mComments = comments;
        }

        /**
         * When no list is held yet, the given list is adopted as is, so later appends change the
         * caller's list too.
         */
        public void addPosts(ArrayList<BookComment> comments) {
            if (mComments != null) {
                mComments.addAll(comments);
            } else {
                mComments = comments;
            }
        }

        @Override
        public int getCount() {
            return mComments == null ? 0 : mComments.size();
        }

        @Override
        public BookComment getItem(int position) {
            return mComments.get(position);
        }

        /**
         * Removes the row at the given position and returns true. It returns false without change
         * when the list is null or empty or the position lies outside 0 to size-1; for example,
         * position 3 on a list of 3 returns false.
         */
        public boolean removeItem(int positon) {
            boolean removed = false;
            if (mComments == null || mComments.size() == 0 || positon < 0
                    || positon > mComments.size() - 1) {
                return removed;
            }
            mComments.remove(positon);
            removed = true;
            return removed;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row with the ViewHolder kept in its tag, or inflates a new row and
         * stores a fresh holder in it. Every field and listener is set on each call, because a
         * recycled row still carries the previous comment's data and listeners.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_book_comment, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final BookComment comment = mComments.get(position);
            holder.mIvHead.setImageURI(Uri.parse(AppEnvironment.host + comment.getHead()));
            holder.mIvHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BookInfoActivity.this, MemberDetailActivity.class);
                    // The comment's getId is the author's member id, the same value compared with
                    // getMid below, so it is passed as friend_id.
                    intent.putExtra("friend_id", comment.getId());
                    startActivity(intent);
                }
            });
            // The delete link shows only on the logged-in member's own comments. The comment id
            // travels in the link's tag and is read back when the link is tapped.
            if (UserData.getInstance().getMid() == comment.getId()) {
                holder.mTvDelete.setVisibility(View.VISIBLE);
                holder.mTvDelete.setTag(comment.getCommentid());
                holder.mTvDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final int commentId = (Integer) v.getTag();
                        AlertDialog.Builder buider = new AlertDialog.Builder(
                                BookInfoActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage("确定要删除吗？");
                        buider.setPositiveButton(R.string.dialog_ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delComment(commentId);
                                    }
                                });
                        buider.setNegativeButton(R.string.dialog_cancel,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        buider.show();
                    }
                });
            } else {
                holder.mTvDelete.setVisibility(View.INVISIBLE);
            }
            holder.mTvNick.setText(comment.getNick());
            // A recycled row still holds the previous comment's five stars, so those are removed
            // first. Five stars of 15dp with 2dp side margins are then added, filled while i is at
            // most getStars(): 3 gives three filled and two dim.
            holder.mContainerStars.removeAllViews();
            for (int i = 1; i < 6; i++) {
                ImageView ivStar = new ImageView(BookInfoActivity.this);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        UiUtil.dp2px(getResources().getDisplayMetrics().density, 15),
                        UiUtil.dp2px(getResources().getDisplayMetrics().density, 15));
                layoutParam.setMargins(
                        UiUtil.dp2px(getResources().getDisplayMetrics().density, 2),
                        0,
                        UiUtil.dp2px(getResources().getDisplayMetrics().density, 2),
                        0);
                if (i <= comment.getStars()) {
                    ivStar.setBackgroundResource(R.drawable.comment_ic_star);
                } else {
                    ivStar.setBackgroundResource(R.drawable.comment_ic_star_dis);
                }
                holder.mContainerStars.addView(ivStar, layoutParam);
            }
            holder.mTvDate.setText(comment.getTime());
            holder.mTvContent.setText(comment.getContent());
            return convertView;
        }

        /**
         * Caches one row's child views, so each row is bound once when it is inflated and not
         * looked up again on reuse.
         */
        class ViewHolder {
            @Bind(R.id.iv_head)
            SimpleDraweeView mIvHead;
            @Bind(R.id.tv_nick)
            TextView mTvNick;
            @Bind(R.id.tv_delete)
            TextView mTvDelete;
            @Bind(R.id.container_stars)
            LinearLayout mContainerStars;
            @Bind(R.id.tv_date)
            TextView mTvDate;
            @Bind(R.id.tv_content)
            TextView mTvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
