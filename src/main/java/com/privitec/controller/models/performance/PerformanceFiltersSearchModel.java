/*
 * Holds the performance search criteria and converts them to and from a JSON object: a timeframe,
 * an optional affiliate id and bookmark flag, a sort column and order, and a list of typed filter
 * entries. fromJson reads each key when it is present and otherwise uses a fallback. Each filter
 * entry is built by dispatching on its "kind" string to the matching entry class, which then
 * parses its own fields. toJson writes the same keys back, leaves out null optional fields and
 * always writes the filters array, even when it is empty.
 */
package com.privitec.controller.models.performance;

import com.privitec.app.AppConfig;
import com.privitec.app.feature.chart.domain.ChartPeriod;
import com.privitec.controller.parser.JsonSerializable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFiltersSearchModel implements JsonSerializable<PerformanceFiltersSearchModel> {

    /**
     * Used both as the initial field values and as the fromJson fallbacks when the sort keys are
     * missing.
     */
    public static PerformanceFiltersSortColumn DEFAULT_SORT_COLUMN = PerformanceFiltersSortColumn.Ranking;
    public static PerformanceFiltersSortOrder DEFAULT_SORT_DIRECTION = PerformanceFiltersSortOrder.Ascending;

//************************************************************************************************************
// properties
//************************************************************************************************************
    public int timeframe = AppConfig.INSTANCE.getDefaultTimeFrame();
    /**
     * Null means the key is absent; toJson then leaves it out, and fromJson sets it back to null
     * when the key is missing.
     */
    public Integer affiliatedId;
    public Boolean IsBookmarked;
    public PerformanceFiltersSortColumn sortExpression = DEFAULT_SORT_COLUMN;
    public PerformanceFiltersSortOrder sortDirection = DEFAULT_SORT_DIRECTION;

    /**
     * fromJson appends to this list without clearing it, so parsing twice into the same instance
     * keeps the earlier entries.
     */
    public ArrayList<PerformanceFilterEntryModel> filters = new ArrayList<>();

    @Override
    public PerformanceFiltersSearchModel fromJson(JSONObject jo) throws JSONException {

        // When the key is absent the value becomes the day count of ChartPeriod.ALL, not the
        // AppConfig default used as the field's initial value.
        timeframe = jo.has("timeframe") ? jo.getInt("timeframe") : ChartPeriod.ALL.getDays();
        affiliatedId = jo.has("affiliatedId") ? jo.getInt("affiliatedId") : null;
        IsBookmarked = jo.has("IsBookmarked") ? jo.getBoolean("IsBookmarked") : null;

        // The text must match a constant name exactly; valueOf throws IllegalArgumentException
        // otherwise, which is not a JSONException and passes straight to the caller.
        sortExpression = jo.has("sortExpression") ? PerformanceFiltersSortColumn.valueOf(jo.getString("sortExpression")) : DEFAULT_SORT_COLUMN;
        sortDirection = jo.has("sortDirection") ? PerformanceFiltersSortOrder.valueOf(jo.getString("sortDirection")) : DEFAULT_SORT_DIRECTION;

        JSONArray array = jo.has("filters") ? jo.getJSONArray("filters") : new JSONArray();
        for(int i=0; i<array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            // "kind" chooses the entry class, while "type" goes unchanged into that class's
            // constructor before it reads the rest of the object.
            PerformanceFilterKind kind = PerformanceFilterKind.valueOf(jsonObject.getString("kind"));
            String type = jsonObject.getString("type");
            PerformanceFilterEntryModel model = null;
            // A kind with no case here leaves model null, so the entry is dropped by the check
            // below instead of failing.
            switch (kind) {
                case Boolean:
                    model = new PerformanceFilterEntryBooleanModel(type).fromJson(jsonObject);
                    break;
                case Selection:
                    model = new PerformanceFilterEntrySelectionModel(type).fromJson(jsonObject);
                    break;
                case Text:
                    model = new PerformanceFilterEntryTextModel(type).fromJson(jsonObject);
                    break;
                case Range:
                    model = new PerformanceFilterEntryRangeModel(type).fromJson(jsonObject);
                    break;
                case WinPercent:
                    model = new PerformanceFilterEntryWinPercentModel(type).fromJson(jsonObject);
                    break;
                case ProviderSlippage:
                    model = new PerformanceFilterEntryProviderSlippageModel(type).fromJson(jsonObject);
                    break;
                case MaxOpenTrades:
                    model = new PerformanceFilterEntryMaxOpenTradesModel(type).fromJson(jsonObject);
                    break;
            }
            if(model!=null)
                filters.add(model);
        }

        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject object = new JSONObject();
        object.put("timeframe", timeframe);
        // Enum names are written so that fromJson's valueOf can read them back.
        object.put("sortExpression", sortExpression.name());
        object.put("sortDirection", sortDirection.name());
        if(affiliatedId!=null)
            object.put("affiliatedId", affiliatedId);

        if(IsBookmarked!=null)
            object.put("IsBookmarked", IsBookmarked);

        JSONArray filtersArray = new JSONArray();
        // Each entry serializes itself, and the array keeps the list order.
        for(PerformanceFilterEntryModel filter: filters)
            filtersArray.put(filter.toJson());

        object.put("filters", filtersArray);

        return object;
    }
}
