/*
 * Hosts the app's four main sections as pages of a non-swipeable ViewPager driven by a bottom
 * FragmentTabHost whose tabs each show an icon, a label and a red dot. The pager and the tab host
 * listen to each other, so selecting a page selects the matching tab and tapping a tab moves the
 * pager. After building the views, onCreate starts a version check, asks the server which tabs
 * should show a red dot, and opens the notice detail when launched with a notification title. The
 * dots are requested again on every page change.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTBottomPoint;
import com.jalvilio.elibrary.bean.RSPBottomPoint;
import com.jalvilio.elibrary.classes.Notify;
import com.jalvilio.elibrary.fragment.BlankFragment;
import com.jalvilio.elibrary.fragment.BookMallFragment;
import com.jalvilio.elibrary.fragment.CirclesFragment;
import com.jalvilio.elibrary.fragment.DonateFragment;
import com.jalvilio.elibrary.fragment.PersonalFragment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends UIActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    /**
     * Set by ButterKnife.bind in onCreate and cleared in onDestroy; initViews and the back key
     * both use it.
     */
    @Bind(R.id.view_pager)
    NonSwipeableViewPager mViewPager;
    /**
     * Tab的资源ID.
     */
    private int mTabImages[] = {
            R.drawable.selector_tab_library,
            R.drawable.selector_tab_donate,
            R.drawable.selector_tab_circles,
            R.drawable.selector_tab_personal
    };
    /**
     * Label string IDs in the same order as mTabImages and mFragments; getString of each entry
     * also becomes the tab's tag in initViews.
     */
    private int mTabTexts[] = {
            R.string.tab_library,
            R.string.tab_donate,
            R.string.tab_circle,
            R.string.tab_personal
    };

    // Tab项所对应的Fragment.
    private Class mFragmentArray[] = {
            BlankFragment.class,
            BlankFragment.class,
            BlankFragment.class,
            BlankFragment.class
    };

    // 底部TabHost组件
    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    // ViewPager中的页面
    private List<Fragment> mFragments = new ArrayList<>();

    // 红点
    private TextView mTvRedMall, mTvRedDonate, mTvRedCircle, mTvRedPersonal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Registers the device IMEI as an alias with the push agent.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setAlias(imei(), "SINA_WEIBO");

        // initViews must come after ButterKnife.bind because it uses mViewPager and mTabHost, and
        // before requestBottomPoint, whose reply writes to the red-dot views that getTabItemView
        // stores.
        initViews();
        determineVersion();
        requestBottomPoint();

        // 通知(点击通知时，跳转到通知详情页面)
        String title = this.getIntent().getStringExtra("title");
        // Only a non-null, non-empty title counts as a notification launch; time and content are
        // copied as they are and may be null.
        if (title != null && !title.equals("")) {
            String time = this.getIntent().getStringExtra("time");
            String content = this.getIntent().getStringExtra("content");
            Notify notify = new Notify();
            notify.setTime(time);
            notify.setTitle(title);
            notify.setContent(content);

            Intent intent = new Intent(MainActivity.this, NoticeDetailActivity.class);
            intent.putExtra("notify", notify);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 初始化组件
     */
    private void initViews() {

        // This order fixes what positions mean elsewhere: 0 is the mall page the back key returns
        // to, and 1 is the donate page that needs a login in onPageSelected.
        mFragments.add(new BookMallFragment());
        mFragments.add(new DonateFragment());
        mFragments.add(new CirclesFragment());
        mFragments.add(new PersonalFragment());

        // 实例化TabViewPager适配器,对ViewPager进行适配和使用
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // 当页面切换时候调用onPageSelected，这样就可以对应设置底部Tab标签选择
        mViewPager.setOnPageChangeListener(this);

        // 实例化底部切换的TabHost
        mTabHost.setup(this, getSupportFragmentManager(), R.id.view_pager);
        // The tab host uses the pager's ID as its content container and gets BlankFragment for
        // every tab, so the pages the user sees come from mFragments through the pager.
        mTabHost.setOnTabChangedListener(this);
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        //得到fragment的个数
        int count = mFragmentArray.length;

        // One tab per entry of mFragmentArray; mTabTexts and mTabImages need at least as many
        // entries, or the lookups throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            // 给每个Tab按钮设置图标、文字
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(mTabTexts[i])).setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
        }
    }

    /**
     * 检查版本
     */
    private void determineVersion() {
        requestVersion(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Blocks focus on the tab buttons during the switch and then restores the earlier setting,
        // so selecting a page does not pull focus onto the tab bar.
        TabWidget widget = mTabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // This fires onTabChanged, which sets the pager to the same position without animation.
        mTabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);

        // Page 1 is the donate page; reaching it while logged out opens the login screen, and the
        // pager stays on page 1.
        if (position == 1 && !UserData.getInstance().isHasLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        }

        // 获取红点状态
        requestBottomPoint();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabChanged(String tabId) {
        // Reached from a tab tap or from setCurrentTab; the pager follows without a scroll
        // animation, and nothing moves when the field is null.
        int position = mTabHost.getCurrentTab();
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * 获取Tab显示的内容
     */
    private View getTabItemView(int index) {
        View view = getLayoutInflater().inflate(R.layout.tab_item_view, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_tab);
        imageView.setImageResource(mTabImages[index]);

        TextView textView = (TextView) view.findViewById(R.id.tv_tab);
        textView.setText(mTabTexts[index]);

        // Each call also stores that tab's red-dot view in the matching field, e.g. index 2 fills
        // mTvRedCircle; an index outside 0 to 3 stores nothing.
        if (index == 0) {
            mTvRedMall = (TextView) view.findViewById(R.id.tv_red);
        } else if (index == 1) {
            mTvRedDonate = (TextView) view.findViewById(R.id.tv_red);
        } else if (index == 2) {
            mTvRedCircle = (TextView) view.findViewById(R.id.tv_red);
        } else if (index == 3) {
            mTvRedPersonal = (TextView) view.findViewById(R.id.tv_red);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        // 当点击手机的返回时
        if (mViewPager.getCurrentItem() == 0) {
            // 当前页面为图书商城，则直接退出
            requestVersion(false, 2);
            // On page 0, finish followed by System.exit(0) ends the whole process, not just this
            // screen; on any other page, setCurrentTab(0) reaches onTabChanged, which moves the
            // pager to page 0.
            finish();
            System.exit(0);
        } else {
            // 返回图书商城
            mTabHost.setCurrentTab(0);
        }
    }

    /**
     * 请求底部红点
     */
    private void requestBottomPoint() {
        // Sends the member ID and IMEI by GET, and the reply sets each tab's red dot.
        RQTBottomPoint bottomPoint = new RQTBottomPoint();
        bottomPoint.setMid(UserData.getInstance().getMid());
        bottomPoint.setImei(imei());
        HttpModel.getInstance().sendRequestByGet(bottomPoint, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                // A null response means the request failed, and error holds the text to show.
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPBottomPoint response = gson.fromJson(responseString, RSPBottomPoint.class);

                    // With status 1, a flag equal to 1 shows that tab's dot and any other value
                    // hides it, e.g. isTab2 = 0 hides the donate dot. The null checks skip any dot
                    // view not yet stored. A status other than 1 or 9 changes nothing.
                    if (response.getStatus() == 1) {
                        if (mTvRedMall != null) {
                            if (response.getIsTab1() == 1) mTvRedMall.setVisibility(View.VISIBLE);
                            else mTvRedMall.setVisibility(View.GONE);
                        }
                        if (mTvRedDonate != null) {
                            if (response.getIsTab2() == 1) mTvRedDonate.setVisibility(View.VISIBLE);
                            else mTvRedDonate.setVisibility(View.GONE);
                        }
                        if (mTvRedCircle != null) {
                            if (response.getIsTab3() == 1) mTvRedCircle.setVisibility(View.VISIBLE);
                            else mTvRedCircle.setVisibility(View.GONE);
                        }
                        if (mTvRedPersonal != null) {
                            if (response.getIsTab4() == 1) mTvRedPersonal.setVisibility(View.VISIBLE);
                            else mTvRedPersonal.setVisibility(View.GONE);
                        }

                    } else if (response.getStatus() == 9) {
                        /**
                         * response.getStatus() == 9 表示登录过期
                         */
                        UserData.getInstance().setHasLogin(false);
                        // Status 9 is an expired login: the login flag is cleared, the login
                        // screen starts in a new task that clears the old one, and this screen is
                        // finished.
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * ViewPager的适配器
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instances created in initViews, so page i is mFragments index i.
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; the bottom tabs carry the labels.
            return "";
        }
    }
}
