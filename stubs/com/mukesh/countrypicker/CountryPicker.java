// Stand-in for com.mukesh.countrypicker.CountryPicker (country-picker-android 1.x, not served): a dialog listing
// countries (the ISO countries of java.util.Locale, or the list given) with a search field; a tap reports the country.
package com.mukesh.countrypicker;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryPicker extends DialogFragment {

    private CountryPickerListener listener;
    private List<Country> countries;
    private ArrayAdapter<Country> adapter;
    private String query = "";

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    public void setCountriesList(List<Country> countries) {
        this.countries = new ArrayList<>(countries);
        if (adapter != null) filter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (countries == null) countries = allCountries(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(context);
        search.setHint(android.R.string.search_go);
        search.setSingleLine();
        layout.addView(search);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<Country>(context, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Country country = getItem(position);
                view.setCompoundDrawablesWithIntrinsicBounds(Math.max(country.getFlag(), 0), 0, 0, 0);
                view.setCompoundDrawablePadding(16);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Country country = adapter.getItem(position);
            if (listener != null) {
                listener.onSelectCountry(country.getName(), country.getCode(), country.getDialCode(), country.getFlag());
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().toLowerCase(Locale.getDefault());
                filter();
            }
        });
        filter();
        return layout;
    }

    private void filter() {
        adapter.clear();
        for (Country country : countries) {
            if (country.getName() != null && country.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                adapter.add(country);
            }
        }
    }

    /**
     * Builds the list from the Locale country codes and libphonenumber dial codes, and looks up
     * each flag as a drawable named by the lowercase code in the app's own package; the library
     * ships its own country list and flag images.
     */
    private static List<Country> allCountries(Context context) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        List<Country> result = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            int dialCode = phoneNumberUtil.getCountryCodeForRegion(code);
            if (dialCode == 0) continue;
            int flag = context.getResources().getIdentifier(code.toLowerCase(Locale.ENGLISH), "drawable", context.getPackageName());
            result.add(new Country(code, new Locale("", code).getDisplayCountry(), "+" + dialCode, flag));
        }
        Collections.sort(result, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return result;
    }
}
