/*
 * Holds profile data for an account: broker and Zulu account ids, account types, name, a public
 * flag, a public page and country details. The mappers in this package read only getName and copy
 * it onto the domain objects they build.
 */
package com.privitec.app.feature.social.data.entity;

public final class SocialProfile {
    private int brokerAccountId;
    private int zuluAccountId;
    private String zuluAccountType;
    private String accountType;
    private String name;
    private boolean publicAccount;
    private String publicPage;
    private String countryCode;
    private String countryName;
    private String countryNameResourceId;

    public int getBrokerAccountId() {
        return brokerAccountId;
    }

    public int getZuluAccountId() {
        return zuluAccountId;
    }

    public String getZuluAccountType() {
        return zuluAccountType;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getName() {
        return name;
    }

    public boolean isPublicAccount() {
        return publicAccount;
    }

    public String getPublicPage() {
        return publicPage;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryNameResourceId() {
        return countryNameResourceId;
    }
}
