/*
 * Serializable holder for one product's identifier, display name, already-formatted price string
 * and integer type. Accessors store and return values unchanged with no checks, so strings stay
 * null and the type stays 0 until set.
 */
package com.prinoria.sdk.module.pay.bean;

import java.io.Serializable;

public class GFProductDetails implements Serializable {
    /**
     * Fixed so stored instances deserialize only while the field layout stays compatible; changing
     * it makes previously serialized objects unreadable.
     */
    private static final long serialVersionUID = 3058679689229246102L;

    //product名称
    private String mProduct;

    //product价格
    private String mFormatPrice;

    //product类型
    private int mType;

    //product显示名称
    private String mProductName;

    public String getFormatPrice() {
        return mFormatPrice;
    }

    public String getProduct() {
        return mProduct;
    }

    public String getProductName() {
        return mProductName;
    }

    public int getType() {
        return mType;
    }

    public void setFormatPrice(String formatPrice) {
        mFormatPrice = formatPrice;
    }

    public void setProduct(String product) {
        mProduct = product;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setType(int type) {
        mType = type;
    }
}
