/*
 * Start and result callbacks for fetching app details, giving status strings only.
 */
package app.remote.listener;

public interface AppDetailsListener {
    void onStart();

    void onResult(String result, String success, String message);
}
