// Stand-in for the app's backend: command-line start of the replacement server (HTTP + STOMP on --port, TCP quotes on --quote-port).
package stubserver;

import java.io.FileInputStream;
import java.io.InputStream;

public final class Main {

    public static void main(String[] args) throws Exception {
        int port = 8089, quotePort = 8090;
        String seed = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--quote-port": quotePort = Integer.parseInt(args[++i]); break;
                case "--seed": seed = args[++i]; break;
                default: throw new IllegalArgumentException("usage: [--port N] [--quote-port M] [--seed file.json]");
            }
        }
        Server s;
        if (seed == null) s = Server.start(port, quotePort);
        else try (InputStream in = new FileInputStream(seed)) { s = Server.start(port, quotePort, in); }
        System.out.println("stub server: http://127.0.0.1:" + s.httpPort() + "/  quotes tcp 127.0.0.1:" + s.quotePort());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
