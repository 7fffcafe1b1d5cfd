/*
 * Stand-in for Firebase's ComponentRegistrarProcessor: the components a registrar gives.
 */
package com.google.firebase.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentRegistrarProcessor {
    List<Component<?>> b(ComponentRegistrar registrar);
}
