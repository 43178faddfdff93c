/*
 * Sends payment and attachment requests to Urls.BASE_BROKER rather than the main base. Every
 * method wraps one caller-supplied string under the key data with JsonBuilder and POSTs it as
 * JSON. The target is a TransactionService or AccountService method whose name ends in Encrypted,
 * and the method returns the response text. The string is opaque here: whatever encoding the
 * caller applied is passed through untouched. Only the service and method name in the path differ
 * between methods, so a new endpoint can copy any of them.
 */
package com.privitec.controller.calls;

import com.privitec.app.net.Urls;
import com.privitec.controller.util.JsonBuilder;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class CallsFund extends CallsCommon{

	public static String get_FundOptions(String data) throws IOException, URISyntaxException, JSONException {
		JsonBuilder builder = new JsonBuilder().put("data",data);
		// Despite the name formBody, this is JSON text with the JSON media type, not a
		// form-encoded body.
		RequestBody formBody = RequestBody.create(builder.toString(), JSON);
		Request.Builder requestBuilder = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE_BROKER + "WebServices/TransactionService.asmx/EligibleForIDPEncrypted")
				.post(formBody);
		// No retry or status check happens here; an IOException from the call propagates to the
		// caller.
		Response response = execute(requestBuilder.build());
		return response.body().string();
	}
	/**
	 * Same single-field envelope as get_FundOptions, aimed at FetchCCDetailsEncrypted.
	 */
	public static String get_FundCards(String data) throws IOException, URISyntaxException, JSONException {
		JsonBuilder builder = new JsonBuilder().put("data",data);
		RequestBody formBody = RequestBody.create(builder.toString(), JSON);
		Request.Builder requestBuilder = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE_BROKER + "WebServices/TransactionService.asmx/FetchCCDetailsEncrypted")
				.post(formBody);
		Response response = execute(requestBuilder.build());
		return response.body().string();
	}
	/**
	 * Posts to RemoveCCDetailsEncrypted; which record is affected is decided entirely by the
	 * contents of data.
	 */
	public static String get_RemoveFundCard(String data) throws IOException, URISyntaxException, JSONException {
		JsonBuilder builder = new JsonBuilder().put("data",data);
		RequestBody formBody = RequestBody.create(builder.toString(), JSON);
		Request.Builder requestBuilder = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE_BROKER + "WebServices/TransactionService.asmx/RemoveCCDetailsEncrypted")
				.post(formBody);
		Response response = execute(requestBuilder.build());
		return response.body().string();
	}

	/**
	 * Targets ProcessPaymentEncrypted; this method does not retry, so after an IOException the
	 * caller decides whether repeating the request is acceptable.
	 */
	public static String get_Fund(String data) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		JsonBuilder builder = new JsonBuilder().put("data",data);
		RequestBody formBody = RequestBody.create(builder.toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE_BROKER + "WebServices/TransactionService.asmx/ProcessPaymentEncrypted")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	/**
	 * From here on the calls go to AccountService instead of TransactionService, with the same
	 * envelope.
	 */
	public static String get_FundAttachements(String data) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		JsonBuilder builder = new JsonBuilder().put("data",data);
		RequestBody formBody = RequestBody.create(builder.toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE_BROKER + "WebServices/AccountService.asmx/GetAttachmentsEncrypted")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	public static String get_LoadAttachment(String data) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		JsonBuilder builder = new JsonBuilder().put("data",data);
		RequestBody formBody = RequestBody.create(builder.toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE_BROKER + "WebServices/AccountService.asmx/GetFileEncrypted")
				.post(formBody);
		Response response = execute(request.build());
		// string() reads the whole file reply into one String, so memory use grows with the size
		// of the attachment.
		return response.body().string();
	}

	/**
	 * The upload content travels inside data as a JSON string value, not as a multipart part as in
	 * CallsGraphics.uploadZuluImage.
	 */
	public static String get_UploadAttachment(String data) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		JsonBuilder builder = new JsonBuilder().put("data", data);
		RequestBody formBody = RequestBody.create(builder.toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE_BROKER + "WebServices/AccountService.asmx/UploadAttachmentEncrypted")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}

}
