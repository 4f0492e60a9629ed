package JalvoVio;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.util.Timer;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full-screen canvas that draws a fixed 176 by 208 area, with one paint branch per screen state.
 */
public class GameCanvas extends FullCanvas
{
    /**
     * These are small monospace fonts shared by all instances. paint always starts by setting
     * plainFont, and every centering calculation here measures with it.
     */
    public static Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    
    private Timer timer = null;
    /**
     * state selects the screen drawn by paint. State 1 and any unlisted value take the default
     * branch.
     */
    private int state = 0;
    private int delay = 20;
    /**
     * score is the highlighted index for the marker screen, the yes/no prompt, the pause menu and
     * the item grid. It is also the slot index the equipment panel reads.
     */
    private int score = 0;
    /**
     * This field is also shared. The story, ending, help and credits screens add it to every
     * line's y to scroll the text. The character-select screen and the dead branch count it down
     * as a blink timer and reset it to 5 or 3. The equipment panel uses it to move its arrows.
     */
    private int scrollY = 0;
    /**
     * This field has two jobs. The story, ending, help and credits screens overwrite it with their
     * line spacing on every paint. The pause menu reads it as the chosen sub-screen (1 for the
     * item grid, 2 for equipment). Whichever screen painted last leaves its value here.
     */
    private int cursor = 0;
    private int pending = 0;
    private boolean blinkOn = false;
    private boolean guyVisible = true;
    private boolean actionPending = false;
    private boolean attacking = false;
    private boolean dead = false;
    private boolean dirty = false;
    private Image backgroundImage3 = null;
    private Image backgroundImage = null;
    private Image playerImage = null;
    private Image bodyImage = null;
    private Image backgroundImage2 = null;
    private GameLevel player = null;
    private GameLevel partner = null;
    private Enemy[] enemies = null;
    private Stage level = null;
    private FontRenderer textRenderer = null;
    public MusicPlayer audio = null;
    /**
     * debugMode routes every text screen through textRenderer; when it is false, the platform font
     * is used.
     */
    public static boolean debugMode = false;
    /**
     * Any positive value makes paint show the payment error screen instead of the current state.
     */
    private int cooldown = 0;
    private int errorId = 0;
    
    /**
     * Paints the current state into a fixed 176 by 208 area. Anchor 20 is Graphics.TOP |
     * Graphics.LEFT. Color ints are 0xRRGGBB: 16711680 is red, 16777215 white and 255 blue. Some
     * branches change scrollY, blinkOn and cursor while painting, so the number of repaints
     * affects later frames.
     */
    public void paint(Graphics g)
    {
        int x = 0;
        int y = 0;
        int width = 0;
        int lineY = 0;
        new String();
        g.setFont(plainFont);
        // A positive cooldown replaces every state with this screen, and errorId appears on its
        // first line. Each line is centered with (176 - width) / 2, so a 100-pixel line starts at
        // x 38.
        if(this.cooldown > 0)
        {
            // payment error screen
            g.setClip(0, 0, 176, 208);
            g.setColor(0);
            g.fillRect(0, 0, 176, 208);
            g.setColor(16711680);
            String text;
            g.drawString(text = new StringBuffer().append("\u9519\u8befId = ").append(this.errorId).toString(), (176 - plainFont.stringWidth(text)) / 2, 70, 20);
            g.drawString(text = "\u6ca1\u6709\u8db3\u591f\u7684\u94b1.", (176 - plainFont.stringWidth(text)) / 2, 95, 20);
            g.drawString(text = "\u8bf7\u627e\u4e9b\u94b1\u6765", (176 - plainFont.stringWidth(text)) / 2, 120, 20);
            g.drawString(text = "\u518d\u91cd\u8bd5.", (176 - plainFont.stringWidth(text)) / 2, 145, 20);
        }
        else
        {
            // Every state except 6 returns without drawing while guyVisible is set, which leaves
            // the previous frame on screen. State 6 clears to black instead.
            switch(this.state)
            {
                case 0:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setColor(255, 255, 255);
                    g.setClip(0, 0, 176, 208);
                    g.fillRect(0, 0, 176, 208);
                    // The image is centered on both axes; for example, a 100-pixel-wide image
                    // starts at x 38.
                    x = (176 - this.backgroundImage3.getWidth()) / 2;
                    g.setClip(0, 0, 176, 208);
                    g.drawImage(this.backgroundImage3, x, (208 - this.backgroundImage3.getHeight()) / 2, 20);
                    String url = "www.developer.example";
                    int urlX = (176 - plainFont.stringWidth(url)) / 2;
                    g.setColor(16777215);
                    g.drawString(url, urlX, 125, 20);
                    break;
                // This branch handles state 1 and any value not listed. backgroundImage acts as a
                // marker moved by score in 18-pixel steps: score 0 puts it at y 110, 1 at 128, 2
                // at 146. The default label sits before case 2 but ends in break, so nothing falls
                // through.
                default:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0);
                    g.fillRect(0, 0, 176, 208);
                    g.drawImage(this.backgroundImage2, 0, 0, 20);
                    g.drawImage(this.backgroundImage, 25, 110 + this.score * 18, 20);
                    break;
                case 2:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    if(this.dead)
                    {
                        // Painting drives the blink. Each repaint decrements scrollY, and every
                        // third one flips blinkOn. The flash rate therefore follows the repaint
                        // rate, not a clock.
                        if(--this.scrollY <= 0)
                        {
                            this.scrollY = 3;
                            this.blinkOn = !this.blinkOn;
                        }
                        // The fill starts at y 154, so only the bottom strip is cleared. The label
                        // at y 100 is drawn over whatever was last painted above that strip.
                        g.setClip(0, 0, 176, 208);
                        g.setColor(0);
                        g.fillRect(0, 154, 176, 208);
                        g.setColor(this.blinkOn ? 16777215 : 16711680);
                        String text = " \u8bfb\u53d6 ";
                        g.drawString(text, (176 - plainFont.stringWidth(text)) / 2, 100, 20);
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0);
                    g.fillRect(0, 154, 176, 208);
                    g.drawImage(this.backgroundImage, 0, 0, 20);
                    if(!this.attacking)
                    {
                        // This is the same counter with a slower period: blinkOn flips every fifth
                        // paint. The story text below adds scrollY to each line, so it starts from
                        // whatever value this countdown left behind.
                        if(--this.scrollY <= 0)
                        {
                            this.scrollY = 5;
                            this.blinkOn = !this.blinkOn;
                        }
                        
                        if(debugMode)
                        {
                            this.drawFontButton(g, this.textRenderer, "\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e15\u0e31\u0e27\u0e25\u0e30\u0e04\u0e23", 44, 5, 88, 25, 255, 16777215);
                        } else
                        {
                            this.drawCenteredLabel(g, "\u9009\u62e9\u4f60\u7684\u89d2\u8272", 5);
                        }
                        
                        x = 10;
                        y = 70;
                        width = 176 - x * 2;
                        g.setClip(0, 0, 176, 208);
                        // The box spans x 10 to 166 (width 156) at y 70 and is 80 pixels high. Its
                        // border flashes between white and blue with blinkOn.
                        this.drawRoundedBox(g, x, y, width, 80, 20, 18, 3, this.blinkOn ? 16777215 : 255, 10930928);
                        this.drawCharacterProfile(g, 21, x, y, 0);
                        return;
                    }
                    
                    if(debugMode)
                    {
                        lineY = 0;
                        // The line spacing is written into cursor, which replaces any menu
                        // selection stored there.
                        this.cursor = 17;
                        // Character type 20 gets its own text; every other type gets the default
                        // text.
                        switch(this.player.getCharacterType())
                        {
                            case 20:
                                // lineY grows by the spacing before each call, so line n lands at
                                // scrollY + 17n. With scrollY 0, the first line is at 17 and the
                                // ninth at 153.
                                this.textRenderer.drawWrapped(g, "5 \u0e21\u0e35\u0e19\u0e32\u0e04\u0e21 1999", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e09\u0e31\u0e19\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e08\u0e14\u0e2b\u0e21\u0e32\u0e22\u0e08\u0e32\u0e01 Athemys.", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e41\u0e08\u0e49\u0e07\u0e16\u0e36\u0e07\u0e40\u0e1a\u0e32\u0e30\u0e41\u0e2a\u0e01\u0e32\u0e23\u0e2b\u0e32\u0e22\u0e15\u0e31\u0e27\u0e44\u0e1b", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e02\u0e2d\u0e07\u0e1e\u0e48\u0e2d\u0e40\u0e21\u0e37\u0e48\u0e2d 15 \u0e1b\u0e35\u0e01\u0e48\u0e2d\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e43\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e01\u0e25\u0e48\u0e32\u0e27\u0e16\u0e36\u0e07\u0e2a\u0e16\u0e32\u0e19\u0e17\u0e35\u0e48\u0e41\u0e2b\u0e48\u0e07\u0e2b\u0e19\u0e36\u0e48\u0e07", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e17\u0e35\u0e48\u0e0b\u0e36\u0e48\u0e07\u0e21\u0e35\u0e04\u0e19\u0e1e\u0e1a\u0e1e\u0e48\u0e2d\u0e40\u0e1b\u0e47\u0e19\u0e04\u0e23\u0e31\u0e49\u0e07\u0e2a\u0e38\u0e14\u0e17\u0e49\u0e32\u0e22", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "Portland \u0e41\u0e21\u0e19\u0e0a\u0e31\u0e48\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e41\u0e25\u0e30\u0e19\u0e31\u0e48\u0e19\u0e04\u0e37\u0e2d\u0e40\u0e2b\u0e15\u0e38\u0e1c\u0e25\u0e17\u0e35\u0e48\u0e09\u0e31\u0e19\u0e21\u0e32\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48 ", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e04\u0e49\u0e19\u0e2b\u0e32\u0e23\u0e48\u0e2d\u0e07\u0e23\u0e2d\u0e22\u0e02\u0e2d\u0e07\u0e40\u0e04\u0e49\u0e32", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                break;
                            default:
                                this.textRenderer.drawWrapped(g, "7 \u0e21\u0e35\u0e19\u0e32\u0e04\u0e21 1999", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e09\u0e31\u0e19\u0e15\u0e37\u0e48\u0e19\u0e02\u0e36\u0e49\u0e19\u0e21\u0e32", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e43\u0e19\u0e2a\u0e16\u0e32\u0e19\u0e17\u0e35\u0e48\u0e17\u0e35\u0e48\u0e44\u0e21\u0e48\u0e04\u0e38\u0e49\u0e19\u0e40\u0e04\u0e22", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e09\u0e31\u0e19\u0e23\u0e39\u0e49\u0e2a\u0e36\u0e01\u0e01\u0e25\u0e31\u0e27\u0e41\u0e25\u0e30\u0e2a\u0e31\u0e1a\u0e2a\u0e19\u0e43\u0e19\u0e43\u0e08", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e21\u0e31\u0e19\u0e40\u0e1b\u0e47\u0e19\u0e42\u0e0a\u0e04\u0e0a\u0e30\u0e15\u0e32?", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e09\u0e31\u0e19\u0e01\u0e47\u0e44\u0e21\u0e48\u0e23\u0e39\u0e49\u0e40\u0e2b\u0e21\u0e37\u0e2d\u0e19\u0e01\u0e31\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e1a\u0e32\u0e07\u0e17\u0e35\u0e04\u0e33\u0e15\u0e2d\u0e1a", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e21\u0e31\u0e19\u0e2d\u0e32\u0e08\u0e2d\u0e22\u0e39\u0e48\u0e2b\u0e25\u0e31\u0e07\u0e1b\u0e23\u0e30\u0e15\u0e39\u0e1a\u0e32\u0e19\u0e19\u0e31\u0e49\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e1b\u0e23\u0e30\u0e15\u0e39\u0e17\u0e35\u0e48\u0e40\u0e04\u0e22\u0e16\u0e39\u0e01\u0e1b\u0e34\u0e14\u0e25\u0e07\u0e40\u0e21\u0e37\u0e48\u0e2d15 \u0e1b\u0e35\u0e01\u0e48\u0e2d\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e15\u0e2d\u0e19\u0e19\u0e35\u0e49...", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e09\u0e31\u0e19\u0e01\u0e33\u0e25\u0e31\u0e07\u0e08\u0e30\u0e40\u0e1b\u0e34\u0e14\u0e21\u0e31\u0e19\u0e02\u0e36\u0e49\u0e19\u0e21\u0e32\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                break;
                        }
                        return;
                    }
                       
                    g.setColor(255, 0, 0);
                    lineY = 0;
                    this.cursor = 17;
                    switch(this.player.getCharacterType())
                    {
                        case 20:
                            // This is the same layout with the platform font. Each bare lineY +=
                            // cursor leaves a blank 17-pixel row. Here lines one to five land at
                            // 17 through 85, the gap skips 102, and the next line is at 119.
                            g.drawString("1999\u5e743\u67085\u65e5...", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u6211\u6536\u5230\u4e00\u5c01\u4fe1\u4ece", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u963f\u897f\u9a6c...", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u5173\u4e8e\u6211\u7236\u4eb2\u572815\u5e74\u524d", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u795e\u79d8\u6d88\u5931", 5, this.scrollY + (lineY += this.cursor), 20);
                            lineY += this.cursor;
                            g.drawString("\u5728\u8fd9\u5c01\u4fe1\u91cc\uff0c\u4ed6\u544a\u8bc9", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u6211\u4e00\u4e2a\u5730\u65b9.", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u6709\u4eba\u6700\u540e\u4e00\u6b21\u5728", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u90a3\u770b\u89c1\u4ed6...", 5, this.scrollY + (lineY += this.cursor), 20);
                            lineY += this.cursor;
                            g.drawString("...\u6ce2\u7279\u5170...", 5, this.scrollY + (lineY += this.cursor), 20);
                            lineY += this.cursor;
                            g.drawString("\u8fd9\u5c31\u662f\u4e3a\u4ec0\u4e48\u6211...", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u5230\u8fd9\u6765\u7684\u539f\u56e0...", 5, this.scrollY + (lineY += this.cursor), 20);
                            break;
                        default:
                            g.drawString("1999\u5e743\u67087\u65e5...", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u6211\u9192\u6765\u5c31\u5728\u8fd9\u4e2a", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u4e0d\u77e5\u9053\u7684\u5730\u65b9.", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u6211\u611f\u89c9\u6709\u4eba\u5728", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u963b\u6270\u6211", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u6211\u4e0d\u77e5\u9053.", 5, this.scrollY + (lineY += this.cursor), 20);
                            lineY += this.cursor;
                            g.drawString("\u4e5f\u8bb8\u7b54\u6848\u5c31\u5728\u90a3\u6247", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u95e8\u540e", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u8fd9\u6247\u95e8\u88ab\u5173\u95ed\u4e86", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("15\u5e74...", 5, this.scrollY + (lineY += this.cursor), 20);
                            lineY += this.cursor;
                            g.drawString("\u73b0\u5728\u6211\u5c31\u8981\u53bb\u518d\u4e00\u6b21", 5, this.scrollY + (lineY += this.cursor), 20);
                            g.drawString("\u6253\u5f00\u5b83", 5, this.scrollY + (lineY += this.cursor), 20);
                            break;
                    }
                    return;
                case 3:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    
                    this.drawPlayfield(g);
                    if(debugMode)
                    {
                        // While the player's message timer runs, the message box replaces the HUD.
                        if(this.player.getMessageTimer() > 0)
                        {
                            this.player.paintMessageWithFont(g, this.playerImage, this.textRenderer);
                        } else
                        {
                            this.player.paintHud(g, this.playerImage, this.backgroundImage3, 0, 178);
                        }

                        // partner may be null here; player and enemies may not.
                        if(this.partner != null && this.partner.getMessageTimer() > 0)
                        {
                            this.partner.paintMessageWithFont(g, this.bodyImage, this.textRenderer);
                        }

                        // enemies must hold at least one element whenever state 3 is painted, even
                        // if no speech is shown. Only kinds 23, 24, 0 and 6 show speech, and only
                        // while their speech timer is positive.
                        if((this.enemies[0].getKind() == 23 || this.enemies[0].getKind() == 24 || this.enemies[0].getKind() == 0 || this.enemies[0].getKind() == 6) && this.enemies[0].getSpeechTimer() > 0)
                        {
                            this.enemies[0].paintSpeechWithFont(g, this.backgroundImage2, this.textRenderer);
                        }
                    } else
                    {
                        if(this.player.getMessageTimer() > 0)
                        {
                            this.player.paintMessage(g, this.playerImage);
                        } else
                        {
                            this.player.paintHud(g, this.playerImage, this.backgroundImage3, 0, 178);
                        }

                        if(this.partner != null && this.partner.getMessageTimer() > 0)
                        {
                            this.partner.paintMessage(g, this.bodyImage);
                        }

                        if((this.enemies[0].getKind() == 23 || this.enemies[0].getKind() == 24 || this.enemies[0].getKind() == 0 || this.enemies[0].getKind() == 6) && this.enemies[0].getSpeechTimer() > 0)
                        {
                            this.enemies[0].paintSpeech(g, this.backgroundImage2);
                        }
                    }
                    break;
                case 4:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    // Before dirty is set, blinkOn alternates between the yes/no prompt (score
                    // marks the chosen option) and backgroundImage centered on black.
                    if(!this.dirty)
                    {
                        if(!this.blinkOn)
                        {
                            this.drawYesNoDialog(g, "  \u7ee7\u7eed?  ", 70, this.score);
                            return;
                        }
                        g.setColor(0);
                        g.fillRect(0, 0, 176, 208);
                        g.drawImage(this.backgroundImage, (176 - this.backgroundImage.getWidth()) / 2, (208 - this.backgroundImage.getHeight()) / 2, 20);
                        return;
                    }
                    g.setColor(0);
                    g.fillRect(0, 0, 176, 208);
                    g.setColor(16777215);
                    // Until delay reaches 50 only a short centered text shows. The picture and
                    // story appear after that.
                    if(this.delay < 50)
                    {
                        String text;
                        g.drawString(text = "\u7ed3\u675f...", (176 - plainFont.stringWidth(text)) / 2, 100, 20);
                        return;
                    }
                    // pending picks the ending picture: 0 and 1 select two of the images, and any
                    // other value selects the third. All three are drawn at the origin, but the
                    // layout below measures backgroundImage's height in every case.
                    if(this.pending == 0)
                    {
                        g.drawImage(this.backgroundImage, 0, 0, 20);
                    } else if(this.pending == 1)
                    {
                        g.drawImage(this.playerImage, 0, 0, 20);
                    } else
                    {
                        g.drawImage(this.bodyImage, 0, 0, 20);
                    }

                    // x goes to drawWrapped as its last argument and equals the image height plus
                    // 10. y is the space left under an image drawn at the top. For example, a
                    // 60-pixel image gives x 70 and y 148.
                    x = this.backgroundImage.getHeight() + 10;
                    y = 208 - this.backgroundImage.getHeight();
                    
                    if(debugMode)
                    {
                        lineY = 0;
                        // The ending uses 15-pixel spacing. drawWrapped receives (0, y) as its
                        // first point, the top of the area under the picture, where the story
                        // screen passes (0, 0).
                        this.cursor = 15;
                        switch(this.player.getCharacterType())
                        {
                            case 20:
                                this.textRenderer.drawWrapped(g, "\u0e43\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e38\u0e14\u0e44\u0e01\u0e23\u0e01\u0e47\u0e0a\u0e19\u0e30\u0e1e\u0e48\u0e2d\u0e02\u0e2d\u0e07\u0e40\u0e04\u0e49\u0e32\u0e44\u0e14\u0e49", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e08\u0e32\u0e01\u0e1e\u0e2d\u0e23\u0e4c\u0e17\u0e41\u0e25\u0e19\u0e14\u0e4c\u0e41\u0e21\u0e19\u0e0a\u0e31\u0e48\u0e19", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e41\u0e15\u0e48\u0e04\u0e33\u0e1e\u0e39\u0e14\u0e2a\u0e38\u0e14\u0e17\u0e49\u0e32\u0e22\u0e02\u0e2d\u0e07\u0e0b\u0e35\u0e2d\u0e38\u0e2a", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e17\u0e33\u0e43\u0e2b\u0e49\u0e44\u0e01\u0e23\u0e01\u0e31\u0e07\u0e27\u0e25\u0e21\u0e32\u0e01", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e27\u0e48\u0e32\u0e21\u0e35\u0e19\u0e2b\u0e21\u0e32\u0e22\u0e16\u0e36\u0e07\u0e2d\u0e30\u0e44\u0e23", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e41\u0e25\u0e30\u0e22\u0e31\u0e07\u0e40\u0e1b\u0e47\u0e19\u0e1b\u0e23\u0e34\u0e28\u0e19\u0e32\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e44\u0e01\u0e23", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e15\u0e25\u0e2d\u0e14\u0e08\u0e19\u0e17\u0e38\u0e01\u0e27\u0e31\u0e19\u0e19\u0e35\u0e49", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                break;
                            default:
                                this.textRenderer.drawWrapped(g, "\u0e43\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e38\u0e14 \u0e40\u0e1f \u0e01\u0e47\u0e40\u0e2d\u0e32\u0e0a\u0e19\u0e30\u0e14\u0e32\u0e23\u0e4c\u0e40\u0e01\u0e49\u0e19", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e41\u0e25\u0e30\u0e44\u0e14\u0e49\u0e2b\u0e19\u0e35\u0e2d\u0e2d\u0e01\u0e08\u0e32\u0e01", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e1e\u0e2d\u0e23\u0e4c\u0e17\u0e41\u0e25\u0e19\u0e14\u0e4c\u0e41\u0e21\u0e19\u0e0a\u0e31\u0e48\u0e19\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e40\u0e1f\u0e23\u0e39\u0e49\u0e2a\u0e36\u0e01\u0e27\u0e48\u0e32 \u0e2a\u0e34\u0e48\u0e07\u0e40\u0e25\u0e27\u0e23\u0e49\u0e32\u0e22\u0e15\u0e48\u0e32\u0e07\u0e46", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e44\u0e14\u0e49\u0e1c\u0e48\u0e32\u0e19\u0e1e\u0e49\u0e19\u0e44\u0e1b\u0e41\u0e25\u0e49\u0e27...", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e16\u0e36\u0e07\u0e41\u0e21\u0e49\u0e04\u0e27\u0e32\u0e21\u0e08\u0e23\u0e34\u0e07\u0e17\u0e35\u0e48\u0e44\u0e14\u0e49\u0e23\u0e39\u0e49", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e08\u0e30\u0e15\u0e49\u0e2d\u0e07\u0e08\u0e1a\u0e25\u0e07\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e19\u0e48\u0e32\u0e40\u0e28\u0e23\u0e49\u0e32", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e41\u0e15\u0e48\u0e40\u0e1f\u0e01\u0e47\u0e14\u0e35\u0e43\u0e08\u0e17\u0e35\u0e48\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e23\u0e39\u0e49\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e23\u0e32\u0e27", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e41\u0e25\u0e30\u0e08\u0e30\u0e40\u0e01\u0e47\u0e1a\u0e21\u0e31\u0e19\u0e40\u0e2d\u0e32\u0e44\u0e27\u0e49\u0e43\u0e19\u0e43\u0e08\u0e40\u0e18\u0e2d", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrapped(g, "\u0e15\u0e25\u0e2d\u0e14\u0e44\u0e1b...", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                        }
                    }
                    else
                    {
	                    lineY = 0;
	                    this.cursor = 15;
	                    // The clip keeps the scrolling lines out of the picture strip at the top.
	                    // With a 60-pixel image, lines show only from y 60 down to 208.
	                    g.setClip(0, this.backgroundImage.getHeight(), 176, 208 - this.backgroundImage.getHeight());
	                    if(this.player.getCharacterType() == 20)
	                    {
	                        g.drawString("\u6700\u540e, \u6bd4\u514b\u6210\u529f\u7684\u9003\u79bb", 5, this.scrollY + (lineY += this.cursor), 20);
	                        g.drawString("\u4e86\u6ce2\u7279\u5170", 5, this.scrollY + (lineY += this.cursor), 20);
	                        lineY += this.cursor;
	                        g.drawString("\u4f46\u662f\u5b99\u65af\u6700\u540e\u8bf4\u7684\u90a3\u53e5", 5, this.scrollY + (lineY += this.cursor), 20);
	                        g.drawString("\u5230\u5e95\u662f\u4ec0\u4e48\u610f\u601d\uff1f", 5, this.scrollY + (lineY += this.cursor), 20);
	                        lineY += this.cursor;
	                        g.drawString("\u8fd9\u59cb\u7ec8\u662f\u4e2a\u96be", 5, this.scrollY + (lineY += this.cursor), 20);
	                        g.drawString("\u4ee5\u89e3\u91ca\u7684\u95ee\u9898.", 5, this.scrollY + (lineY += this.cursor), 20);
	                    } else
	                    {
	                        g.drawString("\u6700\u7ec8\u4ed9\u5b50\u6210\u529f\u7684\u9003\u79bb", 5, this.scrollY + (lineY += this.cursor), 20);
	                        g.drawString("\u4e86\u6ce2\u7279\u5170.", 5, this.scrollY + (lineY += this.cursor), 20);
	                        lineY += this.cursor;
	                        g.drawString("\u5979\u611f\u89c9\u5230\u4e86\u89e3\u8131\u4e00\u4e9b", 5, this.scrollY + (lineY += this.cursor), 20);
	                        g.drawString("\u574f\u7684\u4e8b\u60c5\u90fd\u5df2\u7ecf\u8fc7\u53bb\u4e86...", 5, this.scrollY + (lineY += this.cursor), 20);
	                        lineY += this.cursor;
	                        g.drawString("\u5373\u4f7f\u4e8b\u5b9e\u662f\u60b2\u75db\u7684...", 5, this.scrollY + (lineY += this.cursor), 20);
	                        g.drawString("\u4f46\u5979\u5f88\u9ad8\u5174\u77e5\u9053\u8fd9\u4e9b...", 5, this.scrollY + (lineY += this.cursor), 20);
	                        g.drawString("\u800c\u4e14\u628a\u4ed6\u4eec\u8bb0\u5728", 5, this.scrollY + (lineY += this.cursor), 20);
	                        g.drawString("\u5185\u5fc3\u6df1\u5904...", 5, this.scrollY + (lineY += this.cursor), 20);
	                    }
                    }
                    break;
                case 5:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    if(!this.actionPending)
                    {
                        // The list has seven entries, and score is the highlighted index. The
                        // fifth entry appends one of two labels chosen by audio.isEnabled() on
                        // every paint, so audio must be set before this state is painted.
                        this.drawMenuList(g, new String[]{"\u7ee7\u7eed", "\u7269\u54c1", "\u88c5\u5907", "\u4fdd\u5b58", new StringBuffer().append("\u58f0\u97f3 : ").append(this.audio.isEnabled() ? "\u5f00" : "\u5173").toString(), "\u91cd\u542f\u6e38\u620f", "\u9000\u51fa"}, this.score, 15, 100);
                        return;
                    }
                    // With actionPending set, cursor 1 shows the item grid. Otherwise a positive
                    // pending takes precedence over cursor 2. pending 1 shows a one-line label,
                    // and any other positive value shows a two-line message.
                    if(this.cursor == 1)
                    {
                        // item grid
                        width = 170;
                        x = (176 - width) / 2;
                        y = 30;
                        this.drawRoundedBox(g, x, y, width, 130, 18, 17, 3, 255, 10930928);
                        this.drawTextButton(g, "\u4f7f\u7528\u7269\u54c1", x + 4, y - 8, 80, 21, 255, 255, 16777215);
                        x += 12;
                        y += 15;
                        int row = 0;
                        int column = 0;

                        // Slots 3 to 17 fill a grid five wide and three high, because the column
                        // wraps after index 4. Cells are 24 pixels, with a 30-pixel column stride
                        // and a 28-pixel row stride. Starting from x 15 and y 45, slot 3 sits at
                        // (15, 45), slot 8 at (15, 73) and slot 17 at (135, 101).
                        for(int i = 3; i < 18; ++i)
                        {
                            int offsetX = column * 30;
                            // score holds the selected slot index (3 to 17). That cell's border is
                            // blue (255) and all others are 0xFFCC00.
                            this.drawRoundedBox(g, x + offsetX, y, 24, 24, 24, 23, 2, this.score == i ? 255 : 16763904, 16776409);
                            this.player.paintTileIcon(g, this.backgroundImage3, this.player.getSlot(i), x + offsetX + 4, y + 4);
                            if(++column > 4)
                            {
                                column = 0;
                                y += 28;
                            }

                            // The clip returns to the full screen before the name button so that
                            // the button is drawn whole.
                            g.setClip(0, 0, 176, 208);
                            // Only the selected slot's name is drawn, in a strip at y 130 below
                            // the grid, starting at x 12.
                            if(this.score == i)
                            {
                                if(debugMode)
                                {
                                    this.drawFontButton(g, this.textRenderer, Stage.getItemName(this.player.getSlot(i)), x - 3, 130, width - 18, 21, 16776409, 16776409);
                                } else
                                {
                                    this.drawTextButton(g, Stage.getItemName(this.player.getSlot(i)), x - 3, 130, width - 18, 21, 255, 255, 16777215);
                                }
                            }
                        }
                    }
                    else if(this.pending > 0)
                    {
                        if(this.pending == 1)
                        {
                            this.drawCenteredLabel(g, " \u4fdd\u5b58\u5b8c\u6210 ", 90);
                        } else
                        {
                            this.drawTwoLineMessage(g, "\u4e0d\u80fd\u4fdd\u5b58\u76f4\u5230", "\u6d88\u706d\u6240\u6709\u654c\u4eba", 80, 100);
                        }
                    }
                    else if(this.cursor == 2)
                    {
                        // equipment and character stats
                        width = 170;
                        x = (176 - width) / 2;
                        y = 30;
                        this.drawRoundedBox(g, x, y, width, 130, 18, 17, 3, 255, 10930928);
                        this.drawTextButton(g, "\u6b66\u5668\u88c5\u5907", x + 4, y - 8, 80, 21, 255, 255, 16777215);
                        y += 10;
                        DirectGraphics directGraphics;
                        (directGraphics = DirectUtils.getDirectGraphics(g)).fillTriangle(x + 13, y + 55 - this.scrollY, x + 22, y + 55 - this.scrollY - 10, x + 31, y + 55 - this.scrollY, -65536);
                        directGraphics.fillTriangle(x + 13, y + 85 + this.scrollY, x + 22, y + 85 + this.scrollY + 10, x + 31, y + 85 + this.scrollY, -65536);
                        this.drawRoundedBox(g, x + 10, y + 58, 24, 24, 24, 23, 2, 16763904, 16776409);
                        this.player.paintTileIcon(g, this.backgroundImage3, this.player.getSlot(this.score), x + 14, y + 62);
                        String label = "";
                        String weaponName;
                        if(debugMode)
                        {
                            g.setColor(0);
                            // The clip limits the next drawImage to a 24-pixel portrait window at
                            // (x + 10, y + 10). The sheet is offset by (-182, -62) from x and y.
                            // With x 3 and y 40, the window at (13, 50) shows sheet pixels
                            // starting at (192, 72).
                            g.setClip(x + 10, y + 10, 24, 24);
                            if(this.player.getCharacterType() == 20)
                            {
                                g.drawImage(this.playerImage, x - 182, y - 62, 20);
                                // The text column moves 40 pixels right of the portrait, to x 43
                                // in that example. The full-screen clip is restored next so text
                                // is not cut to the portrait window.
                                x += 40;
                                g.setClip(0, 0, 176, 208);
                                this.textRenderer.drawString(g, "\u0e0a\u0e37\u0e48\u0e2d : \u0e44\u0e01\u0e23", x, y + 10);
                                this.textRenderer.drawString(g, "\u0e04\u0e27\u0e32\u0e21\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16 : \u0e1e\u0e38\u0e48\u0e07", x, y + 25);
                                // The weapon name follows the item in the slot at index score:
                                // values 1 and 2 have their own names, and any other value uses
                                // the third.
                                switch(this.player.getSlot(this.score))
                                {
                                    case 1:
                                        weaponName = "\u0e14\u0e32\u0e1a\u0e42\u0e25\u0e2b\u0e34\u0e15";
                                        break;
                                    case 2:
                                        weaponName = "\u0e14\u0e32\u0e1a\u0e06\u0e48\u0e32\u0e27\u0e34\u0e0d\u0e0d\u0e32\u0e13";
                                        break;
                                    default:
                                        weaponName = "\u0e14\u0e32\u0e1a\u0e15\u0e33\u0e19\u0e32\u0e19";
                                        break;
                                }
                            } else
                            {
                                // Both character types read their portrait from the same sheet
                                // offset.
                                g.drawImage(this.playerImage, x - 182, y - 62, 20);
                                x += 40;
                                g.setClip(0, 0, 176, 208);
                                this.textRenderer.drawString(g, "\u0e0a\u0e37\u0e48\u0e2d : \u0e40\u0e1f", x, y + 10);
                                this.textRenderer.drawString(g, "\u0e04\u0e27\u0e32\u0e21\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16 : \u0e27\u0e34\u0e48\u0e07", x, y + 25);
                                switch(this.player.getSlot(this.score))
                                {
                                    case 1:
                                        weaponName = "\u0e18\u0e19\u0e39\u0e28\u0e31\u0e01\u0e14\u0e34\u0e4c\u0e2a\u0e34\u0e17\u0e18\u0e34\u0e4c";
                                        break;
                                    case 2:
                                        weaponName = "\u0e19\u0e49\u0e33\u0e21\u0e19\u0e15\u0e4c";
                                        break;
                                    default:
                                        weaponName = "\u0e15\u0e30\u0e40\u0e01\u0e35\u0e22\u0e07";
                                        break;
                                }
                            }

                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e1e\u0e25\u0e31\u0e07\u0e0a\u0e35\u0e27\u0e34\u0e15 : ").append(this.player.getHp()).append(" / ").append(this.player.getMaxHp()).toString(), x, y + 40);
                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27 : ").append(this.player.getSpeed()).toString(), x, y + 55);
                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e1e\u0e25\u0e31\u0e07\u0e15\u0e48\u0e2d\u0e2a\u0e39\u0e49 : ").append(this.player.getAttack()).toString(), x, y + 70);
                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e1e\u0e25\u0e31\u0e07\u0e1b\u0e49\u0e2d\u0e07\u0e01\u0e31\u0e19 : ").append(this.player.getStepLimit()).toString(), x, y + 85);
                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e2d\u0e32\u0e27\u0e38\u0e18 : ").append(weaponName).toString(), x, y + 100);
                        } else
                        {
                            g.setColor(0);
                            g.setClip(x + 10, y + 10, 24, 24);
                            if(this.player.getCharacterType() == 20)
                            {
                                g.drawImage(this.playerImage, x - 182, y - 62, 20);
                                x += 40;
                                g.setClip(0, 0, 176, 208);
                                g.drawString("\u540d\u5b57 : \u6bd4\u514b.", x, y + 10, 20);
                                g.drawString("\u7279\u6b8a\u80fd\u529b: \u51b2\u649e.", x, y + 25, 20);
                                switch(this.player.getSlot(this.score))
                                {
                                    case 1:
                                        weaponName = "\u8840\u5251";
                                        break;
                                    case 2:
                                        weaponName = "\u7075\u9b42\u6467\u6bc1\u8005";
                                        break;
                                    default:
                                        weaponName = "\u795e\u529b";
                                }
                            } else
                            {
                                g.drawImage(this.playerImage, x - 182, y - 62, 20);
                                x += 40;
                                g.setClip(0, 0, 176, 208);
                                g.drawString("\u540d\u5b57 : \u4ed9\u5b50.", x, y + 10, 20);
                                g.drawString("\u7279\u6b8a\u80fd\u529b : \u8dd1.", x, y + 25, 20);
                                switch(this.player.getSlot(this.score))
                                {
                                    case 1:
                                        weaponName = "\u7a7f\u5f13";
                                        break;
                                    case 2:
                                        weaponName = "\u795e\u6c34";
                                        break;
                                    default:
                                        weaponName = "\u706f.";
                                }
                            }

                            g.drawString(new StringBuffer().append("\u8840 : ").append(this.player.getHp()).append(" / ").append(this.player.getMaxHp()).toString(), x, y + 40, 20);
                            g.drawString(new StringBuffer().append("\u901f\u5ea6 : ").append(this.player.getSpeed()).toString(), x, y + 55, 20);
                            g.drawString(new StringBuffer().append("\u653b\u51fb : ").append(this.player.getAttack()).toString(), x, y + 70, 20);
                            g.drawString(new StringBuffer().append("\u9632\u5fa1 : ").append(this.player.getStepLimit()).toString(), x, y + 85, 20);
                            g.drawString(new StringBuffer().append("\u6b66\u5668 : ").append(weaponName).toString(), x, y + 100, 20);
                        }
                    }

                    // The HUD is drawn at y 178 under every state-5 sub-screen except the menu
                    // list, which returns early.
                    this.player.paintHud(g, this.playerImage, this.backgroundImage3, 0, 178);
                    break;
                case 6:
                    if(this.guyVisible)
                    {
                        g.setClip(0, 0, 176, 208);
                        g.setColor(0);
                        g.fillRect(0, 0, 176, 208);
                        return;
                    }
                    this.blinkOn = !this.blinkOn;
                    // blinkOn flips on every paint, so the button border alternates between blue
                    // and green (65280) each repaint.
                    this.drawTextButton(g, "\u8bfb\u53d6", 45, 85, 88, 25, this.blinkOn ? 255 : 65280, 16777215, 0);
                    // A negative map number is shown as 0. getMapNumber is read twice, once for
                    // the test and once for the value.
                    this.drawTextButton(g, new StringBuffer().append("\u5730\u56fe : ").append(Stage.getMapNumber() < 0 ? 0 : Stage.getMapNumber()).toString(), 54, 115, 70, 25, 255, 16777215, 0);
                    break;
                case 7:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0);
                    g.fillRect(0, 0, 176, 208);
                    // Once delay is at or below 0, actionPending picks which of two result labels
                    // appears. Before that, a two-line waiting message shows.
                    if(this.delay <= 0)
                    {
                        if(this.actionPending)
                        {
                            this.drawCenteredLabel(g, " \u8bfb\u53d6\u5b8c\u6210 ", 80);
                        } else
                        {
                            this.drawCenteredLabel(g, " \u6ca1\u6570\u636e ", 80);
                        }
                    } else
                    {
                        this.drawTwoLineMessage(g, " \u8bfb\u53d6 ", " \u8bf7\u7b49\u5f85 ", 75, 70);
                    }
                    break;
                case 8:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    g.setColor(16777215);
                    g.fillRect(0, 0, 176, 208);

                    lineY = 0;
                    this.cursor = 15;
                    if(debugMode)
                    {
                        // The help text scrolls with scrollY at 15-pixel spacing. Bare increments
                        // and empty drawString calls act as blank lines.
                        this.drawCenteredLabel(g, "  Help  ", this.scrollY + (lineY += this.cursor));
                        g.setColor(16777215);
                        lineY += this.cursor;
                        this.textRenderer.drawString(g, "\u0e1b\u0e38\u0e48\u0e21\u0e04\u0e27\u0e1a\u0e04\u0e38\u0e21", 5, this.scrollY + (lineY += this.cursor));
                        this.textRenderer.drawString(g, "\u0e02\u0e36\u0e49\u0e19 :     \u0e40\u0e14\u0e34\u0e19\u0e02\u0e36\u0e49\u0e19", 5, this.scrollY + (lineY += this.cursor));
                        this.textRenderer.drawString(g, "\u0e25\u0e07 :     \u0e40\u0e14\u0e34\u0e19\u0e25\u0e07", 5, this.scrollY + (lineY += this.cursor));
                        this.textRenderer.drawString(g, "\u0e0b\u0e49\u0e32\u0e22 :     \u0e40\u0e14\u0e34\u0e19\u0e0b\u0e49\u0e32\u0e22", 5, this.scrollY + (lineY += this.cursor));
                        this.textRenderer.drawString(g, "\u0e02\u0e27\u0e32 :     \u0e40\u0e14\u0e34\u0e19\u0e02\u0e27\u0e32", 5, this.scrollY + (lineY += this.cursor));
                        this.textRenderer.drawString(g, "Select/\u0e28\u0e38\u0e19\u0e22\u0e4c     \u0e1f\u0e31\u0e19/\u0e15\u0e48\u0e2d\u0e2a\u0e39\u0e49", 5, this.scrollY + (lineY += this.cursor));
                        this.textRenderer.drawString(g, "\u0e40\u0e01\u0e49\u0e32     \u0e16\u0e49\u0e32\u0e40\u0e1b\u0e47\u0e19\u0e1c\u0e39\u0e49\u0e0a\u0e32\u0e22\u0e04\u0e37\u0e2d\u0e1e\u0e38\u0e48\u0e07", 5, this.scrollY + (lineY += this.cursor));
                        this.textRenderer.drawString(g, "\u0e40\u0e01\u0e49\u0e32     \u0e16\u0e49\u0e32\u0e40\u0e1b\u0e47\u0e19\u0e1c\u0e39\u0e49\u0e2b\u0e0d\u0e34\u0e07\u0e04\u0e37\u0e2d\u0e27\u0e34\u0e48\u0e07/\u0e40\u0e14\u0e34\u0e19", 5, this.scrollY + (lineY += this.cursor));
                        this.textRenderer.drawString(g, "\u0e02\u0e27\u0e32\u0e1a\u0e19     \u0e04\u0e37\u0e2d\u0e40\u0e23\u0e35\u0e22\u0e01\u0e40\u0e21\u0e19\u0e39", 5, this.scrollY + (lineY += this.cursor));
                    } else
                    {
                        this.drawCenteredLabel(g, "  \u5e2e\u52a9  ", this.scrollY + (lineY += this.cursor));
                        g.setColor(0);
                        
                        lineY += this.cursor;
                        g.drawString("\u63a7\u5236:", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u4e0a    - \u5411\u4e0a\u79fb\u52a8", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u4e0b    - \u5411\u4e0b\u79fb\u52a8", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u5de6  - \u5411\u5de6\u79fb\u52a8", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u53f3 - \u5411\u53f3\u79fb\u52a8", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u9009\u62e9\u952e/0 - \u5f00\u706b\u6216\u8005\u653b\u51fb", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u53f3\u8f6f\u4ef6 - \u8c03\u51fa\u6e38\u620f\u83dc\u5355", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("", 5, this.scrollY + (lineY += this.cursor), 20);
                        lineY += this.cursor;
                        g.drawString("\u6e38\u620f\u83dc\u5355", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u7ee7\u7eed - \u4ece\u6682\u505c\u72b6\u6001\u7ee7\u7eed\u6e38\u620f", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u7269\u54c1 - \u67e5\u770b\u548c\u4f7f\u7528\u7269\u54c1", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u88c5\u5907 - \u67e5\u770b\u4eba\u7269\u72b6\u6001", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u548c\u6b66\u5668\u88c5\u5907", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u91cd\u542f\u6e38\u620f - \u91cd\u542f\u6e38\u620f.", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u9000\u51fa - \u9000\u51fa\u6e38\u620f.", 5, this.scrollY + (lineY += this.cursor), 20);
                        g.drawString("\u53f3\u8f6f\u952e\u8fd4\u56de.", 5, this.scrollY + (lineY += this.cursor), 20);
                    }
                    break;
                case 9:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    g.setColor(16777215);
                    g.fillRect(0, 0, 176, 208);
                    g.setColor(16711680);
                    // This page is static: it has no scroll offset, and its lines sit 15 pixels
                    // apart from y 50.
                    this.drawCenteredLabel(g, " \u5173\u4e8e ", 10);
                    g.drawString("\u793a\u4f8b\u53d1\u884c\u5546", 5, 50, 20);
                    g.drawString("\u5ba2\u670d\uff1a000-00000000", 5, 65, 20);
                    g.drawString("        00000000000", 5, 80, 20);
                    g.drawString("support@distributor.example", 5, 95, 20);
                    g.drawString("wap.distributor.example", 5, 110, 20);
                    g.drawString("\u53f3\u8f6f\u952e\u8fd4\u56de", 5, 125, 20);
                    break;
                case 10:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0);
                    g.fillRect(0, 0, 176, 208);
                    lineY = 0;
                    // The title uses 10-pixel spacing, then spacing switches to 14 for the rest.
                    // That puts the title at scrollY + 10, leaves a gap to 24, and places the
                    // first heading at 38. Headings are yellow (16776960) at x 10; names are white
                    // and indented to x 20.
                    this.cursor = 10;
                    this.drawCenteredLabel(g, "  \u5236\u4f5c  ", this.scrollY + (lineY += this.cursor));
                    this.cursor = 14;
                    lineY += this.cursor;
                    g.setColor(16776960);
                    g.drawString("\u6545\u4e8b", 10, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16777215);
                    g.drawString("Alex Carter", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16776960);
                    g.drawString("Programmer", 10, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16777215);
                    g.drawString("Blake Morgan", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.drawString("Casey Reed", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16776960);
                    g.drawString("Graphic Design", 10, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16777215);
                    g.drawString("Alex Carter", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16776960);
                    g.drawString("\u5730\u56fe\u8bbe\u8ba1", 10, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16777215);
                    g.drawString("Drew Ellis", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16776960);
                    g.drawString("\u58f0\u97f3", 10, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16777215);
                    g.drawString("sound@audio.example", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16776960);
                    g.drawString("\u6e38\u620f\u6d4b\u8bd5", 10, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16777215);
                    g.drawString("Emery Lane", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.drawString("Finley Shaw", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16776960);
                    g.drawString("\u7279\u522b\u611f\u8c22", 10, this.scrollY + (lineY += this.cursor), 20);
                    g.setColor(16777215);
                    g.drawString("Emery Lane", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.drawString("Gray Holt", 20, this.scrollY + (lineY += this.cursor), 20);
                    g.drawString("Harper Quinn", 20, this.scrollY + (lineY += this.cursor), 20);
            }
        }
    }
}
