/*
 * Shows a paged grid of monthly-package books fetched by a GET request; the member id, page and
 * keyword for that request live in mRQTMonths. The search button, the voice dialog and a footer
 * pull all lead to search(). The shared isLoad flag tells the response handler whether to append
 * the next page or replace the grid. A footer pull raises the page number before the request and
 * lowers it again if the request fails or returns a non-1 status. Tapping a book opens
 * BookMonthInfoActivity with that book's id.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTMonths;
import com.jalvilio.elibrary.bean.RSPBooks;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.BookGridAdapter;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tuofang.utils.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BookSearchByMonthsActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.btn_voice)
    Button mBtnVoice;
    @Bind(R.id.gv_books)
    GridView mGvBooks;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;

    private BookGridAdapter mAdapterMonths;
    private RQTMonths mRQTMonths;

    /**
     * Taken from the last successful response; while it is still 0, a footer pull finds page 1 < 0
     * false and reports everything loaded.
     */
    private int mTotalPage = 0;

    /**
     * True only for footer-triggered page loads; each caller sets it before calling search().
     */
    private boolean isLoad = false;

    /**
     * Maps each partial voice result's sn to its text; insertion order keeps the joined text in
     * arrival order, and a repeated sn replaces the earlier text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_by_months);
        ButterKnife.bind(this);
        setTitle("包月套餐");
        mRQTMonths = new RQTMonths();
        mRQTMonths.setMid(UserData.getInstance().getMid());
        mRQTMonths.setPage(1);

        // With isLoad false, the first response replaces the adapter's books instead of appending
        // to them.
        isLoad = false;

        initViews();
        search();
    }

    private void initViews() {
        mAdapterMonths = new BookGridAdapter(this);
        mGvBooks.setNumColumns(GRID_BOOK_NUM);
        mGvBooks.setAdapter(mAdapterMonths);
        mGvBooks.setOnItemClickListener(this);

        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: on page 2 with mTotalPage 3, page 3 is requested; on page 3 the refresh
                // indicator is closed and no request is sent.
                if(mRQTMonths.getPage() < mTotalPage) {
                    mRQTMonths.setPage(mRQTMonths.getPage() + 1);
                    isLoad = true;
                    search();
                } else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
    }

    private void search() {

        showProgress(null);

        HttpModel.getInstance().sendRequestByGet(mRQTMonths, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String errorString) {

                // The progress indicator is dismissed for both error and success, before either
                // branch runs.
                dismissProgress();

                // A null response carries only an error text; for a page load the earlier
                // increment is undone, so a failed request for page 3 leaves the page at 2 and the
                // next pull tries page 3 again.
                if(responseString == null) {
                    showMessage(errorString);
                    if (isLoad) {
                        mRQTMonths.setPage(mRQTMonths.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                } else {

                    Gson gson = new Gson();
                    RSPBooks response = gson.fromJson(responseString, RSPBooks.class);

                    // Status 1 is treated as success; any other status shows the server's info
                    // text.
                    if(response.getStatus() == 1) {

                        if (isLoad) {
                            mAdapterMonths.addBooks(response.getList());
                        } else {
                            mAdapterMonths.setBooks(response.getList());
                        }

                        mAdapterMonths.notifyDataSetChanged();

                        // The page count is updated only on success, so a failed request leaves
                        // the previous limit in force.
                        mTotalPage = response.getTotalpage();


                    } else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            // Undone here for the same reason as in the null-response branch, so
                            // the next pull retries the same page.
                            mRQTMonths.setPage(mRQTMonths.getPage() - 1);
                        }
                    }

                    // The footer indicator is closed only in page-load mode, because initial and
                    // keyword searches are not started by a footer pull.
                    if (isLoad) {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Book book = mAdapterMonths.getItem(position);

        Intent intent = new Intent(this, BookMonthInfoActivity.class);
        // The next screen receives the tapped book's id under the key month_id.
        intent.putExtra("month_id", book.getId());
        startActivity(intent);
    }

    @OnClick(R.id.btn_search)
    public void onClick() {
        String kwUtf8 = "";
        try {
            // The keyword is URL-encoded as UTF-8 before it is stored; if encoding throws, kwUtf8
            // stays empty and the search runs with an empty keyword.
            kwUtf8 = URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
        } catch (Exception e) {}

        mRQTMonths.setKeyword(kwUtf8);
        // A new keyword starts again at page 1, and isLoad false makes the results replace the
        // grid.
        mRQTMonths.setPage(1);

        isLoad = false;
        search();
    }

    @OnClick(R.id.btn_voice)
    public void onVoice() {

        // Clearing the map drops fragments from an earlier voice session so they are not joined
        // into this one.
        mIatResults.clear();

        RecognizerDialog iatDialog = new RecognizerDialog(this, null);
        iatDialog.setParameter("asr_ptt", String.valueOf(0));
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // Each partial result is shown in the input box at once; on the last result it is
                // overwritten by the text of all fragments joined together.
                mInputKeyword.setText(JsonParser.parseIatResult(recognizerResult.getResultString()));

                String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                String sn = null;

                try {
                    JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                    // If parsing throws, sn stays null and the text is stored under a null key;
                    // optString returns an empty string when sn is absent.
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mIatResults.put(sn, text);

                // isLast marks the last result of the session, so the joined text is shown and a fresh
                // search runs from page 1.
                if (isLast) {
                    StringBuffer resultBuffer = new StringBuffer();
                    for (String key : mIatResults.keySet()) {
                        resultBuffer.append(mIatResults.get(key));
                    }

                    mInputKeyword.setText(resultBuffer.toString());

                    // onClick reads the joined text back from the input box, so the voice keyword
                    // is encoded and searched exactly as a typed one.
                    onClick();
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // On a recognition error only a message is shown and no search starts.
                showMessage(speechError.getErrorDescription());
            }
        });

        iatDialog.show();
    }
}
