/*
 * Confirms an order for one book or monthly item and pays for it through Alipay, WeChat Pay or the
 * in-app bean balance. onCreate takes a BookPay from the intent, and initViews shows its name and
 * price. The pay button posts an order to the server. When the server answers with status 1, the
 * reply is kept in mBuySubmit and the spinner position picks one of three payment paths. The
 * Alipay path runs the SDK call on a worker thread and reports back through mHandler, which on
 * success asks the server to confirm the payment.
 */
package com.jalvilio.elibrary.activity;

import android.annotation.SuppressLint;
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
import com.jalvilio.elibrary.bean.EResponse;
import com.jalvilio.elibrary.bean.RQTBuySubmit;
import com.jalvilio.elibrary.bean.RQTBuySuccess;
import com.jalvilio.elibrary.bean.RSPBuySubmit;
import com.jalvilio.elibrary.classes.BookPay;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.util.AlipayUtil;
import com.jalvilio.elibrary.util.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 确认订单
 * 在确认购买之前，解析传递过来的图书对象，显示成本价格等信息
 * 选择支付方式，生成订单，支付结果确认
 */
public class PayActivity extends UINavigatorActivity {
    public static final String EXTRA_BOOK = "book";

    @Bind(R.id.tv_book_name)
    TextView mTvBookName;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.spinner_type)
    Spinner mSpinnerType;
    @Bind(R.id.btn_pay)
    Button mBtnPay;

    // 提交到订单的商品
    private BookPay mBookPay;
    // 订单返回结果
    private RSPBuySubmit mBuySubmit;

    /**
     * Message code that marks an Alipay result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

        setTitle("确定订单");

        // Without a BookPay extra nothing can be priced, so the activity closes before initViews
        // touches mBookPay.
        if (getIntent().getSerializableExtra(EXTRA_BOOK) == null) {
            showMessage("数据错误！");
            finish();
        } else {
            mBookPay = (BookPay) getIntent().getSerializableExtra(EXTRA_BOOK);

            initViews();
        }
    }

    private void initViews() {
        // Leaving through the return button reports RESULT_OK to the caller.
        mBtnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        mTvBookName.setText(mBookPay.getName());
        // The bean count is the price times 100 as a floating value: a price of 2 shows 200.0
        // beans, followed by the price in yuan.
        String priceText = mBookPay.getPrice() * 100.0F + "虫豆(" + mBookPay.getPrice() + "元)";
        mTvPrice.setText(priceText);

        // 初始化支付列表
        ArrayAdapter<CharSequence> adapterTypes = ArrayAdapter.createFromResource(this, R.array.pay_book_types, android.R.layout.simple_spinner_item);
        adapterTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerType.setAdapter(adapterTypes);
        // The first entry of R.array.pay_book_types is selected by default, which is position 0 in
        // the mapping below.
        mSpinnerType.setSelection(0);
    }

    // 点击支付按钮
    @OnClick(R.id.btn_pay)
    public void onClick() {
        // Positions 0, 1 and 2 become server pay types 2, 3 and 4; any other position is sent
        // unchanged.
        int paytype = mSpinnerType.getSelectedItemPosition();
        // 将spinner的下标转换成支付接口的type
        // 0 - alipay  -   2
        // 1 - weixin  -   3
        // 2 - pay     -   4
        if (paytype == 0) {
            paytype = 2;
        } else if (paytype == 1) {
            paytype = 3;
        } else if (paytype == 2) {
            paytype = 4;
        }

        // The progress indicator stays up until the order reply arrives in the listener below.
        showProgress(null);

        RQTBuySubmit submit = new RQTBuySubmit();
        submit.setMid(UserData.getInstance().getMid());

        // Type 1 sends the ID as a book and type 2 as a month; for any other type, neither ID nor
        // type is set on the request.
        if (mBookPay.getType() == 1) {
            submit.setBook(mBookPay.getId());
            submit.setType(1);
        } else if (mBookPay.getType() == 2) {
            submit.setMonth(mBookPay.getId());
            submit.setType(2);
        }

        submit.setPaytype(paytype);
        submit.setPrice(mBookPay.getPrice());

        HttpModel.getInstance().sendRequestByPost(submit, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();

                // A null response means the request failed, and error holds the text to show.
                if (responseString == null) {
                    showMessage(error);
                } else {
                    Gson gson = new Gson();
                    RSPBuySubmit response = gson.fromJson(responseString, RSPBuySubmit.class);
                    // Only status 1 counts as an accepted order; otherwise the server's info text
                    // is shown and nothing is paid.
                    if (response.getStatus() == 1) {
                        // 保存订单
                        mBuySubmit = response;

                        // The branch uses the spinner position again, not the remapped pay type,
                        // so 0 means Alipay, 1 WeChat and 2 beans.
                        int paytype = mSpinnerType.getSelectedItemPosition();

                        if (paytype == 0) {
                            // alipay
                            doAlipay();
                        }

                        if (paytype == 1) {
                            // weixinpay
                            doWxApi();
                        }

                        if (paytype == 2) {
                            // 虫豆支付
                            doUserPay(response.getInfo());
                        }
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * 使用虫豆支付
     * @param message 服务端返回的提示信息
     */
    private void doUserPay(String message) {
        // The dialog cannot be dismissed without pressing OK, which reports RESULT_OK and closes,
        // so the bean payment always ends the activity.
        AlertDialog.Builder buider = new AlertDialog.Builder(this);
        buider.setTitle(R.string.dialog_alert);
        buider.setMessage(message);
        buider.setCancelable(false);
        buider.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        });

        buider.show();
    }

    /**
     * 获取微信订单，并调用微信支付
     */
    private void doWxApi() {
        // 应用ID
        String APP_ID = "YOUR_WECHAT_APP_ID";
        // Every field of the WeChat request comes from the order reply saved in mBuySubmit, so
        // this must run only after a successful submit.
        String wx_partnerid = mBuySubmit.getWx_partnerid();
        String wx_prepayid = mBuySubmit.getWx_prepayid();
        String wx_noncestr = mBuySubmit.getWx_noncestr();
        String wx_sign = mBuySubmit.getWx_sign();
        String wx_timestamp = mBuySubmit.getWx_timestamp();

        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);

        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = wx_partnerid;
        request.prepayId = wx_prepayid;
        // packageValue is a fixed constant rather than a value from the order reply.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wx_noncestr;
        request.timeStamp = wx_timestamp;
        request.sign= wx_sign;

        // sendReq hands the request to the WeChat app; nothing in this class waits for or reads
        // its result.
        api.sendReq(request);
    }

    /**
     * 获取支付宝订单，调用阿里支付
     */
    private void doAlipay() {
        // 订单
        String partner = mBuySubmit.getPartner();
        // 秘钥
        String privateKey = mBuySubmit.getPrivateKey();
        String seller = mBuySubmit.getSeller();
        String tradeNo = mBuySubmit.getTradeNo();

        // All four order fields must be non-empty. Otherwise a warning dialog is shown, no payment
        // starts and the progress indicator is not raised.
        if (TextUtils.isEmpty(partner) || TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(seller) || TextUtils.isEmpty(tradeNo)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("支付信息有误！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialoginterface, int i) {
                }
            }).show();
            return;
        }

        String orderInfo = AlipayUtil.getOrderInfo(mBookPay.getName(), mBookPay.getIntro(), String.valueOf(mBookPay.getPrice()), partner, seller, tradeNo);

        // The order text is signed with the key taken from the order reply.
        String sign = AlipayUtil.sign(orderInfo, privateKey);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the Java platform, so this branch does not run in
            // practice; if it did, the unencoded signature would be used.
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();

        // pay waits for the outcome of the Alipay flow, so it runs on a separate thread and
        // returns its result string through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // This indicator is dismissed in mHandler when the result message arrives.
        showProgress(null);

        // 异步调用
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

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showProgress(null);

                        // 和后台交互，确认支付结果
                        RQTBuySuccess success = new RQTBuySuccess();
                        // The confirmation sends the raw result text to the server along with the
                        // member ID and the item ID.
                        success.setMid(UserData.getInstance().getMid());
                        success.setBook(mBookPay.getId());
                        success.setResult(resultInfo);

                        HttpModel.getInstance().sendRequestByPost(success, new HttpModel.ResponseListener() {
                            @Override
                            public void onRequestCompleted(String responseString, String error) {
                                dismissProgress();
                                if (responseString == null) {
                                    showMessage(error);
                                } else {
                                    Gson gson = new Gson();
                                    EResponse response = gson.fromJson(responseString, EResponse.class);
                                    // The server's info text is shown whatever its status, and the
                                    // dialog's button only dismisses it.
                                    new AlertDialog.Builder(PayActivity.this).setTitle("提示").setMessage(response.getInfo()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialoginterface, int i) {
                                        }
                                    }).show();
                                }
                            }
                        });
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result only shows a short message; no confirmation is sent
                            // to the server.
                            showMessage("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            new AlertDialog.Builder(PayActivity.this).setTitle("提示").setMessage("支付失败").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                }
                            }).show();
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };
}
