/*
 * Receives each agreement check or acceptance result as a Util.getResult string.
 */
package com.renritia.platform.gluseragreement;

public interface GLGameProtocolCallback {
    public void OnProtocolStatus(String msg);
}
