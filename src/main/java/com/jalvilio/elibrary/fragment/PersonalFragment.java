/*
 * Shows the signed-in member's profile summary and menu on a tab, and sends menu taps on to other
 * screens. Profile data comes from requestMemberShow, which runs from onStart, from a delayed
 * handler message after a pull-to-refresh, and from a login event. Its JSON reply goes through
 * setViewData into the views and into mMemberShow. The tag on mTvLogout records which action that
 * button performs, and initViews, logout and onEventMainThread keep it in step with UserData's
 * login flag.
 */
package com.jalvilio.elibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.BooksActivity;
import com.jalvilio.elibrary.activity.FeedbackActivity;
import com.jalvilio.elibrary.activity.JifenMallActivity;
import com.jalvilio.elibrary.activity.JifenRecordsActivity;
import com.jalvilio.elibrary.activity.LevelActivity;
import com.jalvilio.elibrary.activity.LoginActivity;
import com.jalvilio.elibrary.activity.MemberDetailActivity;
import com.jalvilio.elibrary.activity.MyNotifysActivity;
import com.jalvilio.elibrary.activity.NotesActivity;
import com.jalvilio.elibrary.activity.ReadSortActivity;
import com.jalvilio.elibrary.activity.SettingActivity;
import com.jalvilio.elibrary.activity.StdReadMemberActivity;
import com.jalvilio.elibrary.bean.RQTMemberShow;
import com.jalvilio.elibrary.bean.RSPMemberShow;
import com.jalvilio.elibrary.event.EventLoginOrLogout;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

import de.greenrobot.event.EventBus;

public class PersonalFragment extends BaseCacheFragment {

    /**
     * Last successful reply. It stays null until setViewData first runs, and toLevel passes it on
     * as it is, so a tap on the level row before any load succeeds hands LevelActivity null.
     */
    private RSPMemberShow mMemberShow;

    @Bind(R.id.tv_logout)
    TextView mTvLogout;
    @Bind(R.id.navigator_title)
    TextView mNavigatorTitle;
    @Bind(R.id.iv_head)
    SimpleDraweeView mIvHead;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_level)
    TextView mTvLevel;
    @Bind(R.id.layout_userinfo)
    RelativeLayout mLayoutUserinfo;
    @Bind(R.id.tv_mylevel_sub)
    TextView mTvMylevelSub;
    @Bind(R.id.layout_level)
    RelativeLayout mLayoutLevel;
    @Bind(R.id.layout_signin)
    RelativeLayout mLayoutSignin;
    @Bind(R.id.tv_point_sub)
    TextView mTvPointSub;
    @Bind(R.id.layout_point)
    RelativeLayout mLayoutPoint;
    @Bind(R.id.tv_balance_sub)
    TextView mTvBalanceSub;
    @Bind(R.id.tv_times_sub)
    TextView mTvTimesSub;
    @Bind(R.id.layout_balance)
    RelativeLayout mLayoutBalance;
    @Bind(R.id.layout_setting)
    RelativeLayout mLayoutSetting;
    @Bind(R.id.layout_feedback)
    RelativeLayout mLayoutFeedback;
    @Bind(R.id.layout_messages)
    RelativeLayout mLayoutMessages;
    @Bind(R.id.tv_check)
    TextView mTvCheck;
    @Bind(R.id.layout_history)
    LinearLayout mLayoutHistory;
    @Bind(R.id.layout_favorites)
    LinearLayout mLayoutFavorites;
    @Bind(R.id.layout_download)
    LinearLayout mLayoutDownload;
    @Bind(R.id.layout_purchase)
    LinearLayout mLayoutPurchase;
    @Bind(R.id.view_refresh)
    SwipeRefreshLayout mViewRefresh;
    @Bind(R.id.tv_red1)
    TextView mTvRed1;
    @Bind(R.id.tv_red2)
    TextView mTvRed2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setContentView belongs to BaseCacheFragment, and the setup runs in the callback it
        // invokes. Binding must come before initViews, because initViews dereferences the bound
        // fields.
        View view = setContentView(inflater, container, R.layout.fragment_personal, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View contentView) {
                EventBus.getDefault().register(getFragmentContext());
                ButterKnife.bind(getFragmentContext(), contentView);
                initViews();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, including the return from any screen this fragment opened, so the
        // numbers are re-fetched each time. Nothing is requested while logged out.
        if (UserData.getInstance().isHasLogin()) {
            requestMemberShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing what 22 first stops a refresh posted less than 500 ms earlier from calling
        // mViewRefresh.setRefreshing after unbind has nulled that field.
        mHandler.removeMessages(22);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(getFragmentContext());
    }

    private void initViews() {
        mNavigatorTitle.setText(R.string.tab_personal);

        if (UserData.getInstance().isHasLogin()) {
            // Tag 0 means the button logs out; 1 means it opens the login screen. logout casts the
            // tag to Integer, so a tag must be set here before any click can arrive.
            mTvLogout.setTag(0);
            mTvLogout.setText("退出登录");
        } else {
            mTvLogout.setTag(1);
            mTvLogout.setText("登录");
        }

        mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is deferred 500 ms through mHandler with what 22. handleMessage
                // matches that same code, and onDestroy cancels it.
                mHandler.sendEmptyMessageDelayed(22, 500);
            }
        });
    }

    private void requestMemberShow() {
        // dismissProgress is the first step of the callback, so the progress indicator closes on
        // every outcome, including the early return.
        showProgress(null);
        RQTMemberShow ms = new RQTMemberShow();
        ms.setMid(UserData.getInstance().getMid());
        HttpModel.getInstance().sendRequestByGet(ms, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // mIvHead becomes null once unbind has run, and this check uses it as the sign
                // that the views are gone, so a late reply touches no cleared field.
                if (mIvHead == null) {
                    return;
                }
                // A null responseString means the request failed, and error holds the text shown.
                // Otherwise the body is parsed; status 1 is the only success value, and any other
                // status shows the server's info text.
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPMemberShow response = gson.fromJson(responseString, RSPMemberShow.class);
                    if (response.getStatus() == 1) {
                        setViewData(response);
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    private void setViewData(RSPMemberShow memberShow) {
        mMemberShow = memberShow;

        // The head path is appended to AppEnvironment.host with no separator added, so one of the
        // two must supply the slash.
        mIvHead.setImageURI(Uri.parse(AppEnvironment.host + memberShow.getHead()));
        mTvName.setText(memberShow.getNick());
        mTvLevel.setText("等级：" + memberShow.getLevel());
        mTvMylevelSub.setText("下一等级：" + memberShow.getLevel_next());
        mTvPointSub.setText(memberShow.getJifen() + "分");
        // The int cast drops any fraction, so a money value of 12.9 is shown as 12.
        mTvBalanceSub.setText((int) memberShow.getMoney() + "虫豆");
        mTvTimesSub.setText("第" + memberShow.getSort() + "名");

        // Each of these three widgets is shown only for a value of exactly 1 and hidden for any
        // other number. This also re-hides a check button left visible by an earlier reply.
        if (memberShow.getManager() == 1) { // 审核权限
            mTvCheck.setVisibility(View.VISIBLE);
        } else {
            mTvCheck.setVisibility(View.GONE);
        }

        if (memberShow.getIsnew() == 1) {
            mTvRed2.setVisibility(View.VISIBLE);
        } else {
            mTvRed2.setVisibility(View.GONE);
        }

        if (memberShow.getIsnew_money() == 1) { // 虫豆红点
            mTvRed1.setVisibility(View.VISIBLE);
        } else {
            mTvRed1.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.layout_favorites)
    public void toFavorites() { // 我的收藏
        // The four book-list rows differ only in the books_type extra they pass to BooksActivity.
        // When the user is logged out, each opens LoginActivity instead, and this code does not
        // reopen the intended screen afterwards.
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), BooksActivity.class);
            intent.putExtra("books_type", 6);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.layout_purchase)
    public void toPurchase() { // 已购作品
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), BooksActivity.class);
            intent.putExtra("books_type", 5);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.layout_download)
    public void toDownload() { // 我的下载
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), BooksActivity.class);
            intent.putExtra("books_type", 7);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.layout_history)
    public void toHistory() { // 阅读历史
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), BooksActivity.class);
            intent.putExtra("books_type", 8);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.layout_userinfo)
    public void toUserInfo() { // 头像、昵称
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), MemberDetailActivity.class);
            intent.putExtra("friend_id", UserData.getInstance().getMid());
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.layout_level)
    public void toLevel() { // 我的等级
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), LevelActivity.class);
            intent.putExtra("member_show", mMemberShow);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.layout_signin)
    public void toSignin() { // 签到
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), NotesActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.layout_point)
    public void toPoint() { // 积分商城
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), JifenMallActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.layout_balance)
    public void toBalance() { // 虫豆明细
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), JifenRecordsActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.layout_times)
    public void toTimes() { // 阅读排行榜
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), ReadSortActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    /**
     * Settings and feedback open without any login check, unlike most other rows.
     */
    @OnClick(R.id.layout_setting)
    public void toSetting() { // 设置
        startActivity(new Intent(getActivityContext(), SettingActivity.class));
    }

    @OnClick(R.id.layout_feedback)
    public void toFeedback() {
        startActivity(new Intent(getActivityContext(), FeedbackActivity.class));
    }

    @OnClick(R.id.layout_messages)
    public void toMyMessages() {
        if (UserData.getInstance().isHasLogin()) {
            Intent intent = new Intent(getActivityContext(), MyNotifysActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_check)
    public void toCheck() {
        // There is no login check here. The button is visible only after a reply with manager
        // equal to 1, and a logout event hides it again.
        startActivity(new Intent(getActivityContext(), StdReadMemberActivity.class));
    }

    @OnClick(R.id.tv_logout)
    public void logout() {
        // The tag decides the action: 0 asks for confirmation before logging out, and any other
        // value opens LoginActivity.
        int tag = (Integer) mTvLogout.getTag();
        if (tag == 0) { // 退出登录
            AlertDialog.Builder buider = new AlertDialog.Builder(getActivityContext());
            buider.setTitle(R.string.dialog_alert);
            buider.setMessage("确定要退出登录吗？");
            buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the login flag and switches the button to its login state, then posts
                    // the logout event. onEventMainThread receives that event and blanks the
                    // profile views.
                    UserData.getInstance().setHasLogin(false);
                    mTvLogout.setText("登录");
                    mTvLogout.setTag(1);
                    EventBus.getDefault().post(new EventLoginOrLogout(false));
                }
            });
            // The listener is empty because AlertDialog dismisses itself on a button press, so
            // cancel just closes the dialog.
            buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            buider.show();
        } else { // 登录
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    /**
     * EventBus calls this on the main thread for each posted EventLoginOrLogout. On login it sets
     * tag 0 and fetches the profile. On logout it clears the texts and hides the three flag views,
     * but mMemberShow keeps the last reply.
     */
    public void onEventMainThread(EventLoginOrLogout event) {
        boolean hasLogin = event.hasLogin();
        if (hasLogin) {
            mTvLogout.setTag(0);
            mTvLogout.setText("退出登录");
            requestMemberShow();
        } else {
            mIvHead.setImageURI((Uri) null);
            mTvName.setText("请登录");
            mTvLevel.setText("");
            mTvMylevelSub.setText("");
            mTvPointSub.setText("");
            mTvBalanceSub.setText("");
            mTvTimesSub.setText("");
            mTvCheck.setVisibility(View.GONE);
            mTvRed1.setVisibility(View.GONE);
            mTvRed2.setVisibility(View.GONE);
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment. The
     * spinner is stopped as soon as the request is sent, and showProgress covers the wait for the
     * reply.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    requestMemberShow();
                    mViewRefresh.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };
}
