/*
 * Lists a book's chapters page by page and opens a tapped chapter for reading. onCreate reads the
 * book and content ids, init builds one reusable request starting at page 1 with 10 items per
 * page, and requestCMReads sends it. Pulling the footer advances the page while pages remain. Each
 * reply either replaces or appends the adapter's records, depending on isLoad.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTCMReads;
import com.jalvilio.elibrary.bean.RSPCMReads;
import com.jalvilio.elibrary.classes.CMRead;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.CMReadListAdapter;
import com.jalvilio.elibrary.view.PullToRefreshView;

public class CMReadsActivity extends UINavigatorActivity implements
		AdapterView.OnItemClickListener {

	public static final String EXTRA_BOOK_ID = "book";
	public static final String EXTRA_CONTENT_ID = "conentId";

	@Bind(R.id.lv_cmreads)
	ListView mLvCmreads;
	@Bind(R.id.view_refresh)
	PullToRefreshView mViewRefresh;

	private RQTCMReads mRQTCMReads;
	/**
	 * Set from each successful reply; while it is still 0 before the first reply, a footer pull
	 * finds no further page.
	 */
	private int mTotalPage = 0;
	/**
	 * True once a footer pull has asked for a further page. It makes replies append records and
	 * roll back the page on failure, and it is not reset afterwards.
	 */
	private boolean isLoad = false;

	private int bookId = 0, contentId = 0,count=10;
	private CMReadListAdapter mAdapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cmreads);
		ButterKnife.bind(this);
		setTitle("章节列表");
		
		bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
		contentId = getIntent().getIntExtra(EXTRA_CONTENT_ID, 0);
		if(init()){
			requestCMReads();
		} else {
			showMessage("数据错误！");
			finish();
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	
	private boolean init(){
		
		mRQTCMReads = new RQTCMReads();
		mRQTCMReads.setMid(UserData.getInstance().getMid());
		mRQTCMReads.setPage(1);
		mRQTCMReads.setBook(bookId);
		mRQTCMReads.setContentId(contentId);
		mRQTCMReads.setCount(count);
		
		mAdapter = new CMReadListAdapter(this);

		mLvCmreads.setAdapter(mAdapter);
		mLvCmreads.setOnItemClickListener(this);
		
		mViewRefresh
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// For example, on page 1 of 3 a pull requests page 2, then page 3; at page
						// 3 the pull just ends the footer animation and reports that everything is
						// loaded.
						if (mRQTCMReads.getPage() < mTotalPage) {
							int page = mRQTCMReads.getPage() + 1;
							mRQTCMReads.setPage(page);
							isLoad = true;
							requestCMReads();
						} else {
							mViewRefresh.onFooterRefreshComplete();
							showMessage("已经全部加载完成");
						}
					}
				});
		return true;
		
	}
	
	private void requestCMReads() {

		showProgress(null);

		HttpModel.getInstance().sendRequestByGet(mRQTCMReads,
				new HttpModel.ResponseListener() {

					@Override
					public void onRequestCompleted(String responseString,
							String error) {
						dismissProgress();
						if (null == responseString) {
							showMessage(error);
							if (isLoad) {
								// Rolls the page number back so the next footer pull retries the
								// same page: a failed request for page 3 returns to 2, and the
								// next pull asks for 3 again.
								mRQTCMReads.setPage(mRQTCMReads.getPage() - 1);
								mViewRefresh.onFooterRefreshComplete();
							}
						} else {
							Gson gson = new Gson();  
		
							RSPCMReads response = gson.fromJson(
									responseString, RSPCMReads.class);
							if (response.getStatus() == 1) {
								if (isLoad) {
									mAdapter.addRecords(response.getList());
								} else {
									mAdapter.setRecords(response.getList());
								}
								mAdapter.notifyDataSetChanged();
								// Updated on every successful reply, so the page limit follows the
								// server's latest total.
								mTotalPage = response.getTotalpage();
							} else {
								showMessage(response.getInfo());
								if (isLoad) {
									mRQTCMReads.setPage(mRQTCMReads.getPage() - 1);
								}
							}
							
							if (isLoad) {
								mViewRefresh.onFooterRefreshComplete();
							}
						}
					}

				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chapter id arrives as a string and is parsed here; a non-numeric value throws
		// NumberFormatException.
		CMRead post = mAdapter.getItem(position);
		Intent it = new Intent(CMReadsActivity.this, CMReadinfoActivity.class);
		it.putExtra(CMReadinfoActivity.EXTRA_BOOK_ID, bookId);
		it.putExtra(CMReadinfoActivity.EXTRA_CONTENT_ID, contentId);
		it.putExtra(CMReadinfoActivity.EXTRA_CHAPTER_ID, Integer.parseInt(post.getChapterID()));
		it.putExtra(CMReadinfoActivity.EXTRA_CHAPTER_NAME, post.getChapterName());
		startActivityForResult(it,222);
	}

}
