/*
 * Turns open positions into a list of display rows, either from a JSON response or from Trade
 * objects. Each setData overload clears the list first, fills it in the source's order and returns
 * this for chaining.
 */
package com.privitec.controller.models;

import com.privitec.controller.util.Format;
import com.privitec.model.Trade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionsModel {
	/**
	 * Inner class, so rows can only be created through a PositionsModel instance, as setData does.
	 */
	public class PositionModel {
		public String Type;
		public String Provider_Ticket;
		public double Lots;
		public String OpenPrice;
		public String stop;
		public String limit_value;
		public String DateOpen;
		public String CurrentRate;
		public String Currency;
		public String total_pips;
		public String total_money;
	}

	public ArrayList<PositionModel> positions = new ArrayList<>();

	/**
	 * Expects an object whose d array holds one object per position. A missing key or a non-object
	 * element throws, and the rows added before it stay in the list.
	 */
	public PositionsModel setData(String json) throws JSONException {
		positions.clear();

		JSONObject objectJson;
		objectJson = new JSONObject(json);

		JSONArray jsonArray = objectJson.getJSONArray("d");

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject current = (JSONObject) jsonArray.get(i);

			PositionModel item = new PositionModel();

			// buy 0 means SELL; any other value means BUY.
			item.Type = current.getInt("buy") == 0 ? "SELL" : "BUY";
			item.Provider_Ticket = current.getString("pt");
			item.Lots = current.getDouble("lo");
			item.OpenPrice = current.getString("e");
			item.stop = current.getString("s");
			item.limit_value = current.getString("lt");
			// do is in seconds and is multiplied by 1000 to give milliseconds.
			item.DateOpen = Format.date(Format.datetimefull, current.getLong("do") * 1000);
			item.CurrentRate = current.getString("c");
			item.Currency = current.getString("cn");
			item.total_pips = current.getString("pp");
			item.total_money = current.getString("am");

			positions.add(item);
		}

		return this;
	}

	public PositionsModel setData(List<Trade> currentPositionsList){

		positions.clear();

		for(int i=0;i<currentPositionsList.size();i++){

			Trade current = currentPositionsList.get(i);

			PositionModel item = new PositionModel();

			// Numbers pass through String.valueOf, so they appear in Java's default number form.
			item.Type = String.valueOf(current.getAction());
			item.Provider_Ticket = current.getTraderTicket();
			item.Lots = current.getLots();
			item.OpenPrice = String.valueOf(current.getEntryRate());
			item.stop = String.valueOf(current.getStop());
			item.limit_value = String.valueOf(current.getLimit());
			item.DateOpen = Format.date(Format.datetimefull,current.getUserTimezoneDate().getTime());
			item.CurrentRate = String.valueOf(current.getCurrentRate());
			item.Currency = current.getCurrencyName();
			item.total_pips = String.valueOf(current.getPips());
			item.total_money = String.valueOf(current.getGross());

			positions.add(item);
		}

		return this;
	}

}
