/*
 * Shows one redeemable ware and lets the member exchange points for it. onCreate reads the ware
 * passed in the intent and requests its detail by GET. setViewData then fills the views and keeps
 * the detail in mWareDetail. The commit button works from that stored detail: type 1 checks the
 * member's points before posting an exchange, and type 2 posts the typed name, phone and address.
 * Both requests show a progress indicator until their callback runs, and errors are reported
 * through showMessage.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTJifenExchange;
import com.jalvilio.elibrary.bean.RQTWareDetail;
import com.jalvilio.elibrary.bean.RSPWareDetail;
import com.jalvilio.elibrary.classes.JifenWare;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

import java.io.Serializable;

public class WareDetailActivity extends UINavigatorActivity {
	
	@Bind(R.id.btn_commit)
	Button mBtnCommit;
	
	@Bind(R.id.iv_image)
	SimpleDraweeView mIvImage;
	
	@Bind(R.id.tv_name)
	TextView mTvName;
	
	@Bind(R.id.tv_point)
	TextView mTvPoint;
	
	@Bind(R.id.tv_description)
	TextView mTvDescription;
	
	@Bind(R.id.user_name)
	EditText user_name;
	
	@Bind(R.id.user_phone)
	EditText user_phone;
	
	@Bind(R.id.user_address)
	EditText user_address;
	
	@Bind(R.id.user_info_ll)
	LinearLayout user_info_ll;
	
	public static final String EXTRA_WARE = "ware";
	
	/**
	 * Stays null until the detail request succeeds, and doExchange does nothing while it is null.
	 */
	private RSPWareDetail mWareDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already set the navigator layout, so this call adds the detail layout
		// under the bar instead of replacing the screen.
		setContentView(R.layout.activity_ware_detail);
		// Binding only after both layouts exist lets the binder find the navigator views and the
		// detail views.
		ButterKnife.bind(this);
		setTitle("积分兑换-商品详情");
		Serializable serializable = getIntent().getSerializableExtra(EXTRA_WARE);
		// A missing extra ends the screen without sending any request.
		if (serializable == null) {
			showMessage("数据错误!");
			finish();
		}
		else {
			JifenWare ware = (JifenWare) serializable;
			requestWareDetail(ware);
		}
	}
	/**
	 * 加载详情数据
	 * @param ware
	 */
	private void requestWareDetail(JifenWare ware) {
		showProgress(null);
		RQTWareDetail request = new RQTWareDetail();
		request.setMid(UserData.getInstance().getMid());
		request.setShop(ware.getId());
		HttpModel.getInstance().sendRequestByGet(request, new HttpModel.ResponseListener() {
			@Override
			public void onRequestCompleted(String responseString, String error) {
				dismissProgress();
				if (responseString == null) {
					showMessage(error);
				} else {
					Gson gson = new Gson();
					RSPWareDetail response = gson.fromJson(responseString, RSPWareDetail.class);
					// Only status 1 counts as success; any other status shows the server's info
					// text.
					if (response.getStatus() == 1) {
						setViewData(response);
					} else {
						showMessage(response.getInfo());
					}
				}
			}
		});
	}
	private void setViewData(RSPWareDetail detail) {
		this.mWareDetail = detail;
		
		//判断兑换类型
		if(mWareDetail.getType()==2){
			user_info_ll.setVisibility(View.VISIBLE);
		}
		
		
		// The image path from the detail is appended to AppEnvironment.host to form the load
		// address.
		mIvImage.setImageURI(Uri.parse(AppEnvironment.host + detail.getImage()));
		mTvName.setText(detail.getName());
		mTvPoint.setText(detail.getShop_jifen() + "积分");
		mTvDescription.setText(detail.getIntro());
	}
	@OnClick(R.id.btn_commit)
	public void doExchange() {
		if (mWareDetail != null) {
			// Types other than 1 and 2 match no case, so the click does nothing.
			switch (mWareDetail.getType()) {
			case 1: {
				// For example, 500 member points against a 300-point ware sends the exchange,
				// while 200 points against 300 shows the not-enough-points dialog instead.
				if (mWareDetail.getMember_jifen() >= mWareDetail.getShop_jifen()) {
					requestExchange(null,null,null);
				} else {
					AlertDialog.Builder buider = new AlertDialog.Builder(this);
					buider.setTitle(R.string.dialog_alert);
					buider.setMessage("积分不够");
					buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					buider.show();
				}
				break;
			}
			case 2: {
				// The three fields are sent exactly as typed, empty strings included.
				requestExchange(user_name.getText().toString(),user_phone.getText().toString(),user_address.getText().toString());
				break;
			}
			}
		}
	}
	
	/**
	 * Type 1 passes null for all three contact values. The ware id comes from mWareDetail, so this
	 * must only run after the detail has loaded.
	 */
	private void requestExchange(String name,String phone,String address){
		showProgress(null);
		RQTJifenExchange request = new RQTJifenExchange();
		request.setMid(UserData.getInstance().getMid());
		request.setShop(mWareDetail.getId());
		request.setUser_name(name);
		request.setUser_phone(phone);
		request.setUser_address(address);
		HttpModel.getInstance().sendRequestByPost(request, new HttpModel.ResponseListener() {
			@Override
			public void onRequestCompleted(String responseString, String error) {
				dismissProgress();
				if (responseString == null) {
					showMessage(error);
				} else {
					Gson gson = new Gson();
					EResponse response = gson.fromJson(responseString, EResponse.class);
					AlertDialog.Builder buider = new AlertDialog.Builder(WareDetailActivity.this);
					buider.setTitle(R.string.dialog_alert);
					// Success and failure alike are shown as the server's info text in a dialog,
					// and no state changes here.
					buider.setMessage(response.getInfo());
					buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					buider.show();
				}
			}
		});
	}
	
}
