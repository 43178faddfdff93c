/*
 * Wraps the performance search criteria with paging values and maps the whole request to and from
 * JSON. fromJson sets each field from its key or to null, and toJson writes only the non-null
 * fields plus a fixed graphMaxElements entry.
 */
package com.privitec.controller.models.performance;

import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFiltersSearchViewModel implements JsonSerializable<PerformanceFiltersSearchViewModel> {

//************************************************************************************************************
// properties
//************************************************************************************************************

    public Integer pageSize;
    public Integer page;
    /**
     * Starts non-null, but fromJson replaces it with null when "performanceFilters" is absent, so
     * code reading it after parsing must check for null.
     */
    public PerformanceFiltersSearchModel performanceFilters = new PerformanceFiltersSearchModel();

//************************************************************************************************************
// public methods
//************************************************************************************************************

    @Override
    public PerformanceFiltersSearchViewModel fromJson(JSONObject jo) throws JSONException {

        pageSize = jo.has("pageSize") ? jo.getInt("pageSize") : null;
        page = jo.has("page") ? jo.getInt("page") : null;
        performanceFilters = jo.has("performanceFilters") ? new PerformanceFiltersSearchModel().fromJson(jo.getJSONObject("performanceFilters")) : null;
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jo = new JSONObject();

        if(pageSize!=null)
            jo.put("pageSize", pageSize);

        if(page!=null)
            jo.put("page", page);

        if(performanceFilters!=null)
            jo.put("performanceFilters", performanceFilters.toJson());

        // Always sent as 100 whatever the fields hold; fromJson never reads it back.
        jo.put("graphMaxElements", 100);

        return jo;
    }
}
