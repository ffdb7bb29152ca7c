package com.ralvodex.sdk.purchase;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class PlayServicesUtils {
    private static final String LOG_TAG = "PlayServicesHelper";

    /**
     * This blocks on Play services and returns "" when the lookup throws for any reason.
     */
    static String getPlayAdId(Context context) {
        String adId = "";
        try {
            adId = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adId;
    }

    static void getPlayAdId(Context context, final PlayAdIdReadListener listener) {
        // The lookup may not run on the main thread. Off-main callers get the listener called at
        // once on their own thread. Main-thread callers get it later on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.i("PlayServicesHelper", "Reading GoogleAdId in background thread");
            listener.onPlayAdIdRead(getPlayAdId(context));
        } else {
            new AsyncTask<Context, Void, String>() {
                protected String doInBackground(Context... contexts) {
                    return PlayServicesUtils.getPlayAdId(contexts[0]);
                }

                protected void onPostExecute(String adId) {
                    listener.onPlayAdIdRead(adId);
                }
            }.execute(new Context[]{context});
        }
    }

    interface PlayAdIdReadListener {
        void onPlayAdIdRead(String adId);
    }
}
