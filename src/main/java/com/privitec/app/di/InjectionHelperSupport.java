/*
 * Declares an empty public class with no members or behavior.
 */
package com.privitec.app.di;

public class InjectionHelperSupport {
}
