/*
 * Keeps currency pairs parsed from a JSON array in a SparseArray keyed by pair id, and answers
 * lookups by id or by name. setData replaces the whole set. Every lookup, name list and the id
 * JSON read that one map, so they reflect the last setData or clearBaseCurrencyPairs call. Each
 * pair is a BaseCurrencyPairModel that fromJson fills from one of two JSON shapes.
 */
package com.privitec.controller.models;

import android.util.SparseArray;

import com.privitec.controller.parser.JsonSerializable;
import com.privitec.model.InstrumentProductCategory;
import com.privitec.model.PriceChangeMetric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BaseCurrencyPairsModel {

    /**
     * Ids that isTradableCurrency rejects; only getVisibleCurrencies leaves them out, and the
     * other lookups still return them.
     */
    private ArrayList<Integer> nonTradableCurrencies = new ArrayList(Arrays.asList(new Integer[]{194, 195}));

    private SparseArray<BaseCurrencyPairModel> id_pair = new SparseArray<BaseCurrencyPairModel>();

    /**
     * Set currency data from JsonObject string
     */
    public void setData(String jsonString) {
        try {
            // The map is cleared before parsing, and a JSONException is only logged. A malformed
            // pair is skipped, so the other pairs are still kept; bad input as a whole leaves none.
            id_pair.clear();

            JSONArray currencyArray = new JSONArray(jsonString);
            for (int i = 0; i < currencyArray.length(); i++) {
                try {
                    final BaseCurrencyPairModel model = new BaseCurrencyPairModel().fromJson(currencyArray.getJSONObject(i));
                    // A later pair whose id is already present replaces the earlier one.
                    id_pair.put(model.id, model);
                } catch (JSONException e) {
                    Timber.w(e, jsonString);
                }
            }
        } catch (JSONException e) {
            Timber.w(e, jsonString);
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown id and for a pair parsed without a TradingValidationScheme;
     * otherwise three values in the order fromJson fills them: min lot, min step, max lot.
     */
    public double[] getValidation(int currencyID) {
        if (id_pair.indexOfKey(currencyID) < 0)
            return null;
        return id_pair.get(currencyID).validation;
    }

    /**
     * Every pair name, in a new list sorted alphabetically rather than by id.
     */
    public ArrayList<String> getCurrencies() {
        final ArrayList<String> currencies = new ArrayList<String>();

        for (int i = 0; i < id_pair.size(); i++) {
            final BaseCurrencyPairModel pair = id_pair.valueAt(i);
            if (pair != null)
                currencies.add(pair.name);
        }

        Collections.sort(currencies);

        return currencies;
    }


    /**
     * Skips non-tradable ids and, for a non-null list, pairs whose instrumentCategory is not in
     * it; a null list means no category filter, while an empty list yields no names.
     */
    public ArrayList<String> getVisibleCurrencies(ArrayList<Integer> list) {
        final ArrayList<String> currencies = new ArrayList<String>();

        for (int i = 0; i < id_pair.size(); i++) {
            final BaseCurrencyPairModel pair = id_pair.valueAt(i);
            if (pair != null && isTradableCurrency(pair.id))
                if (list == null || list.contains(pair.instrumentCategory))
                    currencies.add(pair.name);
        }

        Collections.sort(currencies);

        return currencies;
    }

    /**
     * Ids come out ascending because SparseArray keeps its keys sorted; pairs 7 and 3 give [3,7].
     */
    public String getCurrenciesJSON() {
        final JSONArray array = new JSONArray();
        for (int i = 0; i < id_pair.size(); i++)
            array.put(id_pair.keyAt(i));
        
        return array.toString();
    }

    public BaseCurrencyPairModel getCurrency(int id) {
        return id_pair.get(id);
    }

    /**
     * A linear scan that matches the stored name or that name with every slash removed, so a
     * stored EUR/USD is found by both EUR/USD and EURUSD; the first match in id order wins.
     */
    public BaseCurrencyPairModel getCurrency(String name) {

        for (int i = 0; i < id_pair.size(); i++) {
            final BaseCurrencyPairModel pair = id_pair.valueAt(i);
            if (pair != null && (pair.name.equals(name) || pair.name.replaceAll("/", "").equals(name)))
                return pair;
        }

        return null;
    }

    public String getCurrencyName(int id) {
        final BaseCurrencyPairModel currency = getCurrency(id);

        return currency != null ? currency.name : null;
    }

    /**
     * get currency id
     *
     * @param name <code>String</code> name
     */
    public int getCurrencyId(String name) {
        // Returns -1 when no pair has that name or its slash-less form.
        final BaseCurrencyPairModel currency = getCurrency(name);

        return currency != null ? currency.id : -1;
    }

    public void clearBaseCurrencyPairs() {
        id_pair.clear();
    }

    /**
     * True for any id outside nonTradableCurrencies, including ids that were never loaded.
     */
    public boolean isTradableCurrency(int cid) {
        return !nonTradableCurrencies.contains(cid);
    }

    public class BaseCurrencyPairModel implements JsonSerializable<BaseCurrencyPairModel> {
        public int id;
        public String name;
        public String displayName;
        public double contractSize;
        public int pipMultiplier;
        public int stopLevel;
        public int defaultStopLimitPips;
        public boolean allowZeroLimit;
        public boolean allowZeroStop;
        public String transactionCurrency;
        public String quoteCurrency;
        public int instrumentCategory;
        public double[] validation;
        public PriceChangeMetric priceChangeMetric;
        public InstrumentProductCategory instrumentProductCategory;
        public double marginCalculationValue;
        public int marginCalculationMethod;
        public String marginCurrency;
        public int hedgedPercentage;

        @Override
        public BaseCurrencyPairModel fromJson(JSONObject jsonObject) throws JSONException {

            // The key ID selects the full shape; otherwise only id and n are read, and every other
            // field keeps its Java default of 0, false or null.
            if (jsonObject.has("ID")) {
                id = jsonObject.getInt("ID");//ID
                name = jsonObject.getString("Name");//Name
                // The opt reads tolerate a missing key: DisplayName becomes an empty string,
                // StopLevel 0, DefaultStopLimitPips 5, and both AllowZero flags true.
                displayName = jsonObject.optString("DisplayName");
                pipMultiplier = jsonObject.getInt("PipMultiplier");
                contractSize = jsonObject.getDouble("ContractSize");//ContractSize
                stopLevel = jsonObject.optInt("StopLevel");
                defaultStopLimitPips = jsonObject.optInt("DefaultStopLimitPips", 5);
                allowZeroLimit = jsonObject.optBoolean("AllowZeroLimit", true);
                allowZeroStop = jsonObject.optBoolean("AllowZeroStop", true);
                transactionCurrency = jsonObject.getString("TransactionCurrency");//TransactionCurrency
                quoteCurrency = jsonObject.getString("QuoteCurrency"); //QuoteCurrency
                // InstrumentCategory must be an object with an ID; that int is the value
                // getVisibleCurrencies filters on.
                instrumentCategory = jsonObject.getJSONObject("InstrumentCategory").getInt("ID");
                try {
                    // A missing key reads as PIP's own name, so PIP results whether the key is
                    // absent or holds an unknown name.
                    priceChangeMetric = PriceChangeMetric.valueOf(jsonObject.optString("PriceChangeMetric", PriceChangeMetric.PIP.name()));
                } catch (IllegalArgumentException e) {
                    priceChangeMetric = PriceChangeMetric.PIP;
                }
                // Enum.valueOf throws IllegalArgumentException for a name that is not a constant.
                // Such a name falls back to the default constant.
                try {
                    instrumentProductCategory  = InstrumentProductCategory.valueOf(jsonObject.optString("CurrencyInstrumentProductCategoryName", "UNKNOWN"));
                } catch (IllegalArgumentException e) {
                    instrumentProductCategory = InstrumentProductCategory.valueOf("UNKNOWN");
                }

                // The scheme is optional, but once it is present all three sub-objects and their
                // MiniValue are required, or fromJson throws and setData skips the pair. Each
                // value is divided by 10, so a MiniValue of 5 is stored as 0.5.
                JSONObject tradvalidObj = jsonObject.optJSONObject("TradingValidationScheme");
                if (tradvalidObj != null) {
                    validation = new double[3];
                    validation[0] = tradvalidObj.getJSONObject("MinAmountLot").getDouble("MiniValue") / 10;
                    validation[1] = tradvalidObj.getJSONObject("MinAmountStepLot").getDouble("MiniValue") / 10;
                    validation[2] = tradvalidObj.getJSONObject("MaxAmountLot").getDouble("MiniValue") / 10;
                }

                // Also optional; without it the margin numbers stay 0 and marginCurrency stays
                // null.
                JSONObject marginCalcDataObj = jsonObject.optJSONObject("MarginCalcData");
                if (marginCalcDataObj != null) {
                    marginCalculationValue = marginCalcDataObj.getDouble("mcv");
                    marginCalculationMethod = marginCalcDataObj.getInt("mcm");
                    marginCurrency = marginCalcDataObj.getString("mc");
                    hedgedPercentage = marginCalcDataObj.getInt("hedmp");
                }

            } else {
                id = jsonObject.getInt("id"); //id
                name = jsonObject.getString("n");//n
            }

            // Returns itself so that setData can build and store the model in one expression.
            return this;
        }

        @Override
        public JSONObject toJson() throws JSONException {
            // Always returns null, so this model is not written back to JSON.
            return null;
        }
    }

}
