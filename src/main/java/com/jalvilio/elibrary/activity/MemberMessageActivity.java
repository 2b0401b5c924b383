/*
 * Shows a private conversation between the logged-in member and one friend, whose id must arrive
 * in the intent, and lets the member send new messages. Pages are fetched through HttpModel with
 * one shared request object, mRQTMessage, whose page number is advanced by pull-to-refresh and
 * reset to 1 by a 30-second timer and after each successful send. Timer ticks and refresh gestures
 * both reach the UI through mHandler, which issues the request. The response either replaces the
 * adapter's list or appends an older page to it, depending on the isLoad flag set just before the
 * call. MessageListAdapter draws the list from its last element upward and picks the sender or
 * receiver layout per message.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTMemberMessage;
import com.jalvilio.elibrary.bean.RQTMemberMessageSave;
import com.jalvilio.elibrary.bean.RSPMemberMessage;
import com.jalvilio.elibrary.bean.RSPPostInfo;
import com.jalvilio.elibrary.classes.MemberMessage;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.Timer;
import org.jboss.netty.util.TimerTask;

public class MemberMessageActivity extends UINavigatorActivity {

    /**
     * Intent key for the friend's member id; onCreate closes the screen when it is missing, which
     * getIntExtra signals with the default -1.
     */
    public static final String EXTRA_FRIEND_ID = "friend_id";

    /**
     * Seconds between automatic reloads of the first page; each tick schedules the next one.
     */
    private static final int TIME_TICK = 30;
    @Bind(R.id.lv_messages)
    ListView mLvMessages;
    @Bind(R.id.view_refresh)
    SwipeRefreshLayout mViewRefresh;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.input_message)
    EditText mInputMessage;

    /**
     * True while the pending request fetches an older page to append, false when it reloads page 1
     * and replaces the list. The response callback reads it, so it must be set before
     * requestMessage is called.
     */
    private boolean isLoad = false;
    /**
     * Page count from the last successful response; it stays 0 until then, so pull-to-refresh
     * loads nothing before the first answer arrives.
     */
    private int mTotalPage = 0;
    private MessageListAdapter mAdapterMessage;
    private int mFriendId = -1;
    private RQTMemberMessage mRQTMessage;
    private Timer mTimer = new HashedWheelTimer();
    /**
     * Runs on the timer's own thread, so it only posts message 23 to mHandler, which does the work
     * on the main thread where the handler was created.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run(Timeout timeout) throws Exception {
            Message msg = Message.obtain(mHandler, 23);
            msg.sendToTarget();
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // pull to refresh: load the next (older) page
                case 22:
                    // Example: on page 1 with mTotalPage 3, this requests page 2; once page 3 is
                    // reached, the gesture only stops the spinner.
                    if (mRQTMessage.getPage() < mTotalPage) {
                        int page = mRQTMessage.getPage() + 1;
                        mRQTMessage.setPage(page);
                        isLoad = true;
                        requestMessage();
                    }
                    // Stops the spinner at once in every case; the request shows its own progress
                    // indicator through showProgress.
                    mViewRefresh.setRefreshing(false);
                    break;

                // periodic reload of the first page
                case 23:
                    mRQTMessage.setPage(1);
                    isLoad = false;
                    requestMessage();

                    // Re-arming after the reload has been started keeps one pending timeout at a
                    // time, so reloads form a chain spaced 30 seconds apart rather than running at
                    // a fixed rate.
                    mTimer.newTimeout(mTimerTask, TIME_TICK, TimeUnit.SECONDS);
                    break;
            }
        }

    };

    public MemberMessageActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_message);
        ButterKnife.bind(this);

        mFriendId = getIntent().getIntExtra(EXTRA_FRIEND_ID, -1);
        if (mFriendId == -1) {
            showMessage("数据错误");
            finish();
            return;
        }

        // Views and the first timeout are set up only after the id check, so a start without a
        // friend id never begins polling.
        initViews();

        // The request object is kept and reused: refresh gestures and timer ticks change only its
        // page.
        mRQTMessage = new RQTMemberMessage();
        mRQTMessage.setMid(UserData.getInstance().getMid());
        mRQTMessage.setFriend(mFriendId);
        mRQTMessage.setPage(1);

        isLoad = false;
        requestMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
        // Stopping the timer and clearing every queued handler message ends the polling chain,
        // including a tick that was already posted.
        mTimer.stop();
        mHandler.removeCallbacksAndMessages(null);
        mTimer = null;
    }

    private void initViews() {
        setTitle("私信");

        mAdapterMessage = new MessageListAdapter(this);
        mLvMessages.setAdapter(mAdapterMessage);

        mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posts message 22 after 500 ms; the handler, not this listener, checks and
                // changes the page.
                mHandler.sendEmptyMessageDelayed(22, 500L);
            }
        });

        mTimer = new HashedWheelTimer();
        // Scheduling the first timeout starts the chain that case 23 of the handler keeps going.
        mTimer.newTimeout(mTimerTask, TIME_TICK, TimeUnit.SECONDS);
    }

    /**
     * Sends mRQTMessage by GET and handles the answer; callers choose between replacing and
     * appending by setting isLoad first.
     */
    private void requestMessage() {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTMessage, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // mLvMessages becomes null once ButterKnife.unbind runs in onDestroy, so a
                // response arriving after that is dropped without touching any view.
                if (mLvMessages == null) {
                    return;
                }
                if (responseString == null) {
                    showMessage(error);
                    // A failed older-page request rolls the page back, so the next pull asks for
                    // the same page again; for example, a failed page 2 returns the request to
                    // page 1.
                    if (isLoad) {
                        mRQTMessage.setPage(mRQTMessage.getPage() - 1);
                    }
                } else {
                    Gson gson = new Gson();
                    RSPMemberMessage response = gson.fromJson(responseString, RSPMemberMessage.class);

                    if (response.getStatus() == 1) {
                        if (isLoad) {
                            mAdapterMessage.addMessages(response.getList());
                            mAdapterMessage.notifyDataSetChanged();
                        } else {
                            mAdapterMessage.setMessages(response.getList());
                            mAdapterMessage.notifyDataSetChanged();

                            // Scrolls to the last row, which shows element 0 of the list (see
                            // getView), after each reload of page 1.
                            mLvMessages.setSelection(mAdapterMessage.getCount() - 1);
                        }

                        // The total is refreshed on every success, so the pull-to-refresh limit
                        // follows the server's latest count.
                        mTotalPage = response.getTotalpage();
                    } else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTMessage.setPage(mRQTMessage.getPage() - 1);
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void doSend() {
        String message = mInputMessage.getText().toString();

        // Empty input is rejected before any request is built; text made only of spaces passes
        // this check.
        if (message == null || message.equalsIgnoreCase("")) {
            showMessage("发送内容不得为空！");
            return;
        }

        RQTMemberMessageSave rqtMemberMessageSave = new RQTMemberMessageSave();
        rqtMemberMessageSave.setMid(UserData.getInstance().getMid());
        rqtMemberMessageSave.setFriend(mFriendId);
        rqtMemberMessageSave.setMessage(message);

        showProgress(null);
        HttpModel.getInstance().sendRequestByPost(rqtMemberMessageSave, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (mLvMessages == null) {
                    return;
                }

                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPPostInfo response = gson.fromJson(responseString, RSPPostInfo.class);

                    if (response.getStatus() == 1) {
                        // On success the request is rebuilt at page 1 and the list reloaded, so
                        // the sent message appears and any older pages loaded earlier are
                        // replaced.
                        mRQTMessage = new RQTMemberMessage();
                        mRQTMessage.setMid(UserData.getInstance().getMid());
                        mRQTMessage.setFriend(mFriendId);
                        mRQTMessage.setPage(1);

                        isLoad = false;
                        requestMessage();

                        // The input is cleared only on success, so after a failed send the typed
                        // text stays in place.
                        mInputMessage.setText("");
                    }

                    // The dialog shows the server's info text after both success and failure; its
                    // button only closes it.
                    AlertDialog.Builder buider = new AlertDialog.Builder(MemberMessageActivity.this);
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
        });
    }

    public class MessageListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        /**
         * Holds the list passed to setMessages or addMessages directly, not a copy; it is null
         * until the first response.
         */
        private ArrayList<MemberMessage> mMessages;

        public MessageListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public void setMessages(ArrayList<MemberMessage> messages) {
            this.mMessages = messages;
        }

        /**
         * Appends an older page after the current items; with no list yet, it adopts the given
         * one.
         */
        public void addMessages(ArrayList<MemberMessage> messages) {
            if (mMessages != null) {
                mMessages.addAll(messages);
            } else {
                this.mMessages = messages;
            }
        }

        @Override
        public int getCount() {
            return mMessages == null ? 0 : mMessages.size();
        }

        @Override
        public MemberMessage getItem(int position) {
            return mMessages.get(position);
        }

        /**
         * Returns false and changes nothing unless positon is a valid index in the stored order,
         * not the reversed display order.
         */
        public boolean removeItem(int positon) {
            boolean result = false;
            if (mMessages != null && mMessages.size() != 0 && (positon >= 0 && positon <= mMessages.size() - 1)) {
                mMessages.remove(positon);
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
            ViewHolder holder;

            // Rows are recycled: a new view gets a ViewHolder stored in its tag, and a reused view
            // supplies the holder it already carries.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_message, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // messages are shown in reverse order, newest at the bottom
            int count = mMessages.size();
            // Example: with 5 messages, display row 0 reads element 4 and row 4 reads element 0.
            position = count - position - 1;
            MemberMessage message = mMessages.get(position);

            String time = message.getTime();
            // A null or empty time hides the label, so a recycled row never keeps a stale
            // timestamp.
            if (time != null && !time.equalsIgnoreCase(""))
            {
                holder.mTvTime.setVisibility(View.VISIBLE);
                holder.mTvTime.setText(time);
            }
            else
            {
                holder.mTvTime.setVisibility(View.GONE);
            }

            int id = message.getId();
            // Messages whose id equals the logged-in member's mid use the sender layout, all
            // others the receiver layout; both visibilities are set every time because a recycled
            // row may have shown the other side.
            if (id == UserData.getInstance().getMid()) {// 我
                holder.mLayoutReciver.setVisibility(View.GONE);
                holder.mLayoutSender.setVisibility(View.VISIBLE);

                // The avatar URL is AppEnvironment.host with the message's head path appended.
                holder.mIvHeadSender.setImageURI(Uri.parse(AppEnvironment.host + message.getHead()));
                holder.mTvMessageSender.setText(message.getMessage());
            } else {
                holder.mLayoutReciver.setVisibility(View.VISIBLE);
                holder.mLayoutSender.setVisibility(View.GONE);

                holder.mIvHeadReciver.setImageURI(Uri.parse(AppEnvironment.host + message.getHead()));
                holder.mTvMessageReciver.setText(message.getMessage());
            }

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_time)
            TextView mTvTime;

            @Bind(R.id.iv_head_reciver)
            SimpleDraweeView mIvHeadReciver;
            @Bind(R.id.tv_message_reciver)
            TextView mTvMessageReciver;
            @Bind(R.id.layout_reciver)
            RelativeLayout mLayoutReciver;

            @Bind(R.id.iv_head_sender)
            SimpleDraweeView mIvHeadSender;
            @Bind(R.id.tv_message_sender)
            TextView mTvMessageSender;
            @Bind(R.id.layout_sender)
            RelativeLayout mLayoutSender;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
