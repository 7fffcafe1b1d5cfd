/*
 * Stand-in for Firebase's Deferred: a provider that may come later; DeferredHandler is told when it
 * comes.
 */
package com.google.firebase.inject;

/**
 * Declares no whenAvailable method, unlike Firebase's Deferred<T>, through which handlers are
 * registered.
 */
public interface Deferred {
    interface DeferredHandler<T> {
        void handle(Provider provider);
    }
}
