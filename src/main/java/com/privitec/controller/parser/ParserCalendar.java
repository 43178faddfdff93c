/*
 * Fetches calendar events through CallsCalendar and groups them into per-day lists of section-list
 * items keyed by formatted date text. getCalendar builds a new map. getUpcoming adds the upcoming
 * events to a map the caller supplies, such as the one getCalendar returns. Errors are printed and
 * give null.
 */
package com.privitec.controller.parser;

import com.privitec.controller.calls.CallsCalendar;
import com.privitec.controller.models.CalendarEventModel;
import com.privitec.controller.util.Format;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zulu.trade.uielements.sectionlist.Item;
import zulu.trade.uielements.sectionlist.ItemSection;

public class ParserCalendar {

    public synchronized static HashMap<String, ArrayList<Item>> getCalendar(String startDate, String endDate) {
        try {
            JSONObject object = new JSONObject(CallsCalendar.get_Calendar(startDate, endDate));
            HashMap<String, ArrayList<Item>> models = new HashMap<>();
            JSONArray array = object.getJSONArray("calendarEvents");
            for (int i=0; i<array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                CalendarEventModel model = new CalendarEventModel(jsonObject.toString());
                // Events are keyed by the Format.date text of their timestamp, so all events that
                // format to the same text share one list.
                String date = Format.date.format(new Date(model.timestamp));
                if(!models.containsKey(date)) {
                    models.put(date, new ArrayList<Item>());
                }
                // Inserting at the front leaves each day's list in the reverse order of the
                // response.
                models.get(date).add(0, model);
            }
            return models;
        } catch (IllegalStateException | IOException | JSONException | URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * models must not be null; the NullPointerException that would follow is not among the caught
     * exceptions.
     */
    public static HashMap<String, ArrayList<Item>> getUpcoming(HashMap<String, ArrayList<Item>> models) {
        try {
            JSONObject object = new JSONObject(CallsCalendar.get_Upcoming());
            ArrayList<Item> itemModels = new ArrayList<>();
            JSONArray array = object.getJSONArray("calendarEvents");
            for (int i=0; i<array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                CalendarEventModel model = new CalendarEventModel(jsonObject.toString());
                model.isUpcoming = true;
                // The first event alone picks the day: every upcoming event goes into that day's
                // list, even when later events carry other dates.
                if(i==0) {
                    String date = Format.date.format(new Date(model.timestamp));
                    if (!models.containsKey(date)) {
                        models.put(date, itemModels);
                    } else itemModels = models.get(date);

                    // Builds a block at the top of the day list: a header at 0, the events at
                    // 1..n, then a closing header at n+1. Two events added to a day holding three
                    // items give [header, e0, e1, header, x, x, x].
                    itemModels.add(0, new ItemSection());
                }
                itemModels.add(i+1, model);
            }
            // With an empty response, itemModels is a fresh list that was never put in the map, so
            // no closing header is added and the map is returned unchanged.
            if(itemModels.size()>0)
                itemModels.add(array.length()+1, new ItemSection());

            return models;
        } catch (IllegalStateException | IOException | URISyntaxException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
