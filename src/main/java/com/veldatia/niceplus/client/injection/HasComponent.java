package com.veldatia.niceplus.client.injection;

/**
 * Interface for classes that make an object graph available through a concrete component.
 */
public interface HasComponent<C> {
    /**
     * Retrieves a concrete component.
     *
     * @return A concrete component
     */
    C getComponent();
}
