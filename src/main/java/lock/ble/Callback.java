/*
 * Reports a request's success flag, link status and optional response.
 */
package lock.ble;

public interface Callback {
    void onResult(boolean success, LinkStatus status, Object response);
}
