/*
 * Builds the batch-event and IPv6 endpoint URLs from a region code and the environment held by
 * Tools. Each public method maps "cn" or "sg" to a set of hosts, picks the staging, dev or prod
 * host from Tools.getInstance().getRemote(), and appends its own path. An unknown or empty region,
 * or an empty host, gives null.
 */
package com.quadavio.eventlog.utils;

import android.text.TextUtils;

public class UrlConfig {
    private final String BATCH_EVENT = "/batch_event";
    private final String IPV6 = "/ipv6";
    private final String CN = "cn";
    private final String SG = "sg";

    private static final UrlConfig instance = new UrlConfig();

    public static UrlConfig getInstance() {
        return instance;
    }

    public UrlConfig() {
    }

    /**
     * Each region and purpose has one subclass that returns a fixed host per environment. A new
     * instance is created for each request and holds no state.
     */
    private abstract class BaseUrl {
        abstract String getProd();

        abstract String getStaging();

        abstract String getDev();
    }

    private class CnUrl extends BaseUrl {
        @Override
        String getProd() {
            return "https://cn-prod.telemetry.example";
        }

        @Override
        String getStaging() {
            return "https://cn-staging.telemetry.example";
        }

        @Override
        String getDev() {
            return "https://cn-dev.telemetry.example";
        }
    }

    private class CnIpv6 extends BaseUrl {
        @Override
        String getProd() {
            return "https://cn-ipv6-prod.telemetry.example";
        }

        @Override
        String getStaging() {
            return "https://cn-ipv6-staging.telemetry.example";
        }

        @Override
        String getDev() {
            return "https://cn-dev.telemetry.example";
        }
    }

    private class SgUrl extends BaseUrl {
        @Override
        String getProd() {
            return "https://sg-prod.telemetry.example";
        }

        @Override
        String getStaging() {
            return "https://sg-staging.telemetry.example";
        }

        @Override
        String getDev() {
            return "https://sg-dev.telemetry.example";
        }
    }

    private class SgIpv6 extends BaseUrl {

        @Override
        String getProd() {
            return "https://sg-ipv6-prod.telemetry.example";
        }

        @Override
        String getStaging() {
            return "https://sg-ipv6-staging.telemetry.example";
        }

        @Override
        String getDev() {
            return "https://sg-dev.telemetry.example";
        }
    }

    /**
     * A null baseUrl, meaning the region was not recognised, returns null before the remote is
     * read. Staging selects the staging host, dev selects the dev host, and prod falls to the
     * default branch.
     */
    private String getUrlWithRemote(BaseUrl baseUrl) {
        String url = null;
        // The "sdk.server.url" system property, when set, replaces the host of a known region.
        if (baseUrl != null && System.getProperty("sdk.server.url") != null) return System.getProperty("sdk.server.url");
        if (baseUrl != null) {
            Tools.REMOTE remote = Tools.getInstance().getRemote();
            switch (remote) {
                case staging:
                    url = baseUrl.getStaging();
                    break;
                case dev:
                    url = baseUrl.getDev();
                    break;
                default:
                    url = baseUrl.getProd();
            }
        }
        return url;
    }

    public String getBatchEvent(String region) {
        String url = null;
        if (!TextUtils.isEmpty(region)) {
            BaseUrl baseUrl = null;
            switch (region) {
                case CN:
                    baseUrl = new CnUrl();
                    break;
                case SG:
                    baseUrl = new SgUrl();
                    break;
            }
            String realUrl = getUrlWithRemote(baseUrl);
            if (!TextUtils.isEmpty(realUrl)) {
                url = realUrl + BATCH_EVENT;
            }
        }
        return url;
    }

    public String getIPV6(String region) {
        String url = null;
        if (!TextUtils.isEmpty(region)) {
            BaseUrl baseUrl = null;
            switch (region) {
                case CN:
                    baseUrl = new CnIpv6();
                    break;
                case SG:
                    baseUrl = new SgIpv6();
                    break;
            }
            String realUrl = getUrlWithRemote(baseUrl);
            if (!TextUtils.isEmpty(realUrl)) {
                url = realUrl + IPV6;
            }
        }
        return url;
    }

}
