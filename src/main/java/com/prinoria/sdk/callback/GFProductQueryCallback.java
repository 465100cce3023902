/*
 * Reports a product query: the result code, product details found, entries that failed, and a
 * message.
 */
package com.prinoria.sdk.callback;

import com.prinoria.sdk.module.pay.bean.GFProductDetails;

import java.util.List;

public interface GFProductQueryCallback {

    void onGFSDKQueryResult(int resultCode, List<GFProductDetails> skuDetailsList, List<GFProductDetails> failedSkuList, String message);

}
