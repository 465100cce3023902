package com.prinoria.sdk.module.usercenter.bean;

/**
 * An agreement shown in the delete account dialog: its name in the current language and its url
 * with the language filled in. Unset fields are null.
 */
public class UnbindAgreement {

    private String mUrl;
    private String mName;

    public String getUrl() {
        return mUrl;
    }

    public String getName() {
        return mName;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setName(String name) {
        mName = name;
    }

}
