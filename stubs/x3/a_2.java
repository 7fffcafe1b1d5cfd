/*
 * Stand-in for Firebase transport's PriorityMapping: the Priority stored as a number.
 */
package x3;

import j3.d;

public final class a_2 {
    public static d b(int value) {
        if (value < 0 || value >= d.values().length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return d.values()[value];
    }
}
