/*
 * Runs the book search screen. It takes a search condition from the launching Intent and uses it,
 * together with the shared ClassifyModel, to fill the keyword box, the type buttons and the
 * classify and sub-classify button rows. It then sends a paged GET request whose results fill a
 * grid. Every filter change, keyword search or voice result changes the single request object
 * mRQTBooks, resets it to page 1 and calls search. A footer pull instead advances the page and
 * appends. The isLoad flag tells the response handler which of these two cases it is handling, so
 * it must be set before each search call.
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
import com.jalvilio.elibrary.classes.Classify;
import com.jalvilio.elibrary.classes.SubClassify;
import com.jalvilio.elibrary.model.ClassifyModel;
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
 * The activity is itself the listener for type button changes and grid item clicks. Classify and
 * sub-classify buttons get their own anonymous listeners.
 */
public class BookSearchActivity extends UINavigatorActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra key under which the caller must put a serializable RQTBooks. onCreate reads it
     * without a null check.
     */
    public final static String EXTRA_CONDITION = "condition";
    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.rb_type_1)
    RadioButton mRbType1;
    @Bind(R.id.rb_type_2)
    RadioButton mRbType2;
    @Bind(R.id.rb_type_3)
    RadioButton mRbType3;
    @Bind(R.id.rg_type)
    RadioGroup mRgType;
    @Bind(R.id.rg_classify)
    RadioGroup mRgClassify;
    @Bind(R.id.rg_sub_classify)
    RadioGroup mRgSubClassify;
    @Bind(R.id.gv_books)
    GridView mGvBooks;
    @Bind(R.id.btn_voice)
    Button mBtnVoice;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;
    /**
     * The one request object shared by all handlers. Its page, type, keyword, classify and topic
     * fields are the current search state.
     */
    private RQTBooks mRQTBooks;
    private BookGridAdapter mAdapterBooks;
    /**
     * Total page count from the last successful response. It stays 0 until one arrives, so a
     * footer pull before then (page 1 < 0 is false) takes the no-more-pages branch.
     */
    private int mTotalPage = 0;
    /**
     * True while the pending request is a next-page load whose results are appended. False for a
     * fresh search, which replaces the grid and leaves the footer alone.
     */
    private boolean isLoad = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);
        ButterKnife.bind(this);
        mRQTBooks = (RQTBooks) getIntent().getSerializableExtra(EXTRA_CONDITION);
        // The page is forced to 1 whatever the caller sent, so the first request always fetches
        // the first page.
        mRQTBooks.setPage(1);
        isLoad = false;
        initViews();
        // The first search runs after initViews, so mAdapterBooks already exists when the
        // asynchronous response arrives.
        search();
    }

    private void initViews() {
        int mid = mRQTBooks.getMid();
        // The title is chosen in order: a mid of -1 gives one title and any other mid gives
        // another. A free value of 1 then overrides either, because its setTitle runs last.
        if (mid == -1){
            setTitle("书城");
        }else {
            setTitle("校园专题");
        }
        if (mRQTBooks.getFree() == 1){
            setTitle("免费");
        }

        if (mRQTBooks.getKeyword() != null && !mRQTBooks.getKeyword().equals("")){
            mInputKeyword.setText(mRQTBooks.getKeyword());
        }
        // Type codes map to buttons out of order. Type 2 checks the second button, type 1 the
        // third, and anything else (for example 0) the first; onCheckedChanged applies the reverse
        // mapping. The buttons are checked before their listeners are attached below, so restoring
        // this state starts no extra search.
        int type = mRQTBooks.getType();
        if (type == 2){
            mRbType2.setChecked(true);
        }else if (type == 1){
            mRbType3.setChecked(true);
        }else {
            mRbType1.setChecked(true);
        }

        mRbType1.setOnCheckedChangeListener(this);
        mRbType2.setOnCheckedChangeListener(this);
        mRbType3.setOnCheckedChangeListener(this);

        // A leading button tagged -1 stands for no classify filter. It is checked when the
        // incoming condition has classify -1.
        RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
        rb.setTag(-1);
        rb.setText("类别");
        // The height comes from a dimension resource. Side margins of 2dp are converted with the
        // screen density, and are replaced by equal margins on all four sides when isHeng returns
        // true. The same params object is passed to every classify button added below.
        RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.info_btn_height));
        layoutParam.setMargins(UiUtil.dp2px(getResources().getDisplayMetrics().density, 2), 0,
                UiUtil.dp2px(getResources().getDisplayMetrics().density, 2), 0);
        if (isHeng()){
            layoutParam.setMargins((int) getResources().getDimension(R.dimen.info_margin_dp_2),
                    (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                    (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                    (int) getResources().getDimension(R.dimen.info_margin_dp_2));
        }
        mRgClassify.addView(rb ,layoutParam);
        // The button is checked before its listener is set, so this initial state triggers no
        // search.
        rb.setChecked(mRQTBooks.getClassify() == -1);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // The tag holds the button's index into the model's classify list (or -1),
                    // which is all the listener needs to update ClassifyModel.
                    int tag = (int) buttonView.getTag();
                    ClassifyModel.getInstance().setCurrentIndex(tag);
                    // Choosing a classify resets the sub-classify index to -1. setSubClassifyView
                    // then rebuilds the sub row for the new choice with its leading button
                    // checked.
                    ClassifyModel.getInstance().setCurrentSubIndex(-1);
                    setSubClassifyView();
                    // The id read back from the model is written to topic or to classify,
                    // depending on isTopic. The other field on the request keeps its previous
                    // value.
                    if (ClassifyModel.getInstance().isTopic()){
                        mRQTBooks.setTopic(ClassifyModel.getInstance().getCurrentClassifyId());
                    }else {
                        mRQTBooks.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
                    }
                    mRQTBooks.setPage(1);
                    isLoad = false;
                    search();
                }
            }
        });
        // With a null classify list, only the leading button is shown. For each entry i, the
        // button is checked when the model's current index equals i, again before its listener
        // exists.
        if (ClassifyModel.getInstance().getClassifies() != null){
            for (int i = 0; i < ClassifyModel.getInstance().getClassifies().size(); i++){
                Classify classify = ClassifyModel.getInstance().getClassifies().get(i);
                RadioButton rbClassify = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
                rbClassify.setTag(i);
                rbClassify.setText(classify.getName());
                mRgClassify.addView(rbClassify, layoutParam);
                rbClassify.setChecked(ClassifyModel.getInstance().getCurrentIndex() == i);
                rbClassify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            int tag = (int) buttonView.getTag();
                            ClassifyModel.getInstance().setCurrentIndex(tag);
                            ClassifyModel.getInstance().setCurrentSubIndex(-1);
                            setSubClassifyView();
                            if (ClassifyModel.getInstance().isTopic()){
                                mRQTBooks.setTopic(ClassifyModel.getInstance().getCurrentClassifyId());
                            }else {
                                mRQTBooks.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
                            }
                            mRQTBooks.setPage(1);
                            isLoad = false;
                            search();
                        }

                    }
                });
            }
        }
        setSubClassifyView();


        mAdapterBooks = new BookGridAdapter(this);
        // The column count comes from GRID_BOOK_NUM. The adapter starts empty and is filled by
        // search.
        mGvBooks.setNumColumns(GRID_BOOK_NUM);
        mGvBooks.setAdapter(mAdapterBooks);
        mGvBooks.setOnItemClickListener(this);

        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Paging guard. On page 2 of 3, the page becomes 3 and an appending search starts.
                // On page 3 of 3, no request is made, so the footer spinner is stopped here and a
                // message is shown instead.
                if (mRQTBooks.getPage() < mTotalPage){
                    int page = mRQTBooks.getPage();
                    page++;
                    mRQTBooks.setPage(page);
                    isLoad = true;
                    search();
                }else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
    }

    private void setSubClassifyView() {
        // Clearing first lets this method run again on every classify change without piling up
        // buttons.
        mRgSubClassify.removeAllViews();
        RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
        rb.setTag(-1);
        rb.setText("题材");
        RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.info_btn_height));
        layoutParam.setMargins(UiUtil.dp2px(getResources().getDisplayMetrics().density, 2), 0,
                UiUtil.dp2px(getResources().getDisplayMetrics().density, 2), 0);
        if (isHeng()){
            layoutParam.setMargins((int) getResources().getDimension(R.dimen.info_margin_dp_2),
                    (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                    (int) getResources().getDimension(R.dimen.info_margin_dp_2),
                    (int) getResources().getDimension(R.dimen.info_margin_dp_2));
        }
        mRgSubClassify.addView(rb ,layoutParam);
        // The leading button, tagged -1, means no sub-classify. It is checked when the model's sub
        // index is -1, which the classify listeners set before calling here.
        rb.setChecked(ClassifyModel.getInstance().getCurrentSubIndex() == -1);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    int tag = (int) buttonView.getTag();
                    ClassifyModel.getInstance().setCurrentSubIndex(tag);
                    // After the sub index is updated, the current classify id is read back from
                    // the model and written to topic or classify. A fresh search then starts from
                    // page 1.
                    if (ClassifyModel.getInstance().isTopic()){
                        mRQTBooks.setTopic(ClassifyModel.getInstance().getCurrentClassifyId());
                    }else {
                        mRQTBooks.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
                    }
                    mRQTBooks.setPage(1);
                    isLoad = false;
                    search();
                }
            }
        });
        // Sub buttons are listed only when both the classify and sub-classify lists are non-null.
        // Each is checked before its listener is attached, so rebuilding the row does not itself
        // start a search.
        if (ClassifyModel.getInstance().getClassifies() != null && ClassifyModel.getInstance().getSubClassifies() != null){
            for (int i = 0; i < ClassifyModel.getInstance().getSubClassifies().size(); i++){
                SubClassify subClassify = ClassifyModel.getInstance().getSubClassifies().get(i);
                RadioButton rbSubClassify = (RadioButton) getLayoutInflater().inflate(R.layout.radio_search, null);
                rbSubClassify.setTag(i);
                rbSubClassify.setText(subClassify.getName());
                mRgSubClassify.addView(rbSubClassify, layoutParam);
                rbSubClassify.setChecked(ClassifyModel.getInstance().getCurrentSubIndex() == i);
                rbSubClassify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            int tag = (int) buttonView.getTag();
                            ClassifyModel.getInstance().setCurrentSubIndex(tag);
                            if (ClassifyModel.getInstance().isTopic()){
                                mRQTBooks.setTopic(ClassifyModel.getInstance().getCurrentClassifyId());
                            }else {
                                mRQTBooks.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a call with isChecked true starts a search; calls reporting a button being
        // unchecked are ignored. Button 1 sends type 0, button 2 type 2 and button 3 type 1,
        // matching the mapping in initViews.
        if (isChecked){
            switch (buttonView.getId()){
                case R.id.rb_type_1:
                    mRQTBooks.setType(0);
                    mRQTBooks.setPage(1);
                    isLoad = false;
                    search();
                    break;
                case R.id.rb_type_2:
                    mRQTBooks.setType(2);
                    mRQTBooks.setPage(1);
                    isLoad = false;
                    search();
                    break;
                case R.id.rb_type_3:
                    mRQTBooks.setType(1);
                    mRQTBooks.setPage(1);
                    isLoad = false;
                    search();
                    break;
            }
        }
    }

    private void search() {
        // The progress indicator shows before sending and is dismissed first thing in the
        // callback, on success and failure alike.
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTBooks, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // A null response string means the request failed, and error carries the message.
                // For a next-page load, the page is stepped back (for example from 3 to 2) so the
                // next pull asks for page 3 again, and the footer spinner is stopped.
                if (responseString == null){
                    showMessage(error);
                    if (isLoad){
                        mRQTBooks.setPage(mRQTBooks.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }else {
                    Gson gson = new Gson();
                    RSPBooks response = gson.fromJson(responseString, RSPBooks.class);
                    // Status 1 marks success. A page load appends its list to the adapter, a fresh
                    // search replaces the whole list, and the total page count is refreshed for
                    // the footer guard.
                    if (response.getStatus() == 1){
                        if (isLoad) {
                            mAdapterBooks.addBooks(response.getList());
                        }else {
                            mAdapterBooks.setBooks(response.getList());
                        }
                        mAdapterBooks.notifyDataSetChanged();
                        mTotalPage = response.getTotalpage();
                    }else {
                        // Any other status shows the server's info text. For a page load it also
                        // undoes the page increment, just as a failed request does.
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTBooks.setPage(mRQTBooks.getPage() - 1);
                        }
                    }
                    // Only page loads started the footer spinner, so only they stop it here.
                    if (isLoad){
                        mViewRefresh.onFooterRefreshComplete();
                    }

                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Book book = mAdapterBooks.getItem(position);
        // A xulie value of 1 opens the series detail screen; anything else opens the single-book
        // detail screen. Both receive the book id under the same "book_id" extra key.
        if (book.getXulie() == 1){
            Intent intent = new Intent(this, BookSeriesInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, BookInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_search)
    public void onClick() {
        // The keyword is stored already URL-encoded as UTF-8, so a space becomes + and non-ASCII
        // characters become percent escapes. If encoding throws, the catch leaves kwUtf8 at its
        // initial value.
        String kwUtf8 = "";
        try {
            kwUtf8 = URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
        }catch (Exception e){

        }
        mRQTBooks.setKeyword(kwUtf8);
        // A new keyword restarts paging at 1 and replaces the grid contents.
        mRQTBooks.setPage(1);
        isLoad = false;
        search();
    }

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_voice)
    public void onVoice() {
        // Parts from an earlier dictation are cleared so they are not joined into this one's text.
        mIatResults.clear();
        final RecognizerDialog iatDialog = new RecognizerDialog(this , null);
        iatDialog.setParameter("asr_ptt", String.valueOf(0));
        // 设置回调接口
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // The field shows each part's words until the last part arrives and replaces
                // them.
                mInputKeyword.setText(JsonParser.parseIatResult(recognizerResult.getResultString()));
                // Each part is stored under its sn value from the result JSON. The LinkedHashMap
                // keeps insertion order, so joining its values gives the parts in the order they
                // first arrived, and a part that repeats an sn replaces the earlier text in place.
                // If the JSON cannot be parsed, sn stays null and the part is stored under the
                // null key.
                String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                String sn = null;
                // 读取json结果中的sn字段
                try {
                    JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mIatResults.put(sn, text);
                // On the last part, the joined text becomes the visible keyword. URL-encoded the
                // same way as in onClick, it also becomes the request keyword for a fresh search
                // from page 1.
                if (isLast){
                    StringBuffer resultBuffer = new StringBuffer();
                    for (String key : mIatResults.keySet()) {
                        resultBuffer.append(mIatResults.get(key));
                    }
                    mInputKeyword.setText(resultBuffer.toString());
                    String kwUtf8 = "";
                    try {
                        kwUtf8 = URLEncoder.encode(resultBuffer.toString(), "utf-8");
                    }catch (Exception e){

                    }
                    mRQTBooks.setKeyword(kwUtf8);
                    mRQTBooks.setPage(1);
                    isLoad = false;
                    search();
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // An error only shows a message. The keyword field and the request are left
                // unchanged.
                showMessage(speechError.getErrorDescription());
            }
        });
        iatDialog.show();
    }
}
