package com.jalvilio.elibrary.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPMemberDetail;
import com.jalvilio.elibrary.model.AppEnvironment;

/**
 * The user's own profile (extra "member"): head and nick. The app has no request that saves a
 * profile, so they are shown as they are.
 */
public class MemberEditActivity extends UINavigatorActivity {
    public static final String EXTRA_MEMBER = "member";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_edit);
        setTitle("个人资料");

        RSPMemberDetail member = (RSPMemberDetail) getIntent().getSerializableExtra(EXTRA_MEMBER);
        if (member == null) {
            showMessage("数据错误！");
            finish();
            return;
        }
        SimpleDraweeView ivHead = (SimpleDraweeView) findViewById(R.id.iv_head);
        if (member.getHead() != null && member.getHead().length() > 0) {
            ivHead.setImageURI(Uri.parse(AppEnvironment.host + member.getHead()));
        }
        ((TextView) findViewById(R.id.tv_nick)).setText(member.getNick());
    }
}
