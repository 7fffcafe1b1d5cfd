/*
 * Stand-in for Firebase's Provider of a component instance (nothing here asks it for one).
 */
package com.google.firebase.inject;

/**
 * Declares no get(), unlike Firebase's Provider<T>, whose get() returns the instance.
 */
public interface Provider {
}
