/*
 * Shows the donation screen: an ad banner, a grid of the user's own donated books, and three
 * further grids (publics, companys, notices), one at a time shown by a ViewFlipper driven by a
 * RadioGroup. The callback given to setContentView binds views, registers with EventBus, sets up
 * the grids and sends the first request. requestDonates fetches one RSPDonates response through
 * HttpModel and spreads it over the banner and all four adapters; it runs again on pull-to-refresh
 * through a delayed Handler message and on login events. Item clicks open book, series, post or
 * web screens depending on the clicked item's fields, and onDestroy undoes the handler, binding
 * and event registration.
 */
package com.jalvilio.elibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.BaseActivity;
import com.jalvilio.elibrary.activity.BookInfoActivity;
import com.jalvilio.elibrary.activity.BookSeriesInfoActivity;
import com.jalvilio.elibrary.activity.BooksActivity;
import com.jalvilio.elibrary.activity.PostInfoActivity;
import com.jalvilio.elibrary.bean.RQTDonates;
import com.jalvilio.elibrary.bean.RSPDonates;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.classes.Notice;
import com.jalvilio.elibrary.event.EventLoginOrLogout;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.AdHengHolderView;
import com.jalvilio.elibrary.view.AdHolderView;
import com.jalvilio.elibrary.view.BookGridAdapter;
import com.jalvilio.elibrary.view.MyGridView;
import com.jalvilio.elibrary.view.NoticeGridAdapter;

import de.greenrobot.event.EventBus;

public class DonateFragment extends BaseCacheFragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener{



    @Bind(R.id.navigator_title)
    TextView mNavigatorTitle;
    @Bind(R.id.view_refresh)
    SwipeRefreshLayout mViewRefresh;

    @Bind(R.id.tv_mys)
    TextView mTvMys;
    @Bind(R.id.gv_mys)
    MyGridView mGvMys;
    @Bind(R.id.rb_publics)
    RadioButton mRbPublics;
    @Bind(R.id.rb_companys)
    RadioButton mRbCompanys;
    @Bind(R.id.rb_notices)
    RadioButton mRbNotices;
    @Bind(R.id.rg_tabs)
    RadioGroup mRgTabs;
    @Bind(R.id.tv_indicator_1)
    TextView mTvIndicator1;
    @Bind(R.id.tv_indicator_2)
    TextView mTvIndicator2;
    @Bind(R.id.tv_indicator_3)
    TextView mTvIndicator3;
    @Bind(R.id.gv_publics)
    MyGridView mGvPublics;
    @Bind(R.id.gv_companys)
    MyGridView mGvCompanys;
    @Bind(R.id.gv_notices)
    MyGridView mGvNotices;
    @Bind(R.id.view_flipper)
    ViewFlipper mViewFlipper;

    /**
     * One adapter per grid. Each is created in initViews and refilled from a single donates
     * response, and onItemClick reads items back from the adapter that matches the clicked grid.
     */
    private BookGridAdapter mAdapterMys;
    private BookGridAdapter mAdapterPublics;
    private BookGridAdapter mAdapterCompanys;
    private NoticeGridAdapter mAdapterNotices;
    @Bind(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;
    @Bind(R.id.tv_space)
    TextView mTvSpace;
    @Bind(R.id.tv_line)
    TextView mTvLine;
    @Bind(R.id.tv_more)
    TextView mTvMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration, binding, view setup and the first request all happen in this callback, in
        // this order. initViews needs the bound fields, and the callback in requestDonates writes
        // into the adapters that initViews creates.
        View view = setContentView(inflater, container, R.layout.fragment_donate, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {

                // Pairs with the unregister in onDestroy. While registered, onEventMainThread
                // receives login events.
                EventBus.getDefault().register(getFragmentContext());
                ButterKnife.bind(getFragmentContext(), view);
                mNavigatorTitle.setText(R.string.tab_donate);
                initViews();
                requestDonates();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh message first. A delayed message 22 running after unbind would
        // call setRefreshing on a null mViewRefresh.
        mHandler.removeCallbacksAndMessages(null);
        // After this the bound fields are null. The request callback checks mConvenientBanner for
        // null to detect that and skip updating views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(getFragmentContext());
    }

    private void initViews() {
        mRgTabs.setOnCheckedChangeListener(this);
        // The listener is attached before this call so that checking the publics button can reach
        // onCheckedChanged, which paints the first indicator and shows flipper child 0. If the
        // layout already has it checked, setChecked changes nothing and no event fires.
        mRbPublics.setChecked(true);

        // All four grids share one column count and use this fragment as item listener.
        // onItemClick tells them apart by the grid's view id.
        mAdapterMys = new BookGridAdapter(getActivityContext());
        mGvMys.setNumColumns(BaseActivity.GRID_BOOK_NUM);
        mGvMys.setAdapter(mAdapterMys);
        mGvMys.setOnItemClickListener(this);

        mAdapterPublics = new BookGridAdapter(getActivityContext());
        mGvPublics.setNumColumns(BaseActivity.GRID_BOOK_NUM);
        mGvPublics.setAdapter(mAdapterPublics);
        mGvPublics.setOnItemClickListener(this);

        mAdapterCompanys = new BookGridAdapter(getActivityContext());
        mGvCompanys.setNumColumns(BaseActivity.GRID_BOOK_NUM);
        mGvCompanys.setAdapter(mAdapterCompanys);
        mGvCompanys.setOnItemClickListener(this);

        mAdapterNotices = new NoticeGridAdapter(getActivityContext());
        mGvNotices.setNumColumns(BaseActivity.GRID_BOOK_NUM);
        mGvNotices.setAdapter(mAdapterNotices);
        mGvNotices.setOnItemClickListener(this);

        mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Waits 500 ms, then message 22 re-runs requestDonates. The spinner stops as soon
                // as that request is sent, not when its answer arrives; the request shows its own
                // progress.
                mHandler.sendEmptyMessageDelayed(22, 500);
            }
        });
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it runs messages on
     * the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Only message 22 is handled; any other message is ignored.
                case 22:
                    requestDonates();
                    mViewRefresh.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exactly one indicator gets the blue background, and the other two are set to 0, which is
        // fully transparent. The flipper child index 0, 1 or 2 follows the tab order, so the
        // flipper's children must be laid out as publics, companys, notices. An id not listed
        // changes nothing.
        switch (checkedId){
            case R.id.rb_publics:
                mTvIndicator1.setBackgroundColor(getResources().getColor(R.color.secondary_blue));
                mTvIndicator2.setBackgroundColor(0);
                mTvIndicator3.setBackgroundColor(0);
                mViewFlipper.setDisplayedChild(0);
                break;
            case R.id.rb_companys:
                mTvIndicator1.setBackgroundColor(0);
                mTvIndicator2.setBackgroundColor(getResources().getColor(R.color.secondary_blue));
                mTvIndicator3.setBackgroundColor(0);
                mViewFlipper.setDisplayedChild(1);
                break;
            case R.id.rb_notices:
                mTvIndicator1.setBackgroundColor(0);
                mTvIndicator2.setBackgroundColor(0);
                mTvIndicator3.setBackgroundColor(getResources().getColor(R.color.secondary_blue));
                mViewFlipper.setDisplayedChild(2);
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the adapter of the grid that was clicked. In the three book grids, a
        // book whose getXulie() is 1 opens BookSeriesInfoActivity and any other value opens
        // BookInfoActivity, both with the book id under book_id.
        if (parent.getId() == R.id.gv_mys){
            Book book = mAdapterMys.getItem(position);
            if(book.getXulie() ==1){
                Intent intent = new Intent(getActivityContext(), BookSeriesInfoActivity.class);
                intent.putExtra("book_id", book.getId());
                startActivity(intent);
            }else{
                Intent intent = new Intent(getActivityContext(), BookInfoActivity.class);
                intent.putExtra("book_id", book.getId());
                startActivity(intent);
            }
        }else if (parent.getId() == R.id.gv_publics){
            Book book = mAdapterPublics.getItem(position);
            if(book.getXulie() ==1){
                Intent intent = new Intent(getActivityContext(), BookSeriesInfoActivity.class);
                intent.putExtra("book_id", book.getId());
                startActivity(intent);
            }else{
                Intent intent = new Intent(getActivityContext(), BookInfoActivity.class);
                intent.putExtra("book_id", book.getId());
                startActivity(intent);
            }
        }else if (parent.getId() == R.id.gv_companys){
            Book book = mAdapterCompanys.getItem(position);
            if(book.getXulie() ==1){
                Intent intent = new Intent(getActivityContext(), BookSeriesInfoActivity.class);
                intent.putExtra("book_id", book.getId());
                startActivity(intent);
            }else{
                Intent intent = new Intent(getActivityContext(), BookInfoActivity.class);
                intent.putExtra("book_id", book.getId());
                startActivity(intent);
            }
        }else if (parent.getId() == R.id.gv_notices){
            // Notices route on getType(). Type 1 opens a web page from the notice's name and url,
            // 2 opens BookInfoActivity with the notice's book id, and 3 opens PostInfoActivity;
            // any other type does nothing.
            Notice notice = mAdapterNotices.getItem(position);
            if(notice.getType() ==1){
                openWeb(notice.getName(), notice.getUrl());
            }else if(notice.getType() ==2){
                Intent intent = new Intent(getActivityContext(), BookInfoActivity.class);
                intent.putExtra("book_id", notice.getBook());
                startActivity(intent);
            }else if(notice.getType() ==3){
                // Only the id is set on this BBSPost. It travels as an extra, so it must be
                // Serializable or Parcelable for putExtra to accept it.
                BBSPost post = new BBSPost();
                post.setId(notice.getPost());
                Intent it = new Intent(getActivityContext(), PostInfoActivity.class);
                it.putExtra("post", post);
                startActivity(it);
            }
        }
    }

    @OnClick(R.id.tv_more)
    public void onClick() {
        Intent intent = new Intent(getActivityContext(), BooksActivity.class);
        intent.putExtra("books_type", 4);
        startActivity(intent);
    }

    /**
     * Does nothing for a logged-out user, leaving the grids as they are; onEventMainThread calls
     * this again after a login. The request carries the user's mid and isPadParam(), and the
     * progress shown here is dismissed first thing in the callback whatever the outcome.
     */
    private void requestDonates(){
        if(!UserData.getInstance().isHasLogin()){
            return;
        }
        showProgress(null);
        RQTDonates donates = new RQTDonates();
        donates.setMid(UserData.getInstance().getMid());
        donates.setIsPad(isPadParam());
        HttpModel.getInstance().sendRequestByGet(donates, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // A null banner means the fragment's views were unbound by onDestroy before the
                // answer came, so nothing is updated.
                if (mConvenientBanner == null) {
                    return;
                }
                // A null body means the request failed. The error text is shown and the views keep
                // their old content.
                if(responseString == null) {
                    showMessage(error);
                }else{
                    Gson gson = new Gson();
                    final RSPDonates response = gson.fromJson(responseString, RSPDonates.class);
                    // Only status 1 fills the banner and grids; any other status shows the
                    // server's info text.
                    if(response.getStatus() == 1){

                        // Width is read when the response arrives, so a banner not yet laid out
                        // reports 0 and gets height 0. In the isHeng branch height is
                        // width*305/650/3 with integer division: a width of 1950 gives 594750/650
                        // = 915, then 915/3 = 305.
                        int width = mConvenientBanner.getWidth();
                        if(isHeng()) {
                            int height = width * 305 / 650 / 3;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    width, height);
                            mConvenientBanner.setLayoutParams(layoutParams);
                            // AdHengHolderView receives the ad list in its constructor as well as
                            // through setPages. The final response is captured, so every holder
                            // created later sees the same list.
                            mConvenientBanner.setPages(new CBViewHolderCreator<AdHengHolderView>() {
                                        @Override
                                        public AdHengHolderView createHolder() {
                                            return new AdHengHolderView(response.getAds());
                                        }
                                    }, response.getAds()
                            );
                        }else {
                            // This branch uses width*305/753: a width of 1080 gives 329400/753 =
                            // 437 after truncation.
                            int height = width * 305 / 753;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    width, height);
                            mConvenientBanner.setLayoutParams(layoutParams);
                            mConvenientBanner.setPages(new CBViewHolderCreator<AdHolderView>() {
                                        @Override
                                        public AdHolderView createHolder() {
                                            return new AdHolderView();
                                        }
                                    }, response.getAds()
                            );
                        }

                        // A null or empty mys list shows the no-donation notice in tv_space. Any
                        // entries hide it and clear its text.
                        if(response.getMys() != null && response.getMys().size() > 0){
                            mTvSpace.setVisibility(View.GONE);
                            mTvSpace.setText("");
                        }else {
                            mTvSpace.setVisibility(View.VISIBLE);
                            mTvSpace.setText("您暂未有捐书记录！");
                        }
                        mAdapterMys.setBooks(response.getMys());
                        mAdapterMys.notifyDataSetChanged();

                        mAdapterPublics.setBooks(response.getPublics());
                        mAdapterPublics.notifyDataSetChanged();

                        // The companys grid is filled from the response's focuss list, not from a
                        // list named companys.
                        mAdapterCompanys.setBooks(response.getFocuss());
                        mAdapterCompanys.notifyDataSetChanged();

                        mAdapterNotices.setBooks(response.getNotices());
                        mAdapterNotices.notifyDataSetChanged();
                    }else{
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. Only a login triggers a reload; after a logout
     * the previously loaded content stays on screen.
     */
    public void onEventMainThread(EventLoginOrLogout event) {
        boolean hasLogin = event.hasLogin();
        if (hasLogin){
            requestDonates();
        }
    }
}
