/*
 * POSTs a JSON body through HttpUtils and passes the result to an optional listener. Failures
 * arrive as a new c built from the URL plus an IOException carrying the error code and message;
 * responses arrive as a new d holding the content and status code.
 */
package com.ralvodex.sdk.purchase.d;

import com.fineboost.utils.http.HttpUtils;
import com.fineboost.utils.http.Response;
import com.fineboost.utils.http.XCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpPostUtil {

    public static void post(final String url, String postData, final a_2 listener) {
        Map<String,String> head=new HashMap<>();
        head.put("Content-Type","application/json");
        // getBytes uses the platform default charset, and a null postData throws before any
        // request is sent.
        HttpUtils.post(url, "2.0", null, true, head, postData.getBytes(), new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String message) {
                if(listener!=null) {
                    listener.onFailure(new c(url), new IOException("ErrorCode: "+errorCode+"\n"+"ErrorMessage: "+message));
                }
            }

            @Override
            public void onResponse(Response response) {
                if(listener!=null){
                    d mResponse=new d();
                    mResponse.c= response.responseContent;
                    mResponse.a = response.responseCode;
                    listener.onResponse(mResponse);
                }
            }
        });

    }

}
