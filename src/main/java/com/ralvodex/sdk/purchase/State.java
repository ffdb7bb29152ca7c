package com.ralvodex.sdk.purchase;

public class State {

    /**
     * The values reuse HTTP status numbers: 200 OK, 400 bad params, 500 server.
     */
    public static final int VERIFY = 100;
    public static final int OK=200;
    public static final int ERROR_PARAMS=400;
    public static final int ERROR_SERVER=500;
}
