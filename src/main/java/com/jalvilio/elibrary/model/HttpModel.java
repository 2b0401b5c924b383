/*
 * One shared AsyncHttpClient sends every request. Each send method joins AppEnvironment.host with
 * the bean's path and turns the bean into RequestParams by reflection before handing it to the
 * client. A per-request Handler adapts the library's success and failure callbacks to the single
 * two-argument ResponseListener. getInstance creates the shared object lazily under the class
 * lock.
 */
package com.jalvilio.elibrary.model;

import android.content.Context;

import com.jalvilio.elibrary.bean.ERequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Sends a request bean to AppEnvironment.host + its path. The bean's fields are the parameters,
 * named as the fields; the listener is called on the main thread with (body, null) on success
 * and (null, message) on failure.
 */
public class HttpModel {

	public interface ResponseListener {
		void onRequestCompleted(String response, String error);
	}

	/**
	 * Created by the first getInstance call; the method is synchronized, so two threads cannot
	 * each create one.
	 */
	private static HttpModel mInstance;

	private final AsyncHttpClient mClient = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			// Each request gets its own context: HttpClient keeps a request's connection in it.
			return super.newAsyncHttpRequest(client, new BasicHttpContext(), uriRequest, contentType,
					responseHandler, context);
		}
	};

	public static synchronized HttpModel getInstance() {
		if (mInstance == null) {
			mInstance = new HttpModel();
		}
		return mInstance;
	}

	public void sendRequestByGet(ERequest request, ResponseListener listener) {
		mClient.get(AppEnvironment.host + request.getUrl(), toParams(request), new Handler(listener));
	}

	public void sendRequestByPost(ERequest request, ResponseListener listener) {
		mClient.post(AppEnvironment.host + request.getUrl(), toParams(request), new Handler(listener));
	}

	/**
	 * All files go under the one field name as an array; passing null for files sends only the
	 * bean's parameters.
	 */
	public void sendRequestWithFilesByPost(ERequest request, ArrayList<File> files, String field,
			ResponseListener listener) {
		RequestParams params = toParams(request);
		try {
			if (files != null) {
				params.put(field, files.toArray(new File[files.size()]));
			}
		} catch (FileNotFoundException e) {
			// Called directly on the caller's thread, not through the handler, and nothing is
			// sent.
			listener.onRequestCompleted(null, "文件不存在：" + e.getMessage());
			return;
		}
		mClient.post(AppEnvironment.host + request.getUrl(), params, new Handler(listener));
	}

	private static RequestParams toParams(ERequest request) {
		RequestParams params = new RequestParams();
		// Walks from the bean's own class up through its superclasses and stops before ERequest,
		// so ERequest's own fields are never sent. For example, a class B extends A extends
		// ERequest yields B's fields, then A's. A bare ERequest yields no parameters.
		for (Class<?> c = request.getClass(); c != ERequest.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Static fields and synthetic ones such as this$0 are not parameters.
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				// Lets private fields of the bean be read.
				f.setAccessible(true);
				try {
					Object value = f.get(request);
					if (value instanceof Object[]) {
						// Arrays go as name[0], name[1]...
						params.put(f.getName(), value);
					} else if (value != null) {
						// Other non-null values are sent as their String.valueOf text, so an int 3
						// is sent as "3"; null fields are left out.
						params.put(f.getName(), String.valueOf(value));
					}
				} catch (IllegalAccessException e) {
					// A failed read stops the send with an unchecked exception rather than
					// silently dropping the field.
					throw new IllegalStateException(e);
				}
			}
		}
		return params;
	}

	/**
	 * One instance per request; it holds that request's listener.
	 */
	private static class Handler extends TextHttpResponseHandler {
		private final ResponseListener mListener;

		Handler(ResponseListener listener) {
			mListener = listener;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// Passes the body through unchanged for any status the library treats as success.
			mListener.onRequestCompleted(responseString, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// The status, body and exception are dropped; the listener gets only this fixed
			// message.
			mListener.onRequestCompleted(null, "网络连接失败，请稍后重试");
		}
	}
}
