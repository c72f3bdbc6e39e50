/*
 * Methods exposed to JavaScript in a WebView: each completion callback sets
 * AppConfig.IS_GETBALANCE to true, and ssoSignIn also stores the signed-in user id in AppConfig.
 */
package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.evvolin.prirozo2.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJavascriptInterface  {
	private Activity activity;
	public MyJavascriptInterface(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The no-argument, int and String overloads let the page call with or without a code; the code
	 * is ignored, so all six completion methods act the same.
	 */
	@JavascriptInterface
	public void completeBindCard() {
		Log.e("tracer", "Card_Successfully: ");
		AppConfig.IS_GETBALANCE = true;
	}

	@JavascriptInterface
	public void completeBindCard(int code) {
		Log.e("tracer", "Card_Successfully: ");
		AppConfig.IS_GETBALANCE = true;
	}
	@JavascriptInterface
	public void completeBindCard(String code) {
		Log.e("tracer", "Card_Successfully: ");
		AppConfig.IS_GETBALANCE = true;
	}

	@JavascriptInterface
	public void completePayment() {
		Log.e("tracer", "Card_Successfully: ");
		AppConfig.IS_GETBALANCE = true;
	}

	@JavascriptInterface
	public void completePayment(int code) {
		Log.e("tracer", "Card_Successfully: ");
		AppConfig.IS_GETBALANCE = true;
	}
	@JavascriptInterface
	public void completePayment(String code) {
		Log.e("tracer", "Card_Successfully: ");
		AppConfig.IS_GETBALANCE = true;
	}
	//数据参数 : UserID
	@JavascriptInterface
	public void ssoSignIn(String json) {
		// The balance flag is set before parsing, so null, empty or malformed JSON still sets it.
		// The id comes from key "userid"; a missing key or bad JSON throws JSONException, which is
		// caught and leaves ATRIUM_SIGN_IN_ID unchanged.
		Log.e("tracer", "ssoSignIn: "+json);
		AppConfig.IS_GETBALANCE = true;
		if(json!=null&&json.length()>0){
			try {
				JSONObject jsonObject = new JSONObject(json);
				AppConfig.ATRIUM_SIGN_IN_ID = jsonObject.getString("userid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
