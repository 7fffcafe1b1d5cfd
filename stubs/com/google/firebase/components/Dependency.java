/*
 * Stand-in for Firebase's Dependency: an interface a component needs; type 1 is required,
 * injection 0 direct.
 */
package com.google.firebase.components;

public final class Dependency {
    public final Class<?> a;
    public final int b;
    public final int c;

    public Dependency(Class<?> anInterface, int type, int injection) {
        this.a = anInterface;
        this.b = type;
        this.c = injection;
    }
}
