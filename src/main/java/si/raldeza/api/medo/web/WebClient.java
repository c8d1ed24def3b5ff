/*
 * Fetches one station's data over HTTP GET with Volley while a modal progress dialog is shown, and
 * reports the text body or a failure to a VolleyCallback. getStationData builds the URL from
 * constants plus the encoded argument and starts a fresh request queue. Both listeners dismiss the
 * dialog and stop that queue before calling the callback, so the UI is released whichever way the
 * request ends.
 */
package si.raldeza.api.medo.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import si.raldeza.api.medo.R;
import si.raldeza.api.medo.util.Constants;

public class WebClient {
    private Context context;
    private static String webResponse;

    public WebClient(Context context){
        this.context = context;
    }

    /**
     * The context must be able to show a dialog, since the ProgressDialog is created from it;
     * results arrive only through callback, never as a return value.
     */
    public void getStationData(final String data, final VolleyCallback callback) {
        final Resources resources = context.getResources();

        // Showing progress dialog before making http request
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle(R.string.loading_dialog_title);
        progress.setMessage(resources.getString(R.string.loading_dialog_message));
        // Not cancelable: the dialog stays up until one of the two listeners below dismisses it.
        progress.setCancelable(false);
        progress.show();

        // Each fetch has its own queue, stopped once its one request is answered so that its
        // dispatcher threads end.
        final RequestQueue rQueue = Volley.newRequestQueue(context);
        // Uri.encode percent-escapes data, so spaces or '&' in it cannot break the query string.
        String url = Constants.BASE_URL + "?" + Constants.BASE_PARAMETER + "=" + Uri.encode(data);

        // Make request for the response as a String
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        Log.d("getRequest", result);
                        progress.dismiss(); // Hiding the progress dialog after all task complete.
                        rQueue.stop();
                        callback.onSuccess(result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("RESPONSE ERROR", "Error: " + error.getMessage());
                Log.e("RESPONSE ERROR", String.valueOf(error.getMessage()));
                progress.dismiss();
                rQueue.stop();
                callback.onError();
            }
        });
        // One retry is allowed; with backoff multiplier 1.0 Volley doubles the timeout for it, so
        // the first attempt times out after REQUEST_TIMEOUT and the retry after twice that.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.REQUEST_TIMEOUT, 1, 1.0f));
        // Adding request to request queue
        rQueue.add(stringRequest);
    }

}
