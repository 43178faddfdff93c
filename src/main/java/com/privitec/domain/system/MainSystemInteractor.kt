/*
 * Exposes internet reachability as a Boolean stream and toasts each change after the first. One
 * shared, debounced upstream feeds every caller; each call adds its own counter so the initial
 * state stays silent, and toasts are posted to the main thread.
 */
package com.privitec.domain.system

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.Observable
import timber.log.Timber
import java.util.concurrent.TimeUnit

class MainSystemInteractor(private val context: Context) : SystemInteractor {

    /**
     * Emits only after a state holds for 5 seconds, drops repeats, and replays the latest state to
     * late subscribers over one upstream connection.
     */
    private val internetConnectivity: Observable<Boolean> =
        ReactiveNetwork
            .observeInternetConnectivity()
            .throttleWithTimeout(5L, TimeUnit.SECONDS)
            .distinctUntilChanged()
            .doOnNext { Timber.d("InternetConnectivity: $it") }
            .share()
            .replay(1)
            .autoConnect()

    /**
     * Subscribers first receive the seed's true; if the real states are true then false, their
     * counters are 1 and 2, so only the disconnected message shows.
     */
    override fun internetConnectivity(
        connectedMessage: () -> String?,
        disconnectedMessage: () -> String?
    ): Observable<Boolean> =
        internetConnectivity
            .scan(Pair(0, true)) { oldValue, newItem -> oldValue.copy(oldValue.first + 1, newItem) }
            .doOnNext { (counter, connectivity) ->
                // the seed and the first real state are not announced
                if (counter > 1) {
                    if (connectivity) {
                        connectedMessage()?.let { toast(it) }
                    } else {
                        disconnectedMessage()?.let { toast(it) }
                    }
                }
            }
            .map { (_, isConnected) -> isConnected }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posting to the main looper lets any emitting thread show a toast.
     */
    private val toast: (String) -> Unit = { message: String ->
        mainHandler.post {
            Toast.makeText(context, message, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
