package com.ralvodex.sdk.purchase.http;

import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public String url;
    public int connTimeout = 30000;
    public int readTimeout = 30000;
    public Map<String,String> requestHeader;
    /**
     * This is the total number of attempts in HttpClient's async calls, while the sync calls try
     * once.
     */
    public int retry = 3;
    public Request(String url){
        if(url.contains(" ")){
            try {
                int end = url.contains("?") ? url.indexOf("?") : url.length();// the query stays as it is
                url = url.substring(0, url.lastIndexOf("/", end) + 1) +
                        URLEncoder.encode(url.substring(url.lastIndexOf("/", end) + 1, end), "UTF-8").replaceAll("\\+", "%20") +
                        url.substring(end).replace(" ", "%20");
            }catch (Exception ex){

                // On failure the URL is kept unchanged.
                Log.e("url error", "url="+url, ex);
            }
        }
        this.url = url;
    }

    public Request(String url, int connTimeout, int readTimeout){
        this(url);
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
    }

    public void addRequestHeader(String key, String value) {
        if (this.requestHeader == null) {
            this.requestHeader = new HashMap<String, String>();
        }
        this.requestHeader.put(key, value);
    }

    /**
     * This replaces the whole map rather than merging, and null clears it.
     */
    public void addRequestHeaders(Map<String, String> header) {
        this.requestHeader = header;
    }
}
