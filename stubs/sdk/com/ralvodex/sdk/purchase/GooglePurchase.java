package com.ralvodex.sdk.purchase;

/** Stand-in for the billing SDK's verified-purchase record (a billing service, not available here). */
public class GooglePurchase {
}
