/*
 * Shows a paged reading-ranking list whose footer pull loads further pages, and shows the current
 * user's nickname, rank and count in the header. onCreate builds a request for page 1 and calls
 * requestReadSorts. The footer listener advances reqBean's page and sets isLoad, so the response
 * appends rows instead of replacing them. reqBean, isLoad and mTotalPage are shared by the footer
 * listener, the response callback and onActivityResult, which reloads from page 1 when the
 * recharge screen returns OK. ListAdapter holds the accumulated rows and renders each one through
 * a recycled ViewHolder.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTReadSortList;
import com.jalvilio.elibrary.bean.RSPReadSortList;
import com.jalvilio.elibrary.classes.ReadSort;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.util.ArrayList;

/**
 * 阅读排行
 * 
 */
public class ReadSortActivity extends UINavigatorActivity {
	GridView mGvRecords;
	@Bind(R.id.lv_readsorts)
	ListView mLvListView;
	@Bind(R.id.view_refresh)
	PullToRefreshView mViewRefresh;
	@Bind(R.id.tv_nick)
	TextView mLvNick;
	@Bind(R.id.tv_times)
	TextView mLvTimes;
	private ListAdapter mAdapter;
	/**
	 * Stays 0 until a successful response arrives, so a footer pull before then goes to the "all
	 * loaded" branch (page 1 is not below 0).
	 */
	private int mTotalPage = 0;
	private RQTReadSortList reqBean;
	/**
	 * True while the pending request is a footer load. It decides append versus replace, whether a
	 * failure rolls the page back, and whether the footer spinner must be stopped.
	 */
	private boolean isLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_sort);
		ButterKnife.bind(this);
		setTitle("读书排行榜");

		initViews();

		reqBean = new RQTReadSortList();
		reqBean.setMid(UserData.getInstance().getMid());
		reqBean.setPage(1);
		isLoad = false;
		requestReadSorts();
	}

	private void initViews() {
		mAdapter = new ListAdapter(this);
		mLvListView.setAdapter(mAdapter);
		mViewRefresh
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Example: on page 2 with totalpage 3, page 3 is requested; once page 3 is
						// loaded, the else branch stops the spinner and reports that everything is
						// loaded.
						if (reqBean.getPage() < mTotalPage) {
							int page = reqBean.getPage() + 1;
							reqBean.setPage(page);
							isLoad = true;
							requestReadSorts();
						} else {
							mViewRefresh.onFooterRefreshComplete();
							showMessage("已经全部加载完成");
						}
					}
				});
	}

	/**
	 * 请求阅读排行列表
	 */
	private void requestReadSorts() {
		// The progress indicator is dismissed first thing in the callback, on both the success and
		// the error path.
		showProgress(null);
		HttpModel.getInstance().sendRequestByGet(reqBean,
				new HttpModel.ResponseListener() {
					@Override
					public void onRequestCompleted(String responseString,
							String error) {
						dismissProgress();
						if (responseString == null) {
							showMessage(error);
							if (isLoad) {
								// Steps the page back after a network failure so the next footer
								// pull asks for the same page again.
								reqBean.setPage(reqBean.getPage() - 1);
								mViewRefresh.onFooterRefreshComplete();
							}
						} else {
							Gson gson = new Gson();
							RSPReadSortList response = gson.fromJson(
									responseString, RSPReadSortList.class);
							if (response.getStatus() == 1) {
								ArrayList<ReadSort> list = response.getList();
								int mid = UserData.getInstance().getMid();
								for (int i = 0; i < list.size(); i++) {
									ReadSort bean = list.get(i);
									// Finds the signed-in user in this page by matching the entry
									// id against the user's mid.
									if (bean.getId() == mid) {
										String nick = bean.getNick();
										if (nick == null || nick.equals("")) {
											nick = "";
										}										
										// The rank is 1-based and offset by the rows already
										// shown. It is read before addDatas, so getCount still
										// counts earlier pages only: with 20 rows shown and a
										// match at i=2 the rank is 23. On a fresh load the offset
										// is 0.
										mLvNick.setText(nick+" 第"+((isLoad ? mAdapter.getCount() : 0)+i+1)+"名");
										mLvTimes.setText(bean.getTimes());
									}
								}
								if (isLoad) {
									mAdapter.addDatas(response.getList());
								} else {
									mAdapter.setDatas(response.getList());
								}
								mAdapter.notifyDataSetChanged();
								// The page count is refreshed only when the status is 1; the
								// footer listener compares against it.
								mTotalPage = response.getTotalpage();
							} else {
								showMessage(response.getInfo());
								if (isLoad) {
									reqBean.setPage(reqBean.getPage() - 1);
								}
							}
							// Ends the footer spinner in load mode whether the server returned
							// rows or an error status.
							if (isLoad) {
								mViewRefresh.onFooterRefreshComplete();
							}
						}
					}
				});
	}

	@OnClick(R.id.btn_right)
	public void toRecharge() {
		Intent intent = new Intent(this, RechargeActivity.class);
		// Request code 99 is the one onActivityResult checks for.
		startActivityForResult(intent, 99);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return from recharge resets to page 1 in replace mode, so the whole list
		// and the header are rebuilt.
		if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
			reqBean.setPage(1);
			isLoad = false;
			requestReadSorts();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 列表adapter
	 * 
	 * 
	 */
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<ReadSort> mDatas;

		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setDatas(ArrayList<ReadSort> datas) {
			// Replaces the held list reference, so rows from earlier pages are dropped.
			mDatas = datas;
		}

		public void addDatas(ArrayList<ReadSort> datas) {
			// Appends into the current list, or adopts the given list when none is held yet.
			if (mDatas != null) {
				mDatas.addAll(datas);
			} else {
				mDatas = datas;
			}
		}

		@Override
		public int getCount() {
			// Reports 0 until data has been set, which lets the list render before the first
			// response.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public ReadSort getItem(int position) {
			return mDatas.get(position);
		}

		/**
		 * 移除item
		 */
		public boolean removeItem(int positon) {
			boolean removed = false;
			// Removes only when position lies in 0..size-1; otherwise it returns false and leaves
			// the list unchanged.
			if (mDatas != null && mDatas.size() != 0 && positon >= 0
					&& positon <= mDatas.size() - 1) {
				mDatas.remove(positon);
				removed = true;
			}
			return removed;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated only when none is recycled; its holder is kept in the view's
			// tag so reused rows skip the view lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_readsort,
						parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ReadSort bean = mDatas.get(position);

			// The avatar address is AppEnvironment.host joined directly to the row's head path.
			holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host+bean.getHead()));
			String nick = bean.getNick();
			if (nick == null || nick.equals("")) {
				nick = "";
			}
			holder.mTvNick.setText(nick);
			holder.mTvTimes.setText(bean.getTimes());

			return convertView;
		}

		class ViewHolder {
			@Bind(R.id.iv_image)
			SimpleDraweeView mIvImage;
			@Bind(R.id.tv_nick)
			TextView mTvNick;
			@Bind(R.id.tv_times)
			TextView mTvTimes;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

}
