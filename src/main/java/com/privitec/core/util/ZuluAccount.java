/*
 * Stored login session that extends AccountModel with a password, the real mail, linked accounts,
 * the last broker and zulu ids and platform to switch to, and a social login type. Sessions are
 * saved as compact JSON. toString writes the keys u, p, r, sbid, szid, spl, pl, s and l, and the
 * JSONObject constructor reads the same keys back, using defaults for any that are null or
 * missing. SessionHelper uses isValid, isSocial, update and overwrite to merge the live account
 * into the saved list.
 */
package com.privitec.core.util;

import android.util.Patterns;

import com.privitec.controller.enums.Platform;
import com.privitec.controller.enums.Role;
import com.privitec.controller.models.AccountModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.util.social.Social;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZuluAccount extends AccountModel {

    public String zuluPassword = "";
    public String zuluMail = ""; // Real mail
    private ArrayList<AccountModel> linkedAccounts = new ArrayList<>();
    /**
     * -1 means no account to switch to. getSwitchBid and getSwitchZid also map 0 and negative
     * values to -1.
     */
    private int switchBrokerAccountId = -1;
    private int switchZuluAccountId = -1;
    private Platform switchPlatform = Platform.Forex;
    private Social social = Social.None;

    public ZuluAccount(String zuluUsername, String zuluPassword) {
        this.zuluUsername = zuluUsername;
        // The username doubles as the mail only when it matches the Android email pattern.
        if (isEmail()) {
            zuluMail = this.zuluUsername;
        }
        this.zuluPassword = zuluPassword;
    }

    /**
     * Same as the two-argument constructor, but also records the zulu account id to switch to.
     */
    public ZuluAccount(String zuluUsername, String zuluPassword, int lastZuluAccountId) {
        this.zuluUsername = zuluUsername;
        if (isEmail()) {
            zuluMail = this.zuluUsername;
        }
        this.zuluPassword = zuluPassword;
        this.switchZuluAccountId = lastZuluAccountId;
    }

    /**
     * Social logins get no password, so zuluPassword stays at its empty default.
     */
    public ZuluAccount(String zuluUsername, Social type) {
        this.zuluUsername = zuluUsername;
        if (isEmail()) {
            zuluMail = this.zuluUsername;
        }
        this.social = type;
    }

    public ZuluAccount(JSONObject obj) throws JSONException {
        this.zuluUsername = obj.isNull("u") ? "" : obj.getString("u");
        this.zuluPassword = obj.isNull("p") ? "" : obj.getString("p");
        this.primaryRole = obj.isNull("r") ? Role.DemoTrader : Role.valueOf(obj.getInt("r"));
        this.platform = obj.isNull("pl") ? Platform.Forex : Platform.valueOf(obj.getInt("pl"));
        this.switchBrokerAccountId = obj.isNull("sbid") ? -1 : obj.getInt("sbid");
        this.switchZuluAccountId = obj.isNull("szid") ? -1 : obj.getInt("szid");
        this.switchPlatform = obj.isNull("spl") ? Platform.Forex : Platform.valueOf(obj.getInt("spl"));
        // Without an "s" value, the username itself is passed to Social.tryParse.
        this.social = Social.tryParse(obj.isNull("s") ? this.zuluUsername : obj.getString("s"));
        this.linkedAccounts.clear();
        // A missing or null "l" is read as an empty list.
        JSONArray array = obj.isNull("l") ? new JSONArray("[]") : obj.getJSONArray("l");
        for (int i = 0; i < array.length(); ++i) {
            AccountModel account = new AccountModel().fromJson(array.getJSONObject(i));
            this.linkedAccounts.add(account);
        }
        // Checked last, after zuluUsername has been read from "u".
        if (isEmail()) {
            zuluMail = zuluUsername;
        }
    }

    /**
     * primaryRole is taken only when this session is valid and names the same user, case ignored.
     * The linked accounts and the switch target are taken in every case. The list is stored by
     * reference, not copied.
     */
    public void update(AccountModel accountModel, ArrayList<AccountModel> linkedAccounts) {
        if (isValid() && zuluUsername.equalsIgnoreCase(accountModel.zuluUsername)) {
            primaryRole = accountModel.primaryRole;
        }
        this.linkedAccounts = linkedAccounts;
        this.switchBrokerAccountId = accountModel.brokerAccountId;
        this.switchZuluAccountId = accountModel.zuluAccountId;
        this.switchPlatform = accountModel.platform;
    }

    /**
     * Copies the username, password, role, linked list and platform from the argument into this
     * object. The switch ids, social type and zuluMail keep their old values.
     */
    public void overwrite(ZuluAccount oldAccount) {
        this.zuluUsername = oldAccount.zuluUsername;
        this.zuluPassword = oldAccount.zuluPassword;
        this.primaryRole = oldAccount.primaryRole;
        this.linkedAccounts = oldAccount.linkedAccounts;
        this.platform = oldAccount.platform;
    }

    boolean isEmail() {
        return zuluUsername != null ? Patterns.EMAIL_ADDRESS.matcher(zuluUsername).matches() : false;
    }

    /**
     * Requires a username and password that pass ParserZulu.stringNotNullOrEmpty, plus the Forex
     * platform. An account on any other platform never counts as valid.
     */
    public boolean isValid() {
        return ParserZulu.stringNotNullOrEmpty(zuluUsername) && ParserZulu.stringNotNullOrEmpty(zuluPassword) && platform == Platform.Forex;
    }

    public boolean isSocial() {
        return getType() != Social.None;
    }

    public Social getType() {
        return social;
    }

    /**
     * Returns a new AccountModel that carries only the platform and the username.
     */
    public AccountModel getAccount() {
        AccountModel model = new AccountModel();
        model.platform = platform;
        model.zuluUsername = zuluUsername + "";
        return model;
    }

    /**
     * Matches usernames without regard to case and returns the first hit, or null if there is
     * none.
     */
    public AccountModel getLinkedAccount(String zuluUsername) {
        for (AccountModel account : linkedAccounts) {
            if (zuluUsername.equalsIgnoreCase(account.zuluUsername)) {
                return account;
            }
        }
        return null;
    }

    public AccountModel getLinkedAccount(int accountZid) {
        for (AccountModel account : linkedAccounts) {
            if (accountZid == account.zuluAccountId) {
                return account;
            }
        }
        return null;
    }

    /**
     * For an email username, returns the part before '@'. Otherwise returns the username
     * unchanged.
     */
    public String getDisplayName() {
        if (isEmail()) {
            return zuluUsername.substring(0, zuluUsername.indexOf("@"));
        }
        return zuluUsername;
    }

    public int getSwitchBid() {
        return switchBrokerAccountId > 0 ? switchBrokerAccountId : -1;
    }

    public int getSwitchZid() {
        return switchZuluAccountId > 0 ? switchZuluAccountId : -1;
    }

    public Platform getSwitchPlatform() {
        return switchPlatform;
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("u", zuluUsername != null ? zuluUsername : JSONObject.NULL);
            obj.put("p", zuluPassword != null ? zuluPassword : JSONObject.NULL);
            obj.put("r", primaryRole.getId());
            obj.put("sbid", switchBrokerAccountId);
            obj.put("szid", switchZuluAccountId);
            obj.put("spl", switchPlatform.getId());
            obj.put("pl", platform.getId());
            obj.put("s", social != null ? social.name() : JSONObject.NULL);
            JSONArray array = new JSONArray();
            for (AccountModel account : linkedAccounts) {
                array.put(account.toJson());
            }
            obj.put("l", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
