// Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves:
// only what the game calls. Draws through MIDP 2.0's Graphics; alpha is ignored.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {
    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                // Any other manipulation value, including combined flags that Nokia's class
                // applies, draws unmirrored and unrotated here.
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
                        manipulation == FLIP_HORIZONTAL ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, anchor);
            }

            public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
                int old = g.getColor();
                g.setColor(argbColor & 0xFFFFFF);
                g.fillTriangle(x1, y1, x2, y2, x3, y3);
                g.setColor(old);
            }
        };
    }
}
