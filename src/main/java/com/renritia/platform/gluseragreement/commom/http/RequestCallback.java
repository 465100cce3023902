/*
 * Callback pair for a request: success receives a response string, failed an integer status code.
 */
package com.renritia.platform.gluseragreement.commom.http;

public interface RequestCallback {

    void success(String response);

    void failed(int statusCode);
}
