/*
 * Fetches calendar data from one handler URL, returning the raw response text. It either posts a
 * from/to range as a form or, with the de=true query flag, sends a parameterless GET.
 */
package com.privitec.controller.calls;

import com.privitec.app.net.Urls;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CallsCalendar extends CallsCommon{

	public static String get_Calendar(String from, String to) throws IllegalStateException, IOException, URISyntaxException {
		// FormBody URL-encodes both values, so from and to are passed as plain strings; their
		// format is not checked here and is left to the server.
		RequestBody formBody = new FormBody.Builder()
				.add("from",from).add("to",to).build();
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE+"WebServices/API/Calendar.ashx")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}


	public static String get_Upcoming() throws IllegalStateException, IOException, URISyntaxException {
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE+"WebServices/API/Calendar.ashx?de=true").get();
		Response response = execute(request.build());
		return response.body().string();
	}

}
