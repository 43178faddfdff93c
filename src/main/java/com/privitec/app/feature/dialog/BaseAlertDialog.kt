/*
 * Wraps an AlertDialog.Builder: subclasses set buttons, items or a custom view, then call show(),
 * which builds the dialog on first use. Button taps reach onClick and go out as DialogAction
 * values on action. Single-choice taps go out as item indexes on singleItemSelectionAction. If the
 * context is a LifecycleOwner, show() is skipped below CREATED, and the dialog is dismissed and
 * dropped on ON_DESTROY.
 */
package com.privitec.app.feature.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.fiboda.app.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class BaseAlertDialog(
    context: Context,
    style: Int = R.style.Theme_App_New_AlertDialog
) : DialogInterface.OnClickListener, LifecycleObserver {

    /**
     * Not cancelable, so back presses and outside touches do not close it; only a button or
     * dismiss() does.
     */
    protected val builder: AlertDialog.Builder = AlertDialog.Builder(context, style)
        .setCancelable(false)

    private var _alertDialog: AlertDialog? = null
    /**
     * The dialog is built from builder on first access and then cached. Builder calls made
     * afterwards do not reach it until clear() resets the cache.
     */
    protected val alertDialog: AlertDialog
        get() {
            if (_alertDialog == null) {
                _alertDialog = builder.create()
            }
            return _alertDialog!!
        }

    /**
     * Null when the context is not a LifecycleOwner, which turns off both the state check in
     * show() and the ON_DESTROY cleanup.
     */
    private val lifecycle: Lifecycle? = (context as? LifecycleOwner)?.lifecycle

    /**
     * A PublishSubject only delivers events sent after subscription, so subscribe before the user
     * can tap.
     */
    private val actionPublishSubject = PublishSubject.create<DialogAction>()
    private val singleItemSelectionActionPublishSubject = PublishSubject.create<Int>()

    val action: Observable<DialogAction> = actionPublishSubject
    val singleItemSelectionAction: Observable<Int> = singleItemSelectionActionPublishSubject

    init {
        lifecycle?.addObserver(this)
    }

    fun okButton() {
        builder.setPositiveButton(R.string.OK, this)
    }

    fun okButton(id: Int) {
        builder.setPositiveButton(id, this)
    }

    fun cancelButton() {
        builder.setNegativeButton(R.string.Cancel, this)
    }

    fun cancelButton(id: Int) {
        builder.setNegativeButton(id, this)
    }

    fun singleChoiceItems(items: Array<String>, checkedItem: Int) {
        builder.setSingleChoiceItems(
            items,
            checkedItem
        ) { _, which ->
            singleItemSelectionActionPublishSubject.onNext(which)
        }
    }

    open fun show() {
        // Without a lifecycle the dialog is always shown; otherwise only once it is at least CREATED
        val shouldShowImmediate = lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED)
        if (shouldShowImmediate == null || shouldShowImmediate) {
            alertDialog.show()
        }
    }

    open fun dismiss() {
        _alertDialog?.dismiss()
    }

    /**
     * Only the dialog is dropped; builder keeps its settings, so a later show() creates a fresh
     * dialog from them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clear() {
        dismiss()
        _alertDialog = null
    }

    /**
     * Listener for the buttons; any which value other than the three button constants emits
     * nothing.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> actionPublishSubject.onNext(DialogAction.OK)
            DialogInterface.BUTTON_NEGATIVE -> actionPublishSubject.onNext(DialogAction.CANCEL)
            DialogInterface.BUTTON_NEUTRAL -> actionPublishSubject.onNext(DialogAction.NEUTRAL)
        }
    }
}
