/*
 * Checked exception carrying only a message; reading a failed request's result throws it.
 */
package com.codes.network.exception;

/**
 * A failed request. The message is the server's error text (or the transport failure).
 */
public class DataRequestException extends Exception {

    public DataRequestException(String message) {
        super(message);
    }
}
