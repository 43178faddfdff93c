// Stand-in for the app's backend: the one moving price source (rates topic, REST rates, TCP quotes, candles, P&L)
// and the raw TCP quote service that RatesController talks to (WQUOTES / WHISTORYNEW).
package stubserver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Prices {

    private Prices() {}

    /**
     * Shift of the price source's clock, set at the store's start so that the start always meets the same prices: the
     * histories generated back from the start, and the rankings read from them, are then the same whatever the start time.
     */
    static volatile long shift;

    /** Mid price of a pair at a moment: a sum of slow and fast waves plus smooth noise, so history and now agree. */
    static double mid(Store.Pair p, long millis) {
        double s = (millis + shift) / 1000.0, ph = p.id * 1.7;
        double f = 0.006 * Math.sin(2 * Math.PI * s / (86400.0 * 23) + ph)
                + 0.004 * Math.sin(2 * Math.PI * s / (86400.0 * 5) + ph * 2.3)
                + 0.002 * Math.sin(2 * Math.PI * s / 86400.0 + ph * 0.7)
                + 0.0007 * Math.sin(2 * Math.PI * s / 3600.0 + ph * 3.1)
                + 0.0003 * Math.sin(2 * Math.PI * s / 300.0 + ph)
                + 0.00012 * noise(p.id, s / 4.0);
        return p.price * (1 + f * p.volatility);
    }

    private static double noise(int seed, double x) {
        long i = (long) Math.floor(x);
        double t = x - i, a = hash(seed, i), b = hash(seed, i + 1);
        t = t * t * (3 - 2 * t);
        return a + (b - a) * t;
    }

    private static double hash(int seed, long i) {
        long h = i * 0x9E3779B97F4A7C15L + seed * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 29; h *= 0xBF58476D1CE4E5B9L; h ^= h >>> 32;
        return ((h >>> 11) / (double) (1L << 53)) * 2 - 1;
    }

    static double round(Store.Pair p, double v) {
        double f = Math.pow(10, p.digits());
        return Math.round(v * f) / f;
    }

    static double bid(Store.Pair p, long t) { return round(p, mid(p, t) - p.spreadPips / p.pipMultiplier / 2); }

    static double ask(Store.Pair p, long t) { return round(p, mid(p, t) + p.spreadPips / p.pipMultiplier / 2); }

    static double bid(Store.Pair p) { return bid(p, System.currentTimeMillis()); }

    static double ask(Store.Pair p) { return ask(p, System.currentTimeMillis()); }

    /** Raw TCP quote server of RatesController: one request per connection. */
    static final class QuoteService implements Runnable {
        private final Store store;
        private final ServerSocket server;
        private final Map<String, Double> lastBid = new HashMap<>();

        QuoteService(Store store, int port) throws java.io.IOException {
            this.store = store;
            this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            Thread t = new Thread(this, "stub-quotes");
            t.setDaemon(true);
            t.start();
        }

        int port() { return server.getLocalPort(); }

        void close() { try { server.close(); } catch (Exception ignored) {} }

        @Override public void run() {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "stub-quote-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    if (server.isClosed()) return;
                }
            }
        }

        private void serve(Socket s) {
            try (s) {
                s.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                OutputStream out = s.getOutputStream();
                String line = in.readLine();
                if (line == null) return;
                if (line.startsWith("WQUOTES-")) {
                    StringBuilder sb = new StringBuilder();
                    long now = System.currentTimeMillis();
                    for (String sym : line.substring(8).split(",")) {
                        Store.Pair p = store.pairByName(sym.trim());
                        if (p == null) continue;
                        double b = bid(p, now), a = ask(p, now);
                        Double prev;
                        synchronized (lastBid) { prev = lastBid.put(sym.trim(), b); }
                        sb.append(prev != null && b < prev ? "d " : "u ").append(sym.trim()).append(' ')
                                .append(fmt(p, b)).append(' ').append(fmt(p, a)).append('\n');
                    }
                    out.write(sb.toString().getBytes(StandardCharsets.US_ASCII));
                    try { in.readLine(); } catch (Exception ignored) {}
                } else if (line.startsWith("WHISTORYNEW-")) {
                    Map<String, String> q = new HashMap<>();
                    for (String kv : line.substring(12).split("\\|")) {
                        int i = kv.indexOf('=');
                        if (i > 0) q.put(kv.substring(0, i), kv.substring(i + 1));
                    }
                    out.write(candles(store.pairByName(q.getOrDefault("symbol", "")), Integer.parseInt(q.getOrDefault("period", "60")),
                            Long.parseLong(q.getOrDefault("from", "0")), Long.parseLong(q.getOrDefault("to", "0"))));
                }
                out.flush();
                s.shutdownOutput();
            } catch (Exception ignored) {
            }
        }

        private static String fmt(Store.Pair p, double v) {
            return String.format(java.util.Locale.ROOT, "%." + p.digits() + "f", v);
        }
    }

    /** Binary little-endian candles: count, digits, reserved, then per candle time, open, high/low/close offsets, volume. */
    static byte[] candles(Store.Pair p, int periodMinutes, long from, long to) {
        long step = Math.max(1, periodMinutes) * 60L;
        long now = System.currentTimeMillis() / 1000;
        if (to <= 0 || to > now) to = now;
        if (from <= 0 || from >= to) from = to - step * 100;
        from = from / step * step;
        int count = p == null ? 0 : (int) Math.min(2000, (to - from) / step + 1);
        if (count > 0 && from + (count - 1) * step > to) count--;
        int digits = p == null ? 5 : p.digits();
        double pow = Math.pow(10, digits);
        ByteBuffer b = ByteBuffer.allocate(12 + 28 * Math.max(0, count)).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(Math.max(0, count)).putInt(digits).putInt(0);
        for (int i = 0; i < count; i++) {
            long t0 = from + i * step;
            double o = 0, h = -1e18, l = 1e18, c = 0;
            for (int k = 0; k <= 12; k++) {
                double v = bid(p, (t0 + step * k / 12) * 1000);
                if (k == 0) o = v;
                c = v;
                h = Math.max(h, v);
                l = Math.min(l, v);
            }
            int oi = (int) Math.round(o * pow);
            b.putInt((int) t0).putInt(oi).putInt((int) Math.round(h * pow) - oi).putInt((int) Math.round(l * pow) - oi)
                    .putInt((int) Math.round(c * pow) - oi).putDouble(100 + Math.abs(hash(p.id, t0)) * 900);
        }
        return b.array();
    }
}
