package JalvoVio;
import com.nokia.mid.ui.FullCanvas;
import java.util.Timer;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that runs the menus, the pause menu, the scroll screens and gameplay, switching on state.
 * Input is dropped entirely while the static busy flag is set.
 */
public class GameCanvas extends FullCanvas {
    /**
     * Font constants: monospace face (32), bold style (1), small size (8).
     */
    public static Font font = Font.getFont(32, 1, 8);
    private static boolean busy = false;
    private Timer timer = null;
    private int state = 0;
    private int delay = 20;
    private int selection = 0;
    private int scrollY = 0;
    private int cursor = 0;
    private int pending = 0;
    private boolean blinkOn = false;
    private boolean guyVisible = true;
    private boolean actionPending = false;
    private boolean opaqueFrame = false;
    private boolean dead = false;
    private boolean actionPressed = false;
    private boolean dirty = false;
    private int combo = 0;
    private boolean upHeld = false;
    private boolean downHeld = false;
    private boolean leftHeld = false;
    private boolean rightHeld = false;
    private boolean fireHeld = false;
    private int cameraX = 0;
    private int cameraY = 0;
    private int[] drawOrderY = null;
    private int[] drawOrderIds = null;
    private int difficulty = 1;
    private boolean fading = false;
    private Image backgroundImage3 = null;
    private Image backgroundImage = null;
    private Image playerImage = null;
    private Image endingImage = null;
    private Image bodyImage = null;
    private Image frameImage = null;
    private Image backgroundImage2 = null;
    private Actor player = null;
    private Actor partner = null;
    private Enemy[] enemies = null;
    private Walker[] entities = null;
    private Stage level = null;
    private JalvoVio_2 midlet = null;
    public SoundManager audio = null;
    public static boolean debugMode = false;
    private int cooldown = 0;

    /**
     * Paints one frame on the 176x208 screen with 30-pixel tiles. Background tiles go down first.
     * Then, row by row, come the objects whose y falls in that row, followed by the row's
     * foreground tiles and overlays, so those cover objects standing in the row.
     */
    public void drawScene(Graphics g) {
        g.setColor(0);
        g.setClip(0, 0, 176, 208);
        g.fillRect(0, 0, 176, 208);
        final int camX = this.cameraX;
        final int camY = this.cameraY;
        final int mapCols = this.level.getColumns();
        final int mapRows = this.level.getRows();
        // A positive camera offset is treated as 0, so the first column or row is never negative.
        // Example: cameraX = -95 gives viewX 95, columns 3 to 9, and the first tile drawn at x =
        // 90 - 95 = -5.
        final int viewX = (camX > 0) ? 0 : (-camX);
        final int viewY = (camY > 0) ? 0 : (-camY);
        int firstCol = viewX / 30;
        int firstRow = viewY / 30;
        int lastCol = (viewX + 176) / 30;
        // Rows are taken only through viewY + 178, not the full 208-pixel height, then clamped to
        // the map size.
        int lastRow = (viewY + 178) / 30;
        firstCol = (firstCol < 0) ? 0 : firstCol;
        firstRow = (firstRow < 0) ? 0 : firstRow;
        lastCol = (lastCol > mapCols - 1) ? (mapCols - 1) : lastCol;
        lastRow = (lastRow > mapRows - 1) ? (mapRows - 1) : lastRow;
        final int rowStartX = firstCol * 30;
        int rowBottom = (firstRow + 1) * 30;
        int objIndex = 0;
        int col = firstCol;
        int row = firstRow;
        int drawX = rowStartX + this.cameraX;
        int drawY = rowBottom + this.cameraY - 30;
        int tileX = drawX;
        int tileY = drawY;
        // Background tiles are drawn first for the whole visible area.
        for (int r = firstRow; r <= lastRow; ++r) {
            // col still holds firstCol here; the object pass below advances and resets it itself.
            for (int i = col; i <= lastCol; ++i) {
                final int tile = TileMap.getTile(i, r);
                if (TileMap.isBackground(tile)) {
                    TileMap.drawTile(g, tile, tileX, tileY);
                }
                tileX += 30;
            }
            tileX = drawX;
            tileY += 30;
        }
        // Then, row by row, the objects sorted by y and the foreground tiles of that row.
        try {
            // drawOrderY must be sorted ascending. This skips objects above the top edge of the
            // view. If every object is above it, the index runs past the end, the catch below ends
            // the pass, and no foreground tiles are drawn.
            for (; this.drawOrderY[objIndex] < -this.cameraY; ++objIndex) {
            }
            while (row <= lastRow) {
                // Draws every object whose y is below this row's bottom edge and was not drawn in
                // an earlier row.
                if (objIndex < this.drawOrderY.length && rowBottom > this.drawOrderY[objIndex]) {
                    int endIdx;
                    for (endIdx = objIndex; rowBottom > this.drawOrderY[endIdx]; ++endIdx) {
                        // Stops at the last entry and counts it, so the scan never reads beyond
                        // drawOrderIds.
                        if (endIdx + 1 >= this.drawOrderIds.length) {
                            ++endIdx;
                            break;
                        }
                    }
                    int count = endIdx - objIndex;
                    while (count-- > 0) {
                        final int entityId = this.drawOrderIds[objIndex++];
                        // Ids 20 and 21 draw the player. The partner is drawn underneath first
                        // when its own type is 20 or 21. Id 22 draws only the partner, ids below
                        // 30 index enemies, and ids from 30 up index entities offset by 30.
                        switch (entityId) {
                            case 20:
                            case 21: {
                                if (this.partner.getType() == 20 || this.partner.getType() == 21) {
                                    this.partner.draw(g, this.bodyImage, this.frameImage, this.backgroundImage3, this.backgroundImage, this.cameraX, this.cameraY);
                                }
                                this.player.draw(g, this.playerImage, this.endingImage, this.backgroundImage3, this.backgroundImage, this.cameraX, this.cameraY);
                                break;
                            }
                            case 22: {
                                this.partner.draw(g, this.bodyImage, this.frameImage, this.backgroundImage3, this.backgroundImage, this.cameraX, this.cameraY);
                                break;
                            }
                            default: {
                                if (entityId < 30) {
                                    this.enemies[entityId].draw(g, this.backgroundImage2, this.backgroundImage, this.cameraX, this.cameraY);
                                }
                                else if (entityId >= 30) {
                                    this.entities[entityId - 30].draw(g, this.backgroundImage, this.cameraX, this.cameraY);
                                }
                                break;
                            }
                        }
                    }
                }
                // Overlay -1 means the cell has none. Both layers are drawn after the row's
                // objects.
                for (; col <= lastCol; ++col) {
                    final int tile = TileMap.getTile(col, row);
                    final int overlay = TileMap.getOverlay(col, row);
                    if (TileMap.isForeground(tile)) {
                        TileMap.drawTile(g, tile, drawX, drawY);
                    }
                    if (overlay != -1) {
                        TileMap.drawTile(g, overlay, drawX, drawY);
                    }
                    drawX += 30;
                }
                col = firstCol;
                row++;
                drawX = rowStartX + this.cameraX;
                drawY += 30;
                rowBottom += 30;
            }
        }
        catch (Exception ex) {
        }
        // Cleared after every frame, whether or not drawing finished.
        this.actionPressed = false;
    }

    /**
     * Key codes: -1 to -4 are up, down, left and right, -5 is select, and -6 and -7 are the soft
     * keys. 48, 53, 55 and 57 are the 0, 5, 7 and 9 number keys. No key is handled while
     * guyVisible is true.
     */
    protected void keyPressed(final int keyCode) {
        if (busy) {
            return;
        }
        if (!this.guyVisible) {
            // In state 7 any key returns to the main menu, but only once delay has run down and no
            // action is pending.
            if (this.state == 7) {
                if (this.actionPending) {
                    return;
                }
                if (this.delay <= 0) {
                    this.setState(1);
                }
            }
            else if (this.cooldown <= 0) {
                final int keyCode2 = keyCode;
                switch (keyCode2) {
                    case -1: {
                        if (this.state == 1) {
                            if (--this.selection < 0) {
                                this.selection = 4;
                            }
                            // Every menu move resets delay to 120.
                            this.delay = 120;
                            return;
                        }
                        if (this.state == 0) {
                            this.setState(1);
                            return;
                        }
                        if (this.state == 3) {
                            if (!this.upHeld) {
                                this.setHeldKeys(true, false, false, false, false);
                            }
                            if (!busy) {
                                // Direction keys start action number difficulty (1 or 2) only if
                                // the player is idle (0) or in action 3. Otherwise the action is
                                // queued.
                                if (this.player.getAction() != this.difficulty && (this.player.getAction() == 3 || this.player.getAction() == 0)) {
                                    this.player.startAction(this.difficulty);
                                }
                                else {
                                    this.player.queueAction(this.difficulty);
                                }
                            }
                            return;
                        }
                        // In state 5 without an open submenu, selection cycles 0 to 6. With
                        // submenu 1 open, selection covers 3 to 17 as three rows of five, where up
                        // and down step by 5 and wrap to the other end. Example: up from 5 gives
                        // 15, and down from 15 gives 5.
                        if (this.state == 5) {
                            if (!this.actionPending) {
                                if (--this.selection < 0) {
                                    this.selection = 6;
                                }
                                return;
                            }
                            if (this.cursor == 1) {
                                if (this.selection - 5 < 3) {
                                    this.selection = 18 - (5 - this.selection) - 3;
                                }
                                else {
                                    this.selection -= 5;
                                }
                                return;
                            }
                            // The item list wraps over 0 to getItemCount()-1, and each move
                            // selects that item at once. Nothing moves while the list is empty.
                            if (this.cursor == 2 && this.player.getItemCount() > 0) {
                                if (--this.selection < 0) {
                                    this.selection = this.player.getItemCount() - 1;
                                }
                                this.player.selectItem(this.player.getItem(this.selection));
                            }
                            return;
                        }
                        // Up and down both set selection 1 here.
                        if (this.state == 9) {
                            this.selection = 1;
                            return;
                        }
                        if (this.state == 8) {
                            // In states 8 and 10, cursor is the scroll step. Up adds one step only
                            // while scrollY is negative, then caps scrollY at cursor. Down
                            // subtracts one step, floored at -194 in state 8 and -82 in state 10.
                            if (this.scrollY + this.cursor < this.cursor) {
                                this.scrollY += this.cursor;
                            }
                            if (this.scrollY > this.cursor) {
                                this.scrollY = this.cursor;
                            }
                            return;
                        }
                        if (this.state == 10) {
                            if (this.scrollY + this.cursor < this.cursor) {
                                this.scrollY += this.cursor;
                            }
                            if (this.scrollY > this.cursor) {
                                this.scrollY = this.cursor;
                            }
                        }
                        return;
                    }
                    case -2: {
                        if (this.state == 1) {
                            if (++this.selection > 4) {
                                this.selection = 0;
                            }
                            this.delay = 120;
                            return;
                        }
                        if (this.state == 0) {
                            this.setState(1);
                            return;
                        }
                        if (this.state == 3) {
                            if (!this.downHeld) {
                                this.setHeldKeys(false, true, false, false, false);
                            }
                            if (!busy) {
                                if (this.player.getAction() != this.difficulty && (this.player.getAction() == 3 || this.player.getAction() == 0)) {
                                    this.player.startAction(this.difficulty);
                                }
                                else {
                                    this.player.queueAction(this.difficulty);
                                }
                            }
                            return;
                        }
                        if (this.state == 5) {
                            if (!this.actionPending) {
                                if (++this.selection > 6) {
                                    this.selection = 0;
                                }
                            }
                            else if (this.cursor == 1) {
                                if (this.selection + 5 >= 18) {
                                    this.selection = this.selection + 5 - 15;
                                }
                                else {
                                    this.selection += 5;
                                }
                            }
                            else if (this.cursor == 2 && this.player.getItemCount() > 0) {
                                if (++this.selection > this.player.getItemCount() - 1) {
                                    this.selection = 0;
                                }
                                this.player.selectItem(this.player.getItem(this.selection));
                            }
                            return;
                        }
                        if (this.state == 9) {
                            this.selection = 1;
                            return;
                        }
                        if (this.state == 8) {
                            this.scrollY -= this.cursor;
                            if (this.scrollY < -194) {
                                this.scrollY = -194;
                            }
                            return;
                        }
                        if (this.state == 10) {
                            this.scrollY -= this.cursor;
                            if (this.scrollY < -82) {
                                this.scrollY = -82;
                            }
                        }
                        return;
                    }
                    case -3: {
                        if (this.state == 3) {
                            if (!this.leftHeld) {
                                this.setHeldKeys(false, false, true, false, false);
                            }
                            if (!busy) {
                                if (this.player.getAction() != this.difficulty && (this.player.getAction() == 3 || this.player.getAction() == 0)) {
                                    this.player.startAction(this.difficulty);
                                }
                                else {
                                    this.player.queueAction(this.difficulty);
                                }
                            }
                            return;
                        }
                        if (this.state == 5) {
                            if (this.actionPending && this.cursor == 1 && --this.selection < 3) {
                                this.selection = 17;
                            }
                            return;
                        }
                        if (this.state == 4) {
                            if (!this.actionPending) {
                                this.selection = 0;
                            }
                            return;
                        }
                        return;
                    }
                    case -4: {
                        if (this.state == 3) {
                            if (!this.rightHeld) {
                                this.setHeldKeys(false, false, false, true, false);
                            }
                            if (!busy) {
                                if (this.player.getAction() != this.difficulty && (this.player.getAction() == 3 || this.player.getAction() == 0)) {
                                    this.player.startAction(this.difficulty);
                                }
                                else {
                                    this.player.queueAction(this.difficulty);
                                }
                            }
                            return;
                        }
                        if (this.state == 5) {
                            if (this.actionPending && this.cursor == 1 && ++this.selection >= 18) {
                                this.selection = 3;
                            }
                            return;
                        }
                        if (this.state == 4) {
                            if (!this.actionPending) {
                                this.selection = 1;
                            }
                            return;
                        }
                        return;
                    }
                    case -5:
                    case -6: {
                        if (this.state == 1) {
                            // Main menu choices: 0 starts play (state 2), 1 opens state 7, 2 opens
                            // state 8, 3 opens state 9, and anything else exits.
                            if (this.selection == 0) {
                                this.audio.stopMusic();
                                this.setState(2);
                                return;
                            }
                            if (this.selection == 1) {
                                this.audio.stopMusic();
                                this.setState(7);
                                return;
                            }
                            if (this.selection == 2) {
                                this.setState(8);
                                return;
                            }
                            if (this.selection == 3) {
                                this.setState(9);
                                return;
                            }
                            JalvoVio_2.exitApp();
                            return;
                        }
                        if (this.state == 0) {
                            this.setState(1);
                            return;
                        }
                        // First press sets actionPending. A later press while opaqueFrame is set
                        // clears it, marks dead and sets delay 20. Once dead, presses are ignored.
                        if (this.state == 2) {
                            if (!this.guyVisible) {
                                if (this.dead) {
                                    return;
                                }
                                if (!this.actionPending) {
                                    this.actionPending = true;
                                    return;
                                }
                                if (this.opaqueFrame) {
                                    this.opaqueFrame = false;
                                    this.dead = true;
                                    this.delay = 20;
                                }
                            }
                            return;
                        }
                        if (this.state == 3) {
                            this.setHeldKeys(false, false, false, false, true);
                            return;
                        }
                        if (this.state == 5) {
                            // Opening an entry copies the selection into cursor, so cursor names
                            // the open submenu. Nothing opens while pending is positive.
                            if (!this.actionPending && this.pending <= 0) {
                                this.cursor = this.selection;
                                this.actionPending = true;
                                switch (this.selection) {
                                    case 0: {
                                        this.setPaused(false);
                                        return;
                                    }
                                    case 1: {
                                        // The grid submenu starts on its first cell, 3.
                                        this.selection = 3;
                                        return;
                                    }
                                    case 2: {
                                        // getSelectedItem returns an item value. When that value
                                        // is 0 to 2, it is turned into the slot index among the
                                        // three slots that holds it, so the list cursor starts
                                        // there.
                                        this.selection = this.player.getSelectedItem();
                                        if (this.selection >= 0 && this.selection < 3) {
                                            for (int i = 0; i < 3; ++i) {
                                                if (this.player.getItem(i) == this.selection) {
                                                    this.selection = i;
                                                    break;
                                                }
                                            }
                                        }
                                        return;
                                    }
                                    case 3: {
                                        // Saving happens only when every enemy is dead (pending
                                        // 1). Otherwise pending 2 is set without saving. Either
                                        // way delay is 30.
                                        if (this.allEnemiesDead()) {
                                            this.pending = 1;
                                            this.saveGame();
                                            this.delay = 30;
                                        }
                                        else {
                                            this.pending = 2;
                                            this.delay = 30;
                                        }
                                        return;
                                    }
                                    case 4: {
                                        // The sound toggle closes at once, so no submenu stays
                                        // open.
                                        this.actionPending = false;
                                        if (this.audio.isEnabled()) {
                                            this.audio.setEnabled(false);
                                            this.audio.stop();
                                            return;
                                        }
                                        this.audio.setEnabled(true);
                                        this.audio.play();
                                        return;
                                    }
                                    case 5: {
                                        this.reset();
                                        return;
                                    }
                                    case 6: {
                                        this.midlet.requestQuit();
                                        return;
                                    }
                                    default: {
                                        return;
                                    }
                                }
                            }
                            // Select in the grid stores that entry into combo and keeps the grid
                            // open. In the item list it loads the chosen weapon image and closes.
                            // Any other open entry simply closes.
                            if (this.cursor == 1) {
                                this.combo = this.player.getEntry(this.selection);
                                return;
                            }
                            if (this.cursor == 2) {
                                this.loadWeaponImage(this.player.getType(), this.player.getSelectedItem());
                                this.selection = 0;
                                this.actionPending = false;
                                return;
                            }
                            this.selection = 0;
                            this.actionPending = false;
                            return;
                        }
                        if (this.state == 9) {
                            this.setState(1);
                            return;
                        }
                        if (this.state == 10) {
                            this.setState(1);
                            return;
                        }
                        if (this.state == 8) {
                            GameCanvas.debugMode = false;
                            this.setState(1);
                            return;
                        }
                        // In state 4, select is absorbed while dirty (delay 50) or blinkOn (delay
                        // 5). Otherwise it marks the action pending.
                        if (this.state == 4) {
                            if (this.dirty) {
                                this.delay = 50;
                                return;
                            }
                            if (this.blinkOn) {
                                this.delay = 5;
                                return;
                            }
                            this.actionPending = true;
                        }
                        return;
                    }
                    case 48:
                    case 53: {
                        // Keys 0 and 5 do not check state. Action 3 starts only when the player is
                        // idle or in the current direction action; otherwise it is queued.
                        this.setHeldKeys(false, false, false, false, true);
                        if (!busy) {
                            if (this.player.getAction() != 3 && (this.player.getAction() == this.difficulty || this.player.getAction() == 0)) {
                                this.player.startAction(3);
                            }
                            else {
                                this.player.queueAction(3);
                            }
                        }
                        return;
                    }
                    case 55:
                    case 57: {
                        // For player type 20, difficulty is forced to 1 and action 4 is queued.
                        // Other types toggle fading, which makes direction keys use action 2
                        // instead of 1.
                        if (this.player.getType() == 20) {
                            this.difficulty = 1;
                            this.player.queueAction(4);
                        }
                        else {
                            this.fading = !this.fading;
                            this.difficulty = (this.fading ? 2 : 1);
                        }
                        return;
                    }
                    case -7: {
                        if (this.state == 5) {
                            // Leaving the pause menu from the item list still applies the selected
                            // weapon image.
                            if (this.cursor == 2) {
                                this.loadWeaponImage(this.player.getType(), this.player.getSelectedItem());
                            }
                            if (!busy) {
                                this.setPaused(!this.isPaused());
                            }
                        }
                        else if (this.state == 3) {
                            if (!busy) {
                                this.setPaused(!this.isPaused());
                            }
                        }
                        else if (this.state == 9) {
                            this.setState(1);
                        }
                        else if (this.state == 8) {
                            this.setState(1);
                        }
                        else if (this.state == 1) {
                            this.midlet.requestQuit();
                        }
                        else {
                            // Any state not listed returns to state 0.
                            this.setState(0);
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Releasing any key in gameplay clears all held directions and key repeat.
     */
    protected void keyReleased(final int keyCode) {
        if (this.state == 3) {
            this.setHeldKeys(false, false, false, false, false);
            this.player.setKeyRepeat(false);
        }
    }

    protected void keyRepeated(final int keyCode) {
        if (this.state == 3) {
            this.player.setKeyRepeat(true);
        }
    }

    /**
     * Pointer input is not handled.
     */
    protected void pointerDragged(final int x, final int y) {
    }

    protected void pointerPressed(final int x, final int y) {
    }

    protected void pointerReleased(final int x, final int y) {
    }

    /**
     * Held directions are exclusive: callers pass at most one true flag. Updates are ignored while
     * busy is set.
     */
    public void setHeldKeys(final boolean up, final boolean down, final boolean left, final boolean right, final boolean fire) {
        if (!GameCanvas.busy) {
            this.upHeld = up;
            this.downHeld = down;
            this.leftHeld = left;
            this.rightHeld = right;
            this.fireHeld = fire;
        }
    }
}
