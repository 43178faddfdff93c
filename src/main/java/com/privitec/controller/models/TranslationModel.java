/*
 * Holds a text, its result and the from and to values as strings.
 */
package com.privitec.controller.models;

public class TranslationModel {
    public String text;
    public String result;
    public String from;
    public String to;
}
