/*
 * Fetches one trader's data by numeric provider id. It covers history from TradeHistoryIndividual
 * with the app's default time frame, a page of trades from the v2 trade-history service up to
 * today, and open positions from GetProviderOpenTrades. The one static date formatter is shared
 * and is only used while holding its lock.
 */
package com.privitec.controller.calls;

import com.privitec.app.AppConfig;
import com.privitec.app.net.Urls;
import com.privitec.controller.util.JsonBuilder;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class CallsThi extends CallsCommon{

	/**
	 * SimpleDateFormat keeps mutable state and is not thread-safe; because this instance is static
	 * and shared, every use must synchronize on it as get_ThiHistory does.
	 */
	private static SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Get THI
	 */
	public static String get_Thi(int pid) throws IOException, URISyntaxException {
		Request.Builder request = new Request.Builder()
                .url(Urls.HTTPS + Urls.BASE + "WebServices/API/TradeHistoryIndividual.ashx?pid=" + pid + "&rtype=json&timeframe=" + AppConfig.INSTANCE.getDefaultTimeFrame())
                .get();
		Response response = execute(request.build());
		return response.body().string();
	}

	/**
	 * Get THI history
	 */
	public static String get_ThiHistory(int pid, int page) throws IOException, URISyntaxException, JSONException {
		
		
		Date dateStart = Calendar.getInstance().getTime();
		String strDateTo;
		synchronized (mdformat) {
			// getTime() passes a long, which DateFormat.format accepts as a Number, giving today's
			// date as yyyy-MM-dd in the default time zone.
			strDateTo = mdformat.format(dateStart.getTime());
		}
		
		JsonBuilder params = new JsonBuilder()
				.put("start", page * 20)
				.put("length", 20)
				.put("sortBy","dc")
				.put("sortAscending", false)
                .put("providerId", pid)
                .put("fromDateStr", "1970-01-01")
                .put("toDateStr", strDateTo)
                .put("currencyIds",new JSONArray())
                .put("validTrades", true)
                .put("lotSize", 2);

		RequestBody formBody = RequestBody.create(params.toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "webservices/v2/tradehistory/GetProviderTrades")
				.addHeader("Content-Type", "application/json; charset=UTF-8")
                .post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	/**
	 * Get trader open positions
	 */
	public static String get_ThiPositions(int pid, boolean delay, String baseCurrencyName) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		JsonBuilder params = new JsonBuilder()
				.put("providerId", pid)
				.put("includePending", false)
				.put("delay", delay)
				.put("baseCurrencyName", baseCurrencyName);
		
		RequestBody formBody = RequestBody.create(params.toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/Performance.asmx/GetProviderOpenTrades")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}
	
}
