/*
 * Mosby view contract whose one job is to draw a given view state.
 */
package com.privitec.app.feature.social.base;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface MviView<T extends ViewState> extends MvpView {

  void render (T viewState);

}
