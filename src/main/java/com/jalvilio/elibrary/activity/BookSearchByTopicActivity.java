/*
 * Shows a grid of books filtered by a topic tree and a keyword, and loads more pages when the user
 * pulls up the footer. One RQTBooks request, taken from the intent, is the shared state. Topic
 * radio buttons, the search and voice buttons and the footer listener each change its topic,
 * keyword or page and then call search(). search() sends the request and either replaces or
 * appends the grid's books, depending on isLoad. Picking a third-level topic builds the
 * fourth-level row, and picking a fourth-level one builds the fifth. Each row is led by a button
 * that searches the parent level again.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTBooks;
import com.jalvilio.elibrary.bean.RSPBooks;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.classes.SubTopic;
import com.jalvilio.elibrary.classes.ThirdTopic;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.view.BookGridAdapter;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tuofang.utils.JsonParser;
import net.tuofang.utils.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题书籍搜索界面
 */
public class BookSearchByTopicActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener {


    /**
     * Intent key for the serializable RQTBooks request. onCreate reads it without a null check, so
     * callers must always supply it.
     */
    public static final String EXTRA_CONDITION = "condition";


    /**
     * Intent key for an optional SubTopic. When it is absent, no topic buttons are added beyond
     * the first, and the title comes from the request's mid.
     */
    public static final String EXTRA_SUB_TOPIC = "sub_topic";


    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.rg_third_topic)
    RadioGroup mRgThirdTopic;
    @Bind(R.id.gv_books)
    GridView mGvBooks;
    @Bind(R.id.btn_voice)
    Button mBtnVoice;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;
    @Bind(R.id.rg_fourth_topic)
    RadioGroup mRgFourthTopic;
    @Bind(R.id.rg_fifth_topic)
    RadioGroup mRgFifthTopic;


    /**
     * The single request object that every listener mutates before calling search(). Its page
     * field is the page currently shown, or being fetched.
     */
    private RQTBooks mRQTBooks;

    private SubTopic mSubTopic;

    private BookGridAdapter mAdapterBooks;

    /**
     * Total page count from the last successful response. It stays 0 until a response arrives, so
     * a footer pull before then only shows the "all loaded" message.
     */
    private int mTotalPage = 0;

    /**
     * True only while a footer pull is fetching the next page. It tells search() to append
     * results, to roll the page back on failure and to close the footer spinner.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_by_topic);
        // Fields must be bound here, before initViews touches any of them.
        ButterKnife.bind(this);

        mRQTBooks = (RQTBooks) getIntent().getSerializableExtra(EXTRA_CONDITION);
        mSubTopic = (SubTopic) getIntent().getSerializableExtra(EXTRA_SUB_TOPIC);
        // Resets paging so the first search always asks for page 1, whatever page the caller's
        // request carried.
        mRQTBooks.setPage(1);
        isLoad = false;
        initViews();
        // Initial search. The first topic button is checked before its listener is attached, so
        // checking it does not trigger a second search.
        search();
    }

    private void initViews() {
        // A mid of -1 gives the bookstore title and any other value gives the campus-topic title.
        // A non-null sub-topic then overrides either with its own name.
        int mid = mRQTBooks.getMid();
        if (mid == -1) {
            setTitle("书城");
        } else {
            setTitle("校园专题");
        }

        if (mSubTopic != null) {
            setTitle(mSubTopic.getName());
        }

        // 初次加载三级目录

        RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
        // The tag here is the Integer -1, not a ThirdTopic. The listener below therefore never
        // indexes getList_three(); it sets the whole sub-topic back as the topic.
        rb.setTag(-1);
        rb.setText("三级目录");
        // One LayoutParams instance is built here and shared by every third-level button added
        // below.
        RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                (int) getResources().getDimension(R.dimen.info_btn_height));
        layoutParam.setMargins(UiUtil.dp2px(this.getResources().getDisplayMetrics().density, 2), 0,
                UiUtil.dp2px(this.getResources().getDisplayMetrics().density, 2), 0);
        // When isHeng() returns true, all four margins become info_margin_dp_2 instead of 2dp on
        // the left and right only.
        if (isHeng()) {
            layoutParam.setMargins((int) getResources().getDimension(R.dimen.info_margin_dp_2),
                    (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                    (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                    (int) getResources().getDimension(R.dimen.info_margin_dp_2));
        }
        mRgThirdTopic.addView(rb, layoutParam);
        // The button is checked after it joins the group, so the group tracks it as the current
        // choice. It is checked before its listener is set, so no search fires here.
        rb.setChecked(true);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int tag = (int) buttonView.getTag();
                    if (tag != -1) {
                        ThirdTopic thirdTopic = mSubTopic.getList_three().get(tag);
                        mRQTBooks.setTopic(thirdTopic.getId());
                    } else {
                        // Searches the whole sub-topic and clears the deeper rows, since no
                        // third-level topic is selected any more.
                        mRQTBooks.setTopic(mSubTopic.getId());
                        mRgFourthTopic.removeAllViews();
                        mRgFifthTopic.removeAllViews();
                    }
                    // Every topic change restarts at page 1 with isLoad false, so the grid is
                    // replaced rather than appended.
                    mRQTBooks.setPage(1);
                    isLoad = false;
                    search();
                }
            }
        });
        // Builds one button per third-level topic. If the list is null or empty, only the leading
        // button above is shown.
        if (mSubTopic != null) {
            if (mSubTopic.getList_three() != null) {
                int count = mSubTopic.getList_three().size();
                for (int i = 0; i < count; i++) {
                    final ThirdTopic thirdTopic = mSubTopic.getList_three().get(i);
                    RadioButton rbThirdTopic = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
                    // The tag holds the ThirdTopic itself, and the listener reads it back from the
                    // tag instead of the loop variable.
                    rbThirdTopic.setTag(thirdTopic);
                    rbThirdTopic.setText(thirdTopic.getName());
                    mRgThirdTopic.addView(rbThirdTopic, layoutParam);
                    rbThirdTopic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                ThirdTopic thirdTopic = (ThirdTopic) buttonView.getTag();
                                if (thirdTopic != null) {
                                    mRQTBooks.setTopic(thirdTopic.getId());
                                    // Rebuilds the fourth and fifth rows for this topic before the
                                    // search below runs.
                                    setFourthTopicsView(thirdTopic);
                                }
                                mRQTBooks.setPage(1);
                                isLoad = false;
                                search();
                            }
                        }
                    });
                }
            }
        }

        mAdapterBooks = new BookGridAdapter(this);
        mGvBooks.setNumColumns(GRID_BOOK_NUM);
        mGvBooks.setAdapter(mAdapterBooks);
        mGvBooks.setOnItemClickListener(this);

        // Worked example: on page 2 with mTotalPage 3, a pull sets page 3 and isLoad true. If that
        // request fails, search() rolls the page back to 2.
        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                if (mRQTBooks.getPage() < mTotalPage) {
                    int page = mRQTBooks.getPage() + 1;
                    mRQTBooks.setPage(page);
                    isLoad = true;
                    search();
                } else {
                    // Nothing was fetched, so the footer spinner must be closed here; search() is
                    // not called to do it.
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
    }

    /**
     * 四级目录设置
     *
     * @param topic
     */
    private void setFourthTopicsView(ThirdTopic topic) {
        // Both deeper rows are cleared first, so switching third-level topics never leaves buttons
        // from the previous topic.
        mRgFourthTopic.removeAllViews();
        mRgFifthTopic.removeAllViews();
        // With no children, the fourth row stays empty and only the third-level topic filters the
        // search.
        if (topic.getList() != null && topic.getList().size() > 0) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
            // The tag is the parent topic's id, so checking this button searches the whole
            // third-level topic again.
            rb.setTag(topic.getId());
            rb.setText("四级目录");
            RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.info_btn_height));
            layoutParam.setMargins(UiUtil.dp2px(this.getResources().getDisplayMetrics().density, 2), 0,
                    UiUtil.dp2px(this.getResources().getDisplayMetrics().density, 2), 0);
            if (isHeng()) {
                layoutParam.setMargins((int) getResources().getDimension(R.dimen.info_margin_dp_2),
                        (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                        (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                        (int) getResources().getDimension(R.dimen.info_margin_dp_2));
            }
            mRgFourthTopic.addView(rb, layoutParam);
            // Checked before its listener is attached, so building the row does not start a search
            // on top of the one the third-level listener starts.
            rb.setChecked(true);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Going back to the parent level drops the fifth row, whose topics
                        // belonged to a fourth-level choice.
                        mRgFifthTopic.removeAllViews();
                        int tag = (int) buttonView.getTag();
                        mRQTBooks.setTopic(tag);
                        mRQTBooks.setPage(1);
                        isLoad = false;
                        search();
                    }
                }
            });

            int count = topic.getList().size();
            for (int i = 0; i < count; i++) {
                final ThirdTopic fourthTopic = topic.getList().get(i);
                RadioButton rbFourthTopic = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
                // The tag holds the child topic object, unlike the leading button, whose tag is an
                // id.
                rbFourthTopic.setTag(fourthTopic);
                rbFourthTopic.setText(fourthTopic.getName());
                mRgFourthTopic.addView(rbFourthTopic, layoutParam);
                rbFourthTopic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            ThirdTopic fourthTopic = (ThirdTopic) buttonView.getTag();
                            if (fourthTopic != null) {
                                mRQTBooks.setTopic(fourthTopic.getId());
                                // Builds the fifth row for this fourth-level topic, in the same
                                // way setFourthTopicsView builds the fourth row.
                                setFifthTopicsView(fourthTopic);
                            }
                            mRQTBooks.setPage(1);
                            isLoad = false;
                            search();
                        }
                    }
                });
            }
        }
    }

    /**
     * 五级目录设置
     *
     * @param topic
     */
    private void setFifthTopicsView(ThirdTopic topic) {
        // Only the fifth row is cleared, because the fourth row stays in place as the current
        // choice.
        mRgFifthTopic.removeAllViews();
        if (topic.getList() != null && topic.getList().size() > 0) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
            // The tag is the fourth-level topic's id, so this leading button searches that whole
            // topic again.
            rb.setTag(topic.getId());
            rb.setText("五级目录");
            RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.info_btn_height));
            layoutParam.setMargins(UiUtil.dp2px(this.getResources().getDisplayMetrics().density, 2), 0,
                    UiUtil.dp2px(this.getResources().getDisplayMetrics().density, 2), 0);
            if (isHeng()) {
                layoutParam.setMargins((int) getResources().getDimension(R.dimen.info_margin_dp_2),
                        (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                        (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                        (int) getResources().getDimension(R.dimen.info_margin_dp_2));
            }
            mRgFifthTopic.addView(rb, layoutParam);
            // Checked before its listener is set, so no extra search fires while the row is built.
            rb.setChecked(true);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        int tag = (int) buttonView.getTag();
                        mRQTBooks.setTopic(tag);
                        mRQTBooks.setPage(1);
                        isLoad = false;
                        search();
                    }
                }
            });

            int count = topic.getList().size();
            for (int i = 0; i < count; i++) {
                final ThirdTopic fifthTopic = topic.getList().get(i);
                RadioButton rbFifthTopic = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
                rbFifthTopic.setTag(fifthTopic);
                rbFifthTopic.setText(fifthTopic.getName());
                mRgFifthTopic.addView(rbFifthTopic, layoutParam);
                rbFifthTopic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Fifth-level topics get no further row. Picking one only narrows the
                            // topic and searches again from page 1.
                            ThirdTopic fifthTopic = (ThirdTopic) buttonView.getTag();
                            if (fifthTopic != null) {
                                mRQTBooks.setTopic(fifthTopic.getId());
                            }
                            mRQTBooks.setPage(1);
                            isLoad = false;
                            search();
                        }
                    }
                });
            }

        }
    }


    /**
     * Sends mRQTBooks as it stands when called, so callers set topic, keyword, page and isLoad
     * first. On a successful reply it updates the grid and mTotalPage.
     */
    private void search() {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTBooks, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // A null response means the request itself failed, and error carries the reason to
                // show.
                if (responseString == null) {
                    showMessage(error);
                    if (isLoad) {
                        // Undoes the page increment made by the footer listener, so the next pull
                        // retries the same page.
                        mRQTBooks.setPage(mRQTBooks.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                } else {
                    Gson gson = new Gson();
                    // A status of 1 means success. Any other status shows the server's info text
                    // and keeps the current books.
                    RSPBooks response = gson.fromJson(responseString, RSPBooks.class);
                    if (response.getStatus() == 1) {
                        // A footer pull appends to the grid, while every other search replaces the
                        // whole list.
                        if (isLoad) {
                            mAdapterBooks.addBooks(response.getList());
                        } else {
                            mAdapterBooks.setBooks(response.getList());
                        }
                        mAdapterBooks.notifyDataSetChanged();
                        // Updated only on success, so a failed request keeps the previous total
                        // for the footer check.
                        mTotalPage = response.getTotalpage();
                    } else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTBooks.setPage(mRQTBooks.getPage() - 1);
                        }
                    }

                    // Only footer pulls open the footer spinner, so only they need to close it
                    // here.
                    if (isLoad) {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Book book = mAdapterBooks.getItem(position);
        // A xulie of 1 opens the series screen; any other value opens the single-book screen. Both
        // receive the id under "book_id".
        if (book.getXulie() == 1) {
            Intent intent = new Intent(this, BookSeriesInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BookInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_search)
    public void onClick() {
        // If encoding throws, this empty default is sent as the keyword.
        String kwUtf8 = "";
        try {
            // URL-encodes the keyword as UTF-8 before it goes into the GET request; for example,
            // "a b" becomes "a+b".
            kwUtf8 = URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
        } catch (Exception e) {
        }
        mRQTBooks.setKeyword(kwUtf8);
        // A new keyword restarts at page 1 with the grid replaced, just as a topic change does.
        mRQTBooks.setPage(1);
        isLoad = false;
        search();
    }

    /**
     * Holds the pieces of one voice session keyed by sn. The LinkedHashMap keeps arrival order, so
     * the joined text follows the order in which pieces arrived.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    @OnClick(R.id.btn_voice)
    public void onVoice() {
        // Cleared at the start of each session so that pieces from an earlier dialog are not
        // joined into this one.
        mIatResults.clear();
        RecognizerDialog iatDialog = new RecognizerDialog(this, null);
        iatDialog.setParameter("asr_ptt", String.valueOf(0));
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // Each partial callback first shows its own words. The final callback
                // replaces them with the joined text.
                mInputKeyword.setText(JsonParser.parseIatResult(recognizerResult.getResultString()));
                String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                String sn = null;
                try {
                    JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                    // If the JSON cannot be parsed, sn stays null and the text is stored under the
                    // null key, which LinkedHashMap allows.
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A piece arriving with an sn already seen replaces the earlier text but keeps its
                // original position in the join.
                mIatResults.put(sn, text);

                // isLast marks the last result of the session. Only then is the text joined and a
                // page-1 search started.
                if (isLast) {

                    StringBuffer resultBuffer = new StringBuffer();
                    // Joins the pieces in insertion order with no separator.
                    for (String key : mIatResults.keySet()) {
                        resultBuffer.append(mIatResults.get(key));
                    }

                    mInputKeyword.setText(resultBuffer.toString());
                    // Reuses the search button's handler, so the joined text is encoded and
                    // searched from page 1.
                    onClick();
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // Only shows the error; the keyword field keeps whatever partial text was last
                // set.
                showMessage(speechError.getErrorDescription());
            }
        });
        iatDialog.show();
    }
}
