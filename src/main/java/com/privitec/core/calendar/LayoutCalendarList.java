/*
 * Lists one day's calendar items from CalendarController as a scrolling list of section headers
 * and event rows. Events not marked upcoming are hidden when their currency or impact is in this
 * view's own copy of the filter codes. setTime picks the day and calls update, which keeps the
 * scroll position while updateFilters reloads the items, drops filtered events, sorts each section
 * by time and asks the adapter to redraw. The inner adapter builds every row from the shared
 * events list, and tapping an event row opens a PopupCalendarInfo for it.
 */
package com.privitec.core.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fiboda.app.R;
import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.privitec.controller.CalendarController;
import com.privitec.controller.models.CalendarEventModel;
import com.privitec.controller.util.Format;
import com.privitec.core.util.ZuluSettings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import zulu.trade.uielements.sectionlist.Item;

public class LayoutCalendarList extends ListView {

    public interface LayoutCalendarListListener {
        void OnSchedule(CalendarEventModel event);
    }

    LayoutCalendarListListener mListener;

    /**
     * setTime changes only its year, month and day, and the time of day stays as it was when the
     * view was created. Both getTime and updateFilters read its date.
     */
    Calendar cal = Calendar.getInstance();

    /**
     * Mixed list of header and event items, shared by updateFilters, the click handler and the
     * adapter. Adapter positions index straight into it.
     */
    ArrayList<Item> events = new ArrayList<>();
    /**
     * Codes whose non-upcoming events are hidden, filled once from the constructor argument.
     */
    ArrayList<String> filters = new ArrayList<>();
    ArrayList<Integer> upcoming = new ArrayList<>();
    CalendarAdapter adapter;

    /**
     * Leaves the listener unset and the filter list empty, and attaches no adapter, unlike the
     * three-argument constructor.
     */
    public LayoutCalendarList(Context context) {
        super(context);
    }

    public LayoutCalendarList(Context context, ArrayList<String> filters, LayoutCalendarListListener listener) {
        super(context);

        this.mListener = listener;

        // Copies the codes instead of keeping the caller's list, so later edits to that list do
        // not reach this view.
        this.filters.clear();
        this.filters.addAll(filters);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        setCacheColorHint(ContextCompat.getColor(getContext(), R.color.transparent));
        // The divider is a color resource loaded as a drawable. Its thickness comes from a
        // dimension, which getDimension returns in pixels for the current screen.
        setDivider(getContext().getDrawable(R.color.background_2));
        setDividerHeight((int) getResources().getDimension(R.dimen.divider));
        setScrollingCacheEnabled(false);
        setVerticalScrollBarEnabled(false);

        // Header rows are not CalendarEventModel, so the cast throws and the catch turns a header
        // tap into a no-op apart from the logged trace.
        setOnItemClickListener((parent, view, position, id) -> {
            try {
                CalendarEventModel event = (CalendarEventModel) events.get(position);

                PopupCalendarInfo popup = new PopupCalendarInfo(getContext(), event);
                popup.show(view);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        });

        adapter = new CalendarAdapter();
        setAdapter(adapter);
    }

    public String getTime() {
        // Uses the medium date style in the locale of the app's language setting rather than the
        // device locale.
        DateFormat output = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale(ZuluSettings.getInstance(getContext()).getLanguage()));
        return output.format(cal.getTime());
    }

    public void setTime(Calendar time) {
        // Copies the date only: cal's hour and minute are left alone, and the passed Calendar
        // itself is not kept.
        cal.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));

        update();
    }

    /**
     * Remembers the first visible position and its pixel offset, reloads, then restores them, so a
     * refresh does not jump to the top. With no rows drawn yet, it restores position 0 at offset
     * 0.
     */
    public void update() {
        int index = 0;
        int top = 0;

        if (getChildCount() > 0) {
            index = getFirstVisiblePosition();
            top = getChildAt(0).getTop();
        }

        updateFilters();

        setSelectionFromTop(index, top);
    }

    public void updateFilters() {
        events.clear();
        // Asks the controller for the items of the day as formatted by Format.date, replacing
        // whatever was shown before.
        events.addAll(CalendarController.getInstance().getEvents(Format.date.format(cal.getTime())));

        // Matches are collected first and removed after the loop, since removing while indexing
        // forward would skip the following item.
        ArrayList<Item> itemsToDelete = new ArrayList<>();

        // type -10 marks an event row
        for (int i = 0; i < events.size(); ++i)
            if (events.get(i).getType() == -10)
                if (!((CalendarEventModel) events.get(i)).isUpcoming)
                    if (filters.contains(((CalendarEventModel) events.get(i)).currency)) itemsToDelete.add((CalendarEventModel) events.get(i));
                    else if (filters.contains(((CalendarEventModel) events.get(i)).getImpact())) itemsToDelete.add((CalendarEventModel) events.get(i));

        // Upcoming events stay even when filtered. Any other event is dropped if either its
        // currency or its impact is listed.
        events.removeAll(itemsToDelete);

        // Each run of events between section headers is sorted on its own, so no event moves
        // across a header.
        int start = 0;
        // Runs up to size inclusive so the last section is also sorted. Example: header, e3, e1,
        // header, e2 sorts positions 1 to 2 into e1, e3 when the second header is reached, then
        // sorts position 4 alone at the end.
        for (int i = 0; i <= events.size(); ++i)
            if (i == events.size() || !(events.get(i) instanceof CalendarEventModel)) {
                // Sorting a subList reorders the backing events list in place.
                Collections.sort(events.subList(start, i), new SortByTime());
                start = i + 1;
            }
        adapter.notifyDataSetChanged();
    }

    private static class SortByTime implements Comparator<Item> {

        public int compare(final Item left, final Item right) {
            // Pairs that are not both events compare equal. Inside a run every item is an event,
            // so rows go by ascending timestamp, and ties keep their loaded order because
            // Collections.sort is stable.
            return (left instanceof CalendarEventModel && right instanceof CalendarEventModel) ? Long.compare(((CalendarEventModel) left).timestamp, ((CalendarEventModel) right).timestamp) : 0;
        }
    }

    public class CalendarAdapter extends BaseAdapter {

        public int getCount() {
            return events.size();
        }

        public Object getItem(int position) {
            return events.get(position);
        }

        public long getItemId(int position) {
            // Every row reports ID 0, so rows cannot be told apart by ID.
            return 0;
        }

        /**
         * A new row view is inflated on every call, so convertView is never reused.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                Item item = events.get(position);

                if (item == null)
                    return convertView;

                // type -11 marks a section header
                if (item.getType() == -11) {
                    convertView = View.inflate(getContext(), R.layout.list_item_section, null);

                    // Only the header at position 0 gets the upcoming title and every other header
                    // gets the all-events title, so a header's text depends on its position, not
                    // on the item.
                    if (position == 0)
                        ((TextView) convertView).setText(getResources().getString(R.string.UpcomingEvents));
                    else
                        ((TextView) convertView).setText(getResources().getString(R.string.AllEvents));

                    return convertView;
                }

                CalendarEventModel pair = (CalendarEventModel) events.get(position);

                boolean isUpcoming = pair.isUpcoming;

                convertView = View.inflate(getContext(), R.layout.calendar_list, null);

                // Records an upcoming event's ID the first time it is drawn. The highlight itself
                // depends only on the event's own flag.
                if (isUpcoming && !upcoming.contains(pair.ID)) {
                    upcoming.add(pair.ID);
                    isUpcoming = true;
                }
                convertView.setBackgroundResource(isUpcoming ? R.drawable.selectable_background_highlighted : R.drawable.selectable_background);

                TextView time = (TextView) convertView.findViewById(R.id.time);
                // Tapping the time, not the row, passes this event to the listener's OnSchedule.
                time.setOnClickListener(v -> mListener.OnSchedule(pair));
                time.setText(Format.time.format(new Date(pair.timestamp)));

                VectorDrawableCompat timeIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_alarm_white_24dp, null);
                // The alarm icon gets the text color when AdapterCalendar.isScheduled reports the
                // event's ID, and the info color otherwise.
                timeIcon.setTint(ContextCompat.getColor(getContext(), AdapterCalendar.isScheduled(pair.ID) ? R.color.text : R.color.text_info));
                time.setCompoundDrawablesWithIntrinsicBounds(null, timeIcon, null, null);

                TextView currency = (TextView) convertView.findViewById(R.id.currency);
                currency.setText(pair.currency);

                // resIndicator picks the badge frame: 0 is blue while actual is empty and grey
                // once it is filled, -1 is red and 1 is green. Any other value keeps the layout's
                // background.
                if (pair.resIndicator == 0)
                    currency.setBackgroundResource(pair.actual.equals("") ? R.drawable.frame_blue : R.drawable.frame_grey);
                else if (pair.resIndicator == -1)
                    currency.setBackgroundResource(R.drawable.frame_red);
                else if (pair.resIndicator == 1)
                    currency.setBackgroundResource(R.drawable.frame_green);

                CompoundIconTextView title = (CompoundIconTextView) convertView.findViewById(R.id.title);
                title.setText(pair.title);
                // Impact 1, 2 and 3 map to the winning, warning and losing colors, and any other
                // value shows grey.
                switch (pair.impact) {
                    case 1:
                        title.setIconColorResource(R.color.winning);
                        break;
                    case 2:
                        title.setIconColorResource(R.color.warning);
                        break;
                    case 3:
                        title.setIconColorResource(R.color.losing);
                        break;
                    default:
                        title.setIconColorResource(R.color.grey);
                        break;
                }
                ((TextView) convertView.findViewById(R.id.title)).setText(pair.title);
                ((TextView) convertView.findViewById(R.id.info)).setText(String.format("%s%s%s", pair.previous.length() > 0 ? getResources().getString(R.string.Previous) + ": " + pair.previous + " " : "", pair.forecast.length() > 0 ? getResources().getString(R.string.Forecast) + ": " + pair.forecast + " " : "", pair.actual.length() > 0 ? getResources().getString(R.string.Actual) + ": " + pair.actual : ""));
                ((TextView) convertView.findViewById(R.id.info)).setTextColor(ContextCompat.getColor(getContext(), isUpcoming ? R.color.text : R.color.text_info));

                return convertView;
            } catch (Exception e) {
                // Any failure while building a row, such as a failed cast or a null field, yields
                // an empty view, so one bad item does not stop the list from drawing.
                e.printStackTrace();
                return new View(getContext());
            }
        }
    }
}
