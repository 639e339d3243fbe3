/*
 * Carries whether a call heartbeat found the call alive.
 */
package unnamed;

/**
 * 通话心跳的结果
 */
public class CallHeartEvent {

    private boolean alive;

    public CallHeartEvent(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}
