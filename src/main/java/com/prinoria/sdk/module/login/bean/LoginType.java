/*
 * Serializable pair of ints, a login type id and its order; both are 0 until set.
 */
package com.prinoria.sdk.module.login.bean;

import java.io.Serializable;

public class LoginType implements Serializable{
    /**
     * Changing this value breaks deserialization of stored LoginType instances.
     */
    private static final long serialVersionUID = -1662797917737607580L;
    private int mLoginOrder;
    private int mLoginTypeId;

    public int getLoginOrder() {
        return mLoginOrder;
    }

    public int getLoginTypeId() {
        return mLoginTypeId;
    }

    public void setLoginOrder(int loginOrder) {
        mLoginOrder = loginOrder;
    }

    public void setLoginTypeId(int loginTypeId) {
        mLoginTypeId = loginTypeId;
    }
}
