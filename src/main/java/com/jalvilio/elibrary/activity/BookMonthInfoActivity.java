/*
 * Loads one monthly package through the book-detail request, with the month id sent as the book,
 * and fills the cover, name, price and intro from the answer. The answer is kept in mMonthInfo,
 * and the buy tap needs it before it can build the order. Paying happens in PayActivity, and the
 * screen reloads its details when that returns.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTBookInfo;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.classes.BookPay;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

/**
 * One monthly package (int extra "month_id"): cover, name, price and intro, loaded like a book's
 * detail, and a buy button that opens PayActivity with a month order (BookPay type 2).
 */
public class BookMonthInfoActivity extends UINavigatorActivity {
    /**
     * Callers must put the id here as an int extra; getIntExtra gives the -1 fallback for a
     * missing key or an extra of another type, and onCreate treats that as an error.
     */
    public static final String EXTRA_MONTH_ID = "month_id";
    /**
     * Only tags the pay round trip, so onActivityResult can tell it apart from other results.
     */
    private static final int REQUEST_PAY = 99;

    private SimpleDraweeView mIvCover;
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mTvIntro;
    private Button mBtnBuy;

    private int mMonthId;
    /**
     * Stays null until the first successful load; doPurchase reads its name, intro and price, so a
     * tap before that does nothing.
     */
    private RSPBookInfo mMonthInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_month_info);
        setTitle("包月详情");

        mIvCover = (SimpleDraweeView) findViewById(R.id.iv_cover);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvIntro = (TextView) findViewById(R.id.tv_intro);
        mBtnBuy = (Button) findViewById(R.id.btn_buy);
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPurchase();
            }
        });

        mMonthId = getIntent().getIntExtra(EXTRA_MONTH_ID, -1);
        // With no valid id the screen shows an error and closes before any request is sent.
        if (mMonthId == -1) {
            showMessage("数据错误！");
            finish();
            return;
        }
        requestMonthInfo();
    }

    private void requestMonthInfo() {
        // The callback dismisses this progress first, on success and on failure alike.
        showProgress(null);
        RQTBookInfo request = new RQTBookInfo();
        request.setMid(UserData.getInstance().getMid());
        request.setBook(mMonthId);
        HttpModel.getInstance().sendRequestByGet(request, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // A null body means the request failed; the listener's error text is shown and the
                // views keep what they had.
                if (responseString == null) {
                    showMessage(error);
                    return;
                }
                RSPBookInfo response = new Gson().fromJson(responseString, RSPBookInfo.class);
                if (response.getStatus() == 1) {
                    setViewData(response);
                } else {
                    showMessage(response.getInfo());
                }
            }
        });
    }

    private void setViewData(RSPBookInfo info) {
        mMonthInfo = info;
        if (info.getImage() != null && info.getImage().length() > 0) {
            mIvCover.setImageURI(Uri.parse(AppEnvironment.host + info.getImage()));
        }
        mTvName.setText(info.getName());
        // The first figure is the price times 100, so a price of 1.5 reads 150.0, then the unit
        // text, then 1.5 in brackets.
        mTvPrice.setText(info.getPrice() * 100.0F + "虫豆(" + info.getPrice() + "元)");
        mTvIntro.setText(info.getIntro());

        // Same flags as a book: 1 can be bought, 2 already bought.
        if (info.getIsbuy() == 1) {
            mBtnBuy.setText(R.string.bi_purchase);
            mBtnBuy.setEnabled(true);
            mBtnBuy.setVisibility(View.VISIBLE);
        } else if (info.getIsbuy() == 2) {
            mBtnBuy.setText(R.string.bi_purchased);
            mBtnBuy.setEnabled(false);
            mBtnBuy.setVisibility(View.VISIBLE);
        } else {
            mBtnBuy.setVisibility(View.GONE);
        }
    }

    private void doPurchase() {
        if (mMonthInfo == null) {
            return;
        }
        // A guest is sent to log in and nothing else happens; the order is built only on a later
        // tap.
        if (!UserData.getInstance().isHasLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        BookPay bookPay = new BookPay();
        bookPay.setId(mMonthId);
        bookPay.setName(mMonthInfo.getName());
        bookPay.setIntro(mMonthInfo.getIntro());
        bookPay.setPrice(mMonthInfo.getPrice());
        bookPay.setType(2);
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_BOOK, bookPay);
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayActivity's return button always answers RESULT_OK: reload to show what was bought.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            requestMonthInfo();
        }
    }
}
