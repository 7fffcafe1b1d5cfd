/*
 * Stand-in for Firebase transport's Transformer (nothing here transforms through it).
 */
package j3;

public interface h_2 {
}
