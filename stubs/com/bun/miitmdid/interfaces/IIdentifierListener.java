/* Stand-in for the MIIT/MSA OAID SDK's listener: called with the ids once they are read. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
