/*
 * Shows a list of regions with their library counts, loaded from a server request when the screen
 * opens. Tapping a region, or searching by keyword, opens the library screen. onCreate builds the
 * request bean and the adapter, then search sends the request. Its callback hands the parsed list
 * to the adapter, which stores it in the activity's mCitys field; the item-click and search
 * handlers pass that same list on. Voice input fills the keyword field through a recognizer
 * dialog. An OK result from the library screen is passed back and closes this screen.
 */
package com.jalvilio.elibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTProvince;
import com.jalvilio.elibrary.bean.RSPProvince;
import com.jalvilio.elibrary.classes.Province;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tuofang.utils.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceActivity extends UINavigatorActivity {
    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.btn_voice)
    Button mBtnVoice;
    @Bind(R.id.lv_librarys)
    ListView mLvLibrarys;
    private int mTotalPage = 0;
    private boolean isLoad = false;

    /**
     * Holds the activity itself, so anonymous listeners can build intents without qualifying this.
     */
    private Context context;
    /**
     * Shared with the adapter, which assigns it in setCitys and addCitys, while the click handlers
     * read it. It stays null until the first successful response.
     */
    private ArrayList<Province> mCitys;
    private RQTProvince mRQTBean;
    private ListAdapter mAdapter;

    /**
     * Keyed by each recognition result's sn field; the linked map keeps arrival order, so the
     * final text joins fragments in the order received.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_librarys);
        ButterKnife.bind(this);

        // Keeps the soft keyboard hidden when the screen opens, even though the keyword field is
        // on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = this;
        setTitle("图书馆列表");

        mAdapter = new ListAdapter(this);
        mLvLibrarys.setAdapter(mAdapter);

        mLvLibrarys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position indexes mCitys directly, because getView and getItem read rows
                // from the same list.
                Province bean = mCitys.get(position);

                //  点击的是地区，进库列表页面
                Intent intent = new Intent(context, LibraryActivity.class);
                // Sends the whole region list along with the chosen region's id; request code 99
                // routes the library screen's result to onActivityResult.
                intent.putParcelableArrayListExtra(LibraryActivity.attr_array_all_all, mCitys);
                intent.putExtra(LibraryActivity.attr_province, bean.getId());
                startActivityForResult(intent, 99);
            }
        });

        // The first request asks for page 1 for the current user's mid, with no keyword set.
        mRQTBean = new RQTProvince();
        mRQTBean.setMid(UserData.getInstance().getMid());
        mRQTBean.setPage(1);

        search();
    }

    private void search() {
        // The progress indicator stays up until the callback dismisses it, on both the failure and
        // the success path.
        showProgress( null);

        HttpModel.getInstance().sendRequestByGet(mRQTBean, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String response, String message) {
                dismissProgress();

                // A null response means the request failed, and message carries the text shown to
                // the user.
                if (response == null) {
                    showMessage( message);
                } else {
                    Gson gson = new Gson();
                    RSPProvince mResponseBean = gson.fromJson(response, RSPProvince.class);

                    // A status of 1 means success; any other status shows the server's info text
                    // instead. notifyDataSetChanged makes the list re-read getCount and redraw.
                    if (mResponseBean.getStatus() == 1) {
                        mAdapter.setCitys( mResponseBean.getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showMessage( mResponseBean.getInfo());
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_search)
    public void onClick() {
        // The keyword is URL-encoded as UTF-8 for the request bean, so "a b" becomes "a+b"; if
        // encoding throws, the empty string is kept.
        String kwUtf8 = "";
        try {
            kwUtf8 = URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
        }catch (Exception e){
        }
        mRQTBean.setKeyword(kwUtf8);
        mRQTBean.setPage(1);
        isLoad = false;
        // The library screen gets the raw, unencoded text; the encoded keyword is only stored in
        // mRQTBean.
        Intent intent = new Intent(this, LibraryActivity.class);
        intent.putParcelableArrayListExtra(LibraryActivity.attr_array_all_all, mCitys);
        intent.putExtra(LibraryActivity.attr_searchText, mInputKeyword.getText().toString());
        startActivityForResult(intent, 99);
    }

    @OnClick(R.id.btn_voice)
    public void onVoice() {
        // Clearing the fragments from the previous dialog makes the new session start from empty
        // text.
        mIatResults.clear();
        RecognizerDialog iatDialog = new RecognizerDialog(this, null);
        iatDialog.setParameter(SpeechConstant.ASR_PTT, String.valueOf(0));
        iatDialog.setListener(new RecognizerDialogListener() {
            public void onResult(RecognizerResult results, boolean isLast) {
                mInputKeyword.setText(JsonParser.parseIatResult(results.getResultString()));
                String text = JsonParser.parseIatResult(results.getResultString());

                String sn = null;
                // 读取json结果中的sn字段
                try {
                    // If parsing fails, sn stays null; the map accepts a null key, so such results
                    // share one entry.
                    JSONObject resultJson = new JSONObject(results.getResultString());
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A repeated sn replaces that key's text but keeps its original position in the
                // iteration order.
                mIatResults.put(sn, text);

                // The field shows each result's words while partials arrive and is replaced by
                // the joined text only on the last.
                if (isLast) {
                    StringBuffer resultBuffer = new StringBuffer();
                    // Joins the fragments in insertion order, so sn 1 "city" followed by sn 2 "
                    // library" gives "city library".
                    for (String key : mIatResults.keySet()) {
                        resultBuffer.append(mIatResults.get(key));
                    }

                    mInputKeyword.setText(resultBuffer.toString());
                }
            }

            /**
             * 识别回调错误.
             */
            public void onError(SpeechError error) {
                // Recognition errors are only shown as a message; the keyword field keeps its
                // current text.
                showMessage( error.getErrorDescription());
            }

        });

        iatDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from either kind of library-screen launch is propagated upward and closes
        // this screen. Other results leave this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * Stores the given list reference without copying it; the caller must still call
         * notifyDataSetChanged.
         */
        public void setCitys(ArrayList<Province> citys) {
            mCitys = citys;
        }

        /**
         * Appends to the loaded list, or adopts the given list when none has been loaded yet.
         */
        public void addCitys(ArrayList<Province> citys) {
            if (mCitys != null) {
                mCitys.addAll(citys);
            } else {
                mCitys = citys;
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can render before the first response
            // arrives.
            return mCitys == null ? 0 : mCitys.size();
        }

        @Override
        public Province getItem(int position) {
            return mCitys.get(position);
        }

        /**
         * Returns false for a null or empty list or an out-of-range index; with a size of 3,
         * positions 0 to 2 are removed and 3 is rejected.
         */
        public boolean removeItem(int positon) {
            if (mCitys == null || mCitys.size() == 0) {
                return false;
            }

            if (positon < 0 || positon > mCitys.size() - 1) {
                return false;
            }
            mCitys.remove(positon);
            return true;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when no recycled view is offered; recycled rows reuse the holder
            // kept in their tag, which avoids binding the views again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_province, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Province bean = mCitys.get(position);
            // The title is the name followed by the count in parentheses, e.g. name "Hangzhou"
            // with count 12 shows "Hangzhou(12)".
            holder.mTvTitle.setText(bean.getName()+"("+bean.getCount()+")");
            return convertView;
        }

        /**
         * Holds one row's title view, bound once when the row is inflated.
         */
        class ViewHolder {
            @Bind(R.id.tv_title)
            TextView mTvTitle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
