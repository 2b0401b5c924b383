/*
 * Lists brand entries (SubTopic) in a grid that loads further pages when the user pulls up the
 * footer, with keyword search and voice input feeding the same query. One RQTBrands object,
 * mRQTBrands, is reused for every request, and its page and keyword fields are the shared state.
 * isLoad tells the reply handler whether to append (a footer load) or replace (a new search), and
 * mTotalPage from the last good reply limits paging. Tapping an entry opens its URL in a web view
 * if it has one; otherwise it starts a topic book search. Voice fragments are collected by sn and,
 * on the last result, joined into the keyword field and searched.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.jalvilio.elibrary.bean.RQTBooks;
import com.jalvilio.elibrary.bean.RQTBrands;
import com.jalvilio.elibrary.bean.RSPBrands;
import com.jalvilio.elibrary.classes.SubTopic;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.BrandGridAdapter;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tuofang.utils.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 函数名称：品牌馆列表<br>
 */
public class BrandsActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.btn_voice)
    Button mBtnVoice;
    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.gv_books)
    GridView mGvBooks;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;
    private BrandGridAdapter mAdapterBrands;
    private RQTBrands mRQTBrands;
    /**
     * Stays 0 until the first successful reply, so before then a footer pull never asks for page
     * 2.
     */
    private int mTotalPage = 0;
    /**
     * Is true only while a footer-triggered page is in flight. The reply handler uses it to choose
     * between append and replace and to roll back the page number.
     */
    private boolean isLoad = false;
    // 用HashMap保存识别结果,用于通过sn来判断当前的句子是否是独立完成的
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brands);
        ButterKnife.bind(this);
        setTitle("品牌馆");
        // Created once and reused, starting at page 1 with no keyword set.
        mRQTBrands = new RQTBrands();
        mRQTBrands.setMid(UserData.getInstance().getMid());
        mRQTBrands.setPage(1);
        isLoad = false;
        initViews();
        search();
    }

    private void initViews() {
        mAdapterBrands = new BrandGridAdapter(this);
        mGvBooks.setNumColumns(GRID_BOOK_NUM);
        mGvBooks.setAdapter(mAdapterBrands);
        mGvBooks.setOnItemClickListener(this);
        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // For example, on page 2 of 3 the footer requests page 3. On page 3, 3 < 3 is
                // false, so the footer stops and reports that everything is loaded.
                if (mRQTBrands.getPage() < mTotalPage) {
                    int page = mRQTBrands.getPage() + 1;
                    mRQTBrands.setPage(page);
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

        HttpModel.getInstance().sendRequestByGet(mRQTBrands, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                    if (isLoad) {
                        // Rolls back the page number after a failed footer load, for example from
                        // 3 to 2, so the next pull retries the same page.
                        mRQTBrands.setPage(mRQTBrands.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                } else {
                    Gson gson = new Gson();
                    RSPBrands response = gson.fromJson(responseString, RSPBrands.class);
                    if (response.getStatus() == 1) {
                        // Footer loads append to the grid, and new searches replace it. mTotalPage
                        // is refreshed only on status 1.
                        if (isLoad) {
                            mAdapterBrands.addBooks(response.getList());
                        } else {
                            mAdapterBrands.setBooks(response.getList());
                        }
                        mAdapterBrands.notifyDataSetChanged();
                        mTotalPage = response.getTotalpage();
                    } else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTBrands.setPage(mRQTBrands.getPage() - 1);
                        }
                    }
                    // Ends the footer indicator after any parsed reply to a footer load. Searches
                    // started with isLoad false never touch the footer.
                    if (isLoad) {
                        mViewRefresh.onFooterRefreshComplete();
                    }

                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SubTopic st = mAdapterBrands.getItem(position);
        // A non-empty URL opens a web page titled with the entry's name. Otherwise an RQTBooks is
        // built with the topic id, classify -1, type 0, mid -1 and page 1. It is passed with the
        // SubTopic to the topic search screen.
        if (!TextUtils.isEmpty(st.getUrl())) {// 有链接则打开网页
            openWeb(st.getName(), st.getUrl());
        } else {
            RQTBooks books = new RQTBooks();
            books.setTopic(st.getId());
            books.setClassify(-1);
            books.setType(0);
            books.setMid(-1);
            books.setPage(1);
            Intent intent = new Intent(this, BookSearchByTopicActivity.class);
            intent.putExtra("condition", books);
            intent.putExtra("sub_topic", st);
            startActivity(intent);
        }

    }

    /* 查询 */
    @OnClick(R.id.btn_search)
    public void onClick() {
        // Encodes the keyword as UTF-8 for the query, so for example "a b" becomes "a+b". If
        // encoding throws, the keyword sent is empty.
        String kwUtf8 = "";
        try {
            kwUtf8 = URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
        } catch (Exception e) {
        }
        mRQTBrands.setKeyword(kwUtf8);
        // Resets to page 1 and clears isLoad so the reply replaces the grid instead of appending
        // to a footer page.
        mRQTBrands.setPage(1);
        isLoad = false;
        search();
    }

    /* 语音识别 */
    @OnClick(R.id.btn_voice)
    public void onVoice() {
        // Cleared first so fragments from an earlier voice session are not joined into this one.
        mIatResults.clear();
        // 1.创建RecognizerDialog对象
        RecognizerDialog iatDialog = new RecognizerDialog(this, null);
        //2.设置参数
        iatDialog.setParameter("asr_ptt", String.valueOf(0));
        //3.设置回调接口
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // Each partial result is shown in the field at once and overwritten later when the
                // joined text is set on the last result.
                mInputKeyword.setText(JsonParser.parseIatResult(recognizerResult.getResultString()));
                String text = JsonParser.parseIatResult(recognizerResult.getResultString());

                // If the result JSON cannot be parsed, sn stays null and the fragment is stored
                // under the single null key.
                String sn = null;
                // 读取json结果中的sn字段
                try {
                    JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mIatResults.put(sn, text);

                // isLast marks the last result of the session. Only then are all fragments joined into
                // the keyword and a page-1 search run.
                if (isLast) {
                    StringBuffer resultBuffer = new StringBuffer();
                    for (String key : mIatResults.keySet()) {
                        resultBuffer.append(mIatResults.get(key));
                    }

                    mInputKeyword.setText(resultBuffer.toString());
                    // Reuses the manual search path, so the joined text is encoded and searched
                    // from page 1.
                    onClick();
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // A recognition error only shows its description; no search is run.
                showMessage(speechError.getErrorDescription());
            }
        });

        //4.显示dialog，接收语音输入
        iatDialog.show();
    }
}
