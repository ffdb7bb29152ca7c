package com.ralvodex.sdk.purchase.http;

import java.io.IOException;

/**
 * Both methods run on an HttpClient pool thread, not the main thread.
 */
public interface Callback {
    public void onFailure(Request request, IOException e);
    public void onResponse(Response response);
}
