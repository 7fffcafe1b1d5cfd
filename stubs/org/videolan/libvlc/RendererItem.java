/*
 * Stand-in for LibVLC's RendererItem (org.videolan.libvlc.RendererItem): a device found by a
 * renderer discoverer, which a player can play to.
 */
package org.videolan.libvlc;

public class RendererItem {

    public final String name;
    public final String displayName;

    /**
     * LibVLC's item carries further fields, such as its type; this stub keeps only the two names.
     */
    RendererItem(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
}
