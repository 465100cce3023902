/* Stand-in for the MIIT/MSA OAID SDK's IdSupplier: the device's ids. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
