/*
 * Runs the screen where a user follows a combo or edits one they already follow. Widget input from
 * RxBinding streams (clicks, text changes, seek bar moves) is merged into viewEventSubject, and
 * the view model subscribes to that subject. Results come back through LiveData: view states go to
 * render(viewState) and effects go to render(viewEffect). Injection must finish in onCreate before
 * any injected field is read. The injected follow-combo component is cleared when the user leaves
 * through onBackPressed.
 */
package com.privitec.app.feature.followCombo.presentation

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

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
import com.privitec.app.feature.base.lifecycle.Event
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.feature.followCombo.FollowComboNavigator
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentInputFundsFragment
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentRiskAppetiteFragment
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentRoiFragment
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentSimulationResultsFragment
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.ImageProvider
import com.privitec.app.provider.StringProvider
import com.privitec.core.ui.CommonFragmentActivity
import com.privitec.model.ComboId
import com.privitec.model.RiskAppetiteExtended

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import zulu.trade.infoscreen.InfoScreen

/**
 * The two render overloads are how the contract's View receives states and effects; the activity
 * itself only turns them into widget changes.
 */
class FollowComboActivity : CommonFragmentActivity(), FollowComboContract.View {

    companion object {
        /**
         * Window in milliseconds for throttleFirst. After a click is passed on, further clicks
         * within 500 ms are dropped, so a fast double tap on follow, retry or fund yields one
         * event.
         */
        private const val CLICKS_THROTTLE_DELAY = 500L
    }

    @set:Inject
    var comboId: ComboId = ComboId.All

    @Inject
    lateinit var viewModelFactoryFollowCombo: ViewModelFactory<FollowComboViewModel>

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var colorProvider: ColorProvider

    @Inject
    lateinit var imageProvider: ImageProvider

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Every widget stream below subscribes into this subject, and the view model subscribes to it
     * at the end of onCreate. A PublishSubject does not replay, so anything emitted before that
     * subscription is not delivered.
     */
    private val viewEventSubject = PublishSubject.create<FollowComboViewEvent>()
    /**
     * Tracks whether the funds field has focus. The default of false gives combineLatest a first
     * value to pair with, so typed text can pass before the field has ever been focused.
     */
    private val viewEventFocusInputSubject = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Created in onCreate before the view state observer is registered, which is what lets render
     * use it without a check.
     */
    private lateinit var loadingDialog: LoadingDialog

    // Guards against handling the back press more than once
    private var lockOnBackPressed = false

    /**
     * Order matters here: stringProvider, colorProvider and the factory are lateinit and only
     * usable after inject(this). The view model subscribes to the events only after all widget
     * streams are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_follow_combo)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The combo id and the follow-or-edit flag are read from FollowComboNavigator to build the
        // subcomponent. Reading any @Inject lateinit field before this call throws
        // UninitializedPropertyAccessException.
        InjectionHelper.instance.followComboComponent
                .followComboSubComponent()
                .comboId(FollowComboNavigator.comboId)
                .isFollowView(FollowComboNavigator.isFollowView)
                .build()
                .inject(this)

        // Span for Disclaimer
        val clickableDisclaimer = object : ClickableSpan() {
            // Tapping the linked word opens the full disclaimer text in a message dialog.
            override fun onClick(widget: View) {
                MessageDialog(this@FollowComboActivity).show(stringProvider.getString(R.string.FollowDisclaimer))
            }

            // Keeps the default link drawing from super but turns off the underline that
            // ClickableSpan sets.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // The whole string, lower-cased, becomes the link; for example "Disclaimer" is shown as
        // "disclaimer" after the lead-in sentence.
        val whole = stringProvider.getString(R.string.Disclaimer).toLowerCase()

        val accentColor = colorProvider.accentColor
        val spanWhole = SpannableString.valueOf(whole)

        // Both spans cover 0 to length, so every character is drawn in the accent color and every
        // character is tappable.
        spanWhole.setSpan(ForegroundColorSpan(accentColor), 0, spanWhole.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanWhole.setSpan(clickableDisclaimer, 0, spanWhole.length, 0)

        findViewById<TextView>(R.id.simulationDisclaimer).apply {
            text = TextUtils.concat(
                    "${stringProvider.getString(R.string.ByUsingThePriviTecSimulationYouAgreeWith)} ",
                    spanWhole
            )
            // Without LinkMovementMethod the ClickableSpan never receives taps and the word would
            // only be colored.
            movementMethod = LinkMovementMethod.getInstance()
        }

        findViewById<TextView>(R.id.riskAppetiteTitleTextView).text =
                "${stringProvider.getString(R.string.RiskAppetite)}: "

        findViewById<SeekBar>(R.id.riskAppetitekSeekBar).run {
            // The track becomes a left-to-right gradient of four colors, so low progress sits on
            // blue and the maximum sits on the losing color.
            val gradDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                            colorProvider.getColor(R.color.blue),
                            colorProvider.getColor(R.color.winning),
                            colorProvider.getColor(R.color.warning),
                            colorProvider.getColor(R.color.losing)
                    )
            )
            setProgressDrawable(gradDrawable)
        }

        loadingDialog = LoadingDialog(this)

        // ViewModelProvider returns the same view model for this activity across configuration
        // changes, so state survives recreation.
        val viewModelFollowCombo = ViewModelProvider(this, viewModelFactoryFollowCombo)
                .get(FollowComboViewModel::class.java)

        // Each focus change is pushed into the focus subject. The funds text stream below only
        // lets text through while this value is false.
        findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).setOnFocusChangeListener { _, hasFocus ->
            viewEventFocusInputSubject.onNext(hasFocus)
        }


        // On Done or Next the field drops focus and the keyboard is hidden. The focus loss emits
        // false, which releases the latest typed amount. Returning true marks the action as
        // handled; other actions return false and go to the default handling.
        findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText)
            .setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).clearFocus()
                    findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).apply {
                        // Inside apply, windowToken is the edit text's, while getSystemService
                        // resolves to the activity because View has no such method.
                        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                    }
                    true
                } else false
            }

        // The subject is typed as a plain Observer so it can serve as the shared destination of
        // the widget streams.
        val viewEventObserver: Observer<FollowComboViewEvent> = viewEventSubject
        // A tap on the retry text becomes RetrySimulation, throttled like the other buttons.
        findViewById<TextView>(R.id.retryBacktestErrorTextView).clicks()
                .throttleFirst(CLICKS_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .map { FollowComboViewEvent.RetrySimulation }
                .subscribe(viewEventObserver)

        findViewById<FloatingActionButton>(R.id.traderFollowButton).clicks()
                .throttleFirst(CLICKS_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .map { FollowComboViewEvent.FollowUpdateCombo }
                .subscribe(viewEventObserver)

        // The text is mapped to a String and repeats are dropped. skip(1) drops the value
        // textChanges emits at subscribe time, so the text the field holds at creation is never
        // reported as an edit.
        findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).textChanges()
                .map { it.toString() }
                .distinctUntilChanged()
                .skip(1)
                .debounce(0, TimeUnit.MILLISECONDS)
                .let {
                    // Pairs the latest text with the latest focus flag and passes only unfocused
                    // pairs. Example: typing "1", "10", "100" while focused emits nothing, and
                    // clearing focus then emits EditFunds("100") once. When render's setText
                    // changes the text while the field is unfocused, that text also passes.
                    Observable.combineLatest(
                            it,
                            viewEventFocusInputSubject.distinctUntilChanged(),
                            BiFunction { text: String, isFocused: Boolean -> Pair(text, isFocused) }
                    )
                            .filter { x -> !x.second }
                }
                .map { FollowComboViewEvent.EditFunds(it.first) }
                .subscribe(viewEventObserver)

        // changeEvents reports progress, start-tracking and stop-tracking changes. Only the stop
        // event, sent when the finger lifts, becomes RiskAppetiteChanged; every other event
        // becomes RiskAppetiteMoved.
        findViewById<SeekBar>(R.id.riskAppetitekSeekBar).changeEvents()
                .map {
                    // Progress is used directly as an index into RiskAppetiteExtended.values(), so
                    // progress 0 maps to the first declared constant. The seek bar's max must not
                    // exceed the last index, or the lookup throws ArrayIndexOutOfBoundsException.
                    if (it is SeekBarStopChangeEvent) {
                        FollowComboViewEvent.RiskAppetiteChanged(
                                RiskAppetiteExtended.valueOf(RiskAppetiteExtended.values()[it.view().progress].toString())
                        )
                    } else {
                        FollowComboViewEvent.RiskAppetiteMoved(
                                RiskAppetiteExtended.valueOf(RiskAppetiteExtended.values()[it.view().progress].toString())
                        )
                    }
                }
                .subscribe(viewEventObserver)

        // The analytics event is sent inside map, so it fires once for each click that survives
        // the throttle, just before FundButtonPressed is passed on.
        findViewById<Button>(R.id.fundsWarningButton).clicks()
                .throttleFirst(CLICKS_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .map {
                    analyticsTracker.sendEvent(AnalyticsEvent("new_follow_fund"))
                    FollowComboViewEvent.FundButtonPressed
                }
                .subscribe(viewEventObserver)

        viewModelFollowCombo.apply {
            // The view model itself is the observer of the event subject. The subscription is
            // registered together with ON_DESTROY, the event that ends it.
            lifecycleCompositeDisposable.add(viewEventSubject.subscribe(this), Lifecycle.Event.ON_DESTROY)

            // LiveData delivers the current state once the activity is started and every later
            // change while it is active. Null states are skipped.
            viewState.observe(this@FollowComboActivity, androidx.lifecycle.Observer { viewState: FollowComboViewState? ->
                viewState?.let(this@FollowComboActivity::render)
            })

            // render(viewEffect) runs only when getContentIfNotHandled returns content for the
            // wrapped effect.
            viewEffect.observe(this@FollowComboActivity, androidx.lifecycle.Observer { event: Event<ViewEffect>? ->
                event?.getContentIfNotHandled()?.let(this@FollowComboActivity::render)
            })
        }
    }

    /**
     * Applies one state to the widgets in a fixed order. Most widgets are set outright on every
     * call, but the avatars and the funds field only change under the conditions noted below.
     */
    override fun render(viewState: FollowComboViewState) {
        findViewById<ConstraintLayout>(R.id.loadingPanel)
            .visibility = if (viewState.simulationLoading) View.VISIBLE else View.GONE

        // The modal loading dialog and the inline simulation panel are separate: genericLoading
        // drives the dialog, while simulationLoading drove the panel above.
        if (viewState.genericLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }

        val titleId =
            if (viewState.titleIsFollow)
                R.string.FollowCombo
            else
                R.string.EditCombo

        title = stringProvider.getString(titleId)

        findViewById<TextView>(R.id.comboNameTextView).text = viewState.comboName

        // There are only three avatar slots. Ids past the third are counted but not shown, and
        // with fewer ids the unused slots keep whatever they showed before.
        viewState.comboTraderIds.getOrNull(0)?.let { imageProvider.loadTraderAvatar(it.id, findViewById(R.id.comboTraderImage1)) }
        viewState.comboTraderIds.getOrNull(1)?.let { imageProvider.loadTraderAvatar(it.id, findViewById(R.id.comboTraderImage2)) }
        viewState.comboTraderIds.getOrNull(2)?.let { imageProvider.loadTraderAvatar(it.id, findViewById(R.id.comboTraderImage3)) }

        findViewById<TextView>(R.id.combosTradersCountTextView).text = viewState.comboTraderIds.size.toString()

        // The On or Off label is upper-cased after lookup.
        findViewById<TextView>(R.id.comboAutoBalancingValueTextView).text =
                (if (viewState.autoRebalancingIsOn) stringProvider.getString(R.string.On) else stringProvider.getString(R.string.Off))
                        .toUpperCase()

        findViewById<TextView>(R.id.comboPlusDisclaimer).visibility =
                if (viewState.showComboPlusDisclaimer) View.VISIBLE else View.GONE

        // The icon switches between an add-person image and a check image depending on
        // followButtonIsFollow.
        if (viewState.followButtonIsFollow) {
            findViewById<FloatingActionButton>(R.id.traderFollowButton)
                .setImageResource(R.drawable.ic_person_add_toolbar)
        } else {
            findViewById<FloatingActionButton>(R.id.traderFollowButton)
                .setImageResource(R.drawable.ic_check_24)
        }

        findViewById<ConstraintLayout>(R.id.backtestGenericErrorView)
            .visibility = if (viewState.showGenericSimulationError) View.VISIBLE else View.GONE

        findViewById<ConstraintLayout>(R.id.backtestInsufficientFundErrorView)
            .visibility = if (viewState.showInsufficientFundsSimulationError) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.backtestInsufficientFundErrorTextView).text = viewState.insufficientFundsSimulationErrorText

        findViewById<ConstraintLayout>(R.id.backtestZeroInputFundsErrorView)
            .visibility = if (viewState.showZeroInputFundsSimulationError) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.comboRoiTextView).text = viewState.roi

        findViewById<PrefixEditText>(R.id.fundsToInvestInputEditText).apply {
            // The decimal flag is added only when the state allows decimals. Both variants disable
            // keyboard suggestions.
            if (viewState.allowDecimals) {
                inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            } else {
                inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }

            prefix = viewState.baseCurrencySymbol

            // Compares the values as numbers, not as text. A user's "100.0" against a state of
            // "100" is kept, and the cursor stays put. If one side parses and the other does not,
            // the text is replaced. Two unparseable values, such as two empty strings, count as
            // equal.
            if (viewState.fundsToInvest.toDoubleOrNull() != text.toString().toDoubleOrNull()) {
                setText(viewState.fundsToInvest)
                // Moves the cursor to the end after replacing the text; a null Editable falls back
                // to position 0.
                setSelection(text?.length ?: 0)
            }
        }

        findViewById<TextView>(R.id.maxInputTextView).text = viewState.maxFundsToInvest

        findViewById<TextView>(R.id.riskAppetiteTextView).text = viewState.riskAppetite

        findViewById<SeekBar>(R.id.riskAppetitekSeekBar).progress = viewState.riskAppetiteProgressBar

        findViewById<TextView>(R.id.simulatedPnlTextView).text = viewState.simulationProfit

        findViewById<TextView>(R.id.simulatedRoiTextView).text = viewState.simulationRoi

        findViewById<TextView>(R.id.simulatedRiskLevelTextView).text = viewState.simulationRiskLevel

        findViewById<TextView>(R.id.fundsPercentTextView).text = viewState.fundsToInvestPercentage

        // A new animator starts on every render. It runs the circle's progress from its current
        // value to fundsToInvestGaugeValue over 1500 ms and slows near the end, for example when
        // going from 20 to 80.
        ObjectAnimator.ofInt(
                findViewById<ProgressBar>(R.id.fundsCircleProgressBar),
                "progress",
                viewState.fundsToInvestGaugeValue
        ).apply {
            duration = 1500
            interpolator = DecelerateInterpolator()
            start()
        }

        val fundsWarningText: String? = viewState.fundsWarning
        val fundsWarningTextView = findViewById<TextView>(R.id.fundsWarningTextView)
        // A non-null warning is shown with its text; a null warning hides the view.
        if (fundsWarningText != null) {
            fundsWarningTextView.text = fundsWarningText
            fundsWarningTextView.visibility = View.VISIBLE
            if (fundsWarningText == null) {
                fundsWarningTextView.visibility = View.GONE
            }
        } else {
            fundsWarningTextView.visibility = View.GONE

        }

        // Disabling the button also stops its clicks from reaching the event stream.
        findViewById<FloatingActionButton>(R.id.traderFollowButton).isEnabled = viewState.enableFollowButton

        findViewById<Button>(R.id.fundsWarningButton).visibility =
                if (viewState.showFundAccountButton) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.statusTextView).text = viewState.statusText
    }

    /**
     * Handles effects one at a time. An effect of any other type matches no branch and does
     * nothing.
     */
    override fun render(viewEffect: ViewEffect) {
        when (viewEffect) {

            is FollowComboViewChange.ComboFollowedSuccess -> {
                // The result intent carries the followed flag and the combo id. RESULT_OK is set
                // before the snackbar appears, so it holds even if the user leaves before the
                // snackbar ends.
                intent.putExtra("followed_event", true)
                intent.putExtra("comboId", comboId.id)
                setResult(Activity.RESULT_OK, intent)
                val followedSuccessfullyText = getString(R.string.TheComboHasBeenSuccessfullyAddedToYour)
                // The snackbar text color is overridden. When the snackbar is dismissed for any
                // reason, the callback calls onBackPressed and the screen closes; the lock there
                // ignores the call if back was already pressed.
                window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
                    Snackbar.make(it, followedSuccessfullyText, Snackbar.LENGTH_SHORT)?.apply {
                        view.findViewById<TextView>(R.id.snackbar_text)
                            .setTextColor(ContextCompat.getColor(context, R.color.text_snackbar))
                    }
                }?.addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                        onBackPressed()
                    }
                })?.show()
            }

            is FollowComboViewChange.ComboUpdatedSuccess -> {
                // Same snackbar-then-close flow as a new follow, but no result intent is set for
                // an update.
                val updatedPortfolioText = getString(R.string.YouHaveUpdatedYourPortfolioSettings)
                window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
                    Snackbar.make(it, updatedPortfolioText, Snackbar.LENGTH_SHORT)?.apply {
                        view.findViewById<TextView>(R.id.snackbar_text)
                            .setTextColor(ContextCompat.getColor(context, R.color.text_snackbar))
                    }
                }?.addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                        onBackPressed()
                    }
                })?.show()
            }

            is FollowComboViewChange.Error -> {
                // Falls back to the generic error string when the effect carries no message.
                ErrorDialog(this).show(viewEffect.message ?: stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn))
            }

            is FollowComboViewChange.ShowTutorial -> {
                // Builds four slides in a fixed order: ROI, invested funds, risk appetite and
                // simulation results. Each slide pairs a title, an image and a help fragment.
                InfoScreen().apply {
                    addSlide(stringProvider.getString(R.string.ROI), R.drawable.follow_trader_tutorial_roi, FollowComboInfoFragmentRoiFragment())
                    addSlide(stringProvider.getString(R.string.InvestedFunds), R.drawable.follow_trader_tutorial_1, FollowComboInfoFragmentInputFundsFragment())
                    addSlide(stringProvider.getString(R.string.RiskAppetite), R.drawable.follow_trader_tutorial_2, FollowComboInfoFragmentRiskAppetiteFragment())
                    addSlide(stringProvider.getString(R.string.Simulate), R.drawable.follow_trader_tutorial_3, FollowComboInfoFragmentSimulationResultsFragment())
                }.show(this)
            }

            is FollowComboViewChange.OpenFundAccount -> {
                FollowComboNavigator.openFundAccount(this)
            }

        }
    }

    /**
     * Inflates the menu that holds the tutorial item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.simple_follow, menu)
        return true
    }

    /**
     * The tutorial item is sent to the view model as an event instead of opening the tutorial
     * directly. The slides appear only when render(viewEffect) receives ShowTutorial.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.follow_tutorial -> {
                viewEventSubject.onNext(FollowComboViewEvent.ShowTutorial)
                analyticsTracker.sendEvent(AnalyticsEvent("info"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The toolbar up arrow takes the same path as back, so the component is cleared either way.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        if (!lockOnBackPressed) {
            // Drops the follow-combo injection component before finishing, so the next screen
            // opened builds a new one.
            InjectionHelper.instance.clearFollowComboComponent()
            lockOnBackPressed = true
            super.onBackPressed()
        }
    }

    // Hides the keyboard when touching outside the focused EditText
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Acts only on ACTION_DOWN, so the check runs once at the start of each gesture.
        if (event.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { currentEditText ->
                if (currentEditText is EditText) {
                    val rect: Rect = Rect()
                    // The global visible rect and the raw event coordinates are both in screen
                    // space, so they compare directly. A tap inside the field keeps focus.
                    currentEditText.getGlobalVisibleRect(rect)
                    if(!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        // When the focused field is the funds input, clearing its focus emits
                        // false to the focus subject, which releases the typed amount as
                        // EditFunds.
                        currentEditText.clearFocus()
                        currentEditText.apply {
                            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                        }
                    }
                }
            }
        }
        // The event is always passed on, so the tapped view still receives its touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event)
    }

}
