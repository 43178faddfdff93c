/*
 * Fetches live quotes and historical candles from a quote server over plain TCP sockets and turns
 * them into chart models. Each quote call sends a WQUOTES text command, parses one reply line per
 * pair and widens the bid/ask by the flavor markup. The result is cached as one shared, polled
 * Observable per symbols string. Each candle call runs an AsyncTask on the shared Executor that
 * sends a WHISTORYNEW command, reads a little-endian binary reply whose length comes from its
 * first int, decodes it and hands the model to a weakly held listener.
 */
package com.privitec.controller;

import android.os.AsyncTask;

import com.jakewharton.rx.ReplayingShareKt;
import com.privitec.app.AppConfig;
import com.privitec.app.net.MT4;
import com.privitec.kokufanayo.utils.DoubleKt;
import com.privitec.util.rx.RxExtensionsKt;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

import timber.log.Timber;

import zulu.trade.charts.models.ChartCandlestickModel;
import zulu.trade.charts.models.ChartRateModel;

public class RatesController extends CommonController
{
    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls build one
     * controller.
     */
    private static RatesController instance = null;

    /**
     * Keyed by the exact symbols string, so the same pairs listed in a different order get a
     * separate socket stream.
     */
    private HashMap<String, Observable<HashMap<String, ChartRateModel>>> ratesMap = new HashMap<>();

    public static synchronized RatesController getInstance()
    {
        if (instance == null) instance = new RatesController();
        return instance;
    }

    /**
     * Returns the cached stream when one exists, otherwise builds, caches and returns a new one.
     */
    public Observable<HashMap<String, ChartRateModel>> ratesObservable(String symbols)
    {
        Observable<HashMap<String, ChartRateModel>> ratesObservable = ratesMap.get(symbols);
        if (ratesObservable != null) return ratesObservable;

        // The callable opens a fresh socket each time it runs. replayingShare shares one upstream
        // among subscribers and replays the last map to late ones, and poll re-runs the callable
        // with an interval of 3.
        ratesObservable = Observable.fromCallable(() -> {
            HashMap<String, ChartRateModel> ratesList = new HashMap<>();
            InetSocketAddress sockaddr;
            InputStream is;
            OutputStream os;
            BufferedReader reader;

            String line;
            Socket socket = null;

            try
            {
                sockaddr = new InetSocketAddress(MT4.IP, MT4.PORT);
                socket = new Socket();
                socket.connect(sockaddr);
                if(socket.isConnected())
                {
                    is = socket.getInputStream();
                    os = socket.getOutputStream();

                    // Request quotes for the given pairs
                    os.write(("WQUOTES-" + symbols + ",\nQUIT\n").getBytes());

                    // Read one quote line per pair
                    reader = new BufferedReader(new InputStreamReader(is));

                    // Reading stops at end of stream or at the first line not starting with "u" or
                    // "d". Parts are trend, symbol, bid and ask, split on single spaces.
                    while ((line = reader.readLine()) != null && (line.startsWith("u") || line.startsWith("d")))
                    {
                        ChartRateModel chartRateModel = new ChartRateModel();

                        String[] parts = line.split(" ");
                        chartRateModel.trend = parts[0];
                        chartRateModel.symbol = parts[1];

                        // The pip multiplier converts the markup from pips into price units for
                        // this pair.
                        int pipMultiplier = UserController.getInstance().getCurrencyPair(UserController.getInstance().getCurrencyPairId(parts[1])).pipMultiplier;

                        double rateBid = Double.parseDouble(parts[2]);
                        // Half the markup moves bid down and half moves ask up. For example, with
                        // markup 2 and multiplier 10000, bid 1.10000 becomes 1.09990, so the
                        // spread widens by 0.0002.
                        rateBid -= AppConfig.INSTANCE.getFlavorMarkup() / 2.0 / pipMultiplier;
                        rateBid = DoubleKt.fixPrecision(rateBid);
                        chartRateModel.bid = String.valueOf(rateBid);

                        double rateAsk = Double.parseDouble(parts[3]);
                        rateAsk += AppConfig.INSTANCE.getFlavorMarkup() / 2.0 / pipMultiplier;
                        rateAsk = DoubleKt.fixPrecision(rateAsk);
                        chartRateModel.ask = String.valueOf(rateAsk);

                        // A repeated symbol overwrites the earlier entry.
                        ratesList.put(chartRateModel.symbol, chartRateModel);
                    }
                }
            }
            catch (Exception | OutOfMemoryError e)
            {
                e.printStackTrace();
                // Any parse, socket or memory failure discards the whole batch. RxJava's
                // fromCallable turns a null result into an error signal instead of a value.
                return null;
            }
            finally
            {
                try
                {
                    socket.shutdownInput();
                    socket.shutdownOutput();
                    socket.close();
                }
                catch (Exception ce)
                {
                    ce.printStackTrace();
                }
            }

            // If the socket is not connected, the map is returned empty.
            return ratesList;
        }).compose(ReplayingShareKt::replayingShare)
                .compose(upstream -> RxExtensionsKt.poll(upstream, 3L));

        ratesMap.put(symbols, ratesObservable);
        return ratesObservable;
    }

    /**
     * period, from and to are sent as decimal strings; the server reply determines what they mean.
     */
    public void loadCandlesticks(final String symbol, final int period, final long from, final long to, WeakReference<CandlesListener> mListenerWeakReference)
    {
        try
        {
            // Each call replaces the field with a new task, and the earlier task keeps running.
            asyncCandles = new AsyncCandles(mListenerWeakReference);
            asyncCandles.executeOnExecutor(Executor, symbol, String.valueOf(period), String.valueOf(from), String.valueOf(to));
        }
        catch (RejectedExecutionException e)
        {
            e.printStackTrace();
            // When the executor refuses the task, the listener gets null at once on the calling
            // thread, the same value a failed download delivers.
            if(mListenerWeakReference != null)
            {
                CandlesListener listener = mListenerWeakReference.get();
                if (listener != null) listener.OnCandlesReceived(null);
            }
        }
    }

    private AsyncCandles asyncCandles;

    public interface CandlesListener
    {
        void OnCandlesReceived(ChartCandlestickModel candles);
    }

    /**
     * Non-static inner class, so each task holds a reference to the controller.
     */
    class AsyncCandles extends AsyncTask<String, Void, ChartCandlestickModel>
    {
        Socket socket;
        WeakReference<CandlesListener> mListenerWeakReference;

        AsyncCandles(WeakReference<CandlesListener> mListenerWeakReference)
        {
            this.mListenerWeakReference = mListenerWeakReference;
        }

        @Override
        protected ChartCandlestickModel doInBackground(String... parameters)
        {
            InetSocketAddress sockaddr;

            try
            {
                sockaddr = new InetSocketAddress(MT4.IP, MT4.PORT);
                socket = new Socket();
                socket.connect(sockaddr);

                if(!socket.isConnected()) return null;

                InputStream is = socket.getInputStream();
                OutputStream os = socket.getOutputStream();

                Timber.d("WHISTORYNEW-symbol=" + parameters[0] + "|period=" + parameters[1] + "|from=" + parameters[2]
                        + "|to=" + parameters[3]);

                os.write((
                        "WHISTORYNEW-symbol=" + parameters[0] + "|period=" + parameters[1] + "|from=" + parameters[2]
                                + "|to=" + parameters[3] + "\n"
                ).getBytes());

                // The reply is read byte by byte until its declared length is reached. A stream
                // that ends early throws EOFException.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int v = 0;
                while (true)
                {
                    int b = is.read();
                    if (b == -1) throw new EOFException();
                    outputStream.write(b);
                    if(outputStream.size() == 4)
                    {
                        // The first 4 bytes hold the candle count: 12-byte header plus 28 bytes per candle
                        int size = ByteBuffer.wrap(outputStream.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        // The upper bound keeps 12 + 28 * size from overflowing int.
                        if (size < 0 || size > (Integer.MAX_VALUE - 12) / 28)
                        {
                            throw new IOException("Invalid candle count: " + size);
                        }
                        // Example: a count of 3 gives 12 + 84 = 96 bytes. A count of 0 stops after
                        // the 12-byte header. The check below cannot pass before this point,
                        // because v stays 0 and size is at least 1.
                        v = 12 + 28 * size;
                    }
                    if(outputStream.size() == v)
                    {
                        break;
                    }
                }
                // Header: count, price digits and one more int. Each 28-byte record holds time,
                // open, three deltas and a double volume.
                ByteBuffer is2 = ByteBuffer.wrap(outputStream.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                int count = is2.getInt();
                ChartCandlestickModel candlesticks = new ChartCandlestickModel();
                candlesticks.digits = is2.getInt();
                // Prices arrive as integers scaled by 10^digits. For example, digits 5 gives
                // 100000.
                int pow = (int) Math.pow(10, candlesticks.digits);
                // Skip the remaining header field
                is2.getInt();

                for(int i=0;i<count;i++)
                {
                    // Seconds are converted to milliseconds.
                    long time = is2.getInt() * 1000L;

                    double open = is2.getInt();

                    // High, low and close are stored as offsets from open. For example, open
                    // 110000 plus delta 25 gives a high of 110025, or 1.10025 at 5 digits.
                    double high = (open + is2.getInt());
                    double low = (open + is2.getInt());
                    double close = (open + is2.getInt());
                    open /= pow;
                    open = DoubleKt.fixPrecision(open);

                    high /= pow;
                    high = DoubleKt.fixPrecision(high);

                    close /= pow;
                    close = DoubleKt.fixPrecision(close);

                    low /= pow;
                    low = DoubleKt.fixPrecision(low);

                    candlesticks.addPoint(time, open, high, low, close);

                    double volume = is2.getDouble();
                    candlesticks.addVolume(time, volume);
                }
                return candlesticks;
            }
            catch (Exception | OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    socket.shutdownInput();
                    socket.shutdownOutput();
                    socket.close();
                }
                catch (Exception ce)
                {
                    ce.printStackTrace();
                }
            }

            // Reached only after an exception, so the listener receives null.
            return null;
        }

        @Override
        protected void onPostExecute(ChartCandlestickModel result)
        {
            // AsyncTask runs this on the main thread. A listener that has been garbage-collected
            // is skipped.
            if(mListenerWeakReference != null)
            {
                CandlesListener listener = mListenerWeakReference.get();
                if (listener != null) listener.OnCandlesReceived(result);
            }
        }
    }
}
