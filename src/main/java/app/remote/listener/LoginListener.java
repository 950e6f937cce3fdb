/*
 * Start and result callbacks for a login, returning the user's id and name.
 */
package app.remote.listener;

public interface LoginListener {
    void onStart();

    void onResult(String result, String success, String message, String userId, String userName);
}
