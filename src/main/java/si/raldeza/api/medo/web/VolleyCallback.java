/*
 * Receives the outcome of a request: the response text or a failure.
 */
package si.raldeza.api.medo.web;

public interface VolleyCallback {
    void onSuccess(String result);
    void onError();
}
