/*
 * Stand-in for Firebase transport's value class of TransportContext and its builder.
 */
package m3;

import j3.d;

public final class i_2 extends q_2 {
    public final String a;
    public final byte[] b;
    public final d c;

    i_2(String backendName, byte[] extras, d priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    public static final class b_2 extends q_2.a_2 {
        public String a;
        public byte[] b;
        public d c;

        @Override
        public q_2.a_2 b(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.a = backendName;
            return this;
        }

        @Override
        public q_2.a_2 c(d priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.c = priority;
            return this;
        }

        @Override
        public q_2 a() {
            String missing = this.a == null ? " backendName" : "";
            if (this.c == null) {
                missing = missing + " priority";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new i_2(this.a, this.b, this.c);
        }
    }
}
