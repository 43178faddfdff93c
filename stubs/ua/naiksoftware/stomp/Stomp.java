// Stand-in for ua.naiksoftware.stomp.Stomp (StompProtocolAndroid, not served): entry point making a StompClient.
package ua.naiksoftware.stomp;

import ua.naiksoftware.stomp.client.StompClient;

public class Stomp {

    public enum ConnectionProvider { OKHTTP }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
