package com.privitec.controller.models;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Indexes currencies both by id and by name. A later entry with the same id or name replaces the
 * earlier one in that index.
 */
public class BaseCurrenciesModel {

	private SparseArray<BaseCurrencyModel> id_currency = new SparseArray<BaseCurrencyModel>();
	private HashMap<String, BaseCurrencyModel> name_currency = new HashMap<String, BaseCurrencyModel>();

	/**
	 * Set basecurrencies data from JsonArray String
	 * 
	 * @throws JSONException
	 */
	public void setData(String jsonString) throws JSONException {
		// Both maps are cleared before parsing. If a JSONException is thrown mid-array, only the
		// entries parsed before the failure remain.
		id_currency.clear();
		name_currency.clear();

		JSONArray baseCurrency = new JSONArray(jsonString);
		for (int i = 0; i < baseCurrency.length(); i++) {
			final BaseCurrencyModel model = new BaseCurrencyModel(baseCurrency.getJSONObject(i));
			id_currency.put(model.id, model);
			name_currency.put(model.name, model);
		}
	}

	/**
	 * Get dollar value for a currency id
	 * 
	 * @param id
	 *            Currency id
	 * @return Dollar value
	 */
	public double getValue(int id) {
		// Returns 0 for an unknown id, so callers cannot tell a missing currency from a zero
		// value.
		if (id_currency.indexOfKey(id) >= 0)
			return id_currency.get(id).value;
		return 0;
	}
	
	/**
	 * Returns "" for an unknown id. It also returns "" for currencies loaded from the short JSON
	 * form, which has no symbol.
	 */
	public String getSymbol(int id) {
		if (id_currency.indexOfKey(id) < 0)
			return "";
		
		final BaseCurrencyModel base = id_currency.get(id);
		if (base != null)
			return base.symbol;
		
		return "";
	}

	/**
	 * Get currency name
	 * 
	 * @param id
	 *            Currency id
	 * @return Currency name
	 */
	public String getCurrency(int id) {
		if (id_currency.indexOfKey(id) >= 0)
			return id_currency.get(id).name;
		return "";
	}

	/**
	 * get currency id
	 * 
	 * @param currency
	 *            name
	 */
	public int getId(String currency) {
		// Returns -1 when the name is unknown. The match is case-sensitive.
		final BaseCurrencyModel m = name_currency.get(currency);
		if (m == null)
			return -1;
		return m.id;
	}

	/**
	 * Get all currency names in ascending order
	 */
	public String[] getCurrencies() {
		// Sorted by name, not by id, so a position in this array is not a key into id_currency.
		final String[] currencies = new String[id_currency.size()];

		for (int i = 0; i < id_currency.size(); i++)
			currencies[i] = id_currency.valueAt(i).name;

		Arrays.sort(currencies);
		return currencies;
	}

	/**
	 * Clear currencies from memory
	 */
	public void clearBaseCurrencies() {
		id_currency.clear();
		name_currency.clear();
	}

	public class BaseCurrencyModel {
		int id;
		String name;
		double value;
		String symbol;

		/**
		 * Two JSON shapes are accepted. The long form is recognised by the "Id" key. The short
		 * form uses "id", "n" and "dv" and has no symbol. In either shape a missing required key
		 * throws JSONException.
		 */
		BaseCurrencyModel(JSONObject currencyObject) throws JSONException {
			if (currencyObject.has("Id")) {
				id = currencyObject.getInt("Id"); // Id
				name = currencyObject
						.getString("Name"); // Name
				value = currencyObject.getDouble("DollarValue"); // DollarValue
				symbol = currencyObject.getString("Symbol"); // Symbol
			} else {
				id = currencyObject.getInt("id");
				name = currencyObject.getString("n");
				value = currencyObject.getDouble("dv");
				symbol = "";
			}
		}
	}

}
