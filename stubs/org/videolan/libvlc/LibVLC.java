/*
 * Stand-in for LibVLC (org.videolan.libvlc.LibVLC), the native VLC engine for Android, which
 * cannot run here. It keeps the options it was made with; players made from it decode nothing.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.interfaces.ILibVLC;

public class LibVLC implements ILibVLC {

    public final Context context;
    public final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.context = context.getApplicationContext();
        this.options = new ArrayList<>(options);
    }
}
