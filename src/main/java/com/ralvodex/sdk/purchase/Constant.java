package com.ralvodex.sdk.purchase;

public class Constant {
    /**
     * These are shared mutable fields, null until some code sets them, with no locking.
     */
    public static String geo;
    public static String ip;
    public static String gaid;
    public static String osv;
    public static String model;
    public static String device_id;
    public static String country;
    public static String language;
    public static String platform;
}
