package com.prinoria.sdk.callback;

import java.util.List;

/**
 * Purchased items arrive as plain strings, not as GFProductDetails objects.
 */
public interface GFPurchasedDLCListCallback {
    /**
     * @param resultCode SDKCode.SDK_CODE_QUERY_SUCCESS on success
     * @param paySkuList query purchased list
     * @param queryMsg   query message
     */
    void onGFSDKQueryResult(int resultCode, List<String> paySkuList, String queryMsg);
}
