/*
 * Plain holder of public, mutable login outcome fields, with no logic of its own.
 */
package com.privitec.controller.models;

public class AaafxLoginResult
{
    public boolean successfulLogin;

    public String zuluLoginToken;

    public int zuluAccountId;

    public boolean clientExists;

    public boolean correctPassword;

    public boolean hasLinkedPriviTecAccount;
}
