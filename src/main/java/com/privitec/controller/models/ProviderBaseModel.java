/*
 * Shared provider identity, an id and a name, extended by the provider models.
 */
package com.privitec.controller.models;

public class ProviderBaseModel {
	public int providerId;
	public String providerName;
}
