/*
 * Lets the user buy a fixed-price recharge through one of two payment channels picked in a
 * spinner. doRecharge posts an order with the mapped pay type. A successful response is kept in
 * mBuySubmit and carries either Alipay order fields or WeChat prepay fields; the spinner position
 * then picks doAlipay or doWxApi to consume them. The Alipay payment runs on a background thread
 * and posts its result string to mHandler, which shows success, pending or failure on the main
 * thread. The back button returns RESULT_OK, so the ranking screen reloads.
 */
package com.jalvilio.elibrary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTBuySubmit;
import com.jalvilio.elibrary.bean.RSPBuySubmit;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.util.AlipayUtil;
import com.jalvilio.elibrary.util.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 充值
 * 
 * 
 */
public class RechargeActivity extends UINavigatorActivity {

	// 支付宝回调状态码
	private static final int SDK_PAY_FLAG = 1;

	@Bind(R.id.spinner_type)
	Spinner mSpinnerType;

	// 价格控件
	@Bind(R.id.tv_price)
	TextView mTvPrice;
	@Bind(R.id.btn_recharge)
	Button mBtnRecharge;

	// 充值价格
	private final int RECHARGE_PRICE = 1;
	/**
	 * The last successful order response. It is null until a submit succeeds, and both payment
	 * methods read their fields from it.
	 */
	private RSPBuySubmit mBuySubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		ButterKnife.bind(this);
		setTitle("充值");

		initViews();
	}

	private void initViews() {
		// Returns RESULT_OK whether or not a payment was made, so the calling screen always
		// reloads after leaving here.
		mBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		ArrayAdapter<CharSequence> adapterTypes = ArrayAdapter
				.createFromResource(this, R.array.pay_types,
						android.R.layout.simple_spinner_item);
		adapterTypes
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerType.setAdapter(adapterTypes);
		mSpinnerType.setSelection(0);
	}

	@OnClick(R.id.btn_recharge)
	public void doRecharge() {
		// Maps spinner position to the server's pay type, 0 to 2 and 1 to 3; any other position is
		// sent unchanged.
		int paytype = mSpinnerType.getSelectedItemPosition();
		if (paytype == 0) {
			//支付宝
			paytype = 2;
		} else if (paytype == 1) {
			//微信
			paytype = 3;
		}

		showProgress(null);
		RQTBuySubmit submit = new RQTBuySubmit();
		submit.setMid(UserData.getInstance().getMid());
		submit.setType(-1);
		submit.setBook(-1);
		submit.setMonth(-1);
		submit.setPaytype(paytype);
		submit.setPrice(RECHARGE_PRICE);
		HttpModel.getInstance().sendRequestByPost(submit,
				new HttpModel.ResponseListener() {
					@Override
					public void onRequestCompleted(String responseString,
							String error) {
						dismissProgress();
						if (responseString == null) {
							showMessage(error);
						} else {
							Gson gson = new Gson();
							RSPBuySubmit response = gson.fromJson(
									responseString, RSPBuySubmit.class);
							if (response.getStatus() == 1) {
								mBuySubmit = response;
								// The channel is taken from the spinner's position at the moment
								// the response arrives.
								int paytype = mSpinnerType
										.getSelectedItemPosition();
								if (paytype == 0) {
									//支付宝
									doAlipay();
								}
								if (paytype == 1) {
									//微信
									doWxApi();
								}
							} else {
								showMessage(response.getInfo());
							}
						}
					}
				});
	}

	/**
	 * Copies the server-supplied prepay fields into a PayReq and hands it to the WeChat app
	 * through sendReq; no result is handled in this class.
	 */
	private void doWxApi() {
		String wx_partnerid = mBuySubmit.getWx_partnerid();
		String wx_prepayid = mBuySubmit.getWx_prepayid();
		String wx_noncestr = mBuySubmit.getWx_noncestr();
		String wx_sign = mBuySubmit.getWx_sign();
		String wx_timestamp = mBuySubmit.getWx_timestamp();

		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		PayReq request = new PayReq();
		request.appId = "YOUR_WX_APP_ID";// 公众账号ID
		request.partnerId = wx_partnerid;// 商户号
		request.prepayId = wx_prepayid;// 预支付交易会话ID
		request.packageValue = "Sign=WXPay";
		request.nonceStr = wx_noncestr;// 随机字符串
		request.timeStamp = wx_timestamp;// 时间戳
		request.sign = wx_sign;// 签名
		msgApi.sendReq(request);
	}

	private void doAlipay() {
		// TextUtils.isEmpty treats both null and "" as empty, so a missing partner, key, seller or
		// trade number shows the warning dialog and stops before any order is built.
		if (TextUtils.isEmpty(mBuySubmit.getPartner())
				|| TextUtils.isEmpty(mBuySubmit.getPrivateKey())
				|| TextUtils.isEmpty(mBuySubmit.getSeller())
				|| TextUtils.isEmpty(mBuySubmit.getTradeNo())) {
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setMessage("支付信息有误！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface,
										int i) {

								}
							}).show();
			return;
		}

		// 订单
		String orderInfo = AlipayUtil.getOrderInfo("充值", "充值",
				String.valueOf(RECHARGE_PRICE), mBuySubmit.getPartner(),
				mBuySubmit.getSeller(), mBuySubmit.getTradeNo());
		// 签名
		String sign = AlipayUtil.sign(orderInfo, mBuySubmit.getPrivateKey());
		// If UTF-8 encoding throws, the signature is appended without URL encoding.
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 仅需对sign 做URL编码
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ AlipayUtil.getSignType();

		// The pay call returns its result string directly, so it runs on a separate thread and
		// passes the string to mHandler as an SDK_PAY_FLAG message.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(RechargeActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// This progress indicator is dismissed by mHandler once the payment result arrives.
		showProgress(null);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				dismissProgress();
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿下序进行验签，
				payResult.getResult();
				// PayResult parses the raw result string; only its status code decides which
				// message is shown.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					new AlertDialog.Builder(RechargeActivity.this)
							.setTitle("提示")
							.setMessage("充值成功！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialoginterface,
												int i) {

										}
									}).show();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						showMessage("支付结果确认中");
					} else {
						// Any status other than the two checked above ends in the failure dialog.
						new AlertDialog.Builder(RechargeActivity.this)
								.setTitle("提示")
								.setMessage("充值失败！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialoginterface,
													int i) {

											}
										}).show();
					}
				}
				break;
			}
			// Messages with any other code are ignored.
			default:
				break;
			}
		};
	};

}
