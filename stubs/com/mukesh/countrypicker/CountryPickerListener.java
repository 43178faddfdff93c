// Stand-in for com.mukesh.countrypicker.CountryPickerListener (country-picker-android 1.x, not served).
package com.mukesh.countrypicker;

public interface CountryPickerListener {

    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
