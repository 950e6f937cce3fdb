/*
 * Start and result callbacks for a request that returns only status and message.
 */
package app.remote.listener;

public interface MessageListener {
    void onStart();

    void onResult(String result, String success, String message);
}
