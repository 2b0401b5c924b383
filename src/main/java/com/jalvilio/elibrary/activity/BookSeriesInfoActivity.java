/*
 * Shows the detail screen for a book series. It reads the series id from the launching intent,
 * fetches the series info, and fills the header, rating, intro, contents and the grid of the
 * series' books. It also lays out a variable set of function buttons from the flags in that
 * response. The loaded response is kept in mBookInfo, and every button action reads it, so those
 * actions assume info has loaded. Comments are fetched on the first check of the books or comment
 * tab, refreshed after posting or deleting, and shown through the inner adapter. Requests go
 * through HttpModel and replies are parsed with Gson. Several callbacks check mTvName, which
 * becomes null once onDestroy unbinds the views.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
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
import com.jalvilio.elibrary.bean.RQTDonate;
import com.jalvilio.elibrary.bean.RQTDownload;
import com.jalvilio.elibrary.bean.RQTFavorite;
import com.jalvilio.elibrary.bean.RQTRead;
import com.jalvilio.elibrary.bean.RSPBookComments;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.bean.RSPPostInfo;
import com.jalvilio.elibrary.bean.RSPRead;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.classes.BookComment;
import com.jalvilio.elibrary.classes.BookPay;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.IDownloadListener;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.BookGridAdapter;

import java.io.File;
import java.util.ArrayList;

import net.tuofang.utils.UiUtil;

/**
 * The activity is its own click listener for the function buttons; onClick routes each click by
 * the tag loadButton put on the button.
 */
public class BookSeriesInfoActivity extends UINavigatorActivity implements
        View.OnClickListener {
    /**
     * Intent key for the series id; the grid click uses the same literal key when opening one
     * book.
     */
    public static final String EXTRA_BOOK_ID = "book_id";

    /**
     * Tags placed on the function buttons. onClick compares tags by reference, so a button
     * dispatches only when its tag was set from one of these exact constants.
     */
    private static final String BTN_FUNC_TAG_READ = "read";
    private static final String BTN_FUNC_TAG_PURCHASE = "purchase";
    private static final String BTN_FUNC_TAG_FAVIRITE = "favorite";
    private static final String BTN_FUNC_TAG_FREE = "free";
    private static final String BTN_FUNC_TAG_DONATE = "donate";
    private static final String BTN_FUNC_TAG_DOWNLOAD = "download";
    private static final String BTN_FUNC_TAG_VIDEO = "video";
    private static final String BTN_FUNC_TAG_SHARE = "share";

    /**
     * Header views; author and press are hidden when the type extra is 2.
     */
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
    /**
     * Buttons 1 to 4 sit in the first container and 5 to 8 in the second; loadButton fills them in
     * that order.
     */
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

    /**
     * Tab radio buttons; each tab has a text view that is shown when its tab is checked and hidden
     * when another tab is.
     */
    @Bind(R.id.rb_books)
    RadioButton mRbBooks;
    @Bind(R.id.rb_detail)
    RadioButton mRbDetail;
    @Bind(R.id.rb_comment)
    RadioButton mRbComment;
    @Bind(R.id.tv_books)
    TextView mTvBooks;
    @Bind(R.id.tv_detail)
    TextView mTvDetail;
    @Bind(R.id.tv_comment)
    TextView mTvComment;
    @Bind(R.id.lv_comments)
    ListView mLvComments;
    @Bind(R.id.view_flipper)
    ViewFlipper mViewFlipper;
    /**
     * Tappable placeholder that doInput swaps for the full comment editor.
     */
    @Bind(R.id.input)
    EditText mInput;
    @Bind(R.id.btn_cancel)
    Button mBtnCancel;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    /**
     * Stars for a new comment's rating; changeStarStatus selects a prefix of them, and
     * doCommentSend counts the selected ones.
     */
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
    @Bind(R.id.gv_books)
    GridView mGvBooks;

    /**
     * Request code for which onActivityResult switches to the comment tab and focuses the editor.
     */
    public static final int REQUEST_CODE_COMMENT = 222;
    /**
     * -1 means no id came with the intent. onCreate finishes the screen in that case, so later
     * code can rely on a real id.
     */
    private int mBookId = -1;
    /**
     * Raw "type" extra. A value of 2 changes the title and hides author and press; any other value
     * keeps the series layout.
     */
    private int type_param;

    /**
     * Last successful info response. It is null until setViewData runs, and every function button
     * action dereferences it.
     */
    private RSPBookInfo mBookInfo;
    private CommentListAdapter mAdapterComment;
    private BookGridAdapter mAdapterBooks;

    /**
     * True until comments have been requested once, either from a tab check or from a sent
     * comment. It keeps tab switching from refetching.
     */
    private boolean isFirstCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_series_info);
        // Views must be bound before anything below touches them, including the type-2 hiding.
        ButterKnife.bind(this);

        setTitle("书籍系列详情");

        // Defaults to 0 when the extra is absent, which keeps the series title.
        type_param = getIntent().getIntExtra("type", 0);
        if (type_param == 2) {
            setTitle("模块详情");
            mTvAuthor.setVisibility(View.GONE);
            mTvPress.setVisibility(View.GONE);
        }

        mBookId = getIntent().getIntExtra(EXTRA_BOOK_ID, -1);
        // Without an id no request can be built. The screen shows a message and finishes, and
        // views are never initialised.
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
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Wires adapters and listeners only; data arrives later through requestBookInfo and
     * requestCommments.
     */
    private void initViews() {
        mAdapterComment = new CommentListAdapter(this);
        mLvComments.setAdapter(mAdapterComment);

        mAdapterBooks = new BookGridAdapter(this);
        // GRID_BOOK_NUM comes from the parent class and sets the grid's column count.
        mGvBooks.setNumColumns(GRID_BOOK_NUM);
        mGvBooks.setAdapter(mAdapterBooks);
        mGvBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter's book at the tapped position supplies the id of the single book to
                // open.
                Book book = mAdapterBooks.getItem(position);
                Intent intent = new Intent(BookSeriesInfoActivity.this,
                        BookInfoActivity.class);
                intent.putExtra("book_id", book.getId());
                startActivity(intent);
            }
        });

        mRbBooks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Each tab listener acts only when isChecked is true; calls reporting an uncheck
                // do nothing.
                if (isChecked) {
                    mViewFlipper.setDisplayedChild(0);
                    mTvBooks.setVisibility(View.VISIBLE);
                    mTvDetail.setVisibility(View.INVISIBLE);
                    mTvComment.setVisibility(View.INVISIBLE);
                    // The books and comment tabs share one flag, so whichever is checked first
                    // triggers the single comment fetch. Later checks of either tab rely on
                    // refreshes from send and delete.
                    if (isFirstCheck) {
                        requestCommments();
                        isFirstCheck = false;
                    }
                }
            }
        });
        mRbComment
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            mViewFlipper.setDisplayedChild(2);
                            mTvBooks.setVisibility(View.INVISIBLE);
                            mTvDetail.setVisibility(View.INVISIBLE);
                            mTvComment.setVisibility(View.VISIBLE);
                            if (isFirstCheck) {
                                requestCommments();
                                isFirstCheck = false;
                            }
                        }
                    }
                });
        mRbDetail
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // The detail tab only switches to child 1 and never fetches.
                        if (isChecked) {
                            mViewFlipper.setDisplayedChild(1);
                            mTvDetail.setVisibility(View.VISIBLE);
                            mTvComment.setVisibility(View.INVISIBLE);
                            mTvBooks.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        // Tapping a star selects it and every star before it; for example, tapping the fourth
        // selects stars 1 to 4.
        mRbStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStarStatus(1);
            }
        });
        mRbStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStarStatus(2);
            }
        });
        mRbStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStarStatus(3);
            }
        });
        mRbStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStarStatus(4);
            }
        });
        mRbStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStarStatus(5);
            }
        });


    }

    /**
     * Clears all five stars, then selects stars 1 to index. For example, 3 leaves stars 1 to 3
     * selected and 4 and 5 cleared. An index of 0 or below clears all, and anything above 5
     * selects all five.
     */
    private void changeStarStatus(int index) {
        mRbStar1.setSelected(false);
        mRbStar2.setSelected(false);
        mRbStar3.setSelected(false);
        mRbStar4.setSelected(false);
        mRbStar5.setSelected(false);

        if (index > 0)
            mRbStar1.setSelected(true);

        if (index > 1)
            mRbStar2.setSelected(true);

        if (index > 2)
            mRbStar3.setSelected(true);

        if (index > 3)
            mRbStar4.setSelected(true);

        if (index > 4)
            mRbStar5.setSelected(true);

    }

    /**
     * Fetches the series info for the current member and series id. Success fills the screen; a
     * failure shows the network error or the server's message.
     */
    private void requestBookInfo() {
        showProgress(null);
        RQTBookInfo bookInfo = new RQTBookInfo();
        // The member id is taken from UserData and sent whether or not the user is logged in.
        bookInfo.setMid(UserData.getInstance().getMid());
        bookInfo.setBook(mBookId);
        HttpModel.getInstance().sendRequestByGet(bookInfo,
                new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString,
                                                   String error) {
                        dismissProgress();
                        // unbind in onDestroy nulls the views, so a reply that arrives after the
                        // screen closed stops here instead of touching null views. dismissProgress
                        // still runs before this check.
                        if (mTvName == null) {
                            return;
                        }
                        // A null body means the request itself failed, and error holds the reason.
                        if (responseString == null) {
                            showMessage(error);
                            setButtonEnable(false);
                        } else {
                            Gson gson = new Gson();
                            RSPBookInfo response = gson.fromJson(
                                    responseString, RSPBookInfo.class);
                            // Status 1 means success; any other value comes with a message in
                            // info.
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
     * Always asks for page 1, so each refresh replaces the whole list rather than appending.
     */
    private void requestCommments() {
        showProgress(null);
        RQTBookComments bookComments = new RQTBookComments();
        bookComments.setMid(UserData.getInstance().getMid());
        bookComments.setBook(mBookId);
        bookComments.setPage(1);

        HttpModel.getInstance().sendRequestByGet(bookComments,
                new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString,
                                                   String error) {
                        dismissProgress();
                        if (mTvName == null) {
                            return;
                        }
                        if (responseString == null) {
                            showMessage(error);
                        } else {
                            Gson gson = new Gson();
                            RSPBookComments response = gson.fromJson(
                                    responseString, RSPBookComments.class);
                            if (response.getStatus() == 1) {
                                // A non-null list puts its size in the tab label, so 3 entries
                                // give 3 in the parentheses; a null list shows 0.
                                if (response.getList() != null
                                        && response.getList().size() >= 0) {
                                    mRbComment
                                            .setText("评论("
                                                    + response.getList().size()
                                                    + ")");
                                } else {
                                    mRbComment.setText("评论(" + 0 + ")");
                                }
                                // A null list is passed on as is; the adapter's getCount treats
                                // null as zero rows.
                                mAdapterComment.setComments(response.getList());
                                mAdapterComment.notifyDataSetChanged();
                            } else {
                                showMessage(response.getInfo());
                            }
                        }
                    }
                });
    }

    private void setButtonEnable(boolean enable) {

    }

    /**
     * Stores the response for the button actions, then builds each header line by appending the
     * value to a label resource, for example the read count after the quantity label.
     */
    private void setViewData(RSPBookInfo bookInfo) {
        mBookInfo = bookInfo;
        // Image paths in the response are relative, so the host is prefixed.
        mIvCover.setImageURI(Uri.parse(AppEnvironment.host
                + bookInfo.getImage()));
        mTvName.setText(bookInfo.getName());
        mTvAuthor.setText(getString(R.string.bi_author) + bookInfo.getAuthor());
        mTvPress.setText(getString(R.string.bi_press) + bookInfo.getPress());
        mTvQuantity.setText(getString(R.string.bi_quantity)
                + bookInfo.getTimes_read());
        // A rating of N selects stars 1 to N; for example, 3 selects the first three. This method
        // only turns stars on, never off.
        if (bookInfo.getStars() > 0) {
            mRbBookStar1.setSelected(true);
        }
        if (bookInfo.getStars() > 1) {
            mRbBookStar2.setSelected(true);
        }
        if (bookInfo.getStars() > 2) {
            mRbBookStar3.setSelected(true);
        }
        if (bookInfo.getStars() > 3) {
            mRbBookStar4.setSelected(true);
        }
        if (bookInfo.getStars() > 4) {
            mRbBookStar5.setSelected(true);
        }
        mTvIntro.setText(bookInfo.getIntro());
        mTvContents.setText(bookInfo.getMulu());
        // The comment count in the tab label comes from the info response until a comment fetch
        // replaces it with the list size.
        mRbComment.setText("评论(" + bookInfo.getComment() + ")");
        // The books label keeps its layout text when the list is null, but the adapter still
        // receives the list.
        if (bookInfo.getBooks() != null) {
            mRbBooks.setText("书籍(" + bookInfo.getBooks().size() + ")");
        }
        mAdapterBooks.setBooks(bookInfo.getBooks());
        mAdapterBooks.notifyDataSetChanged();

        // The buttons depend on the flags just stored, so they are laid out last.
        loadButton();
    }

    /**
     * Assigns actions to the eight buttons in a fixed order, giving each enabled action the next
     * free button. Favorite and share are always added, so between 2 and 8 buttons end up used.
     * For example, with read and download enabled, buttons 1 to 4 get read, favorite, download and
     * share, and the second row stays hidden.
     */
    private void loadButton() {
        int cursor = 0;
        // The initial capacity is only a hint; the list grows to hold all eight buttons.
        ArrayList<Button> mBtns = new ArrayList<>(7);
        mBtns.add(mBtnFunc1);
        mBtns.add(mBtnFunc2);
        mBtns.add(mBtnFunc3);
        mBtns.add(mBtnFunc4);
        mBtns.add(mBtnFunc5);
        mBtns.add(mBtnFunc6);
        mBtns.add(mBtnFunc7);
        mBtns.add(mBtnFunc8);

        // A flag equal to 1 enables its action; any other value skips it and leaves the button for
        // the next action.
        if (mBookInfo.getIsread() == 1) {
            Button btnFunc = mBtns.get(cursor++);
            btnFunc.setText(R.string.bi_read);
            btnFunc.setTag(BTN_FUNC_TAG_READ);
            btnFunc.setOnClickListener(this);
        }
        if (mBookInfo.getIsbuy() == 1) {
            Button btnFunc = mBtns.get(cursor++);
            btnFunc.setText(R.string.bi_purchase);
            btnFunc.setTag(BTN_FUNC_TAG_PURCHASE);
            btnFunc.setOnClickListener(this);
        }

        Button btnFunc = mBtns.get(cursor++);
        btnFunc.setText(R.string.bi_favorite);
        btnFunc.setTag(BTN_FUNC_TAG_FAVIRITE);
        btnFunc.setOnClickListener(this);

        if (mBookInfo.getIstryread() == 1) {
            btnFunc = mBtns.get(cursor++);
            btnFunc.setText(R.string.bi_free);
            btnFunc.setTag(BTN_FUNC_TAG_FREE);
            btnFunc.setOnClickListener(this);
        }
        if (mBookInfo.getIsdonate() == 1) {
            btnFunc = mBtns.get(cursor++);
            btnFunc.setText(R.string.bi_donate);
            btnFunc.setTag(BTN_FUNC_TAG_DONATE);
            btnFunc.setOnClickListener(this);
        }
        if (mBookInfo.getIsdownload() == 1) {
            btnFunc = mBtns.get(cursor++);
            btnFunc.setText(R.string.bi_download);
            btnFunc.setTag(BTN_FUNC_TAG_DOWNLOAD);
            btnFunc.setOnClickListener(this);
            // When the file already exists locally, the download button stays visible but is
            // disabled.
            if (BookModel.getInstance().isBookExist(mBookInfo.getUrl(),
                    mBookInfo.getId(), mBookInfo.getName()))
                btnFunc.setEnabled(false);

        }
        if (mBookInfo.getIsvideo() == 1) {
            btnFunc = mBtns.get(cursor++);
            btnFunc.setText(R.string.bi_video);
            btnFunc.setTag(BTN_FUNC_TAG_VIDEO);
            btnFunc.setOnClickListener(this);
        }

        btnFunc = mBtns.get(cursor++);
        btnFunc.setText(R.string.bi_share);
        btnFunc.setTag(BTN_FUNC_TAG_SHARE);
        btnFunc.setOnClickListener(this);

        // Row one shows when any button is used and row two only when more than four are; for
        // example, 5 used buttons show both rows.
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

        // Unused buttons become INVISIBLE rather than GONE, so the used buttons keep their
        // positions in the row.
        for (int i = cursor; i < mBtns.size(); ++i) {
            Button btn = mBtns.get(i);
            btn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tags are compared with == against the constants. This matches because loadButton stored
        // the same String instances, and a view with any other tag does nothing.
        if (v.getTag() == BTN_FUNC_TAG_READ) {// read
            doRead();
        } else if (v.getTag() == BTN_FUNC_TAG_PURCHASE) {// purchase
            doPurchase();
        } else if (v.getTag() == BTN_FUNC_TAG_FAVIRITE) {// favorite
            doFavorite();
        } else if (v.getTag() == BTN_FUNC_TAG_FREE) {// free
            doFreeRead();
        } else if (v.getTag() == BTN_FUNC_TAG_DONATE) {// donate
            doDonate();
        } else if (v.getTag() == BTN_FUNC_TAG_DOWNLOAD) {// download
            doDownload(v);
        } else if (v.getTag() == BTN_FUNC_TAG_VIDEO) {// video
            doVideo();
        } else if (v.getTag() == BTN_FUNC_TAG_SHARE) {// share
            doShare();
        }
    }

    /**
     * Registers a read with the server. On success it opens the reader that matches the book URL's
     * extension and passes the returned read id. A URL ending in neither .pdf nor .epub opens
     * nothing.
     */
    public void doRead() {
        showProgress(null);
        RQTRead read = new RQTRead();
        read.setMid(UserData.getInstance().getMid());
        read.setBook(mBookId);
        HttpModel.getInstance().sendRequestByPost(read,
                new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString,
                                                   String error) {
                        dismissProgress();
                        if (responseString == null) {
                            showMessage(error);
                        } else {
                            Gson gson = new Gson();
                            RSPRead response = gson.fromJson(responseString,
                                    RSPRead.class);
                            if (response.getStatus() == 1) {
                                if (mBookInfo.getUrl().endsWith(".pdf")) {
                                    Intent intent = new Intent(
                                            BookSeriesInfoActivity.this,
                                            ReadPDFActivity.class);
                                    intent.putExtra("read_type", 1);
                                    // The whole info response goes along as the book extra, and
                                    // read_type 1 marks a read registered with the server.
                                    intent.putExtra("book", mBookInfo);
                                    intent.putExtra("read_id",
                                            response.getReadid());
                                    startActivity(intent);
                                } else if (mBookInfo.getUrl().endsWith(".epub")) {
                                    Intent intent = new Intent(
                                            BookSeriesInfoActivity.this,
                                            ReadEPubActivity.class);
                                    intent.putExtra("read_type", 1);
                                    intent.putExtra("book", mBookInfo);
                                    intent.putExtra("read_id",
                                            response.getReadid());
                                    startActivity(intent);
                                }

                            } else {
                                showMessage(response.getInfo());
                            }
                        }
                    }
                });
    }

    /**
     * Guests are sent to login instead. The buy request must succeed before the pay screen opens.
     */
    public void doPurchase() {
        if (UserData.getInstance().isHasLogin()) {
            showProgress(null);
            RQTBuy buy = new RQTBuy();
            buy.setMid(UserData.getInstance().getMid());
            buy.setBook(mBookId);
            HttpModel.getInstance().sendRequestByPost(buy,
                    new HttpModel.ResponseListener() {
                        @Override
                        public void onRequestCompleted(String responseString,
                                                       String error) {
                            dismissProgress();
                            if (responseString == null) {
                                showMessage(error);
                            } else {
                                Gson gson = new Gson();
                                EResponse response = gson.fromJson(
                                        responseString, EResponse.class);
                                if (response.getStatus() == 1) {
                                    // The pay screen receives a BookPay built from the loaded info
                                    // with type 1, not the response itself.
                                    BookPay bookPay = new BookPay();
                                    bookPay.setId(mBookInfo.getId());
                                    bookPay.setName(mBookInfo.getName());
                                    bookPay.setPrice(mBookInfo.getPrice());
                                    bookPay.setIntro(mBookInfo.getIntro());
                                    bookPay.setType(1);
                                    Intent it = new Intent(
                                            BookSeriesInfoActivity.this,
                                            PayActivity.class);
                                    it.putExtra("book", bookPay);
                                    startActivity(it);
                                } else {
                                    // A failure is shown in a dialog, so the reason stays on
                                    // screen until dismissed.
                                    showAlert(response.getInfo());
                                }
                            }
                        }
                    });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Requires login; the server's info text is shown in a dialog whatever the status.
     */
    public void doFavorite() {
        if (UserData.getInstance().isHasLogin()) {
            showProgress(null);
            RQTFavorite favorite = new RQTFavorite();
            favorite.setMid(UserData.getInstance().getMid());
            favorite.setBook(mBookId);
            // Every favorite sent from this screen carries type 1.
            favorite.setType(1);
            HttpModel.getInstance().sendRequestByPost(favorite,
                    new HttpModel.ResponseListener() {
                        @Override
                        public void onRequestCompleted(String responseString,
                                                       String error) {
                            dismissProgress();
                            if (responseString == null) {
                                showMessage(error);
                            } else {
                                Gson gson = new Gson();
                                EResponse response = gson.fromJson(
                                        responseString, EResponse.class);
                                showAlert(response.getInfo());
                            }
                        }
                    });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Opens the reader with no server call, read_type 0 and no read id; other extensions do
     * nothing.
     */
    public void doFreeRead() {
        if (mBookInfo.getUrl().endsWith(".pdf")) {
            Intent intent = new Intent(this, ReadPDFActivity.class);
            intent.putExtra("read_type", 0);
            intent.putExtra("book", mBookInfo);
            startActivity(intent);
        } else if (mBookInfo.getUrl().endsWith(".epub")) {
            Intent intent = new Intent(this, ReadEPubActivity.class);
            intent.putExtra("read_type", 0);
            intent.putExtra("book", mBookInfo);
            startActivity(intent);
        }
    }

    /**
     * Unlike purchase and favorite, no login check is made; the server's info is shown whatever
     * the status.
     */
    public void doDonate() {
        showProgress(null);
        RQTDonate donate = new RQTDonate();
        donate.setMid(UserData.getInstance().getMid());
        donate.setBook(mBookId);
        HttpModel.getInstance().sendRequestByPost(donate,
                new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString,
                                                   String error) {
                        dismissProgress();
                        if (responseString == null) {
                            showMessage(error);
                        } else {
                            Gson gson = new Gson();
                            EResponse response = gson.fromJson(responseString,
                                    EResponse.class);
                            showAlert(response.getInfo());
                        }
                    }
                });
    }

    /**
     * Downloads the book from the host plus its relative URL. The listener can fire several times,
     * and the progress dialog stays up until a finished file or the failure description arrives.
     * The tapped button is captured so it can be disabled after a fresh download.
     */
    public void doDownload(final View view) {
        showProgress(null);
        BookModel.getInstance().downloadBook(
                AppEnvironment.host + mBookInfo.getUrl(), mBookInfo.getId(),
                mBookInfo.getName(), new IDownloadListener() {
                    @Override
                    public void result(File file, boolean already,
                                       String errDesc) {
                        // errDesc is read only when file is null, so a completed download is
                        // handled even if its description is null.
                        if (file == null && !errDesc.equals("下载失败")) return; // a progress tick
                        dismissProgress();
                        // Shows either the fixed success text or the error description.
                        String message = null;
                        if (file != null) {
                            message = "已下载完毕！可以离线观看！";
                        } else {
                            message = errDesc;
                        }
                        showAlert(message);
                        // Only when a new file was fetched is the button disabled and the
                        // download reported to the server. That report only shows a message
                        // when it fails.
                        if (file != null && !already) {
                            view.setEnabled(false);
                            RQTDownload download = new RQTDownload();
                            download.setMid(UserData.getInstance().getMid());
                            download.setBook(mBookId);
                            HttpModel.getInstance().sendRequestByPost(download,
                                    new HttpModel.ResponseListener() {
                                        @Override
                                        public void onRequestCompleted(
                                                String responseString,
                                                String error) {
                                            if (responseString == null) {
                                                showMessage(error);
                                            } else {
                                                Gson gson = new Gson();
                                                EResponse response = gson
                                                        .fromJson(
                                                                responseString,
                                                                EResponse.class);
                                                if (response.getStatus() != 1) {
                                                    showMessage(response
                                                            .getInfo());
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });

    }

    /**
     * Opens the video player with the host plus the relative video path, with no login or server
     * check.
     */
    public void doVideo() {
        Intent intent = new Intent(this, OnlineVideoActivity.class);
        intent.putExtra("video_url", AppEnvironment.host + mBookInfo.getVideo());
        startActivity(intent);
    }

    /**
     * Downloads the cover for sharing, then calls bookShare as soon as the listener fires, whether
     * or not a file arrived. The intro is used as the share text.
     */
    public void doShare() {
        showProgress(null);
        BookModel.getInstance().downloadShareConver(
                AppEnvironment.host + mBookInfo.getImage(),
                new IDownloadListener() {
                    @Override
                    public void result(File file, boolean already,
                                       String errDesc) {
                        // Unlike doDownload, this listener treats its first call as the final one.
                        dismissProgress();
                        bookShare(mBookInfo, mBookInfo.getIntro(),
                                0);
                    }
                });

    }

    /**
     * Simple dialog whose only button does nothing beyond the dialog's default dismissal on tap.
     */
    private void showAlert(String message) {
        AlertDialog.Builder buider = new AlertDialog.Builder(this);
        buider.setTitle(R.string.dialog_alert);
        buider.setMessage(message);
        buider.setPositiveButton(R.string.dialog_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        buider.show();
    }

    @OnClick(R.id.input)
    public void doInput() {
        // Focus leaves the placeholder before it is hidden so it can move to the comment field,
        // and then the keyboard is requested for that field.
        mInput.clearFocus();
        mLayoutComment.setVisibility(View.VISIBLE);
        mInput.setVisibility(View.GONE);

        mInputComment.requestFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(mInputComment, 0);
    }

    @OnClick(R.id.btn_cancel)
    public void doCommentCancel() {
        // Hides the keyboard using the field's window token, then collapses the editor. Typed text
        // and selected stars are kept for the next time it opens.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(mInputComment.getWindowToken(), 0);

        mInputComment.clearFocus();
        mLayoutComment.setVisibility(View.GONE);
        mInput.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_send)
    public void doCommentSend() {
        // getText().toString() does not give null here, so only empty input is rejected;
        // whitespace-only text is still sent.
        final String input = mInputComment.getText().toString();
        if (input == null || input.equalsIgnoreCase("")) {
            showMessage("发送内容不得为空！");
            return;
        }

        RQTBookCommentSave bookCommentSave = new RQTBookCommentSave();
        bookCommentSave.setMid(UserData.getInstance().getMid());
        bookCommentSave.setBook(mBookId);
        // changeStarStatus always selects a prefix, so this count equals the last star tapped. For
        // example, tapping star 4 sends 4, and no tap sends 0.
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
        bookCommentSave.setStars(startCount);
        bookCommentSave.setContent(input);
        showProgress(null);
        HttpModel.getInstance().sendRequestByPost(bookCommentSave,
                new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString,
                                                   String error) {
                        dismissProgress();
                        if (mTvName == null) {
                            return;
                        }
                        if (responseString == null) {
                            showMessage(error);
                        } else {
                            Gson gson = new Gson();
                            final RSPPostInfo response = gson.fromJson(
                                    responseString, RSPPostInfo.class);
                            if (response.getStatus() == 1) {
                                // isFirstCheck is cleared before the tab is checked so the tab
                                // listener does not start a second fetch. If the comment tab was
                                // not already checked, setChecked fires its listener, which shows
                                // the comment page.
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
                            // The server's info is shown in a dialog on both success and failure.
                            AlertDialog.Builder buider = new AlertDialog.Builder(
                                    BookSeriesInfoActivity.this);
                            buider.setTitle(R.string.dialog_alert);
                            buider.setMessage(response.getInfo());
                            buider.setPositiveButton(R.string.dialog_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    });
                            buider.show();
                        }
                    }
                });
    }

    /**
     * Deletes one comment by id for the current member. Only a success refreshes the list, but the
     * info dialog appears either way.
     */
    private void delComment(int commentId) {
        showProgress(null);
        RQTBookCommentDel bookCommentDel = new RQTBookCommentDel();
        bookCommentDel.setMid(UserData.getInstance().getMid());
        bookCommentDel.setId(commentId);
        HttpModel.getInstance().sendRequestByPost(bookCommentDel,
                new HttpModel.ResponseListener() {
                    @Override
                    public void onRequestCompleted(String responseString,
                                                   String error) {
                        dismissProgress();
                        if (responseString == null) {
                            showMessage(error);
                        } else {
                            Gson gson = new Gson();
                            EResponse response = gson.fromJson(responseString,
                                    EResponse.class);
                            if (response.getStatus() == 1) {
                                requestCommments();
                            }
                            showAlert(response.getInfo());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the comment request code switches tabs; the parent receives every
        // result afterwards.
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == RESULT_OK) {
            mRbComment.setChecked(true);
            mInputComment.requestFocus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Backs the comment list. It holds the list reference it is given, so later changes to that
     * list appear after notifyDataSetChanged.
     */
    public class CommentListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<BookComment> mComments;

        public CommentListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list outright; null is allowed and means no rows.
         */
        public void setComments(ArrayList<BookComment> comments) {
            mComments = comments;
        }

        /**
         * Appends to the held list in place, or adopts the given list when none is held yet.
         */
        public void addPosts(ArrayList<BookComment> comments) {
            if (mComments != null)
                mComments.addAll(comments);
            else
                mComments = comments;
        }

        public int getCount() {
            return mComments == null ? 0 : mComments.size();
        }

        /**
         * Expects a list to be set and the position to be in range.
         */
        public BookComment getItem(int position) {
            return mComments.get(position);
        }

        /**
         * Removes only an in-range position and reports whether it did. A null or empty list or an
         * out-of-range index returns false and changes nothing.
         */
        public boolean removeItem(int positon) {
            boolean result = false;
            if (mComments != null && mComments.size() != 0 && positon >= 0
                    && positon <= mComments.size() - 1) {
                mComments.remove(positon);
                result = true;
            }
            return result;
        }

        /**
         * Row ids are positions, so they change when the list is reloaded.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows inflate the layout and keep a holder in their tag; recycled rows reuse that
            // holder and skip the view lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_book_comment,
                        parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final BookComment comment = mComments.get(position);
            // Every view and listener is reset on each call because a recycled row still carries
            // the previous comment's state.
            holder.mIvHead.setImageURI(Uri.parse(AppEnvironment.host
                    + comment.getHead()));
            holder.mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BookSeriesInfoActivity.this,
                            MemberDetailActivity.class);
                    // The comment's id is passed as the friend id and is also compared with the
                    // current member id below.
                    intent.putExtra("friend_id",
                            comment.getId());
                    startActivity(intent);
                }
            });
            // Delete shows only when the comment's id equals the current member id. Other rows get
            // INVISIBLE, which keeps the row layout unchanged.
            if (UserData.getInstance().getMid() == comment.getId()) {
                holder.mTvDelete.setVisibility(View.VISIBLE);
                // The comment id travels on the view's tag and is read back and unboxed when
                // tapped.
                holder.mTvDelete.setTag(comment.getCommentid());
                holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int commentId = (Integer) v.getTag();
                        AlertDialog.Builder buider = new AlertDialog.Builder(
                                BookSeriesInfoActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage("确定要删除吗？");
                        buider.setPositiveButton(R.string.dialog_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Deletion runs only after confirmation; the cancel button
                                        // just dismisses the dialog.
                                        delComment(commentId);
                                    }
                                });
                        buider.setNegativeButton(R.string.dialog_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        buider.show();
                    }
                });
            } else {
                holder.mTvDelete.setVisibility(View.INVISIBLE);
            }
            holder.mTvNick.setText(comment.getNick());
            // Recycled rows still hold the previous stars, so those are removed before five new
            // ones are added.
            holder.mContainerStars.removeAllViews();
            // Builds stars 1 to 5, each 15dp square with 2dp side margins. Star i is lit when i is
            // at most the rating; for example, a rating of 2 lights stars 1 and 2 and dims 3 to 5.
            for (int i = 1; i < 6; ++i) {
                ImageView ivStar = new ImageView(BookSeriesInfoActivity.this);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        UiUtil.dp2px(getResources().getDisplayMetrics().density,
                                15f), UiUtil.dp2px(getResources()
                        .getDisplayMetrics().density, 15f));
                layoutParam.setMargins(UiUtil.dp2px(getResources()
                                .getDisplayMetrics().density, 2f), 0,
                        UiUtil.dp2px(getResources().getDisplayMetrics().density,
                                2f), 0);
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
         * Holds one row's views, looked up once per inflated row.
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

            /**
             * Binding happens in the constructor, so the holder's fields are ready as soon as it
             * is created.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
