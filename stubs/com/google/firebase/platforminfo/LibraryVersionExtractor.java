/*
 * Stand-in for the Firebase libraries' merged lambdas that read a library version from the
 * Context; AppInfoProvider switches on its kind (18 target SDK, 19 minimum SDK, 20 device form
 * factor, otherwise the installer).
 */
package com.google.firebase.platforminfo;

import android.content.Context;

import crashlytics.libraries.ComponentFactory;

public final class LibraryVersionExtractor implements ComponentFactory.ContextSupplier<Context> {
    public final int kind;

    public LibraryVersionExtractor(int kind) {
        this.kind = kind;
    }
}
