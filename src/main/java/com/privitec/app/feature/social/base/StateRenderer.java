/*
 * A Renderer over view states, with int codes for render phases from INIT through ERROR.
 */
package com.privitec.app.feature.social.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StateRenderer<S extends ViewState>  extends Renderer<S> {

    /**
     * With SOURCE retention the annotation is not kept in class files, but the int constants stay
     * usable.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
        int INIT = -1;
        int LOADING = 0;
        int NO_DATA = 1;
        int DATA = 2;
        int ERROR = 3;
    }


}
