/*
 * Shows the signed-in member's reading level and lets them choose among offered level styles.
 * onCreate fills the header, labels and progress bar from an RSPMemberShow passed in the intent,
 * then fetches level details by GET. The reply either shows one static image or builds one row per
 * list entry, each with a button that posts the chosen id. A successful post fetches the level
 * again, so the screen redraws. Views are bound in onCreate and unbound in onDestroy, and the GET
 * callback checks a bound field to drop replies that arrive later.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTJifenLevel;
import com.jalvilio.elibrary.bean.RQTJifenLevelSave;
import com.jalvilio.elibrary.bean.RSPJifenLevel;
import com.jalvilio.elibrary.bean.RSPMemberShow;
import com.jalvilio.elibrary.classes.JifenLevel;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PercentBar;

import java.io.Serializable;

import net.tuofang.utils.UiUtil;

public class LevelActivity extends UIActivity {

    /**
     * The extra under this key is cast to RSPMemberShow, so callers must put exactly that type.
     */
    public static final String EXTRA_MEMBER_SHOW = "member_show";
    @Bind(R.id.iv_head)
    SimpleDraweeView mIvHead;
    @Bind(R.id.pb_level)
    PercentBar mPbLevel;
    @Bind(R.id.tv_cur_level)
    TextView mTvCurLevel;
    @Bind(R.id.tv_next_level)
    TextView mTvNextLevel;
    @Bind(R.id.tv_startpoint)
    TextView mTvStartpoint;
    @Bind(R.id.tv_endpoint)
    TextView mTvEndpoint;
    @Bind(R.id.tv_current)
    TextView mTvCurrent;
    @Bind(R.id.tv_next_level_1)
    TextView mTvNextLevel1;
    @Bind(R.id.tv_next_point)
    TextView mTvNextPoint;
    @Bind(R.id.tv_description)
    TextView mTvDescription;
    @Bind(R.id.btn_return)
    Button mBtnReturn;
    @Bind(R.id.navigator_title)
    TextView mNavigatorTitle;
    @Bind(R.id.iv_dong)
    SimpleDraweeView mIvDong;
    @Bind(R.id.v_dong)
    View mVDong;
    @Bind(R.id.iv_jing)
    SimpleDraweeView mIvJing;
    @Bind(R.id.container_chong)
    LinearLayout mContainerChong;
    @Bind(R.id.container_level)
    LinearLayout mContainerLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        // Binding must follow setContentView, because views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        mNavigatorTitle.setText("我的书虫");
        Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_MEMBER_SHOW);
        // Without the extra the screen shows an error and closes, and no request is sent.
        if (serializableExtra == null) {
            showMessage("数据错误！");
            finish();
        } else {
            RSPMemberShow memberShow = (RSPMemberShow) serializableExtra;
            setViewData(memberShow);
            // The intent data fills the screen first; setLevelView later replaces the head image
            // with the logo from the reply.
            requestLevel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound field, which is what the pending GET callback tests.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_description)
    public void onDescription() {
        // Opens the explanation screen without passing any extras.
        Intent it = new Intent(this, HowToGetPointActivity.class);
        startActivity(it);
    }

    private void setViewData(RSPMemberShow memberShow) {
        // Image addresses are built by appending the server's relative path to the host.
        mIvHead.setImageURI(Uri.parse(AppEnvironment.host + memberShow.getHead()));
        mTvCurLevel.setText("等级：" + memberShow.getLevel());
        mTvNextLevel.setText(memberShow.getLevel_next());
        mTvStartpoint.setText("0");
        // The bar's scale runs from a fixed 0 to jifen_next points, not from the current level's
        // start.
        mTvEndpoint.setText(memberShow.getJifen_next() + "");
        mTvCurrent.setText("当前等级：" + memberShow.getLevel() + "    当前积分：" + memberShow.getJifen());
        mTvNextLevel1.setText("下一等级：" + memberShow.getLevel_next());
        // For example, 30 points with jifen_next of 100 reads as 70 still needed.
        mTvNextPoint.setText("距离下一等级还需" + (memberShow.getJifen_next() - memberShow.getJifen()) + "积分");
        int progess;
        // A jifen_next of zero would divide by zero, so it shows a full bar. Otherwise, 45 of 120
        // gives 4500.0 / 120 = 37.5, and the cast truncates this to 37.
        if (memberShow.getJifen_next() != 0) {
            progess = (int) ((memberShow.getJifen() * 100.0f) / memberShow.getJifen_next());
        } else {
            progess = 100;
        }
        mPbLevel.setPercent(progess);
    }

    private void requestLevel() {
        RQTJifenLevel jifenLevel = new RQTJifenLevel();
        jifenLevel.setMid(UserData.getInstance().getMid());
        // The progress dialog is dismissed first in the callback, whatever the outcome.
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(jifenLevel, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // The views are unbound once onDestroy has run, so a late response is dropped.
                if (mIvHead == null) {
                    return;
                }
                // A null body means the request failed, and the error text is shown instead.
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPJifenLevel response = gson.fromJson(responseString, RSPJifenLevel.class);
                    // Status 1 means success; any other status shows the server's info message.
                    if (response.getStatus() == 1) {
                        setLevelView(response);
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }


    @OnClick(R.id.btn_return)
    public void onClick() {
        // Return button handler; finishing is all it does.
        finish();
    }

    @OnClick(R.id.iv_dong)
    public void onDong() {
        // The overlay stays hidden until a later setLevelView call gets a non-null image_dong.
        mIvDong.setVisibility(View.GONE);
        mVDong.setVisibility(View.GONE);
    }

    private void setLevelView(RSPJifenLevel level) {
        mIvHead.setImageURI(Uri.parse(AppEnvironment.host + level.getLogo()));
        // A non-null image_dong shows the overlay and its companion view, and loads the image
        // through a controller.
        if (level.getImage_dong() != null) {
            mIvDong.setVisibility(View.VISIBLE);
            mVDong.setVisibility(View.VISIBLE);
            // Auto-play starts an animated image once it loads, which plain setImageURI would not
            // do.
            DraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(AppEnvironment.host + level.getImage_dong()))
                            .setAutoPlayAnimations(true)
                            .build();
            mIvDong.setController(draweeController);
        } else {
            mIvDong.setVisibility(View.GONE);
            mVDong.setVisibility(View.GONE);
        }
        // A static image replaces the whole level container; otherwise the selectable rows are
        // shown.
        if (level.getImage_jing() != null) {
            mContainerLevel.setVisibility(View.GONE);
            mIvJing.setVisibility(View.VISIBLE);
            mIvJing.setImageURI(Uri.parse(AppEnvironment.host + level.getImage_jing()));
        } else {
            mIvJing.setVisibility(View.GONE);
            mContainerLevel.setVisibility(View.VISIBLE);
            // Clearing first keeps a redraw after a successful save from stacking duplicate rows.
            mContainerChong.removeAllViews();
            for (int i = 0; i < level.getList().size(); i++) {
                JifenLevel jl = level.getList().get(i);
                // Inflating with a null parent ignores the root's layout parameters, so the row's
                // size comes from the params added below.
                View view = getLayoutInflater().inflate(R.layout.layout_level, null);
                // Only the first three rows get a background here: two styles, with the first
                // repeated. Later rows keep the layout's own.
                if (i == 0) {
                    view.findViewById(R.id.layout_chong).setBackgroundResource(R.drawable.chong_3);
                } else if (i == 1) {
                    view.findViewById(R.id.layout_chong).setBackgroundResource(R.drawable.chong_4);
                } else if (i == 2) {
                    view.findViewById(R.id.layout_chong).setBackgroundResource(R.drawable.chong_3);
                }
                SimpleDraweeView ivChong1 = (SimpleDraweeView) view.findViewById(R.id.iv_chong1);
                ivChong1.setImageURI(Uri.parse(AppEnvironment.host + jl.getLogo1()));
                SimpleDraweeView ivChong2 = (SimpleDraweeView) view.findViewById(R.id.iv_chong2);
                ivChong2.setImageURI(Uri.parse(AppEnvironment.host + jl.getLogo2()));
                SimpleDraweeView ivChong3 = (SimpleDraweeView) view.findViewById(R.id.iv_chong3);
                ivChong3.setImageURI(Uri.parse(AppEnvironment.host + jl.getLogo3()));
                Button btnAdopt = (Button) view.findViewById(R.id.btn_adopt);
                // The row's id is stored as the tag and read back as an Integer on click, so getId
                // must box to Integer.
                btnAdopt.setTag(jl.getId());
                btnAdopt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (Integer) v.getTag();
                        requestLevelSave(tag);
                    }
                });
                // Each row fills the container's width and is 60dp high, converted to pixels using
                // the screen density.
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dp2px(getResources().getDisplayMetrics().density, 60));
                mContainerChong.addView(view, rl);
            }
        }

    }

    /**
     * The value sent as the level is the id of the tapped row.
     */
    private void requestLevelSave(int level) {
        RQTJifenLevelSave jifenLevelSave = new RQTJifenLevelSave();
        jifenLevelSave.setMid(UserData.getInstance().getMid());
        jifenLevelSave.setLevel(level);
        showProgress(null);
        HttpModel.getInstance().sendRequestByPost(jifenLevelSave, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(responseString, EResponse.class);
                    if (response.getStatus() == 1) {
                        // On success the level is fetched again, which shows the progress dialog
                        // anew and rebuilds the rows.
                        requestLevel();
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }
}
