/*
 * Stand-in for LibVLC's ILibVLC interface (org.videolan.libvlc.interfaces): the LibVLC instance
 * as players and renderer discoverers take it. LibVLC is native Android code and cannot run here.
 */
package org.videolan.libvlc.interfaces;

/**
 * Empty here, unlike LibVLC's interface, which declares methods such as getAppContext().
 */
public interface ILibVLC {
}
