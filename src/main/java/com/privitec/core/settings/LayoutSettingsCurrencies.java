/*
 * Shows currency settings by name under a header with an indeterminate progress bar, which stays
 * visible until setLoading(false). init supplies the list, update swaps in an edited entry matched
 * by currency id and records it, and currencies() returns only those recorded edits. Row taps go
 * to the listener given to the activity constructor; the other constructors leave it null, so taps
 * do nothing there.
 */
package com.privitec.core.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.model.CurrencySettings;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class LayoutSettingsCurrencies extends ListView {

    private AdvancedSettingsAdapter adapter;

    private ProgressBar progressBar;
    private LayoutSettingsCurrenciesListener listener;
    private List<CurrencySettings> currencies = null;
    /**
     * Edited entries keyed by currency id; a later edit of the same currency replaces the earlier
     * one.
     */
    private HashMap<Integer, CurrencySettings> updatedCurrencies = new HashMap<>();

    public interface LayoutSettingsCurrenciesListener {
        void OnCurrencySelected(CurrencySettings currencySettings);
    }

    public LayoutSettingsCurrencies(Context context) {
        super(context);
        init();
    }

    public LayoutSettingsCurrencies(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LayoutSettingsCurrencies(CommonFragmentActivity activity, LayoutSettingsCurrenciesListener listener){
        super(activity);
        this.listener = listener;
        init();
    }

    /**
     * The activity constructor stores the listener before calling this, so the adapter built here
     * receives it.
     */
    private void init(){
        final LinearLayout header = new LinearLayout(getContext());
        progressBar = new ProgressBar(getContext());
        progressBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
        progressBar.setIndeterminate(true);
        header.addView(progressBar);
        addHeaderView(header);
        adapter = new AdvancedSettingsAdapter(getContext(), listener);
        setAdapter(adapter);
        setLoading(true);
    }

    /**
     * The list is kept by reference and changed in place by update, so the caller's list changes
     * too and must allow remove and add.
     */
    public void init(List<CurrencySettings> currencySettings){
        currencies = currencySettings;
        adapter.update(currencySettings);
    }

    public void setLoading(boolean isLoading){
        progressBar.setVisibility(isLoading ? VISIBLE : GONE);
    }

    /**
     * Relies on init having set the list. Nothing changes when no entry has the id, or when the
     * stored entry is null or equal to the new one. Otherwise the entry is replaced at the same
     * position, recorded as edited, and the adapter reloaded.
     */
    public void update(CurrencySettings newCurrencySettings) {
        final int index = CollectionsKt.indexOfFirst(
                currencies,
                currencySettings -> currencySettings.getCurrencyId() == newCurrencySettings.getCurrencyId()
        );
        if (index < 0) {
            return;
        }

        final CurrencySettings settings = currencies.get(index);
        if (settings == null) {
            return;
        }

        if (settings.equals(newCurrencySettings)) {
            return;
        }

        currencies.remove(index);
        currencies.add(index, newCurrencySettings);
        updatedCurrencies.put(newCurrencySettings.getCurrencyId(), newCurrencySettings);
        adapter.update(currencies);
    }

    /**
     * Returns a new list of only the edited currencies in map order, not the full list.
     */
    public List<CurrencySettings> currencies(){
        return CollectionsKt.toList(updatedCurrencies.values());
    }

    private static class AdvancedSettingsAdapter extends ArrayAdapter<CurrencySettings> {
        private final LayoutSettingsCurrenciesListener listener;

        AdvancedSettingsAdapter(Context context, LayoutSettingsCurrenciesListener listener) {
            super(context, android.R.layout.simple_list_item_1);
            this.listener = listener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click handler is set on every bind, so a recycled row reports the item it now
            // shows, and the default text is replaced by the currency name.
            final CurrencySettings currencySettings = getItem(position);
            final View view = super.getView(position, convertView, parent);
            view.setOnClickListener(v -> {
                if (listener != null){
                    listener.OnCurrencySelected(currencySettings);
                }
            });
            ((TextView)view).setText(currencySettings.getCurrencyName());
            return view;
        }

        /**
         * Replaces the adapter's contents, so the rows match the given list.
         */
        void update(List<CurrencySettings> advancedSettings) {
            clear();
            addAll(advancedSettings);
        }
    }
}
