/*
 * Shows one forum post in full and lets the user reply, follow, reward, vote, sign up, cancel,
 * delete and share from the same screen. onCreate takes the post passed in the intent, initView
 * attaches the image and reply adapters, and requestPostInfo fetches the detail, which setViewData
 * copies into the views and keeps in mPostInfo. Ordinary posts, vote posts (type 2) and event
 * posts (type 3) share one layout; the vote and sign-up sections appear only for their type. The
 * network actions go through HttpModel. On success, some reload the post, doSend refreshes the
 * replies in place, and deletion or cancellation finishes with RESULT_OK. Reply rows, nested ones
 * included, write the id of the reply being answered into mInputBack's tag, which doSend reads.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTBbsBaoming;
import com.jalvilio.elibrary.bean.RQTBbsToupiao;
import com.jalvilio.elibrary.bean.RQTMemberShangSave;
import com.jalvilio.elibrary.bean.RQTPostBackDel;
import com.jalvilio.elibrary.bean.RQTPostCancel;
import com.jalvilio.elibrary.bean.RQTPostDel;
import com.jalvilio.elibrary.bean.RQTPostFocus;
import com.jalvilio.elibrary.bean.RQTPostInfo;
import com.jalvilio.elibrary.bean.RQTSendPostBack;
import com.jalvilio.elibrary.bean.RSPPostInfo;
import com.jalvilio.elibrary.classes.BBSBack;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.MyListView;
import com.jalvilio.elibrary.view.PostOptionAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/*
 * Notice:帖子详情
 */
public class PostInfoActivity extends UINavigatorActivity {


    /**
     * Shown with the post's autho text when that text is non-empty and isshow is 1, for ordinary
     * and event posts. setViewData never hides it, so its starting state comes from the layout.
     */
    @Bind(R.id.new_action)
    TextView newactionTV;
    @Bind(R.id.iv_head)
    SimpleDraweeView mIvHead;//用户头像
    @Bind(R.id.tv_nick)
    TextView mTvNick;//昵称
    @Bind(R.id.tv_time)
    TextView mTvTime;//发布时间
    @Bind(R.id.tv_title)
    TextView mTvTitle;//标题
    @Bind(R.id.iv_hot)
    ImageView mIvHot;//热帖标识
    @Bind(R.id.iv_top)
    ImageView mIvTop;//是否置顶(0 非置顶 	1 置顶)
    @Bind(R.id.tv_content)
    TextView mTvContent;//内容
    @Bind(R.id.lv_images)
    MyListView mLvImages;//图片列表
    @Bind(R.id.lv_backs)
    MyListView mLvBacks;//留言回复列表
    @Bind(R.id.view_refresh)
    SwipeRefreshLayout mViewRefresh;
    @Bind(R.id.btn_focus)
    Button mBtnFocus;//关注按钮
    @Bind(R.id.tv_description)
    TextView mTvDescription;//回复阅读信息

    @Bind(R.id.btn_send)
    Button mBtnSend;//发送按钮
    /**
     * Its tag carries the id of the reply being answered. A reply row's back link sets it, doSend
     * sends it as back_post (or -1 when the tag is null), and a successful send clears it.
     */
    @Bind(R.id.input_back)
    EditText mInputBack;//回复输入框
    @Bind(R.id.btn_shang)
    Button mBtnShang;//打赏
    @Bind(R.id.tv_shang)
    TextView mTvShang;//打赏次数
    @Bind(R.id.tv_delete)
    TextView mTvDelete;//删除

    @Bind(R.id.ll_piao)
    LinearLayout ll_piao;
    @Bind(R.id.tv_piao_count)
    TextView tv_piao_count;//限定投票人数
    @Bind(R.id.tv_piao_counted)
    TextView tv_piao_counted;//已投总人数
    @Bind(R.id.tv_piao_endtime)
    TextView tv_piao_endtime;//投票截止时间
    @Bind(R.id.tv_piao_onemore)
    TextView tv_piao_onemore;//单选还是多选
    @Bind(R.id.lv_piao)
    MyListView lv_piao;//投票选项

    @Bind(R.id.btn_toupiao)
    Button btn_toupiao;//投票

    @Bind(R.id.ll_baoming)
    LinearLayout ll_baoming;
    @Bind(R.id.tv_baoming_count)
    TextView tv_baoming_count;//报名人数
    @Bind(R.id.tv_baoming_counted)
    TextView tv_baoming_counted;//已报名人数
    @Bind(R.id.tv_baoming_endtime)
    TextView tv_baoming_endtime;//报名截止时间
    @Bind(R.id.btn_baoming)
    Button btn_baoming;//报名按钮
    @Bind(R.id.tv_baoming_cancel)
    TextView tv_baoming_cancel;//取消报名

    /**
     * Callers must put a Serializable BBSPost under this key; without it onCreate only shows an
     * error and loads nothing.
     */
    public static final String EXTRA_POST = "post";


    /**
     * Same object as this, kept so listeners can build intents without qualifying the outer class.
     */
    private Context context;
    private ImagesListAdapter mImageAdapter;
    private BacksListAdapter mBackAdapter;
    /**
     * Created only when a vote post with a non-null end time is displayed, and replaced on each
     * such display; doToupiao reads the selected option ids from it.
     */
    private PostOptionAdapter mOptionAdapter;

    /**
     * The post received in the intent. Only its id is read, for reloads, replies, updateBacks and
     * rewards; the other actions use the id from mPostInfo.
     */
    private BBSPost mPost;
    /**
     * The last successful detail response. It is null until the first request succeeds. doFocus,
     * share and avatar tap check for that; vote and registration read it directly.
     */
    private RSPPostInfo mPostInfo;

    /**
     * Created on the thread that constructs the activity and handles only message 22, the delayed
     * pull-to-refresh; other codes are ignored. It stops the swipe spinner right after starting
     * the reload, so the progress dialog from requestPostInfo is what shows the load.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    requestPostInfo(mPost);
                    mViewRefresh.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * setContentView must come before ButterKnife.bind, since binding looks the fields up in the
     * content view and fails on a missing id. The navigator's right button becomes the share
     * button, and its tap reaches onClick through the binder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_info);
        ButterKnife.bind(this);
        context = this;
        setTitle("帖子详情");
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setText("分享");

        Serializable ob = getIntent().getSerializableExtra(EXTRA_POST);
        // Without the extra, initView is skipped, so the refresh listener and both list adapters
        // are never attached and no request is made.
        if (ob == null) {
            showMessage("数据错误！");
        } else {
            initView();

            // The cast assumes the caller put a BBSPost; any other Serializable fails here with
            // ClassCastException.
            mPost = (BBSPost) ob;
            requestPostInfo(mPost);
        }


    }

    private void initView() {
        mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessageDelayed(22, 500);
            }
        });


        // Both adapters start with null lists, so both lists show zero rows until setViewData
        // supplies data.
        mImageAdapter = new ImagesListAdapter(this);
        mLvImages.setAdapter(mImageAdapter);

        mBackAdapter = new BacksListAdapter(this);
        mLvBacks.setAdapter(mBackAdapter);
    }

    /*
     * 获取帖子详情
     */
    private void requestPostInfo(BBSPost post) {

        RQTPostInfo request = new RQTPostInfo();
        request.setMid(UserData.getInstance().getMid());
        request.setPage(1);
        request.setPost(post.getId());

        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(request, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                // The progress dialog is dismissed first in the callback, on failure as well as on
                // success.
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPPostInfo response = gson.fromJson(responseString, RSPPostInfo.class);
                    if (response.getStatus() == 1) {
                        setViewData(response);
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    /*
     * 设置页面展示内容
     */
    private void setViewData(RSPPostInfo info) {
        // Stored before any view is touched, so the listeners installed below and later actions
        // such as doToupiao and cancelPost read this response.
        mPostInfo = info;

        // head is a path relative to AppEnvironment.host; the image view loads the joined URL.
        mIvHead.setImageURI(Uri.parse(AppEnvironment.host + info.getHead()));
        // A null or empty nick leaves the nick view's previous text in place.
        if (info.getNick() != null && !info.getNick().equals("")) {
            mTvNick.setText(info.getNick());
        }
        mTvTime.setText(info.getTime());

        // isedit 1 offers deletion of the whole post. The id goes into the view's tag as a boxed
        // int, is cast back when tapped, and is confirmed by a dialog before delPost runs.
        if (info.getIsedit() == 1) {
            mTvDelete.setVisibility(View.VISIBLE);
            mTvDelete.setTag(info.getId());
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int postId = (int) v.getTag();
                    AlertDialog.Builder buider = new AlertDialog.Builder(PostInfoActivity.this);
                    buider.setTitle(R.string.dialog_alert);
                    buider.setMessage("确定要删除吗？");
                    buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            delPost(postId);
                        }
                    });
                    buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    buider.show();
                }
            });
        } else {
            mTvDelete.setVisibility(View.GONE);
        }

        mTvTitle.setText(info.getTitle());
        // For example, readcount 120 and backcount 8 give "阅读：120  回复：8". updateBacks rebuilds
        // this same text after a reply.
        mTvDescription.setText("阅读：" + info.getReadcount() + "  回复：" + info.getBackcount());
        if (info.getIshot() == 1) {
            mIvHot.setVisibility(View.VISIBLE);
        } else {
            mIvHot.setVisibility(View.GONE);
        }

        if (info.getIstop() == 1) {
            mIvTop.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.GONE);
        }

        // A followed post hides the follow button; doFocus hides it the same way after a
        // successful request.
        if (info.getIsfocus() == 1) {
            mBtnFocus.setVisibility(View.GONE);
        } else {
            mBtnFocus.setVisibility(View.VISIBLE);
        }
        mTvContent.setText(info.getContent());
        mTvShang.setText("已有" + info.getShangcount() + "人打赏");
        // A null list is accepted; both adapters report zero rows when their list is null.
        mImageAdapter.setImages(mPostInfo.getImageList());
        mImageAdapter.notifyDataSetChanged();

        mBackAdapter.setBacks(mPostInfo.getBackList());
        mBackAdapter.notifyDataSetChanged();

        //如果是投票贴，则显示投票布局
        int type = mPostInfo.getType();

        if (type == 2) {
            setTitle("投票详情");

            // The vote section is filled only when an end time is present. Otherwise ll_piao keeps
            // its layout visibility and mOptionAdapter is not created for this display.
            if (mPostInfo.getPiao_endtime() != null) {
                ll_piao.setVisibility(View.VISIBLE);
                tv_piao_count.setText("投票限制人数:" + mPostInfo.getPiao_count());
                tv_piao_counted.setText("投票人数:" + mPostInfo.getPiao_total_member() + " 总票数:" + mPostInfo.getPiao_total());
                tv_piao_endtime.setText("投票限制时间:" + mPostInfo.getPiao_endtime());
                String onemore = "单选";
                // piao_onemore 2 means multiple choice and any other value single choice; for
                // example, 2 with status name S gives "多选 [S]".
                if (mPostInfo.getPiao_onemore() == 2) {
                    onemore = "多选";
                }
                tv_piao_onemore.setText(onemore + " [" + mPostInfo.getPiao_status_name() + "]");

                // The vote button is hidden unless piao_status is 1. It is then enabled only if
                // istoupiao is not 1, so a member who has voted sees a disabled "已投票".
                btn_toupiao.setVisibility(View.GONE);
                if (mPostInfo.getPiao_status() == 1) {
                    btn_toupiao.setVisibility(View.VISIBLE);
                    if (mPostInfo.getIstoupiao() == 1) {
                        btn_toupiao.setText("已投票");
                        btn_toupiao.setEnabled(false);
                    } else {
                        btn_toupiao.setText("投票");
                        btn_toupiao.setEnabled(true);
                    }
                }

                // A new option adapter is built on every display from this response's totals and
                // flags, so after a reload doToupiao reads the new adapter's selection, not the
                // old one's.
                mOptionAdapter = new PostOptionAdapter(this, mPostInfo.getPiao_total(), mPostInfo.getIstoupiao(), mPostInfo.getPiao_onemore(), mPostInfo.getPiao_status());
                lv_piao.setAdapter(mOptionAdapter);
                mOptionAdapter.setPosts(mPostInfo.getPiao_options());
                mOptionAdapter.notifyDataSetChanged();
            }
        }

        // Hidden on every display; only the event branch below can show it again, and only for the
        // post's owner.
        tv_baoming_cancel.setVisibility(View.GONE);

        //非投票、非活动贴，有内容且允许显示时展示
        if (type != 2 && type != 3 && mPostInfo.getAutho() != null && !mPostInfo.getAutho().equals("") && mPostInfo.getIsshow() == 1) {
            newactionTV.setVisibility(View.VISIBLE);
            newactionTV.setText(mPostInfo.getAutho());
        }

        if (type == 3) {
            setTitle("活动详情");

            if (mPostInfo.getAutho() != null && !mPostInfo.getAutho().equals("") && mPostInfo.getIsshow() == 1) {
                Log.e("AAA", mPostInfo.getAutho());
                newactionTV.setVisibility(View.VISIBLE);
                newactionTV.setText(mPostInfo.getAutho());
            }

            // piao_type 3 turns an event post into a sign-up; event posts with any other piao_type
            // get no sign-up section.
            if (mPostInfo.getPiao_type() == 3) {//3是活动的报名
                int mid = UserData.getInstance().getMid();

                // Owner-only controls need a mid other than -1 that equals the post's memberid;
                // the same test gates the sign-up list link below.
                if (mid != -1 && mPostInfo.getMemberid() == mid) {

                    int piao_status = mPostInfo.getPiao_status();
                    // The owner may cancel in every status except 0, 4 and 6; the link asks for
                    // confirmation in a dialog before cancelPost runs.
                    if (piao_status != 0 && piao_status != 4 && piao_status != 6) {
                        tv_baoming_cancel.setVisibility(View.VISIBLE);
                        tv_baoming_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder buider = new AlertDialog.Builder(PostInfoActivity.this);
                                buider.setTitle(R.string.dialog_alert);
                                buider.setMessage("确定要取消吗？");
                                buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancelPost();
                                    }
                                });
                                buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                buider.show();
                            }
                        });
                    }

                }

                // Unlike the vote section, the sign-up section is shown whether or not an end time
                // is present.
                ll_baoming.setVisibility(View.VISIBLE);

                tv_baoming_count.setText("报名限制人数:" + mPostInfo.getPiao_count());
                tv_baoming_counted.setText("已报名 " + mPostInfo.getBaoming_count() + " 人");
                tv_baoming_endtime.setText("报名限制时间:" + mPostInfo.getPiao_endtime() + " [" + mPostInfo.getPiao_status_name() + "]");

                // INVISIBLE keeps the button's space, so the row does not shift when status 1
                // makes it visible. The label only reflects isbaoming, and doBaoming uses the same
                // flag to pick the request type.
                btn_baoming.setVisibility(View.INVISIBLE);
                if (mPostInfo.getPiao_status() == 1) {
                    btn_baoming.setVisibility(View.VISIBLE);
                    if (mPostInfo.getIsbaoming() == 1) {
                        btn_baoming.setText("已报名");
                    } else {
                        btn_baoming.setText("报名");
                    }
                }

                // The owner can tap the sign-up count to open PostBaomingActivity for this post's
                // id; for non-owners this display adds no listener.
                if (mid != -1 && mPostInfo.getMemberid() == mid) {
                    tv_baoming_counted.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PostBaomingActivity.class);
                            intent.putExtra("post_id", mPostInfo.getId());
                            startActivity(intent);
                        }
                    });
                }

            }
        }

    }

    /**
     * Needs a loaded response because the title and content come from mPostInfo; it hands them to
     * the base class's share helper.
     */
    public void doShare() {
        if (mPostInfo == null) {
            showMessage("数据错误！");
            return;
        }
        umengShare(mPostInfo.getTitle(), mPostInfo.getContent());
    }

    /**
     * Single click target for the seven views the binder wires; it dispatches on the tapped view's
     * id.
     */
    @OnClick({R.id.btn_send, R.id.iv_head, R.id.btn_focus, R.id.btn_baoming, R.id.btn_toupiao, R.id.btn_shang, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                doSend();
                break;
            case R.id.iv_head:
                // The avatar opens the author's member page, which needs mPostInfo for the member
                // id.
                if (mPostInfo == null) {
                    showMessage("数据错误！");
                    break;
                }
                Intent intent = new Intent(this, MemberDetailActivity.class);
                intent.putExtra("friend_id", mPostInfo.getMemberid());
                startActivity(intent);
                break;
            case R.id.btn_focus:
                doFocus();
                break;
            case R.id.btn_baoming:
                doBaoming();
                break;
            case R.id.btn_toupiao:
                doToupiao();
                break;
            case R.id.btn_shang:
                // Reward amounts are entered in a dialog, and the input must parse as an int from
                // 1 to 10. For example, "5" calls doShang(5), and "0" or "11" shows the range
                // alert. "", "abc" or "2.5" throw NumberFormatException and show the format alert.
                View view_dialog = getLayoutInflater().inflate(R.layout.dialog_input_annotation, null);
                final EditText input = (EditText) view_dialog.findViewById(R.id.input_annotation);
                input.setHint("请输入打赏虫豆数");
                AlertDialog.Builder buider = new AlertDialog.Builder(this);
                buider.setView(view_dialog);
                buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                buider.setPositiveButton("打赏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String inputStr = input.getText().toString();
                        try {
                            int shang = Integer.parseInt(inputStr);
                            if (shang < 1 || shang > 10) {
                                showAlert("打赏1-10（最多10）个虫豆！");
                            } else {
                                doShang(shang);
                            }
                        } catch (NumberFormatException e) {
                            showAlert("请输入正确的打赏虫豆数！");
                        }
                    }
                });
                buider.show();
                break;
            case R.id.btn_right:
                doShare();
                break;
        }
    }

    private void doToupiao() {
        // The option adapter's set holds the chosen option ids; the vote button is made visible
        // only in the branch that creates this adapter.
        Set optionSet = mOptionAdapter.optionSet;
        if (optionSet.size() == 0) {
            showAlert("请选择投票项");
        } else {
            // Each chosen id becomes a string in the set's iteration order; for example, ids 4 and
            // 9 give {"4", "9"} or {"9", "4"}, depending on the set.
            String optionid[] = new String[optionSet.size()];
            Iterator it = optionSet.iterator();
            int index = 0;
            while (it.hasNext()) {
                optionid[index] = "" + it.next();
                index++;
            }
            RQTBbsToupiao reqbean = new RQTBbsToupiao();
            reqbean.setMid(UserData.getInstance().getMid());
            reqbean.setPost(mPostInfo.getId());
            reqbean.setOptionid(optionid);

            showProgress(null);
            HttpModel.getInstance().sendRequestByPost(reqbean, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        final Gson gson = new Gson();
                        final EResponse response = gson.fromJson(responseString, EResponse.class);

                        AlertDialog.Builder buider = new AlertDialog.Builder(PostInfoActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage(response.getInfo());
                        // The post reloads only after the user dismisses the result dialog, and
                        // only on status 1; the button state and vote counts update then.
                        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (response.getStatus() == 1) {
                                    requestPostInfo(mPost);
                                }
                            }
                        });
                        buider.show();

                    }
                }
            });

        }
    }

    private void doBaoming() {
        // Sends request type 2 when the member is already signed up and 1 otherwise. The reply
        // appears in a dialog whose OK reloads the post on status 1.
        int type = 1;
        if (mPostInfo.getIsbaoming() == 1) {
            type = 2;
        }

        RQTBbsBaoming reqbean = new RQTBbsBaoming();
        reqbean.setMid(UserData.getInstance().getMid());
        reqbean.setPost(mPostInfo.getId());
        reqbean.setType(type);
        showProgress(null);

        HttpModel.getInstance().sendRequestByPost(reqbean, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    final Gson gson = new Gson();
                    final EResponse response = gson.fromJson(responseString, EResponse.class);

                    AlertDialog.Builder buider = new AlertDialog.Builder(PostInfoActivity.this);
                    buider.setTitle(R.string.dialog_alert);
                    buider.setMessage(response.getInfo());
                    buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (response.getStatus() == 1) {
                                requestPostInfo(mPost);
                            }
                        }
                    });
                    buider.show();

                }
            }
        });
    }

    /*
     * 发送回复
     */
    private void doSend() {
        String input = mInputBack.getText().toString();
        // Only an exactly empty input is rejected; whitespace-only text is sent as typed.
        if (input == null || input.equalsIgnoreCase("")) {
            showMessage("发送内容不得为空！");
        } else {
            Object ob = mInputBack.getTag();
            final int backPost;
            // No tag means a reply to the post itself, sent as back_post -1; a tag set by a reply
            // row names that reply.
            if (ob == null) {
                backPost = -1;
            } else {
                backPost = (int) ob;
            }

            RQTSendPostBack send = new RQTSendPostBack();
            send.setMid(UserData.getInstance().getMid());
            send.setPost(mPost.getId());
            send.setBack_post(backPost);
            send.setContent(input);
            showProgress(null);
            HttpModel.getInstance().sendRequestByPost(send, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        // Only status and info of the parsed response are read here.
                        RSPPostInfo response = gson.fromJson(responseString, RSPPostInfo.class);
                        if (response.getStatus() == 1) {
                            // On success the replies refresh without a progress dialog, and the
                            // reply target and text are cleared, so the next send goes to the post
                            // again. The result dialog shows either way.
                            updateBacks();
                            mInputBack.setTag(null);
                            mInputBack.setText("");
                        }

                        AlertDialog.Builder buider = new AlertDialog.Builder(PostInfoActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage(response.getInfo());
                        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        buider.show();
                    }
                }
            });
        }
    }

    /*
     * 更新留言
     */
    private void updateBacks() {
        RQTPostInfo request = new RQTPostInfo();
        request.setMid(UserData.getInstance().getMid());
        request.setPage(1);
        request.setPost(mPost.getId());

        HttpModel.getInstance().sendRequestByGet(request, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPPostInfo response = gson.fromJson(responseString, RSPPostInfo.class);
                    if (response.getStatus() == 1) {
                        mPostInfo = response;
                        mTvDescription.setText("阅读：" + mPostInfo.getReadcount() + "  回复：" + mPostInfo.getBackcount());
                        mBackAdapter.setBacks(mPostInfo.getBackList());
                        mBackAdapter.notifyDataSetChanged();
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    /*
     * 关注
     */
    private void doFocus() {
        if (mPostInfo == null) {
            showMessage("数据错误！");
        } else {
            RQTPostFocus focus = new RQTPostFocus();
            focus.setMid(UserData.getInstance().getMid());
            focus.setType(1);
            focus.setPost(mPostInfo.getId());
            showProgress(null);
            HttpModel.getInstance().sendRequestByPost(focus, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();
                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        EResponse response = gson.fromJson(responseString, EResponse.class);
                        if (response.getStatus() == 1) {
                            mBtnFocus.setVisibility(View.GONE);
                        }
                        AlertDialog.Builder buider = new AlertDialog.Builder(PostInfoActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage(response.getInfo());
                        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        });
                        buider.show();

                    }
                }
            });
        }
    }

    /*
     * 打赏
     */
    private void doShang(int shang) {
        RQTMemberShangSave memberShangSave = new RQTMemberShangSave();
        memberShangSave.setMid(UserData.getInstance().getMid());
        memberShangSave.setPost(mPost.getId());
        memberShangSave.setMoney(shang);
        showProgress(null);
        HttpModel.getInstance().sendRequestByPost(memberShangSave, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    final EResponse response = gson.fromJson(responseString, EResponse.class);
                    // Status 2 alone takes the else branch; 1 and every other value show info as a
                    // message. With status 2, the dialog's OK opens RechargeActivity.
                    if (response.getStatus() == 1 || response.getStatus() != 2) {
                        showMessage(response.getInfo());
                    } else {
                        AlertDialog.Builder buider = new AlertDialog.Builder(PostInfoActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage(response.getInfo());
                        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(PostInfoActivity.this, RechargeActivity.class);
                                startActivity(it);
                            }
                        });
                        buider.show();
                    }
                }
            }
        });
    }

    /*
     * 删除留言
     */
    private void delBack(int backId) {
        showProgress(null);
        RQTPostBackDel postBackDel = new RQTPostBackDel();
        postBackDel.setMid(UserData.getInstance().getMid());
        postBackDel.setBack_post(backId);
        HttpModel.getInstance().sendRequestByPost(postBackDel, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, EResponse.class);

                    if (response.getStatus() == 1) {
                        requestPostInfo(mPost);
                    }

                    showAlert(response.getInfo());
                }
            }
        });
    }

    /*
     * 删除帖子
     */
    private void delPost(int postId) {
        showProgress(null);
        RQTPostDel postDel = new RQTPostDel();
        postDel.setMid(UserData.getInstance().getMid());
        postDel.setPost(postId);
        HttpModel.getInstance().sendRequestByPost(postDel, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, EResponse.class);

                    if (response.getStatus() == 1) {
                        // setResult comes before finish so the result is delivered to the caller.
                        setResult(RESULT_OK);
                        showMessage(response.getInfo());
                        finish();
                    } else {
                        showAlert(response.getInfo());
                    }
                }
            }
        });
    }

    /*
     * 取消报名
     */
    private void cancelPost() {
        showProgress(null);
        RQTPostCancel postCancel = new RQTPostCancel();
        postCancel.setMid(UserData.getInstance().getMid());
        postCancel.setPost(mPostInfo.getId());
        HttpModel.getInstance().sendRequestByPost(postCancel, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, EResponse.class);

                    if (response.getStatus() == 1) {
                        setResult(RESULT_OK);
                        showMessage(response.getInfo());
                        finish();
                    } else {
                        showAlert(response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * A dialog with only an OK button, which does nothing beyond closing it.
     */
    private void showAlert(String message) {
        AlertDialog.Builder buider = new AlertDialog.Builder(this);
        buider.setTitle(R.string.dialog_alert);
        buider.setMessage(message);
        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        buider.show();
    }

    /**
     * Lists the post's image paths. setImages keeps the given list itself, so callers follow it
     * with notifyDataSetChanged, as setViewData does.
     */
    public class ImagesListAdapter extends BaseAdapter {

        private ArrayList<String> mImages;
        private LayoutInflater mInflater;

        public ImagesListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setImages(ArrayList<String> images) {
            this.mImages = images;
        }

        @Override
        public int getCount() {
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public String getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row gets its holder stored in its tag, and a reused row
            // takes the holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_image, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String image = mImages.get(position);

            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + image));
            // The full image URL is kept in the tag and the listener is set on every bind, so a
            // recycled row opens its current image in ImageLargeActivity, not the one it showed
            // before.
            holder.mIvImage.setTag(AppEnvironment.host + image);
            holder.mIvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    Intent it = new Intent(PostInfoActivity.this, ImageLargeActivity.class);
                    it.putExtra("image", url);
                    startActivity(it);
                }
            });
            return convertView;
        }

        /**
         * Construction fills mIvImage once per inflated row.
         */
        class ViewHolder {
            @Bind(R.id.iv_image)
            SimpleDraweeView mIvImage;//图片

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Renders replies and, through nested instances of itself, their sub-replies. As an inner
     * class, every level reaches the activity's input box and delBack.
     */
    public class BacksListAdapter extends BaseAdapter {

        private ArrayList<BBSBack> mBacks;
        private LayoutInflater mInflater;

        public BacksListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setBacks(ArrayList<BBSBack> backs) {
            this.mBacks = backs;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before setBacks is
            // called.
            return mBacks == null ? 0 : mBacks.size();
        }

        @Override
        public BBSBack getItem(int position) {
            return mBacks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_back, parent, false);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // back is final so the avatar, reply and delete listeners below capture this row's
            // reply.
            final BBSBack back = mBacks.get(position);
            holder.mIvHead.setImageURI(Uri.parse(AppEnvironment.host + back.getHead()));

            holder.mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PostInfoActivity.this, MemberDetailActivity.class);
                    intent.putExtra("friend_id", back.getMemberid());
                    startActivity(intent);
                }
            });
            holder.mTvNick.setText(back.getNick());
            holder.mTvDate.setText(back.getTime());
            holder.mTvContent.setText(back.getContent());
            // A positive floor shows as, for example, "3楼"; 0 or less hides the floor label.
            if (back.getFloor() > 0) {
                holder.mTvFloor.setVisibility(View.VISIBLE);
                holder.mTvFloor.setText(back.getFloor() + "楼");
            } else {
                holder.mTvFloor.setVisibility(View.GONE);
            }

            // Sub-replies get a fresh nested adapter on each bind, so nesting goes as deep as the
            // backList data does; rows without sub-replies hide the nested list.
            if (back.getBackList() != null && back.getBackList().size() > 0) {
                holder.mLvSubBacks.setVisibility(View.VISIBLE);

                BacksListAdapter adapter = new BacksListAdapter(PostInfoActivity.this);
                holder.mLvSubBacks.setAdapter(adapter);
                adapter.setBacks(back.getBackList());
                adapter.notifyDataSetChanged();
            } else {
                holder.mLvSubBacks.setVisibility(View.GONE);
            }

            // Tapping reply copies this reply's id into mInputBack's tag and sets the hint to its
            // nick, so the next doSend answers this reply.
            holder.mTvBack.setTag(back.getId());
            holder.mTvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputBack.setTag(v.getTag());
                    mInputBack.setHint("回复：" + back.getNick());
                    mInputBack.requestFocus();
                }
            });
            // isedit 1 shows delete; the id travels through the view tag and a confirm dialog to
            // delBack.
            if (back.getIsedit() == 1) {
                holder.mTvDelete.setVisibility(View.VISIBLE);
                holder.mTvDelete.setTag(back.getId());
                holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int backId = (int) v.getTag();
                        AlertDialog.Builder buider = new AlertDialog.Builder(PostInfoActivity.this);
                        buider.setTitle(R.string.dialog_alert);
                        buider.setMessage("确定要删除吗？");
                        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                delBack(backId);
                            }
                        });
                        buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        buider.show();
                    }
                });
            } else {
                holder.mTvDelete.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds one reply row's views, filled by the binder when constructed.
         */
        class ViewHolder {
            @Bind(R.id.iv_head)
            SimpleDraweeView mIvHead;//用户头像
            @Bind(R.id.tv_floor)
            TextView mTvFloor;//层
            @Bind(R.id.tv_nick)
            TextView mTvNick;//昵称
            @Bind(R.id.tv_date)
            TextView mTvDate;//时间
            @Bind(R.id.tv_back)
            TextView mTvBack;//回复
            @Bind(R.id.tv_delete)
            TextView mTvDelete;//删除
            @Bind(R.id.tv_content)
            TextView mTvContent;//内容
            @Bind(R.id.lv_sub_backs)
            MyListView mLvSubBacks;//子留言回复列表

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
