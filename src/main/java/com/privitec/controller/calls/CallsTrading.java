/*
 * Sends order operations to the signal handlers: closing positions, updating a position, and
 * submitting a new one from an OpenTradeModel. Each call posts form data and returns the raw body
 * stream, which the caller owns and must close.
 */
package com.privitec.controller.calls;

import com.privitec.app.net.Urls;
import com.privitec.controller.models.OpenTradeModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CallsTrading extends CallsCommon {

    /**
     * Closes an order
     */
    public static InputStream get_close(String action, String data1, String data2) throws IllegalStateException, IOException, URISyntaxException {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("action", action);
        // The match on action ignores case. one sends data1 as providerTicket and all sends data1
        // as pending, both ignoring data2. Any other action sends pending and providerId. For
        // example, ("ALL", "true", null) posts action=ALL&pending=true.
        if (action.equalsIgnoreCase("one")) {
            bodyBuilder.add("providerTicket", data1);
        } else if (action.equalsIgnoreCase("all")) {
            bodyBuilder.add("pending", data1);
        } else {
            bodyBuilder.add("pending", data1);
            bodyBuilder.add("providerId", data2);
        }

        Request.Builder request = new Request.Builder()
                .url(Urls.HTTPS + Urls.BASE + "WebServices/API/SignalClose.ashx")
                .post(bodyBuilder.build());
        Response response = execute(request.build());
        return response.body().byteStream();
    }

    /**
     * Update order
     */
    public static InputStream get_updatePosition(String type, String ticket, String value, String stopTrailing, String stopConditional) throws IllegalStateException, IOException, URISyntaxException {
        // OkHttp's FormBody.Builder.add rejects null values, so all five arguments must be
        // non-null.
        RequestBody formBody = new FormBody.Builder()
                .add("type", type)
                .add("providerTicket", ticket)
                .add("newVal", value)
                .add("stop_trailing", stopTrailing)
                .add("stop_condition", stopConditional)
                .build();
        Request.Builder request = new Request.Builder()
                .url(Urls.HTTPS + Urls.BASE + "WebServices/API/SignalUpdate.ashx")
                .post(formBody);
        Response response = execute(request.build());
        return response.body().byteStream();
    }

    /**
     * Open new position
     */
    public static InputStream get_Signal(OpenTradeModel openTradeModel) throws IOException, URISyntaxException {
        RequestBody formBody = new FormBody.Builder()
                .add("signal_rate", "" + openTradeModel.rate)
                .add("signal_limit", "" + openTradeModel.limit)
                .add("signal_stop", "" + openTradeModel.stop)
                .add("signal_stop_trailing", "" + openTradeModel.stopTrailing)
                .add("signal_stop_condition", "" + openTradeModel.stopConditional)
                .add("signal_currency_id", "" + openTradeModel.currencyId)
                .add("signal_lots", "" + openTradeModel.lots)
                .add("sms", (String.valueOf(openTradeModel.isMarket).toUpperCase(Locale.US)))
                .add("signal_buy_sell", openTradeModel.tradeAct.name().toUpperCase(Locale.US))
                .build();
        Request.Builder request = new Request.Builder()
                .url(Urls.HTTPS + Urls.BASE + "WebServices/API/SignalSubmit.ashx")
                .post(formBody);
        Response response = execute(request.build());
        return response.body().byteStream();
    }
}
