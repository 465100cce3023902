/*
 * Stand-in for the U8SDK host framework's SDKParams: the key/value params packaged with the game
 * (e.g. GF_APP_CODE, EXT_CONFIGS). getString returns the value given for a key, or null.
 */
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    public String getString(String key) {
        return params.get(key);
    }
}
