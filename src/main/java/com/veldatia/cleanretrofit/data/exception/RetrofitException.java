/*
 * Describes a failed Retrofit call by kind. The adapter factory in this package creates it through
 * the three static builders. Only an HTTP failure keeps the response and Retrofit instance needed
 * to read the error body.
 */
package com.veldatia.cleanretrofit.data.exception;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A failed Retrofit call: an HTTP status that is not 2xx, a network failure, or anything else.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        NETWORK, HTTP, UNEXPECTED
    }

    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    /**
     * Package-private, so code outside this package gets instances only from the builders.
     */
    RetrofitException(String message, Response response, Kind kind, Throwable exception,
            Retrofit retrofit) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    static RetrofitException httpError(Response response, Retrofit retrofit) {
        // The message is the status code and reason, for example "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, response, Kind.HTTP, null, retrofit);
    }

    static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK, exception, null);
    }

    static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.UNEXPECTED, exception, null);
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * The HTTP error body converted to type, or null when there is no body.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // Network and unexpected errors carry a null response, so they return here before the null
        // Retrofit instance is reached.
        if (response == null || response.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, T> converter =
                retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }
}
