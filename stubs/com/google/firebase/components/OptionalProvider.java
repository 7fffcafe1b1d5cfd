/*
 * Stand-in for Firebase's OptionalProvider: NOOP_HANDLER is its handler for a deferred provider that nobody
 * waits for, which leaves the provider as it is.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Deferred;

public final class OptionalProvider {
    public static final Deferred.DeferredHandler<Object> NOOP_HANDLER = provider -> {
    };
}
