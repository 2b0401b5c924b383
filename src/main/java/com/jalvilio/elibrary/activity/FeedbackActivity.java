/*
 * Collects feedback text and contact details, checks them, and posts an RQTFeedback through the
 * HttpModel singleton. A commit click reads both fields and calls commit. commit validates the
 * input, shows a progress indicator and sends the request. Its callback hides the indicator, shows
 * either the error or the server's info message, and finishes only when the response status is 1.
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
import com.jalvilio.elibrary.bean.RQTFeedback;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

public class FeedbackActivity extends UINavigatorActivity {

    @Bind(R.id.input_content)
    EditText mInputContent;

    @Bind(R.id.input_contact)
    EditText mInputContact;

    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ButterKnife.bind(this);

        setTitle(R.string.personal_feedback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields this activity holds.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        String content = mInputContent.getText().toString();
        String contact = mInputContact.getText().toString();

        commit(content, contact);
    }

    private void commit(String content, String contact) {
        // Feedback content is required in every case.
        if(TextUtils.isEmpty(content)){
            showMessage("请输入反馈内容！");
            return;
        }
        // Contact may be left empty only by a logged-in user; otherwise the form stops here.
        if(TextUtils.isEmpty(contact) && !UserData.getInstance().isHasLogin()){
            showMessage("请输入联系方式！");
            return;
        }

        // Progress is shown only after both checks pass, so the early returns leave no indicator
        // to dismiss.
        showProgress(null);

        RQTFeedback rqtFeedback = new RQTFeedback();
        rqtFeedback.setMid(UserData.getInstance().getMid());
        rqtFeedback.setContent(content);
        rqtFeedback.setContact(contact);

        HttpModel.getInstance().sendRequestByPost(rqtFeedback, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String response, String errorMsg) {
                // The indicator is dismissed first so that it closes on both the failure and the
                // success path.
                dismissProgress();
                // A null response is treated as failure, and errorMsg is shown instead.
                if(response == null){
                    showMessage(errorMsg);
                }else{
                    Gson gson = new Gson();
                    EResponse eResponse = gson.fromJson(response, EResponse.class);
                    showMessage(eResponse.getInfo());

                    // Only status 1 closes the screen. Any other status shows the server's info
                    // and keeps the typed input for another try.
                    if(eResponse.getStatus() == 1){
                        finish();
                    }
                }
            }
        });
    }
}
