/*
 * Stand-in for Firebase transport's TransportContext: a backend, a priority and extras, made by its
 * Builder.
 */
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;


public abstract class TransportContext {
    public static Builder a() {
        TransportContextValue.Builder builder = new TransportContextValue.Builder();
        builder.c(Priority.DEFAULT);
        return builder;
    }

    public abstract static class Builder {
        public abstract Builder b(String backendName);

        public abstract Builder c(Priority priority);

        public abstract TransportContext a();
    }
}
