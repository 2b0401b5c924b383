/*
 * Shows a member's profile: head image, nickname, follow state and three list tabs (activity,
 * following, fans) with counts. onCreate reads the friend ID from the intent, sets the buttons by
 * whether that ID is the signed-in member, and then fetches the detail by GET. setViewData stores
 * the reply and builds the tabs from it. The focus button sends a follow or unfollow POST, and the
 * screen's follow state changes only after the user confirms the success dialog.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTMemberDetail;
import com.jalvilio.elibrary.bean.RQTMemberFocus;
import com.jalvilio.elibrary.bean.RSPMemberDetail;
import com.jalvilio.elibrary.fragment.MemberListFragment;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人详情
 */
public class MemberDetailActivity extends UINavigatorActivity {

    /**
     * 好友id
     */
    public static final String EXTRA_FRIEND_ID = "friend_id";
    /**
     * -1 means the intent carried no friend ID; requestMemberDetail then shows an error and sends
     * nothing.
     */
    private int mFriendId = -1;
    /**
     * Null until the detail request succeeds. onClick uses it to gate the focus button and passes
     * it to the edit screen, and getTabView reads the counts from it.
     */
    private RSPMemberDetail mMemberDetail;

    // 头像
    @Bind(R.id.iv_head)
    SimpleDraweeView mIvHead;
    // 昵称
    @Bind(R.id.tv_nick)
    TextView mTvNick;
    //indicator
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    // fragment容器
    @Bind(R.id.view_page)
    ViewPager mViewPage;
    // 私信
    @Bind(R.id.btn_message)
    Button mBtnMessage;
    // 关注
    @Bind(R.id.btn_focus)
    Button mBtnFocus;

    /**
     * Starts as true, but a tap on the focus button sends nothing until the detail arrives.
     */
    private boolean isFocus = true;// 当前是否是关注状态，false-未关注  true-已经关注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_detail);
        ButterKnife.bind(this);
        setTitle("用户资料");

        // 好友id
        mFriendId = getIntent().getIntExtra(EXTRA_FRIEND_ID, -1);

        // initView only sets button visibility, so it can run before any data arrives.
        initView();
        requestMemberDetail();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // When the friend ID equals the signed-in member ID, the screen shows the edit button and
        // hides the follow and message buttons.
        if (mFriendId == UserData.getInstance().getMid()) {
            // 自己
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText("编辑");
            mBtnFocus.setVisibility(View.GONE);
            mBtnMessage.setVisibility(View.GONE);
        } else {
            // 别人
            mBtnRight.setVisibility(View.GONE);
            mBtnFocus.setVisibility(View.VISIBLE);
            mBtnMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求他人详情
     */
    private void requestMemberDetail() {
        if (mFriendId == -1) {
            showMessage("数据错误！");
            return;
        }
        showProgress(null);
        RQTMemberDetail md = new RQTMemberDetail();
        md.setMid(UserData.getInstance().getMid());
        md.setFriend(mFriendId);
        md.setPage(1);
        md.setType(1);
        HttpModel.getInstance().sendRequestByGet(md, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                // Progress is dismissed first, on both success and failure.
                dismissProgress();

                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPMemberDetail response = gson.fromJson(responseString, RSPMemberDetail.class);

                    // Any status other than 1 shows the server's info text and leaves the profile
                    // unfilled.
                    if (response.getStatus() == 1) {
                        setViewData(response);
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * 请求数据后，设置界面
     */
    private void setViewData(RSPMemberDetail memberDetail) {
        // This must be stored before the tabs are built, because getTabView reads the counts from
        // mMemberDetail; if it were set afterwards, every count label would stay blank.
        mMemberDetail = memberDetail;
        // 头像
        mIvHead.setImageURI(Uri.parse(AppEnvironment.host + memberDetail.getHead()));
        // 昵称
        mTvNick.setText(memberDetail.getNick());

        // 是否已经关注 1-已关注
        if (memberDetail.getIsfocus() == 1) {
            // Only isfocus == 1 means followed; any other value, such as 0, shows the follow label
            // and sets isFocus to false.
            mBtnFocus.setText("已关注");
            isFocus = true;
        } else {
            mBtnFocus.setText("关注");
            isFocus = false;
        }

        // 动态、关注、粉丝
        String[] tabTitles = {
                "动态",
                "关注",
                "粉丝",
        };
        // The three fragments get types 1, 2 and 3 for the activity, following and fans tabs, in
        // the same order as tabTitles, and each is tied to mFriendId.
        List<Fragment> fragments = new ArrayList<Fragment>(4);
        MemberListFragment dongtaiFragment = new MemberListFragment();
        dongtaiFragment.setType(1);
        dongtaiFragment.setFriendId(mFriendId);
        fragments.add(dongtaiFragment);
        MemberListFragment focusFragment = new MemberListFragment();
        focusFragment.setType(2);
        focusFragment.setFriendId(mFriendId);
        fragments.add(focusFragment);
        MemberListFragment fansFragment = new MemberListFragment();
        fansFragment.setType(3);
        fansFragment.setFriendId(mFriendId);
        fragments.add(fansFragment);

        TabsAdapter adapter = new TabsAdapter(this, getSupportFragmentManager(), fragments, tabTitles);
        mViewPage.setAdapter(adapter);
        // setupWithViewPager links tab selection with paging; the tabs are then given custom views
        // from getTabView that show a count and a title.
        mTabLayout.setupWithViewPager(mViewPage);
        mTabLayout.setTabsFromPagerAdapter(adapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // One custom view per page, so tabs 0 to 2 get the activity, following and fans counts.
        for (int i = 0; i < adapter.getCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_message, R.id.btn_focus, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_message:
                // 私信
                Intent intent = new Intent(this, MemberMessageActivity.class);
                intent.putExtra(EXTRA_FRIEND_ID, mFriendId);
                startActivity(intent);
                break;
            case R.id.btn_focus:
                // 关注
                if (mMemberDetail == null) {
                    break;
                }
                // Followed sends type 2 to unfollow; not followed sends type 1 to follow.
                if (isFocus) {
                    // 取消关注
                    foucs(2);
                } else {
                    // 关注
                    foucs(1);
                }
                break;
            case R.id.btn_right:
                // 编辑
                Intent it = new Intent(this, MemberEditActivity.class);
                // Passes mMemberDetail, which is null if the detail has not loaded yet.
                it.putExtra("member", mMemberDetail);
                startActivity(it);
                break;
        }
    }

    /**
     * 关注用户 type：1为加关注，2为取消
     */
    private void foucs(final int type) {
        // type is final so the dialog listener can read it after the reply arrives.
        showProgress(null);
        RQTMemberFocus memberFocus = new RQTMemberFocus();
        memberFocus.setMid(UserData.getInstance().getMid());
        memberFocus.setFriend(mFriendId);
        memberFocus.setType(type);
        HttpModel.getInstance().sendRequestByPost(memberFocus, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, EResponse.class);

                    // On success the dialog cannot be cancelled, so the button text, isFocus and
                    // the message button change only when OK is tapped; e.g. type 1 shows the
                    // followed label, sets isFocus true and enables messaging.
                    if (response.getStatus() == 1) {
                        AlertDialog.Builder buider = new AlertDialog.Builder(MemberDetailActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage(response.getInfo());
                        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (type == 1) {
                                    mBtnFocus.setText("已关注");
                                    isFocus = true;
                                    mBtnMessage.setEnabled(true);
                                } else if (type == 2) {
                                    mBtnFocus.setText("关注");
                                    isFocus = false;
                                    mBtnMessage.setEnabled(false);
                                }
                            }
                        });
                        buider.setCancelable(false);
                        buider.show();
                    } else {
                        // On any other status the server's info text is shown and nothing on
                        // screen changes.
                        AlertDialog.Builder buider = new AlertDialog.Builder(MemberDetailActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage(response.getInfo());
                        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        buider.show();
                    }
                }
            }
        });
    }

    /**
     * 适配器
     */
    public class TabsAdapter extends FragmentStatePagerAdapter {
        /**
         * Used only to inflate the tab views.
         */
        private Context mContext;
        private List<Fragment> mFragments;
        private String[] mTitles;

        public TabsAdapter(Context context, FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.mContext = context;
            this.mFragments = fragments;
            this.mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed like the fragment list, so the array needs at least getCount()
            // entries.
            return mTitles[position];
        }

        public View getTabView(int position) {
            // Inflated with no parent; setCustomView attaches it to the tab.
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_member_detail_tab, null);
            TextView tvCount = (TextView) v.findViewById(R.id.tv_count);

            // Counts appear only once the detail is set, and positions above 2 get no count. Each
            // number becomes text by joining it with an empty string, e.g. 12 becomes "12".
            if (mMemberDetail != null) {
                if (position == 0) {
                    tvCount.setText(mMemberDetail.getDongtaiCount() + "");
                } else if (position == 1) {
                    tvCount.setText(mMemberDetail.getFocusCount() + "");
                } else if (position == 2) {
                    tvCount.setText(mMemberDetail.getFansCount() + "");
                }
            }
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvTitle.setText(mTitles[position]);
            return v;
        }
    }
}
