/*
 * Combines REST calls through the Api with pushes on the follower stats socket topic to expose a
 * follower's financial info, dashboard, leverages and followed traders and combos. Socket messages
 * feed the fin-info and dashboard streams directly, while other stats only ask for the following
 * entities to be reloaded. The two Stores hold the leverages and following entities under a single
 * empty BarCode, and clearing the entities store is how a reload happens. Each follow, update or
 * unfollow call sends a refresh signal once the server call succeeds. Pre-follow info for traders
 * and combos is kept in maps of BehaviorSubjects so that the cached getters can answer without a
 * network call.
 */
package com.privitec.data.follower

import com.jakewharton.rx.replayingShare
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.BarCode
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.squareup.moshi.Moshi
import com.privitec.model.Backtest
import com.privitec.model.ComboBacktest
import com.privitec.model.ComboId
import com.privitec.model.ComboUpdateErrors
import com.privitec.model.CurrencySettings
import com.privitec.model.DashboardCombo
import com.privitec.model.DashboardTrader
import com.privitec.model.FinInfo
import com.privitec.model.FollowCombo
import com.privitec.model.FollowFinInfo
import com.privitec.model.FollowTrader
import com.privitec.model.FollowingEntities
import com.privitec.model.Leverages
import com.privitec.model.PreFollowInfo
import com.privitec.model.PreFollowInfoCombo
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TimePeriod
import com.privitec.model.TraderId
import com.privitec.model.UpdateCombo
import com.privitec.model.UpdateTrader
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.net.model.BacktestRequest
import com.privitec.net.model.FollowerUpdatedStats
import com.privitec.socketclient.SocketClient
import com.privitec.util.rx.ExponentialBackoffTransformer
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FollowerApiRepository(
    private val api: Api,
    private val authenticator: Authenticator,
    socketClient: SocketClient,
    private val moshi: Moshi,
    compositeDisposable: CompositeDisposable
) : FollowerRepository {

    /**
     * Store-backed leverages keyed only by BarCode.empty(), so there is one cache entry; get()
     * reuses the stored value after the first successful fetch.
     */
    private val leveragesResponseStore: Store<Leverages, BarCode> =
        StoreBuilder.barcode<Leverages>()
            .fetcher(object : Fetcher<Leverages, BarCode> {
                // doOnError sits before the backoff transformer, so each failed attempt is logged
                // before it is retried.
                override fun fetch(key: BarCode): Single<Leverages> =
                    api.leverages(authenticator.authorisation)
                        .doOnError { Timber.w(it) }
                        .compose(ExponentialBackoffTransformer())
                        .map { it.toLeverages() }
            }).open()

    /**
     * Each socket text frame is parsed as JSON. The chain has no share operator, so finInfo,
     * followingEntities and every dashboardAll stream subscribe to the topic separately.
     */
    private val followerUpdatedStats: Flowable<FollowerUpdatedStats> =
        socketClient.topic("/user/topic/followerUpdatedStats")
            .map { moshi.adapter(FollowerUpdatedStats::class.java).fromJson(it) }

    /**
     * One REST fetch is merged with every socket update that carries fin info. replayingShare
     * keeps one upstream and replays the latest value. For example, if REST gives A and the socket
     * later pushes B, a new subscriber gets B at once.
     */
    private val finInfo: Flowable<FinInfo> =
        Flowable.merge(
            api.finInfo(authenticator.authorisation)
                .doOnError { Timber.w(it) }
                .compose(ExponentialBackoffTransformer())
                .toFlowable(),
            followerUpdatedStats
                .filter { it.finInfo != null }
                .map { it.finInfo!! }
        )
            .map { it.toFinInfo() }
            .replayingShare()
            .doOnError { Timber.w(it) }

    /**
     * The refresh signal is a PublishProcessor, so it holds no value; a signal only has effect
     * while the init subscription is live.
     */
    private val refreshFollowingEntities: PublishProcessor<Unit> =
        PublishProcessor.create()

    /**
     * Reloads from the settings endpoint each time the store has been cleared, with the same
     * logging and retry as the leverages fetch.
     */
    private val followingEntitiesStore: Store<FollowingEntities, BarCode> =
        StoreBuilder.barcode<FollowingEntities>()
            .fetcher(object : Fetcher<FollowingEntities, BarCode> {
                override fun fetch(key: BarCode): Single<FollowingEntities> =
                    api.followingSettings(authenticator.authorisation)
                        .doOnError { Timber.w(it) }
                        .compose(ExponentialBackoffTransformer())
                        .map { it.toFollowingEntities() }
            }).open()

    /**
     * startWith(Unit) lets combineLatest emit as soon as the store has entities, without waiting
     * for a socket update. Stats other than fin-data changes only request a refresh. The store's
     * refreshed value then arrives through the first source.
     */
    private val followingEntities: Flowable<FollowingEntities> =
        Flowable.combineLatest(
            followingEntitiesStore.getRefreshing(BarCode.empty()).toFlowable(BackpressureStrategy.LATEST),
            followerUpdatedStats.filter(FollowingEntitiesPredicate)
                .doOnNext { refreshFollowingEntities.onNext(Unit) }
                .map { Unit }
                .startWith(Unit),
            // stats updates only trigger a refresh; the latest stored entities are passed on
            BiFunction<FollowingEntities, Unit, FollowingEntities> { entities, _ -> entities }
        )
            .replayingShare()
            .doOnError { Timber.w(it) }

    /**
     * This block must stay below the processor and store declarations, because Kotlin runs
     * initializers in textual order and those fields would still be null if it were placed
     * earlier. throttleFirst turns a burst into one clear: signals at 0 s and 0.3 s clear once,
     * and a signal at 1.2 s clears again.
     */
    init {
        // clearing the store makes getRefreshing() fetch the entities again
        refreshFollowingEntities
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { followingEntitiesStore.clear() }
            .addTo(compositeDisposable)
    }

    /**
     * Latest pre-follow info per trader. It is written only in doOnSuccess of the fetch methods
     * below and read by preFollowInfoCached.
     */
    internal val preFollowMap = HashMap<TraderId, BehaviorSubject<PreFollowInfo>>()
    /**
     * Combo counterpart of preFollowMap, with the same write and read rules.
     */
    internal val preFollowMapCombo = HashMap<ComboId, BehaviorSubject<PreFollowInfoCombo>>()

    /**
     * Returns the combo's maxAccountEquityBc. Unlike most calls here, it is not retried.
     */
    override fun availableCombo(comboId: ComboId): Single<Double> =
        api.isComboAvailable(authenticator.authorisation, comboId.id)
            .doOnError { Timber.w(it) }
            .map { it.maxAccountEquityBc }
            .doOnError { Timber.w(it) }

    /**
     * Returns the shared field, so all callers share one upstream and its replayed latest value.
     */
    override fun finInfo(): Flowable<FinInfo> = finInfo

    /**
     * After the first success the store serves the value without calling the endpoint again.
     */
    override fun leverages(): Single<Leverages> =
        leveragesResponseStore.get(BarCode.empty())
            .doOnError { Timber.w(it) }

    /**
     * A new chain is built on every call, so replayingShare only shares among subscribers of the
     * same returned Flowable. A socket update is used only when both the providers and combos
     * dashboards are present; includeCombos affects only the REST request.
     */
    override fun dashboardAll(includeCombos: Boolean): Flowable<Pair<List<DashboardTrader>, List<DashboardCombo>>> =
        Flowable.merge(
            api.settings(authenticator.authorisation, includeCombos)
                .doOnError { Timber.w(it) }
                .map { Pair(it.providersPortfolioStats, it.comboPortfolioStats) }
                .compose(ExponentialBackoffTransformer())
                .toFlowable(),
            followerUpdatedStats.filter { it.providersDashboard != null && it.combosDashboard != null }
                .map { Pair(it.providersDashboard!!, it.combosDashboard!!) }
        )
            .map { it.toDashboardSettings() }
            .replayingShare()
            .doOnError { Timber.w(it) }

    /**
     * Emits the stored entities again after each throttled store clear.
     */
    override fun followingEntities(): Flowable<FollowingEntities> = followingEntities

    /**
     * fromAction defers the signal until subscription, so a caller that never subscribes triggers
     * no reload.
     */
    override fun refreshFollowingEntities(): Completable =
        Completable.fromAction { refreshFollowingEntities.onNext(Unit) }

    /**
     * A subject exists only after a successful fetch has pushed a value into it, so firstOrError
     * returns that value without a network call. Otherwise the info is fetched with retry and
     * stored for later calls.
     */
    override fun preFollowInfoCached(traderId: TraderId): Single<PreFollowInfo> =
        preFollowMap[traderId]?.firstOrError() ?:
            api.preFollowInfo(authenticator.authorisation, traderId.id)
                .compose(ExponentialBackoffTransformer())
                .map { it.toPreFollowInfo() }
                .doOnSuccess { preFollowMap.getOrPut(traderId) { BehaviorSubject.create() }.onNext(it) }
                .doOnError { Timber.w(it) }

    /**
     * Always goes to the network and overwrites the cached entry, so later preFollowInfoCached
     * calls see this result.
     */
    override fun preFollowInfo(traderId: TraderId): Single<PreFollowInfo> =
        traderId.let { key ->
            api.preFollowInfo(authenticator.authorisation, key.id)
                .compose(ExponentialBackoffTransformer())
                .map { it.toPreFollowInfo() }
                .doOnSuccess {
                    // getOrPut reuses an existing subject for the trader and creates one only on
                    // the first success.
                    preFollowMap.getOrPut(key) { BehaviorSubject.create() }.onNext(it)
                }
                .doOnError { Timber.w(it) }
        }

    /**
     * Same cache-first lookup as preFollowInfoCached, using preFollowMapCombo.
     */
    override fun preFollowInfoComboCached(comboId: ComboId): Single<PreFollowInfoCombo> =
        preFollowMapCombo[comboId]?.firstOrError() ?:
            api.preFollowInfoCombo(authenticator.authorisation, comboId.id)
                .compose(ExponentialBackoffTransformer())
                .map { it.toPreFollowInfoCombo() }
                .doOnSuccess { preFollowMapCombo.getOrPut(comboId) { BehaviorSubject.create() }.onNext(it) }
                .doOnError { Timber.w(it) }

    /**
     * Always refetches and replaces the cached combo entry.
     */
    override fun preFollowInfoCombo(comboId: ComboId): Single<PreFollowInfoCombo> =
        comboId.let { key ->
            api.preFollowInfoCombo(authenticator.authorisation, key.id)
                .compose(ExponentialBackoffTransformer())
                .map { it.toPreFollowInfoCombo() }
                .doOnSuccess {
                    preFollowMapCombo.getOrPut(key) { BehaviorSubject.create() }.onNext(it)
                }
                .doOnError { Timber.w(it) }
        }

    /**
     * Not retried with backoff, unlike the pre-follow fetches.
     */
    override fun followFinInfo(): Single<FollowFinInfo> =
        api.followFinInfo(authenticator.authorisation)
            .map { it.toFollowFinInfo() }
            .doOnError { Timber.w(it) }

    /**
     * The backtest is folded into the request. andThen runs the refresh only after the follow call
     * completes, so a failed call sends no refresh signal.
     */
    override fun follow(followTrader: FollowTrader, backtest: Backtest?): Completable =
        Single.just(followTrader)
            .map { it.toUpdateTraderRequest(backtest) }
            .flatMapCompletable { api.follow(authenticator.authorisation, it) }
            .andThen(refreshFollowingEntities())
            .doOnError { Timber.w(it) }

    /**
     * Same request shape as follow, but sent to the update endpoint.
     */
    override fun updateTrader(followTrader: FollowTrader, backtest: Backtest?): Completable =
        Single.just(followTrader)
            .map { it.toUpdateTraderRequest(backtest) }
            .flatMapCompletable { api.updateTrader(authenticator.authorisation, it) }
            .andThen(refreshFollowingEntities())
            .doOnError { Timber.w(it) }

    /**
     * Builds the request from an UpdateTrader alone, with no backtest.
     */
    override fun updateTrader(updateTrader: UpdateTrader): Completable =
        Single.just(updateTrader)
            .map { it.toUpdateTraderRequest() }
            .flatMapCompletable { api.updateTrader(authenticator.authorisation, it) }
            .andThen(refreshFollowingEntities())
            .doOnError { Timber.w(it) }

    /**
     * Sends only the raw id, and refreshes after the server accepts the unfollow.
     */
    override fun unfollowTrader(traderId: TraderId): Completable =
        Single.just(traderId)
            .map { it.id }
            .flatMapCompletable { api.unfollowTrader(authenticator.authorisation, it) }
            .andThen(refreshFollowingEntities())
            .doOnError { Timber.w(it) }

    /**
     * Like the trader operations, the combo follow, update and unfollow calls refresh the
     * following entities after a successful call.
     */
    override fun followCombo(comboId: ComboId, followCombo: FollowCombo): Single<Boolean> =
        Single.just(comboId)
            .map { it.id }
            .flatMap {
                // The server's Boolean is passed on unchanged; toSingleDefault re-emits it after
                // the refresh signal completes.
                api.followCombo(
                    authenticator.authorisation, it,
                    followCombo.toUpdateComboRequestBacktest()
                )
            }
            .flatMap { refreshFollowingEntities().toSingleDefault(it) }
            .doOnError { Timber.w(it) }

    /**
     * Same flow as followCombo, sent to the update endpoint with the same request conversion.
     */
    override fun updateCombo(comboId: ComboId, followCombo: FollowCombo): Single<Boolean> =
        Single.just(comboId)
            .map { it.id }
            .flatMap {
                api.updateCombo(
                    authenticator.authorisation,
                    it,
                    followCombo.toUpdateComboRequestBacktest()
                )
            }
            .flatMap { refreshFollowingEntities().toSingleDefault(it) }
            .doOnError { Timber.w(it) }

    /**
     * The unfollow result Boolean is re-emitted after the refresh.
     */
    override fun unfollowCombo(comboId: ComboId): Single<Boolean> =
        Single.just(comboId)
            .map { it.id }
            .flatMap { api.unfollowCombo(authenticator.authorisation, it) }
            .flatMap { refreshFollowingEntities().toSingleDefault(it) }
            .doOnError { Timber.w(it) }

    /**
     * Converts each element of the response list; this read does not refresh anything.
     */
    override fun currencySettings(traderId: TraderId): Single<List<CurrencySettings>> =
        Single.just(traderId)
            .map { it.id }
            .flatMap { api.currencySettings(authenticator.authorisation, it) }
            .map { response -> response.map { it.toCurrencySettings() } }
            .doOnError { Timber.w(it) }

    /**
     * The trader id and settings are paired so one conversion builds the currency preference
     * request.
     */
    override fun updateTrader(
        traderId: TraderId,
        currencySettings: List<CurrencySettings>
    ): Completable =
        Single.just(traderId to currencySettings)
            .map { it.toCurrencyPreferenceRequest() }
            .flatMapCompletable { api.updateCurrencySettings(authenticator.authorisation, it) }
            .andThen(refreshFollowingEntities())
            .doOnError { Timber.w(it) }

    /**
     * The path id is taken from the outer combo parameter rather than the mapped request. The
     * converted update errors are returned after the refresh signal.
     */
    override fun updateCombo(combo: UpdateCombo): Single<ComboUpdateErrors> =
        Single.just(combo)
            .map { it.toUpdateComboRequest() }
            .flatMap { api.updateCombo(authenticator.authorisation, combo.comboId.id, it) }
            .map { it.toComboUpdateErrors() }
            .flatMap { refreshFollowingEntities().toSingleDefault(it) }
            .doOnError { Timber.w(it) }

    /**
     * The arguments are positional, so their order must match BacktestRequest's constructor;
     * reordering its parameters could silently swap same-typed values. The fixed "PROVIDER" marks
     * a trader backtest.
     */
    override fun getTraderBacktest(
        providerId: TraderId,
        capitalProtection: Double?,
        riskAppetite: RiskAppetiteExtended,
        timePeriod: TimePeriod
    ): Single<Backtest> =
        api.getBacktest(
            authenticator.authorisation,
            BacktestRequest(
                timePeriod.value,
                capitalProtection,
                providerId.id,
                null,
                riskAppetite.level,
                "PROVIDER",
                true
            )
        )
            .map { it.toBacktest() }
            .doOnError { Timber.w(it) }

    /**
     * Named arguments leave the other BacktestRequest fields at their defaults. A null
     * riskAppetite sends a null multiplier.
     */
    override fun getComboBacktest(
        comboId: ComboId,
        capitalProtection: Double?,
        riskAppetite: RiskAppetiteExtended?
    ): Single<ComboBacktest> =
        api.getComboBacktest(
            authenticator.authorisation,
            BacktestRequest(
                capitalProtectionAmount = capitalProtection,
                comboId = comboId.id,
                riskMultiplier = riskAppetite?.level,
                providerType = "COMBO"
            )
        )
            .map { it.toComboBacktest() }
            .doOnError { Timber.w(it) }
}
