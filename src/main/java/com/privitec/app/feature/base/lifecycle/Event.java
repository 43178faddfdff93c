package com.privitec.app.feature.base.lifecycle;

/**
 * Wraps a value that is handed out once. Written in Java so Kotlin callers can read it both as
 * getContentIfNotHandled() and as the property contentIfNotHandled.
 */
public class Event<T> {

    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
