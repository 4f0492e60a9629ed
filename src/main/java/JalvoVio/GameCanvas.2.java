package JalvoVio;

import com.nokia.mid.ui.FullCanvas;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Main game canvas of After Dark Episode 1.
 * It extends Nokia's <code>FullCanvas</code> to get control over the whole screen.
 */
public class GameCanvas extends FullCanvas {
    /**
     * Font.getFont(32, 1, 8) is FACE_MONOSPACE, STYLE_BOLD, SIZE_SMALL in the MIDP Font constants.
     * The font is static, so it is created once when the class loads and shared by every instance.
     */
    public static Font boldFont = Font.getFont(32, 1, 8);
    private static int lastSavedSlot = -1;
    private static boolean paused = false;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private int elapsedTicks = 0;
    private int cursor = 0;
    private int cooldown = 0;
    private int score = 0;
    private boolean dead = false;
    private boolean actionPressed = false;
    private boolean dirty = false;
    private boolean chasing = false;
    private boolean gameOver = false;
    private boolean fading = false;
    private boolean bonusActive = false;
    private boolean fireHeld = false;
    private int frameCounter = 0;
    private int stepCount = 0;
    private int difficulty = 1;
    private boolean blinkOn = false;
    private Image backgroundImage = null;
    private Image playerImage = null;
    private Image backgroundImage3 = null;
    private Image endingImage = null;
    private GameLevel partner = null;
    private Enemy[] enemies = null;
    private Walker[] entities = null;
    private Stage level = null;
    private JalvoVio_2 midlet = null;
    private TextRenderer textRenderer = null;
    public MusicPlayer audio = null;
    // Selects the Thai dialogue; otherwise the Chinese one is shown
    public static boolean thaiDialogue = false;
    private boolean hidden = false;
    private int currentSlot = 1;
    private int currentStage = 0;

    /**
     * Starts the main game loop timer, which updates the game state and
     * repaints the canvas every 80 ms.
     */
    public void startGameLoop() {
        // A java.util.Timer runs all its tasks on one background thread, one at a time, so two
        // ticks of this loop never run at the same moment.
        timer = new Timer();
        // schedule(task, 80, 80) on java.util.Timer is fixed-delay. Each run is timed from when
        // the previous run actually started, so a slow tick pushes later ticks back rather than
        // causing a burst of catch-up runs. The first run comes 80 ms after this call. 80 ms is
        // the unit behind every count below: 10 ticks is about 0.8 s and 50 ticks is about 4 s, if
        // the count drops by one per tick.
        timer.schedule(new TimerTask() {
            // The task keeps the canvas in a final field and reaches all game state through
            // accessors that take it as an argument.
            private final GameCanvas canvas = GameCanvas.this;

            // This runs on the timer's background thread, not the UI event thread. A tick that
            // gets past the two early returns ends with repaint followed by serviceRepaints.
            // serviceRepaints blocks until the pending paint has finished, so each tick's drawing
            // is complete before the next tick's update starts. The early returns skip
            // serviceRepaints: the cooldown path only requests a repaint, and the getInitialized
            // path draws nothing at all.
            public void run() {
                // A true result skips the whole tick: no state update and no repaint.
                if (getInitialized(canvas)) {
                    return;
                } else if (getCooldown(canvas) > 0) {
                    // While the cooldown is still positive after decrementing, the tick only
                    // repaints. exit() on the midlet is reached only on the tick where the
                    // cooldown reaches zero. At one per tick, a cooldown of 3 gives two
                    // repaint-only ticks and then exit on the third.
                    if (decrementCooldown(canvas) > 0) {
                        ((Canvas) canvas).repaint();
                        return;
                    }
                    getMidlet(canvas).exit();
                }

                // Every case opens the same way. If the flag read by getMusicOn is set, the case
                // clears it, does its one-time setup and ends the tick. Only later ticks run the
                // per-tick logic. The setup therefore runs only on a tick where that flag is found
                // set, and clearing it first limits it to one run.
                switch (getTickCount(canvas)) {
                    case 0:
                        // Entry into state 0 loads the title images and arms a 50-tick wait, about
                        // 4 s at one unit per tick.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setEnergy(canvas, 50);

                            canvas.loadTitleImages();
                            break;
                        }

                        // This counts the wait down, then moves to state 1; energy is pinned at 0
                        // before the state change.
                        if (getEnergy(canvas) > 0) {
                            consumeEnergy(canvas);
                        } else {
                            setEnergy(canvas, 0);
                            canvas.setState(1);
                        }
                        break;

                    // State 2 runs in three phases keyed by flags, tested in the order dead,
                    // attacking, flashing. The flashing flag starts the attacking phase with 200
                    // time and 470 energy. The attacking phase turns into the dead phase when its
                    // energy runs out, with 20 energy. The dead phase hands over to state 6 when
                    // that energy runs out.
                    case 2:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setMenuOpen(canvas, false);
                            setFlashing(canvas, false);
                            setAttacking(canvas, false);
                            setDead(canvas, false);
                            setTimeLeft(canvas, 5);
                            setScore(canvas, 1);

                            canvas.loadIntroImages(true);

                            TextRenderer tr = getTextRenderer(canvas);
                            tr.setFont(2);
                            GameLevel fey2 = getHero(canvas);
                            // Index 21 is the value that most scripted scenes in state 3 test with
                            // getIndex() == 21; for any other index those scenes do nothing. The
                            // hard-mode boss check also branches on it.
                            fey2.startLevel("Fey", 21, 100, 24);

                            canvas.audio.playTrack(1, -1);
                            break;
                        }

                        if (getDead(canvas)) {
                            // reduceEnergy is tested before the flashing flag. So the step that
                            // empties the energy moves to state 6 even if the flag is also set on
                            // that tick.
                            if (reduceEnergy(canvas) <= 0) {
                                canvas.setState(6);
                            } else if (getFlashing(canvas)) {
                                setFlashing(canvas, false);
                                setTimeLeft(canvas, 0);
                                canvas.selectCharacter(getHero(canvas).getIndex());
                                TextRenderer tr2 = getTextRenderer(canvas);
                                tr2.setFont(2);
                            }
                            // This runs on every dead-phase tick, including the tick that switched
                            // to state 6.
                            consumeTimeLeft(canvas);
                        } else if (getAttacking(canvas)) {
                            if (reduceEnergy(canvas) <= 0) {
                                setAttacking(canvas, false);
                                setDead(canvas, true);
                                // On the same basis, the dead phase lasts 20 ticks, about 1.6 s.
                                setEnergy(canvas, 20);
                            } else {
                                consumeTimeLeft(canvas);
                            }
                        } else if (getFlashing(canvas)) {
                            // At one unit per tick, 470 energy makes the attacking phase about
                            // 37.6 s long (470 × 80 ms).
                            setTimeLeft(canvas, 200);
                            setEnergy(canvas, 470);
                            setAttacking(canvas, true);

                            TextRenderer tr3 = getTextRenderer(canvas);
                            tr3.setFont(1);
                        }
                        break;

                    case 3:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setMenuOpen(canvas, false);

                            if (!getHardMode(canvas)) {
                                setHardMode(canvas, false);
                                setLoaded(canvas, false);
                            }

                            // An energy of 10 is a hold. For the next 10 ticks (about 0.8 s) the
                            // state only counts down, with no input, movement, scene or
                            // weapon-image refresh.
                            setEnergy(canvas, 10);
                            // These are the offsets that bring the hero's x to 88 and y to 89. For
                            // example, a hero at (120, 210) gives 88 − 120 = −32 and 89 − 210 =
                            // −121. They are passed straight to loadWeaponImage.
                            setAnimFrame(canvas, 88 - getHero(canvas).getX());
                            setScrollOffset(canvas, 89 - getHero(canvas).getY());

                            canvas.loadWeaponImage(getHero(canvas).getBoardTop(), getAnimFrame(canvas), getScrollOffset(canvas));
                            TextRenderer tr4 = getTextRenderer(canvas);
                            tr4.setFont(2);

                            // Track 1 plays normally and track 2 while hard mode is on; the end of
                            // scene 90 also starts track 2 when it turns hard mode on.
                            if (!getHardMode(canvas)) {
                                canvas.audio.playTrack(1, -1);
                            } else {
                                canvas.audio.playTrack(2, -1);
                            }
                            break;
                        }

                        if (getEnergy(canvas) > 0) {
                            consumeEnergy(canvas);
                            break;
                        }

                        // These are recomputed on every tick after the hold, but before the hero
                        // moves. So the values given to loadWeaponImage at the end of the tick
                        // come from the position before this tick's move and advance.
                        setAnimFrame(canvas, 88 - getHero(canvas).getX());
                        setScrollOffset(canvas, 89 - getHero(canvas).getY());

                        // When busy() is false, the player has control. Otherwise the scene
                        // selected by getMenuIndex() runs, with Thai or Chinese text depending on
                        // thaiDialogue.
                        if (!busy()) {
                            // Only one input is acted on per tick, in the order of this chain. If
                            // several keys are held, the first matching test wins, and fire is
                            // considered last. Each test belongs to the move call directly under
                            // it, so keep the pairs together when reordering.
                            if (isFlashingUp(canvas)) {
                                getHero(canvas).moveUp();

                                // The walking state is whatever getDifficulty returns. It is
                                // forced with setState only when the hero is idle (0) or in state
                                // 3 and not already walking. From any other state the change is
                                // asked for through tryState.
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
                                getHero(canvas).dash();

                                // This is the same rule turned around for the fire key. State 3 is
                                // forced only from idle or from the walking state; otherwise it is
                                // requested through tryState.
                                if (getHero(canvas).getState() != 3
                                        && (getHero(canvas).getState() == getDifficulty(canvas) || getHero(canvas).getState() == 0)) {
                                    getHero(canvas).setState(3);
                                } else {
                                    getHero(canvas).tryState(3);
                                }
                            }

                            // advance runs on every free-play tick, whether or not a key was acted
                            // on.
                            getHero(canvas).advance();

                            // While the hero is in state 10, the rival, the enemies and the items
                            // are not updated at all.
                            if (getHero(canvas).getState() != 10) {
                                // The rival may be null in free play and is checked here. The
                                // enemy and item arrays are not checked, so both must be set up,
                                // with no null slots, before state 3 runs.
                                if (getRival(canvas) != null) {
                                    getRival(canvas).update(getHero(canvas).getX(), getHero(canvas).getY());
                                }

                                // While getFlashingCount is positive, the tick calls
                                // consumeCurrentSlot instead of updating enemies, so every enemy
                                // holds its place on those ticks.
                                if (getFlashingCount(canvas) > 0) {
                                    consumeCurrentSlot(canvas);
                                } else {
                                    for (int slotIndex = 0; slotIndex < getEnemies(canvas).length; ++slotIndex) {
                                        getEnemies(canvas)[slotIndex].update(getHero(canvas).getX(), getHero(canvas).getY());
                                    }
                                }

                                // Stopped items are skipped, not removed; they stay in the array.
                                for (int slotIndex = 0; slotIndex < getItems(canvas).length; ++slotIndex) {
                                    if (!getItems(canvas)[slotIndex].isStopped()) {
                                        getItems(canvas)[slotIndex].advance();
                                    }
                                }
                            }

                            // updateScene runs after all movement on this tick, so it sees the
                            // positions the hero, rival and enemies reached.
                            canvas.updateScene();

                            // Check for events at hero's tile
                            int hc = getHero(canvas).getColumn();
                            int hr = getHero(canvas).getRow();
                            // The tile under the hero is checked after the move. A result other
                            // than -1 from actionAt sends the game to state 6. Otherwise, a result
                            // other than -1 from setMenuIndex on the tile's value is scheduled as
                            // a scene. TileMap is static, so these tiles are shared by every
                            // canvas.
                            int topTile = TileMap.getTopTile(hc, hr);
                            if (TileMap.isCharacter(topTile)) {
                                if (getStage(canvas).actionAt(hc, hr) != -1) {
                                    canvas.setState(6);
                                } else if (setMenuIndex(getStage(canvas).tileAt(hc, hr)) != -1) {
                                    schedule(getMenuIndex());
                                    // Dropping the hold and clearing all five held-key flags stops
                                    // a key that was down when the scene began from carrying into
                                    // the scene.
                                    getHero(canvas).setHolding(false);
                                    canvas.setHeldKeys(false, false, false, false, false);
                                }
                            }

                            // This boss check runs only while hard mode is on, and scene 90
                            // switches hard mode on when the final fight is armed. Both branches
                            // clear hard mode, so the trigger fires once: one tile change, one
                            // sound and one scheduled scene (100 or 101).
                            if (getHardMode(canvas) && !isGameOver(canvas)) {
                                // For hero index 21 the boss watched is enemies[1], which scene 90
                                // sets up with 501. The scene is triggered once that enemy is
                                // defeated or down to 30 or less. Any other hero index watches the
                                // rival instead, so the rival must be non-null whenever hard mode
                                // is on for that hero.
                                if (getHero(canvas).getIndex() == 21) {
                                    if (getEnemies(canvas)[1].isDefeated() || getEnemies(canvas)[1].getHp() <= 30) {
                                        TileMap.setTopTile(7, 4, 8);
                                        Stage.playSound(12, 2, 0);
                                        schedule(100);
                                        setFastForward(canvas, true);
                                        setHardMode(canvas, false);
                                    }
                                } else {
                                    if (getRival(canvas).isDefeated() || getRival(canvas).getHp() <= 30) {
                                        TileMap.setBaseTile(54, 4, 7);
                                        Stage.playSound(12, 2, 0);
                                        schedule(101);
                                        setFastForward(canvas, true);
                                        setHardMode(canvas, false);
                                    }
                                }
                            }

                            // This check comes last, so a defeat on this tick still lets the tile
                            // check and the boss check run first. State 4 is the state that shows
                            // the gameover image.
                            if (getHero(canvas).isDefeated()) {
                                canvas.setState(4);
                            }
                        } else if (thaiDialogue) {
                            // Thai dialogue
                            switch (getMenuIndex()) {
                                // Each scene is a countdown script. getCounter() is tested against
                                // falling thresholds from the top down, so each branch owns the
                                // counter values between its own threshold and the one above it.
                                // If the counter moves by one per 80 ms tick, the 40 values from
                                // 921 to 960 keep a line of text up for 3.2 s. The Thai and
                                // Chinese switches use the same scene numbers, thresholds and
                                // actions and differ only in the text, so a change to timing or
                                // actions must be made in both.
                                case 1:
                                    // Scene 1 runs for any hero index and only resets the counter;
                                    // it makes no showMenu call.
                                    if (getCounter() > 960) {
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
                                            getStage(canvas).showMenu(getMenuIndex());
                                        }
                                    }
                                    break;

                                case 3:
                                    if (getHero(canvas).getIndex() == 21) {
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
                                            // This band is the single value 950, and the band
                                            // below is the single value 949. A one-value band runs
                                            // its action exactly once, and only if the counter
                                            // passes through that value. One-shot actions such as
                                            // setup, addItem and removeItem sit in such bands;
                                            // widening a band repeats its action on every value it
                                            // covers.
                                            getHero(canvas).setDirection(0);
                                            getHero(canvas).setState(1);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 948) {
                                            getHero(canvas).setState(0);
                                        } else if (getCounter() > 946) {
                                            // This band covers two values, 947 and 948, so the
                                            // three enemies are set up on both.
                                            getEnemies(canvas)[0].setup("Ghost", 0, 10, 120, 30);
                                            getEnemies(canvas)[1].setup("Ghost", 1, 20, 45, 93);
                                            getEnemies(canvas)[2].setup("Ghost", 0, 15, 127, 213);
                                        } else if (getCounter() > 920) {
                                            String[] text = {"\u0e19\u0e35\u0e48\u0e21\u0e31\u0e19\u0e40\u0e01\u0e34\u0e14\u0e2d\u0e30\u0e44\u0e23\u0e02\u0e36\u0e49\u0e19..?",
                                                    "\u0e09\u0e31\u0e19\u0e44\u0e21\u0e48\u0e2d\u0e22\u0e32\u0e01\u0e08\u0e30\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e40\u0e25\u0e22"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 900) {
                                            String[] text = {"\u0e21\u0e32\u0e32\u0e32...\u0e19\u0e35\u0e48...\u0e0b\u0e32\u0e32\u0e32...\u0e23\u0e48\u0e32\u0e32\u0e32..."};
                                            getEnemies(canvas)[0].showMessage(text, 1);
                                        } else if (getCounter() > 880) {
                                            String[] text = {"\u0e15\u0e30\u0e40\u0e01\u0e35\u0e22\u0e07..! \u0e09\u0e31\u0e19\u0e15\u0e49\u0e2d\u0e07\u0e43\u0e0a\u0e49\u0e15\u0e30\u0e40\u0e01\u0e35\u0e22\u0e07..!"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 860) {
                                            getHero(canvas).tryState(3);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 830) {
                                            getEnemies(canvas)[0].setDirection(0);
                                            getEnemies(canvas)[0].tryState(2);
                                            getEnemies(canvas)[0].advance();
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).showMenu(getMenuIndex());
                                        }
                                    }
                                    break;

                                case 5:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            getHero(canvas).setViewport(37, 209);
                                            getHero(canvas).setState(0);
                                            canvas.loadCharacterImage(getRival(canvas), "Guy", 20, 120, 210);
                                        } else if (getCounter() > 970) {
                                            getRival(canvas).setDirection(0);
                                            getRival(canvas).tryState(1);
                                            getRival(canvas).advance();
                                        } else if (getCounter() > 960) {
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
                                            // This band is the single value 873, so enemies[0] is
                                            // set up once.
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
                                            // This band is the single value 829. The rival is
                                            // loaded, added to the start slots with 0 and used to
                                            // set up the companion, each once.
                                            canvas.loadCharacterImage(getRival(canvas), "Guy", 20, 25, 110);
                                            getRival(canvas).addToStartSlots(0);
                                            canvas.initCompanion(getRival(canvas).getIndex(), getRival(canvas).getVariant());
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
                                            // This moves the rival to (-100, -100) before the
                                            // scene ends; scene 13 later reloads it at (157, 97).
                                            getRival(canvas).setViewport(-100, -100);
                                            setCounter(0);
                                            getStage(canvas).showMenu(getMenuIndex());
                                        }
                                    }
                                    break;

                                case 11:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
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
                                            // This band is the single value 789, so item 7 is
                                            // removed once.
                                            getHero(canvas).removeItem(7);
                                        } else if (getCounter() > 768) {
                                            String[] text = {"[\u0e43\u0e2a\u0e48\u0e2b\u0e34\u0e19\u0e25\u0e07\u0e43\u0e19\u0e1a\u0e48\u0e2d]"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 766) {
                                            // This band covers two values, 767 and 768, so setup
                                            // and changeHp(1) run on both.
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
                                            getEnemies(canvas)[0].setStopped(true);
                                        } else if (getCounter() > 630) {
                                            String[] text = {"\u0e0b\u0e32\u0e23\u0e48\u0e32...!!? \u0e43\u0e04\u0e23\u0e01\u0e31\u0e19..!?",
                                                    "\u0e27\u0e34\u0e0d\u0e0d\u0e32\u0e13\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e01\u0e35\u0e49\u0e1e\u0e39\u0e14\u0e01\u0e31\u0e1a\u0e40\u0e23\u0e32...",
                                                    "\u0e41\u0e2a\u0e14\u0e07\u0e27\u0e48\u0e32\u0e15\u0e49\u0e2d\u0e07\u0e21\u0e35\u0e1a\u0e48\u0e2d\u0e41\u0e1a\u0e1a\u0e19\u0e35\u0e49\u0e2d\u0e35\u0e01\u0e41\u0e19\u0e48"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).showMenu(getMenuIndex());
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
                                            // This band covers two values, 929 and 930, so
                                            // removeItem(8) is called on both.
                                            getHero(canvas).removeItem(8);
                                        } else if (getCounter() > 898) {
                                            String[] text = {"[\u0e43\u0e2a\u0e48\u0e2b\u0e34\u0e19\u0e25\u0e07\u0e43\u0e19\u0e1a\u0e48\u0e2d]"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 897) {
                                            // This band is the single value 898, so this enemy is
                                            // set up once.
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
                                            getStage(canvas).showMenu(getMenuIndex());
                                        }
                                    }
                                    break;

                                case 13:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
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
                                            // This band is the single value 590, so item 4 is
                                            // added once.
                                            getHero(canvas).addItem(4);
                                        } else if (getCounter() > 570) {
                                            // State 10 is held for values 571–589 and set back to
                                            // 0 in the band below.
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
                                            getRival(canvas).setState(0);
                                            getRival(canvas).setStopped(true);
                                            // This band is the single value 490: the rival is
                                            // stopped and parked at (-300, -300).
                                            getRival(canvas).setViewport(-300, -300);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).showMenu(getMenuIndex());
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
                                            // This band is the single value 940, so item 9 is
                                            // removed once.
                                            getHero(canvas).removeItem(9);
                                        } else if (getCounter() > 910) {
                                            String[] text = {"[\u0e43\u0e2a\u0e48\u0e2b\u0e34\u0e19\u0e27\u0e34\u0e0d\u0e0d\u0e32\u0e13\u0e25\u0e07\u0e43\u0e19\u0e1a\u0e48\u0e2d]"};
                                            getHero(canvas).showMessage(text, 1);
                                        } else if (getCounter() > 885) {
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
                                            // This band is the single value 800, so the rival is
                                            // loaded as "Zeus" with index 22 at (200, 97) once.
                                            canvas.loadCharacterImage(getRival(canvas), "Zeus", 22, 200, 97);
                                        } else if (getCounter() > 720) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).setState(0);

                                            // This splits the 721–799 band again. For 786–799 the
                                            // rival runs tryState(8). For 721–785 it is held at
                                            // state 0, facing direction 2, at (200, 97). The text
                                            // is shown on every value of the band, and advance is
                                            // called on both halves.
                                            if (getCounter() > 785) {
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

                                            // This splits the 601–640 band. The hero advances only
                                            // for 635–640. The rival tries state 8 for 621–640 and
                                            // is moved to (-100, -100) for 601–620. The rival's
                                            // advance is called across the whole band.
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
                                            getStage(canvas).showMenu(getMenuIndex());
                                            Stage.playSound(12, 6, 2);
                                        }
                                    }
                                    break;

                                case 30:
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
                                        getStage(canvas).showMenu(getMenuIndex());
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
                                        getStage(canvas).showMenu(getMenuIndex());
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
                                            String[] text = {"\u0e09\u0e31\u0e19\u0e2d\u0e22\u0e39\u0e48\u0e17\u0e35\u0e48\u0e44\u0e2b\u0e19"};
                                            getHero(canvas).showMessage(text, 1);
                                            getHero(canvas).setDirection(1);
                                            getHero(canvas).setState(0);
                                            getHero(canvas).advance();
                                        } else if (getCounter() > 969) {
                                            // This band is the single value 970, so tile (13, 4)
                                            // is set to 8 and enemies[0] is set up with 400, once.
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
                                            // Within the 919–948 band the hero walks in three
                                            // legs: 939–947, 929–937 and 919–927. On 948, 938 and
                                            // 928 none of the legs matches, so only the enemy
                                            // moves on those values.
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
                                            // The fight is armed when the counter is 650 or less.
                                            // The boss and both hands go into slots 1 to 3, while
                                            // slot 0 keeps the enemy set up at 970. Hard mode is
                                            // switched on, which enables the boss check in free
                                            // play, and track 2 starts. The enemies array needs at
                                            // least 4 entries here.
                                            getEnemies(canvas)[1].setup("Boss02", 24, 501, 93, 20);
                                            getEnemies(canvas)[2].setup("Left Hand", 25, 350, 75, 185);
                                            getEnemies(canvas)[3].setup("Right Hand", 26, 350, 181, 185);

                                            setHardMode(canvas, true);
                                            setFastForward(canvas, false);
                                            setCounter(0);
                                            getStage(canvas).showMenu(getMenuIndex());

                                            canvas.audio.playTrack(2, -1);
                                        }
                                    }
                                    break;

                                case 91:
                                    // Scene 91 has no timeline: for hero 21 it resets the counter
                                    // and calls showMenu on the first tick it runs.
                                    if (getHero(canvas).getIndex() == 21) {
                                        setCounter(0);
                                        getStage(canvas).showMenu(getMenuIndex());
                                    }
                                    break;

                                case 98:
                                    // Scene 98 runs for any hero index. It shows its text only
                                    // above 960 and then just resets the counter, with no showMenu
                                    // call.
                                    if (getCounter() > 960) {
                                        String[] text = {"\u0e1b\u0e23\u0e30\u0e15\u0e39\u0e41\u0e2b\u0e48\u0e07\u0e04\u0e27\u0e32\u0e21\u0e25\u0e31\u0e1a\u0e40\u0e1b\u0e34\u0e14\u0e41\u0e25\u0e49\u0e27"};
                                        getHero(canvas).showMessage(text, 1);
                                    } else {
                                        setCounter(0);
                                    }
                                    break;

                                case 99:
                                    // Scene 99 has no timeline: for hero 21 it plays the stage
                                    // effect, resets the counter and calls showMenu on the first
                                    // tick it runs.
                                    if (getHero(canvas).getIndex() == 21) {
                                        getStage(canvas).showEffect(1, 5, 1, 7);
                                        setCounter(0);
                                        getStage(canvas).showMenu(getMenuIndex());
                                    }
                                    break;

                                case 100:
                                case 101:
                                    // Scenes 100 and 101 share one script. The speaker follows the
                                    // hero index: 20 uses the rival, and any other index uses
                                    // enemies[0]. Above 999 the opponent is set up again with 1 in
                                    // the place where the fight in scene 90 used 501.
                                    if (getCounter() > 999) {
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
                                        getStage(canvas).showMenu(getMenuIndex());
                                    }
                                    break;

                                case 110:
                                    // Scene 110 runs for either hero. Above 999 the rival is
                                    // loaded as the other of indexes 20 and 21: "Fay" with 21 when
                                    // the hero is 20, otherwise "Guy" with 20.
                                    if (getCounter() > 999) {
                                        getHero(canvas).setState(0);

                                        if (getHero(canvas).getIndex() == 20) {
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
                                        getRival(canvas).setDirection(3);
                                    } else {
                                        // This is the last step of scene 110. setLoaded(true) is
                                        // written before the move to state 4.
                                        setLoaded(canvas, true);
                                        setCounter(0);
                                        getStage(canvas).showMenu(getMenuIndex());
                                        canvas.setState(4);
                                    }
                                    break;

                                default:
                                    break;
                            }

                            // A scene is left only through this check, which runs after every
                            // scene tick. Once getCurrentSlotCount() is 0 or less, the pause is
                            // lifted, the scene number goes back to -1 and all held keys are
                            // cleared. Resetting the counter inside a scene does not by itself
                            // hand control back to free play.
                            if (getCurrentSlotCount() <= 0) {
                                setPaused(false);
                                setMenuIndex(-1);
                                canvas.setHeldKeys(false, false, false, false, false);
                            }
                        } else {
                            // Chinese dialogue
                            switch (getMenuIndex()) {
                                // This mirrors the Thai switch above, with the same scene numbers,
                                // thresholds and actions. Keep both in step when changing timings
                                // or actions.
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
                                            getStage(canvas).showMenu(getMenuIndex());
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
                                            // This band covers two values, 947 and 948, as in the
                                            // Thai scene, so the three enemies are set up on both.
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
                                            getStage(canvas).showMenu(getMenuIndex());

                                            setCounter(0);
                                        }
                                    }
                                    break;

                                case 5:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
                                            getHero(canvas).setViewport(37, 209);
                                            getHero(canvas).setState(0);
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
                                            // This band is the single value 873, so enemies[0] is
                                            // set up once.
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
                                            // This band is the single value 829, so the rival,
                                            // start slot and companion setup each run once.
                                            canvas.loadCharacterImage(getRival(canvas), "\u6bd4\u514b", 20, 25, 110);
                                            getRival(canvas).addToStartSlots(0);
                                            canvas.initCompanion(getRival(canvas).getIndex(), getRival(canvas).getVariant());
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
                                            getStage(canvas).showMenu(getMenuIndex());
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
                                            // This band is the single value 789, so item 7 is
                                            // removed once.
                                            getHero(canvas).removeItem(7);
                                        } else if (getCounter() > 768) {
                                            String[] text2 = {"[\u4e22\u4e0b\u5e7d\u7075\u77f3]"};
                                            getHero(canvas).showMessage(text2, 1);
                                        } else if (getCounter() > 766) {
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
                                            getStage(canvas).showMenu(getMenuIndex());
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
                                            // This band covers two values, 929 and 930, so
                                            // removeItem(8) is called on both.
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
                                            getStage(canvas).showMenu(getMenuIndex());
                                        }
                                    }
                                    break;

                                case 13:
                                    if (getHero(canvas).getIndex() == 21) {
                                        if (getCounter() > 999) {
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
                                            // This band is the single value 590, so item 4 is
                                            // added once.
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
                                            getRival(canvas).setState(0);
                                            getRival(canvas).setStopped(true);
                                            getRival(canvas).setViewport(-300, -300);
                                        } else {
                                            setCounter(0);
                                            getStage(canvas).showMenu(getMenuIndex());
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
                                            // This band is the single value 940, so item 9 is
                                            // removed once.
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
                                            canvas.loadCharacterImage(getRival(canvas), "\u5b99\u65af", 22, 200, 97);
                                        } else if (getCounter() > 720) {
                                            getHero(canvas).setDirection(3);
                                            getHero(canvas).setState(0);

                                            // This splits the 721–799 band in the same way as the
                                            // Thai scene: tryState(8) for 786–799, then held at
                                            // (200, 97) for 721–785.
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

                                            // This splits the 601–640 band: the hero advances for
                                            // 635–640, and the rival tries state 8 for 621–640 and
                                            // is moved to (-100, -100) for 601–620.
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
                                            getStage(canvas).showMenu(getMenuIndex());

                                            Stage.playSound(12, 6, 2);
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
                                        getStage(canvas).showMenu(getMenuIndex());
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
                                        getStage(canvas).showMenu(getMenuIndex());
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
                                            // This band is the single value 970, so the tile
                                            // change and the setup of enemies[0] with 400 run
                                            // once.
                                            TileMap.setTopTile(13, 4, 8);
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
                                            // The three legs cover 939–947, 929–937 and 919–927;
                                            // on 948, 938 and 928 only the enemy moves.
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
                                            // 3 are set up, hard mode goes on and track 2 starts.
                                            // The enemies array needs at least 4 entries.
                                            getEnemies(canvas)[1].setup("\u5934\u76ee2", 24, 501, 93, 20);
                                            getEnemies(canvas)[2].setup("\u5de6\u624b", 25, 350, 75, 185);
                                            getEnemies(canvas)[3].setup("\u53f3\u624b", 26, 350, 181, 185);

                                            setHardMode(canvas, true);
                                            setFastForward(canvas, false);
                                            setCounter(0);
                                            getStage(canvas).showMenu(getMenuIndex());

                                            canvas.audio.playTrack(2, -1);
                                        }
                                    }
                                    break;

                                case 91:
                                    if (getHero(canvas).getIndex() == 21) {
                                        setCounter(0);
                                        getStage(canvas).showMenu(getMenuIndex());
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
                                        getStage(canvas).showEffect(1, 5, 1, 7);
                                        setCounter(0);
                                        getStage(canvas).showMenu(getMenuIndex());
                                    }
                                    break;

                                case 100:
                                case 101:
                                    // The speaker follows the hero index as in the Thai scene, and
                                    // the opponent is set up again with 1 above 999.
                                    if (getCounter() > 999) {
                                        if (getHero(canvas).getIndex() == 20) {
                                            GameLevel zeus1 = getRival(canvas);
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
                                        getStage(canvas).showMenu(getMenuIndex());
                                    }
                                    break;

                                case 110:
                                    if (getCounter() > 999) {
                                        getHero(canvas).setState(0);

                                        if (getHero(canvas).getIndex() == 20) {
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
                                        // setLoaded(true) is written before the move to state 4,
                                        // as in the Thai scene.
                                        setLoaded(canvas, true);
                                        setCounter(0);
                                        getStage(canvas).showMenu(getMenuIndex());
                                        canvas.setState(4);
                                    }
                                    break;

                                default:
                                    break;
                            }

                            if (getCurrentSlotCount() <= 0) {
                                setPaused(false);
                                setMenuIndex(-1);
                                canvas.setHeldKeys(false, false, false, false, false);
                            }
                        }

                        // This runs on both the free-play path and the scene path. It does not run
                        // on the entry tick or during the hold, because both of those break out
                        // earlier.
                        canvas.loadWeaponImage(getHero(canvas).getBoardTop(), getAnimFrame(canvas), getScrollOffset(canvas));
                        break;

                    case 4:
                        // On entry, time is set to 210, shake to 0, energy to 400 and score to 0.
                        // If isGameOverFlag is set, stopGame is called here, and later ticks take
                        // the long countdown in the last branch.
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setFlashing(canvas, false);
                            setMenuOpen(canvas, false);

                            setTimeLeft(canvas, 210);
                            setShakeOffset(canvas, 0);
                            setEnergy(canvas, 400);
                            setScore(canvas, 0);

                            if (isGameOverFlag(canvas)) {
                                canvas.stopGame();
                            }

                            TextRenderer tr = getTextRenderer(canvas);
                            tr.setFont(1);
                            tickSlot(canvas);
                            break;
                        }

                        if (!isGameOverFlag(canvas)) {
                            // A negative current slot number leads to the gameover screen. The
                            // first tick opens it, starts track 3 and begins an 80-tick wait (6.4
                            // s). Later ticks count the wait down and go back to state 0 through
                            // reset.
                            if (getCurrentSlotNum(canvas) < 0) {

                                if (!isMenuOpen(canvas)) {
                                    setMenuOpen(canvas, true);
                                    setEnergy(canvas, 80);

                                    // If the image cannot be loaded, the exception is dropped and
                                    // the earlier background stays. The wait still runs.
                                    try {
                                        setBackgroundImage(canvas, Image.createImage("/JalvoVio/Images/Ending/gameover.png"));
                                    } catch (Exception exc2) {
                                    }

                                    canvas.audio.playTrack(3, 1);
                                } else {
                                    if (getEnergy(canvas) > 0) {
                                        consumeEnergy(canvas);

                                        if (getEnergy(canvas) <= 0) {
                                            canvas.reset();
                                            canvas.setState(0);
                                        }

                                        canvas.audio.stopIfPlaying();
                                    }
                                }
                            } else if (getFlashing(canvas)) {
                                // With the flashing flag set, a score of 0 resumes play in state
                                // 3, with the hero's HP refilled to its maximum and the hero put
                                // in state 6. Any other score shows the gameover screen with the
                                // same 80-tick wait, but without starting a track.
                                if (getScore(canvas) == 0) {
                                    canvas.setState(3);
                                    getHero(canvas).setHp(getHero(canvas).getMaxHp());
                                    getHero(canvas).setState(6);
                                } else {
                                    if (!isMenuOpen(canvas)) {
                                        setMenuOpen(canvas, true);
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
                            // With isGameOverFlag set, this countdown from 400 (about 32 s) also
                            // drives the shake offset. The offset is 0 while energy is 300 or
                            // more, 1 from 200 to 299 and 2 from 100 to 199. Below 100 it keeps
                            // its last value, 2. At 0 the game is reset to state 0.
                            if (getEnergy(canvas) > 0) {
                                consumeTimeLeft(canvas);
                                consumeEnergy(canvas);

                                if (getEnergy(canvas) <= 0) {
                                    canvas.reset();
                                    canvas.setState(0);
                                } else {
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
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setFlashing(canvas, false);

                            setScore(canvas, 0);
                            setTimeLeft(canvas, 5);
                            setCursor(canvas, 0);
                            setShakeOffset(canvas, 0);
                            setEnergy(canvas, 0);
                            break;
                        }

                        // Entry leaves energy at 0, so unless something raises it, ticks go
                        // straight to the flashing branch. Energy above 0 counts down, and
                        // setPaused2(false) is called on the step that empties it. With the
                        // flashing flag set, time runs down from 5 and is put back to 5 when it
                        // reaches 0. That is a repeating cycle of 5 ticks (0.4 s).
                        if (getEnergy(canvas) > 0) {
                            if (reduceEnergy(canvas) <= 0) {
                                canvas.setPaused2(false);
                            }
                        } else if (getFlashing(canvas)) {
                            if (reduceTimeLeft(canvas) <= 0) {
                                setTimeLeft(canvas, 5);
                            }
                        }
                        break;

                    case 6:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setFlashing(canvas, false);

                            setFlashing2(canvas, false);
                            setEnergy(canvas, 10);
                            break;
                        }

                        if (!getFlashing(canvas)) {
                            // This counts from the entry value of 10 down to 5, a pause of 5 ticks
                            // (0.4 s), before the respawn. The remaining 5 are spent only after
                            // the stage reports cleared.
                            if (getEnergy(canvas) > 5) {
                                consumeEnergy(canvas);
                            } else {
                                setFlashing(canvas, true);
                                // The stage's saved x is read before the hero is moved to the
                                // spawn point and written back afterwards. So restoreX receives
                                // the earlier value whatever the calls in between do, raised to 0
                                // if it was negative.
                                int stageIdX = getStage(canvas).savedX();

                                if (stageIdX < 0) {
                                    stageIdX = 0;
                                }

                                getHero(canvas).setViewport(getStage(canvas).getSpawnX(), getStage(canvas).getSpawnY());
                                getHero(canvas).setHolding(false);
                                canvas.setHeldKeys(false, false, false, false, false);

                                // The rival is stopped without a null check here, so it must exist
                                // whenever state 6 reaches this point, even though free play
                                // allows a null rival.
                                getRival(canvas).setStopped(true);

                                getStage(canvas).restoreX(stageIdX);
                            }

                        } else if (getStage(canvas).isCleared()) {
                            // Once the stage is cleared and the remaining count runs out, every
                            // enemy is zeroed and stopped. The list for the stage number is then
                            // filled in, and play resumes in state 3. Stage numbers without a case
                            // leave all enemies stopped at 0 HP.
                            if (reduceEnergy(canvas) <= 0) {
                                for (int enemyIndex = 0; enemyIndex < getEnemies(canvas).length; ++enemyIndex) {
                                    getEnemies(canvas)[enemyIndex].changeHp(0);
                                    getEnemies(canvas)[enemyIndex].setStopped(true);
                                }

                                // Stages 2, 3, 5, 6 and 13 use slots 0 to 3, and stages 11 and 14
                                // also use slot 4, so the enemies array needs at least five
                                // entries. Slots a stage does not set stay stopped from the loop
                                // above.
                                switch (getStage(canvas).getStageNumber()) {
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

                                canvas.setState(3);
                            }
                        } else {
                            // Until the stage reports cleared, it is ticked once per tick and the
                            // countdown does not move.
                            getStage(canvas).tick();
                        }
                        break;

                    case 7:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setFlashing(canvas, false);

                            setAttacking(canvas, false);
                            setDead(canvas, false);
                            setTimeLeft(canvas, 0);
                            setEnergy(canvas, 5);
                            break;
                        }

                        // The attacking phase counts energy down and returns to state 3 at 0. On
                        // the first tick at 20 or less, the dead flag is set and selectCharacter
                        // runs; the flag keeps that to once. Starting from the 30 set in step 1,
                        // that is the tenth tick.
                        if (getAttacking(canvas)) {
                            if (reduceEnergy(canvas) <= 0) {
                                canvas.setState(3);
                            } else if (!getDead(canvas)) {
                                if (getEnergy(canvas) <= 20) {
                                    setDead(canvas, true);

                                    canvas.selectCharacter(getHero(canvas).getIndex());
                                }
                            }

                        } else if (reduceEnergy(canvas) <= 0) {

                            // When not attacking, the step switch runs only on ticks where
                            // reduceEnergy reaches 0 or below. Each case then calls reduceEnergy a
                            // second time, so energy is reduced twice on those ticks.
                            switch (getCurrentStep(canvas)) {
                            case 0:
                                if (reduceEnergy(canvas) <= 0) {
                                    setTimeLeft(canvas, 1);
                                    setEnergy(canvas, 10);
                                    setMenuChoice(canvas, canvas.getMenuChoice());
                                }

                                break;

                            case 1:
                                if (reduceEnergy(canvas) <= 0) {
                                    // With the flashing flag set, step 1 gives 30 energy, loads
                                    // the intro images with false (state 2 passes true) and starts
                                    // the attacking phase. Without the flag it loads the title
                                    // images.
                                    if (getFlashing(canvas)) {
                                        setEnergy(canvas, 30);
                                        canvas.loadIntroImages(false);
                                        setAttacking(canvas, true);
                                    } else {
                                        canvas.loadTitleImages();
                                    }
                                }
                                break;
                            }
                        }
                        break;

                    // States 8, 9 and 10 do only their entry setup; later ticks change nothing and
                    // just repaint.
                    case 8:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setScore(canvas, 0);
                        }
                        break;

                    case 9:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setEnergy(canvas, 0);
                            setTimeLeft(canvas, 0);
                            setCursor(canvas, 15);
                        }
                        break;

                    case 10:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setEnergy(canvas, 0);
                            setTimeLeft(canvas, 0);
                            setCursor(canvas, 15);
                        }
                        break;

                    // For any other state value there is a 150-tick wait, about 12 s at one unit
                    // per tick, then the game goes to state 0.
                    default:
                        if (getMusicOn(canvas)) {
                            setMusicOn(canvas, false);
                            setMenuOpen(canvas, false);
                            setScore(canvas, 0);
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

                ((Canvas) canvas).repaint();
                ((Canvas) canvas).serviceRepaints();
            }
        }, 80L, 80L);
    }
}
