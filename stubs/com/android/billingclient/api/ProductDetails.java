/*
 * Stand-in for Play Billing's ProductDetails, made from the product id asked for: the name is the
 * id, and the one-time offer's price is the last number in the id read as US cents (e.g.
 * "gem_499" costs "$4.99"; an id without a number costs "$0.00").
 */
package com.android.billingclient.api;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProductDetails {
    private static final Pattern NUMBER = Pattern.compile("(\\d+)\\D*$");

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;

        OneTimePurchaseOfferDetails(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() {
            return String.format(Locale.US, "$%.2f", priceAmountMicros / 1_000_000.0);
        }
    }

    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        Matcher m = NUMBER.matcher(productId);
        long cents = 0;
        if (m.find()) {
            String digits = m.group(1);
            cents = Long.parseLong(digits.length() > 12 ? digits.substring(digits.length() - 12) : digits);
        }
        this.offer = new OneTimePurchaseOfferDetails(cents * 10_000);
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType
                + "', price='" + offer.getFormattedPrice() + "'}";
    }
}
