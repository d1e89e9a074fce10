/*
 * Error body holding a list of ErrorResponse entries, each with a message and a numeric code.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class ApiError {

    public List<ErrorResponse> errors;

    public List<ErrorResponse> getErrors() {
        return errors;
    }

    public class ErrorResponse {
        public String message;
        public int code;
    }
}
