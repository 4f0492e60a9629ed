/*
 * Checks single classes directly: rectangles, tile layers, text wrapping, record storage, Stage's
 * tables and map data, the hero's slots, hp and doors, and the music player. A Driver is booted
 * once, and one Stage is shared by all methods. Stage's tables are static and shared with the
 * whole JVM, so the Stage methods reset before use.
 */
package JalvoVio;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game's rules, one method per group of related cases. */
public class RulesTest {
    static Stage st;

    @BeforeClass
    public static void boot() throws Exception {
        new Driver(); // images, RMS in memory and MMAPI need the emulator
        st = new Stage();
        st.init();
    }

    @AfterClass
    public static void fresh() {
        st.reset(); // Stage's tables are static: leave them as a new game has them
    }

    @Test
    public void rectsTouchingOnAnySideDoNotIntersect() {
        Rect a = new Rect(0, 0, 10, 10);
        int[][] touching = {{10, 0}, {-5, 0}, {0, 10}, {0, -5}};
        for (int[] t : touching) {
            Rect b = new Rect(t[0], t[1], 5, 5);
            assertFalse(a.intersects(b) || b.intersects(a));
            // Moving b one pixel toward a along the touching axis turns contact into overlap:
            // {10,0} moves to (9,0), inside a's 0 to 10.
            b.setPosition(t[0] - Integer.signum(t[0]), t[1] - Integer.signum(t[1]));
            assertTrue(a.intersects(b) && b.intersects(a));
        }
        // A zero width or a negative height intersects nothing.
        assertFalse(a.intersects(new Rect(2, 2, 0, 5)) || new Rect(2, 2, 5, -1).intersects(a));
    }

    @Test
    public void tileLayersAndClasses() {
        int[][] base = {{1, 2}, {3, 4}, {5, 6}}, top = {{-1, 9}, {8, -1}, {-1, -1}};
        new TileMap().loadMap(0, base, top);
        // The layers are 3 columns by 2 rows, so column 3 and row -1 are off the map and read -1.
        assertEquals(-1, TileMap.getBaseTile(3, 0));
        assertEquals(-1, TileMap.getTopTile(0, -1));
        TileMap.setBaseTile(40, 2, 1);
        TileMap.setTopTile(7, 0, 0);
        // setBaseTile writes into the array handed to loadMap, so TileMap works on the caller's
        // arrays rather than copies.
        assertEquals(40, base[2][1]);
        assertEquals(7, TileMap.getTopTile(0, 0));
        assertEquals(0, TileMap.classifyTile(11, 1));  // listed, no value: a wall
        assertEquals(0, TileMap.classifyTile(20, 2));
        assertEquals(17, TileMap.classifyTile(50, 1)); // the door
        assertEquals(5, TileMap.classifyTile(97, 2));  // the chest's side inset
        assertEquals(60, TileMap.classifyTile(0, 1));  // unlisted: the floor
        assertEquals(60, TileMap.classifyTile(-1, 3));
        assertTrue(TileMap.isMarker(8) && TileMap.isMarker(9) && !TileMap.isMarker(7));
        assertTrue(TileMap.isDoor(50) && TileMap.isDoor(53) && !TileMap.isDoor(51));
        assertTrue(TileMap.isSideDoor(52) && TileMap.isSideDoor(162) && !TileMap.isSideDoor(50));
        assertTrue(TileMap.isChest(97) && TileMap.isChest(207) && !TileMap.isChest(98));
        // Every id from -2 to 239 is checked. Negatives are neither atlas nor foreground, every
        // other id is exactly one of them, and the atlas ids are 0 to 19 and 110 to 129.
        for (int t = -2; t < 240; t++) {
            boolean back = TileMap.isAtlasTile(t), fore = TileMap.isForeground(t);
            assertTrue("tile " + t, t < 0 ? !back && !fore : back != fore);
            assertEquals("tile " + t, t >= 0 && t < 20 || t >= 110 && t < 130, back); // the atlas
        }
    }

    @Test
    public void wrappedTextPaintsNothingBelowItsWindow() {
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(20, 50);
        int[] rgb = new int[20 * 50];
        new FontRenderer(1, 176, 208).drawWrappedText(image.getGraphics(), "a b", new Point(0, 0), new Point(20, 20),
                new Point(0, 30), 0, false, false, true);
        // A new mutable image starts white, so any painted pixel would fail the check.
        image.getRGB(rgb, 0, 20, 0, 0, 20, 50);
        for (int p : rgb) {
            assertEquals(0xffffff, p & 0xffffff); // a highlighted space at y 30 lies below the window
        }
    }

    @Test
    public void recordsRoundTripAndShortOnesFillWithZero() {
        RecordStorage rs = new RecordStorage();
        // Three ints written with 2 give two records. Reading 5 ints over 2 records pads with
        // zeros, and reading an unknown store gives zeros and leaves it with one record.
        assertEquals(0, rs.countRecords("rules"));
        assertTrue(rs.writeInts("rules", new int[] {7, -2, 65536}, 2));
        assertEquals(2, rs.countRecords("rules"));
        assertArrayEquals(new int[] {7, -2, 65536, 0, 0}, rs.readInts("rules", 5, 2));
        assertArrayEquals(new int[] {0, 0}, rs.readInts("rules", 2, 1));
        assertArrayEquals(new int[3], rs.readInts("rules2", 3, 1));
        assertEquals(1, rs.countRecords("rules2"));
    }

    @Test
    public void stageItemsLocksAndEventsChangeOncePerRoom() {
        // Room 4's chest at (6,2) gives item 11 once, and setItem puts it back. Room 12's key-21
        // lock at (6,2) goes with unlock while (2,0) stays. Room 0 does not see room 4's item; it
        // clears scene 2, keeps scene 99 and gains armed scene 5. reset then brings scene 2 back
        // and drops scene 5.
        st.reset();
        st.setLevel(4);
        assertEquals(11, Stage.getItem(6, 2));
        assertEquals(-1, Stage.getItem(6, 2));
        assertEquals(4, Stage.getItem(2, 5));
        Stage.setItem(11, 6, 2);
        assertEquals(11, Stage.getItem(6, 2));
        assertEquals(17, Stage.getItem(7, 4));
        st.setLevel(12);
        assertEquals(21, Stage.getLock(6, 2));
        Stage.unlock(12, 6, 2);
        assertEquals(-1, Stage.getLock(6, 2));
        assertEquals(21, Stage.getLock(2, 0));
        st.setLevel(2);
        assertEquals(10, Stage.getLock(3, 0));
        assertEquals(-1, Stage.getLock(4, 0));
        st.setLevel(0);
        assertEquals(-1, Stage.getItem(6, 2));
        assertEquals(2, st.sceneAt(3, 7));
        st.clearEvent(2);
        assertEquals(-1, st.sceneAt(3, 7));
        assertEquals(99, st.sceneAt(4, 1));
        Stage.armScene(0, 5, 6, 6);
        assertEquals(5, st.sceneAt(6, 6));
        // Room 0's exit at (4,0) records room 1 and spawn (1,7), while (4,1) holds a scene, not an
        // exit.
        assertEquals(1, st.exitAt(4, 0));
        assertEquals(1, st.getTargetRoom());
        assertEquals(1 * 30 + 7, st.getSpawnX());
        assertEquals(7 * 30 + 3, st.getSpawnY());
        assertEquals(-1, st.exitAt(4, 1));
        st.reset();
        st.setLevel(0);
        assertEquals(2, st.sceneAt(3, 7));
        assertEquals(-1, st.sceneAt(6, 6));
        for (int id : new int[] {-1, 3, 21}) {
            assertNotNull(Stage.getItemName(id));
        }
    }

    @Test
    public void savedTablesFitTheRecordEvenWithEveryArmedScene() {
        st.reset();
        // A new game holds 20 items, 7 locks and 6 scenes, 33 entries in all. The four armScene
        // calls below, the ARMED cells of rooms 7, 8, 10 and 1, bring the total to 37.
        assertTrue(tableEntries() <= 54);
        Stage.armScene(7, 11, 4, 7);
        Stage.armScene(8, 12, 8, 2);
        Stage.armScene(10, 14, 5, 6);
        Stage.armScene(1, 5, 1, 7);
        assertTrue(tableEntries() <= 54); // 138 ints - 30 of header - 3 * 18 row lengths
        st.reset();
    }

    static int tableEntries() {
        // Each table must keep 18 rows, and null rows count as empty.
        int n = 0;
        for (int[][] t : new int[][][] {st.getItemTable(), st.getLockTable(), st.getEventTable()}) {
            assertEquals(18, t.length);
            for (int[] row : t) {
                n += row == null ? 0 : row.length;
            }
        }
        return n;
    }

    @Test
    public void everyExitLandsOnFreeFloorAndEveryRoomIsReachable() {
        st.reset();
        List<int[]> exits = new ArrayList<int[]>();
        for (int r = 0; r < 18; r++) {
            st.setLevel(r);
            for (int c = 0; c < st.getColumns(); c++) {
                for (int row = 0; row < st.getRows(); row++) {
                    // Every marked cell of every room is tried as an exit, and exitAt's spawn
                    // pixels are turned back into a cell.
                    if (TileMap.isMarker(TileMap.getTopTile(c, row)) && st.exitAt(c, row) != -1) {
                        exits.add(new int[] {r, st.getTargetRoom(), (st.getSpawnX() - 7) / 30, (st.getSpawnY() - 3) / 30});
                    }
                }
            }
        }
        boolean[] reached = new boolean[18];
        reached[0] = true;
        // 18 passes spreading reach from room 0 over the exit edges are enough, since a path
        // through 18 rooms has at most 17 edges.
        for (int pass = 0; pass < 18; pass++) {
            for (int[] e : exits) {
                reached[e[1]] |= reached[e[0]];
            }
        }
        for (int[] e : exits) {
            String at = "exit of room " + e[0] + " to " + e[1];
            // Each spawn must lie inside its target room, on floor and not on an exit, so arriving
            // does not leave again at once.
            st.setLevel(e[1]);
            assertTrue(at, e[2] >= 0 && e[3] >= 0 && e[2] < st.getColumns() && e[3] < st.getRows());
            assertEquals(at, 0, TileMap.getBaseTile(e[2], e[3]));
            assertEquals(at, -1, st.exitAt(e[2], e[3]));
        }
        for (int r = 0; r < 18; r++) {
            assertTrue("room " + r, reached[r]);
        }
    }

    @Test
    public void heroSlotsTakeItemsOnlyWhereTheyBelong() {
        GameLevel g = hero();
        // A start slot takes item 1 once, then refuses it and item 0. Fifteen item 7s fit, a
        // sixteenth item does not, and slot 2 stays empty. Items 0 and 1 cannot be removed, and
        // item 9 lands in slot 3, the slot removeItem(7) freed.
        assertTrue(g.addToStartSlots(1));
        assertFalse(g.addToStartSlots(1) || g.addToStartSlots(0));
        for (int i = 3; i < 18; i++) {
            assertTrue(g.addItem(7));
        }
        assertFalse(g.addItem(8));
        assertEquals(-1, g.getSlot(2));
        assertFalse(g.removeItem(0) || g.removeItem(1));
        assertEquals(0, g.getSlot(0));
        assertTrue(g.removeItem(7));
        assertTrue(g.addItem(9));
        assertEquals(9, g.getSlot(3));
    }

    @Test
    public void usingItemsAndLosingHp() {
        GameLevel g = hero();
        // changeHp sets hp rather than adding to it. 90 plus item 4 gives a maximum of 115 and hp
        // 115; then 20 plus item 4 gives 70 and empties the slot. Item 5 returns 114 and item 6
        // -1, both used up, while item 10 stays. changeHp(-5) clamps hp to 0, records hpDelta -75
        // (-5 minus the 70 held) and sets the dying state.
        g.changeHp(90);
        g.setSlot(3, 4);
        assertEquals(-1, g.useItem(3));
        assertEquals(115, g.getMaxHp());
        assertEquals(115, g.getHp()); // capped at the new maximum
        g.changeHp(20);
        g.setSlot(3, 4);
        g.useItem(3);
        assertEquals(70, g.getHp());
        assertEquals(-1, g.getSlot(3));
        g.setSlot(4, 5);
        g.setSlot(5, 6);
        g.setSlot(6, 10);
        assertEquals(114, g.useItem(4));
        assertEquals(-1, g.useItem(5));
        assertEquals(-1, g.useItem(6));
        assertEquals(-1, g.getSlot(4));
        assertEquals(-1, g.getSlot(5));
        assertEquals(10, g.getSlot(6));
        g.changeHp(-5);
        assertEquals(0, g.getHp());
        assertEquals(-75, g.hpDelta);
        assertEquals(GameLevel.STATE_DYING, g.getState());
    }

    @Test
    public void doorsOpenOnlyWithTheirKeyInTheBag() {
        st.reset();
        st.setLevel(2);
        GameLevel g = hero();
        // (4,4) in room 2 has no lock, so it opens. Key 10 in start slot 1 does not open (3,0);
        // the same key added to the bag opens it, removes the lock and is kept. Room 3's (7,0)
        // lock is 21, which no key opens.
        assertTrue(g.tryOpenDoor(4, 4));
        g.setSlot(1, 10); // a start slot does not count
        assertFalse(g.tryOpenDoor(3, 0));
        assertEquals(10, Stage.getLock(3, 0));
        g.addItem(10);
        assertTrue(g.tryOpenDoor(3, 0));
        assertEquals(-1, Stage.getLock(3, 0));
        assertTrue(g.hasItem(10));
        st.setLevel(3);
        assertFalse(g.tryOpenDoor(7, 0));
        st.reset();
    }

    static GameLevel hero() {
        // A new hero per call keeps slots and hp from carrying over between methods.
        GameLevel g = new GameLevel(20, 127, 444, 16, 24);
        g.startLevel("Guy", 20, 100, 24);
        return g;
    }

    @Test
    public void musicFallsBackToTrackZeroAndReplaysWhatWasAskedWhileOff() throws Exception {
        MusicPlayer m = new MusicPlayer();
        // Track 3 loads, while track 5 falls back to 0. While disabled, playTrack stores track 2
        // and 3 loops without playing; enabling and replay plays them with a new player object.
        m.loadTrack(3);
        assertEquals(3, field(m, "track"));
        m.loadTrack(5);
        assertEquals(0, field(m, "track"));
        Object prolog = field(m, "player");
        m.setEnabled(false);
        m.playTrack(2, 3);
        assertEquals(2, field(m, "track"));
        assertEquals(false, field(m, "playing"));
        m.setEnabled(true);
        m.replay();
        assertEquals(true, field(m, "playing"));
        assertEquals(3, field(m, "loops"));
        assertNotSame(prolog, field(m, "player"));
        m.close();
    }

    static Object field(Object o, String name) throws Exception {
        // Only fields declared by the object's own class are found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
