/*
 * Wraps one libVLC RendererItem so it can be an entry in a list.
 */
package models;

import org.videolan.libvlc.RendererItem;

/**
 * One device the renderer dialog offers to play to.
 */
public class RendererOption {
    public final RendererItem item;

    public RendererOption(RendererItem item) {
        this.item = item;
    }
}
