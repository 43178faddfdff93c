/*
 * A searchable picker of (id, label) pairs in multi-choice or single-choice mode. The selection is
 * kept as a set of ids rather than list positions, so it survives filtering of the visible rows. A
 * caller supplies the items and the initial ids through one of the two setters, then reads the
 * result with getSelectedItems. In multi mode a button toggles select-all or select-none. Every
 * adapter notification refreshes that button's label by comparing the selected count with the
 * total item count.
 */
package com.privitec.core.performance;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fiboda.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class LayoutPerformanceSelection extends LinearLayout
{
    /**
     * Names the action the button offers: All shows the select-all label and None shows the
     * select-none label.
     */
    public enum Type
    {
        All, None
    }

    class ItemsAdapter extends BaseAdapter implements Filterable
    {
        class FiltersFilter extends Filter
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults filterResults = new FilterResults();

                ArrayList<Pair<Integer, String>> tmpList = new ArrayList<>();
                // Matches against allSelections rather than the visible list, so each new query
                // starts from every item.
                for (Pair<Integer, String> element : allSelections) {
                    if (element.second.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()))) {
                        tmpList.add(element);
                    }
                }

                filterResults.values = tmpList;
                filterResults.count = tmpList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // The visible list is replaced while selected is untouched, so hidden items keep
                // their checked state.
                selections = (ArrayList<Pair<Integer, String>>)results.values;
                notifyDataSetChanged();
            }
        }

        private int res;
        private ArrayList<Pair<Integer, String>> selections = new ArrayList<>();
        private ArrayList<Pair<Integer, String>> allSelections = new ArrayList<>();

        public ItemsAdapter(Context context, int resource,
                            ArrayList<Pair<Integer, String>> selections)
        {
            res = resource;
            // allSelections is the caller's list object itself, while selections is a separate
            // list filled with the same pairs.
            this.allSelections = selections;
            this.selections.addAll(selections);
        }

        public void selectAllOrNone()
        {
            // The toggle compares counts. For example, with 3 items and 2 selected it adds all 3
            // ids; on the next call the counts are equal, so it clears the selection.
            if( selected.size() == allSelections.size() )
            {
                selected.clear();
            }
            else
            {
                for (Pair<Integer, String> element : allSelections) {
                    selected.add(element.first);
                }
            }
            // The outer adapter field is this instance once a setter has run; the override below
            // then refreshes the button label.
            adapter.notifyDataSetInvalidated();
        }

        @Override
        public int getCount()
        {
            return selections.size();
        }

        @Override
        public Pair<Integer, String> getItem(int position)
        {
            return selections.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final Pair<Integer, String> item = getItem(position);

            if( convertView == null )
            {
                convertView = inflate(getContext(), res, null);
            }

            CheckedTextView view = (CheckedTextView)convertView;
            view.setText(item.second);
            // The checked state comes from the id set, so it stays correct whatever subset the
            // filter is showing.
            view.setChecked(selected != null && selected.contains(item.first));
            return convertView;
        }

        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();

            // Once every item is selected, the button offers to select none; otherwise it offers
            // to select all.
            updateSelectionButton((selected.size() == allSelections.size()) ? Type.None : Type.All);
        }

        @Override
        public void notifyDataSetInvalidated()
        {
            super.notifyDataSetInvalidated();

            updateSelectionButton((selected.size() == allSelections.size()) ? Type.None : Type.All);
        }

        @Override
        public Filter getFilter()
        {
            // Returns a new Filter on each call; it works directly on this adapter's lists.
            return new FiltersFilter();
        }
    }

    private ListView list;
    private Button   btn;

    private ItemsAdapter   adapter;
    private HashSet<Integer> selected;

    public LayoutPerformanceSelection(Context context, AttributeSet attrs)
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

        btn = (Button)findViewById(R.id.performance_filter_search_btn);
        btn.setOnClickListener(view -> adapter.selectAllOrNone());
        list = (ListView)findViewById(R.id.performance_filter_search_list);
    }

    public void setMultiChoiceItems(ArrayList<Pair<Integer, String>> items,
                                    HashSet<Integer> selectedItems)
    {
        // Works on a copy of the caller's set, so the set passed in is not changed by taps.
        selected = new HashSet<>(selectedItems);
        adapter = new ItemsAdapter(getContext(), R.layout.simple_list_item_multiple_choice, items);
        list.setAdapter(adapter);
        // A tap toggles the id's membership, so any number of items can be selected.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Integer itemId = adapter.getItem(position).first;
            if (selected.contains(itemId)) {
                selected.remove(itemId);
            } else {
                selected.add(itemId);
            }
            adapter.notifyDataSetInvalidated();
        });
        // Only the multi-choice setter makes the button visible.
        btn.setVisibility(View.VISIBLE);
        // Triggers the label update so the button matches the initial selection.
        adapter.notifyDataSetInvalidated();
    }

    public void setSingleChoiceItems(ArrayList<Pair<Integer, String>> items,
                                     HashSet<Integer> selectedItems)
    {
        selected = new HashSet<>(selectedItems);
        adapter = new ItemsAdapter(getContext(), R.layout.simple_list_item_single_choice, items);
        list.setAdapter(adapter);
        // A tap on the selected item clears the selection, and any other tap replaces it, so at
        // most one id is ever held.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Integer itemId = adapter.getItem(position).first;
            if (selected.contains(itemId)) {
                selected.clear();
            } else {
                selected.clear();
                selected.add(itemId);
            }
            adapter.notifyDataSetInvalidated();
        });
    }

    public HashSet<Integer> getSelectedItems()
    {
        // Returns an empty set before either setter has run; after that it returns the live
        // internal set, not a copy.
        return selected == null ? new HashSet<>() : selected;
    }

    private void updateSelectionButton(Type type)
    {
        this.btn.setText(type == Type.All ? R.string.SelectAll : R.string.SelectNone);
    }
}
