/*
 * User adapter that forwards login, custom login, logout, extra data and account-center calls to
 * GFSDKBridge. On construction it posts result 1 to U8SDK on the main thread. That result is a
 * JSON string built from the EXT_CONFIGS and NETWORK_OPTIONS SDK parameters.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class GFUser implements IUser {

    private static final String TAG = "RenritiaSDK";

    /**
     * params is read at construction, and it is parsed later inside the posted main-thread task.
     */
    public GFUser(Activity context) {
        final SDKParams params = U8SDK.getInstance().getSDKParams();
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8SDK.getInstance().onResult(1, parseExtConfigs(params));
            }
        });
    }

    /**
     * Returns "" for null params or when both parameters fail to parse. Otherwise it returns the
     * EXT_CONFIGS object, or an empty one if that parse failed, with networkOptions added. For
     * example, if only NETWORK_OPTIONS parses, the result is {"networkOptions":{...}}. A null
     * networkOptions leaves the key out, because JSONObject.put with a null value removes the key.
     */
    private String parseExtConfigs(SDKParams params) {
        if(params == null) {
            return "";
        }

        String extConfigsStr = params.getString("EXT_CONFIGS");
        String networkOptionsStr = params.getString("NETWORK_OPTIONS");

        JSONObject extConfigs = CommonUtil.parseFlatDataToJson(extConfigsStr);
        JSONObject networkOptions = CommonUtil.parseFlatDataToJson(networkOptionsStr);

        if(extConfigs == null && networkOptions == null) {
            return "";
        }

        if(extConfigs == null) {
            extConfigs = new JSONObject();
        }

        try {
            extConfigs.put("networkOptions", networkOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return extConfigs.toString();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Only the exact name "nativePlugin" is reported as supported.
        if (method.equals("nativePlugin")) {
            return true;
        }
        return false;
    }

    @Override
    public void login() {
        Log.d(TAG, "login");
        GFSDKBridge.getInstance().login();
    }

    @Override
    public void loginCustom(String data) {
        Log.d(TAG, "login with custom data");
        GFSDKBridge.getInstance().loginCustom(data);
    }

    @Override
    public void logout() {
        GFSDKBridge.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        // Unimplement
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        GFSDKBridge.getInstance().submitExtraData(data);
    }

    @Override
    public boolean showAccountCenter() {
        // Returns true as soon as the bridge call returns.
        GFSDKBridge.getInstance().showAccountCenter();
        return true;
    }

    @Override
    public void queryProducts() {
        // Unimplement
    }

    @Override
    public void postGiftCode(String code) {
        // Unimplement
    }

    @Override
    public void queryAntiAddiction() {
        // Unimplement
    }

    @Override
    public void realNameRegister() {
        // Unimplement
    }

    @Override
    public void exit() {
        // Unimplement
    }

    @Override
    public String getExtensionForMeta() {
        return "";
    }
}
