/*
 * Base for view states that hold a failure. The Throwable is set once and returned as it was
 * given.
 */
package com.privitec.app.feature.social.base;

public abstract class ErrorViewState {

    private final Throwable error;


    public ErrorViewState(Throwable error) {
        this.error = error;
    }

    public Throwable getError(){
        return error;
    }
}
