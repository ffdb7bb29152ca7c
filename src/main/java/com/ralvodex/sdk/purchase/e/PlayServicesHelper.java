package com.ralvodex.sdk.purchase.e;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ralvodex.sdk.purchase.b.a_2;

/**
 * Helper common to check if Google Play Services are available on the device
 */
public class PlayServicesHelper {
    /**
     * Checks if Google Play Services are available on this device
     * @param context Application or Activity context
     * @return true/false
     */
    public static boolean isPlayServicesAvailable(Context context) {
        // Reports true only when Play Services answers SUCCESS; any other status, such as missing
        // or outdated, counts as unavailable.
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        return api != null && api.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Retrieves Google Play Ad Id asynchronously
     * @param context Activity context
     * @param callback Callback to invoke when ad id read is completed
     */
    public static void getGoogleAdId(final Context context, final AdIdCallback callback) {
        // Off the main thread the read blocks and the callback fires on the calling thread.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            Log.i("PlayServicesHelper", "Reading GoogleAdId in background thread");
            callback.onPlayAdIdRead(a_2.a().b(context));
        } else {
            // try in background thread
            AsyncTask<Context, Void, String> task = new AsyncTask<Context, Void, String>() {
                @Override
                protected String doInBackground(Context... params) {
                    return a_2.a().b(params[0]);
                }

                @Override
                protected void onPostExecute(String adId) {
                    callback.onPlayAdIdRead(adId);
                }
            };

            task.execute(context);
        }
    }

    /**
     * Callback to send Google Ad Id when it is read
     */
    public interface AdIdCallback {
        void onPlayAdIdRead(String adId);
    }
}
