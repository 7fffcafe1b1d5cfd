/*
 * Stand-in for Firebase transport's Priority.
 */
package j3;

public enum d {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
