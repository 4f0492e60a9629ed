/*
 * Runs the whole game on one full-screen canvas: an 80 ms timer task moves a numbered state
 * machine (logo, title menu, story, play, continue/gameover/ending, pause menu, room loading, save
 * loading, help, about, credits), and paint draws the current state on a 176 by 208 area. setState
 * records the state it leaves, zeroes the shared countdown in delay and raises guyVisible. The
 * next tick therefore runs that state's entry block, and most paint branches draw nothing until it
 * has. During play the tick moves the hero from held-key flags that keyPressed sets, runs
 * updateCollisions and checks the tile under the hero. It then builds a y-sorted draw list, which
 * drawScene consumes and clears. Scripted scenes run from static fields (scene number, a counter
 * started at 1000 and a busy flag) that shut out key input until the counter runs out, and
 * progress is saved to and restored from one record of 138 ints.
 */
package JalvoVio;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

/**
 * It extends Nokia's <code>FullCanvas</code> to get control over the whole screen.
 * Canvas that runs the menus, the pause menu, the scroll screens and gameplay, switching on state.
 * Input is dropped entirely while the static busy flag is set.
 * A full-screen canvas that draws a fixed 176 by 208 area, with one paint branch per screen state.
 */
// MIDP Canvas
public class GameCanvas extends FullCanvas {

    /**
     * The MIDlet passed to initGame. The tick calls its exit when the cooldown reaches 0, and
     * pause entry 6 and key -7 on the title menu call it as well.
     */
    private JalvoVio_2 midlet = null;
    /**
     * Static, so every canvas draws from this one generator; randomInt folds its values into a
     * non-negative range.
     */
    static Random random = new Random();
    /**
     * Created by startGameLoop and cancelled, together with timerTask, by stopGame.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * The screen number that both the tick and paint switch on. The tick has cases for 0 and 2 to
     * 10, so state 1 and any unlisted value run the tick's default branch; 5 is the pause menu.
     */
    private int state = 0;
    /**
     * Written by setState whenever it leaves an unpaused state, and by setPaused(true);
     * setPaused(false) returns to this value.
     */
    private int previousState = 0;
    /**
     * The per-state countdown that the timer task reaches through getEnergy, setEnergy,
     * consumeEnergy and reduceEnergy. setState zeroes it, each entry block sets its own start
     * value, and keyPressed writes it directly to extend or cut a wait. One unit is one 80 ms
     * tick, so 50 is 4 s.
     */
    private int delay = 20;
    /**
     * The seven image slots hold different sheets in different states; the load methods fill them
     * and reset nulls them. For example, backgroundImage is the title cursor in state 1, the intro
     * picture in state 2, the effect sheet during play, then the gameover picture or the first
     * ending picture in state 4.
     */
    private Image backgroundImage3 = null;
    private Image backgroundImage = null;
    private Image playerImage = null;
    private Image weaponImage = null;
    private Image partnerImage = null;
    private Image partnerWeaponImage = null;
    private Image backgroundImage2 = null;
    /**
     * Draws every text while thaiDialogue is set. The entry blocks of states 2, 3 and 4 choose its
     * font with setFont(1) or setFont(2).
     */
    private FontRenderer textRenderer = null;
    /**
     * The hero. Its index, 20 or 21, selects the story and ending text, the weapon sheet, which
     * boss the boss check watches, whether most scenes act at all, and what keys 7 and 9 do.
     */
    private GameLevel player = null;
    /**
     * The second actor, which scenes turn into a companion, a rival or a boss through
     * loadCharacterImage. initGame creates it, and several paths still test it for null before
     * use.
     */
    private GameLevel partner = null;
    /**
     * Five enemy slots. State 6 fills them per room and the scenes fill them by setup; slot 1 set
     * up with index 24 is the boss that fires shot 70.
     */
    private Enemy[] enemies = null;
    /**
     * Three shot slots. updateCollisions gives the hero only slot 0 and other shooters the first
     * free slot from 1; buildDrawList stops any shot that leaves the view.
     */
    private Walker entities[] = null;
    
    /**
     * The stage. It supplies room loading, the spawn point, the exit and scene lookups by tile,
     * and the item, lock and event tables that saveGame stores.
     */
    private Stage level = null;
    /**
     * Public, and started, stopped or toggled by showNotify, hideNotify, the state entry blocks
     * and pause entry 4.
     */
    public MusicPlayer audio = null;
    /**
     * Plays several roles by state: a tick countdown (setTimeLeft, consumeTimeLeft), the step
     * number of the load sequence in state 7 (getCurrentStep), the blink counter that paint runs
     * in state 2, the vertical offset of scrolled text in states 2, 4, 8 and 10, and the bounce of
     * the equipment panel arrows.
     */
    private int scrollY = 0;
    /**
     * Small monospace fonts. paint sets plainFont on the Graphics first, and the drawing helpers
     * measure text with it to centre it.
     */
    public static Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Continues left. reset sets 1 and every entry into state 4 takes one away; below 0, state 4
     * goes straight to the gameover picture. saveGame stores it as the record's first int.
     */
    private int currentSlot = 1;
    /**
     * In the pause menu, the entry that is open, copied from selection on select (1 item grid, 2
     * equipment, 3 save message). paint also reuses it as the line spacing of scrolled text (17,
     * 15, 14 or 10), and keyPressed uses that value as the scroll step in states 8 and 10.
     */
    private int cursor = 0;
    /**
     * In the pause menu, the result of a save attempt (0 none, 1 saved, 2 refused). In the ending,
     * the tick writes it through setShakeOffset and paint uses it to pick one of three pictures.
     */
    private int pending = 0;
    /**
     * Printed after the label on the first line of the cooldown screen.
     */
    private int menuIndex = 0;
    /**
     * Toggled by paint to blink the text and borders in states 2 and 6. In state 4 it means the
     * gameover picture is showing, and the select key then only shortens the wait.
     */
    private boolean blinkOn = false;
    /**
     * Entry-pending flag, read and written by the tick as getMusicOn and setMusicOn. setState and
     * pausing raise it; the first tick in the new state runs its entry block and clears it.
     * keyPressed drops almost every key while it is set, and most paint branches return without
     * drawing.
     */
    private boolean guyVisible = true;
    /**
     * Its meaning depends on the state: in 2 the story has been started, in 4 the yes/no answer
     * was given, in 5 a menu entry is open, in 6 the room load was requested, in 7 loadGame
     * succeeded.
     */
    private boolean actionPending = false;
    /**
     * attacking and dead mark the second and third phases of states 2 and 7; the tick tests them
     * before actionPending.
     */
    private boolean attacking = false;
    private boolean dead = false;
    /**
     * Set by buildDrawList and cleared at the end of drawScene, so the list is built at most once
     * between two scene draws; state 6 entry clears it too.
     */
    private boolean drawListBuilt = false;
    /**
     * Set when scene 110 ends; state 4 then runs the ending instead of the continue prompt. State
     * 3 entry clears it unless the boss fight is armed.
     */
    private boolean endingReached = false;
    /**
     * Set when scene 90 ends and cleared when the boss check fires; while it is set, state 3 entry
     * plays track 2. saveGame stores it inverted, 0 meaning true.
     */
    private boolean bossArmed = false;
    /**
     * Set when the boss check fires, so the check stays off until scene 90 clears it again.
     */
    private boolean bossBeaten = false;
    /**
     * Ticks during which enemies skip their update. Select in the item grid stores the value
     * useItem returns here, and each play tick takes one.
     */
    private int freezeTicks = 0;
    /**
     * Held-key flags read once per play tick. They change only through setHeldKeys, which does
     * nothing while a scene runs, and keyReleased clears them all.
     */
    private boolean upHeld = false;
    private boolean downHeld = false;
    private boolean leftHeld = false;
    private boolean rightHeld = false;
    private boolean fireHeld = false;
    /**
     * Offsets added to world coordinates to get screen coordinates, so the world point at the
     * view's top-left is (-cameraX, -cameraY).
     */
    private int cameraX = 0;
    private int cameraY = 0;
    /**
     * While positive, paint shows only the error screen, keyPressed drops every key outside state
     * 7, and each tick lowers it by one; the tick that reaches 0 calls the MIDlet's exit.
     */
    private int cooldown = 0;
    /**
     * selection is the highlighted index for the marker screen, the yes/no prompt, the pause menu and
     * the item grid. It is also the slot index the equipment panel reads.
     */
    private int selection = 0;
    /**
     * The hero action used for movement: 1, or 2 while running is on. Keys 7 and 9 change it, and
     * reset puts it back to 1.
     */
    private int difficulty = 1;
    /**
     * Parallel arrays built by buildDrawList, holding the sort key (base y) and a code for what to
     * draw. drawScene walks them in order and updateCollisions reads their length.
     */
    private int drawOrderY[] = null;
    private int drawOrderIds[] = null;
    /**
     * Toggled by keys 7 and 9 for hero types other than 20; difficulty follows it.
     */
    private boolean running = false;
    /**
     * Set by hideNotify and cleared by showNotify; while it is set, every tick returns at once, so
     * nothing updates or repaints.
     */
    private boolean hidden = false;
    /**
     * Static, so scene progress is shared by every canvas and lasts until reset clears it; -1
     * means no scene.
     */
    private static int currentScene = -1;
    private static int sceneCounter = -1;
    /**
     * While true, keyPressed returns at once, setHeldKeys does nothing and the play tick runs the
     * scene instead of free play.
     */
    private static boolean busy = false;
    
    /**
     * thaiDialogue routes every text screen through textRenderer; when it is false, the platform
     * font is used.
     */
    public static boolean thaiDialogue = false;

    /**
     * Builds the actors, renderer, audio and stage and loads the title images. The timer task
     * reads all of these, so this must run before startGameLoop.
     */
    public void initGame(JalvoVio_2 midlet) {
        this.midlet = midlet;
        loadTitleImages();
        // The hero starts as type 20. State 2 re-levels it as index 21, and loadGame picks 20 or
        // 21 from the save.
        player = new GameLevel(20, 127, 444, 16, 24);
        player.startLevel("Guy", 20, 100, 24);
        
        // the partner starts off-screen
        partner = new GameLevel(22, -500, -500, 16, 24);
        partner.startLevel("Zeus", 22, 500, 24);
        // Zero HP and stopped, so isCleared can return true and buildDrawList leaves the partner
        // out everywhere but room 16.
        partner.changeHp(0);
        partner.setStopped(true);
        partner.setViewport(999, 999);
        
        // Five enemies, each levelled once and then zeroed and stopped; none is drawn, updated
        // into play or hit until a setup call from a room or scene.
        enemies = new Enemy[5];
        for (int i1 = 0; i1 < enemies.length; i1++) {
            enemies[i1] = new Enemy(0, 120 + i1 * 24, 220, 24, 24);
            enemies[i1].startLevel("Ghost", 0 + i1, 10, 24);
            enemies[i1].changeHp(0);
            enemies[i1].setStopped(true);
        }

        // Three shot slots, all stopped; the update, collision and draw loops skip stopped slots.
        entities = new Walker[3];
        for (int i1 = 0; i1 < entities.length; i1++) {
            entities[i1] = new Walker(30 + i1, -1, -1, 31, 31);
            entities[i1].setStopped(true);
        }

        // The renderer is given the same 176 by 208 area that paint uses.
        textRenderer = new FontRenderer(1, 176, 208);

        audio = new MusicPlayer();
        audio.setEnabled(true);

        // A negative level before any room is chosen; state 6 raises a negative target room to 0
        // before loading.
        level = new Stage();
        level.init();
        level.setLevel(-1);

        System.gc();
    }

    protected void showNotify() {
        // Music resumes only during play with sound enabled, with a repaint first so the scene
        // reappears at once.
        if (state == 3 && audio.isEnabled()) {
            repaint();
            audio.replay();
        }

        // Clearing hidden lets the next tick run again.
        hidden = false;
    }

    protected void hideNotify() {
        // Music is stopped only during play; the other states have nothing to stop here.
        if (state == 3 && audio.isEnabled()) {
            audio.stopAll();
        }

        // While hidden, every tick returns at once, so the game is frozen until showNotify.
        hidden = true;
    }

    public void stopGame() {
        // All steps share one try block, so an exception from any call, for example a null
        // timerTask when startGameLoop never ran, skips the steps after it without a report.
        try {
            timerTask.cancel();
            timer.cancel();

            audio.close();
            audio = null;
        } catch (Exception ignored) {}
    }

    /**
     * Starts the main game loop timer, which updates the game state and
     * repaints the canvas every 80 ms.
     */
    public void startGameLoop() {
        // java.util.Timer.schedule(task, delay, period) runs at fixed delay: the first tick comes
        // 80 ms after this call, and a tick that runs long, for example one waiting in
        // serviceRepaints, pushes the later ticks back instead of letting them bunch up.
        timer = new Timer();
        timer.schedule(timerTask = new TimerTask() {
            // Holds the outer canvas, so the body reaches all state through the static accessors
            // below.
            private final GameCanvas canvas = GameCanvas.this;

            // This runs on the timer's background thread, not the UI event thread. A tick that
            // gets past the two early returns ends with repaint followed by serviceRepaints.
            // serviceRepaints blocks until the pending paint has finished, so each tick's drawing
            // is complete before the next tick's update starts. The early returns skip
            // serviceRepaints: the cooldown path only requests a repaint, and the isHidden
            // path draws nothing at all.
            public void run() {
                if (isHidden(canvas)) {
                    return;
                } else if (getCooldown(canvas) > 0) {
                    if (decrementCooldown(canvas) > 0) {
                        canvas.repaint();
                        return;
                    }
                    // The tick that brings the cooldown to 0 calls exit and then still runs the
                    // state switch below.
                    getMidlet(canvas).exit();
                }

                // Each case first tests the entry flag (getMusicOn reads guyVisible). setState
                // raised it, so a state's first tick runs the entry block, clears the flag and
                // usually stops there; later ticks run the update.
                switch (getState(canvas)) {
                    // Logo screen. Entry sets a 50-tick wait (4 s) and loads the title images; the
                    // count then falls by one per tick and state 1 follows at 0. A key in state 0
                    // moves to state 1 early.
                    case 0:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setEnergy(canvas, 50);

                            canvas.loadTitleImages();
                            break;
                        }

                        if (getEnergy(canvas) > 0) {
                            consumeEnergy(canvas);
                        } else {
                            setEnergy(canvas, 0);
                            canvas.setState(1);
                        }
                        break;

                    // State 2 runs in three phases keyed by flags, tested in the order dead,
                    // attacking, action. The action flag starts the attacking phase with 200
                    // time and 470 energy. The attacking phase turns into the dead phase when its
                    // energy runs out, with 20 energy. The dead phase hands over to state 6 when
                    // that energy runs out.
                    case 2:
                        // Story screen entry. timeLeft 5 is the first blink period that paint
                        // counts down, and loadIntroImages(true) loads both the intro picture and
                        // the hero sheet.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setBlinkOn(canvas, false);
                            setActionPending(canvas, false);
                            setAttacking(canvas, false);
                            setDead(canvas, false);
                            setTimeLeft(canvas, 5);
                            setSelection(canvas, 1);

                            canvas.loadIntroImages(true);

                            FontRenderer tr = getTextRenderer(canvas);
                            tr.setFont(2);
                            GameLevel fey2 = getHero(canvas);
                            // Index 21 is the value that most scripted scenes in state 3 test with
                            // getIndex() == 21; for any other index those scenes do nothing. The
                            // boss check also branches on it.
                            fey2.startLevel("Fey", 21, 100, 24);

                            canvas.audio.playTrack(1, -1);
                            break;
                        }

                        // The dead phase always starts with energy 20, whether from the attacking
                        // phase below or from the select key, so state 6 follows 20 ticks (1.6 s)
                        // later.
                        if (getDead(canvas)) {
                            // reduceEnergy is tested before the action flag. So the step that
                            // empties the energy moves to state 6 even if the flag is also set on
                            // that tick.
                            if (reduceEnergy(canvas) <= 0) {
                                canvas.setState(6);
                            } else if (getActionPending(canvas)) {
                                setActionPending(canvas, false);
                                setTimeLeft(canvas, 0);
                                canvas.loadStageImages(getHero(canvas).getIndex());
                                FontRenderer tr2 = getTextRenderer(canvas);
                                tr2.setFont(2);
                            }
                            consumeTimeLeft(canvas);
                        } else if (getAttacking(canvas)) {
                            // Energy 470 gives 469 scroll steps. With timeLeft starting at 200,
                            // the first story line (drawn at timeLeft + 17) climbs from y 217 to
                            // 200 − 469 + 17 = −252, well past the top edge.
                            if (reduceEnergy(canvas) <= 0) {
                                setAttacking(canvas, false);
                                setDead(canvas, true);
                                setEnergy(canvas, 20);
                            } else {
                                consumeTimeLeft(canvas);
                            }
                        } else if (getActionPending(canvas)) {
                            // The select key set actionPending; this tick turns it into the
                            // scrolling phase, switching the renderer to font 1 for the story.
                            setTimeLeft(canvas, 200);
                            setEnergy(canvas, 470);
                            setAttacking(canvas, true);

                            FontRenderer tr3 = getTextRenderer(canvas);
                            tr3.setFont(1);
                        }
                        break;

                    // Play. Entry holds the world still for energy 10 ticks (0.8 s) while the
                    // first frame is drawn and the track starts.
                    case 3:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setBlinkOn(canvas, false);

                            // endingReached is cleared only when the boss fight is not armed;
                            // setBossArmed(false) here writes the value it already has.
                            if (!isBossArmed(canvas)) {
                                setBossArmed(canvas, false);
                                setEndingReached(canvas, false);
                            }

                            setEnergy(canvas, 10);
                            // These are the offsets that bring the hero's x to 88 and y to 89. For
                            // example, a hero at (120, 210) gives 88 − 120 = −32 and 89 − 210 =
                            // −121. They are passed straight to buildDrawList.
                            setCameraX(canvas, 88 - getHero(canvas).getX());
                            setCameraY(canvas, 89 - getHero(canvas).getY());

                            // Building the list on entry lets paint draw the room during the hold;
                            // getBoardTop is the hero's sort key.
                            canvas.buildDrawList(getHero(canvas).getBoardTop(), getCameraX(canvas), getCameraY(canvas));
                            FontRenderer tr4 = getTextRenderer(canvas);
                            tr4.setFont(2);

                            // Track 1 plays normally and track 2 while the boss fight is armed;
                            // the end of scene 90 also starts track 2 when it arms the fight.
                            if (!isBossArmed(canvas)) {
                                canvas.audio.playTrack(1, -1);
                            } else {
                                canvas.audio.playTrack(2, -1);
                            }
                            break;
                        }

                        // During the hold, nothing moves and the draw list is not rebuilt.
                        if (getEnergy(canvas) > 0) {
                            consumeEnergy(canvas);
                            break;
                        }

                        // These are recomputed on every tick after the hold, but before the hero
                        // moves. So the values given to buildDrawList at the end of the tick
                        // come from the position before this tick's move and advance.
                        setCameraX(canvas, 88 - getHero(canvas).getX());
                        setCameraY(canvas, 89 - getHero(canvas).getY());

                        // When busy() is false, the player has control. Otherwise the scene
                        // selected by getScene() runs, with Thai or Chinese text depending on
                        // thaiDialogue.
                        if (!busy()) {
                            // One held key is acted on per tick, in the order up, down, left,
                            // right, fire. setHeldKeys raises one flag at a time, so normally only
                            // one is true.
                            if (isUpPressed(canvas)) {
                                getHero(canvas).moveUp();

                                // Shared rule, also in keyPressed: from action 0 or 3 the hero
                                // switches at once with setState to the movement action
                                // (difficulty, 1 or 2); from any other action the request goes
                                // through tryState. If the hero already has the movement action,
                                // tryState is used.
                                if (getHero(canvas).getState() != getDifficulty(canvas)
                                        && (getHero(canvas).getState() == 3 || getHero(canvas).getState() == 0)) {
                                    getHero(canvas).setState(getDifficulty(canvas));
                                } else {
                                    getHero(canvas).tryState(getDifficulty(canvas));
                                }
                            } else if (isDownPressed(canvas)) {
                                getHero(canvas).moveRight();

                                if (getHero(canvas).getState() != getDifficulty(canvas)
                                        && (getHero(canvas).getState() == 3 || getHero(canvas).getState() == 0)) {
                                    getHero(canvas).setState(getDifficulty(canvas));
                                } else {
                                    getHero(canvas).tryState(getDifficulty(canvas));
                                }
                            } else if (isLeftPressed(canvas)) {
                                getHero(canvas).moveDown();

                                if (getHero(canvas).getState() != getDifficulty(canvas)
                                        && (getHero(canvas).getState() == 3 || getHero(canvas).getState() == 0)) {
                                    getHero(canvas).setState(getDifficulty(canvas));
                                } else {
                                    getHero(canvas).tryState(getDifficulty(canvas));
                                }
                            } else if (isRightPressed(canvas)) {
                                getHero(canvas).moveLeft();

                                if (getHero(canvas).getState() != getDifficulty(canvas)
                                        && (getHero(canvas).getState() == 3 || getHero(canvas).getState() == 0)) {
                                    getHero(canvas).setState(getDifficulty(canvas));
                                } else {
                                    getHero(canvas).tryState(getDifficulty(canvas));
                                }
                            } else if (isFirePressed(canvas)) {
                                // Fire uses the same rule with action 3 as its target, switching
                                // at once from action 0 or from the current movement action.
                                getHero(canvas).attack();

                                if (getHero(canvas).getState() != 3
                                        && (getHero(canvas).getState() == getDifficulty(canvas) || getHero(canvas).getState() == 0)) {
                                    getHero(canvas).setState(3);
                                } else {
                                    getHero(canvas).tryState(3);
                                }
                            }

                            // advance runs on every free-play tick, held key or not.
                            getHero(canvas).advance();

                            // While the hero's action is 10, the rival, the enemies and the shots
                            // keep still for that tick.
                            if (getHero(canvas).getState() != 10) {
                                if (getRival(canvas) != null) {
                                    // The rival and every enemy are updated with the hero's
                                    // position; stopped enemies still receive the call.
                                    getRival(canvas).update(getHero(canvas).getX(), getHero(canvas).getY());
                                }

                                // While getFreezeTicks is positive, the tick calls
                                // consumeFreezeTick instead of updating enemies, so every enemy
                                // holds its place on those ticks.
                                if (getFreezeTicks(canvas) > 0) {
                                    consumeFreezeTick(canvas);
                                } else {
                                    for (int slotIndex = 0; slotIndex < getEnemies(canvas).length; ++slotIndex) {
                                        getEnemies(canvas)[slotIndex].update(getHero(canvas).getX(), getHero(canvas).getY());
                                    }
                                }

                                // Only shots still flying move; stopped slots wait for fireShot.
                                for (int slotIndex = 0; slotIndex < getShots(canvas).length; ++slotIndex) {
                                    if (!getShots(canvas)[slotIndex].isStopped()) {
                                        getShots(canvas)[slotIndex].advance();
                                    }
                                }
                            }

                            // updateCollisions runs after all movement on this tick, so it sees the
                            // positions the hero, rival and enemies reached.
                            canvas.updateCollisions();

                            // Check for events at hero's tile
                            int hc = getHero(canvas).getColumn();
                            int hr = getHero(canvas).getRow();
                            // The tile under the hero is checked after the move. A result other
                            // than -1 from exitAt sends the game to state 6. Otherwise, a result
                            // other than -1 from setScene on the tile's value is scheduled as
                            // a scene. TileMap is static, so these tiles are shared by every
                            // canvas.
                            int topTile = TileMap.getTopTile(hc, hr);
                            if (TileMap.isMarker(topTile)) {
                                if (getStage(canvas).exitAt(hc, hr) != -1) {
                                    // setState refuses 6 only when already in 6; here play is in
                                    // state 3, so the switch always goes through.
                                    canvas.setState(6);
                                } else if (setScene(getStage(canvas).sceneAt(hc, hr)) != -1) {
                                    schedule(getScene());
                                    // Holding is switched off so the hero stands still during the
                                    // scene.
                                    getHero(canvas).setHolding(false);
                                    canvas.setHeldKeys(false, false, false, false, false);
                                }
                            }

                            // This boss check runs only while the boss fight is armed, and
                            // scene 90 arms it when the final fight starts. Both branches
                            // disarm it, so the trigger fires once: one tile change, one
                            // sound and one scheduled scene (100 or 101).
                            if (isBossArmed(canvas) && !isBossBeaten(canvas)) {
                                // For hero index 21 the boss watched is enemies[1], which scene 90
                                // sets up with 501. The scene is triggered once that enemy is
                                // defeated or down to 30 or less. Any other hero index watches the
                                // rival instead, so the rival must be non-null whenever the boss
                                // fight is armed for that hero.
                                if (getHero(canvas).getIndex() == 21) {
                                    if (getEnemies(canvas)[1].isDefeated() || getEnemies(canvas)[1].getHp() <= 30) {
                                        TileMap.setTopTile(7, 4, 8);
                                        Stage.unlock(12, 2, 0);
                                        schedule(100);
                                        setBossBeaten(canvas, true);
                                        setBossArmed(canvas, false);
                                    }
                                } else {
                                    if (getRival(canvas).isDefeated() || getRival(canvas).getHp() <= 30) {
                                        TileMap.setBaseTile(54, 4, 7);
                                        Stage.unlock(12, 2, 0);
                                        schedule(101);
                                        setBossBeaten(canvas, true);
                                        setBossArmed(canvas, false);
                                    }
                                }
                            }

                            // A defeated hero ends play for the continue prompt or gameover in
                            // state 4.
                            if (getHero(canvas).isDefeated()) {
                                canvas.setState(4);
                            }
                        } else if (thaiDialogue) {
                            // Thai dialogue
                            switch (getScene()) {
                                case 1:
                                    // Scene 1 runs for any hero index and only resets the counter;
                                    // it makes no clearEvent call.
                                    if (getCounter() > 960) {
                                        // Counters 961 to 1000 (40 ticks, 3.2 s) show the first
                                        // text and 921 to 960 the second; at 920 the counter is
                                        // set to 0, and the check after the switch ends the scene
                                        // on that same tick.
                                        String[] text = {"\u0e23\u0e39\u0e1b\u0e04\u0e23\u0e2d\u0e1a\u0e04\u0e23\u0e31\u0e27",
                                                "Jonathan Portland"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 920) {
                                        String[] text = {"\u0e09\u0e31\u0e19\u0e23\u0e39\u0e49\u0e2a\u0e36\u0e01\u0e27\u0e48\u0e32\u0e23\u0e39\u0e1b\u0e19\u0e35\u0e49\u0e21\u0e35\u0e1a\u0e32\u0e07\u0e2a\u0e34\u0e48\u0e07",
                                                "\u0e1c\u0e34\u0e14\u0e1b\u0e01\u0e15\u0e34"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else {
                                        setCounter(0);
                                    }
                                    break;

                                case 2:
                                    // Scenes gated on hero index 21 do nothing for other heroes,
                                    // and the counter then runs all 1000 ticks (80 s) before
                                    // control returns.
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 960) {
                                            String[] text = {"\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48\u0e21\u0e35\u0e43\u0e04\u0e23\u0e2d\u0e22\u0e39\u0e48\u0e44\u0e2b\u0e21\u0e19\u0e30?",
                                                    "\u0e27\u0e48\u0e32\u0e41\u0e15\u0e48\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48\u0e21\u0e37\u0e14\u0e08\u0e31\u0e07"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 920) {
                                            String[] text = {"\u0e1a\u0e32\u0e07\u0e17\u0e35",
                                                    "\u0e09\u0e31\u0e19\u0e2d\u0e32\u0e08\u0e08\u0e30\u0e2b\u0e32\u0e44\u0e1f\u0e44\u0e14\u0e49\u0e41\u0e16\u0e27\u0e19\u0e35\u0e49"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else {
                                            setCounter(0);
                                            // clearEvent receives the scene number that is
                                            // running.
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 3:
                                    if (getHero(canvas).getIndex() == 21) {
                                        // Scene 3 timeline: the hero advances for counters
                                        // 991–1000, speaks 971–990, walks in direction 1 for
                                        // 951–970, turns on 950, stops on 949, then the enemies
                                        // appear, taunt and attack, and the scene ends at 830.
                                        if (getCounter() > 990) {
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 970) {
                                            String[] text = {"!!?.. \u0e19\u0e31\u0e48\u0e19\u0e43\u0e04\u0e23\u0e2b\u0e19\u0e30..!?"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 950) {
                                            getHero(canvas).setDirection(1);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 949) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).setState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 948) {
                                            getHero(canvas).setState(0);
                                        } else if (getCounter() > 946) {
                                            // This range covers counters 948 and 947, so the three
                                            // enemies are set up twice with the same values.
                                            getEnemies(canvas)[0].setup("Ghost", 0, 10, 120, 30);
                                            getEnemies(canvas)[1].setup("Ghost", 1, 20, 45, 93);
                                            getEnemies(canvas)[2].setup("Ghost", 0, 15, 127, 213);
                                        } else if (getCounter() > 920) {
                                            String[] text = {"\u0e19\u0e35\u0e48\u0e21\u0e31\u0e19\u0e40\u0e01\u0e34\u0e14\u0e2d\u0e30\u0e44\u0e23\u0e02\u0e36\u0e49\u0e19..?",
                                                    "\u0e09\u0e31\u0e19\u0e44\u0e21\u0e48\u0e2d\u0e22\u0e32\u0e01\u0e08\u0e30\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e40\u0e25\u0e22"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 900) {
                                            String[] text = {"\u0e21\u0e32\u0e32\u0e32...\u0e19\u0e35\u0e48...\u0e0b\u0e32\u0e32\u0e32...\u0e23\u0e48\u0e32\u0e32\u0e32..."};
                                            // Enemy 0 speaks once it has been set up on the step
                                            // above.
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 880) {
                                            String[] text = {"\u0e15\u0e30\u0e40\u0e01\u0e35\u0e22\u0e07..! \u0e09\u0e31\u0e19\u0e15\u0e49\u0e2d\u0e07\u0e43\u0e0a\u0e49\u0e15\u0e30\u0e40\u0e01\u0e35\u0e22\u0e07..!"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 860) {
                                            // Counters 861 to 880 request action 3, the hero's
                                            // attack.
                                            getHero(canvas).tryState(3);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 830) {
                                            // For counters 831 to 860 enemy 0 moves in direction 0
                                            // with action 2.
                                            getEnemies(canvas)[0].setDirection(0);
                                            getEnemies(canvas)[0].tryState(2);
                                            getEnemies(canvas)[0].advance();
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 5:
                                    if (getHero(canvas).getIndex() == 21) {
                                        // Scene 5 opens on counter 1000 by placing the hero at
                                        // (37, 209) and loading the rival as type 20 at (120,
                                        // 210); loadCharacterImage also replaces partnerImage.
                                        if (getCounter() > 999) {
                                            getHero(canvas).setViewport(37, 209);
                                            getHero(canvas).setState(0);
                                            canvas.loadCharacterImage(getRival(canvas), "Guy", 20, 120, 210);
                                        } else if (getCounter() > 970) {
                                            getRival(canvas).setDirection(0);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 960) {
                                            // The rival is moved to (0, 0) on every tick from 961
                                            // to 970.
                                            getRival(canvas).setViewport(0, 0);
                                        } else if (getCounter() > 940) {
                                            String[] text = {"\u0e19\u0e31\u0e48\u0e19\u0e43\u0e04\u0e23\u0e19\u0e48\u0e30?",
                                                    "....\u0e04\u0e19\u0e19\u0e35\u0e48\u0e19\u0e32",
                                                    "\u0e1a\u0e32\u0e07\u0e17\u0e35\u0e40\u0e04\u0e49\u0e32\u0e2d\u0e32\u0e08\u0e0a\u0e48\u0e27\u0e22\u0e40\u0e23\u0e32\u0e44\u0e14\u0e49"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 917) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 892) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 873) {
                                            String[] text = {"\u0e2d\u0e49\u0e32\u0e27....! \u0e2b\u0e32\u0e22\u0e44\u0e1b\u0e44\u0e2b\u0e19\u0e41\u0e25\u0e49\u0e27"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 872) {
                                            // Counter 873 alone sets up enemy 0 at (205, 110).
                                            getEnemies(canvas)[0].setup("Ghost", 0, 10, 205, 110);
                                        } else if (getCounter() > 866) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).setState(5);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 840) {
                                            String[] text = {"\u0e44\u0e21\u0e48...\u0e1c\u0e35\u0e2d\u0e35\u0e01\u0e41\u0e25\u0e49\u0e27\u0e2b\u0e23\u0e37\u0e2d...?"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 829) {
                                            getEnemies(canvas)[0].setDirection(2);
                                            getEnemies(canvas)[0].tryState(1);
                                            getEnemies(canvas)[0].advance();
                                        } else if (getCounter() > 828) {
                                            // Counter 829 alone reloads the rival at (25, 110) and
                                            // gives it a start slot. loadWeaponImage(20, phase)
                                            // then goes to partnerWeaponImage as weapon01_0
                                            // followed by the phase, because the hero's index is
                                            // 21, not 20.
                                            canvas.loadCharacterImage(getRival(canvas), "Guy", 20, 25, 110);
                                            getRival(canvas).addToStartSlots(0);
                                            canvas.loadWeaponImage(getRival(canvas).getIndex(), getRival(canvas).getPhase());
                                        } else if (getCounter() > 809) {
                                            getRival(canvas).setDirection(3);
                                            getRival(canvas).tryState(2);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 799) {
                                            getRival(canvas).tryState(3);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 789) {
                                            // Action 6 for counters 790–799, then enemy 0 is
                                            // stopped for 780–789.
                                            getEnemies(canvas)[0].setState(6);
                                            getEnemies(canvas)[0].advance();
                                        } else if (getCounter() > 779) {
                                            getEnemies(canvas)[0].setStopped(true);
                                        } else if (getCounter() > 778) {
                                            getHero(canvas).setState(0);
                                        } else if (getCounter() > 770) {
                                            getRival(canvas).setDirection(2);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 750) {
                                            String[] text = {"\u0e40\u0e18\u0e2d\u0e40\u0e1b\u0e47\u0e19\u0e43\u0e04\u0e23",
                                                    "\u0e41\u0e25\u0e49\u0e27\u0e21\u0e32\u0e17\u0e33\u0e2d\u0e30\u0e44\u0e23\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48\u0e01\u0e31\u0e19"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 730) {
                                            String[] text = {"\u0e09\u0e31\u0e19\u0e0a\u0e37\u0e48\u0e2d \u0e40\u0e1f",
                                                    "\u0e21\u0e35\u0e1a\u0e32\u0e07\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e1e\u0e32\u0e09\u0e31\u0e19\u0e21\u0e32\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 680) {
                                            String[] text = {"\u0e1a\u0e32\u0e07\u0e2d\u0e22\u0e48\u0e32\u0e07?",
                                                    "\u0e40\u0e18\u0e2d\u0e1e\u0e39\u0e14\u0e2d\u0e30\u0e44\u0e23\u0e09\u0e31\u0e19\u0e44\u0e21\u0e48\u0e40\u0e02\u0e49\u0e32\u0e43\u0e08",
                                                    "\u0e41\u0e15\u0e48\u0e09\u0e31\u0e19\u0e27\u0e48\u0e32",
                                                    "\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48\u0e44\u0e21\u0e48\u0e1b\u0e25\u0e2d\u0e14\u0e20\u0e31\u0e22\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e2d"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 630) {
                                            String[] text = {"\u0e09\u0e31\u0e19\u0e01\u0e47\u0e2d\u0e22\u0e32\u0e01\u0e2d\u0e2d\u0e01\u0e44\u0e1b",
                                                    "\u0e08\u0e32\u0e01\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48\u0e40\u0e2b\u0e21\u0e37\u0e2d\u0e19\u0e01\u0e31\u0e19",
                                                    "\u0e41\u0e15\u0e48\u0e1b\u0e23\u0e30\u0e15\u0e39\u0e25\u0e47\u0e2d\u0e04\u0e2b\u0e21\u0e14\u0e40\u0e25\u0e22"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 600) {
                                            String[] text = {"\u0e09\u0e31\u0e19\u0e23\u0e39\u0e49\u0e14\u0e35",
                                                    "\u0e21\u0e35\u0e1a\u0e32\u0e07\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e41\u0e1b\u0e25\u0e01\u0e46\u0e43\u0e19\u0e1a\u0e49\u0e32\u0e19\u0e19\u0e35\u0e49",
                                                    "\u0e21\u0e32\u0e01\u0e31\u0e1a\u0e09\u0e31\u0e19"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 580) {
                                            getRival(canvas).setDirection(3);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 560) {
                                            getRival(canvas).setDirection(0);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 557) {
                                            getRival(canvas).setDirection(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 537) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 527) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 507) {
                                            String[] text = {"\u0e40\u0e18\u0e2d\u0e23\u0e2d\u0e09\u0e31\u0e19\u0e2d\u0e22\u0e39\u0e48\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48",
                                                    "\u0e41\u0e25\u0e49\u0e27\u0e09\u0e31\u0e19\u0e08\u0e30\u0e23\u0e35\u0e1a\u0e01\u0e25\u0e31\u0e1a\u0e21\u0e32\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e2d"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 487) {
                                            getRival(canvas).setDirection(1);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 467) {
                                            getHero(canvas).setDirection(1);
                                            String[] text = {"\u0e40\u0e14\u0e35\u0e4b\u0e22\u0e27\u0e01\u0e48\u0e2d\u0e19..."};
                                            getHero(canvas).showMessage(text, 1);
                                            getRival(canvas).setDirection(2);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 420) {
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else {
                                            // At counter 420 the rival is moved to (−100, −100)
                                            // before the scene ends.
                                            getRival(canvas).setViewport(-100, -100);
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 11:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            // setIndex(0) on counter 1000 gives enemy 0 an index
                                            // that paint shows speech for (0, 6, 23 or 24).
                                            getEnemies(canvas)[0].setIndex(0);
                                        } else if (getCounter() > 979) {
                                            String[] text = {"\u0e0a\u0e48\u0e27\u0e22\u0e22\u0e22\u0e22...\u0e14\u0e49\u0e27\u0e22\u0e22\u0e22\u0e22\u0e22...."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 949) {
                                            String[] text = {"\u0e19\u0e31\u0e48\u0e19\u0e43\u0e04\u0e23\u0e2b\u0e19\u0e30..?"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 919) {
                                            String[] text = {"\u0e0a\u0e48\u0e27\u0e22\u0e22\u0e22\u0e22...\u0e40\u0e23\u0e32...\u0e14\u0e49\u0e27\u0e22\u0e22\u0e22\u0e22"};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 889) {
                                            String[] text = {"[\u0e40\u0e2a\u0e35\u0e22\u0e07\u0e21\u0e32\u0e08\u0e32\u0e01\u0e1a\u0e48\u0e2d\u0e19\u0e35\u0e49]"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 859) {
                                            String[] text = {"\u0e2b\u0e34\u0e19\u0e19\u0e19\u0e19...\u0e27\u0e34\u0e0d\u0e0d\u0e32\u0e13\u0e13\u0e13..."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 829) {
                                            String[] text = {"\u0e2b\u0e34\u0e19\u0e27\u0e34\u0e0d\u0e0d\u0e32\u0e13...!!?",
                                                    "\u0e09\u0e31\u0e19\u0e15\u0e49\u0e2d\u0e07\u0e43\u0e0a\u0e49\u0e21\u0e31\u0e19\u0e2b\u0e23\u0e37\u0e2d?"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 799) {
                                            String[] text = {"\u0e0a\u0e48\u0e27\u0e22\u0e22\u0e22\u0e22....\u0e14\u0e49\u0e27\u0e22\u0e22\u0e22\u0e22\u0e22...."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 789) {
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 788) {
                                            // Counter 789 alone removes item 7.
                                            getHero(canvas).removeItem(7);
                                        } else if (getCounter() > 768) {
                                            String[] text = {"[\u0e43\u0e2a\u0e48\u0e2b\u0e34\u0e19\u0e25\u0e07\u0e43\u0e19\u0e1a\u0e48\u0e2d]"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 766) {
                                            // Counters 767 and 768 set up the speaking enemy and
                                            // set its HP to 1, twice with the same values.
                                            getEnemies(canvas)[0].setup("Dad", 6, 15, 123, 253);
                                            getEnemies(canvas)[0].changeHp(1);
                                        } else if (getCounter() > 737) {
                                            String[] text = {"\u0e0b\u0e32\u0e23\u0e48\u0e32\u0e32\u0e32\u0e32...",
                                                    "\u0e2b\u0e19\u0e35...\u0e44\u0e1b...\u0e08\u0e32\u0e01....\u0e17\u0e35\u0e48....\u0e19\u0e35\u0e48..."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 707) {
                                            String[] text = {"\u0e40\u0e23\u0e32...\u0e23\u0e31\u0e01...\u0e40\u0e18\u0e2d\u0e2d\u0e2d...\u0e0b\u0e32\u0e23\u0e48\u0e32\u0e32\u0e32"};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 706) {
                                            // Counter 707 alone stops it again after its lines.
                                            getEnemies(canvas)[0].setStopped(true);
                                        } else if (getCounter() > 630) {
                                            String[] text = {"\u0e0b\u0e32\u0e23\u0e48\u0e32...!!? \u0e43\u0e04\u0e23\u0e01\u0e31\u0e19..!?",
                                                    "\u0e27\u0e34\u0e0d\u0e0d\u0e32\u0e13\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e01\u0e35\u0e49\u0e1e\u0e39\u0e14\u0e01\u0e31\u0e1a\u0e40\u0e23\u0e32...",
                                                    "\u0e41\u0e2a\u0e14\u0e07\u0e27\u0e48\u0e32\u0e15\u0e49\u0e2d\u0e07\u0e21\u0e35\u0e1a\u0e48\u0e2d\u0e41\u0e1a\u0e1a\u0e19\u0e35\u0e49\u0e2d\u0e35\u0e01\u0e41\u0e19\u0e48"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 12:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            getEnemies(canvas)[0].setIndex(0);
                                        } else if (getCounter() > 969) {
                                            String[] text = {"..\u0e0b\u0e32\u0e23\u0e48\u0e32...!!!"};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 939) {
                                            String[] text = {"\u0e27\u0e34\u0e0d\u0e0d\u0e32\u0e13\u0e2d\u0e35\u0e01\u0e14\u0e27\u0e07...?"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 930) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 928) {
                                            // Counter 929 alone removes item 8; the set-up step
                                            // that follows runs on counter 898 alone.
                                            getHero(canvas).removeItem(8);
                                        } else if (getCounter() > 898) {
                                            String[] text = {"[\u0e43\u0e2a\u0e48\u0e2b\u0e34\u0e19\u0e25\u0e07\u0e43\u0e19\u0e1a\u0e48\u0e2d]"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 897) {
                                            getEnemies(canvas)[0].setup("Dad", 6, 15, 243, 3);
                                            getEnemies(canvas)[0].changeHp(1);
                                        } else if (getCounter() > 868) {
                                            String[] text = {"\u0e02\u0e2d\u0e1a\u0e43\u0e08\u0e21\u0e32\u0e01\u0e01\u0e01....\u0e0b\u0e32\u0e23\u0e48\u0e32\u0e32\u0e32\u0e32...."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 838) {
                                            String[] text = {"..."};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 808) {
                                            getEnemies(canvas)[0].setStopped(true);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 13:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            // Scene 13 loads the rival as type 20 at (157, 97) on
                                            // counter 1000.
                                            canvas.loadCharacterImage(getRival(canvas), "Guy", 20, 157, 97);
                                        } else if (getCounter() > 985) {
                                            getRival(canvas).setDirection(1);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 980) {
                                            getRival(canvas).setState(0);
                                            String[] text = {"\u0e40\u0e1f"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 970) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 940) {
                                            String[] text = {"\u0e44\u0e01\u0e23....!",
                                                    "\u0e09\u0e31\u0e19\u0e14\u0e35\u0e43\u0e08\u0e17\u0e35\u0e48\u0e44\u0e14\u0e49\u0e1e\u0e1a\u0e04\u0e38\u0e13\u0e2d\u0e35\u0e01"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 910) {
                                            String[] text = {"\u0e1c\u0e21\u0e01\u0e25\u0e31\u0e1a\u0e44\u0e1b\u0e2b\u0e32\u0e40\u0e18\u0e2d\u0e17\u0e35\u0e48\u0e2b\u0e49\u0e2d\u0e07\u0e19\u0e31\u0e49\u0e19"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 880) {
                                            String[] text = {"\u0e41\u0e15\u0e48\u0e01\u0e47\u0e44\u0e21\u0e48\u0e40\u0e08\u0e2d"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 850) {
                                            String[] text = {"\u0e09\u0e31\u0e19\u0e40\u0e2a\u0e35\u0e22\u0e43\u0e08\u0e04\u0e48\u0e30",
                                                    "\u0e17\u0e35\u0e48\u0e44\u0e21\u0e48\u0e17\u0e33\u0e15\u0e32\u0e21\u0e17\u0e35\u0e48\u0e04\u0e38\u0e13\u0e1a\u0e2d\u0e01"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 820) {
                                            String[] text = {"\u0e44\u0e21\u0e48\u0e40\u0e1b\u0e47\u0e19\u0e44\u0e23",
                                                    "\u0e41\u0e04\u0e48\u0e40\u0e2b\u0e47\u0e19\u0e04\u0e38\u0e13\u0e44\u0e21\u0e48\u0e40\u0e1b\u0e47\u0e19\u0e44\u0e23\u0e01\u0e47\u0e14\u0e35\u0e41\u0e25\u0e49\u0e27",
                                                    "\u0e41\u0e25\u0e49\u0e27\u0e04\u0e38\u0e13\u0e21\u0e32\u0e17\u0e33\u0e2d\u0e30\u0e44\u0e23\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48\u0e2b\u0e25\u0e48\u0e30"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 790) {
                                            String[] text = {"\u0e09\u0e31\u0e19\u0e1e\u0e2d\u0e08\u0e30\u0e23\u0e39\u0e49\u0e40\u0e2b\u0e15\u0e38\u0e1c\u0e25",
                                                    "\u0e17\u0e35\u0e48\u0e09\u0e31\u0e19\u0e16\u0e39\u0e01\u0e1e\u0e32\u0e21\u0e32\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48\u0e41\u0e25\u0e49\u0e27"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 760) {
                                            String[] text = {"\u0e41\u0e15\u0e48\u0e01\u0e47\u0e22\u0e31\u0e07\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e2d\u0e30\u0e44\u0e23\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49 "};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 730) {
                                            String[] text = {"\u0e09\u0e31\u0e19\u0e08\u0e36\u0e07\u0e2d\u0e22\u0e32\u0e01\u0e08\u0e30\u0e25\u0e2d\u0e07\u0e2b\u0e32\u0e04\u0e33\u0e15\u0e2d\u0e1a",
                                                    "\u0e14\u0e49\u0e27\u0e22\u0e15\u0e31\u0e27\u0e09\u0e31\u0e19\u0e40\u0e2d\u0e07"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 700) {
                                            String[] text = {"\u0e2d\u0e37\u0e21... \u0e1c\u0e21\u0e40\u0e02\u0e49\u0e32\u0e43\u0e08",
                                                    "\u0e41\u0e25\u0e30\u0e01\u0e47\u0e08\u0e30\u0e44\u0e21\u0e48\u0e2b\u0e49\u0e32\u0e21\u0e04\u0e38\u0e13\u0e14\u0e49\u0e27\u0e22"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 670) {
                                            String[] text = {"\u0e40\u0e2d\u0e32\u0e40\u0e1b\u0e47\u0e19\u0e27\u0e48\u0e32",
                                                    "\u0e04\u0e38\u0e13\u0e01\u0e47\u0e23\u0e30\u0e27\u0e31\u0e07\u0e15\u0e31\u0e27\u0e14\u0e49\u0e27\u0e22\u0e25\u0e30\u0e01\u0e31\u0e19"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 640) {
                                            String[] text = {"\u0e16\u0e49\u0e32\u0e40\u0e2b\u0e47\u0e19\u0e27\u0e48\u0e32\u0e2d\u0e30\u0e44\u0e23\u0e17\u0e35\u0e48\u0e40\u0e1b\u0e47\u0e19\u0e2d\u0e31\u0e19\u0e15\u0e23\u0e32\u0e22",
                                                    "\u0e01\u0e47\u0e43\u0e2b\u0e49\u0e2b\u0e19\u0e35\u0e0b\u0e30"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 610) {
                                            String[] text = {"\u0e04\u0e48\u0e30... \u0e02\u0e2d\u0e1a\u0e04\u0e38\u0e13\u0e17\u0e35\u0e48\u0e40\u0e1b\u0e47\u0e19\u0e2b\u0e48\u0e27\u0e07"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 590) {
                                            String[] text = {"\u0e2d\u0e49\u0e2d... \u0e1c\u0e21\u0e40\u0e08\u0e2d\u0e2a\u0e34\u0e48\u0e07\u0e19\u0e35\u0e49\u0e43\u0e19\u0e1a\u0e49\u0e32\u0e19",
                                                    "\u0e21\u0e31\u0e19\u0e2d\u0e32\u0e08\u0e40\u0e1b\u0e47\u0e19\u0e1b\u0e23\u0e30\u0e42\u0e22\u0e0a\u0e19\u0e4c\u0e01\u0e31\u0e1a\u0e04\u0e38\u0e13\u0e19\u0e30"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 589) {
                                            // Counter 590 alone adds item 4, so the item is given
                                            // once.
                                            getHero(canvas).addItem(4);
                                        } else if (getCounter() > 570) {
                                            // For counters 571–589 the hero takes action 10 and
                                            // advances.
                                            getHero(canvas).setState(10);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 550) {
                                            getHero(canvas).setState(0);
                                            String[] text = {"[\u0e01\u0e25\u0e48\u0e2d\u0e07\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e1e\u0e25\u0e31\u0e07 1 \u0e0a\u0e38\u0e14]"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 530) {
                                            String[] text = {"\u0e23\u0e30\u0e27\u0e31\u0e07\u0e15\u0e31\u0e27\u0e14\u0e49\u0e27\u0e22... \u0e41\u0e25\u0e49\u0e27\u0e40\u0e08\u0e2d\u0e01\u0e31\u0e19"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 500) {
                                            getHero(canvas).setState(0);
                                            String[] text = {"\u0e04\u0e38\u0e13\u0e01\u0e47\u0e40\u0e0a\u0e48\u0e19\u0e01\u0e31\u0e19... \u0e42\u0e0a\u0e04\u0e14\u0e35\u0e04\u0e48\u0e30"};
                                            getHero(canvas).showMessage(text, 1);
                                            getRival(canvas).setState(0);
                                        } else if (getCounter() > 490) {
                                            getRival(canvas).setDirection(0);
                                            getRival(canvas).tryState(2);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 489) {
                                            // Counter 490 alone stops the rival and moves it to
                                            // (−300, −300), out of the view.
                                            getRival(canvas).setState(0);
                                            getRival(canvas).setStopped(true);
                                            getRival(canvas).setViewport(-300, -300);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 14:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            getEnemies(canvas)[0].setIndex(0);
                                        } else if (getCounter() > 969) {
                                            String[] text = {"\u0e09\u0e31\u0e19\u0e21\u0e31\u0e48\u0e19\u0e43\u0e08\u0e27\u0e48\u0e32\u0e15\u0e49\u0e2d\u0e07\u0e21\u0e35\u0e27\u0e34\u0e0d\u0e0d\u0e32\u0e13",
                                                    "\u0e2d\u0e22\u0e39\u0e48\u0e43\u0e19\u0e1a\u0e48\u0e2d\u0e19\u0e35\u0e49\u0e41\u0e19\u0e48\u0e46"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 940) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 939) {
                                            // Counter 940 alone removes item 9.
                                            getHero(canvas).removeItem(9);
                                        } else if (getCounter() > 910) {
                                            String[] text = {"[\u0e43\u0e2a\u0e48\u0e2b\u0e34\u0e19\u0e27\u0e34\u0e0d\u0e0d\u0e32\u0e13\u0e25\u0e07\u0e43\u0e19\u0e1a\u0e48\u0e2d]"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 885) {
                                            // Counters 886–910 repeat this setup on every tick
                                            // while the enemy speaks.
                                            getEnemies(canvas)[0].setup("Dad", 6, 15, 157, 75);
                                            getEnemies(canvas)[0].changeHp(1);
                                            String[] text = {"\u0e0b\u0e32\u0e23\u0e48\u0e32\u0e32\u0e32\u0e32..."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 860) {
                                            String[] text = {"\u0e04\u0e38\u0e13...!!?"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 830) {
                                            String[] text = {"\u0e40\u0e23\u0e32\u0e14\u0e35\u0e43\u0e08\u0e17\u0e35\u0e48\u0e44\u0e14\u0e49\u0e40\u0e08\u0e2d\u0e25\u0e39\u0e01\u0e2d\u0e35\u0e01 \u0e0b\u0e32\u0e23\u0e48\u0e32.."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 800) {
                                            String[] text = {"\u0e1e\u0e27\u0e01\u0e40\u0e23\u0e32\u0e16\u0e39\u0e01\u0e02\u0e31\u0e07\u0e2d\u0e22\u0e39\u0e48\u0e43\u0e19\u0e1a\u0e48\u0e2d\u0e2d\u0e2d....",
                                                    "\u0e41\u0e15\u0e48\u0e15\u0e2d\u0e19\u0e19\u0e35\u0e49\u0e40\u0e23\u0e32\u0e40\u0e1b\u0e47\u0e19\u0e2d\u0e34\u0e2a\u0e23\u0e30\u0e41\u0e25\u0e49\u0e27...",
                                                    "\u0e02\u0e2d\u0e1a\u0e43\u0e08\u0e21\u0e32\u0e01\u0e01\u0e01\u0e01...\u0e0b\u0e32\u0e23\u0e48\u0e32\u0e32\u0e32\u0e32..."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 799) {
                                            // Counter 800 loads the rival as type 22;
                                            // loadCharacterImage gives that type 531 HP and the
                                            // boss sheet in partnerImage.
                                            canvas.loadCharacterImage(getRival(canvas), "Zeus", 22, 200, 97);
                                        } else if (getCounter() > 720) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).setState(0);

                                            if (getCounter() > 785) {
                                                // Inside 721–799, the rival takes action 8 for
                                                // counters 786–799 and then stands at (200, 97)
                                                // facing direction 2.
                                                getRival(canvas).tryState(8);
                                            } else {
                                                getRival(canvas).setState(0);
                                                getRival(canvas).setDirection(2);
                                                getRival(canvas).setViewport(200, 97);
                                            }

                                            getRival(canvas).advance();
                                            String[] text = {"\u0e22\u0e34\u0e19\u0e14\u0e35\u0e15\u0e49\u0e2d\u0e19\u0e23\u0e31\u0e1a...",
                                                    "\u0e0b\u0e32\u0e23\u0e48\u0e32 \u0e1e\u0e2d\u0e23\u0e4c\u0e17\u0e41\u0e25\u0e19\u0e14\u0e4c",
                                                    "\u0e41\u0e21\u0e48\u0e41\u0e25\u0e30\u0e1e\u0e35\u0e48\u0e2a\u0e32\u0e27\u0e02\u0e2d\u0e07\u0e40\u0e18\u0e2d",
                                                    "\u0e23\u0e2d\u0e40\u0e18\u0e2d\u0e2d\u0e22\u0e39\u0e48\u0e19\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27",
                                                    "\u0e1a\u0e31\u0e14\u0e19\u0e35\u0e49\u0e40\u0e18\u0e2d\u0e2d\u0e22\u0e39\u0e48\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48...\u0e40\u0e27\u0e17\u0e22\u0e4c\u0e21\u0e19\u0e15\u0e4c",
                                                    "\u0e02\u0e2d\u0e07\u0e02\u0e49\u0e32\u0e08\u0e30\u0e44\u0e14\u0e49\u0e40\u0e2a\u0e21\u0e1a\u0e39\u0e23\u0e13\u0e4c\u0e0b\u0e30\u0e17\u0e35"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 640) {
                                            getEnemies(canvas)[0].setStopped(true);
                                            String[] text = {"\u0e2b\u0e22\u0e38\u0e14\u0e19\u0e30\u0e40\u0e08\u0e49\u0e32\u0e1b\u0e35\u0e28\u0e32\u0e08\u0e23\u0e49\u0e32\u0e22",
                                                    "\u0e41\u0e01\u0e17\u0e33\u0e2d\u0e30\u0e44\u0e23\u0e01\u0e31\u0e1a\u0e04\u0e23\u0e2d\u0e1a\u0e04\u0e23\u0e31\u0e27\u0e09\u0e31\u0e19"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 600) {
                                            getHero(canvas).tryState(2);
                                            String[] text = {"\u0e44\u0e21\u0e48.....\u0e2d\u0e22\u0e48\u0e32\u0e17\u0e33\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e19\u0e31\u0e49\u0e19...!!!"};
                                            getHero(canvas).showMessage(text, 1);

                                            // The hero advances only for counters 635–640; from
                                            // 621 the rival stops repeating action 8 and moves to
                                            // (−100, −100).
                                            if (getCounter() > 634) {
                                                getHero(canvas).advance();
                                            }

                                            if (getCounter() > 620) {
                                                getRival(canvas).tryState(8);
                                            } else {
                                                getRival(canvas).setViewport(-100, -100);
                                            }

                                            getRival(canvas).advance();
                                        } else if (getCounter() > 570) {
                                            String[] text = {"[\u0e1b\u0e23\u0e30\u0e15\u0e39\u0e25\u0e31\u0e1a\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e2d\u0e01]"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                            // The unlock runs once, on the tick that ends the
                                            // scene.
                                            Stage.unlock(12, 6, 2);
                                        }
                                    }
                                    break;

                                case 30:
                                    // Scenes 30 and 31 run for any hero index and end with
                                    // clearEvent.
                                    if (getCounter() > 960) {
                                        // nothing happens until the counter drops to 960
                                    } else if (getCounter() > 860) {
                                        getHero(canvas).setState(0);
                                        String[] text = {"\u0e1a\u0e49\u0e32\u0e19\u0e2b\u0e25\u0e31\u0e07\u0e19\u0e35\u0e49\u0e15\u0e49\u0e2d\u0e07\u0e04\u0e33\u0e2a\u0e32\u0e1b",
                                                "\u0e15\u0e31\u0e49\u0e07\u0e41\u0e15\u0e48\u0e0a\u0e32\u0e22\u0e04\u0e19\u0e19\u0e31\u0e49\u0e19\u0e21\u0e32\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48",
                                                "\u0e40\u0e02\u0e32\u0e21\u0e32\u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e01\u0e31\u0e1a\u0e04\u0e27\u0e32\u0e21\u0e0a\u0e31\u0e48\u0e27\u0e23\u0e49\u0e32\u0e22",
                                                "\u0e41\u0e25\u0e30\u0e44\u0e21\u0e48\u0e21\u0e35\u0e43\u0e04\u0e23\u0e2b\u0e22\u0e38\u0e14\u0e40\u0e02\u0e32\u0e44\u0e14\u0e49"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 790) {
                                        String[] text = {"\u0e04\u0e38\u0e13\u0e1c\u0e39\u0e49\u0e2b\u0e0d\u0e34\u0e07\u0e41\u0e25\u0e30\u0e04\u0e38\u0e13\u0e2b\u0e19\u0e39",
                                                "\u0e09\u0e31\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e0a\u0e48\u0e27\u0e22\u0e2d\u0e30\u0e44\u0e23\u0e44\u0e14\u0e49"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 700) {
                                        String[] text = {"\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e44\u0e23\u0e01\u0e47\u0e15\u0e32\u0e21",
                                                "\u0e09\u0e31\u0e19\u0e2a\u0e27\u0e14\u0e2d\u0e49\u0e2d\u0e19\u0e27\u0e2d\u0e19\u0e15\u0e48\u0e2d\u0e1e\u0e23\u0e30\u0e40\u0e08\u0e49\u0e32",
                                                "\u0e43\u0e2b\u0e49\u0e04\u0e38\u0e13\u0e46\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e25\u0e32\u0e22\u0e08\u0e07\u0e1b\u0e23\u0e2d\u0e14\u0e20\u0e31\u0e22"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else {
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 31:
                                    if (getCounter() > 960) {
                                        // nothing happens until the counter drops to 960
                                    } else if (getCounter() > 930) {
                                        String[] text = {"\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01?"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 910) {
                                        String[] text = {"\u0e21\u0e35\u0e19\u0e32\u0e04\u0e21 1984"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 870) {
                                        String[] text = {"\u0e0b\u0e35\u0e2d\u0e38\u0e2a\u0e08\u0e31\u0e1a\u0e04\u0e23\u0e2d\u0e1a\u0e04\u0e23\u0e31\u0e27\u0e09\u0e31\u0e19\u0e44\u0e1b",
                                                "\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e1a\u0e39\u0e0a\u0e32\u0e22\u0e31\u0e0d \u0e2d\u0e22\u0e48\u0e32\u0e07\u0e42\u0e2b\u0e14\u0e23\u0e49\u0e32\u0e22"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 790) {
                                        String[] text = {"\u0e15\u0e2d\u0e19\u0e19\u0e35\u0e49...",
                                                "\u0e09\u0e31\u0e19\u0e40\u0e2b\u0e25\u0e37\u0e2d\u0e40\u0e1e\u0e35\u0e22\u0e07\u0e0b\u0e32\u0e23\u0e48\u0e32",
                                                "\u0e25\u0e39\u0e01\u0e2a\u0e32\u0e27\u0e04\u0e19\u0e40\u0e25\u0e47\u0e01\u0e40\u0e17\u0e48\u0e32\u0e19\u0e31\u0e49\u0e19"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 680) {
                                        String[] text = {"\u0e17\u0e35\u0e48\u0e09\u0e31\u0e19\u0e15\u0e49\u0e2d\u0e07\u0e0a\u0e48\u0e27\u0e22\u0e43\u0e2b\u0e49\u0e2b\u0e19\u0e35\u0e44\u0e1b\u0e44\u0e14\u0e49",
                                                "\u0e40\u0e1e\u0e23\u0e32\u0e30\u0e09\u0e31\u0e19\u0e44\u0e21\u0e48\u0e2d\u0e32\u0e08\u0e0a\u0e48\u0e27\u0e22\u0e04\u0e19\u0e2d\u0e37\u0e48\u0e19\u0e46",
                                                "\u0e44\u0e14\u0e49\u0e2d\u0e35\u0e01\u0e41\u0e25\u0e49\u0e27",
                                                "\u0e09\u0e31\u0e19\u0e44\u0e21\u0e48\u0e23\u0e39\u0e49\u0e0a\u0e30\u0e15\u0e32\u0e01\u0e23\u0e23\u0e21\u0e02\u0e2d\u0e07\u0e40\u0e18\u0e2d",
                                                "\u0e27\u0e48\u0e32\u0e08\u0e30\u0e40\u0e1b\u0e47\u0e19\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e44\u0e23\u0e2b\u0e25\u0e31\u0e07\u0e08\u0e32\u0e01\u0e19\u0e35\u0e49",
                                                "\u0e02\u0e2d\u0e1e\u0e23\u0e30\u0e40\u0e08\u0e49\u0e32\u0e08\u0e07\u0e04\u0e38\u0e49\u0e21\u0e04\u0e23\u0e2d\u0e07\u0e40\u0e18\u0e2d\u0e14\u0e49\u0e27\u0e22",
                                                "\u0e42\u0e08\u0e19\u0e32\u0e18\u0e32\u0e19 \u0e1e\u0e2d\u0e23\u0e4c\u0e15\u0e41\u0e25\u0e19\u0e14\u0e4c"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else {
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 90:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            // On counter 1000 the rival is moved to (999, 999) for
                                            // the final fight.
                                            getRival(canvas).setViewport(999, 999);
                                        } else if (getCounter() > 980) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 970) {
                                            String[] text = {"\u0e09\u0e31\u0e19\u0e2d\u0e22\u0e39\u0e48\u0e17\u0e35\u0e48\u0e44\u0e2b\u0e19"};
                                            getHero(canvas).showMessage(text, 1);
                                            getHero(canvas).setDirection(1);
                                            getHero(canvas).setState(0);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 969) {
                                            // Counter 970 alone changes the top tile at (13, 4)
                                            // and sets up the first boss form in enemy slot 0.
                                            TileMap.setTopTile(13, 4, 8);
                                            getEnemies(canvas)[0].setup("Boss02 Spirit", 23, 400, 120, 185);
                                        } else if (getCounter() > 956) {
                                            String[] text = {"!!!"};
                                            getHero(canvas).showMessage(text, 1);
                                            getHero(canvas).setDirection(1);
                                            getHero(canvas).setState(5);
                                        } else if (getCounter() > 955) {
                                            getHero(canvas).setState(0);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 948) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(2);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 918) {
                                            // Inside 919–948 the hero walks in direction 2 for
                                            // 939–947, direction 1 for 929–937 and direction 3 for
                                            // 919–927; counters 948, 938 and 928 match no branch,
                                            // so the hero stands for those ticks.
                                            if (getCounter() < 948 && getCounter() > 938) {
                                                getHero(canvas).setDirection(2);
                                                getHero(canvas).tryState(1);
                                                getHero(canvas).advance();
                                            } else if (getCounter() < 938 && getCounter() > 928) {
                                                getHero(canvas).setDirection(1);
                                                getHero(canvas).tryState(1);
                                                getHero(canvas).advance();
                                            } else if (getCounter() < 928 && getCounter() > 915) {
                                                getHero(canvas).setDirection(3);
                                                getHero(canvas).tryState(1);
                                                getHero(canvas).advance();
                                            }

                                            getEnemies(canvas)[0].setDirection(0);
                                            getEnemies(canvas)[0].tryState(1);
                                            getEnemies(canvas)[0].advance();

                                            String[] text = {"\u0e43\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e38\u0e14...\u0e40\u0e08\u0e49\u0e32\u0e01\u0e47\u0e21\u0e32\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48",
                                                    "\u0e02\u0e49\u0e32\u0e23\u0e2d\u0e40\u0e08\u0e49\u0e32\u0e21\u0e32\u0e19\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27"};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 878) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).setState(0);
                                            String[] text = {"\u0e1b\u0e25\u0e48\u0e2d\u0e22\u0e04\u0e23\u0e2d\u0e1a\u0e04\u0e23\u0e31\u0e27\u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19",
                                                    "\u0e1b\u0e25\u0e48\u0e2d\u0e22\u0e1e\u0e27\u0e01\u0e40\u0e04\u0e49\u0e32\u0e40\u0e14\u0e35\u0e4b\u0e22\u0e27\u0e19\u0e35\u0e49"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 808) {
                                            String[] text = {"\u0e2e\u0e48\u0e32\u0e2e\u0e48\u0e32\u0e2e\u0e48\u0e32..\u0e40\u0e08\u0e49\u0e32\u0e04\u0e34\u0e14\u0e27\u0e48\u0e32\u0e40\u0e08\u0e49\u0e32\u0e40\u0e1b\u0e47\u0e19\u0e43\u0e04\u0e23",
                                                    "\u0e16\u0e36\u0e07\u0e21\u0e32\u0e2a\u0e31\u0e48\u0e07\u0e02\u0e49\u0e32",
                                                    "\u0e02\u0e49\u0e32\u0e23\u0e2d\u0e40\u0e08\u0e49\u0e32 15 \u0e1b\u0e35\u0e40\u0e15\u0e47\u0e21",
                                                    "\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e40\u0e08\u0e49\u0e32\u0e21\u0e32\u0e16\u0e36\u0e07",
                                                    "\u0e02\u0e49\u0e32\u0e08\u0e30\u0e44\u0e14\u0e49\u0e23\u0e48\u0e32\u0e07\u0e2a\u0e21\u0e1a\u0e39\u0e23\u0e13\u0e4c\u0e40\u0e2a\u0e35\u0e22\u0e17\u0e35"};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 768) {
                                            String[] text = {"\u0e21\u0e31\u0e19\u0e44\u0e21\u0e48\u0e07\u0e48\u0e32\u0e22\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e17\u0e35\u0e48\u0e41\u0e01\u0e04\u0e34\u0e14\u0e2b\u0e23\u0e2d\u0e01"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 700) {
                                            String[] text = {"\u0e40\u0e18\u0e2d\u0e04\u0e34\u0e14\u0e27\u0e48\u0e32\u0e08\u0e30\u0e40\u0e2d\u0e32\u0e2b\u0e22\u0e38\u0e14\u0e09\u0e31\u0e19\u0e44\u0e14\u0e49\u0e23\u0e36",
                                                    "\u0e44\u0e07  \u0e14\u0e35...\u0e09\u0e31\u0e19\u0e08\u0e30\u0e25\u0e2d\u0e07\u0e2a\u0e39\u0e49\u0e01\u0e31\u0e1a\u0e40\u0e18\u0e2d",
                                                    "\u0e14\u0e39\u0e0b\u0e34 \u0e27\u0e48\u0e32\u0e40\u0e08\u0e49\u0e32\u0e08\u0e30\u0e40\u0e01\u0e48\u0e07\u0e41\u0e04\u0e48\u0e44\u0e2b\u0e19"};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 650) {
                                            String[] text = {"\u0e04\u0e38\u0e13\u0e1e\u0e48\u0e2d...\u0e04\u0e38\u0e13\u0e41\u0e21\u0e48...\u0e1e\u0e35\u0e48\u0e04\u0e30...",
                                                    "\u0e0a\u0e48\u0e27\u0e22\u0e43\u0e2b\u0e49\u0e1e\u0e25\u0e31\u0e07\u0e41\u0e01\u0e48\u0e09\u0e31\u0e19\u0e14\u0e49\u0e27\u0e22..."};
                                            getHero(canvas).showMessage(text, 1);
                                        } else {
                                            // Counter 650 ends the scene. Slot 1 with index 24 is
                                            // the enemy the boss check watches and the one
                                            // updateCollisions lets fire shot 70.
                                            getEnemies(canvas)[1].setup("Boss02", 24, 501, 93, 20);
                                            getEnemies(canvas)[2].setup("Left Hand", 25, 350, 75, 185);
                                            getEnemies(canvas)[3].setup("Right Hand", 26, 350, 181, 185);

                                            setBossArmed(canvas, true);
                                            setBossBeaten(canvas, false);
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());

                                            canvas.audio.playTrack(2, -1);
                                        }
                                    }
                                    break;

                                case 91:
                                    // Scene 91 has no timeline: for hero 21 it resets the counter
                                    // and calls clearEvent on the first tick it runs.
                                    if (getHero(canvas).getIndex() == 21) {
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 98:
                                    // Scene 98 runs for any hero index. It shows its text only
                                    // above 960 and then just resets the counter, with no clearEvent
                                    // call.
                                    if (getCounter() > 960) {
                                        String[] text = {"\u0e1b\u0e23\u0e30\u0e15\u0e39\u0e41\u0e2b\u0e48\u0e07\u0e04\u0e27\u0e32\u0e21\u0e25\u0e31\u0e1a\u0e40\u0e1b\u0e34\u0e14\u0e41\u0e25\u0e49\u0e27"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else {
                                        setCounter(0);
                                    }
                                    break;

                                case 99:
                                    // Scene 99 has no timeline: for hero 21 it arms scene 5 at
                                    // (1, 7) in room 1, resets the counter and calls clearEvent on the first
                                    // tick it runs.
                                    if (getHero(canvas).getIndex() == 21) {
                                        Stage.armScene(1, 5, 1, 7);
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 100:
                                case 101:
                                    if (getCounter() > 999) {
                                        // On counter 1000 the defeated boss is re-levelled: as the
                                        // rival for hero 20, as enemy slot 0 otherwise. The lines
                                        // that follow are spoken by that same actor.
                                        if (getHero(canvas).getIndex() == 20) {
                                            GameLevel zeus1 = getRival(canvas);
                                            zeus1.startLevel("Zeus", 22, 1, 24);
                                        } else {
                                            getEnemies(canvas)[0].setup("Boss02", 24, 1, 93, 20);
                                        }
                                    } else if (getCounter() > 960) {
                                        String[] text = {"\u0e44\u0e21\u0e48\u0e40\u0e25\u0e27\u0e19\u0e35\u0e48"};
                                        if (getHero(canvas).getIndex() == 20) {
                                            getRival(canvas).showMessage(text, 1);
                                        } else {
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        }
                                    } else if (getCounter() > 920) {
                                        String[] text = {"......"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 780) {
                                        String[] text = {"\u0e2d\u0e22\u0e48\u0e32\u0e04\u0e34\u0e14\u0e19\u0e30\u0e27\u0e48\u0e32\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e30\u0e08\u0e1a\u0e41\u0e04\u0e48\u0e19\u0e35\u0e49",
                                                "\u0e19\u0e35\u0e48\u0e40\u0e1b\u0e47\u0e19\u0e41\u0e04\u0e48\u0e01\u0e32\u0e23\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19",
                                                "\u0e2d\u0e35\u0e01\u0e44\u0e21\u0e48\u0e19\u0e32\u0e19\u0e17\u0e38\u0e01\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e08\u0e30\u0e40\u0e1b\u0e47\u0e19",
                                                "\u0e02\u0e2d\u0e07\u0e02\u0e49\u0e32"};
                                        if (getHero(canvas).getIndex() == 20) {
                                            getRival(canvas).showMessage(text, 1);
                                        } else {
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        }
                                    } else {
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 110:
                                    if (getCounter() > 999) {
                                        // Counter 1000 loads the other playable character as the
                                        // partner at (195, 50), Fay with type 21 for hero 20 and
                                        // Guy with type 20 otherwise, facing direction 2.
                                        getHero(canvas).setState(0);

                                        if (getHero(canvas).getIndex() == 20) {
                                            canvas.loadCharacterImage(getRival(canvas), "Fay", 21, 195, 50);
                                        } else {
                                            canvas.loadCharacterImage(getRival(canvas), "Guy", 20, 195, 50);
                                        }

                                        getRival(canvas).setDirection(2);
                                    } else if (getCounter() > 970) {
                                        // The hero moves in direction 0 for counters 971–999 and
                                        // in direction 3 for 966–970, both with action 2.
                                        getHero(canvas).setDirection(0);
                                        getHero(canvas).tryState(2);
                                        getHero(canvas).advance();
                                    } else if (getCounter() > 965) {
                                        getHero(canvas).setDirection(3);
                                        getHero(canvas).tryState(2);
                                        getHero(canvas).advance();
                                    } else if (getCounter() > 930) {
                                        if (getHero(canvas).getIndex() == 20) {
                                            String[] text = {"\u0e40\u0e1f",
                                                    "\u0e02\u0e2d\u0e1a\u0e04\u0e38\u0e13\u0e1e\u0e23\u0e30\u0e40\u0e08\u0e49\u0e32 \u0e04\u0e38\u0e13\u0e17\u0e33\u0e44\u0e14\u0e49"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else {
                                            String[] text = {"\u0e44\u0e01\u0e23 \u0e04\u0e38\u0e13\u0e17\u0e33\u0e44\u0e14\u0e49\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08\u0e41\u0e25\u0e49\u0e27"};
                                            getHero(canvas).showMessage(text, 1);
                                        }
                                    } else if (getCounter() > 900) {
                                        if (getHero(canvas).getIndex() == 20) {
                                            String[] text = {"\u0e44\u0e01\u0e23 \u0e21\u0e32\u0e19\u0e35\u0e48\u0e40\u0e23\u0e47\u0e27"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else {
                                            String[] text = {"\u0e40\u0e1f \u0e21\u0e32\u0e19\u0e35\u0e48\u0e40\u0e23\u0e47\u0e27"};
                                            getRival(canvas).showMessage(text, 1);
                                        }
                                    } else if (getCounter() > 895) {
                                        getHero(canvas).setDirection(3);
                                        getHero(canvas).tryState(1);
                                        getHero(canvas).advance();
                                    } else if (getCounter() > 865) {
                                        String[] text = {"\u0e04\u0e38\u0e13\u0e1b\u0e25\u0e2d\u0e14\u0e20\u0e31\u0e22\u0e44\u0e2b\u0e21"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 830) {
                                        String[] text = {"\u0e43\u0e0a\u0e48...\u0e40\u0e23\u0e32\u0e2d\u0e2d\u0e01\u0e44\u0e1b\u0e08\u0e32\u0e01\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48\u0e40\u0e16\u0e2d\u0e30"};
                                        getRival(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 795) {
                                        String[] text = {"\u0e44\u0e14\u0e49 \u0e01\u0e48\u0e2d\u0e19\u0e17\u0e35\u0e48\u0e44\u0e1f\u0e08\u0e30\u0e44\u0e2b\u0e21\u0e49..."};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 780) {
                                        // For counters 781–795 the partner only turns to direction
                                        // 3; the scene ends at 780.
                                        getRival(canvas).setDirection(3);
                                    } else {
                                        // This is the last step of scene 110. setEndingReached(true) is
                                        // written before the move to state 4.
                                        setEndingReached(canvas, true);
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                        // setState(4) is called while busy is still true, but
                                        // setState does not check busy. The exit check that
                                        // follows then clears busy on this same tick.
                                        canvas.setState(4);
                                    }
                                    break;

                                default:
                                    break;
                            }

                            // A scene is left only through this check, which runs after every
                            // scene tick. Once decrementCounter() is 0 or less, the pause is
                            // lifted, the scene number goes back to -1 and all held keys are
                            // cleared. Resetting the counter inside a scene does not by itself
                            // hand control back to free play.
                            if (decrementCounter() <= 0) {
                                setBusy(false);
                                setScene(-1);
                                canvas.setHeldKeys(false, false, false, false, false);
                            }
                        } else {
                            // Chinese dialogue
                            switch (getScene()) {
                                case 1:
                                    if (getCounter() > 960) {
                                        String[] text = {"\u4e00\u4e2a\u5bb6\u5ead\u5408\u7167", ""};
                                        getHero(canvas).showMessage(text, 1);
                                    } else if (getCounter() > 920) {
                                        String[] text = {"\u6211\u611f\u89c9\u8fd9\u6709\u4e2a",
                                                "\u5947\u602a\u7684\u4e1c\u897f"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else {
                                        setCounter(0);
                                    }
                                    break;

                                case 2:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 960) {
                                            String[] text = {"\u597d\u9ed1\u554a", "\u8fd9\u6709\u4eba\u5417"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 920) {
                                            String[] text = {"\u6211\u9700\u8981\u706f\u5149", "\u4e5f\u8bb8...",
                                                    "\u6211\u80fd\u5728\u9644\u8fd1\u627e\u5230."};
                                            getHero(canvas).showMessage(text, 1);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 3:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 990) {
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 970) {
                                            String[] textw = {"!!?.. \u90a3\u662f\u4ec0\u4e48?"};
                                            getHero(canvas).showMessage(textw, 1);
                                        } else if (getCounter() > 950) {
                                            getHero(canvas).setDirection(1);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 949) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).setState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 948) {
                                            getHero(canvas).setState(0);
                                        } else if (getCounter() > 946) {
                                            // As in the Thai scene, counters 948 and 947 both run
                                            // this setup.
                                            getEnemies(canvas)[0].setup("\u5e7d\u7075", 0, 10, 120, 30);
                                            getEnemies(canvas)[1].setup("\u5e7d\u7075", 1, 20, 45, 93);
                                            getEnemies(canvas)[2].setup("\u5e7d\u7075", 0, 15, 127, 213);
                                        } else if (getCounter() > 920) {
                                            String[] text2 = {"\u4ec0\u4e48\u4e1c\u897f\u5728\u90a3?",
                                                    "\u6211\u4e0d\u76f8\u4fe1\u8fd9\u4e2a"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 900) {
                                            String[] text3 = {"\u8fd9\u662f\u4ec0\u4e48", "\u597d\u53ef\u6015"};
                                            getEnemies(canvas)[0].showMessage(text3, 1);
                                        } else if (getCounter() > 880) {
                                            String[] text4 = {"\u770b\u706f!!",
                                                    "\u6211\u4e0d\u5f97\u4e0d\u7528\u8fd9\u62db\u4e86!!"};
                                            getHero(canvas).showMessage(text4, 1);
                                        } else if (getCounter() > 860) {
                                            getHero(canvas).tryState(3);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 830) {
                                            getEnemies(canvas)[0].setDirection(0);
                                            getEnemies(canvas)[0].tryState(2);
                                            getEnemies(canvas)[0].advance();
                                        } else {
                                            getStage(canvas).clearEvent(getScene());

                                            setCounter(0);
                                        }
                                    }
                                    break;

                                case 5:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            getHero(canvas).setViewport(37, 209);
                                            getHero(canvas).setState(0);
                                            // Same opening as Thai scene 5: the hero is placed at
                                            // (37, 209) and the rival loaded as type 20 at (120,
                                            // 210).
                                            canvas.loadCharacterImage(getRival(canvas), "\u6bd4\u514b", 20, 120, 210);
                                        } else if (getCounter() > 970) {
                                            getRival(canvas).setDirection(0);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 960) {
                                            getRival(canvas).setViewport(0, 0);
                                        } else if (getCounter() > 940) {
                                            String[] text = {"\u4ed6\u662f\u8c01",
                                                    "\u90a3\u662f\u4e0d\u662f\u4e00\u4e2a\u7537\u4eba??",
                                                    "\u4e5f\u8bb8\u4ed6\u80fd\u5e2e\u52a9\u6211"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 917) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 892) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 873) {
                                            String[] text2 = {"\u5662\uff0c\u73b0\u5728\u5728\u54ea??"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 872) {
                                            getEnemies(canvas)[0].setup("\u5e7d\u7075", 0, 10, 205, 110);
                                        } else if (getCounter() > 866) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).setState(5);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 840) {
                                            String[] text2 = {"\u4e0d!! \u53c8\u4e00\u4e2a!?"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 829) {
                                            getEnemies(canvas)[0].setDirection(2);
                                            getEnemies(canvas)[0].tryState(1);
                                            getEnemies(canvas)[0].advance();
                                        } else if (getCounter() > 828) {
                                            // Counter 829 alone, as in the Thai scene, reloads the
                                            // rival, adds its start slot and loads its weapon
                                            // sheet.
                                            canvas.loadCharacterImage(getRival(canvas), "\u6bd4\u514b", 20, 25, 110);
                                            getRival(canvas).addToStartSlots(0);
                                            canvas.loadWeaponImage(getRival(canvas).getIndex(), getRival(canvas).getPhase());
                                        } else if (getCounter() > 809) {
                                            getRival(canvas).setDirection(3);
                                            getRival(canvas).tryState(2);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 799) {
                                            getRival(canvas).tryState(3);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 789) {
                                            getEnemies(canvas)[0].setState(6);
                                            getEnemies(canvas)[0].advance();
                                        } else if (getCounter() > 779) {
                                            getEnemies(canvas)[0].setStopped(true);
                                        } else if (getCounter() > 778) {
                                            getHero(canvas).setState(0);
                                        } else if (getCounter() > 770) {
                                            getRival(canvas).setDirection(2);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 750) {
                                            String[] text3 = {"\u4f60\u662f\u8c01",
                                                    "\u4e3a\u4ec0\u4e48\u4f60\u4f1a\u5728\u8fd9"};
                                            getRival(canvas).showMessage(text3, 1);
                                        } else if (getCounter() > 730) {
                                            String[] text = {"\u6211\u7684\u540d\u5b57\u53eb\u4ed9\u5b50",
                                                    "\u4ec0\u4e48\u4e1c\u897f\u628a\u6211\u5e26\u5230\u8fd9\u6765\u4e86"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 680) {
                                            String[] text6 = {"\u4ec0\u4e48\u4e1c\u897f??",
                                                    "\u6211\u4e0d\u77e5\u9053\u4f60\u8bf4\u4ec0\u4e48",
                                                    "\u8bf4\u8bf4", "\u8fd9\u4e2a\u5730\u65b9\u5bf9\u4f60",
                                                    "\u6765\u8bf4\u4e0d\u592a\u5b89\u5168"};
                                            getRival(canvas).showMessage(text6, 1);
                                        } else if (getCounter() > 630) {
                                            String[] text5 = {"\u6211\u60f3\u4ece\u8fd9\u51fa\u53bb",
                                                    "\u4f46\u6240\u6709\u7684\u95e8\u597d\u50cf",
                                                    "\u90fd\u9501\u7740"};
                                            getHero(canvas).showMessage(text5, 1);
                                        } else if (getCounter() > 600) {
                                            String[] text4 = {"\u6211\u77e5\u9053",
                                                    "\u5728\u8fd9\u4e2a\u623f\u5b50\u91cc",
                                                    "\u6709\u4e9b\u602a\u5f02", "\u8ddf\u6211\u6765"};
                                            getRival(canvas).showMessage(text4, 1);
                                        } else if (getCounter() > 580) {
                                            getRival(canvas).setDirection(3);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 560) {
                                            getRival(canvas).setDirection(0);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 557) {
                                            getRival(canvas).setDirection(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 537) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 527) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 507) {
                                            String[] text11 = {"\u5728\u8fd9\u7b49\u6211",
                                                    "\u6211\u5f88\u5feb\u56de\u6765"};
                                            getRival(canvas).showMessage(text11, 1);
                                        } else if (getCounter() > 487) {
                                            getRival(canvas).setDirection(1);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 467) {
                                            getHero(canvas).setDirection(1);

                                            String[] text = {"\u7b49!", "...."};
                                            getHero(canvas).showMessage(text, 1);

                                            getRival(canvas).setDirection(2);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 420) {
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else {
                                            getRival(canvas).setViewport(-100, -100);
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 11:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            getEnemies(canvas)[0].setIndex(0);
                                        } else if (getCounter() > 979) {
                                            String[] text5 = {"\u6551\u547d.........."};
                                            getEnemies(canvas)[0].showMessage(text5, 1);
                                        } else if (getCounter() > 949) {
                                            String[] text3 = {"\u662f\u8c01!?"};
                                            getHero(canvas).showMessage(text3, 1);
                                        } else if (getCounter() > 919) {
                                            String[] text4 = {"\u653e\u4e86\u6211\u4eec......."};
                                            getEnemies(canvas)[0].showMessage(text4, 1);
                                        } else if (getCounter() > 889) {
                                            String[] text2 = {"[\u58f0\u97f3\u662f\u4ece\u4e95\u91cc\u4f20\u51fa\u6765\u7684]"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 859) {
                                            String[] text3 = {"\u5e7d\u7075 ...."};
                                            getEnemies(canvas)[0].showMessage(text3, 1);
                                        } else if (getCounter() > 829) {
                                            String[] text2 = {"\u5e7d\u7075\u77f3...?",
                                                    "\u6211\u9700\u8981\u4f7f\u7528\u4ed6\u5417?"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 799) {
                                            String[] text3 = {"\u6551\u547d....."};
                                            getEnemies(canvas)[0].showMessage(text3, 1);
                                        } else if (getCounter() > 789) {
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 788) {
                                            // Counter 789 alone removes item 7.
                                            getHero(canvas).removeItem(7);
                                        } else if (getCounter() > 768) {
                                            String[] text2 = {"[\u4e22\u4e0b\u5e7d\u7075\u77f3]"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 766) {
                                            // Counters 767 and 768 run this setup and HP change.
                                            getEnemies(canvas)[0].setup("\u7238\u7238\uff1f", 6, 15, 123, 253);
                                            getEnemies(canvas)[0].changeHp(1);
                                        } else if (getCounter() > 737) {
                                            String[] text3 = {"\u4ece\u8fd9\u51fa\u53bb"};
                                            getEnemies(canvas)[0].showMessage(text3, 1);
                                        } else if (getCounter() > 707) {
                                            String[] text = {"\u5982\u679c\u4ed6\u6293\u5230\u4f60...",
                                                    "\u60f3\u529e\u6cd5\u9003\u8131",
                                                    "..\u6211\u4eec\u7231\u4f60..."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 706) {
                                            getEnemies(canvas)[0].setStopped(true);
                                        } else if (getCounter() > 630) {
                                            String[] text1 = {"\u662f\u5e0c\u82e5\u5417?", "\u4ed6\u8bf4",
                                                    "\u8fd9\u80af\u5b9a\u8fd8\u6709\u5176\u4ed6\u5e7d\u7075...",
                                                    "\u4e0d\u77e5\u9053\u5728\u4ec0\u4e48\u5730\u65b9...."};
                                            getHero(canvas).showMessage(text1, 1);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 12:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            getEnemies(canvas)[0].setIndex(0);
                                        } else if (getCounter() > 969) {
                                            String[] text5 = {"...\u5e0c\u82e5..."};
                                            getEnemies(canvas)[0].showMessage(text5, 1);
                                        } else if (getCounter() > 939) {
                                            String[] text4 = {"!!!", "...\u53c8\u4e00\u4e2a\u5e7d\u7075..!?"};
                                            getHero(canvas).showMessage(text4, 1);
                                        } else if (getCounter() > 930) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 928) {
                                            // Counter 929 alone removes item 8.
                                            getHero(canvas).removeItem(8);
                                        } else if (getCounter() > 898) {
                                            String[] text2 = {"[\u4e22\u4e0b\u5e7d\u7075\u77f3]"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 897) {
                                            getEnemies(canvas)[0].setup("\u7238\u7238", 6, 15, 243, 3);
                                            getEnemies(canvas)[0].changeHp(1);
                                        } else if (getCounter() > 868) {
                                            String[] text3 = {"...\u8c22\u8c22\u4f60..."};
                                            getEnemies(canvas)[0].showMessage(text3, 1);
                                        } else if (getCounter() > 838) {
                                            String[] text2 = {".....\u4e0d\u8c22........."};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 808) {
                                            getEnemies(canvas)[0].setStopped(true);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 13:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            // Scene 13 opens by loading the rival as type 20 at
                                            // (157, 97).
                                            canvas.loadCharacterImage(getRival(canvas), "\u6bd4\u514b", 20, 157, 97);
                                        } else if (getCounter() > 985) {
                                            getRival(canvas).setDirection(1);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 980) {
                                            getRival(canvas).setState(0);
                                            String[] text = {"\u4ed9\u5973!!"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 970) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 940) {
                                            String[] textw = {"\u6bd4\u514b, \u6211\u5f88\u9ad8\u5174",
                                                    "\u53c8\u4e00\u6b21\u770b\u89c1\u4f60."};
                                            getHero(canvas).showMessage(textw, 1);
                                        } else if (getCounter() > 910) {
                                            String[] text6 = {"\u6211\u8dd1\u56de\u6765\u627e\u4f60",
                                                    "\u53bb\u90a3\u4e2a\u623f\u95f4"};
                                            getRival(canvas).showMessage(text6, 1);
                                        } else if (getCounter() > 880) {
                                            String[] text5 = {"\u4f46\u662f\u6211\u627e\u4e0d\u5230\u4f60."};
                                            getRival(canvas).showMessage(text5, 1);
                                        } else if (getCounter() > 850) {
                                            String[] text4 = {"\u6211\u5f88\u62b1\u6b49", "\u6211\u6ca1\u542c\u89c1."};
                                            getHero(canvas).showMessage(text4, 1);
                                        } else if (getCounter() > 820) {
                                            String[] text3 = {"\u90a3\u5c31\u597d.",
                                                    "\u4f60\u73b0\u5728\u6ca1\u4ec0\u4e48\u4e8b\u4e86\u5417\uff1f",
                                                    "\u4f60\u5728\u8fd9\u505a\u4ec0\u4e48\u5462?"};
                                            getRival(canvas).showMessage(text3, 1);
                                        } else if (getCounter() > 790) {
                                            String[] text2 = {"\u6211\u77e5\u9053\u539f\u56e0\u4e86",
                                                    "\u6211\u662f\u88ab\u5e26\u5230\u8fd9\u7684."};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 760) {
                                            String[] text1 = {"\u4f46\u662f\u6211\u4e0d\u786e\u5b9a",
                                                    "\u5176\u4ed6\u89c1\u5230\u7684\u4e8b."};
                                            getHero(canvas).showMessage(text1, 1);
                                        } else if (getCounter() > 730) {
                                            String[] text = {"\u8fd9\u5c31\u662f\u4e3a\u4ec0\u4e48\u6211\u51b3\u5b9a",
                                                    "\u81ea\u5df1\u627e\u5230\u7b54\u6848"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 700) {
                                            String[] text6 = {"...", "\u6211\u660e\u767d\uff01",
                                                    "\u6211\u4e5f\u963b\u6b62\u4e0d\u4e86\u4f60.", "..."};
                                            getRival(canvas).showMessage(text6, 1);
                                        } else if (getCounter() > 670) {
                                            String[] text5 = {"\u4f60\u53ea\u8981\u4fdd\u8bc1",
                                                    "\u7167\u987e\u597d\u81ea\u5df1\u5c31\u884c"};
                                            getRival(canvas).showMessage(text5, 1);
                                        } else if (getCounter() > 640) {
                                            String[] text4 = {"\u5982\u679c\u4f60\u770b\u5230\u4ec0\u4e48\u53ef\u6015\u7684\u4e1c\u897f,",
                                                    "\u5c31\u8dd1.."};
                                            getRival(canvas).showMessage(text4, 1);
                                        } else if (getCounter() > 610) {
                                            String[] text3 = {"\u8c22\u8c22\u4f60\u7684\u5e2e\u52a9."};
                                            getHero(canvas).showMessage(text3, 1);
                                        } else if (getCounter() > 590) {
                                            String[] text2 = {"\u987a\u4fbf\u8bf4\u58f0...,",
                                                    "\u6211\u627e\u5230\u4e86\u8fd9\u4e2a\u4e1c\u897f",
                                                    "\u5bf9\u4f60\u4f1a\u6709\u6240\u5e2e\u52a9\u5427"};
                                            getRival(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 589) {
                                            // Counter 590 alone adds item 4.
                                            getHero(canvas).addItem(4);
                                        } else if (getCounter() > 570) {
                                            getHero(canvas).setState(10);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 550) {
                                            getHero(canvas).setState(0);
                                            String[] textl = {"[\u5f97\u5230\u6551\u63f4\u5305.]"};
                                            getHero(canvas).showMessage(textl, 1);
                                        } else if (getCounter() > 530) {
                                            String[] text1 = {"\u7167\u987e\u597d\u81ea\u5df1.", "\u4e00\u4f1a\u89c1."};
                                            getRival(canvas).showMessage(text1, 1);
                                        } else if (getCounter() > 500) {
                                            getHero(canvas).setState(0);
                                            String[] textw = {"\u4f60\u4e5f\u662f\uff0c\u795d\u4f60\u597d\u8fd0"};
                                            getHero(canvas).showMessage(textw, 1);
                                            getRival(canvas).setState(0);
                                        } else if (getCounter() > 490) {
                                            getRival(canvas).setDirection(0);
                                            getRival(canvas).tryState(2);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 489) {
                                            // Counter 490 alone hides the rival at (−300, −300).
                                            getRival(canvas).setState(0);
                                            getRival(canvas).setStopped(true);
                                            getRival(canvas).setViewport(-300, -300);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());
                                        }
                                    }
                                    break;

                                case 14:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            getEnemies(canvas)[0].setIndex(0);
                                        } else if (getCounter() > 969) {
                                            String[] text3 = {"\u597d\u5947\u602a",
                                                    "\u5728\u4e95\u91cc\u597d\u50cf\u6709\u4e2a",
                                                    "\u4ec0\u4e48\u4e1c\u897f"};
                                            getHero(canvas).showMessage(text3, 1);
                                        } else if (getCounter() > 940) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 939) {
                                            // Counter 940 alone removes item 9.
                                            getHero(canvas).removeItem(9);
                                        } else if (getCounter() > 910) {
                                            String[] text2 = {"[\u4e22\u4e0b\u5e7d\u7075\u77f3]"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 885) {
                                            getEnemies(canvas)[0].setup("\u7238\u7238", 6, 15, 157, 75);
                                            getEnemies(canvas)[0].changeHp(1);

                                            String[] text = {"...\u662f\u5e0c\u82e5\u5417\uff1f..."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 860) {
                                            String[] text2 = {"\u662f\u7238\u7238\u5417\uff1f!!?"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 830) {
                                            String[] text1 = {"\u6211\u4eec\u5f88\u9ad8\u5174\u53c8\u89c1\u5230\u4f60",
                                                    "\u5e0c\u82e5"};
                                            getEnemies(canvas)[0].showMessage(text1, 1);
                                        } else if (getCounter() > 800) {
                                            String[] text2 = {"\u6211\u4eec\u88ab\u5173\u5728\u4e95\u91cc",
                                                    "\u5bfb\u627e\u7740\u81ea\u7531", "\u73b0\u5728\u597d\u4e86"};
                                            getEnemies(canvas)[0].showMessage(text2, 1);
                                        } else if (getCounter() > 799) {
                                            // Counter 800 loads the rival as type 22, which gets
                                            // 531 HP and the boss sheet.
                                            canvas.loadCharacterImage(getRival(canvas), "\u5b99\u65af", 22, 200, 97);
                                        } else if (getCounter() > 720) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).setState(0);

                                            if (getCounter() > 785) {
                                                getRival(canvas).tryState(8);
                                            } else {
                                                getRival(canvas).setState(0);
                                                getRival(canvas).setDirection(2);
                                                getRival(canvas).setViewport(200, 97);
                                            }

                                            getRival(canvas).advance();

                                            String[] text = {"\u6b22\u8fce\u8fdb\u5165\u6211\u7684\u4e16\u754c\u5e0c\u82e5",
                                                    "\u4f60\u7684\u5988\u5988\u548c\u4f60\u7684\u5144\u5f1f",
                                                    "\u5df2\u7ecf\u7b49\u4f60\u5f88\u957f\u65f6\u95f4\u4e86.",
                                                    "\u73b0\u5728\u4f60\u6765\u4e86",
                                                    "\u6765\u548c\u6211\u7684\u8bc5\u5492\u6218\u6597\u5427"};
                                            getRival(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 640) {
                                            getEnemies(canvas)[0].setStopped(true);
                                            String[] text5 = {"\u505c\u4e0b\u5427, \u4f60\u662f\u4e2a\u79c1\u751f\u5b50",
                                                    "\u4f60\u8981\u505a\u4ec0\u4e48\uff1f",
                                                    "\u8981\u6bc1\u706d\u5728\u6211\u7684\u5bb6\u5ead!?"};
                                            getHero(canvas).showMessage(text5, 1);
                                        } else if (getCounter() > 600) {
                                            getHero(canvas).tryState(2);

                                            String[] text6 = {"\u4e0d\uff0c\u4e0d\u80fd\u8fd9\u4e48\u505a!!!"};
                                            getHero(canvas).showMessage(text6, 1);

                                            if (getCounter() > 634) {
                                                getHero(canvas).advance();
                                            }

                                            if (getCounter() > 620) {
                                                getRival(canvas).tryState(8);
                                            } else {
                                                getRival(canvas).setViewport(-100, -100);
                                            }

                                            getRival(canvas).advance();
                                        } else if (getCounter() > 570) {
                                            String[] text8 = {"[\u4ed9\u5b50\u7684\u5bc6\u95e8\u6b63\u5728",
                                                    "\u6253\u5f00]"};
                                            getHero(canvas).showMessage(text8, 1);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());

                                            // The unlock runs once, on the last tick of the scene.
                                            Stage.unlock(12, 6, 2);
                                        }
                                    }
                                    break;

                                case 30:
                                    if (getCounter() > 960) {
                                        // nothing happens until the counter drops to 960
                                    } else if (getCounter() > 860) {
                                        getHero(canvas).setState(0);

                                        String[] text1 = {"\u8fd9\u623f\u5b50\u88ab\u8bc5\u5492\u4e86\u81ea\u4ece",
                                                "\u90a3\u4e2a\u7537\u4eba\u6765\u8fc7.",
                                                "\u4ed6\u5e26\u6765\u4e86\u574f",
                                                "\u7684\u4e1c\u897f\u800c\u4e14...",
                                                "\u6ca1\u6709\u4eba\u80fd\u963b\u6b62\u4ed6"};
                                        getHero(canvas).showMessage(text1, 1);
                                    } else if (getCounter() > 790) {
                                        String[] text2 = {"\u5973\u58eb, \u548c\u5979\u7684\u5973\u513f...",
                                                "\u5bf9\u4e8e\u4f60\u4eec\u6211\u4ec0\u4e48\u90fd",
                                                "\u5e2e\u52a9\u505a\u4e0d\u4e86."};
                                        getHero(canvas).showMessage(text2, 1);
                                    } else if (getCounter() > 700) {
                                        String[] text6 = {"\u4ec0\u4e48\u65f6\u5019\u6211\u90fd\u5728",
                                                "\u4e3a\u4ed6\u7948\u7977",
                                                "\u548c\u4ed6\u4eec\u7684\u5973\u513f\u5e0c\u82e5",
                                                "\u5e0c\u671b\u5979\u5b89\u5168."};
                                        getHero(canvas).showMessage(text6, 1);
                                    } else {
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 31:
                                    if (getCounter() > 960) {
                                        // nothing happens until the counter drops to 960
                                    } else if (getCounter() > 930) {
                                        String[] text5 = {"\u53c8\u4e00\u4e2a\u5907\u5fd8\u5f55!?"};
                                        getHero(canvas).showMessage(text5, 1);
                                    } else if (getCounter() > 910) {
                                        String[] text4 = {"\"1984\u5e743\u6708\""};
                                        getHero(canvas).showMessage(text4, 1);
                                    } else if (getCounter() > 870) {
                                        String[] text3 = {"\"\u5b99\u65af\u628a\u6211\u7684\u5bb6\u5ead\u548c\u6211",
                                                "\u5e26\u53bb\u4e00\u4e2a\u964c\u751f\u7684\u5730\u65b9",
                                                "\u796d\u7940\u5178\u793c.\""};
                                        getHero(canvas).showMessage(text3, 1);
                                    } else if (getCounter() > 790) {
                                        String[] text2 = {"\"\u6211\u8bd5\u56fe\u548c\u6211\u7684 ",
                                                "\u5c0f\u5973\u513f\u9003\u8dd1....\"",
                                                "\"\u4f46\u6211\u5e2e\u4e0d\u4e86\u6211\u7684\u59bb\u5b50",
                                                "\u548c\u53e6\u5916\u4e24\u4e2a ", "\u6211\u7684\u5973\u513f\""};
                                        getHero(canvas).showMessage(text2, 1);
                                    } else if (getCounter() > 700) {
                                        String[] text1 = {"\"\u6211\u4e0d\u77e5\u9053\u5979\u4eec\u7684\u547d\u8fd0\u5982\u4f55\uff1f",
                                                "\u4e5f\u8bb8\u4e0a\u5e1d\u80fd\u4fdd\u4f51\u5979\u4eec\u5427\uff01\"",
                                                "\u5e0c\u671b\u5982\u6b64\""};
                                        getHero(canvas).showMessage(text1, 1);
                                    } else {
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 90:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            getRival(canvas).setViewport(999, 999);
                                        } else if (getCounter() > 980) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 970) {
                                            String[] text2 = {"\u6211\u5728\u54ea??"};
                                            getHero(canvas).showMessage(text2, 1);
                                            getHero(canvas).setDirection(1);

                                            getHero(canvas).setState(0);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 969) {
                                            TileMap.setTopTile(13, 4, 8);
                                            // Counter 970 alone changes the tile at (13, 4) and
                                            // sets up the first boss form.
                                            getEnemies(canvas)[0].setup("\u5e7d\u7075\u5934\u76ee", 23, 400, 120, 185);
                                        } else if (getCounter() > 956) {
                                            String[] text2 = {"!!!"};
                                            getHero(canvas).showMessage(text2, 1);
                                            getHero(canvas).setDirection(1);
                                            getHero(canvas).setState(5);
                                        } else if (getCounter() > 955) {
                                            getHero(canvas).setState(0);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 948) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).tryState(2);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 918) {
                                            // Same sub-ranges as the Thai scene: 939–947, 929–937
                                            // and 919–927, with 948, 938 and 928 left idle.
                                            if (getCounter() < 948 && getCounter() > 938) {
                                                getHero(canvas).setDirection(2);
                                                getHero(canvas).tryState(1);
                                                getHero(canvas).advance();
                                            } else if (getCounter() < 938 && getCounter() > 928) {
                                                getHero(canvas).setDirection(1);
                                                getHero(canvas).tryState(1);
                                                getHero(canvas).advance();
                                            } else if (getCounter() < 928 && getCounter() > 915) {
                                                getHero(canvas).setDirection(3);
                                                getHero(canvas).tryState(1);
                                                getHero(canvas).advance();
                                            }

                                            getEnemies(canvas)[0].setDirection(0);
                                            getEnemies(canvas)[0].tryState(1);
                                            getEnemies(canvas)[0].advance();

                                            String[] text8 = {"\u6700\u7ec8....",
                                                    "\u4f60\u4f60\u7ec8\u4e8e\u6765\u8fd9\u4e86\uff01...",
                                                    "\u6211\u5df2\u7ecf\u7b49\u5f88\u957f\u65f6\u95f4\u4e86!"};
                                            getEnemies(canvas)[0].showMessage(text8, 1);
                                        } else if (getCounter() > 878) {
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).setState(0);
                                            String[] text8 = {"\u653e\u4e86\u6211\u7684\u5bb6\u4eba", "\u73b0\u5728!!"};
                                            getHero(canvas).showMessage(text8, 1);
                                        } else if (getCounter() > 808) {
                                            String[] text8 = {"\u54c8\u54c8\u54c8...",
                                                    "\u4f60\u4ee5\u4e3a\u4f60\u662f\u8c01",
                                                    "\u8c01\u6562\u547d\u4ee4\u6211...",
                                                    "\u6211\u5df2\u7ecf\u7b49\u4f6015\u5e74\u4e86..",
                                                    "\u73b0\u5728\u4f60\u7ec8\u4e8e\u5230\u8fd9\u4e86",
                                                    "\u6240\u4ee5\u6211\u80fd\u6218\u80dc\u6211\u7684\u613f\u671b"};
                                            getEnemies(canvas)[0].showMessage(text8, 1);
                                        } else if (getCounter() > 768) {
                                            String[] text2 = {"\u4e8b\u5b9e\u4e0d\u662f\u4f60\u60f3",
                                                    "\u7684\u90a3\u6837"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 700) {
                                            String[] text8 = {"\u4f60\u8ba4\u4e3a\u4f60\u80fd\u6218",
                                                    "\u80dc\u6211, \u53ef\u601c\u7684\u5c0f", "\u5929\u4f7f?",
                                                    "\u597d, \u597d..",
                                                    "\u6211\u73b0\u5728\u5c31\u966a\u4f60\u73a9\u73a9",
                                                    "\u8ba9\u6211\u770b\u770b\u4f60\u5b66\u5230\u4e86\u4ec0\u4e48\u6cd5\u672f",
                                                    "\u54c8\u54c8"};
                                            getEnemies(canvas)[0].showMessage(text8, 1);
                                        } else if (getCounter() > 650) {
                                            String[] text = {"\u5988\u5988, \u7238\u7238, \u54e5\u54e5....",
                                                    "\u8bf7\u7ed9\u6211\u529b\u91cf\u5427....."};
                                            getHero(canvas).showMessage(text, 1);
                                        } else {
                                            // This arms the fight as in the Thai scene: slots 1 to
                                            // 3 are set up, the boss fight is armed and track 2
                                            // starts. The enemies array needs at least 4 entries.
                                            getEnemies(canvas)[1].setup("\u5934\u76ee2", 24, 501, 93, 20);
                                            getEnemies(canvas)[2].setup("\u5de6\u624b", 25, 350, 75, 185);
                                            getEnemies(canvas)[3].setup("\u53f3\u624b", 26, 350, 181, 185);

                                            setBossArmed(canvas, true);
                                            setBossBeaten(canvas, false);
                                            setCounter(0);
                                            getStage(canvas).clearEvent(getScene());

                                            canvas.audio.playTrack(2, -1);
                                        }
                                    }
                                    break;

                                case 91:
                                    if (getHero(canvas).getIndex() == 21) {
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 98:
                                    if (getCounter() > 960) {
                                        String[] text = {"[\u4e00\u4e2a\u795e\u79d8\u95e8\u6b63\u5728\u6253\u5f00]"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else {
                                        setCounter(0);
                                    }
                                    break;

                                case 99:
                                    if (getHero(canvas).getIndex() == 21) {
                                        Stage.armScene(1, 5, 1, 7);
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 100:
                                case 101:
                                    if (getCounter() > 999) {
                                        if (getHero(canvas).getIndex() == 20) {
                                            GameLevel zeus1 = getRival(canvas);
                                            // Counter 1000 re-levels the defeated boss as in the
                                            // Thai scene: the rival for hero 20, enemy slot 0
                                            // otherwise.
                                            zeus1.startLevel("]\u5b99\u65af", 22, 1, 24);
                                        } else {
                                            getEnemies(canvas)[0].setup("\u5934\u76ee2", 24, 1, 93, 20);
                                        }
                                    } else if (getCounter() > 960) {
                                        String[] text8 = {"\u54c8\u54c8....",
                                                "\u5e76\u4e0d\u662f\u5f88\u574f\u561b..."};
                                        if (getHero(canvas).getIndex() == 20) {
                                            getRival(canvas).showMessage(text8, 1);
                                        } else {
                                            getEnemies(canvas)[0].showMessage(text8, 1);
                                        }
                                    } else if (getCounter() > 920) {
                                        String[] text2 = {"......"};
                                        getHero(canvas).showMessage(text2, 1);
                                    } else if (getCounter() > 780) {
                                        String[] text8 = {"\u522b\u8ba4\u4e3a", "\u6211\u4f1a\u505c\u6b62...",
                                                "\u8fd9\u53ea\u662f\u5f00\u59cb...", "\u65b0\u7684\u53cd\u5e94",
                                                "\u5df2\u7ecf\u5f00\u59cb...", "\u800c\u4e14\u5f88\u5feb",
                                                "\u8fd9\u4e9b\u90fd\u662f\u6211\u7684\u529b\u91cf..."};

                                        if (getHero(canvas).getIndex() == 20) {
                                            getRival(canvas).showMessage(text8, 1);
                                        } else {
                                            getEnemies(canvas)[0].showMessage(text8, 1);
                                        }
                                    } else {
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                    }
                                    break;

                                case 110:
                                    if (getCounter() > 999) {
                                        getHero(canvas).setState(0);

                                        if (getHero(canvas).getIndex() == 20) {
                                            // As in the Thai scene, counter 1000 loads the other
                                            // playable character as the partner at (195, 50).
                                            canvas.loadCharacterImage(getRival(canvas), "Fay", 21, 195, 50);
                                        } else {
                                            canvas.loadCharacterImage(getRival(canvas), "Guy", 20, 195, 50);
                                        }

                                        getRival(canvas).setDirection(2);
                                    } else if (getCounter() > 970) {
                                        getHero(canvas).setDirection(0);
                                        getHero(canvas).tryState(2);
                                        getHero(canvas).advance();
                                    } else if (getCounter() > 965) {
                                        getHero(canvas).setDirection(3);
                                        getHero(canvas).tryState(2);
                                        getHero(canvas).advance();
                                    } else if (getCounter() > 930) {
                                        if (getHero(canvas).getIndex() == 20) {
                                            String[] text2 = {"\u6bd4\u514b!",
                                                    "\u611f\u8c22\u4e0a\u5e1d\u521b\u9020\u4e86\u4f60!!!"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else {
                                            String[] textw = {"\u6bd4\u514b!",
                                                    "\u611f\u8c22\u4e0a\u5e1d\u521b\u9020\u4e86\u4f60!!!"};
                                            getHero(canvas).showMessage(textw, 1);
                                        }
                                    } else if (getCounter() > 900) {
                                        if (getHero(canvas).getIndex() == 20) {
                                            String[] text6 = {"\u6bd4\u514b!", "\u5feb\u5230\u8fd9\u6765!"};
                                            getRival(canvas).showMessage(text6, 1);
                                        } else {
                                            String[] text5 = {"\u4ed9\u5b50!", "\u5feb\u5230\u8fd9\u6765!"};
                                            getRival(canvas).showMessage(text5, 1);
                                        }
                                    } else if (getCounter() > 895) {
                                        getHero(canvas).setDirection(3);
                                        getHero(canvas).tryState(1);
                                        getHero(canvas).advance();
                                    } else if (getCounter() > 865) {
                                        String[] text2 = {"\u4f60\u8fd8\u597d\u5417?"};
                                        getHero(canvas).showMessage(text2, 1);
                                    } else if (getCounter() > 830) {
                                        String[] text4 = {"\u662f\u7684...",
                                                "\u6211\u4eec\u6700\u597d\u79bb\u5f00\u8fd9"};
                                        getRival(canvas).showMessage(text4, 1);
                                    } else if (getCounter() > 795) {
                                        String[] text3 = {"\u5bf9!", "\u8ba9\u6211\u4eec\u79bb\u5f00", "\u8fd9"};
                                        getHero(canvas).showMessage(text3, 1);
                                    } else if (getCounter() > 780) {
                                        getRival(canvas).setDirection(3);
                                    } else {
                                        // setEndingReached(true) is written before the move to state 4,
                                        // as in the Thai scene.
                                        setEndingReached(canvas, true);
                                        setCounter(0);
                                        getStage(canvas).clearEvent(getScene());
                                        // Ends play for the ending run of state 4, on the tick
                                        // that also clears busy.
                                        canvas.setState(4);
                                    }
                                    break;

                                default:
                                    break;
                            }

                            // The same exit check as the Thai branch: once the counter drops to 0
                            // or below, control returns to free play.
                            if (decrementCounter() <= 0) {
                                setBusy(false);
                                setScene(-1);
                                canvas.setHeldKeys(false, false, false, false, false);
                            }
                        }

                        // Rebuilt on every tick after the hold, in free play and during scenes,
                        // with the camera values set before this tick's moves.
                        canvas.buildDrawList(getHero(canvas).getBoardTop(), getCameraX(canvas), getCameraY(canvas));
                        break;

                    case 4:
                        // On entry, time is set to 210, shake to 0, energy to 400 and selection to 0.
                        // If isEndingReached is set, loadEndingImages is called here, and later ticks take
                        // the long countdown in the last branch.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setActionPending(canvas, false);
                            setBlinkOn(canvas, false);

                            setTimeLeft(canvas, 210);
                            setShakeOffset(canvas, 0);
                            setEnergy(canvas, 400);
                            setSelection(canvas, 0);

                            if (isEndingReached(canvas)) {
                                canvas.loadEndingImages();
                            }

                            FontRenderer tr = getTextRenderer(canvas);
                            tr.setFont(1);
                            // One continue is used up on every entry, including the ending entry.
                            tickSlot(canvas);
                            break;
                        }

                        if (!isEndingReached(canvas)) {
                            // Below 0 means the continue taken on entry was the last. For example,
                            // a fresh game has 1, so the first defeat leaves 0 with the yes/no
                            // prompt and the second leaves −1 with the gameover picture.
                            if (getCurrentSlotNum(canvas) < 0) {

                                if (!isBlinkOn(canvas)) {
                                    setBlinkOn(canvas, true);
                                    // 80 ticks is 6.4 s of gameover picture before the reset.
                                    setEnergy(canvas, 80);

                                    // If the picture fails to load, backgroundImage keeps what it
                                    // held and that is drawn instead.
                                    try {
                                        setBackgroundImage(canvas, Image.createImage("/JalvoVio/Images/Ending/gameover.png"));
                                    } catch (Exception exc2) {
                                    }

                                    // Track 3 is started with 1 as its second argument, where play
                                    // passes −1.
                                    canvas.audio.playTrack(3, 1);
                                } else {
                                    if (getEnergy(canvas) > 0) {
                                        consumeEnergy(canvas);

                                        if (getEnergy(canvas) <= 0) {
                                            // reset already puts state at 0; setState(0) still
                                            // records previousState, zeroes delay and raises the
                                            // entry flag, so state 0 entry reloads the title
                                            // images.
                                            canvas.reset();
                                            canvas.setState(0);
                                            canvas.audio.stopIfPlaying();
                                        }
                                    }
                                }
                            } else if (getActionPending(canvas)) {
                                // With the action flag set, a selection of 0 resumes play in state
                                // 3, with the hero's HP refilled to its maximum and the hero put
                                // in state 6. Any other selection shows the gameover screen with the
                                // same 80-tick wait, but without starting a track.
                                if (getSelection(canvas) == 0) {
                                    // Coming from state 4, setState raises the entry flag, so play
                                    // restarts with its 10-tick hold and track.
                                    canvas.setState(3);
                                    // The hero resumes at full HP, and action 6 keeps
                                    // updateCollisions from hurting it until that action changes.
                                    getHero(canvas).changeHp(getHero(canvas).getMaxHp());
                                    getHero(canvas).setState(6);
                                } else {
                                    if (!isBlinkOn(canvas)) {
                                        setBlinkOn(canvas, true);
                                        setEnergy(canvas, 80);

                                        try {
                                            setBackgroundImage(canvas, Image.createImage("/JalvoVio/Images/Ending/gameover.png"));
                                        } catch (Exception exc5) {
                                        }
                                    } else {
                                        if (getEnergy(canvas) > 0) {
                                            consumeEnergy(canvas);

                                            if (getEnergy(canvas) <= 0) {
                                                canvas.reset();
                                                canvas.setState(0);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // With isEndingReached set, this countdown from 400 (about 32 s) also
                            // drives the shake offset. The offset is 0 while energy is 300 or
                            // more, 1 from 200 to 299 and 2 from 100 to 199. Below 100 it keeps
                            // its last value, 2. At 0 the game is reset to state 0.
                            if (getEnergy(canvas) > 0) {
                                // consumeTimeLeft scrolls the ending text up one pixel per tick,
                                // starting from the 210 set on entry.
                                consumeTimeLeft(canvas);
                                consumeEnergy(canvas);

                                if (getEnergy(canvas) <= 0) {
                                    canvas.reset();
                                    canvas.setState(0);
                                } else {
                                    // The offset picks the picture paint draws: 0 for energy
                                    // 300–399 (backgroundImage), 1 for 200–299 (playerImage), 2
                                    // from 199 down (partnerImage).
                                    if (getEnergy(canvas) >= 300) {
                                        setShakeOffset(canvas, 0);
                                    } else {
                                        if (getEnergy(canvas) >= 200) {
                                            setShakeOffset(canvas, 1);
                                        } else {
                                            if (getEnergy(canvas) >= 100) {
                                                setShakeOffset(canvas, 2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 5:
                        // Pause entry resets everything the menu uses, including pending, so a
                        // save message from an earlier pause is gone.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setActionPending(canvas, false);

                            setSelection(canvas, 0);
                            // timeLeft 5 starts the cycle that bounces the arrows of the equipment
                            // panel.
                            setTimeLeft(canvas, 5);
                            setCursor(canvas, 0);
                            setShakeOffset(canvas, 0);
                            setEnergy(canvas, 0);
                            break;
                        }

                        // Entry leaves energy at 0, so unless something raises it, ticks go
                        // straight to the action branch. Energy above 0 counts down, and
                        // setPaused(false) is called on the step that empties it. With the
                        // action flag set, time runs down from 5 and is put back to 5 when it
                        // reaches 0. That is a repeating cycle of 5 ticks (0.4 s).
                        if (getEnergy(canvas) > 0) {
                            // After a save attempt keyPressed sets 30, so the message stays for 30
                            // ticks (2.4 s) before setPaused(false) returns to play.
                            if (reduceEnergy(canvas) <= 0) {
                                canvas.setPaused(false);
                            }
                        } else if (getActionPending(canvas)) {
                            // timeLeft runs 5, 4, 3, 2, 1 and is then put back to 5; paint uses it
                            // as the arrow offset in the equipment panel.
                            if (reduceTimeLeft(canvas) <= 0) {
                                setTimeLeft(canvas, 5);
                            }
                        }
                        break;

                    case 6:
                        // Loading screen entry. drawListBuilt is cleared so the first play tick in
                        // the new room builds a fresh list.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setActionPending(canvas, false);

                            setDrawListBuilt(canvas, false);
                            setEnergy(canvas, 10);
                            break;
                        }

                        if (!getActionPending(canvas)) {
                            // Entry gives 10, so five ticks (0.4 s) of blinking load screen pass
                            // before the room is requested at energy 5.
                            if (getEnergy(canvas) > 5) {
                                consumeEnergy(canvas);
                            } else {
                                setActionPending(canvas, true);
                                // The stage's saved x is read before the hero is moved to the
                                // spawn point and written back afterwards. So setLevel receives
                                // the earlier value whatever the calls in between do, raised to 0
                                // if it was negative.
                                int room = getStage(canvas).getTargetRoom();

                                if (room < 0) {
                                    room = 0;
                                }

                                // The hero is placed at the stage's spawn point before setLevel;
                                // loading starts on the following ticks.
                                getHero(canvas).setViewport(getStage(canvas).getSpawnX(), getStage(canvas).getSpawnY());
                                getHero(canvas).setHolding(false);
                                canvas.setHeldKeys(false, false, false, false, false);

                                // The rival is stopped so that it does not carry into the new
                                // room.
                                getRival(canvas).setStopped(true);

                                getStage(canvas).setLevel(room);
                            }

                        } else if (getStage(canvas).isRoomLoaded()) {
                            // Once the room is loaded and the remaining count runs out, every
                            // enemy is zeroed and stopped. The list for the stage number is then
                            // filled in, and play resumes in state 3. Stage numbers without a case
                            // leave all enemies stopped at 0 HP.
                            if (reduceEnergy(canvas) <= 0) {
                                // Zeroing every enemy first clears any scene or boss setup left
                                // from the last room.
                                for (int enemyIndex = 0; enemyIndex < getEnemies(canvas).length; ++enemyIndex) {
                                    getEnemies(canvas)[enemyIndex].changeHp(0);
                                    getEnemies(canvas)[enemyIndex].setStopped(true);
                                }

                                // Energy was 5 when the load was requested and falls once per tick
                                // after the room is loaded, so this spawn runs on the fifth such
                                // tick.
                                switch (Stage.currentRoom()) {
                                case 2:
                                    getEnemies(canvas)[0].setup("Ghost", 0, 10, 217, 63);
                                    getEnemies(canvas)[1].setup("Ghost", 1, 20, 127, 203);
                                    getEnemies(canvas)[2].setup("Ghost", 0, 15, 187, 153);
                                    getEnemies(canvas)[3].setup("Ghost", 1, 15, 67, 243);
                                    break;

                                case 3:
                                    getEnemies(canvas)[0].setup("Ghost", 0, 10, 127, 63);
                                    getEnemies(canvas)[1].setup("Ghost", 1, 20, 97, 243);
                                    getEnemies(canvas)[2].setup("Ghost", 1, 15, 157, 123);
                                    getEnemies(canvas)[3].setup("Ghost", 0, 15, 157, 243);
                                    break;

                                case 4:
                                    getEnemies(canvas)[0].setup("Ghost", 0, 10, 97, 243);
                                    getEnemies(canvas)[1].setup("Ghost", 1, 20, 127, 93);
                                    getEnemies(canvas)[2].setup("Ghost", 5, 15, 217, 183);
                                    break;

                                case 5:
                                    getEnemies(canvas)[0].setup("Ghost", 3, 10, 217, 153);
                                    getEnemies(canvas)[1].setup("Ghost", 3, 20, 367, 123);
                                    getEnemies(canvas)[2].setup("Ghost", 3, 15, 217, 33);
                                    getEnemies(canvas)[3].setup("Ghost", 3, 15, 33, 123);
                                    break;

                                case 6:
                                    getEnemies(canvas)[0].setup("Ghost", 3, 10, 67, 127);
                                    getEnemies(canvas)[1].setup("Ghost", 0, 20, 127, 67);
                                    getEnemies(canvas)[2].setup("Ghost", 3, 15, 247, 243);
                                    getEnemies(canvas)[3].setup("Ghost", 3, 15, 37, 243);
                                    break;

                                case 7:
                                    getEnemies(canvas)[0].setup("Ghost", 5, 10, 97, 110);
                                    break;

                                case 8:
                                    getEnemies(canvas)[0].setup("Ghost", 2, 10, 97, 93);
                                    break;

                                case 9:
                                    getEnemies(canvas)[0].setup("Ghost", 0, 10, 67, 63);
                                    getEnemies(canvas)[1].setup("Ghost", 1, 20, 247, 93);
                                    getEnemies(canvas)[2].setup("Ghost", 2, 15, 157, 213);
                                    break;

                                case 11:
                                    // Rooms 11 and 14 are the only ones here that fill all five
                                    // enemy slots.
                                    getEnemies(canvas)[0].setup("Ghost", 4, 10, 37, 243);
                                    getEnemies(canvas)[1].setup("Ghost", 0, 20, 247, 363);
                                    getEnemies(canvas)[2].setup("Ghost", 2, 15, 307, 213);
                                    getEnemies(canvas)[3].setup("Ghost", 1, 15, 187, 123);
                                    getEnemies(canvas)[4].setup("Ghost", 4, 15, 67, 93);
                                    break;

                                case 12:
                                    getEnemies(canvas)[0].setup("Ghost", 5, 10, 187, 93);
                                    getEnemies(canvas)[1].setup("Ghost", 2, 20, 67, 33);
                                    break;

                                case 13:
                                    getEnemies(canvas)[0].setup("Ghost", 3, 10, 67, 363);
                                    getEnemies(canvas)[1].setup("Ghost", 4, 20, 97, 93);
                                    getEnemies(canvas)[2].setup("Ghost", 1, 15, 67, 183);
                                    getEnemies(canvas)[3].setup("Ghost", 2, 15, 187, 183);
                                    break;

                                case 14:
                                    getEnemies(canvas)[0].setup("Ghost", 0, 10, 127, 213);
                                    getEnemies(canvas)[1].setup("Ghost", 5, 20, 277, 33);
                                    getEnemies(canvas)[2].setup("Ghost", 2, 15, 187, 60);
                                    getEnemies(canvas)[3].setup("Ghost", 3, 15, 187, 187);
                                    getEnemies(canvas)[4].setup("Ghost", 4, 15, 37, 33);
                                    break;
                                }

                                // Play starts with its own 10-tick hold and track.
                                canvas.setState(3);
                            }
                        } else {
                            // Until the stage reports the room loaded, each tick gives it one
                            // loading step and the countdown does not move.
                            getStage(canvas).tick();
                        }
                        break;

                    case 7:
                        // Save-loading entry: step 0 with a 5-tick wait; the phase flags are
                        // cleared so the load starts from its first phase.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setActionPending(canvas, false);

                            setAttacking(canvas, false);
                            setDead(canvas, false);
                            setTimeLeft(canvas, 0);
                            setEnergy(canvas, 5);
                            break;
                        }

                        // The attacking phase counts energy down and returns to state 3 at 0. On
                        // the first tick at 20 or less, the dead flag is set and loadStageImages
                        // runs; the flag keeps that to once. Starting from the 30 set in step 1,
                        // that is the tenth tick.
                        if (getAttacking(canvas)) {
                            if (reduceEnergy(canvas) <= 0) {
                                canvas.setState(3);
                            } else if (!getDead(canvas)) {
                                if (getEnergy(canvas) <= 20) {
                                    setDead(canvas, true);

                                    canvas.loadStageImages(getHero(canvas).getIndex());
                                }
                            }

                        } else if (reduceEnergy(canvas) <= 0) {

                            // Each step waits until the outer reduceEnergy reaches 0, and the
                            // inner call then takes energy one lower. With the entry value 5, step
                            // 0 runs on the fifth tick with energy at −1.
                            switch (getCurrentStep(canvas)) {
                            case 0:
                                if (reduceEnergy(canvas) <= 0) {
                                    setTimeLeft(canvas, 1);
                                    setEnergy(canvas, 10);
                                    // timeLeft 1 selects step 1 after 10 more ticks; actionPending
                                    // records whether the saved record was read.
                                    setActionPending(canvas, canvas.loadGame());
                                }

                                break;

                            case 1:
                                if (reduceEnergy(canvas) <= 0) {
                                    // With the action flag set, step 1 gives 30 energy, loads
                                    // the intro images with false (state 2 passes true) and starts
                                    // the attacking phase. Without the flag it loads the title
                                    // images.
                                    if (getActionPending(canvas)) {
                                        setEnergy(canvas, 30);
                                        canvas.loadIntroImages(false);
                                        setAttacking(canvas, true);
                                    } else {
                                        // Without a save, energy keeps falling below 0, which lets
                                        // keyPressed send any key to the title menu.
                                        canvas.loadTitleImages();
                                    }
                                }
                                break;
                            }
                        }
                        break;

                    case 8:
                        // Help entry only resets selection; the scroll position in scrollY is left
                        // as it was.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setSelection(canvas, 0);
                        }
                        break;

                    case 9:
                        // About entry: no countdown, and cursor 15.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setEnergy(canvas, 0);
                            setTimeLeft(canvas, 0);
                            setCursor(canvas, 15);
                        }
                        break;

                    case 10:
                        // Credits entry: no countdown, and cursor 15; paint then sets its own
                        // spacing.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setEnergy(canvas, 0);
                            setTimeLeft(canvas, 0);
                            setCursor(canvas, 15);
                        }
                        break;

                    default:
                        // Handles state 1, the title menu, and any unlisted state. Entry allows
                        // 150 idle ticks (12 s); at 0 the game goes back to the logo. Up and down
                        // on the menu set delay to 120, so the menu stays 9.6 s after the last
                        // move.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setBlinkOn(canvas, false);
                            setSelection(canvas, 0);
                            setEnergy(canvas, 150);
                        } else {
                            if (getEnergy(canvas) > 0) {
                                consumeEnergy(canvas);
                            } else {
                                setEnergy(canvas, 0);
                                canvas.setState(0);
                            }
                        }
                        break;
                }

                // repaint queues a paint, and serviceRepaints waits for it, so the frame drawn
                // always matches this tick's state.
                canvas.repaint();
                canvas.serviceRepaints();
            }
        }, 80L, 80L);
    }

    // Accessors the timer task reaches the canvas through (c = the canvas).
    static boolean isHidden(GameCanvas c) { return c.hidden; }
    /**
     * A countdown only: no shown code assigns the field.
     */
    static int getCooldown(GameCanvas c) { return c.cooldown; }
    static int decrementCooldown(GameCanvas c) { return --c.cooldown; }
    static JalvoVio_2 getMidlet(GameCanvas c) { return c.midlet; }
    static int getState(GameCanvas c) { return c.state; }
    /**
     * Reads guyVisible, the entry-pending flag raised by setState.
     */
    static boolean getMusicOn(GameCanvas c) { return c.guyVisible; }
    static void setMusicOn(GameCanvas c, boolean b) { c.guyVisible = b; }
    /**
     * The energy accessors all work on delay, the per-state countdown.
     */
    static int getEnergy(GameCanvas c) { return c.delay; }
    static void setEnergy(GameCanvas c, int i) { c.delay = i; }
    /**
     * consumeEnergy lowers without returning; reduceEnergy lowers and returns the new value for a
     * same-step test.
     */
    static void consumeEnergy(GameCanvas c) { c.delay--; }
    static int reduceEnergy(GameCanvas c) { return --c.delay; }
    static boolean getActionPending(GameCanvas c) { return c.actionPending; }
    static void setActionPending(GameCanvas c, boolean b) { c.actionPending = b; }
    static boolean isBlinkOn(GameCanvas c) { return c.blinkOn; }
    static void setBlinkOn(GameCanvas c, boolean b) { c.blinkOn = b; }
    static boolean getAttacking(GameCanvas c) { return c.attacking; }
    static void setAttacking(GameCanvas c, boolean b) { c.attacking = b; }
    static boolean getDead(GameCanvas c) { return c.dead; }
    static void setDead(GameCanvas c, boolean b) { c.dead = b; }
    /**
     * The time-left and step accessors all work on scrollY.
     */
    static void setTimeLeft(GameCanvas c, int i) { c.scrollY = i; }
    static void consumeTimeLeft(GameCanvas c) { c.scrollY--; }
    static int reduceTimeLeft(GameCanvas c) { return --c.scrollY; }
    static int getCurrentStep(GameCanvas c) { return c.scrollY; }
    static int getSelection(GameCanvas c) { return c.selection; }
    static void setSelection(GameCanvas c, int i) { c.selection = i; }
    static void setCursor(GameCanvas c, int i) { c.cursor = i; }
    /**
     * Writes pending, which the ending uses to pick its picture.
     */
    static void setShakeOffset(GameCanvas c, int i) { c.pending = i; }
    static void setBackgroundImage(GameCanvas c, Image img) { c.backgroundImage = img; }
    static FontRenderer getTextRenderer(GameCanvas c) { return c.textRenderer; }
    static GameLevel getHero(GameCanvas c) { return c.player; }
    static GameLevel getRival(GameCanvas c) { return c.partner; }
    static Enemy[] getEnemies(GameCanvas c) { return c.enemies; }
    static Walker[] getShots(GameCanvas c) { return c.entities; }
    static Stage getStage(GameCanvas c) { return c.level; }
    static int getDifficulty(GameCanvas c) { return c.difficulty; }
    static boolean isUpPressed(GameCanvas c) { return c.upHeld; }
    static boolean isDownPressed(GameCanvas c) { return c.downHeld; }
    static boolean isLeftPressed(GameCanvas c) { return c.leftHeld; }
    static boolean isRightPressed(GameCanvas c) { return c.rightHeld; }
    static boolean isFirePressed(GameCanvas c) { return c.fireHeld; }
    static boolean isBossArmed(GameCanvas c) { return c.bossArmed; }
    static void setBossArmed(GameCanvas c, boolean b) { c.bossArmed = b; }
    static void setBossBeaten(GameCanvas c, boolean b) { c.bossBeaten = b; }
    static boolean isBossBeaten(GameCanvas c) { return c.bossBeaten; }
    static void setEndingReached(GameCanvas c, boolean b) { c.endingReached = b; }
    static boolean isEndingReached(GameCanvas c) { return c.endingReached; }
    static void setCameraX(GameCanvas c, int i) { c.cameraX = i; }
    static int getCameraX(GameCanvas c) { return c.cameraX; }
    static void setCameraY(GameCanvas c, int i) { c.cameraY = i; }
    static int getCameraY(GameCanvas c) { return c.cameraY; }
    static int getFreezeTicks(GameCanvas c) { return c.freezeTicks; }
    static void consumeFreezeTick(GameCanvas c) { c.freezeTicks--; }
    /**
     * Takes one continue from currentSlot.
     */
    static void tickSlot(GameCanvas c) { c.currentSlot--; }
    static int getCurrentSlotNum(GameCanvas c) { return c.currentSlot; }
    static void setDrawListBuilt(GameCanvas c, boolean b) { c.drawListBuilt = b; }
    /**
     * The scene accessors work on the static fields, so they need no canvas.
     */
    static int getCounter() { return sceneCounter; }
    static void setCounter(int v) { sceneCounter = v; }
    static int decrementCounter() { return --sceneCounter; }
    static int getScene() { return currentScene; }
    /**
     * Stores the value, including −1, and returns it, so it can be tested in the same expression.
     */
    static int setScene(int v) { return currentScene = v; }
    static boolean busy() { return busy; }
    static void setBusy(boolean v) { busy = v; }


	/**
	 * The partner and every enemy start dead. Images are dropped and collected so the next load has
	 * heap room.
	 */
	public void reset() {
		// Called from the gameover and ending countdowns and from pause entry 5. State 0 with
		// guyVisible true makes the next tick run the logo entry, which reloads the title images
		// nulled below.
		state = 0;
		previousState = 0;
		delay = 40;
		guyVisible = true;
		blinkOn = false;
		drawListBuilt = false;
		endingReached = false;
		bossArmed = false;
		bossBeaten = false;
		scrollY = 0;
		cursor = 0;
		selection = 0;
		freezeTicks = 0;
		// setHeldKeys is skipped while busy is still true; busy is cleared a few lines down.
		setHeldKeys(false, false, false, false, false);
		currentSlot = 1;
		running = false;
		difficulty = 1;
		currentScene = -1;
		// The scene fields are static, so this clears them for every canvas.
		sceneCounter = -1;
		busy = false;
		// Stage, hero, partner and enemies are reset in place, keeping the objects initGame made.
		level.reset();
		player.reset();
		partner.reset();
		partner.setStopped(true);
		for (int j = 0; j < enemies.length; j++) {
			enemies[j].reset();
			enemies[j].setStopped(true);
		}
		// Dropping all seven references before System.gc lets the next loader reuse the heap.
		backgroundImage3 = null;
		backgroundImage = null;
		playerImage = null;
		weaponImage = null;
		partnerImage = null;
		partnerWeaponImage = null;
		backgroundImage2 = null;
		System.gc();
	}

	public void loadTitleImages() {
		// Collecting before and after each batch of loads keeps peak memory down; if a load
		// throws, the slots not yet reached keep their old images.
		System.gc();
		try {
			// cursor.png goes into backgroundImage, the logo into backgroundImage3 and the title
			// picture into backgroundImage2, the slots that paint reads in states 0 and 1.
			backgroundImage = Image.createImage("/JalvoVio/Images/"
					+ "Title/" + "cursor.png");
			backgroundImage3 = Image.createImage("/JalvoVio/Images/"
					+ "Title/" + "logo.png");
			backgroundImage2 = Image.createImage("/JalvoVio/Images/"
					+ "Title/" + "title.png");
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadIntroImages(boolean withIntro) {
		System.gc();
		try {
			// State 2 passes true for the intro picture; state 7 passes false and only replaces
			// the hero sheet in playerImage.
			if (withIntro)
				backgroundImage = Image.createImage("/JalvoVio/Images/" + "Title/" + "intro.png");
			playerImage = Image.createImage("/JalvoVio/Images/" + "Player/" + "player02.png");
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadStageImages(int type) {
		System.gc();
		try {
			// Play sheets: the menu sheet goes into backgroundImage3 (HUD and item icons), the
			// effect sheet into backgroundImage (effects and shots) and the enemy sheet into
			// backgroundImage2.
			backgroundImage3 = Image.createImage("/JalvoVio/Images/" + "Stuffs/" + "menu.png");
			backgroundImage = Image.createImage("/JalvoVio/Images/" + "Stuffs/" + "effect.png");
			backgroundImage2 = Image.createImage("/JalvoVio/Images/" + "Enemy/" + "enemy.png");
			System.gc();
			partnerImage = Image.createImage("/JalvoVio/Images/" + "Player/" + "player01.png");
			// The weapon sheets are chosen by type code: 21 with the hero's phase, 22 with the
			// partner's.
			loadWeaponImage(21, player.getPhase());
			loadWeaponImage(22, partner.getPhase());
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadEndingImages() {
		System.gc();
		try {
			// The three ending pictures go into backgroundImage, playerImage and partnerImage,
			// which paint picks between with pending.
			backgroundImage = Image.createImage("/JalvoVio/Images/" + "Ending/" + "ending01.png");
			playerImage = Image.createImage("/JalvoVio/Images/" + "Ending/" + "ending02.png");
			partnerImage = Image.createImage("/JalvoVio/Images/" + "Ending/" + "ending03.png");
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadWeaponImage(int name, int type) {
		System.gc();
		try {
			// name is a character type code and type a weapon phase. Code 20 fills weaponImage
			// when the hero is type 20, code 21 when the hero is type 21; otherwise the partner's
			// slot is filled.
			switch (name) {
				case 20:
					if (player.getIndex() == 20) {
						// The hero of type 20 always gets phase 00, whatever type says.
						weaponImage = Image.createImage("/JalvoVio/Images/"
								+ "Stuffs/" + "weapon01_00.png");
					} else {
						// The phase is joined as written: phase 2 gives weapon01_02.png, while
						// phase 10 would give weapon01_010.png.
						partnerWeaponImage = Image.createImage("/JalvoVio/Images/"
								+ "Stuffs/" + "weapon01_0" + type + ".png");
					}
					break;
				case 21:
					if (player.getIndex() == 21) {
						// For example, a type 21 hero in phase 1 gets weapon02_01.png.
						weaponImage = Image.createImage("/JalvoVio/Images/" + "Stuffs/" + "weapon02_0" + type + ".png");
					} else {
						partnerWeaponImage = Image.createImage("/JalvoVio/Images/"
								+ "Stuffs/" + "weapon02_0" + type + ".png");
					}
					break;
				case 22:
					partnerWeaponImage = Image.createImage("/JalvoVio/Images/" + "Stuffs/" + "weapon01_00.png");
					break;
			}
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadCharacterImage(GameLevel actor, String name, int type, int x, int y) {
		System.gc();
		try {
			switch (type) {
				case 20:
					partnerImage = null;
					// The partner slot is nulled before each load so the old sheet can be
					// collected while the new one loads.
					partnerImage = Image.createImage("/JalvoVio/Images/" + "Player/" + "player01.png");
					// getMaxHp is evaluated before startLevel runs, so the actor keeps the maximum
					// HP it had.
					actor.startLevel(name, type, actor.getMaxHp(), 24);
					break;
				case 21:
					partnerImage = null;
					partnerImage = Image.createImage("/JalvoVio/Images/" + "Player/" + "player02.png");
					actor.startLevel(name, type, actor.getMaxHp(), 24);
					break;
				case 22:
					partnerImage = null;
					partnerImage = Image.createImage("/JalvoVio/Images/" + "Enemy/" + "boss01.png");
					// Type 22 gets a fixed hp of 531 instead of the level's own maximum hp.
					actor.startLevel(name, type, 531, 24);
					break;
			}
		} catch (Exception ignored) {
		}
		System.gc();
		// Runs even when the load failed or the type matched no case; then only the position
		// changes.
		actor.setViewport(x, y);
	}

	public boolean isPaused() {
		// The pause menu is state 5.
		return state == 5;
	}

	/**
	 * States 0 and 1 never pause. Pausing stores the running state in previousState, and unpausing
	 * restores it.
	 */
	public void setPaused(final boolean set) {

		// ステート 0, 1 ではポーズしない
		if (state == 0 || state == 1) {
			return;
		}
		// A second pause while already paused does nothing, so previousState keeps the state to
		// return to.
		if (set && !isPaused()) {
			previousState = state;
			state = 5;
			// Raising the entry flag makes the next tick run the pause entry.
			guyVisible = true;
		} else if (!set) {
			// Restores without raising guyVisible, so the resumed state skips its entry block:
			// play resumes with no hold and the music untouched.
			state = previousState;
		}
	}

	/**
	 * Cleared only when the partner and every enemy are dead.
	 */
	public boolean isCleared() {
		// Only this result lets the pause menu save; otherwise it shows the refusal message.
		if (partner.isStopped()) {
			for (int j = 0; j < enemies.length; j++) {
				if (!enemies[j].isStopped()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Asking for 6 while already in 6 is refused. While paused, only state changes, so previousState,
	 * delay and guyVisible keep their values.
	 */
	public boolean setState(final int p_state) {

		if (p_state == 6 && state == 6) {
			return false;
		}

		if (state != 5) {
			previousState = state;
			state = p_state;
			// Zeroing delay and raising guyVisible makes the next tick run the new state's entry
			// block, which sets its own countdown.
			delay = 0;
			guyVisible = true;
		} else {
			// While paused, only the number changes, so setPaused(false) still returns to the
			// state saved at pause time.
			state = p_state;
		}
		return true;
	}

	static public void schedule(int scene) {
		// Sets the scene, blocks keys and starts the counter at 1000, so the scene's first tick
		// matches its > 999 step. Later calls replace a running scene.
		currentScene = scene;
		busy = true;
		sceneCounter = 1000;
	}

	public static int randomInt(final int limit) {

		// nextInt can be negative and Java's % keeps the sign of the dividend, so the sign is
		// removed afterwards. For example, −7 % 5 is −2, which becomes 2; the result lies from 0
		// to limit − 1, and a limit of 0 throws ArithmeticException.
		int n = random.nextInt() % limit;
		return n < 0 ? -n : n;
	}

	// 空いている弾スロットに発射
	public void fireShot(int type, int name, int dir, int power, int speed, int x, int y) {
		// type is the slot index, and the shot starts only if that slot is free; name is the shot
		// code, with 30 making a 25-pixel shot instead of 15.
		if (entities[type].isStopped()) {
			int w = 15;
			int h = 15;
			if (name == 30) {
				w = 25;
				h = 25;
			}
			// Directions 0 to 3 move up, down, left and right, and the box is placed against the
			// shooter's centre on that side. For example, code 50 at (100, 80) in direction 0
			// starts at (93, 65) and moves by −speed on y.
			switch (dir) {
				case 0:
					entities[type].setup(name, power, 0, -speed, x - w / 2, y - h, w, h);
					break;
				case 1:
					entities[type].setup(name, power, 0, speed, x - w / 2, y, w, h);
					break;
				case 2:
					entities[type].setup(name, power, -speed, 0, x - w, y - h / 2, w, h);
					break;
				case 3:
					entities[type].setup(name, power, speed, 0, x, y - h / 2, w, h);
					break;
			}
		}
	}

	// 攻撃/弾の当たり判定
	public void updateCollisions() {
		try {
			// Slot 0 of entities is used only for the hero's shots. Other shooters take the first free
			// slot from 1 up.
			if (player.isAttackFrame() && player.getSlotCount() > 0) {
				// Only hero type 21 shoots: phase 1 gives shot 50 at speed 10, phase 2 shot 60 at
				// speed 8, both with the hero's step as power. Slot 0 must be free, so only one
				// hero shot flies at a time.
				if (player.getIndex() == 21) {
					if (player.getPhase() == 1) {
						fireShot(0, 50, player.getDirection(), player.getStep(), 10, player.getCenterX(), player.getCenterY());
					} else if (player.getPhase() == 2) {
						fireShot(0, 60, player.getDirection(), player.getStep(), 8, player.getCenterX(), player.getCenterY());
					}
				}
				// The same attack frame also checks the melee box, so a type 21 hero can land a
				// shot and a hit together.
				Rect attackBox = player.getHitBox();
				for (int j = 0; j < enemies.length; j++) {
					if (!enemies[j].isStopped()) {
						if ((enemies[j].getHp() > 0) && !enemies[j].isFlashing()) {
							if (attackBox.intersects(enemies[j].getCursor())) {
								// A hit counts only when isPathBlocked reports false between the
								// hero and the target's centre and board top.
								if (!player.isPathBlocked(enemies[j].getCenterX(), enemies[j].getBoardTop())) {
									// HP drops by the hero's step. For example, 10 HP with step 4
									// goes to 6 (action 6), then 2, then −2 (action 7).
									enemies[j].changeHp(enemies[j].getHp() - player.getStep());
									enemies[j].setDirection(player.getDirection());
									if (enemies[j].getHp() <= 0) {
										enemies[j].setState(7);
									} else {
										enemies[j].setState(6);
									}
								}
							}
						}
					}
				}
				if (partner != null) {
					if (!partner.isStopped()) {
						if ((partner.getHp() > 0) && !partner.isFlashing()) {
							if (attackBox.intersects(partner.getCursor())) {
								if (!player.isPathBlocked(partner.getCenterX(), partner.getBoardTop())) {
									partner.changeHp(partner.getHp() - player.getStep());
									if (partner.getHp() <= 0) {
										partner.setState(7);
									} else {
										partner.setState(6);
									}
								}
							}
						}
					}
				}
			}
			// Action 6 on the hero blocks all further damage to it until the action changes.
			if (!player.isFlashing() && player.getState() != 6) {
				if (partner != null) {
					if (partner.isAttackFrame()) {
						if (player.getHp() > 0) {
							// Each partner attack frame fires shot 30 (25 by 25 pixels, power 10,
							// speed 8) into the first free slot from 1; with both slots busy, no
							// shot is fired.
							for (int j = 1; j < entities.length; j++) {
								if (entities[j].isStopped()) {
									fireShot(j, 30, partner.getDirection(), 10, 8, partner.getCenterX(), partner.getCenterY());
									break;
								}
							}
							if (partner.getHitBox().intersects(player.getCursor())) {
								if (!partner.isPathBlocked(player.getCenterX(), player.getBoardTop())) {
									// Melee damage from the partner uses its step and puts the
									// hero in action 6.
									player.changeHp(player.getHp() - partner.getStep());
									player.setState(6);
								}
							}
						}
					}
				}
				// The boss in enemy slot 1 (index 24) fires shot 70 while in action 3, from 12
				// pixels right of and 5 below its centre.
				if (enemies[1].getIndex() == 24) {
					if (enemies[1].getState() == 3) {
						for (int j = 1; j < entities.length; j++) {
							if (entities[j].isStopped()) {
								fireShot(j, 70, enemies[1].getDirection(), 10, 8, enemies[1].getCenterX() + 12, enemies[1].getCenterY() + 5);
								break;
							}
						}
					}
				}
				// Relies on buildDrawList having filled drawOrderIds. Contact damage is checked only
				// when something besides the hero is on screen.
				if (drawOrderIds.length > 1) {
					Rect heroBox = player.getCursor();
					// Only the first enemy found touching the hero does damage on a tick, because
					// of the break.
					for (int j = 0; j < enemies.length; j++) {
						if (!enemies[j].isStopped()) {
							if (player.getHp() > 0) {
								if (heroBox.intersects(enemies[j].getCursor())) {
									if (!enemies[j].isPathBlocked(player.getCenterX(), player.getBoardTop())) {
										player.changeHp(player.getHp() - enemies[j].getStep());
										player.setState(6);
										break;
									}
								}
							}
						}
					}
				}
			}
			for (int j = 0; j < entities.length; j++) {
				if (!entities[j].isStopped()) {
					// A shot hurts nothing until isAnimDone reports true.
					if (entities[j].isAnimDone()) {
						Rect shotBox = entities[j].getBounds();
						// Shot 70 skips the enemy loop, so the boss's shots cannot hurt enemies.
						if (entities[j].getIndex() != 70) {
							for (int i = 0; i < enemies.length; i++) {
								if (!enemies[i].isStopped()) {
									if ((enemies[i].getHp() > 0) && !enemies[i].isFlashing()) {
										if (shotBox.intersects(enemies[i].getCursor())) {
											enemies[i].changeHp(enemies[i].getHp() - entities[j].getCurStep());
											enemies[i].setDirection(entities[j].getDirection());
											if (enemies[i].getHp() <= 0) {
												enemies[i].setState(7);
											} else {
												enemies[i].setState(6);
											}
											entities[j].setStopped(true);
											break;
										}
									}
								}
							}
						}
						// Partner and hero are tested one after the other in this order, and at
						// most one of them is hit by this shot on this tick.
						if (partner != null && !partner.isStopped()
								&& (partner.getHp() > 0) && !partner.isFlashing() && partner.getState() != 6
								&& shotBox.intersects(partner.getCursor())) {
							partner.changeHp(partner.getHp() - entities[j].getCurStep());
							if (partner.getHp() <= 0) {
								partner.setState(7);
							} else {
								partner.setState(6);
							}
							entities[j].setStopped(true);
						} else if ((player.getHp() > 0) && !player.isFlashing() && player.getState() != 6
								&& shotBox.intersects(player.getCursor())) {
							player.changeHp(player.getHp() - entities[j].getCurStep());
							player.setState(6);
							entities[j].setStopped(true);
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

	// 画面内のオブジェクトを集めて描画順に並べる
	public void buildDrawList(final int baseY, final int camX, final int camY) {
		// Returns at once if the list was built and not yet drawn, so the list keeps the camera
		// values of its first build until drawScene clears the flag.
		if (drawListBuilt) {
			return;
		}
		drawListBuilt = true;

		int count = 0;

		// Fixed room for 10 entries: the hero, the live on-screen enemies, the shots and the partner.
		// More than that throws out of bounds.
		int[] codes = new int[10];
		int[] baseYs = new int[10];

		// The hero is always the first entry, so count is at least 1; updateCollisions' length > 1
		// test therefore means something else is listed.
		codes[count] = player.getIndex();
		baseYs[count++] = baseY;

		// 画面の範囲
		final int left = -camX;
		final int top = -camY;
		int objLeft;
		int objTop;
		int right;
		int bottom;
		// With five enemies and three shot slots, the list holds at most 1 + 5 + 3 + 1 = 10
		// entries, exactly the arrays' size.
		for (int i = 0; i < enemies.length; i++) {
			if (enemies[i].isStopped()) {
				continue;
			}
			objLeft = enemies[i].getX();
			objTop = enemies[i].getY();
			right = objLeft + enemies[i].getWidth();
			bottom = objTop + enemies[i].getHeight();
			// Keeps only objects overlapping the 176x178 view whose top-left is (-camX, -camY).
			if (!(objLeft < left + 176
					&& right > left
					&& objTop < top + 178
					&& bottom > top)) {
				continue;
			}
			// drawOrderIds mixes codes: the hero's type, an enemy index, 30 plus a shot slot, or the partner's
			// type.
			codes[count] = i;
			baseYs[count++] = enemies[i].getBoardTop();
		}

		// 弾
		for (int i = 0; i < entities.length; i++) {
			if (entities[i].isStopped()) {
				continue;
			}
			// Shots are tested against the same 176 by 178 view as enemies.
			objLeft = entities[i].getX();
			objTop = entities[i].getY();
			right = objLeft + entities[i].getWidth();
			bottom = objTop + entities[i].getHeight();
			if (objLeft < left + 176 && right > left && objTop < top + 178
					&& bottom > top) {
				codes[count] = 30 + i;
				baseYs[count++] = entities[i].getY() + entities[i].getHeight();
			} else {
				// A shot that leaves the view is stopped at once and frees its slot.
				entities[i].setStopped(true); // 画面外なら消す
			}
		}

		// The partner is not tested against the view.
		if (partner != null) {
			if (partner.isStopped()) {
				// A dead partner is still listed on stage 16.
				if (Stage.currentRoom() == 16) {
					codes[count] = partner.getIndex();
					baseYs[count++] = partner.getBoardTop();
				}
			} else {
				codes[count] = partner.getIndex();
				baseYs[count++] = partner.getBoardTop();
			}
		}

		// Exact-size copies, so drawScene and updateCollisions can use the arrays' lengths.
		drawOrderIds = new int[count];
		drawOrderY = new int[count];
		for (int i = 0; i < count; i++) {
			drawOrderIds[i] = codes[i];
			drawOrderY[i] = baseYs[i];
		}

		// Ascending sort on the bottom/base Y in drawOrderY, so lower objects come later in the lists.
		sortDrawList();

	}

	public void sortDrawList() {
		// The list is never empty, because the hero entry is always present.
		quickSort(0, drawOrderIds.length - 1);
	}

	// drawOrderY をキーにしたクイックソート
	public void quickSort(final int left, final int right) {
		// With at most 10 entries the recursion stays shallow.
		if ((right - left) <= 0) {
			return;
		} else {
			int pivot = drawOrderY[right];
			int pivotIndex = partition(left, right, pivot);
			quickSort(left, pivotIndex - 1);
			quickSort(pivotIndex + 1, right);
		}
	}

	/**
	 * Pivot is drawOrderY[right]. The left scan always stops at right at the latest, and rightPtr > 0
	 * bounds the right scan. The returned index holds the pivot in its final place.
	 */
	public int partition(final int left, final int right, final int pivot) {
		// For example, keys [50, 30, 40] with pivot 40: the scans stop at 0 and 1 and swap to [30,
		// 50, 40]; the next scans cross at 1 and 0, and the final swap gives [30, 40, 50],
		// returning 1.
		int leftPtr = left - 1;
		int rightPtr = right;
		while (true) {
			while (drawOrderY[++leftPtr] < pivot);
			while (rightPtr > 0 && drawOrderY[--rightPtr] > pivot);
			if (leftPtr >= rightPtr) {
				break;
			}
			swapDrawEntries(leftPtr, rightPtr);
		}
		swapDrawEntries(leftPtr, right);
		return leftPtr;
	}

	/**
	 * drawOrderY and drawOrderIds are parallel arrays, so every swap must move both or keys and codes come
	 * apart.
	 */
	public void swapDrawEntries(final int a, final int b) {
		int temp = drawOrderY[a];
		int temp2 = drawOrderIds[a];
		drawOrderY[a] = drawOrderY[b];
		drawOrderIds[a] = drawOrderIds[b];
		drawOrderY[b] = temp;
		drawOrderIds[b] = temp2;
	}

    public void drawScene(Graphics g) {
        // The whole screen is cleared first, so areas with no tile stay black.
        g.setColor(0);
        g.setClip(0, 0, 176, 208);
        g.fillRect(0, 0, 176, 208);
        final int camX = this.cameraX;
        final int camY = this.cameraY;
        final int mapCols = this.level.getColumns();
        final int mapRows = this.level.getRows();
        // The view's world origin, held at 0 when the camera offset is positive.
        final int viewX = (camX > 0) ? 0 : (-camX);
        final int viewY = (camY > 0) ? 0 : (-camY);
        // Tiles are 30 pixels. For example, a hero at (120, 210) gives camera offsets (−32, −121),
        // columns 1 to 6 and rows 4 to 9.
        int firstCol = viewX / 30;
        int firstRow = viewY / 30;
        int lastCol = (viewX + 176) / 30;
        int lastRow = (viewY + 178) / 30;
        firstCol = (firstCol < 0) ? 0 : firstCol;
        firstRow = (firstRow < 0) ? 0 : firstRow;
        // The last column and row are clamped to the map; the first ones are never negative,
        // because the view origin is never negative.
        lastCol = (lastCol > mapCols - 1) ? (mapCols - 1) : lastCol;
        lastRow = (lastRow > mapRows - 1) ? (mapRows - 1) : lastRow;
        final int rowStartX = firstCol * 30;
        int rowBottom = (firstRow + 1) * 30;
        int objIndex = 0;
        int col = firstCol;
        int row = firstRow;
        // In that example, drawX = 30 − 32 = −2 and drawY = 150 − 121 − 30 = −1, the screen
        // position of tile (1, 4).
        int drawX = rowStartX + this.cameraX;
        int drawY = rowBottom + this.cameraY - 30;
        int tileX = drawX;
        int tileY = drawY;
        // Background tiles are drawn first for the whole visible area.
        for (int r = firstRow; r <= lastRow; ++r) {
            for (int i = col; i <= lastCol; ++i) {
                final int tile = TileMap.getBaseTile(i, r);
                // Only tiles for which isAtlasTile reports true are drawn in this first pass.
                if (TileMap.isAtlasTile(tile)) {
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
            // view, and stops at the end of the list when every object is above it.
            for (; objIndex < this.drawOrderY.length && this.drawOrderY[objIndex] < -this.cameraY; ++objIndex) {
            }
            while (row <= lastRow) {
                // For each row, objects whose base y is above the row's bottom edge are drawn
                // before that row's foreground tiles. In the example, row 4 ends at 150, so an
                // object at base y 140 is drawn now.
                if (objIndex < this.drawOrderY.length && rowBottom > this.drawOrderY[objIndex]) {
                    int endIdx;
                    // endIdx counts how many of the next entries lie above this row's bottom; at
                    // the end of the list it steps past the last entry and stops.
                    for (endIdx = objIndex; rowBottom > this.drawOrderY[endIdx]; ++endIdx) {
                        if (endIdx + 1 >= this.drawOrderIds.length) {
                            ++endIdx;
                            break;
                        }
                    }
                    int count = endIdx - objIndex;
                    while (count-- > 0) {
                        final int entityId = this.drawOrderIds[objIndex++];
                        switch (entityId) {
                            case 20:
                            case 21: {
                                // A partner of type 20 or 21 is painted just before the hero, at
                                // the hero's place in the order.
                                if (this.partner.getIndex() == 20 || this.partner.getIndex() == 21) {
                                    this.partner.paintPlayer(g, this.partnerImage, this.partnerWeaponImage, this.backgroundImage3, this.backgroundImage, this.cameraX, this.cameraY);
                                }
                                this.player.paintPlayer(g, this.playerImage, this.weaponImage, this.backgroundImage3, this.backgroundImage, this.cameraX, this.cameraY);
                                break;
                            }
                            case 22: {
                                this.partner.paintPlayer(g, this.partnerImage, this.partnerWeaponImage, this.backgroundImage3, this.backgroundImage, this.cameraX, this.cameraY);
                                break;
                            }
                            default: {
                                // Codes below 30 that reach this branch are enemy slot numbers; 30
                                // and up are shot slots, 30 meaning slot 0.
                                if (entityId < 30) {
                                    this.enemies[entityId].paintSprite(g, this.backgroundImage2, this.backgroundImage, this.cameraX, this.cameraY);
                                }
                                else if (entityId >= 30) {
                                    this.entities[entityId - 30].paint(g, this.backgroundImage, this.cameraX, this.cameraY);
                                }
                                break;
                            }
                        }
                    }
                }
                for (; col <= lastCol; ++col) {
                    final int tile = TileMap.getBaseTile(col, row);
                    final int overlay = TileMap.getTopTile(col, row);
                    // The row's foreground base tiles, then any top tile, go over the objects
                    // already drawn, so an object appears behind the tiles in the rows below its
                    // base.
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
        // Cleared here, so the next tick can build a new list for the next frame.
        this.drawListBuilt = false;
    }

    protected void keyPressed(final int keyCode) {
        // While a scene runs, every key is dropped, including pause.
        if (busy) {
            return;
        }
        // Keys pressed before a state's entry block has run are dropped.
        if (!this.guyVisible) {
            if (this.state == 7) {
                // After a successful load the sequence goes on to play by itself; after a failed
                // one (delay below 0) any key goes to the title menu.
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
                    // Code −1 acts as up: in play it raises upHeld, and on menus it moves the
                    // selection back.
                    case -1: {
                        // Selection wraps over the five title entries 0 to 4, and delay 120
                        // restarts the idle countdown of the title menu.
                        if (this.state == 1) {
                            if (--this.selection < 0) {
                                this.selection = 4;
                            }
                            this.delay = 120;
                            return;
                        }
                        if (this.state == 0) {
                            this.setState(1);
                            return;
                        }
                        if (this.state == 3) {
                            // The held flag is raised only on the first press; repeats are handled
                            // by keyRepeated.
                            if (!this.upHeld) {
                                this.setHeldKeys(true, false, false, false, false);
                            }
                            // busy was already tested at the top of keyPressed.
                            if (!busy) {
                                // The same action rule as in the play tick: switch at once from
                                // action 0 or 3, otherwise queue with tryState.
                                if (this.player.getState() != this.difficulty && (this.player.getState() == 3 || this.player.getState() == 0)) {
                                    this.player.setState(this.difficulty);
                                }
                                else {
                                    this.player.tryState(this.difficulty);
                                }
                            }
                            return;
                        }
                        if (this.state == 5) {
                            if (!this.actionPending) {
                                // The pause list wraps over its seven entries, 0 to 6.
                                if (--this.selection < 0) {
                                    this.selection = 6;
                                }
                                return;
                            }
                            if (this.cursor == 1) {
                                // The grid holds indexes 3 to 17 in three rows of five, and up in
                                // the top row moves to the same column of the bottom row. For
                                // example, 4 becomes 18 − 1 − 3 = 14, and 10 becomes 5.
                                if (this.selection - 5 < 3) {
                                    this.selection = 18 - (5 - this.selection) - 3;
                                }
                                else {
                                    this.selection -= 5;
                                }
                                return;
                            }
                            // The item list wraps over 0 to getSlotCount()-1, and each move
                            // selects that item at once. Nothing moves while the list is empty.
                            if (this.cursor == 2 && this.player.getSlotCount() > 0) {
                                if (--this.selection < 0) {
                                    this.selection = this.player.getSlotCount() - 1;
                                }
                                this.player.setPhase(this.player.getSlot(this.selection));
                            }
                            return;
                        }
                        if (this.state == 9) {
                            this.selection = 1;
                            return;
                        }
                        if (this.state == 8) {
                            // Up adds the step (15, set by paint) only while scrollY is negative,
                            // and the result is capped at the step. For example, −30 becomes −15
                            // and then 0, where it stays.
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
                    // Code −2 acts as down.
                    case -2: {
                        if (this.state == 1) {
                            // Wraps from 4 back to 0; the delay reset matches the up key.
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
                                if (this.player.getState() != this.difficulty && (this.player.getState() == 3 || this.player.getState() == 0)) {
                                    this.player.setState(this.difficulty);
                                }
                                else {
                                    this.player.tryState(this.difficulty);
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
                                // Down in the bottom row moves to the top row of the same column.
                                // For example, 15 becomes 5, and 8 becomes 13.
                                if (this.selection + 5 >= 18) {
                                    this.selection = this.selection + 5 - 15;
                                }
                                else {
                                    this.selection += 5;
                                }
                            }
                            else if (this.cursor == 2 && this.player.getSlotCount() > 0) {
                                // Wraps from the last item back to 0, and selects the new item at
                                // once.
                                if (++this.selection > this.player.getSlotCount() - 1) {
                                    this.selection = 0;
                                }
                                this.player.setPhase(this.player.getSlot(this.selection));
                            }
                            return;
                        }
                        if (this.state == 9) {
                            this.selection = 1;
                            return;
                        }
                        if (this.state == 8) {
                            // Down moves the help text up by one step, to at most −194.
                            this.scrollY -= this.cursor;
                            if (this.scrollY < -194) {
                                this.scrollY = -194;
                            }
                            return;
                        }
                        if (this.state == 10) {
                            this.scrollY -= this.cursor;
                            // The credits stop at −82.
                            if (this.scrollY < -82) {
                                this.scrollY = -82;
                            }
                        }
                        return;
                    }
                    // Code −3 acts as left.
                    case -3: {
                        if (this.state == 3) {
                            if (!this.leftHeld) {
                                this.setHeldKeys(false, false, true, false, false);
                            }
                            if (!busy) {
                                if (this.player.getState() != this.difficulty && (this.player.getState() == 3 || this.player.getState() == 0)) {
                                    this.player.setState(this.difficulty);
                                }
                                else {
                                    this.player.tryState(this.difficulty);
                                }
                            }
                            return;
                        }
                        if (this.state == 5) {
                            // Left wraps from 3 to 17; the test applies only in the open item
                            // grid.
                            if (this.actionPending && this.cursor == 1 && --this.selection < 3) {
                                this.selection = 17;
                            }
                            return;
                        }
                        if (this.state == 4) {
                            // On the continue prompt, left picks Yes (0) until an answer has been
                            // given.
                            if (!this.actionPending) {
                                this.selection = 0;
                            }
                            return;
                        }
                        return;
                    }
                    // Code −4 acts as right.
                    case -4: {
                        if (this.state == 3) {
                            if (!this.rightHeld) {
                                this.setHeldKeys(false, false, false, true, false);
                            }
                            if (!busy) {
                                if (this.player.getState() != this.difficulty && (this.player.getState() == 3 || this.player.getState() == 0)) {
                                    this.player.setState(this.difficulty);
                                }
                                else {
                                    this.player.tryState(this.difficulty);
                                }
                            }
                            return;
                        }
                        if (this.state == 5) {
                            // Right wraps from 17 back to 3.
                            if (this.actionPending && this.cursor == 1 && ++this.selection >= 18) {
                                this.selection = 3;
                            }
                            return;
                        }
                        if (this.state == 4) {
                            if (!this.actionPending) {
                                // On the continue prompt, right picks No (1).
                                this.selection = 1;
                            }
                            return;
                        }
                        return;
                    }
                    // Codes −5 and −6 both act as select.
                    case -5:
                    case -6: {
                        if (this.state == 1) {
                            // Title entries: 0 new game (story), 1 load, 2 help, 3 about, any
                            // other selection quits.
                            if (this.selection == 0) {
                                this.audio.stopIfPlaying();
                                this.setState(2);
                                return;
                            }
                            if (this.selection == 1) {
                                this.audio.stopIfPlaying();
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
                            // Reached for selection 4, or any value the up and down keys can set
                            // beyond 3.
                            JalvoVio_2.quit();
                            return;
                        }
                        if (this.state == 0) {
                            this.setState(1);
                            return;
                        }
                        // First press sets actionPending. A later press while attacking is set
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
                                if (this.attacking) {
                                    this.attacking = false;
                                    this.dead = true;
                                    this.delay = 20;
                                }
                            }
                            return;
                        }
                        if (this.state == 3) {
                            // In play, select raises only fireHeld and leaves the action rule to
                            // the tick.
                            this.setHeldKeys(false, false, false, false, true);
                            return;
                        }
                        if (this.state == 5) {
                            // With no entry open and no save message showing, select opens the
                            // highlighted entry.
                            if (!this.actionPending && this.pending <= 0) {
                                this.cursor = this.selection;
                                this.actionPending = true;
                                switch (this.selection) {
                                    case 0: {
                                        this.setPaused(false);
                                        return;
                                    }
                                    case 1: {
                                        // The item grid opens on its first cell, index 3.
                                        this.selection = 3;
                                        return;
                                    }
                                    case 2: {
                                        // getPhase returns an item value. When that value
                                        // is 0 to 2, it is turned into the slot index among the
                                        // three slots that holds it, so the list cursor starts
                                        // there.
                                        this.selection = this.player.getPhase();
                                        if (this.selection >= 0 && this.selection < 3) {
                                            for (int i = 0; i < 3; ++i) {
                                                if (this.player.getSlot(i) == this.selection) {
                                                    this.selection = i;
                                                    break;
                                                }
                                            }
                                        }
                                        return;
                                    }
                                    case 3: {
                                        if (this.isCleared()) {
                                            // The save runs here, in the key handler; delay 30
                                            // keeps the message up for 30 ticks before the tick
                                            // unpauses.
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
                                        // The sound entry closes at once, so the list stays open
                                        // with its label flipped.
                                        this.actionPending = false;
                                        if (this.audio.isEnabled()) {
                                            this.audio.setEnabled(false);
                                            this.audio.stop();
                                            return;
                                        }
                                        this.audio.setEnabled(true);
                                        this.audio.replay();
                                        return;
                                    }
                                    case 5: {
                                        // reset returns to the logo; the pause state is left
                                        // behind because reset writes state directly.
                                        this.reset();
                                        return;
                                    }
                                    case 6: {
                                        this.midlet.exit();
                                        return;
                                    }
                                    default: {
                                        return;
                                    }
                                }
                            }
                            // Select in the grid stores that entry into freezeTicks and keeps the grid
                            // open. In the item list it loads the chosen weapon image and closes.
                            // Any other open entry simply closes.
                            if (this.cursor == 1) {
                                // The grid stays open, so several items can be used in a row.
                                this.freezeTicks = this.player.useItem(this.selection);
                                return;
                            }
                            if (this.cursor == 2) {
                                // Closing the item list loads the sheet for the newly chosen
                                // phase.
                                this.loadWeaponImage(this.player.getIndex(), this.player.getPhase());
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
                            // Leaving help with select also switches text to the platform font.
                            GameCanvas.thaiDialogue = false;
                            this.setState(1);
                            return;
                        }
                        // In state 4, select is absorbed while endingReached (delay 50) or blinkOn (delay
                        // 5). Otherwise it marks the action pending.
                        if (this.state == 4) {
                            if (this.endingReached) {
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
                    case Canvas.KEY_NUM0:
                    case Canvas.KEY_NUM5: {
                        // Keys 0 and 5 raise fireHeld and apply the attack rule right away,
                        // without testing the state; outside play the held flags are cleared again
                        // on release only in state 3.
                        this.setHeldKeys(false, false, false, false, true);
                        if (!busy) {
                            if (this.player.getState() != 3 && (this.player.getState() == this.difficulty || this.player.getState() == 0)) {
                                this.player.setState(3);
                            }
                            else {
                                this.player.tryState(3);
                            }
                        }
                        return;
                    }
                    case Canvas.KEY_NUM7:
                    case Canvas.KEY_NUM9: {
                        // For player type 20, difficulty is forced to 1 and action 4 is queued.
                        // Other types toggle running, which makes direction keys use action 2
                        // instead of 1.
                        if (this.player.getIndex() == 20) {
                            this.difficulty = 1;
                            this.player.tryState(4);
                        }
                        else {
                            this.running = !this.running;
                            this.difficulty = (this.running ? 2 : 1);
                        }
                        return;
                    }
                    case -7: {
                        // Key −7 closes the pause menu from any entry, loading the weapon sheet
                        // first when the item list was open.
                        if (this.state == 5) {
                            if (this.cursor == 2) {
                                this.loadWeaponImage(this.player.getIndex(), this.player.getPhase());
                            }
                            if (!busy) {
                                // In state 5 isPaused is true, so this call unpauses.
                                this.setPaused(!this.isPaused());
                            }
                        }
                        else if (this.state == 3) {
                            if (!busy) {
                                // In play isPaused is false, so this call pauses.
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
                            this.midlet.exit();
                        }
                        else {
                            // Any other state, including the story, ending and credits, returns to
                            // the logo.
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

    protected void keyReleased(final int keyCode) {
        if (this.state == 3) {
            // Releasing any key clears all five held flags, so the hero stops even if another key
            // is still down.
            this.setHeldKeys(false, false, false, false, false);
            this.player.setHolding(false);
        }
    }

    protected void keyRepeated(final int keyCode) {
        if (this.state == 3) {
            // A repeated key sets holding, which the play tick's marker and scene code turn off
            // again.
            this.player.setHolding(true);
        }
    }

    protected void pointerDragged(final int x, final int y) {
    }

    protected void pointerPressed(final int x, final int y) {
    }

    protected void pointerReleased(final int x, final int y) {
    }

    public void setHeldKeys(final boolean up, final boolean down, final boolean left, final boolean right, final boolean fire) {
        // During a scene the call has no effect, so the held flags keep their values.
        if (!GameCanvas.busy) {
            this.upHeld = up;
            this.downHeld = down;
            this.leftHeld = left;
            this.rightHeld = right;
            this.fireHeld = fire;
        }
    }

    
    public void paint(Graphics g)
    {
        // Scratch values reused by several branches.
        int x = 0;
        int y = 0;
        int width = 0;
        int lineY = 0;
        new String();
        // plainFont is the font the centring helpers measure with.
        g.setFont(plainFont);
        // A positive cooldown replaces every state with this screen, and menuIndex appears on its
        // first line. Each line is centered with (176 - width) / 2, so a 100-pixel line starts at
        // x 38.
        if(this.cooldown > 0)
        {
            // payment error screen
            g.setClip(0, 0, 176, 208);
            g.setColor(0);
            g.fillRect(0, 0, 176, 208);
            // 16711680 is 0xFF0000, red.
            g.setColor(16711680);
            String text;
            // Each line is centred on the 176-pixel width with plainFont's measure, at y 70, 95,
            // 120 and 145.
            g.drawString(text = new StringBuffer().append("\u9519\u8befId = ").append(this.menuIndex).toString(), (176 - plainFont.stringWidth(text)) / 2, 70, 20);
            g.drawString(text = "\u6ca1\u6709\u8db3\u591f\u7684\u94b1.", (176 - plainFont.stringWidth(text)) / 2, 95, 20);
            g.drawString(text = "\u8bf7\u627e\u4e9b\u94b1\u6765", (176 - plainFont.stringWidth(text)) / 2, 120, 20);
            g.drawString(text = "\u518d\u91cd\u8bd5.", (176 - plainFont.stringWidth(text)) / 2, 145, 20);
        }
        else
        {
            switch(this.state)
            {
                case 0:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    // Logo screen: the logo is centred on a white background.
                    g.setColor(255, 255, 255);
                    g.setClip(0, 0, 176, 208);
                    g.fillRect(0, 0, 176, 208);
                    x = (176 - this.backgroundImage3.getWidth()) / 2;
                    g.setClip(0, 0, 176, 208);
                    g.drawImage(this.backgroundImage3, x, (208 - this.backgroundImage3.getHeight()) / 2, 20);
                    String url = "www.developer.example";
                    int urlX = (176 - plainFont.stringWidth(url)) / 2;
                    g.setColor(16777215);
                    g.drawString(url, urlX, 125, 20);
                    break;
                // This branch handles state 1 and any value not listed. backgroundImage acts as a
                // marker moved by selection in 18-pixel steps: selection 0 puts it at y 110, 1 at 128, 2
                // at 146. The default label sits before case 2 but ends in break, so nothing falls
                // through.
                default:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    // Title menu: the title picture fills the screen and the cursor picture marks
                    // the selection.
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0);
                    g.fillRect(0, 0, 176, 208);
                    g.drawImage(this.backgroundImage2, 0, 0, 20);
                    g.drawImage(this.backgroundImage, 25, 110 + this.selection * 18, 20);
                    break;
                case 2:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    if(this.dead)
                    {
                        // In the dead phase, paint flips blinkOn every third frame, counting down
                        // scrollY.
                        if(--this.scrollY <= 0)
                        {
                            this.scrollY = 3;
                            this.blinkOn = !this.blinkOn;
                        }
                        g.setClip(0, 0, 176, 208);
                        g.setColor(0);
                        // Only the part from y 154 down is cleared; the clip stops the fill at the
                        // screen's bottom.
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
                        // Before the story starts, the box border blinks every fifth frame.
                        if(--this.scrollY <= 0)
                        {
                            this.scrollY = 5;
                            this.blinkOn = !this.blinkOn;
                        }
                        
                        if(thaiDialogue)
                        {
                            this.drawFontButton(g, this.textRenderer, "\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e15\u0e31\u0e27\u0e25\u0e30\u0e04\u0e23", 44, 5, 88, 25, 255, 16777215);
                        } else
                        {
                            this.drawMessageBox(g, "\u9009\u62e9\u4f60\u7684\u89d2\u8272", 5);
                        }
                        
                        x = 10;
                        y = 70;
                        // The profile box is 156 pixels wide, from x 10 to 166, and 80 tall.
                        width = 176 - x * 2;
                        g.setClip(0, 0, 176, 208);
                        this.drawRoundedBox(g, x, y, width, 80, 20, 18, 3, this.blinkOn ? 16777215 : 255, 10930928);
                        // Always asks for id 21; drawCharacterProfile picks its text by that id
                        // only in the platform-font branch.
                        this.drawCharacterProfile(g, 21, x, y, 0);
                        return;
                    }
                    
                    if(thaiDialogue)
                    {
                        lineY = 0;
                        // Lines are 17 pixels apart and drawn at scrollY + 17, + 34 and so on, so
                        // the tick scrolls the whole story by lowering scrollY.
                        this.cursor = 17;
                        switch(this.player.getIndex())
                        {
                            case 20:
                                this.textRenderer.drawWrappedText(g, "5 \u0e21\u0e35\u0e19\u0e32\u0e04\u0e21 1999", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e09\u0e31\u0e19\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e08\u0e14\u0e2b\u0e21\u0e32\u0e22\u0e08\u0e32\u0e01 Athemys.", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e41\u0e08\u0e49\u0e07\u0e16\u0e36\u0e07\u0e40\u0e1a\u0e32\u0e30\u0e41\u0e2a\u0e01\u0e32\u0e23\u0e2b\u0e32\u0e22\u0e15\u0e31\u0e27\u0e44\u0e1b", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e02\u0e2d\u0e07\u0e1e\u0e48\u0e2d\u0e40\u0e21\u0e37\u0e48\u0e2d 15 \u0e1b\u0e35\u0e01\u0e48\u0e2d\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e43\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e01\u0e25\u0e48\u0e32\u0e27\u0e16\u0e36\u0e07\u0e2a\u0e16\u0e32\u0e19\u0e17\u0e35\u0e48\u0e41\u0e2b\u0e48\u0e07\u0e2b\u0e19\u0e36\u0e48\u0e07", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e17\u0e35\u0e48\u0e0b\u0e36\u0e48\u0e07\u0e21\u0e35\u0e04\u0e19\u0e1e\u0e1a\u0e1e\u0e48\u0e2d\u0e40\u0e1b\u0e47\u0e19\u0e04\u0e23\u0e31\u0e49\u0e07\u0e2a\u0e38\u0e14\u0e17\u0e49\u0e32\u0e22", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "Portland \u0e41\u0e21\u0e19\u0e0a\u0e31\u0e48\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e41\u0e25\u0e30\u0e19\u0e31\u0e48\u0e19\u0e04\u0e37\u0e2d\u0e40\u0e2b\u0e15\u0e38\u0e1c\u0e25\u0e17\u0e35\u0e48\u0e09\u0e31\u0e19\u0e21\u0e32\u0e17\u0e35\u0e48\u0e19\u0e35\u0e48 ", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e04\u0e49\u0e19\u0e2b\u0e32\u0e23\u0e48\u0e2d\u0e07\u0e23\u0e2d\u0e22\u0e02\u0e2d\u0e07\u0e40\u0e04\u0e49\u0e32", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                break;
                            default:
                                this.textRenderer.drawWrappedText(g, "7 \u0e21\u0e35\u0e19\u0e32\u0e04\u0e21 1999", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e09\u0e31\u0e19\u0e15\u0e37\u0e48\u0e19\u0e02\u0e36\u0e49\u0e19\u0e21\u0e32", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e43\u0e19\u0e2a\u0e16\u0e32\u0e19\u0e17\u0e35\u0e48\u0e17\u0e35\u0e48\u0e44\u0e21\u0e48\u0e04\u0e38\u0e49\u0e19\u0e40\u0e04\u0e22", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e09\u0e31\u0e19\u0e23\u0e39\u0e49\u0e2a\u0e36\u0e01\u0e01\u0e25\u0e31\u0e27\u0e41\u0e25\u0e30\u0e2a\u0e31\u0e1a\u0e2a\u0e19\u0e43\u0e19\u0e43\u0e08", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e21\u0e31\u0e19\u0e40\u0e1b\u0e47\u0e19\u0e42\u0e0a\u0e04\u0e0a\u0e30\u0e15\u0e32?", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e09\u0e31\u0e19\u0e01\u0e47\u0e44\u0e21\u0e48\u0e23\u0e39\u0e49\u0e40\u0e2b\u0e21\u0e37\u0e2d\u0e19\u0e01\u0e31\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e1a\u0e32\u0e07\u0e17\u0e35\u0e04\u0e33\u0e15\u0e2d\u0e1a", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e21\u0e31\u0e19\u0e2d\u0e32\u0e08\u0e2d\u0e22\u0e39\u0e48\u0e2b\u0e25\u0e31\u0e07\u0e1b\u0e23\u0e30\u0e15\u0e39\u0e1a\u0e32\u0e19\u0e19\u0e31\u0e49\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e1b\u0e23\u0e30\u0e15\u0e39\u0e17\u0e35\u0e48\u0e40\u0e04\u0e22\u0e16\u0e39\u0e01\u0e1b\u0e34\u0e14\u0e25\u0e07\u0e40\u0e21\u0e37\u0e48\u0e2d15 \u0e1b\u0e35\u0e01\u0e48\u0e2d\u0e19", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e15\u0e2d\u0e19\u0e19\u0e35\u0e49...", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e09\u0e31\u0e19\u0e01\u0e33\u0e25\u0e31\u0e07\u0e08\u0e30\u0e40\u0e1b\u0e34\u0e14\u0e21\u0e31\u0e19\u0e02\u0e36\u0e49\u0e19\u0e21\u0e32\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07", new Point(0, 0), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), 0, false, false, false);
                                break;
                        }
                        return;
                    }
                       
                    // The platform-font story is drawn in red; a lone lineY += cursor leaves a
                    // blank line.
                    g.setColor(255, 0, 0);
                    lineY = 0;
                    this.cursor = 17;
                    switch(this.player.getIndex())
                    {
                        case 20:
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
                    
                    // The world is drawn first, then speech or the HUD on top.
                    this.drawScene(g);
                    if(thaiDialogue)
                    {
                        // While the hero's message timer runs, its speech replaces the HUD.
                        if(this.player.getMessageTimer() > 0)
                        {
                            this.player.paintMessageWithFont(g, this.playerImage, this.textRenderer);
                        } else
                        {
                            // The HUD sits at y 178, below the 178-pixel play view.
                            this.player.paintHud(g, this.playerImage, this.backgroundImage3, 0, 178);
                        }

                        if(this.partner != null && this.partner.getMessageTimer() > 0)
                        {
                            this.partner.paintMessageWithFont(g, this.partnerImage, this.textRenderer);
                        }

                        // Enemy 0's speech is shown only for the indexes scenes give it (0, 6, 23
                        // and 24).
                        if((this.enemies[0].getIndex() == 23 || this.enemies[0].getIndex() == 24 || this.enemies[0].getIndex() == 0 || this.enemies[0].getIndex() == 6) && this.enemies[0].getMessageTimer() > 0)
                        {
                            this.enemies[0].paintMessageWithFont(g, this.backgroundImage2, this.textRenderer);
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
                            this.partner.paintMessage(g, this.partnerImage);
                        }

                        if((this.enemies[0].getIndex() == 23 || this.enemies[0].getIndex() == 24 || this.enemies[0].getIndex() == 0 || this.enemies[0].getIndex() == 6) && this.enemies[0].getMessageTimer() > 0)
                        {
                            this.enemies[0].paintMessage(g, this.backgroundImage2);
                        }
                    }
                    break;
                case 4:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    // Before endingReached is set, blinkOn alternates between the yes/no prompt (selection
                    // marks the chosen option) and backgroundImage centered on black.
                    if(!this.endingReached)
                    {
                        if(!this.blinkOn)
                        {
                            this.drawYesNoDialog(g, "  \u7ee7\u7eed?  ", 70, this.selection);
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
                    // Below 50 is the ending's last 50 ticks (4 s), which show only the closing
                    // text. Select sets delay to 50, so the next tick brings this text.
                    if(this.delay < 50)
                    {
                        String text;
                        g.drawString(text = "\u7ed3\u675f...", (176 - plainFont.stringWidth(text)) / 2, 100, 20);
                        return;
                    }
                    // For example, energy 250 gives pending 1, which draws playerImage, the second
                    // ending picture.
                    if(this.pending == 0)
                    {
                        g.drawImage(this.backgroundImage, 0, 0, 20);
                    } else if(this.pending == 1)
                    {
                        g.drawImage(this.playerImage, 0, 0, 20);
                    } else
                    {
                        g.drawImage(this.partnerImage, 0, 0, 20);
                    }

                    // x goes to drawWrappedText as its last argument and equals the image height plus
                    // 10. y is the space left under an image drawn at the top. For example, a
                    // 60-pixel image gives x 70 and y 148.
                    x = this.backgroundImage.getHeight() + 10;
                    y = 208 - this.backgroundImage.getHeight();
                    
                    if(thaiDialogue)
                    {
                        lineY = 0;
                        // The ending uses 15-pixel spacing. drawWrappedText receives (0, y) as its
                        // first point, the top of the area under the picture, where the story
                        // screen passes (0, 0).
                        this.cursor = 15;
                        switch(this.player.getIndex())
                        {
                            case 20:
                                this.textRenderer.drawWrappedText(g, "\u0e43\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e38\u0e14\u0e44\u0e01\u0e23\u0e01\u0e47\u0e0a\u0e19\u0e30\u0e1e\u0e48\u0e2d\u0e02\u0e2d\u0e07\u0e40\u0e04\u0e49\u0e32\u0e44\u0e14\u0e49", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e08\u0e32\u0e01\u0e1e\u0e2d\u0e23\u0e4c\u0e17\u0e41\u0e25\u0e19\u0e14\u0e4c\u0e41\u0e21\u0e19\u0e0a\u0e31\u0e48\u0e19", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e41\u0e15\u0e48\u0e04\u0e33\u0e1e\u0e39\u0e14\u0e2a\u0e38\u0e14\u0e17\u0e49\u0e32\u0e22\u0e02\u0e2d\u0e07\u0e0b\u0e35\u0e2d\u0e38\u0e2a", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e17\u0e33\u0e43\u0e2b\u0e49\u0e44\u0e01\u0e23\u0e01\u0e31\u0e07\u0e27\u0e25\u0e21\u0e32\u0e01", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e27\u0e48\u0e32\u0e21\u0e35\u0e19\u0e2b\u0e21\u0e32\u0e22\u0e16\u0e36\u0e07\u0e2d\u0e30\u0e44\u0e23", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e41\u0e25\u0e30\u0e22\u0e31\u0e07\u0e40\u0e1b\u0e47\u0e19\u0e1b\u0e23\u0e34\u0e28\u0e19\u0e32\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e44\u0e01\u0e23", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e15\u0e25\u0e2d\u0e14\u0e08\u0e19\u0e17\u0e38\u0e01\u0e27\u0e31\u0e19\u0e19\u0e35\u0e49", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                break;
                            default:
                                this.textRenderer.drawWrappedText(g, "\u0e43\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e38\u0e14 \u0e40\u0e1f \u0e01\u0e47\u0e40\u0e2d\u0e32\u0e0a\u0e19\u0e30\u0e14\u0e32\u0e23\u0e4c\u0e40\u0e01\u0e49\u0e19", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e41\u0e25\u0e30\u0e44\u0e14\u0e49\u0e2b\u0e19\u0e35\u0e2d\u0e2d\u0e01\u0e08\u0e32\u0e01", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e1e\u0e2d\u0e23\u0e4c\u0e17\u0e41\u0e25\u0e19\u0e14\u0e4c\u0e41\u0e21\u0e19\u0e0a\u0e31\u0e48\u0e19\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e40\u0e1f\u0e23\u0e39\u0e49\u0e2a\u0e36\u0e01\u0e27\u0e48\u0e32 \u0e2a\u0e34\u0e48\u0e07\u0e40\u0e25\u0e27\u0e23\u0e49\u0e32\u0e22\u0e15\u0e48\u0e32\u0e07\u0e46", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e44\u0e14\u0e49\u0e1c\u0e48\u0e32\u0e19\u0e1e\u0e49\u0e19\u0e44\u0e1b\u0e41\u0e25\u0e49\u0e27...", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e16\u0e36\u0e07\u0e41\u0e21\u0e49\u0e04\u0e27\u0e32\u0e21\u0e08\u0e23\u0e34\u0e07\u0e17\u0e35\u0e48\u0e44\u0e14\u0e49\u0e23\u0e39\u0e49", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e08\u0e30\u0e15\u0e49\u0e2d\u0e07\u0e08\u0e1a\u0e25\u0e07\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e19\u0e48\u0e32\u0e40\u0e28\u0e23\u0e49\u0e32", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e41\u0e15\u0e48\u0e40\u0e1f\u0e01\u0e47\u0e14\u0e35\u0e43\u0e08\u0e17\u0e35\u0e48\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e23\u0e39\u0e49\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e23\u0e32\u0e27", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e41\u0e25\u0e30\u0e08\u0e30\u0e40\u0e01\u0e47\u0e1a\u0e21\u0e31\u0e19\u0e40\u0e2d\u0e32\u0e44\u0e27\u0e49\u0e43\u0e19\u0e43\u0e08\u0e40\u0e18\u0e2d", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                                this.textRenderer.drawWrappedText(g, "\u0e15\u0e25\u0e2d\u0e14\u0e44\u0e1b...", new Point(0, y), new Point(176, 208), new Point(5, this.scrollY + (lineY += this.cursor)), x, false, false, false);
                        }
                    }
                    else
                    {
	                    lineY = 0;
	                    this.cursor = 15;
	                    // The clip keeps the scrolling text out of the picture above it.
	                    g.setClip(0, this.backgroundImage.getHeight(), 176, 208 - this.backgroundImage.getHeight());
	                    if(this.player.getIndex() == 20)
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
                        // The list has seven entries, and selection is the highlighted index. The
                        // fifth entry appends one of two labels chosen by audio.isEnabled() on
                        // every paint, so audio must be set before this state is painted.
                        this.drawMenuList(g, new String[]{"\u7ee7\u7eed", "\u7269\u54c1", "\u88c5\u5907", "\u4fdd\u5b58", new StringBuffer().append("\u58f0\u97f3 : ").append(this.audio.isEnabled() ? "\u5f00" : "\u5173").toString(), "\u91cd\u542f\u6e38\u620f", "\u9000\u51fa"}, this.selection, 15, 100);
                        return;
                    }
                    if(this.cursor == 1)
                    {
                        // item grid
                        width = 170;
                        // The grid box spans x 3 to 173. Cells start at x 15, y 45 and step 30
                        // across and 28 down.
                        x = (176 - width) / 2;
                        y = 30;
                        this.drawRoundedBox(g, x, y, width, 130, 18, 17, 3, 255, 10930928);
                        this.drawTextButton(g, "\u4f7f\u7528\u7269\u54c1", x + 4, y - 8, 80, 21, 255, 255, 16777215);
                        x += 12;
                        y += 15;
                        int row = 0;
                        int column = 0;

                        // Indexes 3 to 17 are the 15 item cells, five to a row.
                        for(int i = 3; i < 18; ++i)
                        {
                            int offsetX = column * 30;
                            // selection holds the selected slot index (3 to 17). That cell's border is
                            // blue (255) and all others are 0xFFCC00.
                            this.drawRoundedBox(g, x + offsetX, y, 24, 24, 24, 23, 2, this.selection == i ? 255 : 16763904, 16776409);
                            this.player.paintTileIcon(g, this.backgroundImage3, this.player.getSlot(i), x + offsetX + 4, y + 4);
                            if(++column > 4)
                            {
                                column = 0;
                                y += 28;
                            }

                            g.setClip(0, 0, 176, 208);
                            if(this.selection == i)
                            {
                                if(thaiDialogue)
                                {
                                    // The selected item's name is drawn at y 130, under the grid.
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
                        // The save message replaces the list while pending is set; pending returns
                        // to 0 on the next pause entry.
                        if(this.pending == 1)
                        {
                            this.drawMessageBox(g, " \u4fdd\u5b58\u5b8c\u6210 ", 90);
                        } else
                        {
                            this.drawTwoLineMessage(g, "\u4e0d\u80fd\u4fdd\u5b58\u76f4\u5230", "\u6d88\u706d\u6240\u6709\u654c\u4eba", 80, 100);
                        }
                    }
                    else if(this.cursor == 2)
                    {
                        // equipment and character stats
                        width = 170;
                        // The equipment box has the same frame as the item grid.
                        x = (176 - width) / 2;
                        y = 30;
                        this.drawRoundedBox(g, x, y, width, 130, 18, 17, 3, 255, 10930928);
                        this.drawTextButton(g, "\u6b66\u5668\u88c5\u5907", x + 4, y - 8, 80, 21, 255, 255, 16777215);
                        y += 10;
                        DirectGraphics directGraphics;
                        (directGraphics = DirectUtils.getDirectGraphics(g)).fillTriangle(x + 13, y + 55 - this.scrollY, x + 22, y + 55 - this.scrollY - 10, x + 31, y + 55 - this.scrollY, -65536);
                        directGraphics.fillTriangle(x + 13, y + 85 + this.scrollY, x + 22, y + 85 + this.scrollY + 10, x + 31, y + 85 + this.scrollY, -65536);
                        this.drawRoundedBox(g, x + 10, y + 58, 24, 24, 24, 23, 2, 16763904, 16776409);
                        // The icon is that of the slot at index selection, which the item list
                        // moves.
                        this.player.paintTileIcon(g, this.backgroundImage3, this.player.getSlot(this.selection), x + 14, y + 62);
                        String label = "";
                        String weaponName;
                        if(thaiDialogue)
                        {
                            g.setColor(0);
                            // Clipping to 24 by 24 at (x + 10, y + 10) while drawing the sheet at
                            // (x − 182, y − 62) shows the sheet's pixels from (192, 72) to (215,
                            // 95) as the portrait.
                            g.setClip(x + 10, y + 10, 24, 24);
                            if(this.player.getIndex() == 20)
                            {
                                g.drawImage(this.playerImage, x - 182, y - 62, 20);
                                x += 40;
                                g.setClip(0, 0, 176, 208);
                                this.textRenderer.drawString(g, "\u0e0a\u0e37\u0e48\u0e2d : \u0e44\u0e01\u0e23", x, y + 10);
                                this.textRenderer.drawString(g, "\u0e04\u0e27\u0e32\u0e21\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16 : \u0e1e\u0e38\u0e48\u0e07", x, y + 25);
                                // The weapon name follows the item in the slot at index selection:
                                // values 1 and 2 have their own names, and any other value uses
                                // the third.
                                switch(this.player.getSlot(this.selection))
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
                                g.drawImage(this.playerImage, x - 182, y - 62, 20);
                                x += 40;
                                g.setClip(0, 0, 176, 208);
                                this.textRenderer.drawString(g, "\u0e0a\u0e37\u0e48\u0e2d : \u0e40\u0e1f", x, y + 10);
                                this.textRenderer.drawString(g, "\u0e04\u0e27\u0e32\u0e21\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16 : \u0e27\u0e34\u0e48\u0e07", x, y + 25);
                                switch(this.player.getSlot(this.selection))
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

                            // HP is shown as current over maximum, followed by the values of
                            // getDx, getStep and getStepLimit and the weapon name.
                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e1e\u0e25\u0e31\u0e07\u0e0a\u0e35\u0e27\u0e34\u0e15 : ").append(this.player.getHp()).append(" / ").append(this.player.getMaxHp()).toString(), x, y + 40);
                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27 : ").append(this.player.getDx()).toString(), x, y + 55);
                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e1e\u0e25\u0e31\u0e07\u0e15\u0e48\u0e2d\u0e2a\u0e39\u0e49 : ").append(this.player.getStep()).toString(), x, y + 70);
                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e1e\u0e25\u0e31\u0e07\u0e1b\u0e49\u0e2d\u0e07\u0e01\u0e31\u0e19 : ").append(this.player.getStepLimit()).toString(), x, y + 85);
                            this.textRenderer.drawString(g, new StringBuffer().append("\u0e2d\u0e32\u0e27\u0e38\u0e18 : ").append(weaponName).toString(), x, y + 100);
                        } else
                        {
                            g.setColor(0);
                            g.setClip(x + 10, y + 10, 24, 24);
                            if(this.player.getIndex() == 20)
                            {
                                g.drawImage(this.playerImage, x - 182, y - 62, 20);
                                x += 40;
                                g.setClip(0, 0, 176, 208);
                                g.drawString("\u540d\u5b57 : \u6bd4\u514b.", x, y + 10, 20);
                                g.drawString("\u7279\u6b8a\u80fd\u529b: \u51b2\u649e.", x, y + 25, 20);
                                switch(this.player.getSlot(this.selection))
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
                                switch(this.player.getSlot(this.selection))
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
                            g.drawString(new StringBuffer().append("\u901f\u5ea6 : ").append(this.player.getDx()).toString(), x, y + 55, 20);
                            g.drawString(new StringBuffer().append("\u653b\u51fb : ").append(this.player.getStep()).toString(), x, y + 70, 20);
                            g.drawString(new StringBuffer().append("\u9632\u5fa1 : ").append(this.player.getStepLimit()).toString(), x, y + 85, 20);
                            g.drawString(new StringBuffer().append("\u6b66\u5668 : ").append(weaponName).toString(), x, y + 100, 20);
                        }
                    }

                    // The HUD is drawn under every pause screen.
                    this.player.paintHud(g, this.playerImage, this.backgroundImage3, 0, 178);
                    break;
                case 6:
                    if(this.guyVisible)
                    {
                        // On entry the screen is cleared to black until the tick has run.
                        g.setClip(0, 0, 176, 208);
                        g.setColor(0);
                        g.fillRect(0, 0, 176, 208);
                        return;
                    }
                    // After entry the button border flips colour on every frame.
                    this.blinkOn = !this.blinkOn;
                    this.drawTextButton(g, "\u8bfb\u53d6", 45, 85, 88, 25, this.blinkOn ? 255 : 65280, 16777215, 0);
                    // A negative map number is shown as 0. currentRoom is read twice, once for
                    // the test and once for the value.
                    this.drawTextButton(g, new StringBuffer().append("\u5730\u56fe : ").append(Stage.currentRoom() < 0 ? 0 : Stage.currentRoom()).toString(), 54, 115, 70, 25, 255, 16777215, 0);
                    break;
                case 7:
                    if(this.guyVisible)
                    {
                        return;
                    }
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0);
                    g.fillRect(0, 0, 176, 208);
                    // A positive delay means the load is still in its wait; at 0 or below,
                    // actionPending tells success from no save.
                    if(this.delay <= 0)
                    {
                        if(this.actionPending)
                        {
                            this.drawMessageBox(g, " \u8bfb\u53d6\u5b8c\u6210 ", 80);
                        } else
                        {
                            this.drawMessageBox(g, " \u6ca1\u6570\u636e ", 80);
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
                    // Help uses a white background; its lines are 15 apart from scrollY, which the
                    // up and down keys move.
                    g.setColor(16777215);
                    g.fillRect(0, 0, 176, 208);

                    lineY = 0;
                    this.cursor = 15;
                    if(thaiDialogue)
                    {
                        this.drawMessageBox(g, "  Help  ", this.scrollY + (lineY += this.cursor));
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
                        this.drawMessageBox(g, "  \u5e2e\u52a9  ", this.scrollY + (lineY += this.cursor));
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
                    // The about page is fixed and does not scroll.
                    g.setClip(0, 0, 176, 208);
                    g.setColor(16777215);
                    g.fillRect(0, 0, 176, 208);
                    g.setColor(16711680);
                    this.drawMessageBox(g, " \u5173\u4e8e ", 10);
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
                    // The title box uses spacing 10 and the lines after it use 14.
                    this.cursor = 10;
                    this.drawMessageBox(g, "  \u5236\u4f5c  ", this.scrollY + (lineY += this.cursor));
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


public void drawCharacterProfile(Graphics graphics, int characterId, int x, int y, int reserved) 
  {
    // The font-renderer branch ignores characterId and always draws the first set of details.
    if(thaiDialogue){
    	// Thai text is drawn through the custom font renderer
    	graphics.setColor(0);
	    graphics.setClip(x + 10, y + 10, 24, 24);
	    // Same portrait cut as the equipment panel: sheet pixels (192, 72) to (215, 95) through a
	    // 24 by 24 clip.
	    graphics.drawImage(this.playerImage, x - 182, y - 62, 20);
	    graphics.setClip(0, 0, 176, 208);
	    // Lines are 14 pixels apart, from y + 5.
	    this.textRenderer.drawString(graphics, "ชื่อ : เฟ", x + 40, y + 5);
	    this.textRenderer.drawString(graphics, "เพศ : หญิง", x + 40, y + 5 + 14 * 1);
	    this.textRenderer.drawString(graphics, "อายุ : 17", x + 40, y + 5 + 14 * 2);
	    this.textRenderer.drawString(graphics, "อาชีพ : นักศึกษา", x + 40, y + 5 + 14 * 3);
	    this.textRenderer.drawString(graphics, "อาวุธ : ตะเกียง", x + 40, y + 5 + 14 * 4);

    }
    else{
	    graphics.setColor(0);
		// Id 20 shows the first set of details, any other id the second. Both portraits come from
		// playerImage, as in the Thai branch: nothing has loaded partnerImage on the state-2 screen.
		if (characterId == 20) {
		    graphics.setClip(x + 10, y + 10, 24, 24);
		    graphics.drawImage(this.playerImage, x - 182, y - 62, 20);
		    graphics.setClip(0, 0, 176, 208);
		    graphics.drawString("名字 : 比克.", x + 40, y + 5, 20);
		    graphics.drawString("性别 : 男.", x + 40, y + 5 + 14 * 1, 20);
		    graphics.drawString("年龄 : 21.", x + 40, y + 5 + 14 * 2, 20);
		    graphics.drawString("工作 : 魔鬼猎杀者.", x + 40, y + 5 + 14 * 3, 20);
		    graphics.drawString("武器 : 神力.", x + 40, y + 5 + 14 * 4, 20);
		} else {
		    graphics.setClip(x + 10, y + 10, 24, 24);
		    graphics.drawImage(this.playerImage, x - 182, y - 62, 20);
		    graphics.setClip(0, 0, 176, 208);
		    graphics.drawString("名字 : 仙子.", x + 40, y + 5, 20);
		    graphics.drawString("性别 : 女.", x + 40, y + 5 + 14 * 1, 20);
		    graphics.drawString("年龄 : 17.", x + 40, y + 5 + 14 * 2, 20);
		    graphics.drawString("工作 : 学生.", x + 40, y + 5 + 14 * 3, 20);
		    graphics.drawString("武器 : 灯.", x + 40, y + 5 + 14 * 4, 20);
			}
		}
	}

    public void drawMessageBox(Graphics graphics, String text, int y) {
        // For example, a 60-pixel text gives a 74-pixel box at x (176 − 60) / 2 − 7 = 51, so the
        // box is centred on x 88.
        int textWidth = plainFont.stringWidth(text);
        this.drawTextButton(graphics, text, (176 - textWidth) / 2 - 7, y, textWidth + 14, 25, 255, 16777215, 0);
    }

    /**
     * height is also the outer corner diameter.
     */
    public void drawTextButton(Graphics graphics, String text, int x, int y, int width, int height, int borderColor, int fillColor, int textColor) 
	    {
	        // The text is centred in width, and y + height / 4 + 1 places it at y + 7 for a
	        // 25-pixel button.
	        int textWidth = plainFont.stringWidth(text);
	        this.drawRoundedBox(graphics, x, y, width, height, height, height - 1, 3, borderColor, fillColor);
	        graphics.setColor(textColor);
	        graphics.drawString(text, x + (width - textWidth) / 2, y + height / 4 + 1, 20);
	    }

    public void drawFontButton(Graphics g, FontRenderer r, String text, int x, int y, int w, int h, int borderColor, int fillColor) 
    {
        // The text is indented 10 px, not centred.
        this.drawRoundedBox(g, x, y, w, h, h, h - 1, 3, borderColor, fillColor);
        r.drawString(g, text, x + 10, y + h / 4 + 1);
        // The clip is reset because the renderer may change it.
        g.setClip(0, 0, 176, 208);
    }

    public void drawTwoLineMessage(Graphics graphics, String glance1, String glance2, int y, int width) 
    {
        // A 40-pixel box with lines at y + 7 and y + 22. The lines are centred with the default
        // font's widths, while paint has set plainFont on the Graphics.
        this.drawRoundedBox(graphics, (176 - width) / 2 - 7, y, width + 14, 40, 16, 15, 3, 255, 16777215);
        graphics.setColor(0);
        if (glance1 != null) {
            graphics.drawString(glance1, (176 - Font.getDefaultFont().stringWidth(glance1)) / 2, y + 7, 20);
        }
        if (glance2 != null) {
            graphics.drawString(glance2, (176 - Font.getDefaultFont().stringWidth(glance2)) / 2, y + 22, 20);
        }


    }

    public void drawYesNoDialog(Graphics graphics, String question, int y, int selection) {
        graphics.setClip(0, 0, 176, 208);
        // The box fits the question plus 7 pixels on each side and is 48 tall.
        int textWidth = plainFont.stringWidth(question);
        int left = (176 - textWidth) / 2 - 7;
        this.drawRoundedBox(graphics, left, y, textWidth + 14, 48, 16, 15, 3, 16711680, 16764134);
        graphics.setColor(255);
        graphics.drawString(question, left + 7, y + 10, 20);
        question = "Yes : No";
        textWidth = plainFont.stringWidth(question);
        left = (176 - textWidth) / 2 - 7;
        graphics.setColor(16711680);
        // A rounded highlight sits under the chosen word: Yes for selection 0, No otherwise,
        // offset by the width of "Yes : ".
        if (selection == 0) {
            graphics.fillRoundRect(left + 5, y + 26, plainFont.stringWidth("Yes") + 4, 15, 10, 10);
        } else {
            graphics.fillRoundRect(left + plainFont.stringWidth("Yes : ") + 5, y + 26, plainFont.stringWidth("No") + 4, 15, 10, 10);
        }

        graphics.setColor(16777215);
        graphics.drawString(question, left + 7, y + 28, 20);
    }

    public void drawRoundedBox(Graphics g, int x, int y, int width, int height, int outerRadius, int innerRadius, int padding, int borderColor, int fillColor)
    {
        g.setColor(borderColor);
        // The border colour fills the whole box and the fill colour a box inset by padding on
        // every side; for example, width 100 with padding 3 leaves a 94-pixel inner box at x + 3.
        g.fillRoundRect(x, y, width, height, outerRadius, outerRadius);
        g.setColor(fillColor);
        g.fillRoundRect(x + padding, y + padding, width - padding - padding, height - padding - padding, innerRadius, innerRadius);
    }

    public void drawMenuList(Graphics graphics, String[] menuItems, int selectedIndex, int top, int menuWidth) 
    {
        // The box is 20 pixels per item plus 10. The highlight sits at top + selectedIndex × 20 +
        // 5, and each label is centred at top + i × 20 + 10.
        int leftMargin = (176 - menuWidth) / 2;
        this.drawRoundedBox(graphics, leftMargin, top, menuWidth, menuItems.length * 20 + 10, 18, 17, 3, 16763904, 16776409);
        this.drawRoundedBox(graphics, leftMargin + 10, top + selectedIndex * 20 + 5, menuWidth - 20, 20, 16, 15, 3, 16763904, 16776409);
        graphics.setColor(0);
        for(int i = 0; i < menuItems.length; ++i) 
        {
            int sumWidth = plainFont.stringWidth(menuItems[i]);
            graphics.setColor(0);
            graphics.drawString(menuItems[i], (176 - sumWidth) / 2, top + i * 20 + 10, 20);
        }
    }
    
    // Record layout: flags, player stats, 18 slots, stage index, then three length-prefixed tables
    public void saveGame() 
    {
    	int i = 0;
    	int row = 0;
    	// Fixed at 138 ints: 30 header values, then the three tables. The tables must fit in the
    	// 108 ints left; with 18 rows each that is 54 length words and 54 for contents.
    	int[] data = new int[138];
        int[][] table = null;
        // Index 0 holds the continues, 1 and 2 the inverted boss flags (0 means true), 3 to 8 the
        // hero's index, maximum HP, HP, direction, x and y, 9 to 26 the 18 slots, 27 the slot
        // count, 28 the phase and 29 the room.
        data[i++] = this.currentSlot;
        data[i++] = this.bossArmed?0:1;
        data[i++] = this.bossBeaten?0:1;
        data[i++] = this.player.getIndex();
        data[i++] = this.player.getMaxHp();
        data[i++] = this.player.getHp();
        data[i++] = this.player.getDirection();
        data[i++] = this.player.getX();
        data[i++] = this.player.getY();

        for(row = 0; row < 18; ++row) {
            data[i++] = this.player.getSlot(row);
        }
        data[i++] = this.player.getSlotCount();
        data[i++] = this.player.getPhase();
        data[i++] = Stage.currentRoom();
        table = this.level.getItemTable();

        for(row = 0; row < table.length; ++row) 
        {
            // Each row is stored as its length followed by its values; a null row is stored as a
            // single 0.
            if(table[row] == null){
            	data[i++] = 0;
            } 
            else{
                data[i++] = table[row].length;

                for(int col = 0; col < table[row].length; ++col){
                	data[i++] = table[row][col];
                }
            }
        }

        table = this.level.getLockTable();

        for(row = 0; row < table.length; ++row) 
        {
            if(table[row] == null) {
            	data[i++] = 0;
            } 
            else{
                data[i++] = table[row].length;

                for(int col = 0; col < table[row].length; ++col){
                	data[i++] = table[row][col];
                }
            }
        }

        table = this.level.getEventTable();

        for(row = 0; row < table.length; ++row) 
        {
            if(table[row] == null) {
            	data[i++] = 0;
            } 
            else{
                data[i++] = table[row].length;

                for(int col = 0; col < table[row].length; ++col){
                	data[i++] = table[row][col];
                }
            }
        }
        (new RecordStorage()).writeInts("AfterDark_EP1_NS60GameData", data, 1);
    }

    public boolean loadGame() 
    {
        RecordStorage storage = new RecordStorage();
        // With no record, false sends state 7 to its no-data path.
        if(storage.countRecords("AfterDark_EP1_NS60GameData") <= 0) 
        {
            return false;
        }
        else 
        {
            try 
            {
                int index = 0;
                int slot = 0;
            	int[] data = new int[138];
                // Reads the 138 ints in the order saveGame wrote them.
                data = storage.readInts("AfterDark_EP1_NS60GameData", data.length, 1);
                this.currentSlot = data[index++];
                // The flags are stored inverted, so 0 reads back as true.
                this.bossArmed = data[index++] == 0;
                this.bossBeaten = data[index++] == 0;
                
                // Any hero index other than 20 restores as type 21.
                if(data[index++] == 20) 
                {
                	this.player.startLevel("Guy", 20, 100, 24);
                } else {
                	this.player.startLevel("Fay", 21, 100, 24);
                }

                this.player.setMaxHp(data[index++]);
                this.player.changeHp(data[index++]);
                this.player.setDirection(data[index++]);
                // Java evaluates arguments left to right, so this reads x first and then y. These
                // are the two ints saveGame writes after the last
                // direction.
                this.player.setViewport(data[index++], data[index++]);

                for(slot = 0; slot < 18; ++slot) {
                	this.player.setSlot(slot, data[index++]);
                }

                this.player.setSlotCount(data[index++]);
                this.player.setPhase(data[index++]);
                // reset first, then setLevel with the saved room, so the room loads with the
                // restored tables below.
                this.level.reset();
                this.level.setLevel(data[index++]);

                int[][] table;
                int count;
                int row;
                
                // Each table is read back as 18 rows; a length of 0 or less gives a null row.
                table = new int[18][];
                for(row = 0; row < table.length; ++row) {
                    if((count = data[index++]) <= 0) {
	                    table[row] = null;
	                } else {
	                    table[row] = new int[count];
	
	                    for(count = 0; count < table[row].length; ++count) {
	                    	table[row][count] = data[index++];
	                    }
	                }
                }

                this.level.setItemTable(table);
                table = new int[18][];
                
                for(row = 0; row < table.length; ++row) 
                {
                    if((count = data[index++]) <= 0) {
                    	table[row] = null;
                    } else {
                        table[row] = new int[count];
                        for(count = 0; count < table[row].length; ++count) {
                        	table[row][count] = data[index++];
                        }
                    }
                }
                this.level.setLockTable(table);
                table = new int[18][];
                for(row = 0; row < table.length; ++row) 
                {
                    if((count = data[index++]) <= 0)
                    {
                    	table[row] = null;
                    } else {
                        table[row] = new int[count];
                        for(count = 0; count < table[row].length; ++count)
                        {
                        	table[row][count] = data[index++];
                        }
                    }
                }
                this.level.setEventTable(table);

                // The hero's position came from the save, so state 7 goes straight to play without
                // state 6's enemy setup.
                return true;
            } catch (Exception ex) {
                // Fields assigned before the failure keep their new values.
                return false;
            }
        }
    }
}
