/*
 * Shows the top combos list, sends the user's actions to a view model as one Rx stream, and draws
 * whatever state and one-shot effects the view model publishes back through LiveData.
 * onViewCreated injects the dependencies, sets up a markdown renderer for the prompt text, gets
 * the view model, and merges the fragment's own event subject with the adapter's expand and follow
 * streams into the view model. render(TopCombosViewState) redraws the whole screen from each
 * state, and render(ViewEffect) runs navigation, dialogs and snackbars. Follow results come back
 * through onActivityResult and re-enter the same event subject. The injected fields must not be
 * read before the inject call.
 */
package com.privitec.app.feature.topCombos

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fiboda.app.R
import com.google.android.material.snackbar.Snackbar
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.feature.followCombo.FollowComboNavigator
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.app.provider.StringProvider
import com.privitec.model.ComboId

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.SpanFactory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import org.commonmark.node.Link

/**
 * Implements the contract's View, so it has the two render overloads: one for persistent state and
 * one for one-time effects.
 */
class TopCombosFragment : BaseFragment(), TopCombosContract.View {
    @Inject lateinit var viewModelFactory: ViewModelFactory<TopCombosViewModel>
    @Inject lateinit var topCombosAdapter: TopCombosAdapter
    @Inject lateinit var stringProvider: StringProvider
    @Inject lateinit var analyticsTracker: AnalyticsTracker
    private lateinit var viewModel: TopCombosViewModel
    /**
     * Events that start in the fragment go through this subject: refresh, confirmed unfollow, and
     * follow-button updates from activity results.
     */
    private val viewEventSubject: PublishSubject<TopCombosViewEvent> = PublishSubject.create()
    /**
     * Keeps the current merged subscription, so a recreated view can remove the old one before it
     * registers a new one.
     */
    private var viewModelDisposable: Disposable? = null
    /**
     * Set in onViewCreated only when a context is present. render uses it with no check, so it
     * must be assigned before the first state arrives.
     */
    private lateinit var loadingDialog: LoadingDialog


    companion object {
        fun newInstance(): TopCombosFragment {
            return TopCombosFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_top_combos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything below reads the @Inject fields. Each of them is lateinit and
        // throws if it is read before injection.
        InjectionHelper.instance.topCombosComponent.inject(this)

        val markwon = Markwon.builder(context!!)
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                        builder.linkResolver(object : LinkResolver {
                            // Empty links do nothing. If no installed app can handle the chooser
                            // intent, ActivityNotFoundException is caught and the tap has no
                            // effect.
                            override fun resolve(view: View, link: String) {
                                if (link.isNotEmpty()) {
                                    // The registration link opens the sign-up flow instead of a browser
                                    if (link == RegisterNavigator.actionOpenRegistration) {
                                        context?.let {
                                            RegisterNavigator.signup(it)
                                        }
                                    } else {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                        try {
                                            startActivity(Intent.createChooser(intent, getString(R.string.Website)))
                                        } catch (anfe: ActivityNotFoundException) {
                                            // do nothing
                                        }
                                    }
                                }
                            }
                        })
                    }

                    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                        // For every markdown Link node this adds a span with no underline and the
                        // accent color. The color is resolved each time the text is drawn.
                        builder.appendFactory(Link::class.java,
                                SpanFactory { _, _ ->
                                    object : CharacterStyle() {
                                        override fun updateDrawState(tp: TextPaint?) {
                                            tp?.isUnderlineText = false
                                            if (tp != null) {
                                                // The context is read at draw time, not when the
                                                // span is built, so drawing after the fragment
                                                // detaches throws here.
                                                val ctx = context
                                                if (ctx == null) {
                                                    throw NullPointerException()
                                                }
                                                tp.color = ContextCompat.getColor(ctx, R.color.accent)
                                            }
                                        }
                                    }
                                })
                    }
                })
                .build()

        // The registration action is passed as a format argument to the prompt string. Any link
        // whose target equals it goes to the sign-up branch of the resolver above.
        val promptInfoView = requireView().findViewById<TextView>(R.id.promptInfoTextview)
        markwon.setMarkdown(promptInfoView
                , stringProvider
                .getString(R.string.AutomaticRebalancingPrompt, RegisterNavigator.actionOpenRegistration))

        context?.let {
            loadingDialog = LoadingDialog(it)
        }

        // Keyed to this fragment with the injected factory, so a recreated view gets the same view
        // model and its current state.
        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(TopCombosViewModel::class.java)

        context?.let {
            loadingDialog = LoadingDialog(it)
        }


        val recyclerView: RecyclerView = requireView().findViewById(R.id.topCombosRecyclerView)

        recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = topCombosAdapter

            val expandViewEventOfAdapterSubject: Observable<TopCombosViewEvent> =
                    topCombosAdapter.expandTopCombosAdapterSubject.map {
                        TopCombosViewEvent.ExpandTopCombo(it)
                    }

            val setSelectComboViewEventOfAdapter: Observable<TopCombosViewEvent> =
                    topCombosAdapter.followTopCombosAdapterSubject.map {
                        TopCombosViewEvent.ComboSelected(it)
                    }


            val pullToRefreshSwipeView: SwipeRefreshLayout = requireView().findViewById(R.id.topCombosSwipeRefresh)

            // The swipe only sends PullToRefreshPressed. The spinner then follows
            // viewState.refreshing in render, so the view model decides when it stops.
            pullToRefreshSwipeView.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    viewEventSubject.onNext(TopCombosViewEvent.PullToRefreshPressed)
                }
            })

            // View events, expand taps and follow taps reach the view model as one stream, and the
            // subscription is disposed at ON_DESTROY or when a recreated view replaces it.
            viewModelDisposable?.let { lifecycleCompositeDisposable.remove(it, Lifecycle.Event.ON_DESTROY) }
            val disposable = Observable.mergeArray(
                    viewEventSubject,
                    expandViewEventOfAdapterSubject,
                    setSelectComboViewEventOfAdapter)
                    .subscribe(viewModel)
            viewModelDisposable = disposable

            // Tied to ON_DESTROY so the subscription ends with the fragment. The remove call above
            // covers the case where the view is recreated first.
            lifecycleCompositeDisposable.add(disposable, Lifecycle.Event.ON_DESTROY)

            // renderer
            viewModel.viewState.observe(viewLifecycleOwner, Observer {
                it?.let {
                    // render view state
                    render(it)
                }
            })

            viewModel.viewEffect.observe(viewLifecycleOwner, Observer {
                it?.let {
                    // An effect is rendered only when contentIfNotHandled gives a non-null value.
                    // This keeps one-shot actions such as navigation from being replayed when the
                    // observer attaches again.
                    val viewEffect = it.contentIfNotHandled
                    viewEffect?.let {
                        render(it)
                    }
                }
            })
        }


    }

    /**
     * Sets every view from the state on each call, so the screen never depends on earlier states.
     * For example, showErrorView true with showTopCombosListView false shows the error card and
     * logo and hides the list.
     */
    override fun render(viewState: TopCombosViewState) {

        if (viewState.loading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }

        // The full list is handed to the adapter on every state, including states that only change
        // loading or refreshing.
        topCombosAdapter.update(viewState.combosList)

        // Refreshing View.
        val pullToRefreshSwipeView: SwipeRefreshLayout = requireView().findViewById(R.id.topCombosSwipeRefresh)
        pullToRefreshSwipeView.isRefreshing = viewState.refreshing

        // Error View.
        val errorView = requireView().findViewById<CardView>(R.id.errorCardView)
        errorView.visibility = if (viewState.showErrorView) View.VISIBLE else View.GONE

        // Pull To Refresh Logo.
        val pullToRefreshLogoImageView = requireView().findViewById<ImageView>(R.id.pullToRefreshImageView)
        // The logo has no flag of its own. It is shown and hidden together with the error card.
        pullToRefreshLogoImageView.visibility = if (viewState.showErrorView) View.VISIBLE else View.GONE

        // Top Combos list View.
        val topCombosListView = requireView().findViewById<NestedScrollView>(R.id.topCombosScrollingView)
        topCombosListView.visibility = if (viewState.showTopCombosListView) View.VISIBLE else View.GONE

        //  Automatic Rebalancing prompt Info View.
        val promptInfoView = requireView().findViewById<TextView>(R.id.promptInfoTextview)
        // Only visibility changes here. The markdown text was set once in onViewCreated.
        promptInfoView.visibility = if (viewState.showAutomaticRebalancingMessage) View.VISIBLE else View.GONE
    }

    /**
     * Handles four effect types. Any other ViewEffect matches no branch and is ignored.
     */
    override fun render(viewEffect: ViewEffect) {
        when (viewEffect) {
            is TopCombosViewChange.OpenFollowComboView -> {
                FollowComboNavigator.openFollowCombo(this, viewEffect.comboId)
            }

            is TopCombosViewChange.ShowUnfollowConfirmation -> {
                // The confirmation dialog only forwards OK, which sends UnfollowComboConfirmed
                // with the combo's id. Cancelling emits nothing, so the combo stays followed.
                context?.let { context ->
                    MessageDialog(context)
                            .apply {
                                cancelButton()
                                okButton(R.string.Remove)
                                action
                                        .filter {
                                            it == DialogAction.OK
                                        }
                                        .subscribe { result ->
                                            if (result == DialogAction.OK) {
                                                viewEventSubject.onNext(TopCombosViewEvent.UnfollowComboConfirmed(viewEffect.comboId))
                                            }
                                        }
                            }
                            .show(viewEffect.message)
                }
            }

            is TopCombosViewChange.ComboUnfollowedSuccess -> {
                if (activity != null) {

                    // The snackbar is anchored to the activity's content root rather than this
                    // fragment's view, and its text color is set explicitly. If the root is not
                    // found, nothing is shown.
                    val snackbar: Snackbar? = activity?.let { activity ->
                        val message = activity.getString(R.string.TheComboHasBeenRemovedSuccessfullyFromYour)

                        val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)

                        rootView?.let {

                            return@let Snackbar.make(it, message, Snackbar.LENGTH_SHORT)
                                    ?.apply {
                                        val snackText: TextView = view.findViewById(R.id.snackbar_text)
                                        snackText.setTextColor(ContextCompat.getColor(
                                                context,
                                                R.color.text_snackbar))
                                    }
                        }
                    }

                    snackbar?.show()
                }
            }

            is TopCombosViewChange.Error -> {
                // requireContext throws if the fragment is detached. The other branches check for
                // a null context instead.
                val ctx = requireContext()
                ErrorDialog(ctx).show(viewEffect.error)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the follow screen is handled; any other request code or a cancelled
        // result leaves the list untouched.
        if (requestCode == FollowComboNavigator.FOLLOW_SCREEN
                && resultCode == Activity.RESULT_OK) {

            // Acts only when the extras carry followed_event set to true. getBoolean returns false
            // when the key is missing, so a result without the flag is ignored.
            if (data?.extras?.getBoolean("followed_event") == true) {
                data.extras?.let {
                    // getInt returns 0 when comboId is missing, so a result without an id is
                    // turned into ComboId.valueOf(0).
                    val comboId = ComboId.valueOf(
                            data.extras?.getInt("comboId")!!)
                    // Goes through the same subject as other fragment events, so the view model
                    // updates the follow button and the list redraws through render.
                    viewEventSubject.onNext(TopCombosViewEvent.UpdateFollowButton(comboId))

                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the component held by InjectionHelper. This happens when the fragment itself is
        // destroyed, not when only its view is.
        InjectionHelper.instance.clearTopCombosComponent()
        super.onDestroy()
    }

}
