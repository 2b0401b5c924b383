/*
 * Shows a filterable list of libraries taken from a province, city, area and library tree passed
 * in through the intent, and sends the tapped library's id with the logged-in member's id.
 * onCreate reads the tree, the preselected province and the starting keyword, builds the city and
 * area spinners only when a province is given, and ends with a first search. Startup, each spinner
 * change and the search button all call search. search walks the tree with the current filters,
 * replaces mDataList and gives that same list to the adapter, so row positions match mDataList
 * indices. Voice input fills the keyword box but does not search by itself.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTMemberLibrary;
import com.jalvilio.elibrary.classes.Province;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.tuofang.utils.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryActivity extends UINavigatorActivity {
    /**
     * Intent extra keys under which the caller stores the tree, keyword and province id; onCreate
     * reads them back with these names.
     */
    public static String attr_array_all_all = "array_all_all";
    public static String attr_searchText = "searchText";
    public static String attr_province = "province";
    private Context context;
    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.btn_voice)
    Button mBtnVoice;

    @Bind(R.id.lv_librarys)
    ListView mLvLibrarys;
    @Bind(R.id.spinner_ll)
    RelativeLayout spinner_ll;
    @Bind(R.id.spinner_grade)
    Spinner spinner_grade;
    @Bind(R.id.spinner_banji)
    Spinner spinner_banji;


    private ListAdapter mAdapter;
    private int mTotalPage = 0;
    private boolean isLoad = false;
    /**
     * Id of the province to filter on; 0 means no province filter and hides the city and area
     * spinners.
     */
    private int province = 0;
    private String searchText = "";
    /**
     * Root of the tree: each province holds cities, each city holds areas and each area holds
     * libraries, all as Province objects reached through getList. It is null when the intent lacks
     * this extra, and then every search finds nothing.
     */
    private ArrayList<Province> array_all_all;
    /**
     * Current search results; each search replaces the list rather than clearing it, and the
     * adapter shares the same object.
     */
    private ArrayList<Province> mDataList = new ArrayList<Province>();
    /**
     * City names of the selected province, with a no-limit placeholder at index 0, so a spinner
     * position indexes a name here directly.
     */
    private ArrayList<String> cityList = new ArrayList<String>();
    private ArrayList<String> areaList = new ArrayList<String>();
    /**
     * Spinner positions, not ids; 0 selects the placeholder and turns off that level's filter.
     */
    private int city = 0;
    private int area = 0;

    /**
     * Speech segments keyed by their sn field; the linked map keeps insertion order, so joining
     * its values rebuilds the dictation in order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_librarys);
        ButterKnife.bind(this);
        array_all_all = getIntent().getParcelableArrayListExtra(attr_array_all_all);
        province = getIntent().getIntExtra(attr_province, 0);
        searchText = getIntent().getStringExtra(attr_searchText);
        // Null becomes an empty string so the keyword field starts blank, and an empty keyword
        // matches every library.
        if (searchText == null) searchText = "";
        mInputKeyword.setText(searchText);

        //城市选择
        if (province == 0) {
            spinner_ll.setVisibility(View.GONE);
        } else {
            spinner_ll.setVisibility(View.VISIBLE);
            cityList.add("不限城市");
            // Only the province whose id equals the selected one adds names; with province 5,
            // cityList becomes the placeholder followed by province 5's city names in tree order.
            if (array_all_all != null) {
                for (int i = 0; i < array_all_all.size(); i++) {
                    Province bean = array_all_all.get(i);
                    if (bean.getId() == province) {
                        List<Province> citylist = bean.getList();
                        for (int m = 0; m < citylist.size(); m++) {
                            Province citybean = citylist.get(m);
                            cityList.add(citybean.getName());
                        }
                    }
                }
            }
            //设置适配器及下拉样式
            ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, cityList);
            adapterCity
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 设置总适配器
            spinner_grade.setAdapter(adapterCity);
            // 设置默认值
            spinner_grade.setSelection(0);
            // 监听某一项被选中
            spinner_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // On a city choice, rebuilds the area list for that city, resets the area filter
                // and searches again. The city is found by comparing names with cityList at the
                // chosen position, so picking the placeholder leaves only the area placeholder
                // unless some city has that same name.
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    city = arg2;
                    // A new list goes into a new adapter below, so areaList and spinner_banji's
                    // adapter hold the same list that search indexes by area.
                    areaList = new ArrayList<>();
                    areaList.add("不限区县");
                    if (array_all_all != null) {
                        for (int i = 0; i < array_all_all.size(); i++) {
                            Province bean = array_all_all.get(i);
                            if (bean.getId() == province) {
                                List<Province> citylist = bean.getList();
                                for (int m = 0; m < citylist.size(); m++) {
                                    Province citybean = citylist.get(m);
                                    if (citybean.getName().equals(cityList.get(city))) {
                                        List<Province> arealist = citybean.getList();
                                        for (int n = 0; n < arealist.size(); n++) {
                                            Province areabean = arealist.get(n);
                                            areaList.add(areabean.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //设置适配器及下拉样式
                    ArrayAdapter<String> adapterArea = new ArrayAdapter<String>(
                            context, android.R.layout.simple_spinner_item, areaList);
                    adapterArea
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // 设置总适配器
                    spinner_banji.setAdapter(adapterArea);
                    // Resetting area here makes the search right below run with no area filter,
                    // whatever area was chosen under the previous city.
                    area = 0;
                    spinner_banji.setSelection(0);
                    search();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            //区县选择
            areaList.add("不限区县");
            //设置适配器及下拉样式
            ArrayAdapter<String> adapterArea = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, areaList);
            adapterArea
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 设置总适配器
            spinner_banji.setAdapter(adapterArea);
            // 设置默认值
            spinner_banji.setSelection(0);
            // 监听某一项被选中
            spinner_banji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    area = arg2;
                    search();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = this;
        setTitle("图书馆列表");
        mAdapter = new ListAdapter(this);
        mLvLibrarys.setAdapter(mAdapter);
        mLvLibrarys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // mDataList and the adapter hold the same list, so the tapped row's position picks
                // the matching library.
                Province bean = mDataList.get(i);
                // Taps do nothing when no member is logged in.
                if (UserData.getInstance().isHasLogin()) {
                    showProgress(null);
                    // The request pairs the member id with the tapped library's id.
                    RQTMemberLibrary signIn = new RQTMemberLibrary();
                    signIn.setMid(UserData.getInstance().getMid());
                    signIn.setLibrary(bean.getId());
                    HttpModel.getInstance().sendRequestByPost(signIn, new HttpModel.ResponseListener() {
                        @Override
                        public void onRequestCompleted(String responseString, String error) {
                            dismissProgress();
                            if (responseString == null) {
                                showMessage(error);
                            } else {
                                Gson gson = new Gson();
                                EResponse response = gson.fromJson(responseString, EResponse.class);
                                // Status 1 is success: RESULT_OK goes back to the calling screen
                                // and this one closes. Any other status shows the server's info
                                // text and keeps the list open.
                                if (response.getStatus() == 1) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    showMessage(response.getInfo());
                                }
                            }
                        }
                    });
                }

            }
        });
        //加载列表
        search();
    }


    /**
     * Walks all four levels of the tree and keeps each library whose name contains the current
     * keyword. A level at position 0 (or province 0) is not filtered. Otherwise the province
     * matches by id, and the city and area match by name against cityList and areaList at the
     * chosen positions. Example: province 5, city 2, area 0 and keyword "art" keep every library
     * under any area of province 5's second listed city whose name contains "art".
     */
    private void search() {
        mDataList = new ArrayList<Province>();
        if (array_all_all != null) {
            for (int i = 0; i < array_all_all.size(); i++) {
                Province bean = array_all_all.get(i);
                if (province == 0 || (province != 0 && bean.getId() == province)) {
                    List<Province> citylist = bean.getList();
                    for (int m = 0; m < citylist.size(); m++) {
                        Province citybean = citylist.get(m);
                        if (city == 0 || (city != 0 && citybean.getName().equals(cityList.get(city)))) {
                            List<Province> arealist = citybean.getList();
                            for (int n = 0; n < arealist.size(); n++) {
                                Province areabean = arealist.get(n);
                                if (area == 0 || (area != 0 && areabean.getName().equals(areaList.get(area)))) {
                                    List<Province> librarylist = areabean.getList();
                                    for (int p = 0; p < librarylist.size(); p++) {
                                        Province library = librarylist.get(p);
                                        // The field's live text is read on each call, so an empty
                                        // box matches every library and matching is
                                        // case-sensitive.
                                        if (library.getName().contains(mInputKeyword.getText()))
                                            mDataList.add(library);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The adapter gets the same list object, so any change made through the adapter also
        // changes mDataList.
        mAdapter.setCitys(mDataList);
        mAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.btn_search)
    public void onClick() {
        try {
            URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
        } catch (Exception e) {
        }
        isLoad = false;
        search();
    }

    @OnClick(R.id.btn_voice)
    public void onVoice() {
        // Segments from the previous dictation are cleared so that the joined text holds only this
        // session.
        mIatResults.clear();
        RecognizerDialog iatDialog = new RecognizerDialog(this, null);
        //设置语音识别参数
        iatDialog.setParameter("asr_ptt", String.valueOf(0));//关掉听写的标点符号
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean islast) {
                // Each partial callback first shows its own words. The assembled text
                // replaces them only when islast is true.
                mInputKeyword.setText(JsonParser.parseIatResult(recognizerResult.getResultString()));
                String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                String sn = null;
                // 读取json结果中的sn字段
                try {
                    JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                    // optString gives an empty string when sn is missing, and a parse failure
                    // leaves sn null. Both still work as map keys, so segments without a usable sn
                    // overwrite one another.
                    sn = resultJson.optString("sn");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Putting an existing sn again replaces its text but keeps its original place in
                // the order.
                mIatResults.put(sn, text);
                // Segments are joined with no separator: sn 1 "open" and sn 2 "library" give
                // "openlibrary".
                if (islast) {
                    StringBuffer resultBuffer = new StringBuffer();
                    for (String key : mIatResults.keySet()) {
                        resultBuffer.append(mIatResults.get(key));
                    }
                    mInputKeyword.setText(resultBuffer.toString());
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                LibraryActivity.this.showMessage(speechError.getErrorDescription());
            }
        });
        iatDialog.show();
    }

    /**
     * Row adapter that shows each Province entry's name; it keeps a reference to the list it is
     * given and does not copy it.
     */
    public class ListAdapter extends BaseAdapter {
        private ArrayList<Province> mCitys;

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setCitys(ArrayList<Province> citys) {
            mCitys = citys;
        }

        /**
         * Appends into the current list, which after a search is mDataList itself, or adopts the
         * given list when none is set yet.
         */
        public void addCitys(ArrayList<Province> citys) {
            if (mCitys != null) {
                mCitys.addAll(citys);
            } else {
                setCitys(citys);
            }
        }

        @Override
        public int getCount() {
            return mCitys == null ? 0 : mCitys.size();
        }

        @Override
        public Province getItem(int i) {
            return mCitys.get(i);
        }

        /**
         * Removes only when the position lies in 0..size-1, and returns whether it did; position 3
         * on a 3-item list returns false.
         */
        public boolean removeItem(int positon) {
            boolean removed = false;
            if (mCitys != null && mCitys.size() != 0
                    && (positon >= 0 && positon <= mCitys.size() - 1)) {
                mCitys.remove(positon);
                removed = true;
            }
            return removed;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // New rows are inflated and get a holder in their tag, while recycled rows reuse that
            // holder, so each row view looks up its text view once.
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_province,
                        viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Province bean = getItem(i);

            holder.mTvTitle.setText(bean.getName());
            return view;
        }

        class ViewHolder {
            @Bind(R.id.tv_title)
            TextView mTvTitle;


            ViewHolder(View rootView) {
                ButterKnife.bind(this, rootView);
            }
        }
    }


}
