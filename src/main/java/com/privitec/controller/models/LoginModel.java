/*
 * Builds the JSON body of a login or account-switch request. The constructors fill in credentials
 * and the broker and account ids, and toJson picks the operation from which of these are present.
 * Credentials with an id above zero ask for a switch after login, ids alone ask for a switch or a
 * forced reload, and neither asks for status.
 */
package com.privitec.controller.models;

import com.privitec.controller.enums.Platform;
import com.privitec.controller.parser.JsonSerializable;
import com.privitec.core.util.ZuluAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel implements JsonSerializable<LoginModel> {

	public static final int LOGIN_PLAIN = 0;
	public static final int LOGIN_TOKEN = 1;
	public static final int LOGIN_SOCIAL = 2;

	/**
	 * Holds one of LOGIN_PLAIN, LOGIN_TOKEN or LOGIN_SOCIAL, set by each constructor and by
	 * withAccessToken.
	 */
	public int type;

	public int brokerAccountId;
	public int zuluAccountId;
	public String username;
	public String password;
	public final Platform platform = Platform.Forex;
	public boolean forceReload;

	public LoginModel() {
		this.type = LOGIN_SOCIAL;
	}

	public LoginModel(int brokerAccountId, int zuluAccountId) {
		this.brokerAccountId = brokerAccountId;
		this.zuluAccountId = zuluAccountId;
		this.type = LOGIN_PLAIN;
	}

	/**
	 * Google and Facebook accounts keep username null, so toJson sends them through the switch or
	 * status branch. Other account types log in with their stored username and password, and the
	 * ids come from the account's switch target.
	 */
	public LoginModel(ZuluAccount account) {
		switch (account.getType()) {
			case Google:
			case Facebook:
				type = LoginModel.LOGIN_SOCIAL;
				break;

			default:
				username = account.zuluUsername;
				password = account.zuluPassword;
				type = LoginModel.LOGIN_PLAIN;
				break;
		}
		zuluAccountId = account.getSwitchZid();
		brokerAccountId = account.getSwitchBid();
	}

	/**
	 * Ids of -1 fail the greater-than-zero tests in toJson, so only username and password are
	 * sent.
	 */
	public LoginModel(String username, String password) {
		this(-1, -1);

		this.username = username;
		this.password = password;
		this.type = LOGIN_PLAIN;
	}

	public LoginModel(String username, String password, int zuluAccountId) {
		this(-1, zuluAccountId);

		this.username = username;
		this.password = password;
		this.type = LOGIN_PLAIN;
	}

	public LoginModel(String username, String password, int brokerAccountId, int zuluAccountId) {
		this(brokerAccountId, zuluAccountId);

		this.username = username;
		this.password = password;
		this.type = LOGIN_PLAIN;
	}

	/**
	 * Marks the model as a token login and returns it for chaining, for example new
	 * LoginModel().withAccessToken().
	 */
	public LoginModel withAccessToken() {
		this.type = LOGIN_TOKEN;
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("supportPending", true);

		if (username != null) {
			json.put("username", username);
			json.put("password", password);

			// For example, zuluAccountId 5 with brokerAccountId -1 still adds the switchafterlogin
			// fields and sends -1 as the broker id.
			if (brokerAccountId > 0 || zuluAccountId > 0) {
				json.put("platform", platform.getId());
				json.put("operation", "switchafterlogin");
				json.put("brokerAccountId", brokerAccountId);
				json.put("zuluAccountId", zuluAccountId);
			}
		} else {
			if (brokerAccountId > 0 || zuluAccountId > 0) {
				json.put("operation", forceReload ? "forcereload" : "switch");
				json.put("brokerAccountId", brokerAccountId);
				json.put("zuluAccountId", zuluAccountId);
				json.put("platform", platform.getId());
			} else {
				// Reached by the no-argument constructor, whose ids stay 0; forceReload has no
				// effect on this branch.
				json.put("operation", "status");
			}
		}

		return json;
	}

	@Override
	public LoginModel fromJson(JSONObject x) throws JSONException {
		return this;
	}

}
