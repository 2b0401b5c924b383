/*
 * Shows two lists in a flipper, member message conversations and notices, switched by two radio
 * buttons, and loads each from the server page by page. Each list has a request object holding the
 * member id and page number, plus a flag that tells its response handler whether to append a page
 * or replace the list. Tab switches and swipe refresh reload from page 1, while footer pulls on
 * the notice list advance the page and roll it back when loading fails. Both responses also set
 * the two red badges for new messages and new notices. Sliding a message row shows a delete button
 * that removes the conversation on the server, then locally.
 */
package com.jalvilio.elibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTMemberMessageDel;
import com.jalvilio.elibrary.bean.RQTMemberMessageList;
import com.jalvilio.elibrary.bean.RQTNoticeList;
import com.jalvilio.elibrary.bean.RSPMemberMessageList;
import com.jalvilio.elibrary.bean.RSPNoticeList;
import com.jalvilio.elibrary.classes.MessageMember;
import com.jalvilio.elibrary.classes.Notify;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PullToRefreshView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;

/**
 * 我的通知
 */
public class MyNotifysActivity extends UINavigatorActivity {

    /**
     * The handler's only message code, sent with a 500 ms delay when a swipe refresh starts.
     */
    private static final int MESSAGE_REFRESHING = 22;

    @Bind(R.id.rb_messages)   RadioButton mRbMessages;
    @Bind(R.id.rb_notifys)     RadioButton mRbNotifys;
    @Bind(R.id.lv_messages)      SlideAndDragListView mLvMessages;
    @Bind(R.id.view_refresh_3) PullToRefreshView mViewRefresh3;
    @Bind(R.id.view_flipper) ViewFlipper mViewFlipper;
    @Bind(R.id.view_refresh_1) SwipeRefreshLayout mViewRefresh1;
    @Bind(R.id.red_1) TextView mRed1;
    @Bind(R.id.red_2) TextView mRed2;
    @Bind(R.id.lv_notifys) ListView mLvNotifys;

    private boolean           isFirstCheckNotifys = true;
    private MessageMemberListAdapter mMessageMemberListAdapter;
    /**
     * Member id and page for the message list request. It is recreated in onStart, so it is null
     * until the first onStart runs.
     */
    private RQTMemberMessageList mRQTMemberMessageList;
    /**
     * When true the next message response is appended to the list, and when false it replaces it.
     */
    private boolean           isMessageLoad    = false;
    private int               mMessageTotalPage = 0;

    private NotifyListAdapter mNotifyListAdapter;
    private RQTNoticeList     mRQTNoticeList;
    /**
     * True only while a footer pull is loading the next notice page. It selects append over
     * replace, and tells requestNotifys to roll the page back on failure and to close the footer.
     */
    private boolean isNotifyLoad  = false;
    /**
     * Last notice page reported by the server. It stays 0 until a notice response succeeds, so a
     * footer pull before then goes straight to the all-loaded message.
     */
    private int               mNotifyTotalPage = 0;

    // Reloads the list shown in the flipper after a swipe refresh
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESHING:
                    // Child 0 of the flipper is the message list and child 1 is the notice list.
                    // The message branch keeps whatever page its request holds, while the notice
                    // branch goes back to page 1 in replace mode.
                    int dis = mViewFlipper.getDisplayedChild();
                    if (dis == 0) {
                        requestMessageMembers();
                    } else if (dis == 1) {
                        mRQTNoticeList.setPage(1);
                        isNotifyLoad = false;
                        requestNotifys();
                    }
                    // The swipe spinner is stopped as soon as the request is sent, not when its
                    // response arrives.
                    mViewRefresh1.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notifys);
        ButterKnife.bind(this);
        setTitle("通知详情");

        // The notice request is built once, before initViews, because the tab and footer listeners
        // set up there read and change its page.
        mRQTNoticeList = new RQTNoticeList();
        mRQTNoticeList.setMid(UserData.getInstance().getMid());
        mRQTNoticeList.setPage(1);
        isNotifyLoad = false;
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilding the message request here reloads page 1 every time the screen becomes visible
        // again, for example after returning from a conversation.
        mRQTMemberMessageList = new RQTMemberMessageList();
        mRQTMemberMessageList.setMid(UserData.getInstance().getMid());
        mRQTMemberMessageList.setPage(1);
        isMessageLoad = false;
        requestMessageMembers();
    }

    private void initViews(){

        // One red delete button. Its direction here must match the case in the menu click
        // listener below.
        Menu menu = new Menu(true,true,0);
        menu.addItem(new MenuItem.Builder().setWidth(90)
                        .setBackground(new ColorDrawable(Color.RED))
                        .setText("删除")
                        .setDirection(MenuItem.DIRECTION_RIGHT)
                        .setTextColor(Color.WHITE)
                        .setTextSize(18)
                        .build()
        );

        mMessageMemberListAdapter = new MessageMemberListAdapter(this);
        // The menu must be set on the list for rows to slide open.
        mLvMessages.setMenu(menu);
        mLvMessages.setAdapter(mMessageMemberListAdapter);
        mLvMessages.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                // Returns 1 only when the first right-side button was pressed and deletion
                // started; any other button or direction returns 0.
                int result = 0;
                switch (direction){
                    case MenuItem.DIRECTION_RIGHT:
                        switch (buttonPosition){
                            case 0:
                                delMessage(itemPosition);
                                result = 1;
                                break;
                        }
                        break;
                }
                return result;
            }
        });
        mLvMessages.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                // The conversation screen receives the tapped row's id under the key friend_id.
                MessageMember messageMember = mMessageMemberListAdapter.getItem(position);
                Intent intent = new Intent(MyNotifysActivity.this,MemberMessageActivity.class);
                intent.putExtra("friend_id",messageMember.getId());
                startActivity(intent);
            }
        });

        mNotifyListAdapter = new NotifyListAdapter(this);
        mLvNotifys.setAdapter(mNotifyListAdapter);
        mLvNotifys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Notify notify = mNotifyListAdapter.getItem(position);
                Intent intent = new Intent(MyNotifysActivity.this,NoticeDetailActivity.class);
                // The whole Notify object goes in the intent, so Notify must be Serializable or
                // Parcelable for this call to compile.
                intent.putExtra("notify",notify);
                startActivity(intent);
            }
        });

        // The messages tab is checked before its listener is attached, so no request fires during
        // setup, when mRQTMemberMessageList has not been created yet.
        mRbMessages.setChecked(true);
        mRbMessages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mViewFlipper.setDisplayedChild(0);
                    // Switching tabs always reloads that tab from page 1 and replaces its list.
                    mRQTMemberMessageList.setPage(1);
                    isMessageLoad = false;
                    requestMessageMembers();
                }
            }
        });
        mRbNotifys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mViewFlipper.setDisplayedChild(1);
                    mRQTNoticeList.setPage(1);
                    isNotifyLoad = false;
                    requestNotifys();
                }
            }
        });

        mViewRefresh3.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Loads the next notice page only while pages remain. Example: on page 2 of 3 the
                // page becomes 3 and is appended. On the next pull 3 is not less than 3, so the
                // footer closes and the all-loaded message appears.
                if(mRQTNoticeList.getPage() < mNotifyTotalPage){
                    int page = mRQTNoticeList.getPage() + 1;
                    mRQTNoticeList.setPage(page);
                    // The page is advanced before the request, and requestNotifys moves it back if
                    // the request fails.
                    isNotifyLoad = true;
                    requestNotifys();
                }else{
                    mViewRefresh3.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });


        mViewRefresh1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted with a 500 ms delay through the handler instead of being
                // run directly.
                mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESHING, 500);
            }
        });
    }

    /**
     * Sends a GET for the current message page with a progress dialog shown until the reply
     * arrives. A null reply shows the error text. A reply with status 1 replaces or appends the
     * rows depending on isMessageLoad, sets both badges and stores the total page count. Any other
     * status shows the server's info text.
     */
    private void requestMessageMembers(){
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTMemberMessageList,new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if(responseString == null){
                    showMessage(error);
                }else{
                    Gson gson = new Gson();
                    RSPMemberMessageList response = gson.fromJson(responseString,RSPMemberMessageList.class);
                    if(response.getStatus() == 1){
                        if(isMessageLoad){
                            mMessageMemberListAdapter.addMessageMembers(response.getList());
                        }else{
                            mMessageMemberListAdapter.setMessageMembers(response.getList());
                        }
                        // Each badge is visible only when its flag is exactly 1 and hidden for any
                        // other value.
                        if(response.getIsnew_message() == 1){
                            mRed1.setVisibility(View.VISIBLE);
                        }else{
                            mRed1.setVisibility(View.GONE);
                        }
                        if(response.getIsnew_notice() == 1){
                            mRed2.setVisibility(View.VISIBLE);
                        }else{
                            mRed2.setVisibility(View.GONE);
                        }
                        mMessageMemberListAdapter.notifyDataSetChanged();
                        mMessageTotalPage = response.getTotalpage();
                    }else{
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }


    /**
     * Works like requestMessageMembers for the notice list, but also undoes a footer page advance
     * when the load fails, so the next pull asks for the same page again.
     */
    private void requestNotifys(){
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTNoticeList,new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if(responseString == null){
                    showMessage(error);
                    // Example: a footer pull moved the page from 2 to 3 and the network failed, so
                    // the page goes back to 2 and the footer closes.
                    if(isNotifyLoad){
                        mRQTNoticeList.setPage(mRQTNoticeList.getPage() - 1);
                        mViewRefresh3.onFooterRefreshComplete();
                    }
                }else{
                    Gson gson = new Gson();
                    RSPNoticeList response = gson.fromJson(responseString,RSPNoticeList.class);
                    if(response.getStatus() == 1){
                        if(isNotifyLoad){
                            mNotifyListAdapter.addNotifys(response.getList());
                        }else{
                            mNotifyListAdapter.setNotifys(response.getList());
                        }
                        mNotifyListAdapter.notifyDataSetChanged();
                        mNotifyTotalPage = response.getTotalpage();
                        if(response.getIsnew_message() == 1){
                            mRed1.setVisibility(View.VISIBLE);
                        }else{
                            mRed1.setVisibility(View.GONE);
                        }
                        if(response.getIsnew_notice() == 1){
                            mRed2.setVisibility(View.VISIBLE);
                        }else{
                            mRed2.setVisibility(View.GONE);
                        }
                    }else{
                        showMessage(response.getInfo());
                        // A status other than 1 during a footer load also rolls the page back.
                        if(isNotifyLoad){
                            mRQTNoticeList.setPage(mRQTNoticeList.getPage() - 1);
                        }
                    }
                    // Only a footer load left the footer spinner open, so only that case closes it
                    // here.
                    if(isNotifyLoad){
                        mViewRefresh3.onFooterRefreshComplete();
                    }
                }
            }
        });
    }


    /**
     * Asks the server to delete the conversation with the row's member and removes the row only
     * after the server answers with status 1. The position is captured now and used again when the
     * reply arrives. An out-of-range position then leaves the list unchanged, because removeItem
     * checks its range.
     */
    private void delMessage(final int position){
        MessageMember messageMember = mMessageMemberListAdapter.getItem(position);
        RQTMemberMessageDel memberMessageDel = new RQTMemberMessageDel();
        memberMessageDel.setMid(UserData.getInstance().getMid());
        memberMessageDel.setFriend(messageMember.getId());

        showProgress(null);
        HttpModel.getInstance().sendRequestByPost(memberMessageDel,new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if(responseString == null){
                    showMessage(error);
                }else{
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString,EResponse.class);
                    if(response.getStatus() == 1){
                        // The list is changed locally, with no reload, so the row disappears
                        // without another request.
                        mMessageMemberListAdapter.removeItem(position);
                        mMessageMemberListAdapter.notifyDataSetChanged();
                    }else{
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * Adapter for the notice list, backed by whatever list it was last given. It shows nothing
     * until data is set.
     */
    public class NotifyListAdapter extends BaseAdapter {
        private LayoutInflater      mInflater;
        private ArrayList<Notify> mNotifys;

        public NotifyListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the given list itself, so later appends add to that same list.
         */
        public void setNotifys(ArrayList<Notify> notifys) {
            this.mNotifys = notifys;
        }

        /**
         * Appends a further page. If no list exists yet, the given list is adopted.
         */
        public void addNotifys(ArrayList<Notify> notifys) {
            if (this.mNotifys != null) {
                this.mNotifys.addAll(notifys);
            } else {
                this.mNotifys = notifys;
            }
        }

        @Override
        public int getCount() {
            // A list that has never been set counts as empty, so the view can be drawn before any
            // response arrives.
            return mNotifys == null ? 0 : mNotifys.size();
        }

        @Override
        public Notify getItem(int position) {
            return mNotifys.get(position);
        }

        /**
         * Returns false and changes nothing when the list is null or empty or the index falls
         * outside 0 to size minus 1.
         */
        public boolean removeItem(int positon) {
            boolean result = false;
            if (mNotifys != null && mNotifys.size() != 0 && positon >= 0 && positon <= mNotifys.size() - 1) {
                mNotifys.remove(positon);
                result = true;
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the tag of a recycled row. Only a new row inflates the
            // layout and binds its views.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_notify, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Notify notify = mNotifys.get(position);
            viewHolder.mTvTitle.setText(notify.getTitle());
            viewHolder.mTvTime.setText(notify.getTime());
            viewHolder.mTvContent.setText(notify.getContent());
            return convertView;
        }

        /**
         * Holds the three text views of one notice row, found by ButterKnife when the row is
         * created.
         */
        class ViewHolder {
            @Bind(R.id.tv_title) TextView mTvTitle;
            @Bind(R.id.tv_time) TextView mTvTime;
            @Bind(R.id.tv_content) TextView      mTvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Adapter for the conversation list, with the same set, append, count and remove rules as the
     * notice adapter.
     */
    public class MessageMemberListAdapter extends BaseAdapter {
        private LayoutInflater      mInflater;
        private ArrayList<MessageMember> mMessageMembers;

        public MessageMemberListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setMessageMembers(ArrayList<MessageMember> messageMembers) {
            this.mMessageMembers = messageMembers;
        }

        /**
         * Same append rule as notices: addAll when a list exists, otherwise the given list is
         * adopted.
         */
        public void addMessageMembers(ArrayList<MessageMember> messageMembers) {
            if (this.mMessageMembers != null) {
                this.mMessageMembers.addAll(messageMembers);
            } else {
                this.mMessageMembers = messageMembers;
            }
        }

        @Override
        public int getCount() {
            return mMessageMembers == null ? 0 : mMessageMembers.size();
        }

        @Override
        public MessageMember getItem(int position) {
            return mMessageMembers.get(position);
        }

        /**
         * Returns true only when a row was actually removed. A null list, an empty list or an
         * index outside the list returns false.
         */
        public boolean removeItem(int positon) {
            boolean result = false;
            if (mMessageMembers != null && mMessageMembers.size() != 0 && positon >= 0 && positon <= mMessageMembers.size() - 1) {
                mMessageMembers.remove(positon);
                result = true;
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_member, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MessageMember messageMember = mMessageMembers.get(position);
            // The avatar address is the app host string followed directly by the member's head
            // path, with no separator added.
            viewHolder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + messageMember.getHead()));
            viewHolder.mTvNick.setText(messageMember.getNick());
            viewHolder.mTvDescription.setText(messageMember.getMessage());
            // The unread dot is hidden only when isread is 1. Any other value shows it, and it
            // must be set both ways because rows are recycled.
            if(messageMember.getIsread()==1){
                viewHolder.mTvRed.setVisibility(View.GONE);
            }else{
                viewHolder.mTvRed.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Holds the avatar, unread dot, nickname and description views of one conversation row,
         * bound once when the row is inflated.
         */
        class ViewHolder {
            @Bind(R.id.iv_image)       SimpleDraweeView mIvImage;
            @Bind(R.id.tv_red) TextView mTvRed;
            @Bind(R.id.tv_nick) TextView mTvNick;
            @Bind(R.id.tv_description) TextView      mTvDescription;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
