/*
 * Stand-in for the payment SDK's listener interface (instamojo.library): the app is told here
 * how a payment ended.
 */
package instamojo.library;

public interface InstapayListener {
    void onSuccess(String response);

    void onFailure(int code, String reason);
}
