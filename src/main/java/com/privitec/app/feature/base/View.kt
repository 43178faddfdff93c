package com.privitec.app.feature.base

/**
 * The View side of the Model-View-ViewModel relationship.
 */
interface View<VS : ViewState> {

    /**
     * Render a [ViewState].
     *
     * Performed operations should be idempotent.
     *
     * @param viewState The ViewState rendering onto the View.
     */
    fun render(viewState: VS)

    /**
     * Render a [ViewEffect].
     *
     * Performed operations should be idempotent.
     *
     * @param viewEffect The one time event that should happen because of triggered ViewEvent.
     */
    fun render(viewEffect: ViewEffect) { }
}
