/*
 * Serializable holder with the same payment product id and integer type as the product code
 * holder, but paired with a payment string instead of a code. Accessors store and return values
 * unchanged.
 */
package com.prinoria.sdk.module.pay.bean;

import java.io.Serializable;

public class ProductPaymentDetails implements Serializable {
    private static final long serialVersionUID = -9114875690734929341L;
    private String mProductPayment;
    private String mPaymentProductId;
    private int mType;

    public String getPaymentProductId() {
        return mPaymentProductId;
    }

    public String getProductPayment() {
        return mProductPayment;
    }

    public int getType() {
        return mType;
    }

    public void setPaymentProductId(String paymentProduct) {
        mPaymentProductId = paymentProduct;
    }

    public void setProductPayment(String productPayment) {
        mProductPayment = productPayment;
    }

    public void setType(int type) {
        mType = type;
    }
}
