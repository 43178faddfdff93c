/*
 * Binds to a root view and draws models of type M into it.
 */
package com.privitec.app.feature.social.base;

import android.view.View;

public interface Renderer<M> {

    void bindView(final View rootView);

    void render(M model);
}
