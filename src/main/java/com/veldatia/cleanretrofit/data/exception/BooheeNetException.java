package com.veldatia.cleanretrofit.data.exception;

/**
 * An error that the server reports in its reply body, with its message and code.
 */
public class BooheeNetException extends RuntimeException {

    public int code;
    public String message;

    public BooheeNetException() {
    }

    public BooheeNetException(String message) {
        super(message);
        this.message = message;
    }

    public BooheeNetException(String message, int code) {
        this(message);
        this.code = code;
    }
}
