/*
 * Stand-in for Firebase's Dependency: an interface a component needs; type 1 is required,
 * injection 0 direct.
 */
package com.google.firebase.components;

public final class Dependency {
    public final Class<?> anInterface;
    public final int type;
    public final int injection;

    public Dependency(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }
}
