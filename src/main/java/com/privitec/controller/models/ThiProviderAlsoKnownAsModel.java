/*
 * Adds a ranking string and a risky flag, false by default, to ProviderBaseModel.
 */
package com.privitec.controller.models;

public class ThiProviderAlsoKnownAsModel extends ProviderBaseModel{

    public String ranking;
    public Boolean isRiskyProvider = false;
}
