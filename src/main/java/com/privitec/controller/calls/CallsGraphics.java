/*
 * Handles image upload and chart requests. Unlike the other Calls classes, each method here
 * catches its own exceptions, prints the stack trace and returns null, so callers must treat null
 * as failure. uploadZuluImage compresses a bitmap and posts it as multipart form data.
 * saveZuluImage posts an avatar key to SaveAvatar. chart and chartHistory send a GET whose query
 * string is their model's toString.
 */
package com.privitec.controller.calls;

import android.graphics.Bitmap;

import com.privitec.app.net.Urls;
import com.privitec.controller.models.ChartModel;
import com.privitec.controller.models.HistoryChartModel;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import zulu.trade.uielements.UIUtils;

public class CallsGraphics extends CallsCommon{

	/**
	 * Upload img to PriviTec
	 */
	public static String uploadZuluImage(Bitmap bmp, String key) {
		try {
			byte[] image = UIUtils.compressBitmap(bmp, 1000000);
			MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("avatar", "android_image.jpg", RequestBody.create(image, PNG))
					.build();
			Request request = new Request.Builder()
					.url(Urls.HTTPS + Urls.BASE + "WebServices/Image.ashx?type=upload&id=" + key)
					.post(multipartBody)
					.build();
			Response response = execute(request);
			return response.body().string();
		} catch (IOException | NullPointerException | URISyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Save Privitec img
	 */
	public static String saveZuluImage(String key) {
		try {
			RequestBody formBody = RequestBody.create("{'avatarKey':'" + key + "'}", JSON);
			Request request = new Request.Builder()
					.url(Urls.HTTPS + Urls.BASE+"WebServices/User.asmx/SaveAvatar")
					.post(formBody)
					.build();
			Response response = execute(request);
			return response.body().string();
		} catch (IllegalStateException | URISyntaxException | IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String chart(ChartModel chartModel) {
		try {
			Request.Builder request = new Request.Builder()
					.url(Urls.HTTPS + Urls.BASE + "WebServices/Charts.ashx?" + chartModel.toString())
					.get();
			Response response = execute(request.build());
			return response.body().string();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String chartHistory(HistoryChartModel historyChartModel) {
		try {
			Request.Builder request = new Request.Builder()
					.url(Urls.HTTPS + Urls.BASE + "WebServices/Charts.ashx?" + historyChartModel.toString())
					.get();
			Response response = execute(request.build());
			return response.body().string();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
