/*
 * Queries the trade-history handler with form POSTs that ask for JSON. get_History fetches one
 * page of trades, optionally narrowed by an id. get_Categories posts the plist or clist operation
 * for a date range. Both use HistoryChartModel.GroupBy to choose between the trader and currency
 * dimensions.
 */
package com.privitec.controller.calls;

import com.privitec.app.net.Urls;
import com.privitec.controller.models.HistoryCategoriesModel;
import com.privitec.controller.models.HistoryChartModel;
import com.privitec.controller.models.HistorySearchModel;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CallsHistory extends CallsCommon{

	public static String get_History(HistorySearchModel historySearchModel) throws IllegalStateException, IOException, URISyntaxException {
        FormBody.Builder builder = new FormBody.Builder()
                .add("from", historySearchModel.from)
                .add("to", historySearchModel.to)
                .add("page", "" + historySearchModel.page)
                .add("psize", "25");
        // An id of -1 means no filter. Any other id goes under providerId when grouping by Traders
        // and under currencyId for every other group, e.g. Traders with id 42 adds providerId=42.
        if(-1 != historySearchModel.id) {
            builder.add((historySearchModel.groupBy == HistoryChartModel.GroupBy.Traders ? "providerId" : "currencyId"), "" + historySearchModel.id);
        }
		RequestBody formBody = builder.build();
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE+"WebServices/API/TradeHistory.ashx")
                .addHeader("Accept", "application/json")
                .post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}
	public static String get_Categories(HistoryCategoriesModel historyCategoriesModel) throws IllegalStateException, IOException, URISyntaxException {
		RequestBody formBody = new FormBody.Builder()
				.add("from", historyCategoriesModel.getFromFormatted())
				.add("to", historyCategoriesModel.getToFormatted())
				.add("operation", (historyCategoriesModel.getGroupBy() == HistoryChartModel.GroupBy.Traders ? "plist" : "clist")).build();
		Request.Builder request = new Request.Builder()
				.url(Urls.HTTPS + Urls.BASE+"WebServices/API/TradeHistory.ashx")
                .addHeader("Accept", "application/json")
                .post(formBody);
		Response response = execute(request.build());
		return response.body().string();
	}
	
}
