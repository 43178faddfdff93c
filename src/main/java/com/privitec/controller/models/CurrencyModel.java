/*
 * Holds one currency's trade settings and converts them to and from a JSON object with short keys.
 * The no-argument constructor gives defaults, the full constructor sets every field, and the copy
 * constructor clones another model through the full one.
 */
package com.privitec.controller.models;

import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Currency setting, including volume, type, delayed pending, safe limit/stop and trailing stop loss.
 */
public class CurrencyModel implements JsonSerializable<CurrencyModel>{	
	
	public int currencyID;
	public int type;
	public double lots;
	public double maxLots;
	public int maxTrades;
	public int stop;
	public int limit;
	public boolean safeStop;
	public boolean traillingStop;
	public boolean safeLimit;
	public int offsetPips;
	public int pipSpacing;
	public int stopConditional;
	public int stopTrailing;
	
	/**
	 * Sets id and maxLots to -1, lots to 1, and turns safe stop and safe limit on; stopTrailing
	 * and stopConditional are not set and stay 0.
	 */
	public CurrencyModel() {
		currencyID = -1;
		type = 0;
		lots = 1;
		maxLots = -1;
		maxTrades = 0;
		stop  = 0;
		limit = 0;
		safeStop = true;
		traillingStop = false;
		safeLimit = true;
		offsetPips = 0;
		pipSpacing = 0;
	}
	
	/**
	 * The parameter order differs from the field order: stopTrailing and stopConditional come
	 * before limit, and the three booleans come last.
	 */
	public CurrencyModel(int currency, int type, double lots, double maxLots, int maxTrades, int stop, int stopTrailing, int stopConditional, int limit,
						 int offsetPips, int pipSpacing,boolean safeStop, boolean traillingStop, boolean safeLimit) {
		this.currencyID   = currency;
		this.type 		  = type;
		this.lots 		  = lots;
		this.maxLots 	  = maxLots;
		this.maxTrades 	  = maxTrades;
		this.stop 		  = stop;
		this.stopTrailing = stopTrailing;
		this.stopConditional = stopConditional;
		this.limit 		  = limit;
		this.safeStop 	  = safeStop;
		this.traillingStop= traillingStop;
		this.safeLimit 	  = safeLimit;	
		this.offsetPips   = offsetPips;
		this.pipSpacing   = pipSpacing;
	}
	
	/**
	 * Copies field by field; every field is a primitive, so the new model shares no state with
	 * cur.
	 */
	public CurrencyModel(CurrencyModel cur) {
		this(cur.currencyID, cur.type, cur.lots, cur.maxLots, cur.maxTrades, cur.stop, cur.stopTrailing, cur.stopConditional, cur.limit,
			 cur.offsetPips, cur.pipSpacing, cur.safeStop, cur.traillingStop, cur.safeLimit);
	}
	
	
	/**
	 * Every key is required; a missing or mistyped one throws JSONException, and the fields read
	 * before it have already been overwritten.
	 */
	@Override
	public CurrencyModel fromJson(JSONObject obj) throws JSONException {
		currencyID = obj.getInt("cid"); //cid
		maxTrades = obj.getInt("mot");  //mot
		limit = obj.getInt("lm");
		stop = obj.getInt("st");
		stopTrailing = obj.getInt("stTrailing");
		stopConditional = obj.getInt("stCondition");
		type = obj.getInt("tt");
		offsetPips = obj.getInt("ofp");
		pipSpacing = obj.getInt("sp");	//sp
		lots = obj.getDouble("lts");
		maxLots = obj.getDouble("molts"); //molts
		safeStop = obj.getBoolean("ss");
		safeLimit = obj.getBoolean("sl");
		traillingStop = obj.getBoolean("ts");
		
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		
		obj.put("cid", currencyID);
		obj.put("mot", maxTrades);
		obj.put("lm", limit);
		obj.put("st", stop);
		obj.put("stTrailing", stopTrailing);
		obj.put("stCondition", stopConditional);
		obj.put("tt", type);
		obj.put("ofp", offsetPips);
		obj.put("sp", pipSpacing);
		obj.put("lts", lots);
		obj.put("molts", maxLots);
		obj.put("ss", safeStop);
		obj.put("sl", safeLimit);
		// The ts flag is derived from stopTrailing: a stopTrailing of 10 gives true and 0 gives
		// false.
		obj.put("ts", stopTrailing > 0);

		return obj;
	}	
}
