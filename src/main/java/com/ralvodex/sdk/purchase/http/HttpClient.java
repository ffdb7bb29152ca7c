package com.ralvodex.sdk.purchase.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class HttpClient {

    /**
     * Three fixed threads and an unbounded queue mean at most three requests run at once and the
     * rest wait without limit.
     */
    public static ExecutorService executorService = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());

    /**
     * Copies until end of stream and returns the byte count. Neither stream is closed here.
     */
    public static long copy(InputStream input, OutputStream output)
            throws IOException {
        long total = 0L;
        int count = 0;
        byte[] buffer = new byte[4096];
        while (true) {
            count = input.read(buffer);
            if (-1 == count) {
                break;
            }
            output.write(buffer, 0, count);
            total += count;
        }
        return total;
    }

    public static Response get(Request request) throws IOException {
        // A null request gives null, so the async get hands null to onResponse.
        if (request == null) return null;
        long expectedLength = -1;
        URL url = null;
        try {
            url = new URL(request.url);
            // This writes into whatever map the request holds, so it runs again on each retry. put
            // replaces the value, so no duplicate appears.
            request.addRequestHeader("Connection", "close");
        } catch (MalformedURLException ex) {
            Log.e("url error", "url="+request.url, ex);
            throw new IOException("Create Url object error! url=" + request.url);
        }
        if (url == null) return null;
        HttpURLConnection httpURLConnection = null;
        InputStream responseContentStream = null;
        ByteArrayOutputStream responseContentBytes = null;
        Response response = null;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(request.connTimeout);
            httpURLConnection.setReadTimeout(request.readTimeout);
            httpURLConnection.setUseCaches(false);
            // Caller headers are applied after these defaults and win on the same name.
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Connection", "close");
            if (request.requestHeader != null) {
                for (Map.Entry<String, String> elem : request.requestHeader.entrySet()) {
                    httpURLConnection.setRequestProperty(elem.getKey(), elem.getValue());
                }
            }
            // Reading the status sends the request, so headers are read only after it.
            int responseCode = httpURLConnection.getResponseCode();
            String strContentLength = httpURLConnection.getHeaderField("Content-Length");
            if (strContentLength != null) {
                try {
                    // An unparseable Content-Length is ignored, leaving -1 so the length check is
                    // skipped.
                    expectedLength = Long.parseLong(strContentLength);
                } catch (Exception ex) {
                }
            }
            response = new Response();
            response.responseCode = responseCode;
            response.responseHeader = httpURLConnection.getHeaderFields();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String strContentEncoding = httpURLConnection.getHeaderField("Content-Encoding");
                responseContentStream = httpURLConnection.getInputStream();
                // Only an exact "gzip" value is unpacked.
                if ("gzip".equals(strContentEncoding)) {
                    responseContentStream = new GZIPInputStream(responseContentStream);
                }
                responseContentBytes = new ByteArrayOutputStream();
                long actualLength = copy(responseContentStream, responseContentBytes);
                // With gzip the header counts compressed bytes while copy counts unpacked ones,
                // for example 1200 against 5000. So only plain bodies are checked.
                if (expectedLength != -1 && !"gzip".equals(strContentEncoding)) {
                    if (expectedLength != actualLength) {
                        throw new IOException("Content-Length " + expectedLength + ", received " + actualLength);
                    }
                }
                response.responseContent = responseContentBytes.toByteArray();
            } else if (responseCode >= 400) {
                throw new IOException("Server Side is Error!");
            }
        } finally {
            if (responseContentBytes != null) {
                try { responseContentBytes.close(); } catch (IOException e) {}
            }
            if (responseContentStream != null) {
                try { responseContentStream.close(); } catch (IOException e) {}
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return response;
    }

    /**
     * Unlike get, a null request or content throws NullPointerException, which the async wrapper
     * does not catch.
     */
    public static Response post(Request request, String content) throws IOException {
        long expectedLength = -1;
        URL url = null;
        try {
            url = new URL(request.url);
            request.addRequestHeader("Connection", "close");
        } catch (MalformedURLException ex) {
            throw new IOException("Create Url object error! url=" + request.url);
        }
        HttpURLConnection httpURLConnection = null;
        DataOutputStream dos = null;
        InputStream responseContentStream = null;
        ByteArrayOutputStream responseContentBytes = null;
        Response response = null;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
	        httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(request.connTimeout);
            httpURLConnection.setReadTimeout(request.readTimeout);
            httpURLConnection.setUseCaches(false);
            // JSON is the default body type, and a caller Content-Type header replaces it.
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            if (request.requestHeader != null) {
                for (Map.Entry<String, String> elem : request.requestHeader.entrySet()) {
                    httpURLConnection.setRequestProperty(elem.getKey(), elem.getValue());
                }
            }
            dos = new DataOutputStream(httpURLConnection.getOutputStream());
            // The body is sent as UTF-8 bytes. Accept-Encoding is not set here, yet a gzip reply
            // is still unpacked below.
            dos.write(content.getBytes("UTF-8"));
            dos.flush();
            int responseCode = httpURLConnection.getResponseCode();
            String strContentLength = httpURLConnection.getHeaderField("Content-Length");
            if (strContentLength != null) {
                try {
                    expectedLength = Long.parseLong(strContentLength);
                } catch (Exception ex) {
                }
            }
            response = new Response();
            response.responseCode = responseCode;
            response.responseHeader = httpURLConnection.getHeaderFields();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String strContentEncoding = httpURLConnection.getHeaderField("Content-Encoding");
                responseContentStream = httpURLConnection.getInputStream();
                if ("gzip".equals(strContentEncoding)) {
                    responseContentStream = new GZIPInputStream(responseContentStream);
                }
                responseContentBytes = new ByteArrayOutputStream();
                long actualLength = copy(responseContentStream, responseContentBytes);
                if (expectedLength != -1 && !"gzip".equals(strContentEncoding)) {
                    if (expectedLength != actualLength) {
                        throw new IOException("Content-Length " + expectedLength + ", received " + actualLength);
                    }
                }
                response.responseContent = responseContentBytes.toByteArray();
            } else if (responseCode >= 400) {
                throw new IOException("Server Side is Error!");
            }
        } finally {
            if (dos != null) {
                try { dos.close(); } catch (Exception e) {}
            }
            if (responseContentBytes != null) {
                try { responseContentBytes.close(); } catch (IOException e) {}
            }
            if (responseContentStream != null) {
                try { responseContentStream.close(); } catch (IOException e) {}
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return response;
    }

    public static void get(final Request request, final Callback callback){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // retry counts attempts, the first one included. With request.retry at 3 there are
                // at most three tries, back to back with no pause, and a value of 1 or less still
                // gives one try.
                int retry = 1;
                while(true) {
                    try {
                        // Only IOException is retried. A runtime exception, including one thrown
                        // by the callback, ends the task with no onFailure.
                        Response response = get(request);
                        callback.onResponse(response);
                        break;
                    }catch (IOException ex){
                        retry++;
                        if(retry <= request.retry){
                            continue;
                        }else {
                            callback.onFailure(request, ex);
                            break;
                        }
                    }
                }
            }
        };
        executorService.execute(runnable);
    }

    public static void post(final Request request, final String content, final Callback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                int retry = 1;
                while(true) {
                    try {
                        // Each retry sends the same body again, so a server that got an earlier
                        // try may see it more than once.
                        Response response = post(request, content);
                        callback.onResponse(response);
                        break;
                    }catch (IOException ex){
                        retry++;
                        if(retry <= request.retry){
                            continue;
                        }else {
                            callback.onFailure(request, ex);
                            break;
                        }
                    }
                }
            }
        };
        executorService.execute(runnable);
    }
}
