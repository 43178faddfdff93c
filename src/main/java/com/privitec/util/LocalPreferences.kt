/*
 * Stores app settings in one private SharedPreferences file. Device-wide values live under fixed
 * keys, and each account's chart and margin settings live as one JSON object string under the
 * account's mail. Getters fall back to defaults when a key is missing. Setters use apply(), which
 * updates memory at once and writes to disk in the background.
 */
package com.privitec.util

import android.content.Context
import org.json.JSONObject

class LocalPreferences(context: Context) {

    /**
     * Every member reads and writes this one file, so the fixed keys and the account mail keys
     * share one namespace.
     */
    private val sharedPreferences = context.getSharedPreferences("ZULU_TRADER", Context.MODE_PRIVATE)

    /**
     * Returns an empty string when nothing has been stored.
     */
    var registrationId: String
        get() = sharedPreferences.getString(SETTING_PUSH_REGISTRATION_ID, "") ?: ""
        set(value) {
            with(sharedPreferences.edit()) {
                putString(SETTING_PUSH_REGISTRATION_ID, value)
                apply()
            }
        }

    var newRegistrationId: String
        get() = sharedPreferences.getString(SETTING_NEW_PUSH_REGISTRATION_ID, "") ?: ""
        set(value) {
            with(sharedPreferences.edit()) {
                putString(SETTING_NEW_PUSH_REGISTRATION_ID, value)
                apply()
            }
        }

    /**
     * Defaults to true, so it reads true until something sets it to false.
     */
    var firstRun: Boolean
        get() = sharedPreferences.getBoolean(APPLICATION_FIRST_RUN, true)
        set(value) {
            with(sharedPreferences.edit()) {
                putBoolean(APPLICATION_FIRST_RUN, value)
                apply()
            }
        }

    fun getShowMargin(mail: String): Boolean {
        // A missing account yields "{}", so every field takes its opt default: false here and 0
        // for the chart values.
        val data = sharedPreferences.getString(mail, "{}")
        val json = JSONObject(data)
        return json.optBoolean(SHOW_MARGIN, false)
    }

    fun setShowMargin(mail: String, showMargin: Boolean) {
        with(sharedPreferences.edit()) {
            // This is a read-modify-write that changes only one field, so the account's other
            // settings are kept. Two setters on the same account in a row both survive, because
            // apply() updates memory before returning.
            val json = JSONObject(sharedPreferences.getString(mail, "{}"))
            json.put(SHOW_MARGIN, showMargin)
            putString(mail, json.toString())
            apply()
        }
    }

    fun getChartType(mail: String): Int {
        val data = sharedPreferences.getString(mail, "{}")
        val json = JSONObject(data)
        return json.optInt(CHART_TYPE, 0)
    }

    fun setChartType(mail: String, chartType: Int) {
        with(sharedPreferences.edit()) {
            val json = JSONObject(sharedPreferences.getString(mail, "{}"))
            json.put(CHART_TYPE, chartType)
            putString(mail, json.toString())
            apply()
        }
    }

    fun getPnlChartPeriod(mail: String): Int {
        val data = sharedPreferences.getString(mail, "{}")
        val json = JSONObject(data)
        return json.optInt(CHART_PNL_PERIOD, 0)
    }

    fun setPnlChartPeriod(mail: String, chartPeriod: Int) {
        with(sharedPreferences.edit()) {
            val json = JSONObject(sharedPreferences.getString(mail, "{}"))
            json.put(CHART_PNL_PERIOD, chartPeriod)
            putString(mail, json.toString())
            apply()
        }
    }

    fun getEquityChartPeriod(mail: String): Int {
        val data = sharedPreferences.getString(mail, "{}")
        val json = JSONObject(data)
        return json.optInt(CHART_EQUITY_PERIOD, 0)
    }

    fun setEquityChartPeriod(mail: String, chartPeriod: Int) {
        with(sharedPreferences.edit()) {
            val json = JSONObject(sharedPreferences.getString(mail, "{}"))
            json.put(CHART_EQUITY_PERIOD, chartPeriod)
            putString(mail, json.toString())
            apply()
        }
    }

    /**
     * Removes every setting for the account at once, after which its getters return their
     * defaults.
     */
    fun removeAccount(mail: String) {
        with(sharedPreferences.edit()) {
            remove(mail)
            apply()
        }
    }

    private companion object {
        const val SETTING_PUSH_REGISTRATION_ID = "push_registration_id"
        const val SETTING_NEW_PUSH_REGISTRATION_ID = "push_new_registration_id"
        const val APPLICATION_FIRST_RUN = "application_first_run"
        const val SHOW_MARGIN = "show_margin"
        const val CHART_TYPE = "chart_type"
        const val CHART_PNL_PERIOD = "chart_pnl_period"
        const val CHART_EQUITY_PERIOD = "chart_equity_period"
    }
}
