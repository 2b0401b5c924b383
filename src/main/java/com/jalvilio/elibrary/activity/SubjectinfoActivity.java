/*
 * Shows one subject's detail: a header image, an intro and its book list, fetched with the id of
 * the Subject passed in the "subject" extra. The header image height is set to half the screen
 * width before the first request. When isHeng() is true, a swipe refresh posts message 22 after
 * 500 ms, and the handler requests the data again. Tapping a book opens either the series screen
 * or the single-book screen, chosen by the book's getXulie() flag.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTSubjectinfo;
import com.jalvilio.elibrary.bean.RSPSubjectinfo;
import com.jalvilio.elibrary.classes.Subject;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.view.MyListView;
import com.jalvilio.elibrary.view.SubjectinfosListAdapter;

/**
 * 专题详情界面
 * <p>
 */

public class SubjectinfoActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener {

    private RQTSubjectinfo mRQTSubjectinfo;
    private SubjectinfosListAdapter mAdapter;
    @Bind(R.id.iv_image)
    SimpleDraweeView mIvImage;
    @Bind(R.id.tv_intro)
    TextView mTvIntro;
    @Bind(R.id.lv_subjectinfos)
    MyListView mLvSubjects;
    /**
     * Message 22 reloads the data and hides the swipe indicator right away; the progress shown by
     * requestData covers the wait.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    requestData();
                    mViewRefresh.setRefreshing(false);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Only assigned when isHeng() is true. Message 22 is sent only from its refresh listener, so
     * the handler never reaches it while it is null.
     */
    SwipeRefreshLayout mViewRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjectinfo);
        ButterKnife.bind(this);
        if (isHeng()) {
            mViewRefresh = (SwipeRefreshLayout) findViewById(R.id.view_refresh);
            mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The 500 ms delay runs before the reload request is sent.
                    mHandler.sendEmptyMessageDelayed(22, 500);
                }
            });
        }
        setTitle("专题详情");
        // The extra is required, because its id is read below without a null check.
        Subject bean = (Subject) getIntent().getSerializableExtra("subject");
        // 重新设置图片显示尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = mIvImage.getLayoutParams();
        // Example: a 1080 px wide screen gives a 540 px tall header image.
        layoutParams.height = screenWidth / 2;
        mIvImage.setLayoutParams(layoutParams);

        mRQTSubjectinfo = new RQTSubjectinfo();
        mRQTSubjectinfo.setSubject(bean.getId());

        mAdapter = new SubjectinfosListAdapter(this);
        mLvSubjects.setAdapter(mAdapter);
        mLvSubjects.setOnItemClickListener(this);
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending refresh so it cannot start a request after the activity is gone.
        mHandler.removeMessages(22);
        ButterKnife.unbind(this);
    }

    private void requestData() {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTSubjectinfo, new HttpModel.ResponseListener() {

            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // After unbind the bound fields are null, so a reply arriving late returns without
                // touching views.
                if (mIvImage == null) {
                    return;
                }
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPSubjectinfo response = gson.fromJson(responseString, RSPSubjectinfo.class);
                    if (response.getStatus() == 1) {
                        // The title set in onCreate is replaced by the subject name from the
                        // response.
                        setTitle(response.getName());
                        mIvImage.setImageURI(Uri.parse(AppEnvironment.host + response.getImage()));
                        mTvIntro.setText(response.getIntro());

                        mAdapter.setSubjects(response.getBooks());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showMessage(response.getInfo());
                    }
                }

            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Subject book = mAdapter.getItem(position);
        // A getXulie() value of 1 opens the series screen; any other value opens the single-book
        // screen. Both receive the id as "book_id".
        if (book.getXulie() == 1) {
            Intent intent = new Intent(this, BookSeriesInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BookInfoActivity.class);
            intent.putExtra("book_id", book.getId());
            startActivity(intent);
        }

    }
}
