/*
 * Shows a paged list of subjects, fetched with a GET request that carries the user id and a page
 * number. Page 1 is requested on create and replaces the adapter contents. Each pull on the footer
 * asks for the next page and appends it, until the page number reaches the total page count from
 * the last successful response. One adapter feeds the list and, when isHeng() is true, a grid as
 * well. Tapping an item opens the detail screen with that subject.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTSubjects;
import com.jalvilio.elibrary.bean.RSPSubjects;
import com.jalvilio.elibrary.classes.Subject;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PullToRefreshView;
import com.jalvilio.elibrary.view.SubjectListAdapter;

public class SubjectsActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener {
    /**
     * Reused for every request; its page field holds the page being requested and is rolled back
     * when a load fails.
     */
    private RQTSubjects mRQTSubjects;
    private SubjectListAdapter mAdapter;
    /**
     * Stays 0 until a response succeeds, so a footer pull before then finds 1 < 0 false and
     * reports that everything is loaded.
     */
    private int mTotalPage = 0;
    /**
     * True for a footer-triggered load, which appends results and adjusts the page and footer
     * state; false for the first load, which replaces the list.
     */
    private boolean isLoad = false;
    @Bind(R.id.lv_subjects)
    ListView mLvSubjects;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;

    /**
     * Looked up only when isHeng() is true and null otherwise, so each use sits behind the same
     * check.
     */
    GridView mGvSubjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);
        ButterKnife.bind(this);
        if (isHeng()) {
            mGvSubjects = (GridView) findViewById(R.id.gv_subjects);
        }
        setTitle("专题");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The adapter receives the pixel width, for example 1080 on a 1080-wide screen.
        int screenWidth = dm.widthPixels;

        mRQTSubjects = new RQTSubjects();
        mRQTSubjects.setMid(UserData.getInstance().getMid());
        mRQTSubjects.setPage(1);

        mAdapter = new SubjectListAdapter(this, screenWidth);
        mLvSubjects.setAdapter(mAdapter);
        mLvSubjects.setOnItemClickListener(this);

        // The grid shares the list's adapter, so one notifyDataSetChanged updates both views.
        if (isHeng()) {
            mGvSubjects.setAdapter(mAdapter);
            mGvSubjects.setOnItemClickListener(this);
        }

        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // With page 2 of 3 this requests page 3; with page 3 of 3 it ends the footer
                // spinner and reports that all pages are loaded.
                if (mRQTSubjects.getPage() < mTotalPage) {
                    int page = mRQTSubjects.getPage() + 1;
                    mRQTSubjects.setPage(page);
                    isLoad = true;
                    requestData();
                } else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
        // isLoad is still false here, so this first response replaces the adapter contents.
        requestData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Sends the current request and applies the response; the progress dialog is dismissed before
     * any outcome is handled.
     */
    private void requestData() {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTSubjects, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String strResponse, String errDesc) {
                dismissProgress();
                // A null response means the request failed. For a footer load the page goes back
                // one (3 back to 2), so the next pull asks for the same page again.
                if (strResponse == null) {
                    showMessage(errDesc);
                    if (isLoad) {
                        mRQTSubjects.setPage(mRQTSubjects.getPage() - 1);
                        // The view may already be cleared by unbind in onDestroy when the callback
                        // arrives late.
                        if (mViewRefresh != null) {
                            mViewRefresh.onFooterRefreshComplete();
                        }
                    }
                } else {
                    Gson gson = new Gson();
                    RSPSubjects response = gson.fromJson(strResponse, RSPSubjects.class);
                    // Status 1 marks success; any other status shows the server's info text.
                    if (response.getStatus() == 1) {
                        if (isLoad) {
                            mAdapter.addSubjects(response.getList());
                        } else {
                            mAdapter.setSubjects(response.getList());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The total is refreshed from each successful response and bounds later
                        // footer pulls.
                        mTotalPage = response.getTotalpage();
                    } else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTSubjects.setPage(mRQTSubjects.getPage() - 1);
                        }
                    }
                    // The footer spinner is stopped after both success and server-side failure.
                    if (isLoad && mViewRefresh != null) {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes into the shared adapter, so the same lookup works for list and grid
        // clicks.
        Subject subject = mAdapter.getItem(position);
        Intent it = new Intent(this, SubjectinfoActivity.class);
        // Passing an object as an extra requires Subject to be Serializable or Parcelable.
        it.putExtra("subject", subject);
        startActivity(it);
    }
}
