/*
 * Stand-in for Nokia's com.nokia.mid.ui.FullCanvas (Nokia UI API, served by no
 * registry): a Canvas that takes the whole screen, with the soft key codes.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    public static final int KEY_SOFTKEY1 = -6;
    public static final int KEY_SOFTKEY2 = -7;
    public static final int KEY_SOFTKEY3 = -5;

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
