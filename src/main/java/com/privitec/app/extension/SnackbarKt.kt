/*
 * Builds Material snackbars from an Activity, Fragment, View or Context. Each entry point first
 * reaches a hosting Activity: directly, through the Fragment's activity, or by walking the
 * ContextWrapper chain. It then uses that window's android.R.id.content view as the parent passed
 * to Snackbar.make. Every snackbar gets its message text colored from R.color.text_snackbar, and
 * overloads that take a length also make LENGTH_LONG snackbars dismiss on tap. The snackbar
 * functions return the configured Snackbar unshown, while the showSnackbar functions call show()
 * themselves and yield null when no Activity or content view is found.
 */
@file:JvmName("SnackbarKt")

package com.privitec.app.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fiboda.app.R
import com.google.android.material.snackbar.Snackbar

/**
 * Returns the snackbar without showing it, so the caller can add actions or callbacks before
 * calling show(). The result is null if the window has no view with id android.R.id.content.
 */
fun Activity.snackbar(message: String, length: Int = Snackbar.LENGTH_SHORT): Snackbar? =
    window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
        Snackbar.make(it, message, length).apply {
            // Long snackbars can be dismissed by tapping them
            if (length == Snackbar.LENGTH_LONG) {
                setFinishOnTouchOutside(true)
                // Only an exact LENGTH_LONG gets this listener; LENGTH_INDEFINITE or a duration in
                // milliseconds compares unequal and gets none. The lambda closes over the Snackbar
                // receiver, so dismiss() acts on this snackbar.
                view.setOnClickListener { dismiss() }
            }
            // Inside apply, view and context resolve to the Snackbar's own root view and context.
            // snackbar_text is the message TextView inside that root, so only the message color is
            // overridden.
            view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_snackbar
                )
            )
        }
    }

/**
 * Same as the String overload, but getString resolves resId first, so an unknown id throws before
 * any view lookup.
 */
fun Activity.snackbar(@StringRes resId: Int, length: Int = Snackbar.LENGTH_SHORT): Snackbar? =
    getString(resId).let { msg ->
        window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
            Snackbar.make(it, msg, length).apply {
                if (length == Snackbar.LENGTH_LONG) {
                    setFinishOnTouchOutside(true)
                    view.setOnClickListener { dismiss() }
                }
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_snackbar
                    )
                )
            }
        }
    }

/**
 * A call with only a message resolves to this overload rather than the defaulted one below,
 * because Kotlin prefers a candidate needing no default arguments. The snackbar is always short
 * and has no tap listener.
 */
fun Activity.showSnackbar(message: String) =
    window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
        Snackbar.make(it, message, Snackbar.LENGTH_SHORT).apply {
            view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_snackbar
                )
            )
        }.show()
    }

fun Activity.showSnackbar(@StringRes resId: Int) =
    getString(resId).let { msg ->
        window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
            Snackbar.make(it, msg, Snackbar.LENGTH_SHORT).apply {
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_snackbar
                    )
                )
            }.show()
        }
    }

/**
 * Shows immediately and returns the Unit from show(), or null when the content view is missing, so
 * callers never get the Snackbar back.
 */
fun Activity.showSnackbar(message: String, length: Int = Snackbar.LENGTH_SHORT) =
    window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
        Snackbar.make(it, message, length).apply {
            if (length == Snackbar.LENGTH_LONG) {
                setFinishOnTouchOutside(true)
                view.setOnClickListener { dismiss() }
            }
            view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_snackbar
                )
            )
        }.show()
    }

fun Activity.showSnackbar(@StringRes resId: Int, length: Int = Snackbar.LENGTH_SHORT) =
    getString(resId).let { msg ->
        window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
            Snackbar.make(it, msg, length).apply {
                if (length == Snackbar.LENGTH_LONG) {
                    setFinishOnTouchOutside(true)
                    view.setOnClickListener { dismiss() }
                }
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_snackbar
                    )
                )
            }.show()
        }
    }

/**
 * Every step through activity, window and decorView is null-safe, so a fragment not attached to an
 * activity shows nothing and returns null.
 */
fun Fragment.showSnackbar(message: String) =
    activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.let {
        Snackbar.make(it, message, Snackbar.LENGTH_SHORT).apply {
            // view and context here mean the Snackbar's, not the Fragment's own view and context,
            // because the apply receiver is the innermost scope.
            view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_snackbar
                )
            )
        }.show()
    }

/**
 * Captures activity once as a non-null local, so getString and the window lookup use the same
 * instance.
 */
fun Fragment.showSnackbar(@StringRes resId: Int) =
    activity?.let { activity ->
        activity.getString(resId).let { msg ->
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
                Snackbar.make(it, msg, Snackbar.LENGTH_SHORT).apply {
                    view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_snackbar
                        )
                    )
                }.show()
            }
        }
    }

fun Fragment.showSnackbar(message: String, length: Int = Snackbar.LENGTH_SHORT) =
    activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.let {
        Snackbar.make(it, message, length).apply {
            if (length == Snackbar.LENGTH_LONG) {
                activity?.setFinishOnTouchOutside(true)
                view.setOnClickListener { dismiss() }
            }
            view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_snackbar
                )
            )
        }.show()
    }

/**
 * A detached fragment yields null before getString runs, so no string lookup happens in that case.
 */
fun Fragment.showSnackbar(@StringRes resId: Int, length: Int = Snackbar.LENGTH_SHORT) =
    activity?.let { activity ->
        activity.getString(resId).let { msg ->
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
                Snackbar.make(it, msg, length).apply {
                    if (length == Snackbar.LENGTH_LONG) {
                        activity.setFinishOnTouchOutside(true)
                        view.setOnClickListener { dismiss() }
                    }
                    view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_snackbar
                        )
                    )
                }.show()
            }
        }
    }

/**
 * Finds the hosting Activity from the view's context, so this also works when the view was
 * inflated with a wrapper around the activity.
 */
fun View.showSnackbar(message: String) =
    run {
        // Unwrap the context until the hosting Activity is found
        var context: Context = context
        // Walks down through baseContext until an Activity appears. For example, a
        // ContextThemeWrapper around the activity is not an Activity, so the first pass moves to
        // its base and the second pass returns the activity. An Application is a ContextWrapper
        // but not an Activity, and its base is not a ContextWrapper, so the loop ends.
        while (context is ContextWrapper) {
            if (context is Activity) {
                // return@run leaves only the run block, handing the Activity to the let below.
                return@run context
            }
            context = context.baseContext
        }
        // Reached when the chain ends without an Activity; the ?.let then skips, nothing is shown
        // and the function returns null.
        null
    }?.let { activity ->
        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
            // The run-local context is out of scope inside apply, so context there is the
            // Snackbar's.
            Snackbar.make(it, message, Snackbar.LENGTH_SHORT).apply {
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_snackbar
                    )
                )
            }.show()
        }
    }

/**
 * Resolves the string through the found Activity, so its resources and configuration are used.
 */
fun View.showSnackbar(@StringRes resId: Int) =
    run {
        // The local shadows View.context. Its initializer still reads the view's property, because
        // a local is not in scope inside its own initializer.
        var context: Context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return@run context
            }
            context = context.baseContext
        }
        null
    }?.let { activity ->
        activity.getString(resId).let { msg ->
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
                Snackbar.make(it, msg, Snackbar.LENGTH_SHORT).apply {
                    view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_snackbar
                        )
                    )
                }.show()
            }
        }
    }

fun View.showSnackbar(message: String, length: Int = Snackbar.LENGTH_SHORT) =
    run {
        var context: Context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return@run context
            }
            context = context.baseContext
        }
        null
    }?.let { activity ->
        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
            // Passing the activity's content frame anchors the snackbar to that window, regardless
            // of where this view sits in the hierarchy.
            Snackbar.make(it, message, length).apply {
                if (length == Snackbar.LENGTH_LONG) {
                    activity.setFinishOnTouchOutside(true)
                    view.setOnClickListener { dismiss() }
                }
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_snackbar
                    )
                )
            }.show()
        }
    }

/**
 * Combines the context walk, the resId lookup and the custom length; each step that finds nothing
 * ends in null without showing.
 */
fun View.showSnackbar(@StringRes resId: Int, length: Int = Snackbar.LENGTH_SHORT) =
    run {
        var context: Context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return@run context
            }
            context = context.baseContext
        }
        null
    }?.let { activity ->
        activity.getString(resId).let { msg ->
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
                Snackbar.make(it, msg, length)
                    .apply {
                        if (length == Snackbar.LENGTH_LONG) {
                            activity.setFinishOnTouchOutside(true)
                            view.setOnClickListener { dismiss() }
                        }
                        view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_snackbar
                            )
                        )
                    }.show()
            }
        }
    }

fun Context.showSnackbar(message: String) =
    run {
        // Starts the walk from the receiver itself, so an Activity receiver is returned on the
        // first pass.
        var context: Context = this
        while (context is ContextWrapper) {
            if (context is Activity) {
                return@run context
            }
            context = context.baseContext
        }
        null
    }?.let { activity ->
        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_SHORT).apply {
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_snackbar
                    )
                )
            }.show()
        }
    }

/**
 * A Context that leads to no Activity, such as an application or service context, returns null
 * without resolving resId.
 */
fun Context.showSnackbar(@StringRes resId: Int) =
    run {
        var context: Context = this
        while (context is ContextWrapper) {
            if (context is Activity) {
                return@run context
            }
            context = context.baseContext
        }
        null
    }?.let { activity ->
        activity.getString(resId).let { msg ->
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
                Snackbar.make(it, msg, Snackbar.LENGTH_SHORT).apply {
                    view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_snackbar
                        )
                    )
                }.show()
            }
        }
    }

/**
 * The length check uses the found activity for the window-level call, while the click listener
 * still belongs to the Snackbar view.
 */
fun Context.showSnackbar(message: String, length: Int = Snackbar.LENGTH_SHORT) =
    run {
        var context: Context = this
        while (context is ContextWrapper) {
            if (context is Activity) {
                return@run context
            }
            context = context.baseContext
        }
        null
    }?.let { activity ->
        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
            Snackbar.make(it, message, length).apply {
                if (length == Snackbar.LENGTH_LONG) {
                    activity.setFinishOnTouchOutside(true)
                    view.setOnClickListener { dismiss() }
                }
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_snackbar
                    )
                )
            }.show()
        }
    }

/**
 * The most general Context overload: walk to an Activity, resolve resId, then build, style and
 * show with the given length.
 */
fun Context.showSnackbar(@StringRes resId: Int, length: Int = Snackbar.LENGTH_SHORT) =
    run {
        var context: Context = this
        while (context is ContextWrapper) {
            if (context is Activity) {
                return@run context
            }
            context = context.baseContext
        }
        null
    }?.let { activity ->
        activity.getString(resId).let { msg ->
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
                Snackbar.make(it, msg, length)
                    .apply {
                        // As in the other overloads, only LENGTH_LONG adds tap-to-dismiss; any
                        // other length leaves the snackbar to time out or be dismissed elsewhere.
                        if (length == Snackbar.LENGTH_LONG) {
                            activity.setFinishOnTouchOutside(true)
                            view.setOnClickListener { dismiss() }
                        }
                        view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_snackbar
                            )
                        )
                    }.show()
            }
        }
    }
