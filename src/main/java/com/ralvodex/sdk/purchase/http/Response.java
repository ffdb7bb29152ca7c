package com.ralvodex.sdk.purchase.http;

import java.util.List;
import java.util.Map;

public class Response {
    public int responseCode = 200;
    public Map<String, List<String>> responseHeader = null;
    public byte[] responseContent = null;

    public Response(){

    }
}
