/*
 * Serializable holder pairing a product code, which identifies a product, with a payment product
 * id and an integer type. Accessors store and return values unchanged, so nulls pass through and
 * the type defaults to 0.
 */
package com.prinoria.sdk.module.pay.bean;

import java.io.Serializable;

public class ProductCodeDetails implements Serializable {
    private static final long serialVersionUID = 6833934718195992298L;

    //Product的Code，用以标识一个Product
    private String mProductCode;
    private String mPaymentProductId;
    private int mType;

    public String getPaymentProductId() {
        return mPaymentProductId;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public int getType() {
        return mType;
    }

    public void setPaymentProductId(String paymentProduct) {
        mPaymentProductId = paymentProduct;
    }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public void setType(int type) {
        mType = type;
    }
}
