/*
 * Base for view states that carry a payload, which is set at construction and returned unchanged.
 */
package com.privitec.app.feature.social.base;

public abstract class DataViewState<T>{

    private final T data;

    public DataViewState(T data) {
        this.data = data;
    }

    public T getData(){
        return data;
    }

}
