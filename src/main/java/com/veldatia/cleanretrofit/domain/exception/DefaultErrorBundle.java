/*
 * Holds one exception, as given and possibly null, and hands it back to the layer that shows the
 * error.
 */
package com.veldatia.cleanretrofit.domain.exception;

public class DefaultErrorBundle implements ErrorBundle {

    private final Exception exception;

    public DefaultErrorBundle(Exception exception) {
        this.exception = exception;
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
