/*
 * Drives a screen where the user enters an amount to invest, picks a risk level on a seek bar,
 * selects trader combos from a list and follows them. Every widget stream, adapter stream and
 * render callback is turned into a TraderCombosViewEvent and pushed into viewEventSubject, which
 * the view model subscribes to once in onCreate. The view model answers through two LiveData
 * streams: full view states drawn by render(viewState) and one-shot effects drawn by
 * render(viewEffect). Several render branches (navigation, tutorial steps, follow confirmation)
 * report back into the same subject, so the loop keeps running until the screen is destroyed.
 * Injection must run in onCreate before any injected field is read, and leaving by back press
 * clears the combos component.
 */
package com.privitec.app.feature.combos.presentation

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.amulyakhare.textdrawable.TextDrawable
import com.fiboda.app.R
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.SeekBarStopChangeEvent
import com.jakewharton.rxbinding2.widget.changeEvents
import com.jakewharton.rxbinding2.widget.textChanges
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.shape.RoundedRectangle
import com.takusemba.spotlight.target.SimpleTarget
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.base.lifecycle.Event
import com.privitec.app.feature.dashboard.DashboardNavigator
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.provider.StringProvider
import com.privitec.core.ActivityZulu
import com.privitec.model.RiskAppetite

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_combos.*

import zulu.trade.infoscreen.InfoScreen
import zulu.trade.infoscreen.InfoScreenSlideNestedSimpleFragment

class TraderCombosActivity : BaseActivity(), CombosContract.View {

    @Inject
    lateinit var viewModelFactoryTrader: ViewModelFactory<TraderCombosViewModel>
    @Inject
    lateinit var traderCombosAdapter: TraderCombosAdapter
    /**
     * Injected through its setter, so it holds false until inject runs; onCreate reads it straight
     * after injection to lock the screen to portrait.
     */
    @set:Inject
    var showTutorial = false
    @Inject
    lateinit var stringProvider: StringProvider
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Single hub for all UI events. PublishSubject does not replay, so only events pushed after
     * the view model subscribes in onCreate reach it.
     */
    internal val viewEventSubject: PublishSubject<TraderCombosViewEvent> = PublishSubject.create()
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Set while the follow-success snackbar is on screen. onBackPressed ignores presses while it
     * is true, and the snackbar's dismissal clears it and then closes the screen itself.
     */
    private var lockBackPress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_combos)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must come before any use of stringProvider, traderCombosAdapter, viewModelFactoryTrader
        // or showTutorial, since all of them are lateinit or default until this call fills them.
        InjectionHelper.instance.combosComponentBuilder.inject(this)
        if (showTutorial) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }


        title = stringProvider.getString(R.string.TradersCombos)
        // Each section title is built from numbered_text with its step number and label, giving
        // the three steps 1, 2 and 3 in screen order.
        combosEquityTitleTextView.text = stringProvider.getString(R.string.numbered_text, 1, stringProvider.getString(R.string.FundsToInvest))
        combosRiskTitleTextView.text = stringProvider.getString(R.string.numbered_text, 2, stringProvider.getString(R.string.RiskAppetite))
        combosTraderCombosTitleTextView.text = stringProvider.getString(R.string.numbered_text, 3, stringProvider.getString(R.string.TradersCombos))

        loadingDialog = LoadingDialog(this)

        combosList.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = traderCombosAdapter
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            // The list sits inside scrollViewCombos, so scrolling is left to that outer view; the
            // tutorial code later scrolls scrollViewCombos, not the list.
            isNestedScrollingEnabled = false
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val viewModelTrader = ViewModelProvider(this, viewModelFactoryTrader).get(TraderCombosViewModel::class.java)


        // throttleFirst passes the first click and drops any further clicks within the next 500
        // ms, so a double tap sends one FundButtonClicked.
        fundAccountButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { TraderCombosViewEvent.FundButtonClicked }
                .subscribe(viewEventSubject)

        // textChanges emits the current text on subscription, and skip(1) drops it. The debounce
        // then sends one event after typing pauses for 800 ms: typing "1", "10", "100" quickly
        // yields only EquityChanged("100"). distinctUntilChanged drops repeats of the same string.
        combosEquityEditText
                .textChanges()
                .map { it.toString() }
                .distinctUntilChanged()
                .skip(1) // Skip first event on view
                .debounce(800, TimeUnit.MILLISECONDS)
                .map { TraderCombosViewEvent.EquityChanged(it) }
                .subscribe(viewEventSubject)

        // A stop event becomes RiskAppetiteChanged (final choice), while every other change event
        // becomes RiskAppetiteMoved (live feedback while dragging). The seek bar progress is used
        // directly as an index into RiskAppetite.values(), so progress 2 maps to the third
        // constant, and the bar's maximum must stay below the number of constants.
        combosRiskSeekBar
                .changeEvents()
                .map { event ->
                    if (event is SeekBarStopChangeEvent) {
                        TraderCombosViewEvent.RiskAppetiteChanged(RiskAppetite.values()[event.view().progress])
                    } else {
                        TraderCombosViewEvent.RiskAppetiteMoved(RiskAppetite.values()[event.view().progress])
                    }
                }
                .subscribe(viewEventSubject)

        // The event carries the negated isSelected, so it states the new selection the tap asks
        // for: tapping a selected combo sends false, an unselected one sends true.
        traderCombosAdapter
                .selectedTraderCombo
                .map { TraderCombosViewEvent.ComboSelected(it.comboId, it.totalNme, !it.isSelected) }
                .subscribe(viewEventSubject)

        // Forwards the item view chosen by the adapter for the third tutorial step, with the view
        // itself inside the event.
        traderCombosAdapter
                .tutorialCombo
                .map { TraderCombosViewEvent.StartThirdTutorialTargetWithItemView(it) }
                .subscribe(viewEventSubject)

        combosFollowButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { TraderCombosViewEvent.Follow }
                .subscribe(viewEventSubject)

        combosRedirectTextView.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { TraderCombosViewEvent.ShowIndividualTraders }
                .subscribe(viewEventSubject)

        // The view model is the subject's subscriber here, and the subscription is disposed on
        // ON_DESTROY. The widget streams above were already wired, but they only push events once
        // the user interacts.
        lifecycleCompositeDisposable.add(viewEventSubject.subscribe(viewModelTrader), Lifecycle.Event.ON_DESTROY)

        // Null states are skipped; every non-null state is drawn in full.
        viewModelTrader.viewState.observe(this, Observer<TraderCombosViewState> {
            if (it != null) {
                render(it)
            }
        })

        // Only content that contentIfNotHandled yields is rendered; a null result is skipped.
        viewModelTrader.viewEffect.observe(this, Observer<Event<ViewEffect>> { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    render(it)
                }
            }
        })


    }


    override fun onStart() {
        super.onStart()
        // Sent on every start, so returning to this screen from another activity reports the view
        // again.
        analyticsTracker.sendView(this, "TraderCombos")
    }

    /**
     * A loading state only shows the dialog and hides the keyboard, leaving every other widget as
     * it was. A non-loading state redraws all widgets and also acts on its one-off flags
     * (navigation, error, follow result, tutorial steps) each time such a state arrives.
     */
    public override fun render(viewState: TraderCombosViewState) {
        if (viewState.loading) {
            loadingDialog.show()
            val focused = currentFocus
            if (focused != null) {
                //hide keyboard
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // Uses the window token of the focused view; with no focused view the keyboard is
                // left alone.
                imm.hideSoftInputFromWindow(focused.windowToken, 0)
            }
        } else {
            loadingDialog.dismiss()
            traderCombosAdapter.update(viewState.combosList)

            // Animates the gauge from its current progress to gaugeValue over 1.5 s, slowing
            // toward the end; the "progress" property is set through the bar's setProgress.
            ObjectAnimator.ofInt(combosCircleProgressBar, "progress", viewState.gaugeValue)
                    .apply {
                        duration = 1500
                        interpolator = DecelerateInterpolator()
                    }
                    .start()

            combosGaugePercentageValueTextView.text = viewState.gaugePercentage
            combosEquityMaxTextView.text = viewState.maxEquity
            combosRiskValueTextView.text = viewState.riskValue

            // The input type is set again on every render, so switching allowDecimals changes the
            // keyboard without rebuilding the view.
            if (viewState.allowDecimals) {
                combosEquityEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            } else {
                combosEquityEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }

            // The values are compared as numbers, so the user's text is kept when it means the
            // same amount: with "100." typed and state "100", both parse to 100.0 and nothing is
            // reset. If both fail to parse, null equals null and the text is also kept. When the
            // text is replaced, the cursor moves to the end and the currency symbol drawable is
            // rebuilt.
            if (viewState.equity.toDoubleOrNull() != combosEquityEditText.text.toString().toDoubleOrNull()) {
                combosEquityEditText.setText(viewState.equity)
                combosEquityEditText.setSelection(combosEquityEditText.text?.length
                        ?: 0)
                combosEquityEditText.setCompoundDrawablesWithIntrinsicBounds(TextDrawable.builder().beginConfig()
                        .textColor(ContextCompat.getColor(this, R.color.text))
                        .fontSize(resources.getDimension(R.dimen.fontSize_Title3).toInt())
                        .endConfig()
                        .buildRound(viewState.baseCurrencySymbol, ContextCompat.getColor(this, R.color.transparent)), null, null, null)
            }
            combosEquityInputLayout.error = viewState.errorInsufficientFunds
            // The error line is enabled only while a message exists, so a null message also
            // removes the space it takes up.
            combosEquityInputLayout.isErrorEnabled = viewState.errorInsufficientFunds != null

            // The fund-account message wins over the plain capital message, and only that case
            // shows the fund button; with neither message both views are hidden.
            if (viewState.errorInsufficientCapitalFundAccount != null) {
                combosCapitalErrorTextView.text = viewState.errorInsufficientCapitalFundAccount
                combosCapitalErrorTextView.visibility = View.VISIBLE
                fundAccountButton.visibility = View.VISIBLE
            } else if (viewState.errorInsufficientCapital != null) {
                combosCapitalErrorTextView.text = viewState.errorInsufficientCapital
                combosCapitalErrorTextView.visibility = View.VISIBLE
                fundAccountButton.visibility = View.GONE

            } else {
                combosCapitalErrorTextView.visibility = View.GONE
                fundAccountButton.visibility = View.GONE
            }

            // Switches between the disclaimer layout with its own intro text and the standard
            // intro text.
            if (viewState.showInfoAndRiskDisclaimerForComboPlus) {
                combosDisclaimerTextView.visibility = View.VISIBLE
                combosDisclaimerTitleTextView.visibility = View.VISIBLE
                combosInfoTextView.text = stringProvider.getString(R.string.CompleteTheStepsBelow)

            } else {
                combosDisclaimerTextView.visibility = View.GONE
                combosDisclaimerTitleTextView.visibility = View.GONE
                combosInfoTextView.text = stringProvider.getString(R.string.TradersCombosAction)
            }

            traderCombosAdapter.update(viewState.combosList)

            if (viewState.showFollowButton) {
                combosFollowButton.show()
            } else {
                combosFollowButton.hide()
            }

            // IndividualTradersShown is pushed before navigating, so the view model hears that the
            // state's navigation request was acted on.
            if (viewState.showIndividualTraders) {
                viewEventSubject.onNext(TraderCombosViewEvent.IndividualTradersShown)
                DashboardNavigator.showTraders(this, false)
            }

            if (viewState.error != null) {
                // A dialog opens for every rendered state whose error is non-null.
                ErrorDialog(this).show(viewState.error!!)
            }

            // Three outcomes: success shows a snackbar and then closes the screen, a generic error
            // shows a message, and AlreadyFollowing asks for confirmation before following anyway.
            viewState.followResult?.let {
                when (it) {
                    is TraderCombosViewState.FollowResult.Success -> {
                        val message: String = stringProvider.getString(R.string.PleaseWaitYourPortfolioIsBeingSetUp)
                        // The snackbar is anchored to the window's content view; if that view is
                        // missing, no snackbar is built and nothing below runs.
                        val snackbar: Snackbar? = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let { content ->
                            Snackbar.make(content, message, Snackbar.LENGTH_SHORT)?.apply {
                                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(this.context, R.color.text_snackbar))
                            }
                        }
                        snackbar?.addCallback(object : Snackbar.Callback() {
                            override fun onShown(sb: Snackbar?) {
                                // Locks back presses for as long as the snackbar is visible.
                                lockBackPress = true
                                super.onShown(sb)
                            }

                            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                lockBackPress = false
                                // The lock is cleared first so this call really leaves the screen
                                // and clears the component.
                                onBackPressed()
                            }
                        })?.show()
                    }
                    is TraderCombosViewState.FollowResult.Error.Generic -> MessageDialog(this).show(it.message)
                    is TraderCombosViewState.FollowResult.Error.AlreadyFollowing -> MessageDialog(this)
                            .apply { cancelButton() }
                            .apply {
                                // Only an OK press becomes FollowImperative; cancelling the dialog
                                // sends nothing.
                                this.action.filter { it == DialogAction.OK }
                                        .map { TraderCombosViewEvent.FollowImperative }
                                        .subscribe(viewEventSubject)
                            }.show(it.message)
                }
            }

            if (viewState.showStartOfTutorial) {

                // Opens the intro slide. A result under InfoScreen.REQUEST_CODE comes back in
                // onActivityResult, where the "button_1" extra starts the spotlight step.
                InfoScreen(lockPortraitMode = false)
                        .addSlideWithButtons(
                                stringProvider.getString(R.string.CombosTutorialTitle),
                                R.drawable.tutorial_combos,
                                InfoScreenSlideNestedSimpleFragment.newInstance(stringProvider.getString(R.string.CombosTutorialBody)),
                                stringProvider.getString(R.string.CombosTutorialStart)).show(this)
            }

            if (viewState.showSpotlightTutorial) {

                // Window coordinates place the overlay text below the field. With the field's top
                // at 400 and height 120, the center is 460 and the text goes at y = 460 + 120 =
                // 580. The highlight shape is 50 px taller and wider than the field, with 20 px
                // rounded corners.
                val positionField = IntArray(2)
                combosEquityEditText.getLocationInWindow(positionField)
                val centerYFirstSpotlight = positionField[1] + combosEquityEditText.height / 2f

                val firstTarget = SimpleTarget.Builder(this)
                        .setPoint(combosEquityEditText)
                        .setShape(RoundedRectangle(combosEquityEditText.height + 50.toFloat(), combosEquityEditText.width + 50.toFloat(), 20.toFloat()))
                        .setTitle(stringProvider.getString(R.string.CombosHintAmount))
                        .setOverlayPoint(10.toFloat(), centerYFirstSpotlight + 20 + 100)
                        .build()


                val positionSecondField = IntArray(2)
                combosRiskSeekBar.getLocationInWindow(positionSecondField)
                val centerYSecondSpotlight = positionSecondField[1] + combosRiskSeekBar.height / 2f

                val secondTarget = SimpleTarget.Builder(this)
                        .setPoint(combosRiskSeekBar)
                        .setShape(RoundedRectangle(combosRiskSeekBar.height + 50.toFloat(), combosRiskSeekBar.width + 50.toFloat(), 20.toFloat()))
                        .setTitle(stringProvider.getString(R.string.CombosHintRisk))
                        .setOverlayPoint(10.toFloat(), centerYSecondSpotlight + 20 + 100)
                        .build()


                // The two targets are shown one after the other, and onEnded runs once after both.
                Spotlight.with(this)
                        .setOverlayColor(R.color.background_tutorial)
                        .setDuration(500L)
                        .setAnimation(DecelerateInterpolator(2F))
                        .setTargets(firstTarget, secondTarget)
                        .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                            override fun onStarted() {

                            }

                            // Scrolls the outer view until the first combo row is in view, then
                            // sends SecondTutorialTargetEnded exactly once.
                            override fun onEnded() {
                                val recyclerView = combosList
                                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                                // This is the first attached row; with an empty list it is null,
                                // and neither a scroll nor an event follows.
                                val firstItem = layoutManager.getChildAt(0)

                                val location = IntArray(2)
                                if (firstItem != null) {
                                    firstItem.getLocationInWindow(location)
                                    val bottomY = location[1] + firstItem.height

                                    // Distance needed to bring the first combo fully into view
                                    val distanceToScroll = bottomY - (scrollViewCombos.scrollY + scrollViewCombos.height)
                                    val targetScrollY = scrollViewCombos.scrollY + distanceToScroll

                                    scrollViewCombos.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
                                        val scrollingFinished = scrollY >= targetScrollY || !scrollViewCombos.canScrollVertically(1)

                                        if (scrollingFinished) {
                                            // The listener removes itself so later scrolls do not
                                            // send the event again.
                                            scrollViewCombos.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                                            viewEventSubject.onNext(TraderCombosViewEvent.SecondTutorialTargetEnded)
                                        }

                                    }

                                    // A zero or negative distance means the row is already
                                    // visible, and a view already at its bottom cannot move, so
                                    // the step ends at once instead of waiting on the scroll
                                    // listener.
                                    if (distanceToScroll > 0 && scrollViewCombos.canScrollVertically(1)) {
                                        scrollViewCombos.smoothScrollBy(0, distanceToScroll)
                                    } else {
                                        scrollViewCombos.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                                        viewEventSubject.onNext(TraderCombosViewEvent.SecondTutorialTargetEnded)
                                    }

                                }

                            }
                        })
                        .start()
            }

            // With the item's top at 800 and height 200, topView is 700 and the hint text goes at
            // y = 700 - 120 = 580, above the highlighted row.
            viewState.comboItemTutorial?.let {
                val position = IntArray(2)
                it.getLocationInWindow(position)
                val topView = position[1] - it.height / 2f

                val target = SimpleTarget.Builder(this)
                        .setPoint(it)
                        .setShape(RoundedRectangle(it.height + 50.toFloat(), it.width + 50.toFloat(), 20.toFloat()))
                        .setTitle(stringProvider.getString(R.string.CombosHintResults))
                        .setOverlayPoint(10.toFloat(), topView - 20 - 100)
                        .build()

                Spotlight.with(this)
                        .setOverlayColor(R.color.background_tutorial)
                        .setDuration(500L)
                        .setAnimation(DecelerateInterpolator(2F))
                        .setTargets(target)
                        .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                            override fun onStarted() {

                            }

                            override fun onEnded() {
                                // Sent once the results hint closes, marking the whole tutorial as
                                // shown.
                                viewEventSubject.onNext(TraderCombosViewEvent.TutorialShown)
                            }
                        })
                        .start()
            }

        }
    }

    /**
     * Only OpenFundAccountView is handled; any other effect is ignored. CLEAR_TOP is set on the
     * intent, so an existing instance of the target activity in the task is brought forward and
     * the activities above it are closed.
     */
    override fun render(viewEffect: ViewEffect) {
        when (viewEffect) {
            TraderCombosViewChange.OpenFundAccountView -> {
                startActivity(Intent(this, ActivityZulu::class.java).putExtra("zulu", "fund_accoun").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
        }
    }

    /**
     * Up navigation goes through onBackPressed, so the snackbar lock and the component clearing
     * apply to it as well.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * While locked, the press is dropped entirely. Otherwise the combos component is cleared
     * before leaving, so the next visit builds a new one.
     */
    override fun onBackPressed() {
        if (!lockBackPress) {
            InjectionHelper.instance.clearCombosComponent()
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.combos, menu)
        return true
    }

    /**
     * The info item records an analytics event and opens three slides, one for each numbered
     * section of the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.combos_info -> {
            analyticsTracker.sendEvent(AnalyticsEvent("info"))
            InfoScreen()
                    .addSlide(
                            stringProvider.getString(R.string.FundsToInvest),
                            R.drawable.animation_combos_help_funds,
                            InfoScreenSlideNestedSimpleFragment.newInstance(stringProvider.getString(R.string.FundsToInvestTooltip))
                    )
                    .addSlide(
                            stringProvider.getString(R.string.RiskAppetite),
                            R.drawable.animation_combos_help_riskappetite,
                            InfoScreenSlideNestedSimpleFragment.newInstance(stringProvider.getString(R.string.RiskCombosDesc))
                    )
                    .addSlide(
                            stringProvider.getString(R.string.TradersCombos),
                            R.drawable.animation_combos_help_combos,
                            InfoScreenSlideNestedSimpleFragment.newInstance(stringProvider.getString(R.string.TradersCombosDesc)))
                    .show(this)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == InfoScreen.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Missing data or missing extras give null, which matches no button.
            val buttonPressed: String? = if (data != null && data.extras != null) data.extras?.getString("extra_button") else null

            // Only "button_1" starts the spotlight; any other button or a cancelled result does
            // nothing, and super is still called.
            if (buttonPressed == "button_1") {
                viewEventSubject.onNext(TraderCombosViewEvent.ShowSpotlightTutorial)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
