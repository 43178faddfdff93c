/*
 * Performs login, logout, status and preference requests through CallsLog and turns each response
 * into a result value. JSON responses are read with org.json. XML responses are read with
 * android.sax listeners that copy an element's text into a static field, which the method then
 * returns. Every method is static synchronized on the class, so the shared fields resLogout and
 * resStatus are written by one call at a time. Caught failures are printed and mapped to null, an
 * empty list or a partly filled result object, depending on the method.
 */
package com.privitec.controller.parser;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.privitec.controller.calls.CallsLog;
import com.privitec.controller.enums.AccountStatus;
import com.privitec.controller.enums.Environment;
import com.privitec.controller.enums.Flavor;
import com.privitec.controller.enums.Platform;
import com.privitec.controller.enums.Role;
import com.privitec.controller.models.AaafxLoginResult;
import com.privitec.controller.models.AccountModel;
import com.privitec.controller.models.LoginModel;
import com.privitec.controller.models.UserInfoModel;
import com.privitec.controller.models.UserLoginResult;
import com.privitec.controller.models.UserMessageModel;
import com.privitec.controller.models.UserModel;
import com.privitec.controller.models.UserPendingActionModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class ParserLog {

    /**
     * Hold the text captured by the SAX listeners in getLogout and getStatus. Each method resets
     * its field to null before parsing, so an absent element yields null instead of a value left
     * by an earlier call.
     */
    private static String resLogout, resStatus;

    /**
     * Returns the first entry of the response's "results" array as a string; any failure,
     * including an empty array, returns null.
     */
    public static synchronized String getAccessToken(LoginModel login, Environment env) {
        try {

            String data = CallsLog.get_AccessToken(login, env);
            JSONObject jsonData = new JSONObject(data);
            JSONArray array = jsonData.getJSONArray("results");
            return array.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The result object is created before the try so it is returned in every outcome. When
     * result.r is false, only message and type are filled. On success a full UserModel is attached
     * and result is set to 0. If parsing throws midway, the object comes back with no user, and
     * result is not set here.
     */
    public static synchronized UserLoginResult<UserModel> getLogin(LoginModel login) {
        UserLoginResult<UserModel> result=new UserLoginResult<>();
        try {
            String data = CallsLog.get_Login(login);
            JSONObject jsonData = new JSONObject(data);
            boolean r = jsonData.getJSONObject("result").getBoolean("r");
            if(r==false){
                result.message =  jsonData.getJSONObject("result").optString("lm");
                result.type=jsonData.getJSONObject("result").getString("rt");
               return result;
            }
            UserModel user=new UserModel();
            JSONObject roles=jsonData.getJSONObject("roles");//General
            user.isDemoFollower=roles.getBoolean("isDemoTrader");
            user.isTrader=roles.getBoolean("isSignalProvider");
            user.isLiveFollower=roles.getBoolean("isLiveTrader");
            user.isAffiliate=roles.getBoolean("isAffiliate");
            // isOnlyAffiliate holds only when affiliate is the sole role, e.g. affiliate true with
            // trader, demo and live all false. isFollower is true if either follower role is set.
            user.isOnlyAffiliate=user.isAffiliate&&(!user.isTrader)&&(!user.isDemoFollower)&&(!user.isLiveFollower);
            user.isFollower=user.isDemoFollower||user.isLiveFollower;
            user.isPending=roles.getBoolean("isPending");
            JSONObject userinfo=jsonData.getJSONObject("userInfo");//UserInfo
            user.brokerId=userinfo.getInt("brokerId");
            user.brokerAccountId=userinfo.getInt("brokerAccountId");
            user.zuluAccountId=userinfo.getInt("zuluAccountId");
            user.baseCurrencyId=userinfo.getInt("baseCurrencyId");
            user.fullName=userinfo.getString("fullName");
            user.email=userinfo.getString("email");
            user.minAmount=userinfo.getDouble("minAmount");
            user.minAmountStep=userinfo.getDouble("minAmountStep");
            user.canOpenTrades=userinfo.getBoolean("canOpenTrades");
            // Optional keys fall back to defaults instead of failing the login: manualTrading to
            // true, expiresIn and countryId to -1, totalInvestment to 0, and flavorId to the
            // GLOBAL flavor's id.
            user.manualTrading = userinfo.optBoolean("manualTrading", true);
            user.pnlProfitForTheLastMonth=userinfo.getDouble("pnlProfitForTheLastMonth");
            user.pnlProfitSinceTheBeggining=userinfo.getDouble("pnlProfitSinceTheBeggining");
            user.expiresIn = userinfo.optInt("expiresIn", -1);
            user.brokerAccountUserName = userinfo.optString("brokerAccountUserName");
            user.flavor= Flavor.valueOf(userinfo.optInt("flavorId",Flavor.GLOBAL.getId()));
            user.platform=Platform.valueOf(userinfo.getInt("platform"));
            user.totalInvestment=userinfo.optDouble("totalInvestment",0);
            user.countryId = userinfo.optInt("countryId", -1);
            user.accountStatus=AccountStatus.valueOf(userinfo.getInt("accountStatusId"));
            user.createdAt=userinfo.getLong("createdAt");



            JSONArray actions=jsonData.getJSONArray("actions");//Actions
            JSONObject action;
            for (int i = 0; i <actions.length() ; i++) {
                action = actions.getJSONObject(i);
                UserPendingActionModel pending=new UserPendingActionModel();
                pending.type=action.getString("type");
                // A pending broker activation overrides the role flags read above. It marks the
                // user pending and live-pending and sets both isLiveFollower and isFollower to
                // false, even when isLiveTrader or isDemoTrader was true. This is why actions are
                // processed after roles.
                if ("PendingBrokerAccountActivation".equals(pending.type)) {
                    user.isPending = true;
                    user.isLivePending = true;
                    user.isLiveFollower = false;
                    user.isFollower = false;
                }
                user.actions.add(pending);
            }

            // preRegistration is optional. When it is present, a missing "demo" key counts as
            // demo, so hasRegisteredAsLive stays false; when it is absent, the field keeps its
            // default.
            JSONObject preRegistration = jsonData.optJSONObject("preRegistration");
            if (preRegistration !=null){
                user.hasRegisteredAsLive = !preRegistration.optBoolean("demo", true);
            }

            JSONArray accounts = jsonData.getJSONArray("accounts");//Accounts
            JSONObject account;
            for (int i = 0; i < accounts.length(); i++) {
                account = accounts.getJSONObject(i);
                AccountModel accountModel=new AccountModel();
                accountModel.platform =Platform.valueOf(account.getInt("platform"));
                // Only Forex-platform accounts are read further and stored; entries on other
                // platforms are skipped once their platform is parsed.
                if(accountModel.platform==Platform.Forex){
                    accountModel.zuluUsername = account.getString("zuluAccountUsername");
                    accountModel.brokerAccountId = account.getInt("brokerAccountId");
                    accountModel.zuluAccountId = account.getInt("zuluAccountId");
                    accountModel.primaryRole = Role.valueOf(account.getInt("primaryRole"));
                    user.accounts.put(accountModel);
                }
            }

            result.user=user;
            result.result=0;
        } catch (Exception e) {
            e.printStackTrace();
        }
      return result;
    }

    /**
     * clientExists and correctPassword are read before the success check so the caller can tell
     * why a login failed; on failure the method returns right after them. An exception returns the
     * object with whatever fields were set so far.
     */
    public static synchronized AaafxLoginResult getLoginAaafx(LoginModel login) {
        AaafxLoginResult aaafxLoginResult = new AaafxLoginResult();
        try {
            String data = CallsLog.get_LoginAaafx(login);
            JSONObject jsonData = new JSONObject(data);

            aaafxLoginResult.successfulLogin = jsonData.getBoolean("successfulLogin");

            aaafxLoginResult.clientExists = jsonData.optBoolean("clientExists", false);
            aaafxLoginResult.correctPassword = jsonData.optBoolean("correctPassword", false);
            if (!aaafxLoginResult.successfulLogin) {
                return aaafxLoginResult;
            }

            aaafxLoginResult.zuluAccountId = jsonData.optInt("zuluAccountId");
            // isNull is true for an explicit JSON null or an absent key, so zuluLoginToken becomes
            // a Java null instead of going through getString.
            aaafxLoginResult.zuluLoginToken = jsonData.isNull("zuluLoginToken") ? null : jsonData.getString("zuluLoginToken");

            JSONArray accounts = jsonData.getJSONArray("accounts");//Accounts
            JSONObject account;
            for (int i = 0; i < accounts.length(); i++) {
                account = accounts.getJSONObject(i);
                // An account counts as linked only with a non-null login and a brokerAccountId
                // above 0. A missing id defaults to -1, so {"login":"a"} alone does not count. One
                // linked account is enough to set the flag.
                String login_ = account.isNull("login") ? null : account.getString("login");
                int brokerAccountId = account.optInt("brokerAccountId", -1);
                if (login_ != null && brokerAccountId > 0) {
                    aaafxLoginResult.hasLinkedPriviTecAccount = true;
                }
            }
            return aaafxLoginResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aaafxLoginResult;
    }


    /**
     * Reads a result code and message from the "d" object; unlike getLogin, any exception yields
     * null instead of an object.
     */
    public static synchronized UserLoginResult getLoginSocial(String token, String id, String type) {
        try {
            String result = CallsLog.get_LoginSocial(token, id, type);

            UserLoginResult loginResult = new UserLoginResult();
            JSONObject jsonData = new JSONObject(result);
            JSONObject d = jsonData.getJSONObject("d");
            loginResult.result = d.getInt("result");
            loginResult.message = d.getString("message");
            return loginResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized String getLogout() {
        // Try-with-resources closes the stream from CallsLog after parsing or on error.
        try (InputStream stream = CallsLog.get_Logout()) {
            RootElement root = new RootElement("logougResult");
            Element result = root.getChild("result");
            // The listener fires when the result element under the logougResult root closes and
            // stores its text. The reset on the next line runs before parsing, so it cannot erase
            // the captured value.
            result.setEndTextElementListener(body -> resLogout = body);
            resLogout = null;
            Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
            return resLogout;
        } catch (SAXException | IllegalStateException | IOException | URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static synchronized String getStatus() {
        try (InputStream stream = CallsLog.get_Status()) {
            RootElement root = new RootElement("resultSet");
            // requireChild makes the parse fail with a SAXException when userStatus is missing,
            // which returns null; a missing isAuthenticated instead just leaves resStatus null.
            Element result = root.requireChild("userStatus").getChild("isAuthenticated");
            result.setEndTextElementListener(body -> resStatus = body);
            resStatus = null;
            Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
            return resStatus;
        } catch (SAXException | IllegalStateException | IOException | AssertionError | URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Expects "d" to hold a "Value" string of integers joined by semicolons, e.g. "3;7;12" becomes
     * [3, 7, 12].
     */
    public static synchronized ArrayList<Integer> getRatePreferences(String data) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            JSONObject jsonData = new JSONObject(data);
            JSONObject d = jsonData.getJSONObject("d");
            if (d.equals(JSONObject.NULL))
                return arrayList;
            String[] stringArray = d.getString("Value").split(";");
            for (String s : stringArray) {
                arrayList.add(Integer.parseInt(s));
            }
        } catch (IllegalStateException | JSONException | NumberFormatException e) {
            e.printStackTrace();
            // This drops any values added before the error, so the caller gets an empty list,
            // never a partial one.
            arrayList.clear();
        }
        return arrayList;
    }


    /**
     * Returns the "d" string of the save response, or null if the call or the parse throws.
     */
    public static synchronized String getSaveRatePreferences(String rate) {
        try {
            String result = CallsLog.get_SaveRatePreferences(rate);
            JSONObject jsonObj = new JSONObject(result);
            return jsonObj.getString("d");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The model is created before the try, so an exception still returns it as constructed. On
     * success fromJson fills it from the "d" object and its return value is passed back.
     */
    public static synchronized UserMessageModel getUpdateUserInfo(UserInfoModel userInfo) {
        UserMessageModel model = new UserMessageModel();
        try {
            String result = CallsLog.get_UpdateUserInfo(userInfo);
            JSONObject jsonObj = new JSONObject(result).getJSONObject("d");
            return model.fromJson(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
            return model;
        }
    }
}
