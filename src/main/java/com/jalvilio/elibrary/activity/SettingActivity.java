/*
 * Shows the settings menu: a cache-size label and the version name are filled in onCreate, and
 * each tappable row opens a screen or runs an action. The bind-mobile and change-password rows
 * open their screens only when UserData reports a login, and otherwise open LoginActivity. The
 * update row calls the inherited requestVersion, and the cache row clears BookModel's cache and
 * refreshes its label.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.UserData;

public class SettingActivity extends UINavigatorActivity {
    @Bind(R.id.tv_bind)
    TextView mTvBind;
    @Bind(R.id.tv_modify)
    TextView mTvModify;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.tv_update)
    TextView mTvUpdate;
    @Bind(R.id.tv_about)
    TextView mTvAbout;
    @Bind(R.id.tv_cache)
    TextView mTvCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle("设置");

        // The cache size is read from BookModel here and again after clearing. This label is not
        // updated anywhere else.
        mTvCache.setText("清除缓存 ("+ BookModel.getInstance().cacheSize()+")");
        mTvVersion.setText("当前版本号："+getVersionName());
    }

    @OnClick(R.id.tv_bind)
    public void toBindMobile(){
        // Login gate: without a login the user is sent to LoginActivity instead of the bind
        // screen.
        if(UserData.getInstance().isHasLogin()){
            startActivity(new Intent(this,BindActivity.class));
        }else{
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_modify)
    public void toModifyPwd(){
        if(UserData.getInstance().isHasLogin()){
            startActivity(new Intent(this,ModifyActivity.class));
        }else{
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_update)
    public void toUpdate(){
        requestVersion(true);
    }

    @OnClick(R.id.tv_cache)
    public void toClearCache(){
        BookModel.getInstance().clearCache();
        // The size is read again after clearCache, so the label shows BookModel's value after
        // clearing.
        mTvCache.setText("清除缓存 ("+ BookModel.getInstance().cacheSize()+")");
    }

    @OnClick(R.id.tv_about)
    public void toAbout(){
        startActivity(new Intent(this,AboutActivity.class));
    }
}
