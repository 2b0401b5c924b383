/*
 * Lets the logged-in member change their password. onClick reads both inputs and passes them to
 * commit, which checks that neither is empty and then posts an RQTModify carrying the member id,
 * both passwords and the value returned by imei(). The reply is parsed as EResponse and only its
 * info text is shown, whether or not the change succeeded; when the request fails, the error
 * string is shown instead.
 */
package com.jalvilio.elibrary.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTModify;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

public class ModifyActivity extends UINavigatorActivity {

    @Bind(R.id.input_old) EditText mInputOld;
    @Bind(R.id.input_new) EditText mInputNew;
    @Bind(R.id.btn_commit) Button mBtnCommit;

    public ModifyActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        ButterKnife.bind(this);

        setTitle(R.string.personal_modify);
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        commit(mInputOld.getText().toString(), mInputNew.getText().toString());
    }

    private void commit(String old, String newpwd) {
        // The old password is checked first, so with both fields empty only the old-password
        // prompt appears.
        if(TextUtils.isEmpty(old)) {
            showMessage("请输入旧密码！");
        } else if (TextUtils.isEmpty(newpwd)) {
            showMessage("新密码不能为空！");
        } else {
            // The progress indicator appears only after validation passes, and the callback
            // dismisses it before handling either outcome.
            showProgress(null);

            RQTModify rqtModify = new RQTModify();
            rqtModify.setMid(UserData.getInstance().getMid());
            rqtModify.setOld(old);
            rqtModify.setNewpwd(newpwd);
            rqtModify.setImei(imei());

            HttpModel.getInstance().sendRequestByPost(rqtModify, new HttpModel.ResponseListener() {
                @Override
                public void onRequestCompleted(String responseString, String error) {
                    dismissProgress();

                    if (responseString == null) {
                        showMessage(error);
                    } else {
                        Gson gson = new Gson();
                        EResponse response = gson.fromJson(responseString, EResponse.class);

                        showMessage(response.getInfo());
                    }
                }
            });
        }
    }
}
