/*
 * Stand-in for Firebase's ComponentRegistrar: a library's list of components.
 */
package com.google.firebase.components;

import java.util.List;

import b7.b_2;

public interface ComponentRegistrar {
    List<b_2<?>> getComponents();
}
