/*
 * Shows a circles screen with two tabs flipped by mViewFlipper: a circle tab with hot items, menu
 * shortcuts and a paged top list, and a followed tab whose inner flipper switches among followed
 * posts, followed members and the user's own posts. Each paged list keeps a request bean holding
 * its page, a total page count from the last reply, and a flag that tells the shared reply handler
 * whether to append or replace and whether to roll the page back on failure. Requests go through
 * HttpModel; every callback parses JSON with Gson, acts only on status 1 and otherwise shows the
 * returned info. Each successful reply also sets four red-dot labels from its new-item counters.
 * Setup runs once, on first view creation, and swipe refresh and onStart reload the circle tab
 * through a delayed Handler message.
 */
package com.jalvilio.elibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.MemberDetailActivity;
import com.jalvilio.elibrary.activity.PostInfoActivity;
import com.jalvilio.elibrary.activity.PostSearchActivity;
import com.jalvilio.elibrary.activity.PostsActivity;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTCircle;
import com.jalvilio.elibrary.bean.RQTMemberFocus;
import com.jalvilio.elibrary.bean.RQTMemberFocusList;
import com.jalvilio.elibrary.bean.RQTPostFocus;
import com.jalvilio.elibrary.bean.RQTPosts;
import com.jalvilio.elibrary.bean.RSPCircle;
import com.jalvilio.elibrary.bean.RSPMemberFocusList;
import com.jalvilio.elibrary.bean.RSPPosts;
import com.jalvilio.elibrary.classes.BBSHot;
import com.jalvilio.elibrary.classes.BBSMenu;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.classes.MemberFocus;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.FocusListAdapter;
import com.jalvilio.elibrary.view.PostListAdapter;
import com.jalvilio.elibrary.view.PullToRefreshView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.Date;

import net.tuofang.utils.UiUtil;

/**
 * Acts as the item click listener for the top list, the my-post list and, when isHeng() is true,
 * the four grids, and as the long-click listener for the followed-member list. Both callbacks
 * choose what to do from the parent's view id.
 */
public class CirclesFragment extends BaseCacheFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Fields marked Bind are filled by ButterKnife.bind in onFirstViewCreated and set back to null
     * by ButterKnife.unbind in onDestroy. Code that reaches them before the first view creation,
     * or after destroy, finds null.
     */
    @Bind(R.id.btn_right)
    Button mBtnRight;

    @Bind(R.id.rb_circle)
    RadioButton mRbCircle;
    @Bind(R.id.rb_followed)
    RadioButton mRbFollowed;

    @Bind(R.id.tv_hot_more)
    TextView mTvHotMore;
    @Bind(R.id.container_hot)
    LinearLayout mContainerHot;
    @Bind(R.id.container_menus)
    LinearLayout mContainerMenus;
    @Bind(R.id.lv_tops)
    ListView mLvTops;

    @Bind(R.id.view_refresh)
    SwipeRefreshLayout mViewRefresh;

    @Bind(R.id.view_flipper)
    ViewFlipper mViewFlipper;
    @Bind(R.id.rb_followed_post)
    RadioButton mRbFollowedPost;
    @Bind(R.id.rb_followed_friend)
    RadioButton mRbFollowedFriend;
    /**
     * Both swipe lists share the one-item slide menu built in initView; its button 0 asks whether
     * to unfollow the row.
     */
    @Bind(R.id.lv_followed_post)
    SlideAndDragListView mLvFollowedPost;
    @Bind(R.id.view_refresh_2)
    PullToRefreshView mViewRefresh2;
    @Bind(R.id.lv_followed_friend)
    SlideAndDragListView mLvFollowedFriend;
    @Bind(R.id.view_refresh_3)
    PullToRefreshView mViewRefresh3;

    @Bind(R.id.view_flipper_1)
    ViewFlipper mViewFlipper1;
    @Bind(R.id.rb_my_post)
    RadioButton mRbMyPost;
    @Bind(R.id.lv_my_post)
    ListView mLvMyPost;
    @Bind(R.id.view_refresh_4)
    PullToRefreshView mViewRefresh4;

    /**
     * Red-dot labels. Each is shown when its counter in the latest successful circle, post or
     * member reply is above zero, and hidden otherwise.
     */
    @Bind(R.id.tv_red)
    TextView mTvRed;
    @Bind(R.id.tv_red1)
    TextView mTvRed1;
    @Bind(R.id.tv_red2)
    TextView mTvRed2;
    @Bind(R.id.tv_red3)
    TextView mTvRed3;
    /**
     * Not bound by ButterKnife. These are found by id only when isHeng() is true and stay null
     * otherwise, so every use sits behind the same check.
     */
    GridView mGvTops;
    GridView mGvFollowPost;
    GridView mGvFollowFriend;
    GridView mGvMyPost;
    @Bind(R.id.tv_more_hot)
    TextView tv_more_hot;


    /**
     * mAdapterTop feeds the top list. Each adapter is shared between a list and, under isHeng(),
     * the grid for the same data, so one load fills both.
     */
    private PostListAdapter mAdapterTop;
    private PostListAdapter mAdapterFocusPosts;
    private FocusListAdapter mAdapterFocusFriends;
    private PostListAdapter mAdapterMyPost;

    /**
     * Paging state for each list: suffix FP for followed posts, FF for followed members, MP for my
     * posts, and no suffix for the circle top list. A total of 0 means no successful reply yet, so
     * the load-more checks treat the list as fully loaded until the first success.
     */
    private RQTPosts mRQTFocusPosts;
    private boolean isFirstCheckFocus = true;
    private int mTotalPageFP = 0;
    /**
     * True while the request in flight is a next-page load. The reply handler then appends rather
     * than replaces, and on failure steps the page back down.
     */
    private boolean isLoadFP = false;

    private RQTMemberFocusList mRQTFocusFriends;
    private boolean isFirstCheckFriend = true;
    private int mTotalPageFF = 0;
    private boolean isLoadFF = false;

    private RQTPosts mRQTMyPosts;
    private int mTotalPageMP = 0;
    private boolean isLoadMP = false;
    /**
     * The circle tab's bean, total and flag. The tv_more_hot label and the Handler reload drive
     * them.
     */
    private RQTCircle circleReqBean;
    private int mTotalPage = 0;
    private boolean isLoad = false;

    /**
     * All one-time setup lives in the IFirstViewCreated callback rather than in this method, and
     * the order of steps inside that callback matters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = setContentView(inflater, container, R.layout.fragment_circles,
                new IFirstViewCreated() {
                    @Override
                    public void onFirstViewCreated(View view) {
                        // Binding must come first, because initView and the request setup below
                        // read the bound fields.
                        ButterKnife.bind(getFragmentContext(), view);

                        // Grids are looked up only under isHeng(). initView later uses them under
                        // the same check, so the two checks must agree or initView meets a null
                        // grid.
                        if (isHeng()) {
                            mGvTops = (GridView) view.findViewById(R.id.gv_tops);
                            mGvFollowPost = (GridView) view.findViewById(R.id.gv_followed_post);
                            mGvFollowFriend = (GridView) view.findViewById(R.id.gv_followed_friend);
                            mGvMyPost = (GridView) view.findViewById(R.id.gv_my_post);
                        }

                        // initView runs before the request beans exist. This works because its
                        // listeners read the beans only when a tab is picked, a label is tapped or
                        // a list is pulled, all after this callback returns.
                        initView();

                        // Each paged list keeps its own request bean. Its page starts at 1 and is
                        // reset to 1 whenever the list is reloaded. Each request takes the mid
                        // from UserData when it is sent, so a later login counts.
                        mRQTFocusPosts = new RQTPosts();
                        mRQTFocusPosts.setMid(UserData.getInstance().getMid());
                        mRQTFocusPosts.setIsfocus(1);
                        mRQTFocusPosts.setPage(1);

                        mRQTFocusFriends = new RQTMemberFocusList();
                        mRQTFocusFriends.setMid(UserData.getInstance().getMid());
                        mRQTFocusFriends.setPage(1);

                        mRQTMyPosts = new RQTPosts();
                        mRQTMyPosts.setMid(UserData.getInstance().getMid());
                        mRQTMyPosts.setIsmy(1);
                        mRQTMyPosts.setPage(1);

                        circleReqBean = new RQTCircle();
                        circleReqBean.setMid(UserData.getInstance().getMid());
                        circleReqBean.setPage(1);
                        // First circle load, at page 1 with isLoad still false, so the reply
                        // replaces the top list.
                        requestCircle();
                    }
                });

        return view;
    }
    /**
     * Acts only on message code 22 and ignores any other code. onStart and the swipe refresh
     * listener both post it with a 500 ms delay, and it resets the circle tab to page 1 and
     * requests it again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    // 下拉刷新要做的工作
                    circleReqBean.setPage(1);
                    // With isLoad false the reply replaces the top list, and a failure leaves the
                    // page at 1 instead of stepping it back.
                    isLoad = false;
                    requestCircle();
                    // The swipe spinner stops as soon as the request is sent, not when the reply
                    // arrives; the progress that requestCircle shows covers the wait.
                    mViewRefresh.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Every start schedules a page-1 reload of the circle tab half a second later. On the
        // first start this comes on top of the request already sent during view creation.
        mHandler.sendEmptyMessageDelayed(22, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a delayed reload from running after the views are
        // unbound on the next line.
        mHandler.removeCallbacksAndMessages(null);
        // Clears the bound fields only; the hand-found grids keep their references.
        ButterKnife.unbind(this);
    }

    private void initView() {

        // Loads the next circle page while page < mTotalPage. Example: page 1 of total 3 → page 2
        // is requested with isLoad true, so the reply is appended. At page 3 a tap instead hides
        // the label and shows a message. Before the first reply mTotalPage is 0, so a tap only
        // hides the label.
        tv_more_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (circleReqBean.getPage() < mTotalPage) {
                    int page = circleReqBean.getPage() + 1;
                    circleReqBean.setPage(page);
                    isLoad = true;
                    requestCircle();
                } else {
                    tv_more_hot.setVisibility(View.GONE);
                    showMessage("已经全部加载完成");
                }

            }
        });
        // The circle tab is selected at start. Its listener is attached afterwards, so this call
        // does not fire it.
        mRbCircle.setChecked(true);
        mRbCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewFlipper.setDisplayedChild(0);
                }
            }
        });
        // Every switch to the followed tab reloads followed posts from page 1 and replaces the
        // list, so rows added by earlier load-more calls are dropped.
        mRbFollowed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewFlipper.setDisplayedChild(1);
                    mRQTFocusPosts.setPage(1);
                    isLoadFP = false;
                    requestFocusPost();
                }
            }
        });

        mAdapterTop = new PostListAdapter(getActivityContext());


        mLvTops.setAdapter(mAdapterTop);
        mLvTops.setOnItemClickListener(this);

        mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessageDelayed(22, 500);
            }
        });

        // Switching back to followed posts only flips the view and shows what the last
        // followed-tab load left. The member and my-post buttons instead reload from page 1.
        mRbFollowedPost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewFlipper1.setDisplayedChild(0);
                }
            }
        });
        mRbFollowedFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewFlipper1.setDisplayedChild(1);
                    mRQTFocusFriends.setPage(1);
                    isLoadFF = false;
                    requestFocusMember();
                }
            }
        });
        mRbMyPost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewFlipper1.setDisplayedChild(2);
                    mRQTMyPosts.setPage(1);
                    isLoadMP = false;
                    requestMyPosts();
                }
            }
        });

        // One Menu instance is given to both swipe lists, so an item added to it appears on both.
        MenuItem item;
        Menu menu;
        menu = new Menu(true, true, 0);
        // direction -1: menu slides in from the right side
        item = new MenuItem.Builder()
                .setWidth(90)
                .setBackground(new ColorDrawable(Color.RED))
                .setText("删除")
                .setDirection(MenuItem.DIRECTION_RIGHT)
                .setTextColor(Color.WHITE)
                .setTextSize(18)
                .build();
        menu.addItem(item);
        mAdapterFocusPosts = new PostListAdapter(getActivityContext());

        mLvFollowedPost.setMenu(menu);
        mLvFollowedPost.setAdapter(mAdapterFocusPosts);
        // Opens the detail page with the whole BBSPost for the tapped row under the extra "post".
        mLvFollowedPost.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                BBSPost post = mAdapterFocusPosts.getItem(position);

                Intent it = new Intent(getActivityContext(),
                        PostInfoActivity.class);
                it.putExtra("post", post);
                startActivity(it);
            }
        });
        // Only button 0 of the right-side menu does anything: it opens the unfollow confirmation
        // for the post at itemPosition, and its return value of 1 tells the list to close the row.
        // Any other button or direction returns 0.
        mLvFollowedPost.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                switch (direction) {
                    case MenuItem.DIRECTION_RIGHT:
                        switch (buttonPosition) {
                            case 0:
                                unFocus(0, itemPosition);
                                // scroll the item back
                                return 1;
                        }
                }
                // do nothing
                return 0;
            }
        });

        mAdapterFocusFriends = new FocusListAdapter(getActivityContext());

        mLvFollowedFriend.setMenu(menu);
        mLvFollowedFriend.setAdapter(mAdapterFocusFriends);
        mLvFollowedFriend.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                MemberFocus focus = mAdapterFocusFriends.getItem(position);
                Intent intent = new Intent(getActivityContext(), MemberDetailActivity.class);
                intent.putExtra("friend_id", focus.getId());
                startActivity(intent);
            }
        });
        // Same handling as the post menu, but with type 1, so confirming unfollows a member
        // instead of a post.
        mLvFollowedFriend.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                switch (direction) {
                    case MenuItem.DIRECTION_RIGHT:
                        switch (buttonPosition) {
                            case 0:
                                unFocus(1, itemPosition);
                                // scroll the item back
                                return 1;
                        }
                }
                // do nothing
                return 0;
            }
        });
        // A long press on a member row opens the same confirmation as the swipe menu.
        // onItemLongClick returns false, so the list sees the press as not consumed.
        mLvFollowedFriend.setOnItemLongClickListener(this);

        mAdapterMyPost = new PostListAdapter(getActivityContext());

        mLvMyPost.setAdapter(mAdapterMyPost);
        mLvMyPost.setOnItemClickListener(this);

        // Footer pull on followed posts uses the same next-page rule as the circle tab. When the
        // last page is already shown, the footer is closed here, because no request will run to
        // close it.
        mViewRefresh2.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                if (mRQTFocusPosts.getPage() < mTotalPageFP) {
                    int page = mRQTFocusPosts.getPage() + 1;
                    mRQTFocusPosts.setPage(page);
                    isLoadFP = true;
                    requestFocusPost();
                } else {
                    mViewRefresh2.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });

        // Same rule for followed members, with their own bean, total and flag.
        mViewRefresh3.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                if (mRQTFocusFriends.getPage() < mTotalPageFF) {
                    int page = mRQTFocusFriends.getPage() + 1;
                    mRQTFocusFriends.setPage(page);
                    isLoadFF = true;
                    requestFocusMember();
                } else {
                    mViewRefresh3.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });

        // Same rule for my posts, with their own bean, total and flag.
        mViewRefresh4.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                if (mRQTMyPosts.getPage() < mTotalPageMP) {
                    int page = mRQTMyPosts.getPage() + 1;
                    mRQTMyPosts.setPage(page);
                    isLoadMP = true;
                    requestMyPosts();
                } else {
                    mViewRefresh4.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });

        // Grids reuse the list adapters, so a load-more on a list also fills its grid. Grid clicks
        // go to onItemClick, which tells them apart by id.
        if (isHeng()) {
            mGvTops.setAdapter(mAdapterTop);
            mGvTops.setOnItemClickListener(this);

            mGvFollowPost.setAdapter(mAdapterFocusPosts);
            mGvFollowPost.setOnItemClickListener(this);

            mGvFollowFriend.setAdapter(mAdapterFocusFriends);
            mGvFollowFriend.setOnItemClickListener(this);

            mGvMyPost.setAdapter(mAdapterMyPost);
            mGvMyPost.setOnItemClickListener(this);
        }
    }
    /**
     * Sets the current mid before each send, so the bean follows a later login. On success it
     * redraws the hot items, menus and badges, appends or replaces the top list by isLoad, and
     * stores the total for tv_more_hot. On a null response or a status other than 1, a next-page
     * load steps the page back. Example: page 2 requested, request fails → page returns to 1, and
     * the next tap asks for page 2 again.
     */
    private void requestCircle() {
        circleReqBean.setMid(UserData.getInstance().getMid());
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(circleReqBean,new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();

                if (responseString == null) {
                    showMessage(error);
                    if (isLoad) {
                        circleReqBean.setPage(circleReqBean.getPage() - 1);
                    }
                } else {
                    // 解析
                    Gson gson = new Gson();
                    RSPCircle response = gson
                            .fromJson(responseString, RSPCircle.class);

                    // setViewData rebuilds the hot and menu rows from this reply on every success,
                    // next-page loads included.
                    if (response.getStatus() == 1) {
                        setViewData(response);

                        if (isLoad) {
                            mAdapterTop.addPosts(response.getTopList());
                        } else {
                            mAdapterTop.setPosts(response.getTopList());
                        }

                        mAdapterTop.notifyDataSetChanged();

                        mTotalPage = response.getTotalpage();

                        // The label follows the reply: page 1 of total 1 hides it, and page 1 of
                        // total 2 shows it.
                        if (circleReqBean.getPage() < mTotalPage) {
                            tv_more_hot.setVisibility(View.VISIBLE);

                        } else {
                            tv_more_hot.setVisibility(View.GONE);

                        }

                    } else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            circleReqBean.setPage(circleReqBean.getPage() - 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Both containers are emptied first so repeated replies do not stack rows. Each row carries
     * its item as the view tag, and the click handler reads the item back from the tag.
     */
    private void setViewData(RSPCircle circle) {
        mContainerHot.removeAllViews();
        if (circle.getHotList() != null) {
            for (BBSHot hot : circle.getHotList()) {
                View v = LayoutInflater.from(getActivityContext()).inflate(
                        R.layout.item_post_hot, null);
                SimpleDraweeView ivImage = (SimpleDraweeView) v.findViewById(R.id.iv_image);
                // The image URI is AppEnvironment.host joined directly to the logo path, with no
                // separator added.
                ivImage.setImageURI(Uri.parse(AppEnvironment.host + hot.getLogo()));

                TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                tvName.setText(hot.getTitle());
                v.setTag(hot);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BBSHot hot = (BBSHot) v.getTag();
                        // A hot item becomes a minimal BBSPost with id, logo, title and ishot set
                        // to 1 before it is passed to the detail page.
                        BBSPost post = new BBSPost();
                        post.setId(hot.getId());
                        post.setLogo(hot.getLogo());
                        post.setTitle(hot.getTitle());
                        post.setIshot(1);

                        Intent it = new Intent(getActivityContext(),
                                PostInfoActivity.class);
                        it.putExtra("post", post);
                        startActivity(it);

                    }
                });
                // Default width is 90 dp with 5 dp margins. Under isHeng() both are replaced by
                // values from dimension resources.
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        UiUtil.dp2px(getResources().getDisplayMetrics().density,90), ViewGroup.LayoutParams.WRAP_CONTENT);
                if(isHeng()) {
                    layoutParam = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.image_hot_post_width_height), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParam.setMargins(
                        UiUtil.dp2px(getResources().getDisplayMetrics().density,5),
                        UiUtil.dp2px(getResources().getDisplayMetrics().density,5),
                        UiUtil.dp2px(getResources().getDisplayMetrics().density,5),
                        UiUtil.dp2px(getResources().getDisplayMetrics().density,5));
                if(isHeng()) {
                    int marginvalue = (int) getResources().getDimension(R.dimen.info_margin_dp_10);
                    layoutParam.setMargins(marginvalue,marginvalue,marginvalue,marginvalue);
                }
                mContainerHot.addView(v, layoutParam);
            }
        }
        mContainerMenus.removeAllViews();
        if (circle.getMenuList() != null && !circle.getMenuList().isEmpty()) {

            // Splits the leftover width evenly into side margins. With n menus there are 2n
            // margins, since (n-1)*2+2 = 2n, and each item is counted as 90 raw pixels. Example:
            // 1080 px wide with 4 menus → (1080 - 360) / 8 = 90 px per side. The list is known to
            // be non-empty here, so the divisor is at least 2.
            int marginwidth=(getResources().getDisplayMetrics().widthPixels-circle.getMenuList().size()*90)/((circle.getMenuList().size()-1)*2+2);
            for (BBSMenu menu : circle.getMenuList()) {
                View v = LayoutInflater.from(getActivityContext()).inflate(
                        R.layout.item_bbs_menu, null);
                SimpleDraweeView ivImage = (SimpleDraweeView) v.findViewById(R.id.iv_image);
                ivImage.setImageURI(Uri.parse(AppEnvironment.host + menu.getLogo()));
                TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                tvName.setText(menu.getTitle());
                v.setTag(menu);
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BBSMenu menu = (BBSMenu) v.getTag();
                        Intent it = new Intent(getActivityContext(),
                                PostsActivity.class);
                        // Passes post_type 4 and the tapped menu; the hot-more label's click
                        // passes post_type 1 instead.
                        it.putExtra("post_type",4);
                        it.putExtra("menu", menu);
                        startActivity(it);
                    }
                });

                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParam.setMargins(marginwidth, UiUtil.dp2px(getResources().getDisplayMetrics().density,10), marginwidth, UiUtil.dp2px(getResources().getDisplayMetrics().density,10));
                if(isHeng()) {
                    int marginvalue = (int) getResources().getDimension(R.dimen.info_margin_dp_15);
                    layoutParam.setMargins(marginwidth,marginvalue,marginwidth,marginvalue);
                }
                mContainerMenus.addView(v, layoutParam);
            }
        }

        // Badges are set from the circle reply's counters. Each list request below sets them again
        // from its own reply, so the latest successful reply decides them.
        if (circle.getCount_new() > 0) {
            mTvRed.setVisibility(View.VISIBLE);
        } else {
            mTvRed.setVisibility(View.GONE);
        }
        if (circle.getCount_new_post() > 0) {
            mTvRed1.setVisibility(View.VISIBLE);
        } else {
            mTvRed1.setVisibility(View.GONE);
        }
        if (circle.getCount_new_member() > 0) {
            mTvRed2.setVisibility(View.VISIBLE);
        } else {
            mTvRed2.setVisibility(View.GONE);
        }
        if (circle.getCount_new_myself() > 0) {
            mTvRed3.setVisibility(View.VISIBLE);
        } else {
            mTvRed3.setVisibility(View.GONE);
        }
    }
    /**
     * Same flow as requestCircle, for followed posts. A failed next-page load steps the page back
     * and closes the footer in both failure branches. A success appends or replaces the list,
     * stores mTotalPageFP and refreshes the badges.
     */
    private void requestFocusPost() {
        mRQTFocusPosts.setMid(UserData.getInstance().getMid());
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTFocusPosts,new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();

                if (responseString == null) {
                    showMessage(error);
                    if (isLoadFP) {
                        mRQTFocusPosts.setPage(mRQTFocusPosts.getPage() - 1);
                        mViewRefresh2.onFooterRefreshComplete();
                    }
                } else {
                    // 解析
                    Gson gson = new Gson();
                    RSPPosts response = gson
                            .fromJson(responseString, RSPPosts.class);

                    if (response.getStatus() == 1) {
                        if (isLoadFP) {
                            mAdapterFocusPosts.addPosts(response.getList());
                        } else {
                            mAdapterFocusPosts.setPosts(response.getList());
                        }

                        mAdapterFocusPosts.notifyDataSetChanged();

                        mTotalPageFP = response.getTotalpage();

                        if (response.getCount_new() > 0) {
                            mTvRed.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed.setVisibility(View.GONE);
                        }
                        if (response.getCount_new_post() > 0) {
                            mTvRed1.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed1.setVisibility(View.GONE);
                        }
                        if (response.getCount_new_member() > 0) {
                            mTvRed2.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed2.setVisibility(View.GONE);
                        }
                        if (response.getCount_new_myself() > 0) {
                            mTvRed3.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed3.setVisibility(View.GONE);
                        }

                    } else {
                        showMessage(response.getInfo());
                        if (isLoadFP) {
                            mRQTFocusPosts.setPage(mRQTFocusPosts.getPage() - 1);
                        }
                    }
                    // After any parsed reply, successful or not, the footer is closed for
                    // next-page loads, the header is always closed, and the last-updated text is
                    // stamped with the local time. A null response skips the header and the stamp.
                    if (isLoadFP) {
                        mViewRefresh2.onFooterRefreshComplete();
                    }
                    mViewRefresh2.onHeaderRefreshComplete();

                    mViewRefresh2.setLastUpdated("最后更新："
                            + new Date().toLocaleString());
                }
            }
        });
    }

    /**
     * Same flow as requestFocusPost, for followed members, using the FF state and mViewRefresh3.
     * It does not close the header or stamp an update time.
     */
    private void requestFocusMember() {
        mRQTFocusFriends.setMid(UserData.getInstance().getMid());
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTFocusFriends,new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();

                if (responseString == null) {
                    showMessage(error);
                    if (isLoadFF) {
                        mRQTFocusFriends.setPage(mRQTFocusFriends.getPage() - 1);
                        mViewRefresh3.onFooterRefreshComplete();
                    }
                } else {
                    // 解析
                    Gson gson = new Gson();
                    RSPMemberFocusList response = gson.fromJson(responseString,
                            RSPMemberFocusList.class);

                    if (response.getStatus() == 1) {
                        if (isLoadFF) {
                            mAdapterFocusFriends.addFocuses(response.getList());
                        } else {
                            mAdapterFocusFriends.setFocuses(response.getList());
                        }

                        mAdapterFocusFriends.notifyDataSetChanged();

                        mTotalPageFF = response.getTotalpage();
                        if (response.getCount_new() > 0) {
                            mTvRed.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed.setVisibility(View.GONE);
                        }
                        if (response.getCount_new_post() > 0) {
                            mTvRed1.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed1.setVisibility(View.GONE);
                        }
                        if (response.getCount_new_member() > 0) {
                            mTvRed2.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed2.setVisibility(View.GONE);
                        }
                        if (response.getCount_new_myself() > 0) {
                            mTvRed3.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed3.setVisibility(View.GONE);
                        }

                    } else {
                        showMessage(response.getInfo());
                        if (isLoadFF) {
                            mRQTFocusFriends.setPage(mRQTFocusFriends.getPage() - 1);
                        }
                    }
                    if (isLoadFF) {
                        mViewRefresh3.onFooterRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Same flow again, for the user's own posts, using the MP state and mViewRefresh4. The bean
     * keeps ismy at 1 from its creation.
     */
    private void requestMyPosts() {
        mRQTMyPosts.setMid(UserData.getInstance().getMid());
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTMyPosts,new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();

                if (responseString == null) {
                    showMessage(error);
                    if (isLoadMP) {
                        mRQTMyPosts.setPage(mRQTMyPosts.getPage() - 1);
                        mViewRefresh4.onFooterRefreshComplete();
                    }
                } else {
                    // 解析
                    Gson gson = new Gson();
                    RSPPosts response = gson
                            .fromJson(responseString, RSPPosts.class);

                    if (response.getStatus() == 1) {
                        if (isLoadMP) {
                            mAdapterMyPost.addPosts(response.getList());
                        } else {
                            mAdapterMyPost.setPosts(response.getList());
                        }

                        mAdapterMyPost.notifyDataSetChanged();

                        mTotalPageMP = response.getTotalpage();

                        if (response.getCount_new() > 0) {
                            mTvRed.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed.setVisibility(View.GONE);
                        }
                        if (response.getCount_new_post() > 0) {
                            mTvRed1.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed1.setVisibility(View.GONE);
                        }
                        if (response.getCount_new_member() > 0) {
                            mTvRed2.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed2.setVisibility(View.GONE);
                        }
                        if (response.getCount_new_myself() > 0) {
                            mTvRed3.setVisibility(View.VISIBLE);
                        } else {
                            mTvRed3.setVisibility(View.GONE);
                        }

                    } else {
                        showMessage(response.getInfo());
                        if (isLoadMP) {
                            mRQTMyPosts.setPage(mRQTMyPosts.getPage() - 1);
                        }
                    }
                    if (isLoadMP) {
                        mViewRefresh4.onFooterRefreshComplete();
                    }


                }
            }
        });
    }

    /**
     * Handles the two views given click forwarding at bind time. The hot-more label opens the post
     * list with post_type 1, and the right button opens post search.
     */
    @OnClick({R.id.tv_hot_more, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hot_more:
                Intent it = new Intent(getActivityContext(),
                        PostsActivity.class);
                it.putExtra("post_type",1);
                startActivity(it);
                break;
            case R.id.btn_right:
                Intent it1 = new Intent(getActivityContext(),
                        PostSearchActivity.class);
                startActivity(it1);
                break;
        }
    }

    /**
     * Finds the clicked item in the adapter behind the parent's id and opens its detail page. Grid
     * ids are checked only under isHeng(); the list ids are checked after that in every case. The
     * two followed lists do not come here, because they use their own item-click listeners.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


        if(isHeng()) {
            if (parent.getId() == R.id.gv_tops) {
                BBSPost post = mAdapterTop.getItem(position);

                Intent it = new Intent(getActivityContext(),
                        PostInfoActivity.class);
                it.putExtra("post", post);
                startActivity(it);
            } else if (parent.getId() == R.id.gv_followed_post) {
                BBSPost post = mAdapterFocusPosts.getItem(position);

                Intent it = new Intent(getActivityContext(),
                        PostInfoActivity.class);
                it.putExtra("post", post);
                startActivity(it);
            } else if (parent.getId() == R.id.gv_followed_friend) {
                MemberFocus focus = mAdapterFocusFriends.getItem(position);
                Intent intent = new Intent(getActivityContext(), MemberDetailActivity.class);
                intent.putExtra("friend_id", focus.getId());
                startActivity(intent);
            } else if (parent.getId() == R.id.gv_my_post) {
                BBSPost post = mAdapterMyPost.getItem(position);

                Intent it = new Intent(getActivityContext(),
                        PostInfoActivity.class);
                it.putExtra("post", post);
                startActivity(it);
            }
        }
        if (parent.getId() == R.id.lv_tops) {
            BBSPost post = mAdapterTop.getItem(position);

            Intent it = new Intent(getActivityContext(),
                    PostInfoActivity.class);
            it.putExtra("post", post);
            startActivity(it);
        }else if (parent.getId() == R.id.lv_my_post) {
            BBSPost post = mAdapterMyPost.getItem(position);

            Intent it = new Intent(getActivityContext(),
                    PostInfoActivity.class);
            it.putExtra("post", post);
            startActivity(it);
        }

    }

    /**
     * Type 0 is for the followed-post list and type 1 for the followed-member list. Only the
     * member list registers this listener in initView.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (parent.getId() == R.id.lv_followed_post) {
            unFocus(0, position);
        } else if (parent.getId() == R.id.lv_followed_friend) {
            unFocus(1, position);
        }
        return false;
    }

    /**
     * Asks for confirmation first; only the OK button sends a request, with type choosing post (0)
     * or member (1). Cancel only closes the dialog.
     */
    private void unFocus(final int type, final int position) {
        AlertDialog.Builder buider = new AlertDialog.Builder(getActivityContext());
        buider.setTitle(R.string.dialog_alert);
        buider.setMessage("确定要取消关注吗？");
        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 0) {
                    unFocusPost(position);
                } else if (type == 1) {
                    unFocusMember(position);
                }
            }
        });
        buider.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        buider.show();
    }

    /**
     * Reads the post at position when called, and sends a POST with type 2 for the current mid.
     * Only on status 1 does it remove the row, by the same index captured before the request
     * rather than by id.
     */
    private void unFocusPost(final int position) {
        showProgress(null);
        BBSPost post = mAdapterFocusPosts.getItem(position);
        RQTPostFocus postFocus = new RQTPostFocus();
        postFocus.setMid(UserData.getInstance().getMid());
        postFocus.setPost(post.getId());
        postFocus.setType(2);
        HttpModel.getInstance().sendRequestByPost(postFocus,new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();

                if (responseString == null) {
                    showMessage(error);
                } else {
                    // 解析
                    Gson gson = new Gson();
                    EResponse response = gson
                            .fromJson(responseString, EResponse.class);

                    if (response.getStatus() == 1) {


                        mAdapterFocusPosts.removeItem(position);
                        mAdapterFocusPosts.notifyDataSetChanged();
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * Same as unFocusPost, for members: the friend id comes from the row, the type is 2, and the
     * row is removed by the same index on status 1.
     */
    private void unFocusMember(final int position) {
        showProgress(null);
        MemberFocus focus = mAdapterFocusFriends.getItem(position);
        RQTMemberFocus memberFocus = new RQTMemberFocus();
        memberFocus.setMid(UserData.getInstance().getMid());
        memberFocus.setFriend(focus.getId());
        memberFocus.setType(2);
        HttpModel.getInstance().sendRequestByPost(memberFocus,new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();

                if (responseString == null) {
                    showMessage(error);
                } else {
                    // 解析
                    Gson gson = new Gson();
                    EResponse response = gson
                            .fromJson(responseString, EResponse.class);

                    if (response.getStatus() == 1) {


                        mAdapterFocusFriends.removeItem(position);
                        mAdapterFocusFriends.notifyDataSetChanged();
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

}
