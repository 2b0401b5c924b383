/*
 * Shows one category of posts chosen by the post_type extra (hot, pinned, a menu section or a
 * keyword), with more pages loaded by pulling the footer. init() fills the shared RQTPosts request
 * from the intent and wires one PostListAdapter to the list and, when isHeng() is true, to a grid.
 * requestPosts() sends the request and, depending on isLoad, appends to or replaces the adapter's
 * posts. In a menu section the right button opens PostEditActivity. Returning from it or from a
 * post with RESULT_OK reloads page 1.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTPosts;
import com.jalvilio.elibrary.bean.RSPPosts;
import com.jalvilio.elibrary.classes.BBSMenu;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PostListAdapter;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.io.Serializable;

public class PostsActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_POST_TYPE = "post_type";
    public static final String EXTRA_MENU = "menu";
    public static final String EXTRA_KEYWORD = "keyword";

    @Bind(R.id.lv_posts)
    ListView mLvPosts;
    GridView mGvPosts;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;

    private PostListAdapter mAdapter;
    private RQTPosts mRQTPosts;
    private BBSMenu mMenu;
    private int mTotalPage = 0;
    private boolean isLoad = false;
    private int mType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        ButterKnife.bind(this);
        if (isHeng()) {
            mGvPosts = (GridView) findViewById(R.id.gv_posts);
        }
        // If init() rejects the intent, no request is sent and the screen closes after showing a
        // message.
        if (init()) {
            requestPosts();
        }
        else {
            showMessage("数据错误！");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private boolean init() {
        mRQTPosts = new RQTPosts();
        mRQTPosts.setMid(UserData.getInstance().getMid());
        mRQTPosts.setPage(1);

        // The type is -1 when the extra is missing. Values other than 1, 2, 4 and 5 set only the
        // member id and the page.
        mType = getIntent().getIntExtra(EXTRA_POST_TYPE, -1);
        if (mType == 1) {
            mRQTPosts.setIshot(1);
            setTitle("热门话题");
        }
        else if (mType == 2) {
            mRQTPosts.setIstop(1);
            setTitle("置顶");
        }
        else if (mType == 4) {
            Serializable serializable = getIntent().getSerializableExtra(EXTRA_MENU);
            // A menu section needs its BBSMenu extra. Without it, init() returns false before the
            // adapter is set up.
            if (serializable == null) {
                return false;
            }
            mMenu = (BBSMenu) serializable;
            mRQTPosts.setMenu(mMenu.getId());
            setTitle(mMenu.getTitle());

            // Only menu sections show the right button, and its label changes for menu types 2 and
            // 3.
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText("发帖");
            if (mMenu.getType() == 2) {
                mBtnRight.setText("发起");
            }
            if (mMenu.getType() == 3) {
                mBtnRight.setText("发起");
            }

        }
        else if (mType == 5) {
            String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
            if (keyword == null) {
                return false;
            }
            // The keyword is sent as given; this class does not encode it.
            mRQTPosts.setKeyword(keyword);
            setTitle(keyword);
        }
        mAdapter = new PostListAdapter(this);
        mLvPosts.setAdapter(mAdapter);
        mLvPosts.setOnItemClickListener(this);
        if (isHeng()) {
            mGvPosts.setAdapter(mAdapter);
            mGvPosts.setOnItemClickListener(this);
        }
        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Fetches the next page only while pages remain. mTotalPage is 0 until the first
                // successful reply.
                if (mRQTPosts.getPage() < mTotalPage) {
                    int page = mRQTPosts.getPage() + 1;
                    mRQTPosts.setPage(page);
                    isLoad = true;
                    requestPosts();
                }
                else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
        return true;
    }

    private void requestPosts() {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTPosts, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                    if (isLoad) {
                        // Rolls back the page that the footer listener advanced, so a retry asks
                        // for the same page.
                        mRQTPosts.setPage(mRQTPosts.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
                else {
                    Gson gson = new Gson();
                    RSPPosts response = gson.fromJson(responseString, RSPPosts.class);
                    // On status 1, appends for a next-page load, replaces otherwise, and stores
                    // the total page count.
                    if (response.getStatus() == 1) {
                        if (isLoad) {
                            mAdapter.addPosts(response.getList());
                        }
                        else {
                            mAdapter.setPosts(response.getList());
                        }
                        mAdapter.notifyDataSetChanged();
                        mTotalPage = response.getTotalpage();
                    }
                    else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTPosts.setPage(mRQTPosts.getPage() - 1);
                        }
                    }
                    if (isLoad) {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_right)
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_right:
                // mMenu is set only for menu sections, so the button does nothing in any other
                // mode.
                if (mMenu != null) {
                    Intent it = new Intent(this, PostEditActivity.class);
                    it.putExtra("menu", mMenu.getId());
                    it.putExtra("type", mMenu.getType());
                    // Shares request code 222 with post details, so a successful new post also
                    // reloads page 1.
                    startActivityForResult(it, 222);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BBSPost post = mAdapter.getItem(position);
        Intent it = new Intent(this, PostInfoActivity.class);
        it.putExtra("post", post);
        startActivityForResult(it, 222);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 222 && resultCode == RESULT_OK) {
            // Returns to page 1 with isLoad false so that fresh results replace the list.
            mRQTPosts.setPage(1);
            isLoad = false;
            requestPosts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
