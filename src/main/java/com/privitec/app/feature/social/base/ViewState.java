/*
 * Marker type with no members that bounds the state generics used by views and presenters.
 */
package com.privitec.app.feature.social.base;

public interface ViewState {
}
