/*
 * A view that emits load requests as Boolean events and renders states of type VS.
 */
package com.privitec.app.feature.social.base;

import io.reactivex.Observable;

public interface LoadView<VS extends ViewState> extends MviView<VS> {

    Observable<Boolean> loadIntent();

}
