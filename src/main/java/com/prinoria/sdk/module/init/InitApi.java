/*
 * Sets up the SDK for one app in a single init call. It stores the app code, starts the HTTP and
 * event-log layers and picks a UI language. It then initializes the user cache, configuration,
 * verification, integrity, payment and support modules in the order written. The payment step also
 * starts querying orders that are not yet consumed.
 */
package com.prinoria.sdk.module.init;

import android.content.Context;

import com.prinoria.sdk.base.http.HttpApi;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.bean.UserInfo;
import com.prinoria.sdk.module.pay.PayManager;
import com.prinoria.sdk.module.pay.SDKIntegrityManager;
import com.prinoria.sdk.statistic.EventLogManager;
import com.prinoria.sdk.utils.ConfigUtils;
import com.prinoria.sdk.utils.GT4VerifyManager;
import com.prinoria.sdk.utils.HelpshiftUtils;
import com.prinoria.sdk.utils.Util;

public class InitApi {

    private InitApi() {
    }

    /**
     * Holder-class singleton: the instance is created on the first getInstance call.
     */
    private static class Holder {
        private final static InitApi INSTANCE = new InitApi();
    }

    public static InitApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Initial
     *
     * @param context
     * @param appCode
     */
    public void init(Context context, String appCode) {
        // A null context returns before anything is set, so the app code and login flag keep their
        // earlier values.
        if (context == null) {
            return;
        }
        SDKConst.isLogin = false;
        SDKConfig.APP_CODE= appCode;
        HttpApi.getInstance().init();
        EventLogManager.getInstance().init(context,appCode);
        // The language is chosen only while SDKConst.isInitLan is false. Region codes are tested
        // before "zh", so a value containing both, such as "zh-TW", maps to zh-tw instead of
        // zh-cn. Matching is a case-sensitive substring search, and anything unmatched falls back
        // to en-us.
        if(!SDKConst.isInitLan){
            String lang = Util.getLanguage(context);
            if (lang.contains("HK") || lang.contains("MO") || lang.contains("TW")) {
                Local.getInstance().initLanguage("zh-tw");
            } else {
                if (lang.contains("zh")) {
                    Local.getInstance().initLanguage("zh-cn");
                } else if (lang.contains("ko")) {
                    Local.getInstance().initLanguage("ko-kr");
                } else if (lang.contains("ja")) {
                    Local.getInstance().initLanguage("ja-jp");
                } else {
                    Local.getInstance().initLanguage("en-us");
                }
            }
        }
        UserInfo.getInstance().init(context);
        ConfigUtils.getInstance().readConfig(context);
        SDKConfig.getInstance().reloadConfig(context);
        GT4VerifyManager.getInstance().init(context);
        SDKIntegrityManager.getInstance().init(context);
        PayManager.getInstance().startConnectionAndQueryNotConsumedOrder(context);
        HelpshiftUtils.getInstance().init(context);

    }

}
