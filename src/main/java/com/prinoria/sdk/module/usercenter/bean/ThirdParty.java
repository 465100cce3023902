/*
 * Serializable holder for a third-party channel's integer id and name. Accessors store values
 * unchanged, so the id defaults to 0 and the name to null until set.
 */
package com.prinoria.sdk.module.usercenter.bean;

import java.io.Serializable;

public class ThirdParty implements Serializable {

    private static final long serialVersionUID = 750315776046075361L;

    private int mChannelId;
    private String mName;

    public int getChannelId() {
        return mChannelId;
    }

    public String getName() {
        return mName;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public void setName(String name) {
        mName = name;
    }

}
