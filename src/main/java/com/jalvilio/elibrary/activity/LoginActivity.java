/*
 * Login screen: it collects account and password, posts them with the device identifier, and
 * handles the reply itself as the response listener. A successful reply stores the user, sets a
 * push alias, announces the login on the event bus and closes the screen.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTLogin;
import com.jalvilio.elibrary.bean.RSPLogin;
import com.jalvilio.elibrary.event.EventLoginOrLogout;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

import de.greenrobot.event.EventBus;

public class LoginActivity extends UINavigatorActivity implements HttpModel.ResponseListener {
    @Bind(R.id.input_account)
    EditText mInputAccount;
    @Bind(R.id.input_pwd)
    EditText mInputPwd;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_register)
    TextView mTvRegister;
    @Bind(R.id.tv_forget)
    TextView mTvForget;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTitle(R.string.login_title);
    }

    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.btn_login)
    public void login() {
        doLogin(mInputAccount.getText().toString(), mInputPwd.getText().toString());
    }

    @OnClick(R.id.tv_register)
    public void toRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.tv_forget)
    public void toForget() {
        startActivity(new Intent(this, ForgetActivity.class));
    }


    private void doLogin(String account, String pwd) {
        // Both fields must be non-empty; otherwise nothing is sent and a prompt is shown.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            showProgress(null);

            RQTLogin login = new RQTLogin();
            login.setUsername(account);
            login.setPassword(pwd);
            login.setImei(imei());
            // This activity itself receives onRequestCompleted when the reply arrives.
            HttpModel.getInstance().sendRequestByPost(login, this);
        } else {
            showMessage("用户或密码不能为空！");
        }
    }


    public void onRequestCompleted(String responseString, String error) {
        dismissProgress();
        // A null response means the request failed, and error holds the text to show.
        if (responseString == null) {
            showMessage(error);
        } else {
            Gson gson = new Gson();
            RSPLogin response = gson.fromJson(responseString, RSPLogin.class);
            if (response.getStatus() == 1) {
                PushAgent mPushAgent = PushAgent.getInstance(this);
                // Registers the member id as the push alias under a fixed alias type.
                mPushAgent.setAlias(response.getMid() + "", "shiyue");
                // The reply can arrive after onDestroy has unbound the views, which leaves this
                // field null.
                if (mInputPwd != null) {
                    mInputPwd.setText("");
                }
                UserData.getInstance().setUserData(response);
                // Subscribers on the default bus learn that the user has logged in.
                EventBus.getDefault().post(new EventLoginOrLogout(true));
                LoginActivity.this.finish();
            }
            // The server's info text is shown on success and on failure, even after finish.
            showMessage(response.getInfo());
        }
    }
}
