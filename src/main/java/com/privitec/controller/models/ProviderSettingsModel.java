/*
 * Holds one provider's copy-trading settings, built either from defaults or from a provider JSON
 * object with short keys, and written back with getJSON under the same keys. The JSON constructor
 * rounds the lot values with Validate.round and clamps or replaces a few out-of-range inputs. It
 * fills the per-currency CurrencyModel map keyed by currencyID and builds the
 * SettingsZuluGuardModel from the nested "zgts" object. getJSON reverses this, but derives some
 * keys from other fields, and drops the scheme data when the output is meant for saving.
 */
package com.privitec.controller.models;

import android.util.SparseArray;

import com.privitec.controller.util.Validate;
import com.privitec.model.LotCalculationMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderSettingsModel extends ProviderBaseModel {

    public boolean enabled;
    public double lots;
    public double maxOpenLots;
    public int maxOpenTrades;
    public int providerMaxOpenTrades;
    public int limit;
    public int stop;
    public int stopTrailing;
    public int stopConditional;
    public Boolean safestop;
    public Boolean traillingstop;
    public Boolean safelimit;
    public int weight = 1;
    public double nme;
    public int calculationMode;
    public double proRataValue;
    public SparseArray<CurrencyModel> settingsPerCurrency = new SparseArray<>();
    public SettingsZuluGuardModel zgtsSettings;
    public int offsetPips = 0;
    public double capitalAllowance = 0;

    /**
     * Defaults for a provider not loaded from JSON: id -1, empty name, enabled, Fixed calculation
     * mode, weight and nme 1, maxOpenLots -1, and a scheme holder with no schemes.
     */
    public ProviderSettingsModel() {
        providerName = "";
        providerId = -1;
        enabled = true;
        lots = 0;
        maxOpenLots = -1;
        maxOpenTrades = 7;
        providerMaxOpenTrades = 8;
        stop = 0;
        stopTrailing = 0;
        stopConditional = 0;
        limit = 0;
        safestop = false;
        traillingstop = false;
        safelimit = false;
        weight = 1;
        nme = 1;
        offsetPips = 0;
        capitalAllowance = 0;
        calculationMode = LotCalculationMode.Fixed.getValue();
        proRataValue = 0;
        settingsPerCurrency = new SparseArray<>();
        zgtsSettings = new SettingsZuluGuardModel();
    }

    /**
     * Every key read with a get method is required and throws JSONException when absent; only
     * "op", "cp" and "prp" fall back to 0.
     */
    public ProviderSettingsModel(JSONObject provider) throws JSONException {
        providerName = provider.getString("pn");
        providerId = provider.getInt("pid");
        enabled = provider.getBoolean("en");
        lots = Validate.round(provider.getDouble("lts"), 2);
        maxOpenLots = Validate.round(provider.getDouble("molts"), 2);
        maxOpenTrades = provider.getInt("mot");
        providerMaxOpenTrades = provider.getInt("pmot");
        // A negative "pmot" is clamped to 0, so -3 is stored as 0.
        if (providerMaxOpenTrades < 0) {
            providerMaxOpenTrades = 0;
        }
        stop = provider.getInt("st");
        stopTrailing = provider.getInt("stTrailing");
        stopConditional = provider.getInt("stCondition");
        limit = provider.getInt("lm");
        safestop = provider.getBoolean("ss");
        traillingstop = provider.getBoolean("ts");
        safelimit = provider.getBoolean("sl");
        // A weight of 0 becomes 1, so the stored weight is never 0; negative weights pass through
        // unchanged.
        weight = provider.getInt("w") != 0 ? provider.getInt("w") : 1;
        nme = Validate.round(provider.getDouble("nme"), 2);
        offsetPips = provider.optInt("op", 0);
        capitalAllowance = provider.optDouble("cp", 0);
        // The boolean "prm" selects ProRata when true and Fixed otherwise; getJSON turns the mode
        // back into the same boolean.
        calculationMode = (provider.getBoolean("prm") ? LotCalculationMode.ProRata.getValue() : LotCalculationMode.Fixed.getValue());
        proRataValue = provider.optDouble("prp", 0);

        // Entries are keyed by currencyID, so a repeated id keeps only the last entry; a negative
        // maxTrades is clamped to 0, as with "pmot".
        JSONArray psc = provider.getJSONArray("psc");
        for (int i = 0; i < psc.length(); i++) {
            CurrencyModel model = new CurrencyModel().fromJson(psc.getJSONObject(i));
            model.lots = Validate.round(model.lots, 2);
            model.maxLots = Validate.round(model.maxLots, 2);
            if (model.maxTrades < 0) {
                model.maxTrades = 0;
            }
            settingsPerCurrency.put(model.currencyID, model);
        }
        zgtsSettings = new SettingsZuluGuardModel(provider.getJSONObject("zgts"));
    }

    public JSONObject getJSON(boolean forSave) {
        try {
            JSONObject result = new JSONObject();
            result.put("pid", providerId);
            result.put("pn", providerName);
            result.put("en", enabled);
            result.put("lts", lots);
            result.put("molts", maxOpenLots);
            result.put("mot", maxOpenTrades);
            result.put("pmot", providerMaxOpenTrades);
            result.put("lm", limit);
            result.put("st", stop);
            result.put("stTrailing", stopTrailing);
            result.put("stCondition", stopConditional);
            result.put("ss", safestop);
            // "ts" is derived from stopTrailing rather than from the traillingstop field, so a
            // stopTrailing of 15 writes true and 0 writes false.
            result.put("ts", stopTrailing > 0);
            result.put("sl", safelimit);
            result.put("w", weight);
            result.put("nme", nme);
            result.put("op", offsetPips);
            result.put("cp", capitalAllowance);
            result.put("prm", calculationMode == LotCalculationMode.ProRata.getValue());
            result.put("prp", proRataValue);
            // "cpm" comes from the capital-protection scheme's schemeMode; a null schemeMode
            // leaves the key out, since JSONObject.put with null removes the key.
            result.put("cpm", zgtsSettings.getScheme(SettingsZuluGuardSchemeModel.CAPITAL_PROTECTION).schemeMode);
            JSONArray psc = new JSONArray();
            for (int i = 0; i < settingsPerCurrency.size(); i++) {
                CurrencyModel model = settingsPerCurrency.valueAt(i);
                psc.put(model.toJson());
            }
            result.put("psc", psc);
            // When saving, "zgts" is written as JSON null; otherwise getJSON(-1) writes every
            // scheme, unless one scheme has mode id -1.
            result.put("zgts", forSave ? JSONObject.NULL : zgtsSettings.getJSON(-1));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
