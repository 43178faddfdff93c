package com.privitec.app.feature.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.privitec.app.feature.base.lifecycle.Event
import com.privitec.util.rx.ValveTransformer
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * View Model for holding state and responding to [ViewEvent].
 */
abstract class BaseViewModel<VE : ViewEvent, VS : ViewState, VSC : ViewState.Change> :
    androidx.lifecycle.ViewModel(), com.privitec.app.feature.base.ViewModel<VE, VS> {

    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    private val hasActiveSubscribersSubject = BehaviorSubject.createDefault<Boolean>(false)

    val hasActiveSubscribers: Observable<Boolean>
        get() = hasActiveSubscribersSubject

    private val eventPublishSubject = PublishSubject.create<VE>()

    private val viewStateBehaviorSubject = BehaviorSubject.create<VS>()

    private val viewEffectPublishSubject = PublishSubject.create<Event<ViewEffect>>()

    /**
     * Represents the current [ViewState] of the feature.
     *
     * @see com.privitec.app.feature.base.ViewModel.viewState
     */
    final override val viewState: LiveData<VS> by lazy {
        // Nothing is subscribed until viewState is first read, so events accepted before then
        // reach no subscriber and are not replayed. The BehaviorSubject replays the latest state
        // to each new observer.
        val liveData: LiveData<VS> = LiveDataReactiveStreams.fromPublisher(
            viewStateBehaviorSubject.toFlowable(BackpressureStrategy.LATEST)
        )

        // Polls every 100 ms whether the LiveData has active observers. distinctUntilChanged makes
        // hasActiveSubscribers emit only on transitions, starting from its default of false.
        val stateSharedLiveDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS)
            .map { liveData.hasActiveObservers() }
            .distinctUntilChanged()
            .doOnNext { Timber.d("$it") }
            .subscribe { hasActiveSubscribersSubject.onNext(it) }

        compositeDisposable.add(stateSharedLiveDisposable)

        // Order matters: publish turns events into changes, ViewEffect changes are forwarded, then
        // scan reduces. scan emits initialState() first as its seed. distinctUntilChanged drops
        // states equal to the previous one. After an error, retry resubscribes, so scan restarts
        // from initialState().
        val eventPublishDisposable = eventPublishSubject
            .doOnNext { Timber.d("ViewEvent: $it") }
            .publish(publish())
            .doOnNext { change ->
                if (change is ViewEffect) {
                    // The change still continues on to reduce; the effect is only forwarded in
                    // addition.
                    viewEffectPublishSubject.onNext(Event(change))
                }
            }
            .doOnNext { Timber.d("ViewState.Change: $it") }
            .scan(initialState(), this::reduce)
            .doOnNext { Timber.d("ViewState: $it") }
            .distinctUntilChanged()
            .doOnNext { Timber.i("ViewState.Changed: $it") }
            .doOnError(Timber::w)
            .retry()
            .subscribe(viewStateBehaviorSubject::onNext)

        compositeDisposable.add(eventPublishDisposable)

        return@lazy liveData
    }

    /**
     * Represents the one time event.
     *
     * @see com.privitec.app.feature.base.ViewModel.viewEffect
     */
    final override val viewEffect: LiveData<Event<ViewEffect>> by lazy {
        // BUFFER queues effects instead of dropping them under backpressure. Effects emitted while
        // nothing subscribes to this subject are lost.
        LiveDataReactiveStreams.fromPublisher(viewEffectPublishSubject.toFlowable(BackpressureStrategy.BUFFER))
    }

    /**
     * Notify the feature of a new [ViewEvent][viewEvent].
     *
     * @see com.privitec.app.feature.base.ViewModel.accept
     */
    override fun accept(viewEvent: VE) {
        eventPublishSubject.onNext(viewEvent)
    }

    /**
     * Returns current state or if the state doesn't exist (feature hasn't been bootstrapped yet)
     * the state returned from [initialState].
     *
     * _Note:_ This should be primarily used for testing.
     */
    fun currentState(): VS {
        // Null until the pipeline has emitted, which needs viewState to have been read.
        return viewStateBehaviorSubject.value ?: initialState()
    }

    /**
     * Wraps [block] into an [ObservableTransformer].
     */
    protected fun <T : VE, R : VSC> eventTransformer(block: (Observable<T>) -> Observable<R>): ObservableTransformer<T, R> {
        return ObservableTransformer { block(it) }
    }

    /**
     * Return the base state of the feature, signaling that the feature hasn't been bootstrapped yet.
     *
     * @return Base or default state.
     */
    protected abstract fun initialState(): VS

    /**
     * Returns a [Function] that includes all logic for producing
     * [ViewState.Change] based on the incoming stream of [ViewEvent].
     *
     * If reductions to ViewState need to be performed, each one must be done in a unique [ViewState.Change].
     *
     * @see ViewEventBinder
     *
     * @return [Function] converting [ViewEvent]s into [ViewState.Change]s.
     */
    abstract fun publish(): Function<Observable<VE>, ObservableSource<VSC>>

    /**
     * Helper function for using a [ViewEventBinder] in [publish].
     *
     * Example usage:
     * ```
     * override fun publish(): Function<Observable<ViewEvent>, ObservableSource<ViewState.Change>> = bind {
     *  event<ViewEvent.Simple> { PublishChange }
     * }
     * ```
     *
     * @return [Function] converting result of [block] to the result of [publish].
     */
    protected fun bind(block: ViewEventBinder<VE, VSC>.() -> Unit): Function<Observable<VE>, ObservableSource<VSC>> = Function {
        // A new binder is built on every application of the Function, so block runs once per
        // subscription.
        val transformers = ViewEventBinder<VE, VSC>(it).apply(block)
        transformers.bind()
    }

    /**
     * Helper class for defining logic to reduce [ViewEvent]s into [ViewState.Change]s.
     *
     * Example usage:
     * ```
     * override fun publish() = bind {
     *  event<ViewEvent.Simple1> {
     *      { PublishChange }
     *  }
     *
     *  event<ViewEvent.Object2> {
     *      mapOperation { PublishChange(event = it.context) }
     *  }
     *
     *  event<ViewEvent.Custom3> {
     *      customOperation(it.context) { PublishChange }
     *  }
     *
     *  event<ViewEvent.Item4>(ViewEvent.Item4("Initial")) {
     *      switchMapOperation { PublishChange(value = it.source.message) }
     *  }
     *
     *  valve {
     *      myValveObservable
     *  }
     * }
     * ```
     */
    class ViewEventBinder<VE : ViewEvent, VSC : ViewState.Change>
    internal constructor(val source: Observable<VE>) {

        internal val sources = mutableListOf<ObservableSource<out VSC>>()
        private val valves = mutableListOf<ObservableSource<Boolean>>()

        /**
         * Define how a [ViewEvent] should be transformed into a [ViewState.Change].
         *
         * A unique event should return [ViewState.Change] by using an [ObservableTransformer] function, e.g.
         *
         * ```
         * event<ViewEvent.Simple1> {
         *      map { PublishChange }
         * }
         * ```
         *
         * @param startWithItem An optional [ViewEvent] for when we need an initial [ViewState]
         * @param block The [ObservableTransformer] for transforming a [ViewEvent] into a [ViewState.Change]
         */
        internal inline fun <reified T : VE> event(
            startWithItem: T? = null,
            noinline block: Observable<VE>.() -> ObservableTransformer<T, out VSC>
        ) {
            // Only events of type T reach the transformer. startWithItem is emitted ahead of them,
            // so the transformer produces a change on subscription. block is given the unfiltered
            // source.
            sources.add(
                source
                    .ofType(T::class.java)
                    .run { startWithItem?.let { startWith(it) } ?: this }
                    .compose(block.invoke(source))
            )
        }

        internal fun valve(block: () -> Observable<Boolean>) {
            // block is evaluated immediately, not lazily on subscription.
            valves.add(block())
        }

        internal fun bind(): Observable<VSC> {
            // With no sources the merge completes at once, so only initialState() is ever emitted.
            val merged = Observable.merge(sources)

            if (valves.any()) {

                // combineLatest waits until every valve has emitted at least once. The result is
                // true only if all latest values are true, e.g. true and false gives false.
                val combinedValves = Observable
                    .combineLatest(valves) {
                        it.all { valve -> valve == true }
                    }

                return merged.compose(ValveTransformer(combinedValves))
            }
            return merged
        }
    }

    /**
     * Returns a new state given a previous state and a [ViewState.Change].
     *
     * This function is executed during the redux loop, and enables the creation of new
     * state objects for the view to render.
     *
     * @param oldState The current [ViewState] before it has been reduced by the _previous_ [ViewState.Change]
     * @param change The current [ViewState.Change] that will be used to re-create the current [ViewState].
     *
     * @return The new reduced [ViewState].
     */
    abstract fun reduce(oldState: VS, change: VSC): VS

    override fun onCleared() {
        // Stops both the observer polling and the event pipeline.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
