/*
 * Asks the server whether the user behind a token has accepted the current user agreement. It then
 * either reports success to the caller or shows GLGameProtocolDialog for a first acceptance or an
 * update. One shared instance holds the chosen language, the dialog on screen and an isRequest
 * flag that blocks a second check while one is pending. The response also stores the service and
 * privacy URLs in SDKConst.UrlInfo. Results reach the caller as Util.getResult strings: (0, 0)
 * when the agreement is current and (-1, 1) when the check fails.
 */
package com.renritia.platform.gluseragreement;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renritia.platform.gluseragreement.commom.http.NetworkService;
import com.renritia.platform.gluseragreement.commom.http.RequestCallback;
import com.renritia.platform.gluseragreement.commom.utils.LogHelper;
import com.renritia.platform.gluseragreement.commom.utils.Res;
import com.renritia.platform.gluseragreement.commom.utils.Util;
import com.renritia.platform.gluseragreement.contans.SDKConst;
import com.renritia.platform.gluseragreement.language.Language;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现统一协议认证
 */
public class GLGameProtocol {

    /**
     * Shared instance returned by getInstance, built when the class is loaded.
     */
    private static final GLGameProtocol s_Instance;
    /**
     * Set before the request and cleared when it completes, so a call made while a check is
     * pending returns with no request and no callback.
     */
    private boolean isRequest = false;
    static {
        s_Instance = new GLGameProtocol();
    }

    private GLGameProtocolDialog glGameProtocolDialog;
    // 语言，使用-
    private String language = "zh-tw";

    public GLGameProtocol() {
    }

    // 仅支持以下语言
    public boolean setLanguage(String code) {
        // Accepts only the five listed codes. Any other code, such as "en", leaves the current
        // language unchanged and returns false, while "en-us" is stored and returns true. A null
        // code makes the string switch throw NullPointerException.
        boolean success = false;
        switch (code) {
            case "zh-tw":
            case "en-us":
            case "ja-jp":
            case "ko-kr":
            case "zh-cn":
                this.language = code;
                success = true;
                break;
        }
        return success;
    }

    public static synchronized GLGameProtocol getInstance() {
        return s_Instance;
    }

    /**
     * The whole body is skipped, with no callback, when Util.isQuick() is false or a check is
     * pending. The lock covers only the start; the network callbacks run later, outside it.
     */
    public synchronized void showGameProtocol(final Context context, final String token,
                                               final GLGameProtocolCallback result) {
        if (Util.isQuick() && !isRequest) {
            isRequest = true;
            // Resources and the stored language are loaded before the request so that the dialog
            // built from the response can use them.
            Res.initIfNot(context);
            Language.getInstance().getLanguage(context, this.language);
            try {
                JSONObject obj = new JSONObject();
                obj.put("code", token);
                String code = "";
                try {
                    // The token is URL-encoded as UTF-8 for the query string. An empty or null
                    // token leaves code empty, so the request is sent ending in "code=".
                    if (!TextUtils.isEmpty(token)) {
                        code = URLEncoder.encode(token, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogHelper.Log(1, "+++++SDKConst.UrlInfo.getRemoteUrl()" + SDKConst.UrlInfo.getRemoteUrl());

                LogHelper.Log(1,
                        "++++code" + SDKConst.UrlInfo.getRemoteUrl() + "/u8/user/auth/v1/agreement_version?code=" + code);
                // The GET URL is the remote base URL plus the agreement version path, with the
                // encoded token as the code parameter.
                NetworkService.getInstance().Get(SDKConst.UrlInfo.getRemoteUrl() + "/u8/user/auth/v1/agreement_version?code=" + code, new RequestCallback() {

                    @Override
                    public void failed(int errorcode) {
                        // On a network failure the flag is cleared before the caller gets (-1, 1),
                        // so the caller may retry from inside its callback.
                        LogHelper.Log(1, "errorcode" + errorcode);
                        isRequest = false;
                        result.OnProtocolStatus(Util.getResult(-1, 1));
                    }

                    @Override
                    public void success(final String msg) {
                        LogHelper.Log(1, "+++++log" + msg);
                        // A response that cannot be parsed, or that has no data part, is reported
                        // as (-1, 1).
                        Util.ResponseData data = Util.getResponseFromJson(msg);
                        if (data != null && data.getData() != null) {
                            try {
                                JSONObject object = new JSONObject(data.getData());
                                // The agreement URLs are read before the authorized check. A
                                // missing agreementUrl, service or privacy key throws
                                // JSONException and ends in (-1, 1) without showing a dialog.
                                JSONObject urlObject = object.getJSONObject("agreementUrl");
                                SDKConst.UrlInfo.setServiceUrl(urlObject.getString("service"));
                                SDKConst.UrlInfo.setPrivacyUrl(urlObject.getString("privacy"));

                                // There are three outcomes. If the user is authorized and up to
                                // date, the caller gets (0, 0) directly. If authorized but
                                // outdated, the update dialog lists the changed agreements. If not
                                // authorized, the first-login dialog opens with no list. In both
                                // dialog cases, the caller hears back only through the dialog.
                                if (object.getBoolean("authorized")) {
                                    if (object.getBoolean("isLatestUserAgreement")) {
                                        result.OnProtocolStatus(Util.getResult(0, 0));
                                    } else {
                                        String[] updateList;
                                        // getString returns the text of the field, so
                                        // updatedAgreement parses the same whether it holds a JSON
                                        // array or a string containing one. The array's length
                                        // sets the size of updateList.
                                        JSONArray updateArray = new JSONArray(object.getString("updatedAgreement"));
                                        updateList = new String[updateArray.length()];
                                        for (int i = 0; i < updateArray.length(); i++) {
                                            // getString gives the text of any element, so a
                                            // non-string element cannot escape the handlers below
                                            // and leave isRequest set.
                                            updateList[i] = updateArray.getString(i);
                                        }
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            // 更新協議
                                            @Override
                                            public void run() {
                                                // The dialog is built on the UI thread because the
                                                // response callback need not run there, and context
                                                // must be an Activity for the cast. If a protocol
                                                // dialog is already showing, it is kept and no new
                                                // one is made.
                                                if (glGameProtocolDialog == null || !glGameProtocolDialog.isShowing()) {
                                                    glGameProtocolDialog = new GLGameProtocolDialog
                                                            (context, token, result, true,
                                                            updateList);
                                                    glGameProtocolDialog.show();
                                                }
                                            }
                                        });
                                    }

                                } else {
                                    // 初次登入
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same reuse rule as the update path. The null list
                                            // tells the dialog there is no update to show.
                                            if (glGameProtocolDialog == null || !glGameProtocolDialog.isShowing()) {
                                                glGameProtocolDialog = new GLGameProtocolDialog
                                                        (context, token, result, false, null);
                                                glGameProtocolDialog.show();
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                result.OnProtocolStatus(Util.getResult(-1, 1));
                            }

                        } else {
                            // 數據錯误
                            result.OnProtocolStatus(Util.getResult(-1, 1));
                        }
                        // Cleared after every branch of the response, including those that open a
                        // dialog, so a new check may start while a dialog is still on screen.
                        isRequest = false;
                    }
                });
            } catch (JSONException e) {
                // A failure while building the JSON body clears the flag and reports (-1, 1) right
                // away.
                e.printStackTrace();
                isRequest = false;
                result.OnProtocolStatus(Util.getResult(-1, 1));
            }


        }
    }

}
