/*
 * Shows the signed-in member's point records as a paged list. Page 1 is fetched on creation, and
 * further pages are fetched when the user pulls the refresh view's footer. Every fetch goes
 * through requestRecords, whose callback uses isLoad to choose between replacing and appending the
 * adapter's records, and to decide whether to close the footer. mRQTRecords holds the current page
 * number and mTotalPage holds the server's page count; together they gate the next footer load.
 */
package com.jalvilio.elibrary.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTJifenRecords;
import com.jalvilio.elibrary.bean.RSPJifenRecords;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.JifenRecordListAdapter;
import com.jalvilio.elibrary.view.PullToRefreshView;

/**
 * 我的积分
 */
public class MyPointActivity extends UINavigatorActivity {
	@Bind(R.id.lv_records) ListView mLvRecords;
	@Bind(R.id.view_refresh) PullToRefreshView mViewRefresh;
	/**
	 * Not bound by annotation. It is looked up in onCreate only when isHeng() is true, so
	 * otherwise it stays null.
	 */
	GridView mGvRecords;

	private RQTJifenRecords mRQTRecords;
	private JifenRecordListAdapter mAdapter;

	/**
	 * Starts at 0, so a footer pull before any successful response reports everything loaded,
	 * because page 1 is not below 0.
	 */
	private int mTotalPage = 0;
	private boolean isLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_point);
		ButterKnife.bind(this);

		if (isHeng()) {
			mGvRecords = (GridView) findViewById(R.id.gv_records);
		}

		setTitle("我的积分");

		initViews();

		mRQTRecords = new RQTJifenRecords();
		mRQTRecords.setMid(UserData.getInstance().getMid());
		mRQTRecords.setPage(1);

		isLoad = false;
		requestRecords();
	}

	private void initViews() {
		mAdapter = new JifenRecordListAdapter(this);
		mLvRecords.setAdapter(mAdapter);
		if (isHeng()) {
			mGvRecords.setAdapter(mAdapter);
		}

		mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// With page 2 of 3 this asks for page 3. At page 3 it stops and tells the user all
				// records are loaded.
				if (mRQTRecords.getPage() < mTotalPage) {
					int page = mRQTRecords.getPage() + 1;
					mRQTRecords.setPage(page);
					isLoad = true;
					requestRecords();
				} else {
					mViewRefresh.onFooterRefreshComplete();
					showMessage("已经全部加载完成");
				}
			}
		});
	}


	private void requestRecords() {
		showProgress(null);

		HttpModel.getInstance().sendRequestByGet(mRQTRecords, new HttpModel.ResponseListener() {
			@Override
			public void onRequestCompleted(String responseString, String error) {
				dismissProgress();
				if (responseString == null) {
					showMessage(error);
					if (isLoad) {
						// Rolls back the page number that the footer listener advanced, so the
						// next pull asks for the same page again.
						mRQTRecords.setPage(mRQTRecords.getPage() - 1);
						mViewRefresh.onFooterRefreshComplete();
					}
				} else {
					Gson gson = new Gson();
					RSPJifenRecords response = gson.fromJson(responseString, RSPJifenRecords.class);

					if (response.getStatus() == 1) {
						if (isLoad) {
							mAdapter.addRecords(response.getList());
						} else {
							mAdapter.setRecords(response.getList());
						}
						mAdapter.notifyDataSetChanged();
						// Updated only on status 1, so a failed page keeps the previous count.
						mTotalPage = response.getTotalpage();
					} else {
						showMessage(response.getInfo());
						if (isLoad) {
							mRQTRecords.setPage(mRQTRecords.getPage() - 1);
						}
					}

					if (isLoad) {
						mViewRefresh.onFooterRefreshComplete();
					}
				}
			}
		});
	}
}
