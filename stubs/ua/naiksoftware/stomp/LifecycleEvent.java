// Stand-in for ua.naiksoftware.stomp.LifecycleEvent (StompProtocolAndroid, not served): connection state changes.
package ua.naiksoftware.stomp;

public class LifecycleEvent {

    public enum Type { OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }

    private final Type type;

    public LifecycleEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
