// Stand-in for com.mukesh.countrypicker.Country (country-picker-android 1.x, not served): one country of the picker.
package com.mukesh.countrypicker;

public class Country {

    private final String code;
    private final String name;
    private final String dialCode;
    private final int flag;

    public Country(String code, String name, String dialCode, int flag) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return name + " (" + dialCode + ")";
    }
}
