/*
 * Stand-in for Firebase transport's TransportContext: a backend, a priority and extras, made by its
 * Builder.
 */
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;


public abstract class TransportContext {
    public static Builder builder() {
        TransportContextValue.Builder builder = new TransportContextValue.Builder();
        builder.setPriority(Priority.DEFAULT);
        return builder;
    }

    public abstract static class Builder {
        public abstract Builder b(String backendName);

        public abstract Builder setPriority(Priority priority);

        public abstract TransportContext a();
    }
}
