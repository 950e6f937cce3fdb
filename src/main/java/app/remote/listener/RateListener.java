/*
 * Start and result callbacks for a rating request, returning the rate as an int.
 */
package app.remote.listener;

public interface RateListener {
    void onStart();

    void onResult(String result, String success, String message, int rate);
}
