/*
 * Builds each room's base and top tile layers from the fixed start tables, hands them to TileMap,
 * and keeps the live item, lock and scene tables that play reads and edits. The current room, the
 * three live tables and the lookups over them are static, so every Stage instance and every static
 * caller share one state. reset must run first, because the live tables stay null until it packs
 * them. setLevel must come before any per-room lookup, because those lookups read only the current
 * room. exitAt leaves its target room and spawn pixels on the instance, and the caller reads them
 * next.
 */
package JalvoVio;

/**
 * The rooms. Each room is built as walls round a floor and handed to TileMap, indexed
 * [col][row], as fresh arrays on every entry. Exits and scene cells carry a marker on the top
 * layer (8 and 9, both TileMap.isMarker). Three tables change in play and go into a save:
 * items, locks and events, one row per room and one int per entry, (value << 16) | (col << 8) | row.
 */
public class Stage extends TileMap {

    private static final int FLOOR = 0;
    /**
     * The RulesTest checks of classifyTile, isDoor and isChest show that TileMap treats 11 as a
     * wall, 50 as a door and 97 as a chest.
     */
    private static final int WALL = 11;
    private static final int DOOR = 50;
    private static final int CHEST = 97;
    /**
     * Both marks pass TileMap.isMarker, so a top-layer mark alone does not tell which kind a cell
     * is; exitAt and sceneAt decide that from the tables.
     */
    private static final int EXIT_MARK = 8;
    private static final int EVENT_MARK = 9;

    /** Columns and rows of rooms 0 to 17. */
    private static final int[][] SIZES = {
        {8, 9}, {9, 9}, {10, 10}, {9, 10}, {10, 10}, {15, 7}, {11, 10}, {7, 11}, {10, 5},
        {11, 9}, {9, 8}, {13, 14}, {9, 6}, {9, 14}, {12, 9}, {5, 5}, {9, 10}, {9, 5}
    };

    /** Per room: col, row, destination room, spawn col, spawn row. */
    private static final int[][] EXITS = {
        {4, 0, 1, 1, 7},
        {1, 8, 0, 4, 1, 7, 0, 2, 1, 8},
        {1, 9, 1, 7, 1, 8, 0, 3, 1, 8, 3, 0, 4, 1, 8},
        {1, 9, 2, 8, 1, 7, 0, 13, 7, 12},
        {1, 9, 2, 3, 1, 8, 0, 5, 1, 5},
        {1, 6, 4, 8, 1, 13, 0, 6, 1, 8},
        {1, 9, 5, 13, 1, 9, 0, 7, 1, 9},
        {1, 10, 6, 9, 1, 5, 0, 8, 1, 3},
        {1, 4, 7, 5, 1, 4, 0, 9, 1, 7},
        {1, 8, 8, 4, 1, 9, 0, 10, 1, 6},
        {1, 7, 9, 9, 1, 7, 0, 11, 1, 12},
        {1, 13, 10, 7, 1, 11, 0, 12, 1, 4},
        {1, 5, 11, 11, 1, 2, 0, 17, 2, 3, 6, 2, 15, 2, 3},
        {7, 13, 3, 7, 1, 1, 0, 14, 1, 7},
        {1, 8, 13, 1, 1},
        {2, 4, 12, 6, 3, 2, 0, 16, 4, 8},
        {4, 9, 15, 2, 1},
        {2, 4, 12, 2, 1}
    };

    /** Per room: col, row of the walls inside the outer ring. */
    private static final int[][] WALLS = {
        {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {5, 1, 6, 1, 7, 1, 5, 2, 7, 2, 8, 2},
        {}, {}, {}, {}, {}
    };

    /** Per room at the start: item id, col, row. Each of these cells holds a chest. */
    private static final int[][] ITEMS = {
        {0, 5, 4},
        {19, 1, 2},
        {1, 2, 4},
        {10, 2, 4},
        {4, 2, 5, 11, 6, 2, 17, 7, 4},
        {7, 4, 2, 5, 10, 2},
        {2, 7, 4},
        {8, 2, 6},
        {14, 6, 2, 12, 2, 2},
        {15, 4, 4, 6, 7, 5},
        {13, 2, 3},
        {16, 5, 10},
        {},
        {20, 4, 9},
        {9, 3, 4, 18, 9, 4},
        {}, {}, {}
    };

    /** Per room at the start: key item id (21: no key opens it), col, row. Each is a door. */
    private static final int[][] LOCKS = {
        {}, {}, {10, 3, 0}, {21, 7, 0}, {}, {}, {11, 9, 0}, {}, {}, {12, 9, 0}, {}, {13, 11, 0},
        {21, 2, 0, 21, 6, 2}, {}, {}, {}, {}, {}
    };

    /** Per room at the start: scene, col, row. */
    private static final int[][] EVENTS = {
        {2, 3, 7, 99, 4, 1}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {},
        {13, 7, 11}, {}, {91, 2, 2}, {90, 4, 8}, {110, 2, 2}
    };

    /** Room, col, row of the cells where scenes are armed in play (GameLevel and scene 99). */
    private static final int[] ARMED = {1, 1, 7, 7, 4, 7, 8, 8, 2, 10, 5, 6};

    /**
     * Indexed by item id 0 to 20, the ids used in ITEMS and as lock keys. Id 3 has an empty name,
     * and getItemName gives an empty string for any id outside the array, 21 included.
     */
    private static final String[] NAMES = {
        "\u706f", "\u6728\u5251", "\u94f6\u5251", "", "\u836f\u6c34", "\u51b0\u7b26", "\u5149\u7b26",
        "\u5e7d\u7075\u77f3", "\u5e7d\u7075\u77f3", "\u5e7d\u7075\u77f3", "\u94dc\u94a5\u5319",
        "\u94f6\u94a5\u5319", "\u91d1\u94a5\u5319", "\u94c1\u94a5\u5319", "\u7ea2\u5b9d\u77f3",
        "\u84dd\u5b9d\u77f3", "\u7eff\u5b9d\u77f3", "\u5907\u5fd8\u5f55", "\u5907\u5fd8\u5f55",
        "\u7167\u7247", "\u94b1\u5e01"
    };

    /**
     * The same ids in the same order, picked instead of NAMES when GameCanvas.thaiDialogue is set;
     * getItemName bounds each array by its own length.
     */
    private static final String[] THAI_NAMES = {
        "ตะเกียง", "ดาบไม้", "ดาบเงิน", "", "ยา", "ยันต์น้ำแข็ง", "ยันต์แสง", "หินวิญญาณ", "หินวิญญาณ",
        "หินวิญญาณ", "กุญแจทองแดง", "กุญแจเงิน", "กุญแจทอง", "กุญแจเหล็ก", "ทับทิม", "ไพลิน", "มรกต",
        "บันทึก", "บันทึก", "รูปถ่าย", "เหรียญ"
    };

    /**
     * Shared by every Stage and read by all the static lookups. At -1 (no room) the lookups answer
     * -1, exitAt finds nothing and the size getters report 0.
     */
    private static int room = -1;
    /**
     * Each table is null until reset packs it, then holds one row per room. A row is null when the
     * room started empty or once its last entry was removed, and every reader checks for that.
     */
    private static int[][] items = null;
    private static int[][] locks = null;
    private static int[][] events = null;
    /**
     * Per instance, unlike the tables: exitAt and reset set these, and the getters read them back.
     */
    private int targetRoom = -1;
    private int spawnX = 0;
    private int spawnY = 0;

    public void init() {
        reset();
    }

    /** New-game state: no room, the first entry goes to room 0 at its start cell. */
    public void reset() {
        room = -1;
        targetRoom = -1;
        // Cell (3,7) gives spawn pixels 97 and 213; in room 0 it is also the cell of scene 2 in
        // EVENTS, so a new game starts on that scene's cell.
        setSpawn(3, 7);
        // pack builds new arrays from the start tables, so play never changes ITEMS, LOCKS or
        // EVENTS and a later reset restores a new game's state.
        items = pack(ITEMS);
        locks = pack(LOCKS);
        events = pack(EVENTS);
    }

    public static int currentRoom() {
        return room;
    }

    /** The room the last exit leads to, -1 before any. */
    public int getTargetRoom() {
        return targetRoom;
    }

    /**
     * A negative n only records room -1 and returns before loadMap, so TileMap keeps whatever map
     * it had; getColumns and getRows then hide it by reporting 0.
     */
    public void setLevel(int n) {
        room = n;
        if (n < 0) {
            return;
        }
        // Layers are [col][row] and SIZES lists columns first, so room 5 is 15 columns by 7 rows.
        int[][] base = new int[SIZES[n][0]][SIZES[n][1]];
        int[][] top = new int[base.length][base[0].length];
        for (int c = 0; c < base.length; c++) {
            for (int r = 0; r < base[c].length; r++) {
                boolean edge = c == 0 || r == 0 || c == base.length - 1 || r == base[c].length - 1;
                base[c][r] = edge ? WALL : FLOOR;
                // -1 is the empty top cell, which the marks below overwrite.
                top[c][r] = -1;
            }
        }
        // Later marks win, so the order matters. Inner walls go first, then exits cut floor into
        // the ring (room 0's exit at (4,0) sits on the top wall). Doors and chests then overwrite
        // the base, so room 2's door at (3,0) replaces a ring wall.
        mark(base, WALLS[n], 2, 0, WALL);
        // Exits use stride 5 from index 0 and read only col and row. The three-int tables use
        // stride 3 from index 1 to skip the leading value, so for LOCKS room 12, {21,2,0,21,6,2},
        // i is 1 then 4 and marks (2,0) and (6,2).
        mark(base, EXITS[n], 5, 0, FLOOR);
        mark(top, EXITS[n], 5, 0, EXIT_MARK);
        // Doors, chests and scene marks come from the start tables, not the live ones, so a cell
        // keeps its tile after unlock, getItem or clearEvent removes its entry; the live tables
        // decide what the cell then does.
        mark(base, LOCKS[n], 3, 1, DOOR);
        mark(base, ITEMS[n], 3, 1, CHEST);
        mark(top, EVENTS[n], 3, 1, EVENT_MARK);
        // ARMED cells get a mark on every entry whether or not their scene is armed yet, since
        // armScene only adds a table entry; sceneAt decides whether anything runs. Room 1's triple
        // marks (1,7), the spawn cell of room 0's exit.
        for (int i = 0; i < ARMED.length; i += 3) {
            if (ARMED[i] == n) {
                top[ARMED[i + 1]][ARMED[i + 2]] = EVENT_MARK;
            }
        }
        loadMap(n, base, top);
        markFinished();
    }

    public int getColumns() {
        return room < 0 ? 0 : super.getColumns();
    }

    public int getRows() {
        return room < 0 ? 0 : super.getRows();
    }

    public boolean isRoomLoaded() {
        return isFinished();
    }

    /** Rooms load at once in setLevel, so there is nothing to advance. */
    public void tick() {
    }

    public int getSpawnX() {
        return spawnX;
    }

    public int getSpawnY() {
        return spawnY;
    }

    /** An exit on this cell records its room and spawn and returns the room; else -1. */
    public int exitAt(int col, int row) {
        // With no room the loop sees no entries. A match sets targetRoom and the spawn as side
        // effects that callers read after this call, and a miss leaves the previous ones in place.
        // In room 0, (4,0) gives room 1 and spawn cell (1,7), pixels 37 and 213.
        int[] exits = room < 0 ? new int[0] : EXITS[room];
        for (int i = 0; i < exits.length; i += 5) {
            if (exits[i] == col && exits[i + 1] == row) {
                targetRoom = exits[i + 2];
                setSpawn(exits[i + 3], exits[i + 4]);
                return targetRoom;
            }
        }
        return -1;
    }

    /** The scene armed on this cell of the current room, else -1. */
    public int sceneAt(int col, int row) {
        // Only reads, so the scene stays armed until clearEvent removes it.
        return valueAt(events, col, row, false);
    }

    /** Disarms the scene that just ran, so it does not start again. */
    public void clearEvent(int scene) {
        // Matches by scene id alone, not by cell, and removes only the first entry with that id in
        // the current room; with no room or a null row it does nothing.
        int[] entries = room < 0 ? null : events[room];
        for (int i = 0; entries != null && i < entries.length; i++) {
            if (entries[i] >> 16 == scene) {
                events[room] = without(entries, i);
                return;
            }
        }
    }

    public static void armScene(int room, int scene, int col, int row) {
        // Works on any room, not only the current one, and does not check for duplicates; valueAt
        // returns the first entry on a cell. Col and row must each fit in 8 bits to decode back,
        // and reset must have run so the table exists.
        events[room] = with(events[room], (scene << 16) | (col << 8) | row);
    }

    /** Takes the item off this cell of the current room; -1 when there is none. */
    public static int getItem(int col, int row) {
        // The entry is removed, so a second call on the same cell gives -1; the chest tile on the
        // map is left as it is.
        return valueAt(items, col, row, true);
    }

    public static void setItem(int id, int col, int row) {
        if (room >= 0) {
            // Appends after any entries already in the current room's row; with no room the item
            // is dropped.
            items[room] = with(items[room], (id << 16) | (col << 8) | row);
        }
    }

    /** -1 when the cell has no lock, 21 when no key opens it, else the key's item id. */
    public static int getLock(int col, int row) {
        return valueAt(locks, col, row, false);
    }

    public static void unlock(int room, int col, int row) {
        // Takes its own room argument, so a lock in any room can go, not just one in the current
        // room. It removes the first entry on that cell, and a row left empty becomes null.
        int[] r = locks[room];
        for (int i = 0; r != null && i < r.length; i++) {
            if (((r[i] >> 8) & 255) == col && (r[i] & 255) == row) {
                locks[room] = without(r, i);
                return;
            }
        }
    }

    public static String getItemName(int id) {
        String[] names = GameCanvas.thaiDialogue ? THAI_NAMES : NAMES;
        // Negative or too large ids give an empty string, never null.
        return id < 0 || id >= names.length ? "" : names[id];
    }

    public static String getItemTitle(int id) {
        return GameCanvas.thaiDialogue ? "พบ" : "\u53d1\u73b0";
    }

    /**
     * The getters return the live tables themselves, so a save reads current state. The setters
     * replace them whole, and the lookups then expect one row per room, 18 in all, with null rows
     * allowed.
     */
    public int[][] getItemTable() {
        return items;
    }

    public int[][] getLockTable() {
        return locks;
    }

    public int[][] getEventTable() {
        return events;
    }

    public void setItemTable(int[][] table) {
        items = table;
    }

    public void setLockTable(int[][] table) {
        locks = table;
    }

    public void setEventTable(int[][] table) {
        events = table;
    }

    /**
     * Cell (1,7) gives 37 and 213; RulesTest recovers the cell with (x - 7) / 30 and (y - 3) / 30.
     */
    private void setSpawn(int col, int row) {
        // The hero is 16 x 24: centred in the cell, feet on its row.
        spawnX = col * 30 + 7;
        spawnY = row * 30 + 3;
    }

    /**
     * Writes tile at each (cells[i], cells[i + 1]), starting at index from in steps of stride; an
     * empty cells array marks nothing.
     */
    private static void mark(int[][] layer, int[] cells, int stride, int from, int tile) {
        for (int i = from; i < cells.length; i += stride) {
            layer[cells[i]][cells[i + 1]] = tile;
        }
    }

    /**
     * Each entry packs value << 16 | col << 8 | row, so item 11 at (6,2) is 720896 + 1536 + 2 =
     * 722434. Decoding takes bits 8 to 15 as col, bits 0 to 7 as row and the rest as value. The
     * first matching entry wins, and take removes it from the current room's row. No room or a
     * null row gives -1.
     */
    private static int valueAt(int[][] table, int col, int row, boolean take) {
        int[] r = room < 0 ? null : table[room];
        for (int i = 0; r != null && i < r.length; i++) {
            if (((r[i] >> 8) & 255) == col && (r[i] & 255) == row) {
                int value = r[i] >> 16;
                if (take) {
                    table[room] = without(r, i);
                }
                return value;
            }
        }
        return -1;
    }

    /**
     * Rooms with no triples keep a null row; the others get one entry per triple in table order,
     * so ITEMS room 4 becomes items 4, 11 and 17 in that order.
     */
    private static int[][] pack(int[][] rooms) {
        int[][] table = new int[rooms.length][];
        for (int n = 0; n < rooms.length; n++) {
            for (int i = 0; i < rooms[n].length; i += 3) {
                table[n] = with(table[n], (rooms[n][i] << 16) | (rooms[n][i + 1] << 8) | rooms[n][i + 2]);
            }
        }
        return table;
    }

    /**
     * Copies into a new array one longer, reading null as empty; the old array is left as it was.
     */
    private static int[] with(int[] entries, int entry) {
        int[] grown = new int[entries == null ? 1 : entries.length + 1];
        for (int i = 0; i < grown.length - 1; i++) {
            grown[i] = entries[i];
        }
        grown[grown.length - 1] = entry;
        return grown;
    }

    /**
     * Returns null rather than an empty array when the last entry goes, which is why readers test
     * rows for null; index must lie within entries.
     */
    private static int[] without(int[] entries, int index) {
        if (entries.length == 1) {
            return null;
        }
        int[] shrunk = new int[entries.length - 1];
        for (int i = 0, j = 0; i < entries.length; i++) {
            if (i != index) {
                shrunk[j++] = entries[i];
            }
        }
        return shrunk;
    }
}
