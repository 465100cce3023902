/*
 * Holds shared constants and mutable endpoint settings for the agreement code. These cover log
 * levels, parsed ARGB colors, the language codes used to fill the {language} placeholder, and the
 * environment-dependent hosts and document URLs. UrlInfo keeps its settings in static fields, so
 * every caller in the process sees one environment. The environment set through setEnvironment
 * decides which stored document URL a setter overwrites and which one a getter returns, so it
 * should be set before any URL override.
 */
package com.renritia.platform.gluseragreement.contans;

import android.graphics.Color;

public class SDKConst {

    public static class LogConst {
        //log level
        public static final int D_LOG = 0;
        public static final int W_LOG = 1;
        public static final int E_LOG = 2;
    }

    public static class Colors {
        /**
         * Color.parseColor turns each six-digit hex string into a packed, fully opaque ARGB int
         * once, when the class is first loaded.
         */
        public static final int WHITE = Color.parseColor("#FFFFFF");
        public static final int BLACK = Color.parseColor("#000000");
        public static final int BLACK_GRAY = Color.parseColor("#333333");
        public static final int BLACK_LITE = Color.parseColor("#4D4D4D");
        public static final int BLACK_DARK = Color.parseColor("#111111");
        public static final int GRAY = Color.parseColor("#9B9B9B");
        public static final int RED = Color.parseColor("#F96F68");
        public static final int WHITE_GRAY = Color.parseColor("#EEEEEE");
        public static final int BLUE = Color.parseColor("#0098DC");
    }

    public static class Language{
        public static final String EN_US = "en-us";
        public static final String JA_JP = "ja-jp";
        public static final String ZH_CN = "zh-cn";
        public static final String ZH_TW = "zh-tw";
        public static final String KO_KR = "ko-kr";
    }

    public static class UrlInfo{
        public static final String DEV = "dev";
        public static final String STAGING = "staging";
        public static final String STABLE = "stable";
        public static final String PROD = "prod";

        private static final String stagingRemoteUrl = "https://u8-staging.platform.example";

        private static final String stableRemoteUrl = "https://u8-stable.platform.example";

        private static final String remoteUrl = "https://u8.platform.example";

        private static final String devRemoteUrl = "https://u8-dev.platform.example";

        /**
         * Starts as PROD and is written only through setEnvironment, which ignores null, so the
         * equals and switch calls below never see null.
         */
        private static String environment = PROD;

        private static String gameServiceUrlStable = "https://protocol-stable.platform.example/{language}/protocol/plain/ak/game/terms_of_service"; //url outside prod

        private static String gameServiceUrl = "https://user.platform.example/{language}/protocol/plain/ak/game/terms_of_service"; //url in prod

        public static String gamePrivacyUrlStable = "https://protocol-stable.platform.example/{language}/protocol/plain/ak/game/privacy_policy"; //url outside prod

        public static String gamePrivacyUrl = "https://user.platform.example/{language}/protocol/plain/ak/game/privacy_policy"; //url in prod

        public static final String getUserAgreement = "/u8/user/auth/v1/agreement_version";
        public static final String updateUserAgreement = "/u8/user/auth/v1/update_agreement";

        public static void setEnvironment(String environment) {
            if (environment != null) {
                UrlInfo.environment = environment;
            }
        }
        public static String getEnvironment() {
            return environment;
        }

        /**
         * Writes into the slot for the current environment: PROD replaces the prod URL, and any
         * other value, including unknown strings, replaces the stable one. Calling setEnvironment
         * afterwards switches the getter to the other slot, so an override set earlier is no
         * longer returned.
         */
        public static void setServiceUrl(String serviceUrl) {
            if(environment.equals(PROD)){
                UrlInfo.gameServiceUrl = serviceUrl;
            }else{
                UrlInfo.gameServiceUrlStable = serviceUrl;
            }
        }

        public static String getGameServiceUrl() {
            return environment.equals(PROD) ? gameServiceUrl : gameServiceUrlStable;
        }

        public static void setPrivacyUrl(String privacyUrl) {
            if(environment.equals(PROD)){
                UrlInfo.gamePrivacyUrl = privacyUrl;
            }else{
                UrlInfo.gamePrivacyUrlStable = privacyUrl;
            }
        }
        public static String getGamePrivacyUrl() {
            return environment.equals(PROD) ? gamePrivacyUrl : gamePrivacyUrlStable;
        }

        public static String getRemoteUrl() {
            // The "sdk.server.url" system property, when set, replaces the host.
            if (System.getProperty("sdk.server.url") != null) return System.getProperty("sdk.server.url");
            // The document URL getters treat every non-PROD value as stable, but this switch sends
            // unknown environment strings to the prod host. For example, "qa" yields the prod host
            // here but the stable terms URL from getGameServiceUrl.
            return switch (environment) {
                case STAGING ->
                        stagingRemoteUrl;
                case STABLE ->
                        stableRemoteUrl;
                case DEV ->
                        devRemoteUrl;
                default ->
                        remoteUrl;
            };
        }
    }
}
