/*
 * A searchable list of the performance filters on offer. The constructor asks
 * PerformanceController for the filters. The answer arrives in OnPerformanceFilters, which builds
 * a FiltersAdapter without the restricted types and attaches it. Text typed in the search box
 * narrows the list through the adapter's Filter, and a tap passes the tapped model to the
 * OnFilterSelectedListener. Until the controller answers, the adapter is null, so the list is
 * empty and typing has no effect.
 */
package com.privitec.core.performance;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.PerformanceController;
import com.privitec.controller.models.performance.PerformanceFilterModel;
import com.privitec.controller.models.performance.PerformanceFiltersModel;
import com.privitec.controller.util.Format;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class LayoutPerformanceFilterSelect extends LinearLayout implements PerformanceController.PerformanceFiltersListener
{
    public interface OnFilterSelectedListener
    {
        void onFilterSelected(PerformanceFilterModel filter);
    }

    /**
     * Keeps two lists: filters holds every allowed model, and filtered holds the subset currently
     * shown; all positions refer to filtered.
     */
    class FiltersAdapter extends BaseAdapter implements Filterable
    {
        class FiltersFilter extends Filter
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults filterResults = new FilterResults();

                // A case-insensitive substring match in the default locale; an empty query matches
                // every name, which restores the full list.
                String query = constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<PerformanceFilterModel> tmpList = new ArrayList<>();
                for (PerformanceFilterModel filter : filters) {
                    if (filter.name.toLowerCase(Locale.getDefault()).contains(query)) {
                        tmpList.add(filter);
                    }
                }

                filterResults.values = tmpList;
                filterResults.count = tmpList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread, so the shown list is only swapped here.
                filtered = (ArrayList<PerformanceFilterModel>)results.values;
                notifyDataSetChanged();
            }
        }

        private ArrayList<PerformanceFilterModel> filters = new ArrayList<PerformanceFilterModel>();
        private ArrayList<PerformanceFilterModel> filtered = new ArrayList<PerformanceFilterModel>();
        private FiltersFilter                     filter;

        public FiltersAdapter(ArrayList<PerformanceFilterModel> filtersList)
        {
            // A null list leaves both lists empty, giving an adapter with no rows.
            if (filtersList == null) {
                return;
            }

            for (PerformanceFilterModel filter : filtersList) {
                // Filters are excluded by their type when it appears in the configured
                // restrictions, the same restriction list the advanced search applies to sort
                // columns.
                if (AppConfig.INSTANCE.getPerformanceFilterRestrictions().contains(filter.type)) {
                    continue;
                }
                filters.add(filter);
                filtered.add(filter);
            }
        }

        @Override
        public int getCount()
        {
            return filtered.size();
        }

        @Override
        public PerformanceFilterModel getItem(int position)
        {
            // Positions outside filtered give null instead of throwing.
            return position < 0 || position >= filtered.size() ? null : filtered.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if( convertView == null )
            {
                LayoutInflater inflater = (LayoutInflater)getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            }

            TextView view = (TextView)convertView;
            // The display name has formatting removed and is capitalized, and tabs and newlines
            // are stripped so each entry fits on one line of the dropdown item.
            view.setText(Format.capitalizeSentence(Format.removeFormatting(getItem(position).name))
                            .replaceAll("\t", "").replaceAll("\n",""));
            return view;
        }

        @Override
        public Filter getFilter()
        {
            // Created on first use, then the same Filter instance is reused for every query.
            if( filter == null )
            {
                filter = new FiltersFilter();
            }
            return filter;
        }
    }

    private ListView        list;
    private FiltersAdapter  adapter;
    private OnFilterSelectedListener listener;

    public LayoutPerformanceFilterSelect(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.performance_filters_search_layout, this);

        EditText search = (EditText)findViewById(R.id.performance_filter_search);
        search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(final Editable s)
            {
                if( adapter != null )
                    adapter.getFilter().filter(s);
            }
        });

        list = (ListView)findViewById(R.id.performance_filter_search_list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onFilterSelected(adapter.getItem(position));
            }
        });

        // The controller gets a weak reference, so its hold on the callback does not by itself
        // keep this view reachable.
        PerformanceController.getInstance().getPerformanceFilters(new WeakReference<>(this));
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void OnPerformanceFilters(PerformanceFiltersModel performanceFilters)
    {
        // A null answer is ignored, and any adapter already set stays in place.
        if( performanceFilters == null )
        {
            return;
        }

        adapter = new FiltersAdapter(performanceFilters.getFilters());
        list.setAdapter(adapter);
    }
}
