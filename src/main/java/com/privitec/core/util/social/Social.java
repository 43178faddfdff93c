/*
 * Lists the sign-in providers, each with the numeric code sent to the backend.
 */
package com.privitec.core.util.social;

public enum Social {
    None(0), Facebook(1), Google(6);

    private int value;

    Social(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Matches by exact constant name, so Facebook maps, but facebook or null falls back to None.
     */
    public static Social tryParse(String text){
        try {
            for (Social social : Social.values()) {
                if (String.valueOf(social).equals(text)) return social;
            }
        } catch (Exception ignore){ }
        return Social.None;
    }

}
