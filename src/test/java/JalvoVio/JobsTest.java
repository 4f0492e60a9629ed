/*
 * Drives the whole game through a fresh Driver per test, with GameCanvas.random seeded so random
 * draws repeat from run to run. The helpers build on one another: menu waits for state 1, story
 * selects through to state 3 in room 0, and newGame also settles the opening scene. walk, enter
 * and pauseAt then move the hero, jump rooms and pick pause entries. Assertions read private
 * fields through the Driver. State 3 is where the hero walks, and the tests also reach states 0,
 * 1, 2 and 4 to 9.
 */
package JalvoVio;

import static JalvoVio.Driver.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** One test per thing a player does, each through the real MIDlet, its keys and its ticks. */
public class JobsTest {
    Driver d;

    @Before
    public void start() throws Exception {
        d = new Driver();
        GameCanvas.random = new Random(5);
    }

    /** Waits for the main menu and its first tick. */
    void menu() throws Exception {
        assertTrue(d.until(1, 60));
        d.tick(1);
    }

    /** Menu, new game, character screen, story skipped, room 0 loaded. */
    void story() throws Exception {
        menu();
        d.press(SELECT);
        d.tick(1);
        d.press(SELECT);
        d.tick(1);
        d.press(SELECT);
        assertTrue(d.until(3, 100));
    }

    /** A new game with play in control: scene 2 is over. */
    void newGame() throws Exception {
        story();
        settle();
    }

    /** Ticks until play has control: no scene, no state change, no hold. */
    void settle() throws Exception {
        // The first 12 ticks let the opening scene start, since scenesBlockInputRunAndArmTheNext
        // finds busy true right after them. The loop then waits until no scene runs, the state is
        // 3, delay is 0 and guyVisible is false, for at most 3000 ticks. It does not fail if that
        // never happens.
        d.tick(12);
        for (int i = 0; i < 3000 && (busy() || d.state() != 3 || ((Integer) d.get("delay")).intValue() > 0
                || ((Boolean) d.get("guyVisible")).booleanValue()); i++) {
            d.tick(1);
        }
    }

    boolean busy() throws Exception {
        return ((Boolean) d.get("busy")).booleanValue();
    }

    /** Holds a direction until the hero's cell reaches the target column or row (or it stops). */
    void walk(int key, int target) throws Exception {
        GameLevel hero = d.hero();
        boolean across = key == LEFT || key == RIGHT;
        d.canvas.keyPressed(key);
        for (int i = 0; i < 200 && !busy() && d.state() == 3; i++) {
            int at = across ? hero.getColumn() : hero.getRow();
            // A sideways target also needs the hero's centre within 3 px of the cell centre,
            // target * 30 + 15; for column 4 that is centre x 132 to 138. The walk also ends when
            // a scene starts, when the state leaves 3 or after 200 ticks.
            if (at == target && (!across || Math.abs(hero.getCenterX() - target * 30 - 15) <= 3)) {
                break;
            }
            d.tick(1);
        }
        d.canvas.keyReleased(key);
    }

    /** Puts the hero into a room at a cell, as state 6 does after an exit. */
    void enter(int room, int col, int row) throws Exception {
        ((Stage) d.get("level")).setLevel(room);
        // Uses the same pixel rule as Stage.setSpawn and leaves the game state as it is.
        d.hero().setViewport(col * 30 + 7, row * 30 + 3);
    }

    /** Opens the pause menu and selects its entry n. */
    void pauseAt(int n) throws Exception {
        // keyPressed with no release, then a tick, opens the menu; entries count from 0.
        d.canvas.keyPressed(RIGHT_SOFT);
        d.tick(1);
        for (int i = 0; i < n; i++) {
            d.press(DOWN);
        }
        d.press(SELECT);
    }

    Enemy[] enemies() throws Exception {
        return (Enemy[]) d.get("enemies");
    }

    Object audio(String field) throws Exception {
        Field f = MusicPlayer.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(d.get("audio"));
    }

    @Test
    public void startShowsLogoThenMenuAndIdleMenuFallsBack() throws Exception {
        // 40 ticks stay in state 0 and the menu arrives within 15 more. It holds through 140 idle
        // ticks and then gives way to state 0 again.
        d.tick(40);
        assertEquals(0, d.state());
        assertTrue(d.until(1, 15));
        d.tick(140);
        assertEquals(1, d.state());
        assertTrue(d.until(0, 20));
    }

    @Test
    public void mainMenuWrapsAndOpensEntries() throws Exception {
        menu();
        // UP from entry 0 wraps to entry 4, and two DOWNs from 4 wrap through 0 to 1.
        d.press(UP);
        assertEquals(4, d.get("selection"));
        d.press(DOWN);
        d.press(DOWN);
        assertEquals(1, d.get("selection"));
        d.press(DOWN);
        // The left soft key on entry 2 opens state 8. Later SELECT, three DOWNs and SELECT reach
        // state 9, and from there the right soft key, UP and SELECT leave audio null.
        d.press(LEFT_SOFT);
        assertEquals(8, d.state());
        d.press(SELECT);
        d.tick(1);
        d.press(DOWN);
        d.press(DOWN);
        d.press(DOWN);
        d.press(SELECT);
        assertEquals(9, d.state());
        d.press(RIGHT_SOFT);
        d.press(UP);
        d.press(SELECT);
        assertNull(d.get("audio"));
    }

    @Test
    public void newGameGoesThroughStoryIntoRoomZero() throws Exception {
        menu();
        d.press(SELECT);
        assertEquals(2, d.state());
        d.tick(1);
        d.paint();
        d.press(SELECT);
        d.tick(1);
        // The second SELECT leaves attacking set. The third passes through state 6 to state 3,
        // with room 0 loaded and the hero at index 21.
        assertTrue(((Boolean) d.get("attacking")).booleanValue());
        d.press(SELECT);
        assertTrue(d.until(6, 30));
        assertTrue(d.until(3, 20));
        assertEquals(0, Stage.currentRoom());
        assertEquals(21, d.hero().getIndex());
        d.paint();
    }

    @Test
    public void playWalksIntoWallsFightsAndLeavesByAnExit() throws Exception {
        newGame();
        GameLevel hero = d.hero();
        int x = hero.getX();
        d.hold(RIGHT, 5);
        assertTrue(hero.getX() > x);
        d.press(55);
        x = hero.getX();
        d.hold(LEFT, 3);
        assertTrue(x - hero.getX() > 12);
        d.press(55);
        d.hold(LEFT, 60);
        assertEquals(1, hero.getColumn());
        // Column 0 is the ring wall, so the hero stops in column 1.
        assertTrue(hero.getX() >= 20);
        d.hold(RIGHT, 3);
        Enemy ghost = enemies()[0];
        // The ghost is placed 12 px right of the hero, and two ticks later the hero has lost hp.
        ghost.setup("Ghost", 0, 10, hero.getX() + 12, hero.getY());
        d.paint();
        d.tick(2);
        assertTrue(hero.getHp() < 100);
        // While the ghost still has hp, it is put back 22 px right of the hero every 20 presses of
        // key 53, until it stops.
        for (int i = 0; i < 200 && !ghost.isStopped(); i++) {
            if (i % 20 == 0 && ghost.getHp() > 0) {
                ghost.setViewport(hero.getX() + 22, hero.getY() - 2);
            }
            d.press(53);
        }
        assertTrue(ghost.isStopped());
        walk(RIGHT, 4);
        // Room 0 has scene 99 at (4,1), just below the exit at (4,0), so the first walk up ends
        // when the scene starts; after it settles, the second walk reaches the exit and state 6.
        walk(UP, 0);
        settle();
        walk(UP, 0);
        assertEquals(6, d.state());
        d.tick(1);
        settle();
        assertEquals(1, Stage.currentRoom());
        d.tick(1);
        // Room 0's exit spawns the hero at (1,7) of room 1, an ARMED cell, and scene 5 runs there.
        assertEquals(5, d.get("currentScene"));
        settle();
        // In room 2, (3,0) is a door that needs key 10, which the hero lacks, so walking up from
        // (3,1) stays in state 3.
        enter(2, 3, 1);
        walk(UP, 0);
        assertEquals(3, d.state());
    }

    @Test
    public void scenesBlockInputRunAndArmTheNext() throws Exception {
        story();
        d.tick(12);
        // The opening scene holds movement: key 55 still sets difficulty to 1, but RIGHT moves
        // nothing.
        assertTrue(busy());
        d.press(55);
        assertEquals(1, d.get("difficulty"));
        int x = d.hero().getX();
        d.hold(RIGHT, 5);
        assertEquals(x, d.hero().getX());
        settle();
        // Once play settles, the opening scene at (3,7) is cleared.
        assertEquals(-1, ((Stage) d.get("level")).sceneAt(3, 7));
        walk(RIGHT, 5);
        // (5,4) in room 0 is the chest of item 0; stepping there runs scene 3, and the message's
        // second line names the item.
        walk(UP, 4);
        assertEquals(3, d.get("currentScene"));
        Field message = GameLevel.class.getDeclaredField("messageLines");
        message.setAccessible(true);
        assertEquals(Stage.getItemName(0), ((String[]) message.get(d.hero()))[1]);
        settle();
        for (int i = 0; i < 3; i++) {
            assertFalse(enemies()[i].isStopped());
        }
    }

    @Test
    public void pauseMenuResumesTogglesSoundUsesItemsAndRestarts() throws Exception {
        newGame();
        // keyPressed alone switches to state 5 at once. Item 4 is added, and DOWN, SELECT, SELECT
        // use it, lifting the maximum hp to 115 as usingItemsAndLosingHp shows.
        d.canvas.keyPressed(RIGHT_SOFT);
        assertEquals(5, d.state());
        d.tick(1);
        d.hero().addItem(4);
        d.press(DOWN);
        d.press(SELECT);
        d.press(SELECT);
        assertEquals(115, d.hero().getMaxHp());
        d.press(RIGHT_SOFT);
        assertEquals(3, d.state());
        pauseAt(0);
        assertEquals(3, d.state());
        // Entry 4 turns sound off and stops playback. SELECT on it again restarts play, and entry
        // 6 closes audio.
        pauseAt(4);
        assertFalse(((MusicPlayer) d.get("audio")).isEnabled());
        assertFalse(((Boolean) audio("playing")).booleanValue());
        d.press(SELECT);
        assertTrue(((Boolean) audio("playing")).booleanValue());
        d.press(DOWN);
        d.press(DOWN);
        d.press(SELECT);
        assertNull(d.get("audio"));
    }

    @Test
    public void saveWaitsForTheRoomToBeClearAndLoadRestoresIt() throws Exception {
        newGame();
        walk(RIGHT, 5);
        walk(UP, 4);
        settle();
        // Saving while the room's enemies are active sets pending to 2 and writes no record store;
        // play returns within 40 ticks.
        pauseAt(3);
        assertEquals(2, d.get("pending"));
        assertEquals(0, RecordStore.listRecordStores() == null ? 0 : RecordStore.listRecordStores().length);
        assertTrue(d.until(3, 40));
        for (Enemy e : enemies()) {
            e.setStopped(true);
        }
        d.hero().changeHp(60);
        d.hero().addItem(4);
        Stage.unlock(2, 3, 0);
        // With every enemy stopped, pending is 1 and the save goes through, carrying hp 60, item 4
        // and the unlocked door of room 2.
        pauseAt(3);
        assertEquals(1, d.get("pending"));
        int x = d.hero().getX();
        assertTrue(d.until(3, 40));
        // Entry 5 leaves for the menu with no room, and loading from menu entry 1 restores room,
        // position, hp, item and tables. Room 2's lock row is null because unlock removed its only
        // entry. The chest at (5,4) and the scene at (3,7) stay gone.
        pauseAt(5);
        assertEquals(-1, Stage.currentRoom());
        menu();
        d.press(DOWN);
        d.press(SELECT);
        assertTrue(d.until(3, 60));
        d.tick(1);
        assertTrue(((Boolean) audio("playing")).booleanValue());
        assertEquals(60, d.hero().getHp());
        assertTrue(d.hero().hasItem(4));
        assertNull(((Stage) d.get("level")).getLockTable()[2]);
        assertEquals(0, Stage.currentRoom());
        assertEquals(x, d.hero().getX());
        assertEquals(-1, Stage.getItem(5, 4));
        assertEquals(-1, ((Stage) d.get("level")).sceneAt(3, 7));
    }

    @Test
    public void loadWithNothingSavedSaysSoAndReturns() throws Exception {
        menu();
        d.press(DOWN);
        d.press(SELECT);
        // With no save, the load screen stays in state 7 for 20 ticks with nothing pending, and
        // SELECT goes back to the menu.
        assertEquals(7, d.state());
        d.tick(20);
        assertEquals(7, d.state());
        assertFalse(((Boolean) d.get("actionPending")).booleanValue());
        d.paint();
        d.press(SELECT);
        assertEquals(1, d.state());
    }

    @Test
    public void deathOffersOneContinueThenGameOver() throws Exception {
        newGame();
        d.hero().changeHp(0);
        assertTrue(d.until(4, 60));
        d.tick(1);
        // After the first death, LEFT then SELECT carries on with 100 hp. With currentSlot set to
        // 1, the second death takes RIGHT, SELECT, shows the blink and falls back to state 0.
        d.press(LEFT);
        d.press(SELECT);
        d.tick(1);
        assertEquals(3, d.state());
        assertEquals(100, d.hero().getHp());
        settle();
        d.set("currentSlot", Integer.valueOf(1));
        d.hero().changeHp(0);
        assertTrue(d.until(4, 60));
        d.tick(1);
        d.press(RIGHT);
        d.press(SELECT);
        assertTrue(((Boolean) d.get("blinkOn")).booleanValue());
        d.paint();
        assertTrue(d.until(0, 90));
    }

    @Test
    public void bossSceneArmsTheFightAndTheLastSceneEndsTheGame() throws Exception {
        newGame();
        // Room 16's scene 90 sits on (4,8); after it, bossArmed is set and that cell's top tile is
        // 13. Dropping enemy 1 to 30 hp starts scene 100, and once every enemy stops, the tile
        // becomes 7.
        enter(16, 4, 8);
        d.tick(1);
        settle();
        assertTrue(((Boolean) d.get("bossArmed")).booleanValue());
        assertEquals(13, TileMap.getTopTile(4, 8));
        enemies()[1].changeHp(30);
        d.tick(1);
        assertEquals(100, d.get("currentScene"));
        for (Enemy e : enemies()) {
            e.setStopped(true);
        }
        settle();
        assertEquals(7, TileMap.getTopTile(4, 8));
        // Room 12's exit at (2,0) leads to room 17 at (2,3); walking up onto (2,2) runs scene 110,
        // which leads to state 4 with endingReached set.
        enter(12, 2, 1);
        walk(UP, 0);
        assertEquals(6, d.state());
        settle();
        assertEquals(17, Stage.currentRoom());
        walk(UP, 2);
        assertTrue(d.until(4, 600));
        assertTrue(((Boolean) d.get("endingReached")).booleanValue());
        d.tick(2);
        int[] shown = new int[1], ending = new int[1];
        d.paint().getRGB(shown, 0, 1, 0, 0, 1, 1);
        Image.createImage("/JalvoVio/Images/Ending/ending01.png").getRGB(ending, 0, 1, 0, 0, 1, 1);
        // Only the top-left pixel is compared with the ending image.
        assertEquals(ending[0], shown[0]);
        assertTrue(d.until(0, 450));
    }

    @Test
    public void helpScrollsAndAboutReturnsToTheMenu() throws Exception {
        menu();
        d.press(DOWN);
        d.press(DOWN);
        d.press(SELECT);
        assertEquals(8, d.state());
        d.tick(1);
        d.paint();
        int top = ((Integer) d.get("scrollY")).intValue();
        d.press(DOWN);
        assertTrue(((Integer) d.get("scrollY")).intValue() < top);
        d.press(UP);
        assertEquals(top, ((Integer) d.get("scrollY")).intValue());
        d.press(RIGHT_SOFT);
        assertEquals(1, d.state());
        d.press(DOWN);
        d.press(DOWN);
        d.press(DOWN);
        d.press(SELECT);
        assertEquals(9, d.state());
        d.tick(1);
        d.paint();
        d.press(SELECT);
        assertEquals(1, d.state());
    }

    @Test
    public void musicFollowsTheScreenAndStopsWhileHidden() throws Exception {
        newGame();
        // Play uses track 0. While the canvas is hidden the music stops and held keys move
        // nothing, and showNotify brings both back. With currentSlot 0, a death switches to track
        // 3, which plays through the wait and stops when state 0 comes.
        assertEquals(0, audio("track"));
        assertTrue(((Boolean) audio("playing")).booleanValue());
        d.canvas.hideNotify();
        assertFalse(((Boolean) audio("playing")).booleanValue());
        int x = d.hero().getX();
        d.hold(RIGHT, 5);
        assertEquals(x, d.hero().getX());
        d.canvas.showNotify();
        assertTrue(((Boolean) audio("playing")).booleanValue());
        d.hold(RIGHT, 5);
        assertTrue(d.hero().getX() > x);
        d.set("currentSlot", Integer.valueOf(0));
        d.hero().changeHp(0);
        d.until(4, 60);
        d.tick(2);
        assertEquals(3, audio("track"));
        d.tick(1);
        assertTrue(((Boolean) audio("playing")).booleanValue()); // plays through the wait
        assertTrue(d.until(0, 90));
        assertFalse(((Boolean) audio("playing")).booleanValue());
    }

    @Test
    public void exitFromTheMenuStopsTimerAndPlayer() throws Exception {
        menu();
        // RIGHT_SOFT on the menu closes audio and the MIDlet context. A cancelled java.util.Timer
        // throws IllegalStateException on schedule, which the catch expects.
        d.press(RIGHT_SOFT);
        assertNull(d.get("audio"));
        assertNull(org.microemu.MIDletBridge.getMIDletContext(d.midlet));
        try {
            ((Timer) d.get("timer")).schedule(new TimerTask() {
                public void run() {
                }
            }, 1000L);
            fail("timer still running");
        } catch (IllegalStateException expected) {
        }
    }
}
