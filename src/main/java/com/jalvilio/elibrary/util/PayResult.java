/*
 * Parses the raw string once, in the constructor; null input, or a key absent from the string,
 * leaves that field null.
 */
package com.jalvilio.elibrary.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of an Alipay payment, "resultStatus={..};memo={..};result={..}", split into its
 * three parts.
 */
public class PayResult {

	/**
	 * Each value runs lazily up to a '}' that is followed by ";key={" or by the end, so braces
	 * inside a value survive. For example, "resultStatus={9000};memo={};result={a}" gives 9000, an
	 * empty memo and a.
	 */
	private static final Pattern FIELD = Pattern.compile(
			"(resultStatus|memo|result)=\\{(.*?)\\}(?=;(?:resultStatus|memo|result)=\\{|$)",
			Pattern.DOTALL);

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher m = FIELD.matcher(rawResult.trim());
		while (m.find()) {
			String key = m.group(1);
			String value = m.group(2);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("memo")) {
				memo = value;
			} else {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
