/*
 * Pairs a login outcome code with an optional user of type T, a message and a type string.
 */
package com.privitec.controller.models;

@SuppressWarnings("unused")
public class UserLoginResult<T> {
    // Result types
    public static final int Success = 0;
    /**
     * The outcome codes run from 0 to 14.
     */
    public static final int Inactive = 1;
    public static final int Expired = 2;
    public static final int Disabled = 3;
    public static final int NotFound = 4;
    public static final int WrongCredentials = 5;
    public static final int LoginDisabled = 6;
    public static final int Locked = 7;
    public static final int EmptyUsername = 8;
    public static final int EmptyPassword = 9;
    public static final int UnAuthorized = 10;
    public static final int Failure = 11;
    public static final int NoBrokerAccount = 12;
    public static final int Banned = 13;
    public static final int SignAgreement = 14;

    public T user;
    public String message;
    /**
     * Starts as Failure (11), so a result that is never assigned reads as a failure.
     */
    public int result = Failure;
    public String type;
}
