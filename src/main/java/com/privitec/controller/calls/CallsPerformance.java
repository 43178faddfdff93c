/*
 * Loads provider performance data and returns the raw response text. get_PerformanceFilters
 * fetches the filter options with a GET. get_Performance posts a filter model to FilterProviders.
 */
package com.privitec.controller.calls;

import com.privitec.app.net.Urls;
import com.privitec.controller.models.performance.PerformanceFiltersSearchViewModel;
import com.privitec.controller.util.JsonBuilder;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class CallsPerformance extends CallsCommon{

	public static String get_PerformanceFilters() throws IllegalStateException, IOException, URISyntaxException {
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/Performance.asmx/GetProviderFilters")
				.header("Content-Type", "application/json; charset=UTF-8")
				.get();
		Response response = execute(request.build());
		return response.body().string();
	}

	/**
	 * Get jsontring containing providers performance
	 */
	public static String get_Performance(PerformanceFiltersSearchViewModel model) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		RequestBody formBody = RequestBody.create(new JsonBuilder()
                .put("d",model)
                .toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/Performance.asmx/FilterProviders")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}

}
