/*
 * Shows the text explaining how points are earned. onCreate inflates the layout, binds views and
 * sets the title, then fetches that text over HTTP for the current member id. The response is
 * parsed as RSPJifenIntro: status 1 puts its content into mTvContent, and any other status shows
 * the server's info message.
 */
package com.jalvilio.elibrary.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTJifenIntro;
import com.jalvilio.elibrary.bean.RSPJifenIntro;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

public class HowToGetPointActivity extends UINavigatorActivity {
    @Bind(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_get_point);
        ButterKnife.bind(this);
        setTitle("获得积分");

        requestContent();
    }

    private void requestContent() {
        showProgress(null);
        RQTJifenIntro iRqt = new RQTJifenIntro();
        iRqt.setMid(UserData.getInstance().getMid());
        // A null response means the request failed, so errorMessage is shown instead. The progress
        // dialog opened before the request is dismissed in both cases.
        HttpModel.getInstance().sendRequestByGet(iRqt, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String response, String errorMessage) {
                dismissProgress();
                if (response == null) {
                    showMessage(errorMessage);
                } else {
                    Gson gson = new Gson();
                    RSPJifenIntro rsp = gson.fromJson(response, RSPJifenIntro.class);
                    if (rsp.getStatus() == 1) {
                        mTvContent.setText(rsp.getContent());
                    } else {
                        showMessage(rsp.getInfo());
                    }
                }
            }
        });
    }
}
