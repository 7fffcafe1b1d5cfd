/*
 * Holds one Random instance shared by the whole process.
 */
package util;

import java.util.Random;

public class Randoms {
    public static final Random random = new Random();
}
