/*
 * Chooses the notification text shown while resources download or are paused: Simplified or
 * Traditional Chinese, Korean, Japanese or English, or wording the caller supplies. init picks a
 * language from the device locale, and setLanguageType overrides it by number.
 * setNotificationTitle installs custom titles, which take precedence over both. The two getters
 * read that state and fall back to English when no language has been chosen yet. The choice lives
 * in static fields, so every instance shares it, and each later call replaces the earlier choice.
 */
package com.quadavio.download.contacts;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HGLanguageConfig {

    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    private static final HGLanguageConfig s_instance = new HGLanguageConfig();

    public synchronized static HGLanguageConfig getInstance() {
        return s_instance;
    }

    /**
     * Set only by a successful setNotificationTitle. While it is non-null it overrides language in
     * both getters, and nothing here resets it to null.
     */
    private static LANGUAGE customLanguage;

    /**
     * Null until init or setLanguageType runs; if it is still null, the getters assign English on
     * demand.
     */
    private static LANGUAGE language;

    /**
     * Re-running this re-detects the locale and replaces language, but any custom titles stay in
     * force.
     */
    public void init(Context context) {
        // Android N introduced a locale list whose first entry is the preferred locale; older
        // releases expose a single locale.
        Locale appLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;

        int type;
        String systemLanguage = appLocale.getLanguage();
        // This first switch reduces the language code to an internal number: 0 Chinese, 1 Korean,
        // 2 Japanese, -1 anything else. These numbers differ from the ones setLanguageType
        // accepts.
        switch (systemLanguage) {
            case "zh":
                type = 0;
                break;
            case "ko":
                type = 1;
                break;
            case "ja":
                type = 2;
                break;
            default:
                type = -1;
                break;
        }

        switch (type) {
            case 0:
                // Chinese is split by region. Country CN or SG, in either letter case, selects
                // Simplified text; any other or empty country, such as zh_HK or zh_TW, selects
                // Traditional.
                if (appLocale.getCountry().equals("cn") || appLocale.getCountry().equals("sg") || appLocale.getCountry().equals("CN") || appLocale.getCountry().equals("SG")) {
                    language = new ZH_CN();
                } else {
                    language = new ZH_TW();
                }
                break;
            case 1:
                language = new KO();
                break;
            case 2:
                language = new JP();
                break;
            default:
                language = new EN();
                break;
        }
    }

    /**
     * Public numbering is 0 Simplified Chinese, 1 Traditional Chinese, 2 English, 3 Japanese, 4
     * Korean. Returns 0 on success; any other number returns -302 and keeps the current language.
     * Custom titles still win over whatever is chosen here.
     */
    public int setLanguageType(int type) {
        int result = 0;
        switch (type) {
            case 0:
                language = new ZH_CN();
                break;
            case 1:
                language = new ZH_TW();
                break;
            case 2:
                language = new EN();
                break;
            case 3:
                language = new JP();
                break;
            case 4:
                language = new KO();
                break;
            default:
                result = -302;
                break;
        }
        return result;
    }

    /**
     * Expects a JSON object string with the keys downloading and pause. For example,
     * {"downloading":"Loading","pause":"Halted"} returns 0 and installs both titles. Invalid JSON
     * or a missing key returns -108; either title empty or longer than 20 characters returns -109.
     * On any error, the previous custom titles stay unchanged.
     */
    public int setNotificationTitle(String title_obj) {
        int err_no = 0;
        try {
            JSONObject data = new JSONObject(title_obj);
            String downloading_jo = data.getString("downloading");
            String downline_jo = data.getString("pause");
            // Both titles must be non-empty and at most 20 characters
            if (downloading_jo.length() == 0 || downloading_jo.length() > 20 || downline_jo.length() == 0 || downline_jo.length() > 20) {
                return -109;
            }
            customLanguage = new CUSTOM(downloading_jo, downline_jo);
        } catch (JSONException e) {
            e.printStackTrace();
            err_no = -108;
        }

        return err_no;
    }

    /**
     * Custom text wins, then the chosen language. With neither set, this assigns English, so a
     * call before init returns the English text.
     */
    public String getDownloadingText() {
        if (customLanguage != null) {
            return customLanguage.getDOWNLOADING();
        } else {
            if (language == null) {
                language = new EN();
            }
            return language.getDOWNLOADING();
        }
    }

    /**
     * Same lookup order as getDownloadingText, but for the paused title.
     */
    public String getDownloadPausedText() {
        if (customLanguage != null) {
            return customLanguage.getDOWNLOAD_PAUSED();
        } else {
            if (language == null) {
                language = new EN();
            }
            return language.getDOWNLOAD_PAUSED();
        }
    }

    /**
     * Holds the two validated custom titles from setNotificationTitle.
     */
    private class CUSTOM extends LANGUAGE {
        private String DOWNLOADING = "";
        private String DOWNLOAD_PAUSED = "";

        CUSTOM(String dd, String dp) {
            DOWNLOADING = dd;
            DOWNLOAD_PAUSED = dp;
        }

        @Override
        public String getDOWNLOADING() {
            return DOWNLOADING;
        }

        @Override
        public String getDOWNLOAD_PAUSED() {
            return DOWNLOAD_PAUSED;
        }
    }

    /**
     * Each fixed-language subclass returns its own two constant strings.
     */
    private class ZH_CN extends LANGUAGE {
        private final String DOWNLOADING = "资源下载中...";
        private final String DOWNLOAD_PAUSED = "资源下载暂停";

        @Override
        public String getDOWNLOADING() {
            return DOWNLOADING;
        }

        @Override
        public String getDOWNLOAD_PAUSED() {
            return DOWNLOAD_PAUSED;
        }
    }

    private class ZH_TW extends LANGUAGE {
        private final String DOWNLOADING = "檔案下載中...";
        private final String DOWNLOAD_PAUSED = "檔案下載暫停";

        @Override
        public String getDOWNLOADING() {
            return DOWNLOADING;
        }

        @Override
        public String getDOWNLOAD_PAUSED() {
            return DOWNLOAD_PAUSED;
        }
    }

    private class KO extends LANGUAGE {
        private final String DOWNLOADING = "리소스 다운로드 중...";
        private final String DOWNLOAD_PAUSED = "리소스 다운로드 일시 정지";

        @Override
        public String getDOWNLOADING() {
            return DOWNLOADING;
        }

        @Override
        public String getDOWNLOAD_PAUSED() {
            return DOWNLOAD_PAUSED;
        }
    }

    private class JP extends LANGUAGE {
        private final String DOWNLOADING = "ダウンロード中…";
        private final String DOWNLOAD_PAUSED = "ダウンロードを一時停止";

        @Override
        public String getDOWNLOADING() {
            return DOWNLOADING;
        }

        @Override
        public String getDOWNLOAD_PAUSED() {
            return DOWNLOAD_PAUSED;
        }
    }

    private class EN extends LANGUAGE {
        private final String DOWNLOADING = "Resource downloading...";
        private final String DOWNLOAD_PAUSED = "Resource download paused";

        @Override
        public String getDOWNLOADING() {
            return DOWNLOADING;
        }

        @Override
        public String getDOWNLOAD_PAUSED() {
            return DOWNLOAD_PAUSED;
        }
    }

    /**
     * Base type for every text set; all subclasses here replace its empty defaults.
     */
    private class LANGUAGE {
        public String getDOWNLOADING() {
            return "";
        }

        public String getDOWNLOAD_PAUSED() {
            return "";
        }
    }

}
