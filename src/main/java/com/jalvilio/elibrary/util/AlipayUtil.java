package com.jalvilio.elibrary.util;

import android.util.Base64;

import com.jalvilio.elibrary.model.AppEnvironment;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds and signs the order string handed to Alipay's PayTask. The partner, seller, trade number
 * and private key all come from the server's order (RSPBuySubmit); none is kept here.
 */
public class AlipayUtil {

	private static final String SIGN_ALGORITHM = "SHA1WithRSA";

	/**
	 * Where Alipay reports the payment to the app's server.
	 */
	private static String getNotifyUrl() {
		return AppEnvironment.host + "/app/alipay_notify.jhtml";
	}

	public static String getOrderInfo(String subject, String body, String price,
			String partner, String seller, String tradeNo) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(partner).append("\"");
		sb.append("&seller_id=\"").append(seller).append("\"");
		sb.append("&out_trade_no=\"").append(tradeNo).append("\"");
		sb.append("&subject=\"").append(subject == null ? "" : subject).append("\"");
		sb.append("&body=\"").append(body == null ? "" : body).append("\"");
		sb.append("&total_fee=\"").append(price).append("\"");
		sb.append("&notify_url=\"").append(getNotifyUrl()).append("\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&it_b_pay=\"30m\"");
		return sb.toString();
	}

	/**
	 * RSA (SHA-1) signature of content with a Base64 PKCS#8 private key, Base64 encoded. An
	 * unusable key gives "", which the payment then refuses.
	 */
	public static String sign(String content, String rsaPrivateKey) {
		if (content == null || rsaPrivateKey == null || rsaPrivateKey.length() == 0) {
			return "";
		}
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(
					Base64.decode(rsaPrivateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
