/*
 * Stand-in for Firebase's ComponentContainer: gives the instance that provides an interface.
 */
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T b(Class<T> anInterface);
}
