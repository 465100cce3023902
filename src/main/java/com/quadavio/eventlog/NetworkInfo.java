/*
 * Outcome of one POST: its category and the response body text.
 */
package com.quadavio.eventlog;

class NetworkInfo {
    enum Type {
        HTTP_REQUEST_ERROR,
        SUCCESS,
        HTTP_REQUEST_FAILED,
    }

    Type type;
    String info;
}
