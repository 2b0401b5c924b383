/*
 * Lets the user search posts by a typed or spoken keyword and page through the results in a list,
 * plus a grid when isHeng() is true. Every request goes through search(), which sends the shared
 * mRQTPosts (member id, page, keyword) with HttpModel. The reply goes to one PostListAdapter that
 * both views share. Callers set the page and isLoad before calling search(), and isLoad tells the
 * reply handler whether to append a next page or replace the list with a fresh query. Returning
 * from a post with RESULT_OK reruns page 1 of the current query.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTPosts;
import com.jalvilio.elibrary.bean.RSPPosts;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PostListAdapter;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tuofang.utils.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PostSearchActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.btn_voice)
    Button mBtnVoice;
    @Bind(R.id.lv_posts)
    ListView mLvPosts;
    /**
     * Only looked up when isHeng() is true; otherwise it stays null and is never touched.
     */
    GridView mGvPosts;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;

    private PostListAdapter mPostAdapter;
    private RQTPosts mRQTPosts;
    /**
     * Total pages from the last successful reply. It is 0 until then, so a footer pull before any
     * reply just reports that everything is loaded.
     */
    private int mTotalPage = 0;
    /**
     * True while the pending request is a next-page load. The reply then appends, and a failure
     * rolls the page number back.
     */
    private boolean isLoad = false;
    // 语音
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_search);
        // Binding must follow setContentView because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        if (isHeng()) {
            mGvPosts = (GridView) findViewById(R.id.gv_posts);
        }
        setTitle("搜索");
        initDatas();
        initViews();
        // Loads page 1 before the user types anything, with no keyword set by this class.
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields. A reply that lands after this sees mViewRefresh as null, which
        // is why search() checks it.
        ButterKnife.unbind(this);
    }

    private void initDatas() {
        mRQTPosts = new RQTPosts();
        mRQTPosts.setMid(UserData.getInstance().getMid());
        mRQTPosts.setPage(1);
    }

    private void initViews() {
        mPostAdapter = new PostListAdapter(this);
        mLvPosts.setAdapter(mPostAdapter);
        mLvPosts.setOnItemClickListener(this);
        if (isHeng()) {
            mGvPosts.setAdapter(mPostAdapter);
            mGvPosts.setOnItemClickListener(this);
        }
        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Fetches the next page only while pages remain. At page 2 of 3 this requests page
                // 3; at page 3 of 3 it just closes the footer and reports that all are loaded.
                if (mRQTPosts.getPage() < mTotalPage) {
                    int page = mRQTPosts.getPage() + 1;
                    mRQTPosts.setPage(page);
                    isLoad = true;
                    search();
                }
                else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
    }

    @OnClick({R.id.btn_search, R.id.btn_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search: {
                String kwUtf8 = "";
                try {
                    // The keyword is URL-encoded as UTF-8 before it goes into the request. If
                    // encoding throws, the empty string is sent.
                    kwUtf8 = URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
                }
                catch (Exception e) {}

                mRQTPosts.setKeyword(kwUtf8);
                // A new keyword restarts at page 1 and replaces the list rather than appending to
                // it.
                mRQTPosts.setPage(1);
                isLoad = false;
                search();
                break;
            }

            case R.id.btn_voice:
                // Fragments from an earlier dictation are dropped so they cannot mix into this
                // one.
                mIatResults.clear();
                RecognizerDialog iatDialog = new RecognizerDialog(this, null);
                iatDialog.setParameter("asr_ptt", String.valueOf(0));
                iatDialog.setListener(new RecognizerDialogListener() {
                    @Override
                    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                        // Each fragment's words are shown while fragments arrive. The joined text
                        // replaces them on the last one.
                        mInputKeyword.setText(JsonParser.parseIatResult(recognizerResult.getResultString()));
                        String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                        String sn = null;
                        try {
                            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                            sn = resultJson.optString("sn");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Fragments are keyed by their sn field. The LinkedHashMap keeps
                        // first-arrival order, so a repeated sn overwrites its text without moving
                        // its place in the joined result.
                        mIatResults.put(sn, text);
                        // Only the last fragment triggers the join and a fresh page-1 search with
                        // the encoded text, the same as the search button.
                        if (isLast) {
                            StringBuffer resultBuffer = new StringBuffer();
                            for (String key : mIatResults.keySet()) {
                                resultBuffer.append(mIatResults.get(key));
                            }
                            mInputKeyword.setText(resultBuffer.toString());

                            String kwUtf8 = "";
                            try {
                                kwUtf8 = URLEncoder.encode(resultBuffer.toString(), "utf-8");
                            }
                            catch (Exception e) {}
                            mRQTPosts.setKeyword(kwUtf8);
                            mRQTPosts.setPage(1);
                            isLoad = false;
                            search();
                        }
                    }

                    @Override
                    public void onError(SpeechError speechError) {
                        // An error only shows a message; the keyword field keeps whatever partial
                        // text was already set.
                        showMessage(speechError.getErrorDescription());
                    }
                });
                iatDialog.show();
                break;
        }
    }

    private void search() {
        // The progress indicator is dismissed first thing in the callback, on both success and
        // failure.
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTPosts, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // A null responseString means the request failed, and error holds the message to
                // show.
                if (responseString == null) {
                    showMessage(error);
                    if (isLoad) {
                        // Undoes the page increment from the footer listener so the next pull
                        // retries the same page. For example, a failed page 3 leaves the page at
                        // 2.
                        mRQTPosts.setPage(mRQTPosts.getPage() - 1);
                        if (mViewRefresh != null) {
                            mViewRefresh.onFooterRefreshComplete();
                        }
                    }
                }
                else {
                    Gson gson = new Gson();
                    RSPPosts response = gson.fromJson(responseString, RSPPosts.class);
                    // Status 1 means success. A next-page load appends, a fresh query replaces,
                    // and mTotalPage is refreshed for the footer check.
                    if (response.getStatus() == 1) {
                        if (isLoad) {
                            mPostAdapter.addPosts(response.getList());
                        }
                        else {
                            mPostAdapter.setPosts(response.getList());
                        }
                        mPostAdapter.notifyDataSetChanged();
                        mTotalPage = response.getTotalpage();
                    }
                    else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTPosts.setPage(mRQTPosts.getPage() - 1);
                        }
                    }
                    // Only a footer pull starts the footer spinner, so only next-page loads need
                    // to close it.
                    if (isLoad && mViewRefresh != null) {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BBSPost post = mPostAdapter.getItem(position);
        Intent it = new Intent(this, PostInfoActivity.class);
        it.putExtra("post", post);
        // Request code 222 marks the return from post details, which onActivityResult handles.
        startActivityForResult(it, 222);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 222 && resultCode == RESULT_OK) {
            // Reloads from page 1 with the current keyword kept, replacing the list so that
            // changes made in the details screen show up.
            mRQTPosts.setPage(1);
            isLoad = false;
            search();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
