/*
 * Shows and edits the settings of one combo: its invested funds, its risk appetite and its list of
 * traders. Every user action becomes a ComboSettingsViewEvent pushed into viewEventSubject, and
 * that subject feeds the ViewModel. The ViewModel replies through two LiveData streams: viewState,
 * which redraws the whole screen in render(viewState), and one-shot viewEffect values shown as
 * dialogs. The local editMode flag holds the last edit state that was rendered. It decides when
 * the fade runs and what the back button does. The injected component is cleared on every path
 * that leaves the screen.
 */
package com.privitec.app.feature.comboSettings.presentation

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.fiboda.app.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxSeekBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.SeekBarStopChangeEvent
import com.privitec.app.di.InjectionHelper
import com.privitec.app.extension.PrefixEditText
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.provider.StringProvider
import com.privitec.model.RiskAppetiteExtended

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ComboSettingsActivity : BaseActivity(), ComboSettingsContract.View {

    private lateinit var loadingDialog: LoadingDialog

    /**
     * The single event hub for this screen. The text, seek bar and button streams, the menu, the
     * back button and the confirmation dialog all emit into it, and it is subscribed to the
     * ViewModel once in onCreate.
     */
    private val viewEventSubject = PublishSubject.create<ComboSettingsViewEvent>()

    /**
     * Mirrors viewState.editMode as last rendered, so a change of mode can be detected and back
     * presses can be routed.
     */
    private var editMode = false

    @Inject
    lateinit var viewModelFactoryTrader: ViewModelFactory<ComboSettingsViewModel>

    @Inject
    lateinit var combosSettingsAdapter: ComboSettingsAdapter

    @Inject
    lateinit var stringProvider: StringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_combo_settings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must run before the injected fields are read; the adapter is used just below and the
        // factory at the ViewModel lookup, and an uninitialized lateinit would throw.
        InjectionHelper.instance.comboSettingsComponentBuilder
                .inject(this)

        loadingDialog = LoadingDialog(this)

        findViewById<RecyclerView>(R.id.tradersList).apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = combosSettingsAdapter
            ((itemAnimator) as DefaultItemAnimator).supportsChangeAnimations = false
            isNestedScrollingEnabled = false
        }

        val viewModel = ViewModelProvider(this, viewModelFactoryTrader).get(ComboSettingsViewModel::class.java)

        // textChanges emits the current text on subscribe, and the first skip drops it. debounce
        // then waits for 1000 ms without typing. The second skip also drops the first settled
        // value, such as text written by setText in render, so only later edits send EditFunds.
        RxTextView.textChanges(findViewById<PrefixEditText>(R.id.investedFundsEditText))
                .map { text -> text.toString() }
                .distinctUntilChanged()
                .skip(1)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .skip(1)
                .map { fund -> ComboSettingsViewEvent.EditFunds(fund) }
                .subscribe(viewEventSubject)

        // The seek bar progress indexes RiskAppetiteExtended.values(), so progress must stay below
        // the number of constants or the lookup throws.
        RxSeekBar.changeEvents(findViewById<SeekBar>(R.id.riskBarSeekbar))
                .map {
                    // Releasing the thumb sends RiskAppetiteChanged; every other change event,
                    // including each progress step while dragging, sends RiskAppetiteMoved.
                    if (it is SeekBarStopChangeEvent) {
                        ComboSettingsViewEvent.RiskAppetiteChanged(RiskAppetiteExtended.valueOf(RiskAppetiteExtended.values()[(it).view().progress].toString()))
                    } else ComboSettingsViewEvent.RiskAppetiteMoved(RiskAppetiteExtended.valueOf(RiskAppetiteExtended.values()[(it).view().progress].toString()))

                }
                .subscribe(viewEventSubject)

        // throttleFirst keeps only the first click in each 500 ms window, so a double tap sends
        // EditMode once.
        RxView.clicks(findViewById<FloatingActionButton>(R.id.combosEditButton))
                .map(AnyToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { ComboSettingsViewEvent.EditMode }
                .subscribe(viewEventSubject)

        RxView.clicks(findViewById<FloatingActionButton>(R.id.combosSaveButton))
                .map(AnyToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { ComboSettingsViewEvent.SaveCombo }
                .subscribe(viewEventSubject)

        // The ViewModel observes every event from here on; the subscription is disposed at
        // ON_DESTROY.
        val disposable = viewEventSubject.subscribe(viewModel)

        lifecycleCompositeDisposable.add(disposable, Lifecycle.Event.ON_DESTROY)

        viewModel.viewState.observe(this, Observer { viewState ->
            viewState?.run {
                render(viewState)
            }
        })

        // Effects come wrapped, and when getContentIfNotHandled yields null nothing is shown.
        viewModel.viewEffect.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                render(this)
            }
        })
    }

    override fun render(viewState: ComboSettingsViewState) {
        if (viewState.loading) {
            loadingDialog.show()
            // While loading, the keyboard is hidden from whichever view has focus, if any.
            currentFocus?.let {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        } else {
            loadingDialog.dismiss()

            combosSettingsAdapter.update(viewState.tradersList)

            findViewById<TextView>(R.id.comboEquityMaxTextView).text = viewState.maxFunds
                
            if(!viewState.isInPortfolio) {
                finish()
            }

            val transition = Fade().apply {
                duration = 500
            }

            // The fade is set up only when the mode actually flips, before the visibility changes
            // below, so ordinary state updates are not animated.
            if (viewState.editMode != editMode) {
                editMode = viewState.editMode
                TransitionManager.beginDelayedTransition(findViewById<FrameLayout>(R.id.investedFundsLayout), transition)
            }

            // In edit mode the input and the maximum are shown and the seek bar is enabled. The
            // trader list and info text dim to 0.2 alpha, and the edited risk values are
            // displayed.
            if (viewState.editMode) {
                findViewById<PrefixEditText>(R.id.investedFundsEditText).visibility = View.VISIBLE
                findViewById<TextView>(R.id.comboEquityMaxTextView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.investedFundsTextView).visibility = View.GONE
                findViewById<FloatingActionButton>(R.id.combosEditButton).hide()
                findViewById<FloatingActionButton>(R.id.combosSaveButton).show()
                findViewById<SeekBar>(R.id.riskBarSeekbar).isEnabled = true
                findViewById<RecyclerView>(R.id.tradersList).alpha = 0.2f
                findViewById<TextView>(R.id.combosSettingsInfoTextView).alpha = 0.2f
                findViewById<TextView>(R.id.riskAppetiteTextView).text = viewState.riskAppetiteEdited
                findViewById<SeekBar>(R.id.riskBarSeekbar).progress = viewState.riskAppetiteBarProgressEdited
            } else {
                // Read mode shows the saved funds text and the saved risk values and disables the
                // seek bar.
                findViewById<PrefixEditText>(R.id.investedFundsEditText).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.comboEquityMaxTextView).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.investedFundsTextView).visibility = View.VISIBLE

                findViewById<FloatingActionButton>(R.id.combosEditButton).show()
                findViewById<FloatingActionButton>(R.id.combosSaveButton).hide()
                findViewById<SeekBar>(R.id.riskBarSeekbar).isEnabled = false
                findViewById<RecyclerView>(R.id.tradersList).alpha = 1f
                findViewById<TextView>(R.id.combosSettingsInfoTextView).alpha = 1f
                findViewById<TextView>(R.id.riskAppetiteTextView).text = viewState.riskAppetite
                findViewById<SeekBar>(R.id.riskBarSeekbar).progress = viewState.riskAppetiteBarProgress
            }

            // The input type is reset on every render, so allowDecimals can switch between
            // whole-number and decimal entry at any time.
            if (viewState.allowDecimals) {
                findViewById<PrefixEditText>(R.id.investedFundsEditText).inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            } else {
                findViewById<PrefixEditText>(R.id.investedFundsEditText).inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }

            // Text is written only when it differs. This keeps the cursor where the user left it
            // while typing. After a write, the cursor moves to the end and the currency prefix is
            // applied.
            if (viewState.fundsEdited != findViewById<PrefixEditText>(R.id.investedFundsEditText).text.toString()) {
                findViewById<PrefixEditText>(R.id.investedFundsEditText).setText(viewState.fundsEdited)
                findViewById<PrefixEditText>(R.id.investedFundsEditText).setSelection(findViewById<PrefixEditText>(R.id.investedFundsEditText).text?.length ?: 0)
                findViewById<PrefixEditText>(R.id.investedFundsEditText).prefix = viewState.baseCurrencySymbol
            }

            // For example, a symbol "$" and funds "1500" give "$1500".
            findViewById<TextView>(R.id.investedFundsTextView).text = viewState.baseCurrencySymbol + viewState.funds

            title = viewState.comboName
        }
    }

    /**
     * Effect types other than the two handled here are ignored.
     */
    override fun render(viewEffect: ViewEffect) {
        when (viewEffect) {
            is ComboSettingsViewChange.UnfollowConfirmation -> {
                // OK in the confirmation dialog sends UnfollowComboConfirmed; cancel sends
                // nothing.
                MessageDialog(this)
                        .apply {
                            cancelButton()
                            action
                                    .filter { answer -> answer == DialogAction.OK }
                                    .map { ComboSettingsViewEvent.UnfollowComboConfirmed }
                                    .subscribe(viewEventSubject)
                        }
                        .show(viewEffect.message)
            }
            is ComboSettingsViewChange.Error -> {
                // A null error message falls back to the generic string resource.
                ErrorDialog(this).show(viewEffect.error ?: stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn))
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar Up arrow follows the same path as the back button.
        onBackPressed()
        return true
    }

    /**
     * In edit mode, back sends SavedMode and stays on the screen. Otherwise the component is
     * cleared before the screen is left.
     */
    override fun onBackPressed() {
        if (editMode) {
            viewEventSubject.onNext(ComboSettingsViewEvent.SavedMode)
        } else {
            InjectionHelper.instance.clearComboSettingsComponent()
            super.onBackPressed()
        }
    }

    /**
     * Finishing, including when render finds the combo is no longer in the portfolio, also clears
     * the injected component.
     */
    override fun finish() {
        InjectionHelper.instance.clearComboSettingsComponent()
        super.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.combo_settings, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Removing the combo only asks for confirmation here; the unfollow itself is sent once
            // the dialog is confirmed.
            R.id.combo_remove -> {
                viewEventSubject.onNext(ComboSettingsViewEvent.UnfollowConfirmation)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
