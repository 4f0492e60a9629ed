/*
 * Runs one enemy whose size, speed and behaviour are chosen by an index. setup sizes the sprite
 * box (bounds) and the hit box (cursor), sets speed and step2 for the index, and then setViewport
 * places both boxes. On each tick, update lets handlePointer request a new state and facing based
 * on the target's distance, then runs the current state's countdown, which steps frame2 and moves
 * the enemy. HP at or below zero forces state 7, which ends by setting stopped. setState seeds the
 * timer, maxSteps and frame2 that update counts through, so the two must agree on state numbers,
 * and paintSprite draws the sheet cell picked by index and frame2.
 */
package JalvoVio;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fields such as bounds, cursor, state, timer and frame2 are inherited from GameLevel and shared
 * with it.
 */
public class Enemy extends GameLevel {
    /**
     * dx and dy start at 2, and setup resets them and may raise them per index.
     */
    public Enemy(int x, int y, int width, int height, int friction) {
        super(x, y, width, height, friction);
        dx = 2;
        dy = 2;
    }
    
    /**
     * Indices without a case get 24x24 bounds, speed 2 and step2 8, with the cursor equal to
     * bounds. Index 24, for example, gets 58x55 bounds and a 32x32 cursor. The cursor position set
     * here is provisional, since setViewport moves it again.
     */
    public void setup(String name, int index, int maxHp, int x, int y) {
        levelName = name;
        setIndex(index);
        // Speed and size are reset before the switch so that a reused instance does not carry over
        // the previous index's values.
        dx = 2;
        dy = 2;
        bounds.setWidth(24);
        bounds.setHeight(24);
        switch (index) {
            case 0:
                step2 = 4;
                dx = 4;
                dy = 4;
                cursor.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
                break;
            case 1:
                step2 = 5;
                cursor.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
                break;
            case 5:
                step2 = 10;
                cursor.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
                break;
            case 6:
                bounds.setWidth(15);
                bounds.setHeight(27);
                cursor.setBounds(bounds.getX(), bounds.getY(), 15, 27);
                break;
            case 23:
                step2 = 15;
                dx = 4;
                dy = 4;
                bounds.setWidth(29);
                bounds.setHeight(38);
                cursor.setBounds(bounds.getX(), bounds.getY(), 29, 33);
                break;
            case 24:
                step2 = 20;
                bounds.setWidth(58);
                bounds.setHeight(55);
                cursor.setBounds(bounds.getX() + 13, bounds.getY() + 7, 32, 32);
                break;
            case 25:
                step2 = 12;
                dx = 3;
                dy = 3;
                bounds.setWidth(16);
                bounds.setHeight(14);
                cursor.setBounds(bounds.getX(), bounds.getY(), 16, 16);
                break;
            case 26:
                step2 = 12;
                dx = 3;
                dy = 3;
                bounds.setWidth(16);
                bounds.setHeight(14);
                cursor.setBounds(bounds.getX(), bounds.getY(), 16, 16);
                break;
            default:
                step2 = 8;
                cursor.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
                break;
        }
        changeHp(maxHp);
        setMaxHp(maxHp);
        // tileWidth is the frame width that paintSprite uses to step across sprite sheet columns.
        tileWidth = bounds.getWidth();
        // This is half the width gap between bounds and cursor. For index 24 it is (58 - 32) / 2 =
        // 13, which paintSprite adds to the draw x, and every other index gives 0.
        offsetX = (bounds.getWidth() - cursor.getWidth()) / 2;
        setDirection(1);
        setState(0);
        // Placement runs last so that it uses the final bounds and cursor sizes.
        setViewport(x, y);
    }
    
    /**
     * Moves bounds to (x, y) and puts the cursor flush with the bottom-right corner of bounds. For
     * index 24 the gaps of 26 and 23 put the cursor at (x + 26, y + 23). Index 23 gets (x, y + 5),
     * and index 25, whose cursor is taller than its bounds, gets (x, y - 2).
     */
    public void setViewport(int x, int y) {
        int widthDiff = bounds.getWidth() - cursor.getWidth();
        int heightDiff = bounds.getHeight() - cursor.getHeight();
        bounds.setPosition(x, y);
        // boardTop records the y of the bottom edge of bounds.
        boardTop = bounds.getY() + bounds.getHeight();
        cursor.setPosition(bounds.getX() + widthDiff, bounds.getY() + heightDiff);
    }
    
    public void update(int targetX, int targetY) {
        // Entering state 7 here skips handlePointer, and the state-7 countdown below starts on
        // this same tick.
        if (getHp() <= 0 && getState() != 7) {
            setState(7);
        } else {
            // Once isDefeated reports true, the enemy neither chooses a state nor moves.
            if (isDefeated()) {
                return;
            }
            // State 4 is left alone so that its random-turn run finishes before a new state is
            // chosen. handlePointer itself also ignores states 6 and 7.
            if (getHp() >= 0 && getState() != 4) {
                handlePointer(targetX, targetY);
            }
        }
        moving = false;
        int dir = -1;
        switch (state) {
            case 1:
                // Trace from setState(1): frame2 is 1 for three ticks, then 0, 2 and 0 for three
                // ticks each. On the twelfth tick stepCount reaches 4, which is above maxSteps 3,
                // so tryState(0) is called.
                if (--timer <= 0) {
                    if (++stepCount > maxSteps) {
                        tryState(0);
                    } else {
                        if (stepCount == 2) {
                            frame2 = 2;
                        } else {
                            frame2 = 0;
                        }
                        timer = 3;
                    }
                }
                // Movement happens on every tick of the state, not only when the timer expires.
                // The same distance goes to setDirectionAllowed along with the result.
                dir = moveByDirection(dx, false);
                setDirectionAllowed(dx, dir);
                break;
            case 2:
                // Follows the state-1 pattern with a 2-tick timer and maxSteps 2. Frames 1, 0 and
                // 2 each last two ticks, tryState(0) is called on the sixth tick, and the enemy
                // moves dx + 1 per tick.
                if (--timer <= 0) {
                    if (++stepCount > maxSteps) {
                        tryState(0);
                    } else {
                        if (stepCount == 2) {
                            frame2 = 2;
                        } else {
                            frame2 = 0;
                        }
                        timer = 2;
                    }
                }
                dir = moveByDirection(dx + 1, false);
                setDirectionAllowed(dx + 1, dir);
                break;
            case 3:
                // There is no movement here: frame2 is 2 for six ticks, then 3 for six ticks, and
                // tryState(0) is called on the twelfth tick.
                if (--timer <= 0) {
                    if (++stepCount > maxSteps) {
                        tryState(0);
                    } else {
                        frame2++;
                        timer = 6;
                    }
                }
                break;
            case 4:
                // setState(4) uses timer 1, so the first tick already turns to a random direction.
                // Each later leg moves dx on nine ticks and turns on the tenth, and the third
                // expiry, on tick 21, calls tryState(0).
                if (--timer <= 0) {
                    if (++stepCount > maxSteps) {
                        tryState(0);
                    } else {
                        setDirection(GameCanvas.randomInt(4));
                        timer = 10;
                    }
                } else {
                    dir = moveByDirection(dx, false);
                    setDirectionAllowed(dx, dir);
                }
                break;
            case 6:
                // Timing from setState(6): knock-back runs on ticks 1 to 4, frame2 is 3 from tick
                // 5, and on tick 11 stepCount passes maxSteps 2. Indices 23, 25 and 26 are then
                // put straight into state 4 through setState, while all others go through
                // tryState(0).
                if (--timer <= 0) {
                    if (++stepCount > maxSteps) {
                        if (index == 25 || index == 26 || index == 23) {
                            setState(4);
                        } else {
                            tryState(0);
                        }
                    } else {
                        frame2 = 3;
                        timer = 3;
                    }
                } else if (stepCount <= 0 && getIndex() != 24) {
                    // knock-back distance shrinks as the timer runs down
                    int moveDist = 2 + timer * 3;
                    // Timer values 4, 3, 2 and 1 give moves of 14, 11, 8 and 5, and index 24 never
                    // moves here.
                    dir = moveByDirection(moveDist, false);
                    setDirectionAllowed(moveDist, dir);
                }
                break;
            case 7:
                // Same timing as state 6, except that the second step waits 6 ticks, so stopped is
                // set on tick 14. Later ticks keep passing maxSteps and set it again.
                if (--timer <= 0) {
                    if (++stepCount > maxSteps) {
                        stopped = true;
                    } else {
                        if (stepCount > 1) {
                            frame2 = 3;
                            timer = 6;
                        } else {
                            frame2 = 3;
                            timer = 3;
                        }
                    }
                } else if (stepCount <= 0) {
                    // Unlike state 6, every index moves during the first four ticks, and the
                    // result is stored in manhattan rather than passed to setDirectionAllowed.
                    manhattan = moveByDirection(2 + timer * 3, false);
                }
                break;
        }
    }
    
    /**
     * Always resets stepCount. A state without a case, such as 5, only changes state and keeps the
     * old timer, maxSteps and frame2.
     */
    public void setState(int newState) {
        state = newState;
        stepCount = 0;
        switch (newState) {
            case 0:
                maxSteps = 0;
                timer = 0;
                frame2 = 0;
                break;
            case 1:
                maxSteps = 3;
                timer = 3;
                frame2 = 1;
                break;
            case 2:
                maxSteps = 2;
                timer = 2;
                frame2 = 1;
                break;
            case 3:
                maxSteps = 1;
                timer = 6;
                frame2 = 2;
                break;
            case 4:
                maxSteps = 2;
                timer = 1;
                frame2 = 0;
                break;
            case 6:
                // States 6 and 7 also zero animFrame and frame. frame is the 25-call counter that
                // index 24 uses in handlePointer.
                frame = 0;
                animFrame = 0;
                maxSteps = 2;
                timer = 5;
                frame2 = 0;
                break;
            case 7:
                frame = 0;
                animFrame = 0;
                maxSteps = 2;
                timer = 5;
                frame2 = 0;
                break;
            default:
                break;
        }
    }
    
    public void reset() {
        super.reset();
    }
    
    /**
     * Chooses the next state and facing for each index from distanceTo the target. It does nothing
     * in states 6 and 7, so hits and deaths play out. Facings use the directionTo codes.
     */
    public void handlePointer(int targetX, int targetY) {
        int dist = distanceTo(targetX, targetY);
        if (state != 6 && state != 7) {
            switch (getIndex()) {
                case 0:
                    // Index 0 changes facing only when tryState accepts randomInt(3) + 1, and
                    // within 75 it faces the target straight on.
                    if (tryState(GameCanvas.randomInt(3) + 1)) {
                        if (dist > 75) {
                            setDirection(GameCanvas.randomInt(4));
                        } else {
                            setDirection(directionTo(targetX, targetY));
                        }
                    }
                    break;
                case 1:
                    // Under 80, index 1 asks for state 2, and from 80 up to 130 it asks for state
                    // 1. Beyond 90 it faces randomly, and otherwise it uses randomDirection toward
                    // the target.
                    if (dist > 130) {
                        GameCanvas.randomInt(4);
                    } else if (dist < 80) {
                        tryState(2);
                    } else {
                        tryState(1);
                    }
                    if (dist > 90) {
                        setDirection(GameCanvas.randomInt(4));
                    } else {
                        int picked = randomDirection(targetX, targetY);
                        setDirection(picked != -1 ? picked : GameCanvas.randomInt(4));
                    }
                    break;
                case 2:
                case 5:
                    // Indices 2 and 5 follow index 0 but use a threshold of 90 and pickDirection,
                    // and they turn only when tryState accepts.
                    if (tryState(GameCanvas.randomInt(3) + 1)) {
                        if (dist > 90) {
                            setDirection(GameCanvas.randomInt(4));
                        } else {
                            setDirection(pickDirection(targetX, targetY));
                        }
                    }
                    break;
                case 3:
                    // Index 3 uses 100 and 150 as its state thresholds. Index 4 below uses 20 and
                    // 200, asking for state 3 close in and state 0 far out.
                    if (dist > 150) {
                        GameCanvas.randomInt(4);
                    } else if (dist < 100) {
                        tryState(2);
                    } else {
                        tryState(1);
                    }
                    if (dist > 90) {
                        setDirection(GameCanvas.randomInt(4));
                    } else {
                        int picked = pickDirection(targetX, targetY);
                        setDirection(picked != -1 ? picked : GameCanvas.randomInt(4));
                    }
                    break;
                case 4:
                    if (dist > 200) {
                        tryState(0);
                    } else if (dist < 20) {
                        tryState(3);
                    } else {
                        tryState(1);
                    }
                    if (dist > 150) {
                        setDirection(GameCanvas.randomInt(4));
                    } else {
                        int picked = pickDirection(targetX, targetY);
                        setDirection(picked != -1 ? picked : GameCanvas.randomInt(4));
                    }
                    break;
                case 23:
                    // Index 23 asks for state 4 only when the distance is strictly between 45 and
                    // 100, and it faces randomly only beyond 230.
                    if (dist < 100 && dist > 45) {
                        tryState(4);
                    } else {
                        tryState(GameCanvas.randomInt(3) + 1);
                    }
                    if (dist > 230) {
                        setDirection(GameCanvas.randomInt(4));
                    } else {
                        int picked = pickDirection(targetX, targetY);
                        setDirection(picked != -1 ? picked : GameCanvas.randomInt(4));
                    }
                    break;
                case 24:
                    // Index 24 ignores the target. Every 25th call it resets frame, faces
                    // direction 1 and asks for state 3.
                    if (++frame >= 25) {
                        frame = 0;
                        setDirection(1);
                        tryState(3);
                    }
                    break;
                case 25:
                case 26:
                    if (dist > 300) {
                        tryState(0);
                    } else if (dist < 10) {
                        tryState(3);
                    } else if (dist > 100) {
                        // Entering the band from 100 to 300 with cooldown 0 draws a signed
                        // cooldown. Its sign decides which target coordinate is replaced while the
                        // enemy is within 150.
                        if (cooldown == 0) {
                            cooldown = GameCanvas.randomInt(200) - 100;
                        }
                        tryState(2);
                    } else {
                        tryState(1);
                    }
                    if (dist > 150) {
                        setDirection(GameCanvas.randomInt(4));
                    } else {
                        int picked = 0;
                        // A positive cooldown counts down and replaces the target x with the
                        // enemy's own bounds x, while a negative one counts up and replaces the
                        // target y. For example, cooldown 3 gives three such calls before it
                        // reaches 0 and the full target is used.
                        if (cooldown > 0) {
                            cooldown--;
                            picked = pickDirection(bounds.getX(), targetY);
                        } else if (cooldown < 0) {
                            cooldown++;
                            picked = pickDirection(targetX, bounds.getY());
                        } else {
                            cooldown = 0;
                            picked = pickDirection(targetX, targetY);
                        }
                        setDirection(picked != -1 ? picked : GameCanvas.randomInt(4));
                    }
                    break;
            }
        }
    }
    
    /**
     * Returns 0 when the target is above the centre, 1 below, 2 to the left and 3 to the right,
     * turning along the axis with the smaller non-zero gap. For example, centre (50, 50) and
     * target (40, 20) give dx 10 and dy 30, so it returns 2. Equal gaps pick the vertical code,
     * and the same point gives 3.
     */
    public int directionTo(int targetX, int targetY) {
        int dx = getCenterX() - targetX;
        int dy = getCenterY() - targetY;
        if (Math.abs(dx) < Math.abs(dy)) {
            if (dx == 0) {
                if (dy > 0) {
                    return 0;
                }
                return 1;
            }
            if (dx > 0) {
                return 2;
            }
            return 3;
        }
        if (dy == 0) {
            if (dx > 0) {
                return 2;
            }
            return 3;
        }
        if (dy > 0) {
            return 0;
        }
        return 1;
    }
    
    /**
     * Uses the same codes, returning the horizontal code when randomInt(100) exceeds 50 and the
     * vertical code otherwise. A zero gap on the chosen axis switches to the other axis, and the
     * same point gives 1 or 3 depending on the branch.
     */
    public int randomDirection(int targetX, int targetY) {
        int dx = getCenterX() - targetX;
        int dy = getCenterY() - targetY;
        if (GameCanvas.randomInt(100) > 50) {
            if (dx == 0) {
                if (dy > 0) {
                    return 0;
                }
                return 1;
            }
            if (dx > 0) {
                return 2;
            }
            return 3;
        }
        if (dy == 0) {
            if (dx > 0) {
                return 2;
            }
            return 3;
        }
        if (dy > 0) {
            return 0;
        }
        return 1;
    }
    
    /**
     * Exceptions from the base drawing are swallowed so that the overlay still draws. For indices
     * 23 and 24 the image is shifted so its pixel (72, 189) lands at (x + indent, y + indent),
     * clipped to width by offset, and index 6 uses (73, 160). Anchor 20 is Graphics.TOP |
     * Graphics.LEFT.
     */
    public void drawMessageBox(Graphics g, Image img, String[] lines, int x, int y, int width, int offset, int indent, int flags, int lineSpacing) {
        try {
            super.drawMessageBox(g, img, lines, x, y, width, offset, indent, flags, lineSpacing);
        } catch (Exception ex) {
        }
        if (getIndex() == 24 || getIndex() == 23) {
            g.setClip(x + indent, y + indent, width, offset);
            g.drawImage(img, (x - 72) + indent, (y - 189) + indent, 20);
        } else if (getIndex() == 6) {
            g.setClip(x + indent, y + indent, width, offset);
            g.drawImage(img, (x - 73) + indent, (y - 160) + indent, 20);
        }
    }
    
    /**
     * Font variant with the same exception handling and overlay as drawMessageBox.
     */
    public void drawMessageBoxWithFont(Graphics g, Image img, FontRenderer font, String[] lines, int x, int y, int width, int offset, int indent, int flags, int lineSpacing) {
        try {
            super.drawMessageBoxWithFont(g, img, font, lines, x, y, width, offset, indent, flags, lineSpacing);
        } catch (Exception ex) {
        }
        if (getIndex() == 24 || getIndex() == 23) {
            g.setClip(x + indent, y + indent, width, offset);
            g.drawImage(img, (x - 72) + indent, (y - 189) + indent, 20);
        } else if (getIndex() == 6) {
            g.setClip(x + indent, y + indent, width, offset);
            g.drawImage(img, (x - 73) + indent, (y - 160) + indent, 20);
        }
    }
    
    /**
     * The offsetX and offsetY parameters are screen offsets that shadow the field, so this.offsetX
     * refers to the centring value from setup.
     */
    public void paintSprite(Graphics g, Image sprite, Image effect, int offsetX, int offsetY) {
        int tw = tileWidth;
        int th = bounds.getHeight();
        int drawX = offsetX + bounds.getX() + this.offsetX;
        int drawY = offsetY + bounds.getY();
        
        // skip every other frame while flashing
        --flashTimer;
        // flashTimer drops on every call, whether or not anything is drawn. For index 23 it is
        // refilled to 15 on each drawn state-6 call, so once that state ends the next 14 calls
        // alternate, drawing at even values and skipping at odd ones. A skipped call also omits
        // the damage text and effects.
        if (flashTimer > 0 && flashTimer % 2 > 0) {
            return;
        }
        
        if (getState() == 6) {
            // The text is red for a negative hpDelta and green otherwise, showing the absolute
            // value centred 11 pixels above the frame. The clip widens to a 176 by 178 area first
            // so that the text is not cut to the frame.
            g.setColor(hpDelta < 0 ? 0xFF0000 : 0x00FF00);
            g.setClip(0, 0, 176, 178);
            g.setFont(GameCanvas.boldFont);
            String damageStr = String.valueOf(Math.abs(hpDelta));
            int textOffset = g.getFont().stringWidth(damageStr) / 2;
            g.drawString(damageStr, drawX + (tw / 2) - textOffset, drawY - 11, 20);
            g.setFont(GameCanvas.plainFont);
            if (index == 23) {
                flashTimer = 15;
            }
        }
        
        // Clipping to one tw by th cell means only the sheet cell shifted under it shows. For
        // indices 0 to 4 the row moves 24 pixels per index and frame2 picks the column, so index 2
        // with frame2 2 and tw 24 draws at (drawX - 48, drawY - 48).
        g.setClip(drawX, drawY, tw, th);
        switch (index) {
            case 0:
                g.drawImage(sprite, drawX - frame2 * tw, drawY, 20);
                break;
            case 1:
                g.drawImage(sprite, drawX - frame2 * tw, drawY - 24, 20);
                break;
            case 2:
                g.drawImage(sprite, drawX - frame2 * tw, drawY - 48, 20);
                break;
            case 3:
                g.drawImage(sprite, drawX - frame2 * tw, drawY - 72, 20);
                break;
            case 4:
                g.drawImage(sprite, drawX - frame2 * tw, drawY - 96, 20);
                break;
            case 5:
                // In states 1 and 2, index 5 uses stepCount as its column. Once stepCount passes 2
                // it draws nothing, effects included.
                if (state == 1 || state == 2) {
                    if (stepCount > 2) {
                        return;
                    }
                    g.drawImage(sprite, drawX - stepCount * tw, drawY - 189, 20);
                } else {
                    g.drawImage(sprite, drawX, drawY - 189, 20);
                }
                break;
            case 6:
                g.drawImage(sprite, drawX - 77, drawY - 160, 20);
                break;
            case 23:
                g.drawImage(sprite, drawX - 58, drawY - 120, 20);
                break;
            case 24:
                g.drawImage(sprite, drawX, drawY - 120, 20);
                // In states 3, 6 and 7, a second 15 by 25 region is drawn 23 pixels right and 6
                // pixels down, taken from sheet pixel (58, 161).
                if (state == 6 || state == 7 || state == 3) {
                    drawX += 23;
                    drawY += 6;
                    g.setClip(drawX, drawY, 15, 25);
                    g.drawImage(sprite, drawX - 58, drawY - 161, 20);
                }
                break;
            case 25:
                if (state == 3) {
                    g.drawImage(sprite, drawX - tw, drawY - 175, 20);
                } else {
                    // frame2 is overwritten from the timer here, so for indices 25 and 26 the
                    // two-frame flicker comes from paintSprite rather than update. State 3 always
                    // shows column 1.
                    frame2 = (timer % 3 == 0) ? 1 : 0;
                    g.drawImage(sprite, drawX - frame2 * tw, drawY - 175, 20);
                }
                break;
            case 26:
                DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                g.clipRect(drawX, drawY, tw, th);
                if (state == 3) {
                    // Nokia DirectGraphics draws the sheet mirrored, so original column k sits at
                    // width - (k + 1) * tw. Drawing at drawX - width + tw + k * tw puts that
                    // column inside the clip, with k = 1 in state 3 and k = frame2 otherwise.
                    dg.drawImage(sprite, drawX - sprite.getWidth() + tw + tw, drawY - 175, 20, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    frame2 = (timer % 3 == 0) ? 1 : 0;
                    dg.drawImage(sprite, drawX - sprite.getWidth() + tw + frame2 * tw, drawY - 175, 20, DirectGraphics.FLIP_HORIZONTAL);
                }
                break;
        }
        
        // Index 24 scatters four variant-1 effects at random points within a third of its size
        // from the screen offset. All other indices draw variant 1 in state 7 and variant 0 in
        // state 6.
        if (state == 6 || state == 7) {
            if (getIndex() == 24) {
                for (int i = 0; i < 4; ++i) {
                    paintAnimation(g, effect, 1, GameCanvas.randomInt(getWidth() / 3) + offsetX, GameCanvas.randomInt(getHeight() / 3) + offsetY);
                }
            } else if (state == 7) {
                paintAnimation(g, effect, 1, offsetX, offsetY);
            } else {
                paintAnimation(g, effect, 0, offsetX, offsetY);
            }
        }
    }
}
