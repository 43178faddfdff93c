/*
 * Keeps one shared rate stream per feed group, built on first request from a socket topic whose
 * JSON payloads are parsed and converted to rate models. Each stream replays its latest map to new
 * subscribers, and because the method is synchronized, concurrent calls for one group get the same
 * cached stream.
 */
package com.privitec.data.rates

import com.jakewharton.rx.replayingShare
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.privitec.model.Rate
import com.privitec.net.model.RateResponse
import com.privitec.socketclient.SocketClient
import io.reactivex.Flowable
import timber.log.Timber
import java.util.HashMap

/**
 * API-level repository for rates.
 *
 * Rates are received through the socket client and the stream is shared per feed group.
 */
internal class RatesApiRepository(
    private val socketClient: SocketClient,
    private val moshi: Moshi
) : RatesRepository {

    /**
     * Keyed by the group id as a decimal string; nothing removes entries, so streams stay cached
     * for this repository's lifetime.
     */
    private val ratesMap: HashMap<String, Flowable<Map<String, Rate>>> = HashMap()

    /**
     * Gets the latest rates for the specific feed group.
     */
    @Synchronized
    override fun rates(feedGroupId: Int): Flowable<Map<String, Rate>> {
        val feedGroupIdString = feedGroupId.toString()
        var observable = ratesMap[feedGroupIdString]
        if (observable == null) {
            // Fills the placeholder in the topic path, so group 7 subscribes to
            // "/topic/feed/group/7".
            observable = socketClient.topic("/topic/feed/group/{feedGroupId}"
                .replace(Regex("\\{feedGroupId\\}"), feedGroupIdString))
                .map {
                    val adapter = moshi.adapter<Map<String, RateResponse>>(
                        Types.newParameterizedType(
                            Map::class.java,
                            String::class.java,
                            RateResponse::class.java
                        )
                    )
                    adapter.fromJson(it) as Map<String, RateResponse>
                }
                .map { it.toRatesMap() }
                .replayingShare()
                .doOnError { Timber.w(it) }
            ratesMap[feedGroupIdString] = observable
        }
        return observable!!
    }
}
