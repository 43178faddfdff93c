/*
 * Holds what every Calls* class shares: the JSON and PNG media types and one execute helper that
 * runs a request synchronously on the injected OkHttpClient.
 */
package com.privitec.controller.calls;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.privitec.app.di.InjectionHelper;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

abstract class CallsCommon {

	/**
	 * JSON is the media type for every JSON-bodied request in these classes; PNG is used only by
	 * the image upload in CallsGraphics.
	 */
	static final MediaType
			JSON = MediaType.parse("application/json; charset=UTF-8"),
			PNG = MediaType.parse("image/png");

	// Runs the call on the shared client, traced by Firebase Performance
	static Response execute(Request request) throws URISyntaxException, IOException {
		// The client is fetched from InjectionHelper on every call rather than cached, so whatever
		// client it returns at that moment carries the request.
		return FirebasePerfOkHttpClient.execute(InjectionHelper.getInstance().getOkHttpClient().newCall(request));
	}

}
