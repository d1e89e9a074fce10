/*
 * Gson target for error bodies shaped like {"errors":[{"code":…,"message":…}]}; RepositoryUtils
 * reads only the first entry.
 */
package com.veldatia.cleanretrofit.data.exception;

import java.util.List;

public class ApiError {

    public List<ErrorResponse> errors;

    public List<ErrorResponse> getErrors() {
        return errors;
    }

    public class ErrorResponse {
        public int code;
        public String message;

    }

}
