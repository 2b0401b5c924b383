/*
 * Handles member registration: the user fills in an account number, a mobile number, a
 * verification code and a password. The verify button asks the server to send a code to the mobile
 * number, and the register button submits all four fields. Both requests go through the HttpModel
 * singleton's sendRequestByPost, and the JSON reply is parsed with Gson into an EResponse whose
 * info text is shown. A code request that returns status 1 disables the verify button and starts a
 * countdown held in mCountDown. The countdown is driven by runnables posted to that button.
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
import com.jalvilio.elibrary.bean.RQTRegister;
import com.jalvilio.elibrary.model.HttpModel;

import net.tuofang.utils.PhoneUtil;

public class RegisterActivity extends UINavigatorActivity {

    @Bind(R.id.input_account)
    EditText mInputAccount;
    @Bind(R.id.input_mobile)
    EditText mInputMobile;
    @Bind(R.id.btn_verify)
    Button mBtnVerify;
    @Bind(R.id.input_verify)
    EditText mInputVerify;
    @Bind(R.id.input_pwd)
    EditText mInputPwd;
    @Bind(R.id.btn_register)
    Button mBtnRegister;

    /**
     * Seconds left before another code can be requested; reset to 60 on each successful code
     * request and lowered by the posted runnable.
     */
    private int mCountDown=60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);
        setTitle("会员注册");
    }

    @OnClick({R.id.btn_verify,R.id.btn_register})
    public void onClick(View view) {
        // Any id other than the two buttons does nothing.
        switch (view.getId()){
            case R.id.btn_verify:
                verify(mInputMobile.getText().toString());
                break;
            case R.id.btn_register:
                register(mInputAccount.getText().toString(),mInputMobile.getText().toString(),
                        mInputVerify.getText().toString(),mInputPwd.getText().toString());
                break;
        }
    }

    private void verify(String mobile){
        // The mobile format is checked before any request, so a bad number only shows a message
        // and does not call showProgress.
        if(!PhoneUtil.isMobiPhoneNum(mobile)){
            showMessage("请输入正确的手机号！");
            return;
        }
        showProgress(null);
        RQTCode requestBody=new RQTCode();
        requestBody.setMobile(mobile);
        requestBody.setType(1);
        HttpModel.getInstance().sendRequestByPost(requestBody, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String result, String error) {
                dismissProgress();
                // A null result is treated as a failed request, and the error text is shown
                // instead. dismissProgress runs before both branches.
                if(result==null){
                    showMessage(error);
                }else{
                    Gson gson=new Gson();
                    EResponse response=gson.fromJson(result,EResponse.class);
                    // Only status 1 starts the countdown, but the response info is shown whatever
                    // the status.
                    if(response.getStatus()==1){
                        mCountDown=60;
                        mBtnVerify.setText("重新发送("+mCountDown+")");
                        mBtnVerify.setEnabled(false);
                        mBtnVerify.setTextColor(Color.GRAY);
                        // count down once per second until the code can be requested again
                        mBtnVerify.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Example: starting from 60, the first tick one second later shows
                                // 59. The sixtieth tick reaches 0 and restores the label, so the
                                // button re-enables about 60 seconds after the reply.
                                mCountDown--;
                                mBtnVerify.setText("重新发送(" + mCountDown + ")");
                                if(mCountDown>0){
                                    mBtnVerify.postDelayed(this,1000);
                                }else{
                                    // The "(0)" text set just above is replaced at once with the
                                    // default label.
                                    mBtnVerify.setEnabled(true);
                                    mBtnVerify.setTextColor(Color.WHITE);
                                    mBtnVerify.setText("获取验证码");
                                }
                            }
                        },1000);
                    }
                    showMessage(response.getInfo());
                }
            }
        });
    }

    private void register(String number,String mobile,String verify,String password){
        // Fields are checked in screen order, and the first empty one stops with its own message
        // before anything is sent. TextUtils.isEmpty counts null and "" as empty, so input made
        // only of spaces passes.
        if(TextUtils.isEmpty(number)){
            showMessage("请输入学号！");
            return;
        }
        if(TextUtils.isEmpty(mobile)){
            showMessage("请输入手机号！");
            return;
        }
        if(TextUtils.isEmpty(verify)){
            showMessage("请输入验证码！");
            return;
        }
        if(TextUtils.isEmpty(password)){
            showMessage("密码不能为空！");
            return;
        }

        showProgress(null);
        RQTRegister requestBody=new RQTRegister();
        requestBody.setMobile(mobile);
        requestBody.setCode(verify);
        requestBody.setLibrary("");
        requestBody.setNumber(number);
        requestBody.setPassword(password);
        HttpModel.getInstance().sendRequestByPost(requestBody, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String result, String error) {
                dismissProgress();
                if(result==null){
                    showMessage(error);
                }else{
                    Gson gson=new Gson();
                    EResponse response=gson.fromJson(result,EResponse.class);
                    // The info is shown for any status, and the screen stays open after a
                    // successful registration.
                    showMessage(response.getInfo());
                }
            }
        });
    }
}
