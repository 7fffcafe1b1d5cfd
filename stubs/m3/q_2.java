/*
 * Stand-in for Firebase transport's TransportContext: a backend, a priority and extras; a_2 is its
 * builder.
 */
package m3;

import j3.d;

public abstract class q_2 {
    public static a_2 a() {
        i_2.b_2 builder = new i_2.b_2();
        builder.c(d.DEFAULT);
        return builder;
    }

    public abstract static class a_2 {
        public abstract a_2 b(String backendName);

        public abstract a_2 c(d priority);

        public abstract q_2 a();
    }
}
