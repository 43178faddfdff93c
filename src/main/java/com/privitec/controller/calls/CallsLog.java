/*
 * Covers session and user-account calls. These include login by token, by credentials, by broker
 * credentials or by a social service, and access-token generation. They also include currency
 * lists, rate preferences, the user-info update, the account summary and logout. Most send a JSON
 * or empty POST to the main base and return the reply as a string. get_Status and get_Logout
 * instead return the open body stream. get_AccessToken is the only call whose host and
 * Authorization header come from an Environment, and it uses PUT.
 */
package com.privitec.controller.calls;

import com.privitec.app.net.Urls;
import com.privitec.controller.enums.Environment;
import com.privitec.controller.models.LoginModel;
import com.privitec.controller.models.UserInfoModel;
import com.privitec.controller.util.JsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class CallsLog extends CallsCommon{

    public static String get_AccessToken(LoginModel loginModel, Environment environment) throws IOException, URISyntaxException {
        Request.Builder request = new Request.Builder();
        // The path holds zuluAccountId, username and the platform code in that order, then a
        // literal true: account 7, user u and code X give
        // .../generateAccessTokenForPlatform/7/u/X/true. The %s values are not URL-encoded, so
        // each must be path-safe.
        request.url(Urls.HTTPS + environment.getUrlBaseBackend() + String.format("zuluAccount/generateAccessTokenForPlatform/%s/%s/%s/true", loginModel.zuluAccountId, loginModel.username, loginModel.platform.getCode()));
        request.addHeader("Accept", "application/json");
        // This is the only method in the class that sets Authorization itself.
        request.addHeader("Authorization", environment.getBackendAuthorization());
        // OkHttp requires a body for PUT, so an empty JSON body is sent.
        request.put(RequestBody.create("", JSON));

        Response response = execute(request.build());
        return response.body().string();
    }

	/**
	 * Login PriviTec
	 */
	public static String get_Login(LoginModel loginModel) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		Request.Builder request = new Request.Builder();
		// type 1 selects token login with an empty body; any other type posts the model's own JSON
		// to LoginNew.ashx.
		if (loginModel.type==1){
			// username and password travel as uid and token in the query string, concatenated
			// without encoding, so both must be URL-safe.
			request.url(Urls.HTTPS + Urls.BASE+"WebServices/API/LoginToken.ashx?uid="+loginModel.username+"&token="+loginModel.password);
			request.post(RequestBody.create("", JSON));
		}
		else {
			request.url(Urls.HTTPS + Urls.BASE + "WebServices/API/LoginNew.ashx");
			request.post(RequestBody.create(loginModel.toJson().toString(), JSON));
		}
		Response response = execute(request.build());
		return response.body().string();
	}
	
	/**
	 * The broker credential login is the only login here that goes to Urls.BASE_BROKER.
	 */
	public static String get_LoginAaafx(LoginModel loginModel) throws IOException, JSONException, URISyntaxException {
		RequestBody formBody = RequestBody.create(new JsonBuilder()
                .put("clientLogin",loginModel.username)
                .put("clientPass", loginModel.password)
                .toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE_BROKER + Urls.BROKER_AUTHENTICATION)
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}
	/**
	 * Logs in with the access token and uid of a social login service
	 */
	public static String get_LoginSocial(String accessToken, String uid, String serviceId) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		// The three values are sent as separate members of one JSON object.
		RequestBody formBody = RequestBody.create(new JsonBuilder()
                .put("accessToken", accessToken)
                .put("uid", uid).put("serviceId", serviceId)
                .toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/User.asmx/SocialAuthLogin")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}

	/**
	 * Get base currency pairs
	 */
	public static String get_BaseCurrencyPairs() throws IllegalStateException, IOException, URISyntaxException {
		// An empty JSON POST is sent although no data is needed; the options parameter chooses the
		// list, currencypairs here and basecurrencies in the next method.
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/API/Currencies.ashx?options=currencypairs")
				.post(RequestBody.create("", JSON));
		Response response = execute(request.build());
		return response.body().string();
	}
	public static String get_BaseCurrencies() throws IllegalStateException, IOException, URISyntaxException {
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/API/Currencies.ashx?options=basecurrencies")
				.post(RequestBody.create("", JSON));
		Response response = execute(request.build());
		return response.body().string();
	}

	/**
	 * Get rates settings
	 */
	public static String get_RatePreferences() throws IllegalStateException, IOException, JSONException, URISyntaxException {
		RequestBody formBody = RequestBody.create(new JsonBuilder()
                .put("instrumentCategoryId", Integer.valueOf(1))
                .toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/User.asmx/GetRatePreferences")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}
	

	/**
	 * Store user rate preferences
	 */
	public static String get_SaveRatePreferences(String value) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		RequestBody formBody = RequestBody.create(new JsonBuilder()
                .put("instrumentCategoryId", Integer.valueOf(1))
                .put("value", value)
                .toString(), JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/User.asmx/StoreRatePreferences")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}
	
	/**
	 * Update User Info
	 */
	public static String get_UpdateUserInfo(UserInfoModel model) throws IllegalStateException, IOException, JSONException, URISyntaxException {
		// Which fields are sent is decided entirely by UserInfoModel.toJson.
		RequestBody formBody = RequestBody.create(model.toJson().toString(),JSON);
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/User.asmx/UpdateUserInfo")
				.post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}
	
	/**
	 * Account summary
	 */
	public static InputStream get_Status() throws IllegalStateException, IOException, URISyntaxException {
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/API/AccountSummary.ashx").get();
		Response response = execute(request.build());
		// byteStream leaves the response open; the caller owns the stream and must close it to
		// release the connection.
		return response.body().byteStream();
	}
	
	/**
	 * Log out
	 */
	public static InputStream get_Logout() throws IllegalStateException, IOException, URISyntaxException {
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE + "WebServices/API/Logout.ashx").get();
		Response response = execute(request.build());
		// The same ownership rule as get_Status applies: the stream must be closed even when its
		// content is ignored.
		return response.body().byteStream();
	}

}
