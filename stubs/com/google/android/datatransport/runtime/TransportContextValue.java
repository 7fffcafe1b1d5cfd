/*
 * Stand-in for Firebase transport's value class of TransportContext and its builder.
 */
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;


public final class TransportContextValue extends TransportContext {
    public final String a;
    public final byte[] b;
    public final Priority c;

    TransportContextValue(String backendName, byte[] extras, Priority priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    public static final class Builder extends TransportContext.Builder {
        public String a;
        public byte[] b;
        public Priority c;

        @Override
        public TransportContext.Builder b(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.a = backendName;
            return this;
        }

        @Override
        public TransportContext.Builder c(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.c = priority;
            return this;
        }

        @Override
        public TransportContext a() {
            String missing = this.a == null ? " backendName" : "";
            if (this.c == null) {
                missing = missing + " priority";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new TransportContextValue(this.a, this.b, this.c);
        }
    }
}
