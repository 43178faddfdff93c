/*
 * Reads and acknowledges user messages. Both methods post a form to the same UserMessages.ashx URL
 * and differ only in their form fields.
 */
package com.privitec.controller.calls;

import com.privitec.app.net.Urls;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CallsNotifications extends CallsCommon{

	public static String get_Notifications(int pagesize, int platform) throws IllegalStateException, IOException, URISyntaxException {
		RequestBody formBody = new FormBody.Builder()
				.add("pagesize", "" + pagesize)
				.add("platform", "" + platform).build();
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE+"WebServices/API/UserMessages.ashx")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	public static String get_Read(String id) throws IllegalStateException, IOException, URISyntaxException {
		RequestBody formBody = new FormBody.Builder()
				.add("messageIds", id)
				.build();
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE+"WebServices/API/UserMessages.ashx")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}
}
