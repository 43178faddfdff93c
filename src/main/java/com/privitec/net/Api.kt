/*
 * Declares the typed HTTP endpoints the app calls and turns them into a working client through
 * Retrofit. Each method pairs an HTTP verb with a relative path constant from Urls.kt. It fills
 * path placeholders, query parameters and JSON bodies from its arguments, and passes the caller's
 * Authorization value through unchanged. Methods returning Single decode the response body with
 * Moshi into the named model type, while Completable methods only report success or failure.
 * Nothing is sent until the returned Single or Completable is subscribed, and an instance has to
 * come from create, since the interface alone has no implementation.
 */
package com.privitec.net

import com.privitec.net.model.AvailableCombo
import com.privitec.net.model.BacktestRequest
import com.privitec.net.model.BacktestResponse
import com.privitec.net.model.BrokerAccountSettingsResponse
import com.privitec.net.model.BrokerResponse
import com.privitec.net.model.ChartResponse
import com.privitec.net.model.ComboBacktestResponse
import com.privitec.net.model.CountryResponse
import com.privitec.net.model.CurrencySettingsRequest
import com.privitec.net.model.CurrencySettingsResponse
import com.privitec.net.model.DashboardSettingsResponse
import com.privitec.net.model.WeldazaTransactionIdRequest
import com.privitec.net.model.WeldazaTransactionIdResponse
import com.privitec.net.model.FeedGroupDetailsResponse
import com.privitec.net.model.FinInfoResponse
import com.privitec.net.model.FollowComboRequest
import com.privitec.net.model.FollowFinInfoResponse
import com.privitec.net.model.FollowingResponse
import com.privitec.net.model.LeveragesResponse
import com.privitec.net.model.MediumDisableRequest
import com.privitec.net.model.MediumEnableRequest
import com.privitec.net.model.MediumRegisterRequest
import com.privitec.net.model.MediumRegisteredResponse
import com.privitec.net.model.MediumUnregisterRequest
import com.privitec.net.model.MediumUpdateRequest
import com.privitec.net.model.NotificationPreferencesResponse
import com.privitec.net.model.ParamsFromMobileRequest
import com.privitec.net.model.PreFollowInfoComboResponse
import com.privitec.net.model.PreFollowInfoResponse
import com.privitec.net.model.RateLatestResponse
import com.privitec.net.model.RegisterDemoFollowerRequest
import com.privitec.net.model.RegisterLiveFollowerRequest
import com.privitec.net.model.RegisterZuluAccountRequest
import com.privitec.net.model.RegisterZuluAccountResponse
import com.privitec.net.model.SignatureRequest
import com.privitec.net.model.SignatureResponse
import com.privitec.net.model.ThiStatsResponse
import com.privitec.net.model.TopCombosSectionResponse
import com.privitec.net.model.TopTradersSectionResponse
import com.privitec.net.model.TradeResponse
import com.privitec.net.model.TraderCombosFollowRequest
import com.privitec.net.model.TraderCombosFollowResponse
import com.privitec.net.model.TraderCombosResponse
import com.privitec.net.model.UpdateBrokerAccountSettingsRequest
import com.privitec.net.model.UpdateBrokerAccountSettingsResponse
import com.privitec.net.model.UpdateComboRequest
import com.privitec.net.model.UpdateComboResponse
import com.privitec.net.model.UpdateNotificationPreferencesRequest
import com.privitec.net.model.UpdateTraderRequest
import com.privitec.net.model.UserResponse
import com.privitec.net.util.Moshi

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every auth parameter is nullable, and Retrofit leaves the Authorization header out entirely when
 * the value is null, so a null token still sends the request without credentials. A non-2xx
 * response arrives as an error in the returned Single or Completable rather than as a value.
 */
interface Api {

    @GET(USER)
    fun user(@Header("Authorization") auth: String?): Single<UserResponse>

    @GET(BROKER_ACCOUNTS_SETTINGS)
    fun brokerAccountsSettings(@Header("Authorization") auth: String?): Single<BrokerAccountSettingsResponse>

    /**
     * Takes no auth argument, so this request never carries an Authorization header and can be
     * made without a token.
     */
    @POST(APPLICATIONINSTALLED)
    fun applicationInstalled(
        @Body paramsFromMobile: ParamsFromMobileRequest
    ): Single<String>

    /**
     * brokerId replaces {brokerId} in BROKER, so an id of 42 requests flavors/api/brokers/42
     * relative to the base URL.
     */
    @GET(BROKER)
    fun broker(
        @Header("Authorization") auth: String?,
        @Path("brokerId") brokerId: Int
    ): Single<BrokerResponse>

    @GET(FIN_INFO)
    fun finInfo(
        @Header("Authorization") auth: String?
    ): Single<FinInfoResponse>

    @GET(RATES_LATEST)
    fun ratesLatest(
        @Header("Authorization") auth: String?
    ): Single<List<RateLatestResponse>>

    @GET(PRE_FOLLOW_INFO)
    fun preFollowInfo(
        @Header("Authorization") auth: String?,
        @Path("traderId") traderId: Int
    ): Single<PreFollowInfoResponse>

    @GET(PRE_FOLLOW_INFO_COMBO)
    fun preFollowInfoCombo(
        @Header("Authorization") auth: String?,
        @Path("comboId") comboId: Int
    ): Single<PreFollowInfoComboResponse>

    @GET(FOLLOW_FININFO)
    fun followFinInfo(
        @Header("Authorization") auth: String?
    ): Single<FollowFinInfoResponse>

    @GET(USER_OPEN_TRADES)
    fun userOpenTrades(
        @Header("Authorization") auth: String?
    ): Single<List<TradeResponse>>

    @GET(USER_ORDERS)
    fun userOrderTrades(
        @Header("Authorization") auth: String?
    ): Single<List<TradeResponse>>

    @GET(TRADER_OPEN_TRADES)
    fun traderOpenTrades(
        @Header("Authorization") auth: String?,
        @Path("traderId") traderId: Int
    ): Single<List<TradeResponse>>

    @GET(TRADER_ORDERS)
    fun traderOrderTrades(
        @Header("Authorization") auth: String?,
        @Path("traderId") traderId: Int
    ): Single<List<TradeResponse>>

    @GET(LEVERAGES)
    fun leverages(
        @Header("Authorization") auth: String?
    ): Single<LeveragesResponse>

    /**
     * includeCombos is a non-null Boolean, so the query always appears, as includeCombos=true or
     * includeCombos=false.
     */
    @GET(SETTINGS)
    fun settings(
        @Header("Authorization") auth: String?,
        @Query("includeCombos") includeCombos: Boolean
    ): Single<DashboardSettingsResponse>

    @GET(CURRENCY_SETTINGS)
    fun currencySettings(
        @Header("Authorization") auth: String?,
        @Path("traderId") traderId: Int
    ): Single<List<CurrencySettingsResponse>>

    /**
     * The whole list is sent as one JSON array body, and an empty list still sends a PUT whose
     * body is [].
     */
    @PUT(UPDATE_CURRENCY_SETTINGS)
    fun updateCurrencySettings(
        @Header("Authorization") auth: String?,
        @Body currencySettings: List<CurrencySettingsRequest>
    ): Completable

    @GET(CHARTS)
    fun getThiChart(
        @Header("Authorization") auth: String?,
        @Path("providerId") comboId: Int,
        @Query("type") type: String,
        @Query("timespan") timespan: String,
        @Query("timeframe") timeframe: Int,
        @Query("flavor") flavor: String
    ): Single<ChartResponse>

    @GET(FOLLOWING_SETTINGS)
    fun followingSettings(
        @Header("Authorization") auth: String?
    ): Single<FollowingResponse>

    /**
     * As in getThiChart, comboId is bound to {providerId}, and accessingFlavorId and flavor are
     * both required query parameters.
     */
    @GET(THI)
    fun getThiStats(
        @Header("Authorization") auth: String?,
        @Path("providerId") comboId: Int,
        @Query("accessingFlavorId") accessingFlavorId: Int,
        @Query("flavor") flavor: String
    ): Single<ThiStatsResponse>

    /**
     * getBacktest and getComboBacktest post the same BacktestRequest to the same BACKTEST path and
     * differ only in the type Moshi decodes the reply into, so the caller picks the method whose
     * response shape it expects.
     */
    @POST(BACKTEST)
    fun getBacktest(
        @Header("Authorization") auth: String?,
        @Body backTestRequest: BacktestRequest
    ): Single<BacktestResponse>

    @POST(BACKTEST)
    fun getComboBacktest(
        @Header("Authorization") auth: String?,
        @Body backTestRequest: BacktestRequest
    ): Single<ComboBacktestResponse>

    @POST(SEND_VERIFICATION_MAIL)
    fun sendVerificationMail(
        @Header("Authorization") auth: String?
    ): Completable

    @PUT(ACTIVATE)
    fun activate(
        @Header("Authorization") auth: String?
    ): Completable

    @POST(WELDAZA_SIGNATURE)
    fun getSignature(
        @Header("Authorization") auth: String?,
        @Body signatureRequest: SignatureRequest
    ): Single<SignatureResponse>

    @POST(FUND_TRANSACTION_ID)
    fun getTransactionId(
        @Header("Authorization") auth: String?,
        @Body transactionRequest: WeldazaTransactionIdRequest
    ): Single<WeldazaTransactionIdResponse>

    @GET(COUNTRIES)
    fun countries(): Single<List<CountryResponse>>

    /**
     * The two registerZuluAccount overloads differ in path as well as header: this one targets
     * REGISTER_ZULU_ACCOUNT with no Authorization header, the other REGISTER_ZULU_ACCOUNT_AUTH
     * with one.
     */
    @POST(REGISTER_ZULU_ACCOUNT)
    fun registerZuluAccount(
        @Body registerZuluAccountRequest: RegisterZuluAccountRequest
    ): Single<RegisterZuluAccountResponse>

    @POST(REGISTER_ZULU_ACCOUNT_AUTH)
    fun registerZuluAccount(
        @Header("Authorization") auth: String?,
        @Body registerZuluAccountRequest: RegisterZuluAccountRequest
    ): Single<RegisterZuluAccountResponse>

    @POST(REGISTER_DEMO_FOLLOWER)
    fun registerDemoFollower(
        @Header("Authorization") auth: String?,
        @Body registerDemoFollowerRequest: RegisterDemoFollowerRequest
    ): Completable

    @POST(REGISTER_LIVE_FOLLOWER)
    fun registerLiveFollower(
        @Header("Authorization") auth: String?,
        @Body registerLiveFollowerRequest: RegisterLiveFollowerRequest
    ): Completable

    @GET(NOTIFICATIONS_PREFERENCES)
    fun notificationsPreferences(
        @Header("Authorization") auth: String?
    ): Single<List<NotificationPreferencesResponse>>

    @GET(MEDIUM_GET_REGISTERED)
    fun getRegisteredMediums(
        @Header("Authorization") auth: String?
    ): Single<List<MediumRegisteredResponse>>

    @POST(MEDIUM_REGISTER)
    fun registerMedium(
        @Header("Authorization") auth: String?,
        @Body mediumRegisterRequest: MediumRegisterRequest
    ): Completable

    /**
     * Uses the same path string as the GET in notificationsPreferences, so only the PUT verb and
     * the JSON array body make this an update.
     */
    @PUT(NOTIFICATIONS_PREFERENCES_UPDATE)
    fun updateNotificationsPreferences(
        @Header("Authorization") auth: String?,
        @Body updateNotificationPreferences: List<UpdateNotificationPreferencesRequest>
    ): Completable

    @PUT(MEDIUM_UPDATE)
    fun updateMedium(
        @Header("Authorization") auth: String?,
        @Body mediumUpdateRequest: MediumUpdateRequest
    ): Completable

    /**
     * follow is overloaded. This version posts an UpdateTraderRequest to FOLLOW and returns only
     * completion, while the TraderCombosFollowRequest version posts to COMBOS_FOLLOW and decodes a
     * TraderCombosFollowResponse. Kotlin chooses between them by the type of the body argument.
     */
    @POST(FOLLOW)
    fun follow(
        @Header("Authorization") auth: String?,
        @Body updateTraderRequest: UpdateTraderRequest
    ): Completable

    @PUT(MEDIUM_ENABLE)
    fun enableMedium(
        @Header("Authorization") auth: String?,
        @Body enableMedium: MediumEnableRequest
    ): Completable

    @GET(TOP_COMBOS)
    fun topCombos(
        @Header("Authorization") auth: String?,
        @Query("flavorId") flavorId: Int
    ): Single<List<TopCombosSectionResponse>>

    /**
     * equity and includeUnavailable are nullable, and a null value drops that query parameter
     * instead of sending it empty, while mode is always present. For example, mode "x", equity
     * null and includeUnavailable true give ?mode=x&includeUnavailable=true.
     */
    @GET(COMBOS)
    fun combos(
        @Header("Authorization") auth: String?,
        @Query("mode") mode: String,
        @Query("equity") equity: Double?,
        @Query("includeUnavailable") includeUnavailable: Boolean?
    ): Single<TraderCombosResponse>

    @POST(COMBOS_FOLLOW)
    fun follow(
        @Header("Authorization") auth: String?,
        @Body traderCombosFollowRequest: TraderCombosFollowRequest
    ): Single<TraderCombosFollowResponse>

    /**
     * updateCombo is overloaded as well. This PUT goes to COMBO_UPDATE with an UpdateComboRequest
     * and decodes an UpdateComboResponse, whereas the FollowComboRequest overload PUTs to
     * FOLLOW_COMBO and decodes a Boolean.
     */
    @PUT(COMBO_UPDATE)
    fun updateCombo(
        @Header("Authorization") auth: String?,
        @Path("comboId") comboId: Int,
        @Body updateComboRequest: UpdateComboRequest
    ): Single<UpdateComboResponse>

    @GET(IS_COMBO_AVAILABLE)
    fun isComboAvailable(
        @Header("Authorization") auth: String?,
        @Path("comboId") comboId: Int
    ): Single<AvailableCombo>

    @GET(TOP_TRADERS)
    fun topTraders(
        @Header("Authorization") auth: String?,
        @Query("flavorId") flavorId: Int
    ): Single<List<TopTradersSectionResponse>>

    @GET(FEED_GROUP_DETAILS)
    fun feedGroupDetails(
        @Header("Authorization") auth: String?,
        @Query("feedGroupId") feedGroupId: Int
    ): Single<FeedGroupDetailsResponse>

    @DELETE(UNFOLLOW_TRADER)
    fun unfollowTrader(
        @Header("Authorization") auth: String?,
        @Path("traderId") traderId: Int
    ): Completable

    /**
     * Takes the same UpdateTraderRequest type as the Completable follow overload but posts it to
     * UPDATE instead of FOLLOW.
     */
    @POST(UPDATE)
    fun updateTrader(
        @Header("Authorization") auth: String?,
        @Body updateTraderRequest: UpdateTraderRequest
    ): Completable

    /**
     * followCombo and the FollowComboRequest overload of updateCombo share FOLLOW_COMBO and the
     * same arguments, so on the wire the only difference is the verb: POST here, PUT there.
     */
    @POST(FOLLOW_COMBO)
    fun followCombo(
        @Header("Authorization") auth: String?,
        @Path("comboId") comboId: Int,
        @Body followComboRequest: FollowComboRequest
    ): Single<Boolean>

    @PUT(FOLLOW_COMBO)
    fun updateCombo(
        @Header("Authorization") auth: String?,
        @Path("comboId") comboId: Int,
        @Body followComboRequest: FollowComboRequest
    ): Single<Boolean>

    /**
     * The Boolean is decoded from the body by Moshi, so the server has to answer with a JSON true
     * or false for the Single to succeed.
     */
    @DELETE(UNFOLLOW_COMBO)
    fun unfollowCombo(
        @Header("Authorization") auth: String?,
        @Path("comboId") comboId: Int
    ): Single<Boolean>

    /**
     * Posts to the same BROKER_ACCOUNTS_SETTINGS path that brokerAccountsSettings reads with GET.
     */
    @POST(BROKER_ACCOUNTS_SETTINGS)
    fun updateBrokerAccountsSettings(
        @Header("Authorization") auth: String?,
        @Body updateTraderRequest: UpdateBrokerAccountSettingsRequest
    ): Single<UpdateBrokerAccountSettingsResponse>

    /**
     * Unregistering and disabling a medium are both PUTs that carry a JSON body, not DELETE
     * requests.
     */
    @PUT(MEDIUM_UNREGISTER)
    fun unregisterMedium(
        @Header("Authorization") auth: String?,
        @Body mediumUnregisterRequest: MediumUnregisterRequest
    ): Completable

    @PUT(MEDIUM_DISABLE)
    fun disableMedium(
        @Header("Authorization") auth: String?,
        @Body disableMedium: MediumDisableRequest
    ): Completable

    companion object {

        /**
         * okHttpClient is applied only when it is non-null; otherwise Retrofit builds its own
         * default OkHttpClient. baseUrl must end with a slash or the builder throws, and the
         * relative paths are appended after its last segment. The RxJava2 call adapter is what
         * allows Single and Completable return types, and its create() form runs each call
         * synchronously on the subscribing thread, so callers must choose a background scheduler
         * themselves.
         */
        fun create(baseUrl: String, okHttpClient: OkHttpClient? = null): Api =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .apply {
                    okHttpClient?.let { client(it) }
                }
                .addConverterFactory(MoshiConverterFactory.create(Moshi.newInstance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api::class.java)

    }

}
