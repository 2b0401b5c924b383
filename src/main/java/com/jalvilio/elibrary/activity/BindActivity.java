package com.jalvilio.elibrary.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.model.UserData;

/**
 * The mobile number bound to the logged-in account. The app has no request that binds another
 * number, so it is shown as it is.
 */
public class BindActivity extends UINavigatorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        setTitle("绑定手机");

        String mobile = UserData.getInstance().getMobile();
        TextView tvMobile = (TextView) findViewById(R.id.tv_mobile);
        if (TextUtils.isEmpty(mobile)) {
            tvMobile.setText("尚未绑定手机号");
        } else {
            tvMobile.setText("已绑定手机号：" + mobile);
        }
    }
}
