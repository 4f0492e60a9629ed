// Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves:
// only what the game calls. Drawing with mirroring and ARGB triangles; see DirectUtils.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Declares only two of Nokia's members.
 */
public interface DirectGraphics {
    int FLIP_HORIZONTAL = 0x2000;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);

    void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);
}
