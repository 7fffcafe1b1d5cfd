/*
 * Stand-in for Firebase transport's value class of TransportContext and its builder.
 */
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;


/**
 * This stub has no equals or hashCode, so two contexts are equal only when they are the same
 * object, unlike Firebase's generated value class, which compares backend name, extras and
 * priority.
 */
public final class TransportContextValue extends TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    TransportContextValue(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static final class Builder extends TransportContext.Builder {
        public String backendName;
        public byte[] b;
        public Priority priority;

        @Override
        public TransportContext.Builder b(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext a() {
            String missing = this.backendName == null ? " backendName" : "";
            if (this.priority == null) {
                missing = missing + " priority";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new TransportContextValue(this.backendName, this.b, this.priority);
        }
    }
}
