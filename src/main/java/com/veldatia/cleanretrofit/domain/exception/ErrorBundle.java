package com.veldatia.cleanretrofit.domain.exception;

/**
 * Carries an error to the layer that shows it.
 */
public interface ErrorBundle {
    Exception getException();
}
