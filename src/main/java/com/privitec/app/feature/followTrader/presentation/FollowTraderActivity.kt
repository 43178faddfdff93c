/*
 * Runs the screen where the user sets funds and risk appetite for following a trader, and shows
 * the simulated result. onCreate builds the injected fields from the values held in
 * FollowNavigator. It then turns each widget's input into FollowTraderViewEvent items on one
 * subject, and that subject is subscribed to the view model. The view model answers with two
 * streams. A full FollowTraderViewState is redrawn by render(viewState) on every change, and
 * one-shot ViewEffect values are handled by render(viewEffect) for dialogs, navigation and success
 * handling. Leaving the screen clears the follow component through a guarded onBackPressed that
 * acts only once.
 */
package com.privitec.app.feature.followTrader.presentation

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.fiboda.app.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.SeekBarStopChangeEvent
import com.jakewharton.rxbinding2.widget.changeEvents
import com.jakewharton.rxbinding2.widget.textChanges
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.extension.PrefixEditText
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.SingleChoiceDialog
import com.privitec.app.feature.followTrader.FollowNavigator
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.ImageProvider
import com.privitec.app.provider.StringProvider
import com.privitec.core.ui.CommonFragmentActivity
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TimePeriod
import com.privitec.model.TimePeriod.*
import com.privitec.model.TraderId

import de.hdodenhof.circleimageview.CircleImageView

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.SpanFactory
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.commonmark.node.Link

class FollowTraderActivity : CommonFragmentActivity(), FollowTraderContract.View {

    /**
     * Setter injection replaces this default with FollowNavigator.traderId during onCreate, so
     * TraderId.All is only seen if the field is read before injection.
     */
    @set:Inject
    var traderId: TraderId = TraderId.All
    @set:Inject
    var traderName: String = ""
    @set:Inject
    var defaultTimeFrame: TimePeriod = OVERALL
    /**
     * These lateinit providers are filled by the inject call in onCreate, and reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var imageProvider: ImageProvider
    @Inject
    lateinit var stringProvider: StringProvider
    @Inject
    lateinit var colorProvider: ColorProvider
    @Inject
    lateinit var viewModelFactoryFollowTrader: ViewModelFactory<FollowTraderViewModel>

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * This is the single sink for all UI events, from widget streams, the time-period dialog and
     * the menu. A PublishSubject delivers only events emitted after the view model subscribes in
     * onCreate.
     */
    private val viewEventSubject: PublishSubject<FollowTraderViewEvent> = PublishSubject.create()

    private lateinit var loadingDialog: LoadingDialog

    /**
     * Set on the first onBackPressed so that later calls, such as the snackbar's dismissal after a
     * manual back press, do nothing.
     */
    private var lockOnBackPressed = false
    /**
     * Built at the end of onCreate. LiveData delivers state only once the activity is started, so
     * render never reaches it before it exists.
     */
    lateinit var markwon: Markwon

    override fun onStart() {
        super.onStart()
        // Sent on every onStart, so coming back from the background reports the view again.
        analyticsTracker.sendView(this, "TraderNewFollow")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_follow_trader)

        val toolbar: Toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //Inject component
        InjectionHelper.instance.followComponent.followTraderComponent()
                .traderId(FollowNavigator.traderId)
                .traderName(FollowNavigator.traderName)
                .timeFrame(FollowNavigator.timePeriod)
                .build()
                .inject(this)

        // The label gets a trailing colon and space so the value text view beside it reads as
        // "Risk appetite: value".
        findViewById<TextView>(R.id.riskAppetiteTitleTextView).text = "${stringProvider.getString(R.string.RiskAppetite)}: "
        // The track is drawn as a left-to-right gradient through the blue, winning, warning and
        // losing colours, so it tracks the order of the risk constants mapped from progress below.
        findViewById<SeekBar>(R.id.riskAppetitekSeekBar).progressDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(colorProvider.getColor(R.color.blue),
                    colorProvider.getColor(R.color.winning),
                    colorProvider.getColor(R.color.warning),
                    colorProvider.getColor(R.color.losing))
        )

        // The dialog is created once here, and render only shows or dismisses it.
        loadingDialog = LoadingDialog(this)

        // Setup View
        val viewModel = ViewModelProviders.of(this, viewModelFactoryFollowTrader).get(FollowTraderViewModel::class.java)

        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // sends one event.
        findViewById<TextView>(R.id.advancedFollowButton).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { FollowTraderViewEvent.OpenAdvancedViewButtonPressed }
                .subscribe(viewEventSubject)

        findViewById<TextView>(R.id.retryBacktestErrorTextView).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { FollowTraderViewEvent.RetrySimulation }
                .subscribe(viewEventSubject)

        findViewById<TextView>(R.id.simulationPeriodButtonTextView).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { FollowTraderViewEvent.TimePeriodPressed }
                .subscribe(viewEventSubject)

        findViewById<FloatingActionButton>(R.id.traderFollowButton).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { FollowTraderViewEvent.FollowUpdateTrader }
                .subscribe(viewEventSubject)

        // textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
        // first value so the starting text is not reported as an edit. debounce emits only after
        // 1200 ms of quiet: typing "1", "10", "100" within that window sends just
        // EditFunds("100"). debounce emits on RxJava's computation scheduler.
        findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).textChanges()
                .map { it.toString() }
                .distinctUntilChanged()
                .skip(1)
                .debounce(1200, TimeUnit.MILLISECONDS)
                .map { FollowTraderViewEvent.EditFunds(it) }
                .subscribe(viewEventSubject)

        // changeEvents emits an initial progress event on subscription, then start, progress and
        // stop events. Only a stop becomes RiskAppetiteChanged, and every other event, including
        // programmatic progress changes from render, becomes RiskAppetiteMoved.
        findViewById<SeekBar>(R.id.riskAppetitekSeekBar).changeEvents()
                .map { event ->
                    val data = RiskAppetiteExtended.values()
                    // The progress is used as an index into the enum constants, so progress 2
                    // selects the third constant. Progress must stay below the number of
                    // constants.
                    val value = RiskAppetiteExtended.valueOf(data[event.view().progress].toString())
                    if (event is SeekBarStopChangeEvent) {
                        FollowTraderViewEvent.RiskAppetiteChanged(value)
                    } else {
                        FollowTraderViewEvent.RiskAppetiteMoved(value)
                    }
                }
                .subscribe(viewEventSubject)

        val throttleTime = 500L
        findViewById<Button>(R.id.fundsWarningButton).clicks()
                .throttleFirst(throttleTime, TimeUnit.MILLISECONDS)
                .map {
                    // The analytics event is sent inside map, so it fires only for clicks that
                    // survive the throttle.
                    analyticsTracker.sendEvent(AnalyticsEvent("new_follow_fund"))
                    FollowTraderViewEvent.FundButtonPressed }
                .subscribe(viewEventSubject)

        // The view model consumes the subject as an observer, and the subscription is disposed
        // when the activity reaches ON_DESTROY.
        lifecycleCompositeDisposable.add(viewEventSubject.subscribe(viewModel), Lifecycle.Event.ON_DESTROY)
        // Null states are skipped. Otherwise every state, including the one replayed after
        // re-observing, is drawn in full.
        viewModel.viewState.observe(this, Observer { it?.let { render(it) } })
        // Only content that getContentIfNotHandled returns non-null is rendered, which lets each
        // effect act once.
        viewModel.viewEffect.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
                render(it)
            }
        })

        // Populate view
        imageProvider.loadTraderAvatar(traderId.id, findViewById<CircleImageView>(R.id.traderImageCircleImageView))
        // The name comes from injection and is set once. render never changes it.
        findViewById<TextView>(R.id.traderNameTextView).text = traderName

        findViewById<TextView>(R.id.disclaimerTextView).text = stringProvider.getString(R.string.FollowDisclaimer)

        markwon = Markwon
                .builder(this)
                .usePlugin(
                        object : AbstractMarkwonPlugin() {
                            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                                // Non-empty links open in an ACTION_VIEW chooser titled with the
                                // Website string. Empty links are ignored, and a missing handler
                                // app is silently swallowed.
                                builder.linkResolver(LinkResolver { _, link ->
                                    if (link.isNotEmpty()) {
                                        val uri = Uri.parse(link)
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        try {
                                            startActivity(Intent.createChooser(intent, getString(R.string.Website)))
                                        } catch (e: ActivityNotFoundException) {
                                            // no app can open the link; ignore
                                        }
                                    }
                                })
                            }

                            override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                                // appendFactory adds this style next to the default link span.
                                // Links keep their behaviour and colour but lose the underline.
                                builder.appendFactory(Link::class.java, SpanFactory { _, _ ->
                                    object : CharacterStyle() {
                                        override fun updateDrawState(tp: TextPaint?) {
                                            tp?.isUnderlineText = false
                                        }
                                    }
                                })
                            }
                        }
                ).build()


    }

    /**
     * While simulationLoading is true, only the loading panel and keyboard are touched, and every
     * other widget keeps its last values until a non-loading state arrives.
     */
    override fun render(viewState: FollowTraderViewState) {
        if (viewState.simulationLoading) {
            findViewById<ConstraintLayout>(R.id.loadingPanel).visibility = View.VISIBLE
            // hide keyboard
            getWindow().getCurrentFocus()?.let { view ->
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden using the focused view's window token. With no focused
                // view, nothing is done.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.loadingPanel).visibility = View.GONE

            if (viewState.genericLoading) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }

            // A follow title is shown when starting a follow, otherwise "Update" and "Settings"
            // are joined with a space.
            title = if (viewState.titleIsFollow) stringProvider.getString(R.string.FollowTrader)
            else "${stringProvider.getString(R.string.Update)} ${stringProvider.getString(R.string.Settings)}"

            if (viewState.followButtonIsFollow) {
                findViewById<FloatingActionButton>(R.id.traderFollowButton).setImageResource(R.drawable.ic_person_add_toolbar)
            } else {
                findViewById<FloatingActionButton>(R.id.traderFollowButton).setImageResource(R.drawable.ic_check_24)
            }

            findViewById<ConstraintLayout>(R.id.backtestGenericErrorView).visibility = if (viewState.showGenericSimulationError) View.VISIBLE else View.GONE

            findViewById<ConstraintLayout>(R.id.backtestInsufficientFundErrorView).visibility = if (viewState.showInsufficientFundsSimulationError) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.backtestInsufficientFundErrorTextView).text = viewState.insufficientFundsSimulationErrorText

            findViewById<ConstraintLayout>(R.id.backtestZeroInputFundsErrorView).visibility = if (viewState.showZeroInputFundsSimulationError) View.VISIBLE else View.GONE

            findViewById<TextView>(R.id.roiTextView).text = viewState.roi
            // The decimal flag is added only when the state allows fractions, and suggestions are
            // suppressed in both cases.
            if (viewState.allowDecimals) {
                findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            } else {
                findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }
            findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).prefix = viewState.baseCurrencySymbol
            // Numeric values are compared, not strings, so typing "100.0" while the state holds
            // "100" leaves the field and cursor untouched. When both fail to parse, null equals
            // null and nothing is rewritten. A setText here also emits a text change, which
            // reaches the view model as EditFunds after the debounce.
            if (viewState.fundsToInvest.toDoubleOrNull() != findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).text.toString().toDoubleOrNull()) {
                findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).setText(viewState.fundsToInvest)
                // The cursor is moved to the end of the replaced text. A null text gives position
                // 0.
                findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).setSelection(findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).text?.length
                        ?: 0)
            }
            findViewById<TextView>(R.id.maxInputTextView).text = viewState.maxFundsToInvest
            findViewById<TextView>(R.id.riskAppetiteTextView).text = viewState.riskAppetite
            // Setting progress to a different value fires the change listener, which sends a
            // RiskAppetiteMoved event back through the subject.
            findViewById<SeekBar>(R.id.riskAppetitekSeekBar).progress = viewState.riskAppetiteProgressBar

            findViewById<TextView>(R.id.simulatedPnlTextView).text = viewState.simulationProfit
            findViewById<TextView>(R.id.simulatedRoiTextView).text = viewState.simulationRoi
            findViewById<TextView>(R.id.simulatedRiskLevelTextView).text = viewState.simulationRiskLevel

            findViewById<TextView>(R.id.fundsPercentTextView).text = viewState.fundsToInvestPercentage
            // A new 1500 ms decelerating animation runs from the ring's current progress to the
            // gauge value on every non-loading render, even when the value is unchanged.
            val anim = ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.fundsCircleProgressBar), "progress", viewState.fundsToInvestGaugeValue)
            anim.duration = 1500

            anim.interpolator = DecelerateInterpolator()
            anim.start()

            findViewById<TextView>(R.id.simulationPeriodButtonTextView).text = viewState.selectedTimePeriodText

            // A null warning hides the text view, and any non-null text, even an empty one, shows
            // it.
            if (viewState.fundsWarning != null) {
                findViewById<TextView>(R.id.fundsWarningTextView).text = viewState.fundsWarning
                findViewById<TextView>(R.id.fundsWarningTextView).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.fundsWarningTextView).visibility = View.GONE
            }

            if (viewState.showUsSubscriptionWarning != null) {
                // The text is rendered as markdown, so its links use the resolver and
                // underline-free style configured in onCreate.
                markwon.setMarkdown(findViewById<TextView>(R.id.usSubscriptionTextView), viewState.showUsSubscriptionWarning)
                findViewById<TextView>(R.id.usSubscriptionTextView).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.usSubscriptionTextView).visibility = View.GONE
            }

            // The follow button is enabled or disabled straight from the state on every
            // non-loading render.
            findViewById<FloatingActionButton>(R.id.traderFollowButton).isEnabled = viewState.enableFollowButton

            findViewById<Button>(R.id.fundsWarningButton).visibility = if (viewState.showFundAccountButton) View.VISIBLE else View.GONE

            findViewById<TextView>(R.id.statusTextView).text = viewState.statusText
        }
    }

    /**
     * Each effect is dispatched by type. Any ViewEffect not listed here is ignored.
     */
    override fun render(viewEffect: ViewEffect) {

        when (viewEffect) {
            is FollowTraderViewChange.OpenAdvancedFollowView -> {
                analyticsTracker.sendEvent(AnalyticsEvent("switch_to_old_follow"))
                FollowNavigator.switchToAdvancedFollow(this) }

            is FollowTraderViewChange.OpenAdvancedSettingsView -> {
                analyticsTracker.sendEvent(AnalyticsEvent("switch_to_old_settings"))
                FollowNavigator.switchToAdvancedSettings(this) }

            is FollowTraderViewChange.Error -> ErrorDialog(this).show(viewEffect.message ?: stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn))

            is FollowTraderViewChange.OpenTimePeriodPicker -> {
                // An empty list means no dialog is shown.
                if (viewEffect.items.isNotEmpty()) {
                    val singleChoiceDialog = SingleChoiceDialog(this)

                    // Each OK press is paired with the latest selected index, and that index is
                    // mapped back into viewEffect.items. The labels below are built in the same
                    // order, so indices match. An OK emitted before any selection is dropped by
                    // withLatestFrom.
                    singleChoiceDialog.action
                            .filter { it == DialogAction.OK }
                            .withLatestFrom(
                                    singleChoiceDialog.singleItemSelectionAction,
                                    BiFunction { _: DialogAction, singleItemSelectionAction: Int ->
                                        FollowTraderViewEvent.TimePeriodChanged(
                                                viewEffect.items[singleItemSelectionAction])
                                    }
                            )
                            .subscribe(viewEventSubject)
                    // The mapping covers every TimePeriod constant, so adding one to the enum
                    // stops this from compiling until a label is given.
                    val items = viewEffect.items
                            .map {
                                when (it) {
                                    NONE -> stringProvider.getString(R.string.None)
                                    ONE_DAY -> stringProvider.getString(R.string.OneDay)
                                    THREE_DAYS -> stringProvider.getString(R.string.ThreeDays)
                                    ONE_WEEK -> stringProvider.getString(R.string.SevenDays)
                                    ONE_MONTH -> stringProvider.getString(R.string.OneMonth)
                                    THREE_MONTHS -> stringProvider.getString(R.string.ThreeMonths)
                                    HALF_YEAR -> stringProvider.getString(R.string.SixMonths)
                                    ONE_YEAR -> stringProvider.getString(R.string.OneYear)
                                    ONE_HALF_YEAR -> stringProvider.getString(R.string.OneHalfYears)
                                    OVERALL -> stringProvider.getString(R.string.Overall)
                                }
                            }

                    // indexOf gives -1 when the selected period is not among the items, and that
                    // value is passed to the dialog unchanged.
                    val currentTimePeriodIndex = viewEffect.items.indexOf(viewEffect.selectedTimePeriod)

                    singleChoiceDialog.show(items, currentTimePeriodIndex, stringProvider.getString(R.string.TimePeriod))
                }
            }

            is FollowTraderViewChange.ShowTutorial ->
                FollowNavigator.showHelpFollow(this)

            is FollowTraderViewChange.OpenFundAccount ->
                FollowNavigator.openFundAccount(this)

            is FollowTraderViewChange.TraderFollowedSuccess -> {
                // The snackbar is shown on the content view, and its dismissal calls
                // onBackPressed, so the screen closes after the message times out or is swiped
                // away. If the content view is missing, the chain short-circuits and nothing is
                // shown.
                window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
                    Snackbar.make(it, getString(R.string.TheTraderHasBeenSuccessfullyAddedToYour), Snackbar.LENGTH_SHORT)
                }?.also {
                    // Change color of Snackbar text
                    it.view.findViewById<TextView>(R.id.snackbar_text)
                            .setTextColor(ContextCompat.getColor(it.context, R.color.text_snackbar))
                }?.addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        onBackPressed()
                    }
                })?.show()
            }

            is FollowTraderViewChange.TraderUpdatedSuccess -> {
                // Unlike a new follow, an update closes the screen at once without a confirmation
                // message.
                analyticsTracker.sendEvent(AnalyticsEvent("update_new_follow_settings"))
                onBackPressed()
            }
        }
    }

    /**
     * The menu supplies the tutorial item handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.simple_follow, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The tutorial request goes through the subject like other UI events, not by
            // navigating directly. Other items fall back to the default handling.
            R.id.follow_tutorial -> {
                viewEventSubject.onNext(FollowTraderViewEvent.ShowTutorial)
                analyticsTracker.sendEvent(AnalyticsEvent("info"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The toolbar's up arrow uses the same guarded back handling, so the component is cleared on
     * this path too.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The first call clears the follow trader component, sets the lock and finishes through the
     * base class. Any later call, such as a snackbar dismissal after the user already pressed
     * back, does nothing.
     */
    override fun onBackPressed() {
        if (!lockOnBackPressed) {

            InjectionHelper.instance.clearFollowTraderComponent()
            lockOnBackPressed = true
            super.onBackPressed()
        }

    }

}
