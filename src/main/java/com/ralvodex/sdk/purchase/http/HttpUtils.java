package com.ralvodex.sdk.purchase.http;

import java.io.IOException;
import java.util.Map;

/**
 * Thin wrappers that build a Request with default values: 30 s timeouts and three tries on the
 * async paths.
 */
public class HttpUtils {

    public static Response get(String url) throws IOException {
        return HttpClient.get(new Request(url));
    }

    public static Response get(String url, Map<String,String> headers) throws IOException {
        Request request = new Request(url);
        // The caller's map is used as it is, so HttpClient.get adds "Connection: close" into it.
        request.requestHeader = headers;
        return HttpClient.get(request);
    }

    public static void get(String url, Callback callback){
        HttpClient.get(new Request(url), callback);
    }

    public static Response post(String url, String content) throws IOException {
        return HttpClient.post(new Request(url), content);
    }

    public static void post(String url, String content, Callback callback){
        HttpClient.post(new Request(url), content, callback);
    }

    public static void get(String url, Map<String, String> header, Callback callback) {
        Request request = new Request(url);
        // This replaces any headers wholesale. A null map still works because addRequestHeader
        // then makes a new one.
        request.addRequestHeaders(header);
        HttpClient.get(request, callback);
    }
}
