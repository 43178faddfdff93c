/*
 * Drives the registration flow from a single static object. Its entry points choose between an
 * external URL, a web page, or the signup, demo, brokers and create-live activities, based on app
 * config and the logged user's pending actions. Shared mutable state lives on the object: signup,
 * social, broker id, pricing scheme and two flags. The entry points write this state, and
 * closeRegistration resets all of it together. Custom-tab launches also set or clear
 * closeOnResume.
 */
package com.privitec.app.feature.register

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.di.InjectionHelper
import com.privitec.app.extension.openInCustomTab
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.feature.register.brokers.presentation.BrokersActivity
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoActivity
import com.privitec.app.feature.register.createlive.domain.PricingScheme
import com.privitec.app.feature.register.createlive.presentation.CreateLiveActivity
import com.privitec.app.feature.register.signup.domain.Signup
import com.privitec.app.feature.register.signup.presentation.SignupActivity
import com.privitec.app.net.Urls
import com.privitec.controller.UserController
import com.privitec.controller.models.UserPendingActionModel
import com.privitec.core.util.social.Social

object RegisterNavigator {
    @JvmStatic
    var actionOpenRegistration: String = "open_registration"
        private set

    /**
     * Signup and social data of the current run; null when none was passed or after
     * closeRegistration.
     */
    var signup: Signup? = null
        private set
    var social: Social? = null
        private set

    /**
     * True from any signup, live or demo entry until openBroker or closeRegistration clears it.
     */
    @JvmStatic
    var isRegistrationRunning = false
        private set
    /**
     * Set true only by openBroker and openPaymentMethod after launching a custom tab;
     * openLiveAccount, the other custom-tab launches and closeRegistration clear it.
     */
    @JvmStatic
    var closeOnResume = false
        private set

    /**
     * Broker chosen for a live account; 0 means none, which openLiveAccount treats as having to
     * pick a broker first.
     */
    var brokerId = 0
        private set
    var pricingScheme: PricingScheme? = null
        private set

    /**
     * A logged user resumes with their email, pending actions, broker id and a scheme of CLASSIC
     * when manualTrading is set, else PROFIT_SHARING. A guest starts empty with broker id -1,
     * which never passes the positive-id checks.
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun signup(context: Context) {
        if (UserController.getInstance().isLogged) {
            val mailSignup = Signup()
            mailSignup.email = UserController.getInstance().user.email
            signup(
                context,
                mailSignup,
                null,
                UserController.getInstance().user.actions,
                UserController.getInstance().user.brokerId,
                if (UserController.getInstance().user.manualTrading) PricingScheme.CLASSIC else PricingScheme.PROFIT_SHARING
            )
        } else {
            signup(context, null, null, emptyList(), -1, null)
        }
    }

    @JvmStatic
    fun signup(context: Context, signup: Signup, social: Social) {
        signup(context, signup, social, emptyList(), -1, null)
    }

    /**
     * Stores the signup and social data, marks registration running and routes: External mode
     * opens its URL in a custom tab, otherwise the pending actions pick the next screen, falling
     * back to SignupActivity.
     */
    fun signup(
        context: Context, signup: Signup? = null, social: Social? = null,
        actions: List<UserPendingActionModel> = emptyList(),
        brokerId: Int,
        pricingScheme: PricingScheme?
    ) {
        this.signup = signup
        this.social = social

        isRegistrationRunning = true

        if (AppConfig.registrationMode is RegistrationMode.External) {
            (AppConfig.registrationMode as? RegistrationMode.External)?.url?.let { externalUrl ->
                Uri.parse(externalUrl).openInCustomTab(context)
            }
        } else {
            // With creation pending, a user already registered as live on a build without
            // real-account registration gets a dialog whose Continue logs a live_web event and
            // opens web registration; everyone else goes to live or demo creation.
            if (actions.any { it.type == "PendingBrokerAccountCreation" }) {
                if (UserController.getInstance().user.hasRegisteredAsLive && !AppConfig.supportsRealAccountRegistration) {
                    val dialog = MessageDialog(context)
                    dialog.cancelButton()
                    dialog.okButton(R.string.Continue)
                    // Only OK reaches the subscriber; any other dialog action is ignored.
                    dialog.action.filter {
                            action -> action == DialogAction.OK
                    }.subscribe {
                        InjectionHelper.instance.analyticsTracker.sendEvent(AnalyticsEvent("live_web"))
                        RegisterNavigator.openLiveAccountInWeb(context)
                    }
                    dialog.show(context.getString(R.string.YourSubscriptionMustBeActivated))
                } else {
                    openLiveOrDemo(context)
                }
            } else if (actions.any { it.type == "PendingBrokerAccountActivation" && brokerId > 0 }) {
                RegisterNavigator.openBroker(context, brokerId, null, pricingScheme)
            } else {
                context.startActivity(Intent(context, SignupActivity::class.java))
            }
        }
    }

    @JvmStatic
    fun openLiveOrDemo(context: Context) {
        // Users registered as live continue to a live account with no broker preset; others get a
        // demo account.
        if (UserController.getInstance().user.hasRegisteredAsLive) {
            openLiveAccount(context)
        } else {
            openDemoAccount(context)
        }
    }

    private fun openDemoAccount(context: Context) {
        isRegistrationRunning = true

        context.startActivity(Intent(context, CreateDemoActivity::class.java))
    }

    /**
     * Resets closeOnResume and stores broker and scheme; broker id 0 opens BrokersActivity to
     * choose one, while a positive id goes straight to CreateLiveActivity.
     */
    fun openLiveAccount(context: Context, brokerId: Int = 0, pricingScheme: PricingScheme? = null) {
        closeOnResume = false

        this.isRegistrationRunning = true
        this.brokerId = brokerId
        this.pricingScheme = pricingScheme

        if (brokerId > 0) {
            context.startActivity(Intent(context, CreateLiveActivity::class.java))
        } else {
            context.startActivity(Intent(context, BrokersActivity::class.java))
        }
    }

    @JvmStatic
    fun openLiveAccountInWeb(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Urls.REAL_ACCOUNT_REGISTRATION_REDIRECTION))
        // Without an app able to open the URL the call does nothing instead of throwing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun openBroker(
        context: Context,
        brokerId: Int,
        params: String? = null,
        pricingScheme: PricingScheme?
    ) {
        if (brokerId <= 0) {
            return
        }

        // For broker 42, scheme PROFIT_SHARING and params "x", the URL becomes the redirection
        // base plus /42?c=x&plan=profitsharing; any other non-null scheme maps to classic.
        val builder = Uri.parse(Urls.SIGNUP_REDIRECTION_BROKER).buildUpon()
            .appendPath(brokerId.toString())

        // The running flag is cleared before the tab opens, and closeOnResume is raised only after
        // it.
        isRegistrationRunning = false

        params?.let { builder.appendQueryParameter("c", it) }
        pricingScheme?.let { builder.appendQueryParameter("plan", if (it == PricingScheme.PROFIT_SHARING) "profitsharing" else "classic" ) }

        builder.build().openInCustomTab(context)
        closeOnResume = true
    }

    @JvmStatic
    fun openPaymentMethod(context: Context) {
        Uri.parse(Urls.LOGIN_REDIRECTION_PAYMENT_METHOD).openInCustomTab(context)
        closeOnResume = true
    }

    fun downloadTermsAndConditions(context: Context) {
        AppConfig.downloadTermsAndConditionsUri.openInCustomTab(context)
        closeOnResume = false
    }

    fun downloadBrokerAgreement(context: Context, brokerId: Int) {
        if (brokerId <= 0) {
            return
        }

        // For broker 42 this yields ?b=42&view=agreement&existing=true on the agreement URL.
        Uri.parse(Urls.BROKER_AGREEMENT).buildUpon()
            .appendQueryParameter("b", brokerId.toString())
            .appendQueryParameter("view", "agreement")
            .appendQueryParameter("existing", "true")
            .build()
            .openInCustomTab(context)
        closeOnResume = false
    }

    fun openPrivacyPolicy(context: Context) {
        AppConfig.privacyPolicyUri.openInCustomTab(context)
        closeOnResume = false
    }

    @JvmStatic
    fun closeRegistration(activity: Activity) {
        // Finishes this activity and those below it in the task with the same affinity, drops the
        // register subcomponent so its scoped objects go with it, then resets every shared field
        // to its start value.
        activity.finishAffinity()
        InjectionHelper.instance.clearRegisterComponent()
        closeOnResume = false
        signup = null
        social = null
        isRegistrationRunning = false
        brokerId = 0
        pricingScheme = null
    }

    fun back(activity: SignupActivity) {
        closeRegistration(activity)
    }

    fun back(activity: CreateDemoActivity) {
        closeRegistration(activity)
    }

    fun back(activity: BrokersActivity) {
        closeRegistration(activity)
    }

    /**
     * Unlike the other back handlers this only finishes CreateLiveActivity, keeping the shared
     * state and the component for the screen beneath.
     */
    fun back(activity: CreateLiveActivity) {
        activity.finish()
    }
}
