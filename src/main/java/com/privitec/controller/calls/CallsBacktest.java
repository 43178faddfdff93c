/*
 * Wraps the backtest web-service methods as synchronous static calls. Each one builds an OkHttp
 * request against the main base, passes it to the execute helper from CallsCommon, and returns the
 * whole response body as a string. Most calls are JSON POSTs. Their body is either empty or a
 * caller-supplied JSON string passed through unchanged. get_Simulation starts a run that
 * get_Progress then polls with a GET keyed by the same uniqueId.
 */
package com.privitec.controller.calls;

import com.privitec.app.net.Urls;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CallsBacktest extends CallsCommon {

	public static String get_UserInfo() throws IllegalStateException, IOException, URISyntaxException {
		// An empty string still gives a JSON-typed body, because OkHttp requires a non-null body
		// for POST; the server receives a zero-length payload.
		RequestBody requestBody = RequestBody.create("", JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/BackTest.asmx/GetUserInfo").post(requestBody);
		Response response = execute(request.build());
		// string() reads the entire body into memory and closes it, so the response needs no
		// further cleanup here.
		return response.body().string();
	}

	public static String get_BacktestSessions() throws IllegalStateException, IOException, URISyntaxException {
		RequestBody requestBody = RequestBody.create("", JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/BackTest.asmx/GetSessions").post(requestBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	public static String get_Slippage(String data) throws IllegalStateException, IOException, URISyntaxException {
		// data is sent verbatim as the JSON payload and nothing here checks it, so the caller must
		// supply well-formed JSON text; the save and delete calls below follow the same rule.
		RequestBody requestBody = RequestBody.create(data, JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/BackTest.asmx/GetSlippage").post(requestBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	public static String get_Save(String data) throws IllegalStateException, IOException, URISyntaxException {
		RequestBody requestBody = RequestBody.create(data, JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/BackTest.asmx/SaveSession").post(requestBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	public static String get_Delete(String data) throws IllegalStateException, IOException, URISyntaxException {
		RequestBody requestBody = RequestBody.create(data, JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/BackTest.asmx/DeleteSession").post(requestBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	public static String get_Simulation(String uniqueId, String session, String currencies, String pid) throws IllegalStateException, IOException, URISyntaxException, JSONException {
		// Key pid carries the uniqueId argument and key cp carries the pid argument, so keep this
		// mapping when editing; get_Progress later polls with the same uniqueId.
		JSONObject jsonObject = new JSONObject()
				.put("pid", uniqueId)
				.put("p", session)
				.put("c", currencies)
				.put("cp", pid);
		// Whole seconds since the epoch: 12345678 ms becomes 12345. As _tsmp this makes the URL
		// differ between calls made in different seconds.
		long tsmp = System.currentTimeMillis() / 1000L;
		RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/BackTest.asmx/Simulate?_tsmp=" + tsmp).post(requestBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	public static String get_Progress(String uniqueId) throws IllegalStateException, IOException, URISyntaxException {
		// uniqueId is concatenated into the query without encoding, so it must already be
		// URL-safe.
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/BackTest.asmx/Simulate?m=progress&pid=" + uniqueId).get();
		Response response = execute(request.build());
		return response.body().string();
	}

}
