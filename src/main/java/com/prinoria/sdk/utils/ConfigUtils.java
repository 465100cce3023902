/*
 * Loads the gfsdk_config.json asset into a string and passes it to SDKConfig.parseJson for
 * storage. It uses a lazily created holder singleton. All failures return quietly, including a
 * missing asset, a read error or a parse error, so the caller cannot tell whether any
 * configuration was applied.
 */
package com.prinoria.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.prinoria.sdk.constant.SDKConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取gfsdk_config.json配置文件
 */
public class ConfigUtils {

    private ConfigUtils() {
    }

    private static class Holder {
        private static final ConfigUtils INSTANCE = new ConfigUtils();
    }

    public static ConfigUtils getInstance() {
        return ConfigUtils.Holder.INSTANCE;
    }

    /**
     * 读取gfsdk_config.json配置文件
     *
     * @param context Context
     */
    public void readConfig(final Context context) {
        // A null context means the assets cannot be reached, so nothing is loaded.
        if (context == null) {
            return;
        }
        try {
            AssetManager assetManager = context.getAssets();
            if (assetManager == null) {
                return;
            }
            // AssetManager.open throws when the asset is absent, and the catch below swallows
            // that.
            InputStream is = assetManager.open("gfsdk_config.json");
            if (is == null) {
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Copies the stream in 1024-byte chunks until read returns -1, so files of any size
            // are gathered whole.
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            is.close();
            baos.close();
            // The no-argument toString decodes the bytes with the platform default charset.
            String jsonStr = baos.toString();
            // An empty file is skipped, so parseJson only ever receives non-empty text.
            if (!TextUtils.isEmpty(jsonStr)) {
                //存配置
                SDKConfig.getInstance().parseJson(context, jsonStr);
            }
        } catch (Exception ignore) {
        }
    }

}
