/*
 * Fetches notifications through CallsNotifications and converts the JSON reply into a
 * NotificationResponseModel holding the unread count and one entry per message. getRead separately
 * sends a read request for an id and returns the reply's count. Caught failures print the error
 * and return null or -1.
 */
package com.privitec.controller.parser;

import com.privitec.controller.calls.CallsNotifications;
import com.privitec.controller.models.NotificationResponseModel;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserNotifications {

    public static synchronized NotificationResponseModel getNotifications(int pagesize, int platform) {
        try {
            String data = CallsNotifications.get_Notifications(pagesize, platform);
            JSONObject jsonData = new JSONObject(data);

            NotificationResponseModel responseModel = new NotificationResponseModel();
            responseModel.unread = jsonData.getInt("count");
            JSONArray array = jsonData.getJSONArray("messages");

            for (int i = 0; i < array.length(); i++) {
                JSONObject pojo = (JSONObject) array.get(i);
                responseModel
                        .addNotification(
                                pojo.getInt("id"),
                                pojo.getInt("uid"),
                                Boolean.parseBoolean(pojo.getString("r")),
                                pojo.getLong("dttimestmp") * 1000,
                                pojo.getString("m").replaceAll("\t", "").replaceAll(" {4}", " ").replaceAll(" {3}", " ").replaceAll(" {2}", " "),
                                pojo.optString("pt", ""),
                                pojo.getJSONObject("d").getInt("t"));
            }
            return responseModel;
        } catch (JSONException | IllegalStateException | NullPointerException | IOException | URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the reply's "count", or -1 when the call or the parse fails.
     */
    public static synchronized int getRead(String id) {
        try {
            String result = CallsNotifications.get_Read(id);
            JSONObject jsonObj = new JSONObject(result);
            return jsonObj.getInt("count");
        } catch (JSONException | IllegalStateException | URISyntaxException | IOException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
