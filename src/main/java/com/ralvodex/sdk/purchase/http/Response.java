package com.ralvodex.sdk.purchase.http;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class Response {
    /**
     * Defaults to 200. responseContent stays null unless the reply code was 200.
     */
    public int responseCode = HttpURLConnection.HTTP_OK;
    public Map<String, List<String>> responseHeader = null;
    public byte[] responseContent = null;

    public Response(){

    }
}
