/*
 * Resets a password by phone: the user first requests a verification code, then submits the phone
 * number, the code and a new password. Both actions start in onClick, check the input locally,
 * show a progress indicator and post a request through HttpModel. Each callback hides the progress
 * and shows either the error text or the info message parsed from the JSON reply. After a
 * successful code request, the verify button is disabled and counts down once a second from 60
 * before it is enabled again.
 */
package com.jalvilio.elibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTCode;
import com.jalvilio.elibrary.bean.RQTForget;
import com.jalvilio.elibrary.model.HttpModel;

import net.tuofang.utils.PhoneUtil;

public class ForgetActivity extends UINavigatorActivity {

    @Bind(R.id.input_mobile)
    EditText mInputMobile;
    @Bind(R.id.btn_verify)
    Button mBtnVerify;
    @Bind(R.id.input_verify)
    EditText mInputVerify;
    @Bind(R.id.input_pwd)
    EditText mInputPwd;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * Seconds left before a code can be requested again. It is reset to 60 on each successful
     * request and decremented by the runnable posted in verify.
     */
    private int mCountDown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);

        setTitle("忘记密码");
    }

    @OnClick({R.id.btn_commit, R.id.btn_verify})
    public void onClick(View view) {
        // The buttons are told apart by view id, and each action reads the inputs' current text at
        // the moment of the click.
        switch (view.getId()) {
            case R.id.btn_verify:
                verify(mInputMobile.getText().toString());
                break;
            case R.id.btn_commit:
                commit(mInputMobile.getText().toString(), mInputVerify.getText().toString(), mInputPwd.getText().toString());
                break;
        }
    }

    private void verify(String mobile) {
        // The phone format is checked before any request is made; invalid input only shows a
        // message.
        if (!PhoneUtil.isMobiPhoneNum(mobile)) {
            showMessage("请输入正确的手机号！");
            return;
        }
        showProgress(null);

        RQTCode condition = new RQTCode();
        condition.setMobile(mobile);
        condition.setType(1);
        HttpModel.getInstance().sendRequestByPost(condition, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String res, String errMsg) {
                dismissProgress();
                // A null res means the request failed, and errMsg carries the text to show.
                if (res == null) {
                    showMessage(errMsg);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(res, EResponse.class);
                    // Only status 1 starts the countdown, but the server's info message is shown
                    // whatever the status.
                    if (response.getStatus() == 1) {
                        mCountDown = 60;
                        mBtnVerify.setText("重新发送(" + mCountDown + ")");
                        mBtnVerify.setEnabled(false);
                        mBtnVerify.setTextColor(Color.GRAY);
                        // Countdown trace: the first tick, 1 s later, shows 59, and each tick
                        // reposts itself while the count stays above 0. On the 60th tick the count
                        // reaches 0, and the button is enabled again with white text and its
                        // original label instead of reposting.
                        mBtnVerify.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCountDown--;
                                mBtnVerify.setText("重新发送(" + mCountDown + ")");
                                if (mCountDown > 0)
                                    mBtnVerify.postDelayed(this, 1000);
                                else {
                                    mBtnVerify.setEnabled(true);
                                    mBtnVerify.setTextColor(Color.WHITE);
                                    mBtnVerify.setText("获取验证码");
                                }
                            }
                        }, 1000);
                    }
                    showMessage(response.getInfo());
                }
            }
        });
    }

    private void commit(String mobile, String verify, String pwd) {
        // The fields are checked in order (mobile, code, password), and only the first empty one
        // is reported. Unlike verify, commit does not check the phone format.
        if (TextUtils.isEmpty(mobile)) {
            showMessage("请输入手机号！");
            return;
        } else if (TextUtils.isEmpty(verify)) {
            showMessage("请输入验证码！");
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            showMessage("密码不能为空！");
            return;
        }

        showProgress(null);

        RQTForget condition = new RQTForget();
        condition.setMobile(mobile);
        condition.setCode(verify);
        condition.setPassword(pwd);
        // The value from imei() is sent along with the reset request.
        condition.setImei(imei());
        HttpModel.getInstance().sendRequestByPost(condition, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String res, String errMsg) {
                dismissProgress();
                if (res == null) {
                    showMessage(errMsg);
                } else {
                    Gson gson = new Gson();
                    EResponse response = gson.fromJson(res, EResponse.class);
                    // The server's info message is shown whatever the status, and the screen stays
                    // open.
                    showMessage(response.getInfo());
                }
            }
        });
    }
}
