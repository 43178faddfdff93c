/*
 * Keeps one shared STOMP client connected only while at least one topic stream is subscribed. The
 * base URL is turned once into a replayed client, and that client's lifecycle events feed a state
 * subject. Each subscription to a topic stream adds one to a running count, and each cancellation
 * takes one away. The init pipeline combines that count with the latest state to decide on an
 * action: connect at once, disconnect after a delay, or do nothing. Topic streams end when the
 * state turns CLOSED and subscribe again when it turns CONNECTED.
 */
package com.privitec.socketclient

import android.util.Log
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ua.naiksoftware.stomp.LifecycleEvent
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.client.StompClient
import java.util.Date
import java.util.concurrent.TimeUnit

class SocketClient(
        baseUrl: Single<String>
) {

    companion object {
        /**
         * Pause before the client is disconnected after the last topic subscriber has gone,
         * and before a CLOSED state is re-evaluated.
         */
        private const val DISCONNECTION_DELAY_SECONDS = 2L
        private val TAG = SocketClient::class.java.simpleName
    }

    /**
     * Exposed interface for monitoring internal state.
     */
    enum class State {
        /**
         * The decisions in init compare states by declaration order: IDLE, ERROR and CLOSED rank
         * below CONNECTING, so reordering these values changes when the client connects or
         * disconnects.
         */
        IDLE, ERROR, CLOSED, CONNECTING, CONNECTED
    }

    sealed class Action {
        object Nothing : Action()
        object Connect : Action()
        object Disconnect : Action()
    }

    /**
     * replay(1).autoConnect() builds the client once, on the first subscriber, and hands that same
     * instance to the connect path, the disconnect path and every topic stream.
     */
    internal val stompClient: Observable<StompClient> = baseUrl
            .map {
                Stomp.over(Stomp.ConnectionProvider.OKHTTP, it).apply {
                    withServerHeartbeat(20000)
                    // Lifecycle events are pushed straight into stateSubject;
                    // FAILED_SERVER_HEARTBEAT events are filtered out before the mapping, so they
                    // do not change the state.
                    lifecycle()
                            .doOnNext { event ->
                                Log.d(TAG, "lifecycle(${Date(System.currentTimeMillis())}): ${event.type}")
                            }
                            .filter { it.type != null && it.type != LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT }
                            .map { event ->
                                when (event.type!!) {
                                    LifecycleEvent.Type.OPENED -> State.CONNECTED
                                    LifecycleEvent.Type.ERROR -> State.ERROR
                                    LifecycleEvent.Type.CLOSED -> State.CLOSED
                                    LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> State.ERROR
                                }
                            }
                            .toObservable()
                            .subscribe(stateSubject)
                }
            }.toObservable().share().replay(1).autoConnect()

    /**
     * Starts at IDLE, so withLatestFrom in init always has a state to pair with the first count.
     */
    internal val stateSubject = BehaviorSubject.createDefault(State.IDLE)

    internal val subscriptionSubject = PublishSubject.create<Int>()

    /**
     * doOnSubscribe and doOnCancel sit after share(), so they run for each topic subscriber and
     * emit +1 or -1 into the running count.
     */
    private val subscriptionFlowable: Flowable<Any> = Flowable.just(Any())
            .share()
            .doOnSubscribe { subscriptionSubject.onNext(1) }
            .doOnCancel { subscriptionSubject.onNext(-1) }


    init {
        /**
         * Counts the active topic subscribers (a CLOSED state re-triggers the evaluation after
         * a delay) and, together with the latest state, decides whether the shared client has
         * to be connected, disconnected or left alone.
         */
        subscriptionSubject.mergeWith(
                state()
                        .filter { it == State.CLOSED }
                        .delay(DISCONNECTION_DELAY_SECONDS, TimeUnit.SECONDS)
                        .toObservable()
                        .map { 0 }
        )
                .scan(0) { s1, s2 -> s1 + s2 }
                .map { if (it < 0) 0 else it }
                .withLatestFrom(stateSubject, BiFunction<Int, State, Action> { count, state ->
                    if (count == 0 && state >= State.CONNECTING) {
                        // Example: two topic subscribers give counts 1 and 2; when both cancel,
                        // the count drops to 0 while the state is CONNECTED, which yields
                        // Disconnect.
                        Action.Disconnect
                    } else if (count >= 1 && state < State.CONNECTING) {
                        // This also covers the zero that the CLOSED branch emits two seconds
                        // later: the count is unchanged, but the state is now below CONNECTING, so
                        // the client reconnects.
                        Action.Connect
                    } else {
                        Action.Nothing
                    }
                })
                .distinctUntilChanged(BiPredicate<Action, Action> { a, b -> a == b && a != Action.Connect })
                .publish { action ->
                    Observable.mergeArray(
                            action.ofType(Action.Connect::class.java)
                                    .switchMap {
                                        // switchMap drops any earlier connect attempt, and the
                                        // state is set to CONNECTING before connect() runs.
                                        stompClient
                                                .flatMap { client ->
                                                    Observable.fromCallable { client.connect() }
                                                            .doOnSubscribe { stateSubject.onNext(State.CONNECTING) }
                                                }
                                    },
                            action.ofType(Action.Disconnect::class.java)
                                    .switchMap {
                                        // A new subscriber (+1) arriving during the delay cancels
                                        // the pending disconnect through takeUntil.
                                        Observable.just(Any())
                                                .delay(DISCONNECTION_DELAY_SECONDS, TimeUnit.SECONDS)
                                                .takeUntil(subscriptionSubject.filter { it > 0 })
                                                .flatMap {
                                                    stompClient.flatMap { c ->
                                                        c.disconnectCompletable()
                                                                .andThen(Observable.just(Unit))
                                                    }
                                                }
                                    })
                }
                .subscribe()
    }

    /**
     * With LATEST backpressure, a slow consumer receives only the newest state.
     */
    fun state(): Flowable<State> {
        return stateSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun topic(topic: String): Flowable<String> {
        return subscriptionFlowable.switchMap {
            stompClient.toFlowable(BackpressureStrategy.LATEST)
                    .flatMap {
                        // When the state turns CLOSED the topic stream completes, and repeatWhen
                        // subscribes to it again on each later CONNECTED state; only the message
                        // payload is emitted.
                        it.topic(topic)
                                .takeUntil(state().filter { s -> s == State.CLOSED })
                                .repeatWhen { state().filter { s -> s == State.CONNECTED } }
                                .map { msg -> msg.payload }
                    }
        }
    }

}
