/*
 * Stand-in for Firebase transport's Transformer (nothing here transforms through it).
 */
package com.google.android.datatransport;

/**
 * No apply method here, unlike the library's Transformer, which declares one.
 */
public interface Transformer {
}
