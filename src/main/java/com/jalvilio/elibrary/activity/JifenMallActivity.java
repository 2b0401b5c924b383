/*
 * Shows the points mall: a banner of ads, the member's point total and a grid of wares. onCreate
 * binds views and sets up the grid adapter and pull-down refresh, then requestMall fetches page 1
 * for the current member. A status-1 response sizes and fills the banner, sets the point label and
 * replaces the grid's wares. A pull-down refresh posts a delayed Handler message that calls
 * requestMall again. The three text links and grid taps open other screens, and a grid tap passes
 * the chosen ware along.
 */
package com.jalvilio.elibrary.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTJifenMall;
import com.jalvilio.elibrary.bean.RSPJifenMall;
import com.jalvilio.elibrary.classes.JifenWare;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.AdHengHolderView;
import com.jalvilio.elibrary.view.AdHolderView;
import com.jalvilio.elibrary.view.MyGridView;

import java.util.ArrayList;

public class JifenMallActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;
    @Bind(R.id.tv_point)
    TextView mTvPoint;
    @Bind(R.id.tv_records)
    TextView mTvRecords;
    @Bind(R.id.tv_how_to)
    TextView mTvHowTo;
    @Bind(R.id.gv_wares)
    MyGridView mGvWares;

    @Bind(R.id.view_refresh)
    SwipeRefreshLayout mViewRefresh;


    private WareGridAdapter mAdapterWare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_mall);
        ButterKnife.bind(this);
        setTitle("积分兑换");

        initViews();

        requestMall();
    }

    private void initViews() {
        mAdapterWare = new WareGridAdapter(this);
        mGvWares.setAdapter(mAdapterWare);
        mGvWares.setOnItemClickListener(this);
        mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Message code 22 is the only one mHandler acts on, and the request itself is sent
                // 500 ms later.
                mHandler.sendEmptyMessageDelayed(22, 500);
            }
        });
    }

    private void requestMall() {
        showProgress(null);
        RQTJifenMall mallRequest = new RQTJifenMall();
        mallRequest.setMid(UserData.getInstance().getMid());
        // Always page 1: every call, including refreshes, fetches the first page, and the grid is
        // replaced rather than appended.
        mallRequest.setPage(1);
        HttpModel.getInstance().sendRequestByGet(mallRequest, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String response, String errorMessage) {
                dismissProgress();
                if (response == null) {
                    showMessage(errorMessage);
                } else {
                    Gson gson = new Gson();
                    // Declared final because the banner's holder creator below captures it to pass
                    // the ads to AdHengHolderView.
                    final RSPJifenMall rsp = gson.fromJson(response, RSPJifenMall.class);
                    if (rsp.getStatus() == 1) {
                        // Banner height is derived from the banner width
                        final int wi=mConvenientBanner.getWidth();
                        if(isHeng()){
                            // When isHeng() is true, the height is one third of the width scaled
                            // by 305/650, using integer division. For example, width 1950 gives
                            // 1950*305 = 594750, then /650 = 915, then /3 = 305.
                            int hi=wi*305/650/3;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wi,hi);
                            mConvenientBanner.setLayoutParams(params);
                            // AdHengHolderView is given the ads list when it is built, while
                            // AdHolderView below takes none; both also receive the same list
                            // through setPages.
                            mConvenientBanner.setPages(new CBViewHolderCreator<AdHengHolderView>() {

                                @Override
                                public AdHengHolderView createHolder() {
                                    return new AdHengHolderView(rsp.getAds());
                                }
                            }, rsp.getAds());
                        }else{
                            // Otherwise the height keeps a 753:305 ratio, truncated. For example,
                            // width 1080 gives 329400 / 753 = 437 pixels.
                            int hi=wi*305/753;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wi, hi);
                            mConvenientBanner.setLayoutParams(params);
                            mConvenientBanner.setPages(new CBViewHolderCreator<AdHolderView>() {

                                                @Override
                                                public AdHolderView createHolder() {
                                                    return new AdHolderView();
                                                }
                                            }, rsp.getAds());
                        }


                        // The point total is shown after the fixed label prefix; tapping this same
                        // view opens MyPointActivity.
                        mTvPoint.setText("积分"+rsp.getJifen());
                        mAdapterWare.setWares(rsp.getList());
                        mAdapterWare.notifyDataSetChanged();
                    } else {
                        showMessage(rsp.getInfo());
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_point, R.id.tv_records, R.id.tv_how_to})
    public void onClick(View view) {
        // Each id bound by @OnClick opens its own screen; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_point:
                startActivity(new Intent(this, MyPointActivity.class));
                break;
            case R.id.tv_records:
                startActivity(new Intent(this, JifenExchangesActivity.class));
                break;
            case R.id.tv_how_to:
                startActivity(new Intent(this, HowToGetPointActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the ware at the tapped position in the adapter's current list and passes it under
        // the extra key "ware", which WareDetailActivity must read with the same key.
        JifenWare ware=mAdapterWare.getItem(position);
        Intent it=new Intent(this,WareDetailActivity.class);
        it.putExtra("ware",ware);
        startActivity(it);
    }

    /**
     * Holds the wares shown in the grid. setWares keeps the given list itself, and addWares
     * appends to it, or adopts the new list when none is held yet.
     */
    public class WareGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<JifenWare> mWares;

        public WareGridAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setWares(ArrayList<JifenWare> wares) {
            mWares = wares;
        }

        public void addWares(ArrayList<JifenWare> wares) {
            if (mWares != null) {
                mWares.addAll(wares);
            } else {
                mWares = wares;
            }
        }

        @Override
        public int getCount() {
            // The list is null before the first response, and that counts as an empty grid.
            return mWares == null ? 0 : mWares.size();
        }

        @Override
        public JifenWare getItem(int position) {
            return mWares.get(position);
        }

        public boolean removeItem(int positon) {
            boolean removed = false;
            // Returns false and leaves the list unchanged for a null or empty list or a position
            // outside 0..size-1.
            if (mWares == null || mWares.size() == 0 || positon < 0 || positon > mWares.size() - 1) {
            } else {
                mWares.remove(positon);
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
            if (convertView == null) {
                // Each cell is inflated once and keeps its ViewHolder in the tag, so recycled
                // cells skip the child lookups.
                convertView = mInflater.inflate(R.layout.grid_item_ware, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JifenWare ware = mWares.get(position);
            // The image URI is AppEnvironment.host followed by the ware's image path.
            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + ware.getImage()));
            holder.mTvName.setText(ware.getName());
            // Shows the ware's point price with the fixed suffix appended.
            holder.mTvPoint.setText(ware.getJifen()+"积分");

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.iv_image)
            SimpleDraweeView mIvImage;
            @Bind(R.id.tv_name)
            TextView mTvName;
            @Bind(R.id.tv_point)
            TextView mTvPoint;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    // Message 22: delayed reload after a pull-down refresh
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    requestMall();
                    // The spinner is stopped right after the request is sent, not when its
                    // response arrives; the progress dialog from requestMall shows the load
                    // instead.
                    mViewRefresh.setRefreshing(false);
                    break;
            }
        }
    };

}
