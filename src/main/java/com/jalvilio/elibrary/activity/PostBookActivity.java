/*
 * Lets the user search books by a typed or spoken keyword and return one chosen book to the
 * calling activity. onCreate fills an RQTBooks request with page 1 and -1 for classify and topic,
 * then loads at once. The search button, the voice dialog's final result and the footer pull all
 * change reqbean and call search, which sends it through HttpModel and then replaces or extends
 * the adapter list depending on isLoad. Tapping a row's add button puts that book's id and name
 * into a result intent with RESULT_OK and finishes.
 */
package com.jalvilio.elibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTBooks;
import com.jalvilio.elibrary.bean.RSPBooks;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tuofang.utils.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBookActivity extends UINavigatorActivity {
    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.btn_voice)
    Button mBtnVoice;
    @Bind(R.id.lv_datas)
    ListView lvDatas;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;

    /**
     * Request state shared by every search: the keyword, the page and the fixed filters set in
     * initDatas.
     */
    private RQTBooks reqbean;

    /**
     * Page count from the last successful response. Until one arrives it is 0, and a footer pull
     * just ends the refresh with a message.
     */
    private int mTotalPage = 0;
    /**
     * Chooses between appending (true) and replacing (false) in search's callback, and whether a
     * failed page is rolled back. Footer loads set it to true; both kinds of keyword search set it
     * to false.
     */
    private boolean isLoad = false;

    private ListAdapter mListAdapter;

    /**
     * Voice segments keyed by each result's sn field. LinkedHashMap keeps insertion order, so the
     * final text joins the segments in arrival order; a repeated sn replaces the text but keeps
     * its original place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_book);
        ButterKnife.bind(this);
        setTitle("搜索");

        initDatas();
        initViews();
        // The first request runs before any keyword is set, at page 1 with isLoad false, so it
        // fills the list from scratch.
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initDatas()
    {
        reqbean = new RQTBooks();
        reqbean.setMid(UserData.getInstance().getMid());
        reqbean.setPage(1);
        // -1 for classify and topic is sent as-is with every request; this class never changes
        // these values.
        reqbean.setClassify(-1);
        reqbean.setTopic(-1);
    }

    private void initViews()
    {
        mListAdapter = new ListAdapter(this);
        lvDatas.setAdapter(mListAdapter);
        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Same paging rule as the keyword path. For example, on page 1 of 4 the page
                // becomes 2 and search appends; once the page reaches mTotalPage, the footer is
                // closed with a message.
                if (reqbean.getPage() < mTotalPage) {
                    int page = reqbean.getPage() + 1;
                    reqbean.setPage(page);
                    isLoad = true;
                    search();
                } else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
    }

    @OnClick({R.id.btn_search, R.id.btn_voice})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_search:
            {
                // Starts as an empty string, so an encoding failure sends an empty keyword rather
                // than the raw text.
                String kwUtf8 = "";
                try {
                    kwUtf8 = URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
                }catch (Exception ee)
                {

                }

                reqbean.setKeyword(kwUtf8);
                // A new keyword restarts at page 1 and clears isLoad, so the response replaces the
                // list instead of appending to it.
                reqbean.setPage(1);
                isLoad = false;
                search();
                break;
            }
            case R.id.btn_voice:
            {
                // Cleared before each dialog so segments from an earlier recognition do not prefix
                // the new text.
                mIatResults.clear();
                RecognizerDialog iatDialog = new RecognizerDialog(this, null);
                iatDialog.setParameter("asr_ptt",String.valueOf(0));
                iatDialog.setListener(new RecognizerDialogListener() {
                    @Override
                    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                        // Shows each segment's words at first. Once the final segment arrives,
                        // the joined text replaces them.
                        mInputKeyword.setText(JsonParser.parseIatResult(recognizerResult.getResultString()));
                        String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                        String sn = null;
                        try {
                            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                            sn = resultJson.optString("sn");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Stores this segment under its sn. If the JSON failed to parse, sn stays
                        // null and the segment is stored under the null key, which LinkedHashMap
                        // allows.
                        mIatResults.put(sn, text);

                        // isLast marks the final result. Only then are the segments joined and a search
                        // started.
                        if (isLast) {
                            StringBuffer resultBuffer = new StringBuffer();
                            for (String key: mIatResults.keySet()) {
                                resultBuffer.append(mIatResults.get(key));
                            }

                            mInputKeyword.setText(resultBuffer.toString());

                            // Uses the same encoding as the search button, then the same reset to
                            // page 1 so the results replace the list.
                            String kwUtf8 = "";
                            try {
                                kwUtf8 = URLEncoder.encode(resultBuffer.toString(), "utf-8");
                            }catch (Exception ee)
                            {

                            }
                            reqbean.setKeyword(kwUtf8);
                            reqbean.setPage(1);
                            isLoad = false;
                            search();
                        }
                    }

                    @Override
                    public void onError(SpeechError speechError) {
                        // A recognition error only shows the SDK's description; no search is
                        // started.
                        showMessage(speechError.getErrorDescription());
                    }
                });

                iatDialog.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows progress, sends reqbean and, when the reply comes, dismisses the progress before
     * anything else. A null response string means a transport failure: the error is shown and, for
     * footer loads, the page advanced by the listener is stepped back (for example 3 back to 2),
     * so the next pull asks for 3 again.
     */
    private void search()
    {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(reqbean, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if(responseString == null) {
                    showMessage(error);
                    if (isLoad)
                    {
                        reqbean.setPage(reqbean.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                } else {
                    //接收到返回的信息的后续操作及界面处理
                    Gson gson = new Gson();
                    RSPBooks response = gson.fromJson(responseString, RSPBooks.class);

                    // Status 1 updates the list and mTotalPage. Any other status shows the
                    // server's info text and, for footer loads, rolls the page back the same way.
                    if(response.getStatus() == 1)
                    {
                        if (isLoad)
                        {
                            mListAdapter.addDatas(response.getList());
                        }else
                        {
                            mListAdapter.setDatas(response.getList());
                        }
                        mListAdapter.notifyDataSetChanged();
                        mTotalPage = response.getTotalpage();
                    }else{
                        showMessage(response.getInfo());
                        if (isLoad)
                        {
                            reqbean.setPage(reqbean.getPage() - 1);
                        }
                    }
                    // Closes the footer after both outcomes of a parsed footer load; a keyword
                    // search was not started from the footer.
                    if (isLoad)
                    {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Adapter over the current Book list. mDatas is null until the first successful response, and
     * getCount reports 0 in the meantime.
     */
    public class ListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private ArrayList<Book> mDatas;

        public ListAdapter(Context context)
        {
            this.mInflater = LayoutInflater.from(context);
        }

        public void setDatas(ArrayList<Book> datas)
        {
            mDatas = datas;
        }

        /**
         * When no list is held yet, the incoming list itself becomes the adapter's list; otherwise
         * its books are appended in order.
         */
        public void addDatas(ArrayList<Book> datas)
        {
            if(mDatas != null)
            {
                mDatas.addAll(datas);
            }else{
                mDatas = datas;
            }
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Book getItem(int position) {
            return mDatas.get(position);
        }

        /**
         * Removes the item only when positon is a valid index from 0 to size-1. It returns false
         * for a null or empty list or an out-of-range index, leaving the list unchanged.
         */
        public boolean removeItem(int positon)
        {
            if (mDatas != null && mDatas.size() != 0 && positon >= 0 && positon <= mDatas.size() - 1)
            {
                mDatas.remove(positon);
                return true;
            }
            return false;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.list_item_post_book, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            final Book bean = mDatas.get(position);

            // The cover URL is AppEnvironment.host followed by the book's image path.
            holder.iv_image.setImageURI(Uri.parse(AppEnvironment.host + bean.getImage()));
            holder.tv_name.setText(bean.getName());
            // The listener reads the position back from the tag at click time. Both the tag and
            // the listener are reset each time the row is rebound, so a recycled row points at its
            // current book.
            holder.btn_add.setTag(position);
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = (Integer)v.getTag();
                    Book bean = mDatas.get(pos);
                    Intent intent = new Intent();
                    intent.putExtra("bookid", bean.getId());
                    intent.putExtra("bookname", bean.getName());
                    // Returns the chosen book's id and name as the extras bookid and bookname to
                    // the activity that started this one for a result, then closes the search
                    // screen.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return convertView;
        }

        class ViewHolder
        {
            @Bind(R.id.iv_image)
            SimpleDraweeView iv_image;
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.btn_add)
            Button btn_add;

            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }
    }
}
