// Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves:
// only what the game calls. A Canvas that takes the whole screen.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's, addCommand doesn't throw here.
 */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
