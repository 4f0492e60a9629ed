/*
 * Holds a two-layer tile map and the rules for reading, placing, classifying and drawing its
 * tiles. Both layers are static int arrays indexed [col][row] and shared by every instance, so
 * loadMap must run before the layer accessors and replaces the map for all users. getVisibleTile
 * and placeTile both choose the top layer only when it holds a solid or action tile, so reads and
 * writes land on the same layer. drawTile takes ids below 110 from the first tileset and the rest
 * from the second, which the constructor loads into static images.
 */
package JalvoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap {

	private static int[][] baseLayer = null;
	private static int[][] topLayer = null;
	/**
	 * Tiles per sheet row; drawTile splits an id into sheet row and column with it.
	 */
	private static int tilesPerRow = 10;
	static Image tilesetLow = null;
	static Image tilesetHigh = null;
	private int stage = 0;
	private int columns = 0;
	private int rows = 0;
	private static int tick = 0;
	private boolean finished = false;
	private Thread worker = null;

	public TileMap() {
		// The images are static, so only the first successful load counts; a failed load is
		// swallowed and leaves the image null, and the next constructor tries again.
		if (tilesetLow == null) {
			try {
				tilesetLow = Image.createImage("/JalvoVio/Images/Map/map01.png");
			} catch (Exception e) {
			}
		}
		if (tilesetHigh == null) {
			try {
				tilesetHigh = Image.createImage("/JalvoVio/Images/Map/map02.png");
			} catch (Exception e) {
			}
		}
	}

	public void loadMap(int stage, int[][] mapA, int[][] mapB) {
		this.stage = stage;
		// Columns come from the outer array and rows from the first inner array, so mapA needs at
		// least one column.
		columns = mapA.length;
		rows = mapA[0].length;
		baseLayer = mapA;
		topLayer = mapB;
	}

	/**
	 * Get Tile Classification
	 * 
	 * @param tileId
	 * @param classType
	 * @return the classification value, 0 for listed tiles without a value
	 *         for this class type, 60 for unlisted tiles
	 */
	public static int classifyTile(int tileId, int classType) {
		// Ids in one case group share a result: tile 37 gives 22 for class type 1, 25 for type 3
		// and 0 otherwise, while tile 27 is unlisted and gives 60 for any type.
		switch (tileId) {

		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 40:
		case 41:
		case 42:
		case 43:
		case 49:
		case 65:
		case 82:
		case 106:
		case 125:
		case 126:
		case 127:
		case 128:
		case 150:
		case 151:
		case 152:
		case 153:
		case 159:
		case 175:
			// These ids have no value for any class type and reach the final return 0.
			break;
		case 20:
		case 30:
		case 50:
		case 53:
		case 55:
		case 69:
		case 74:
		case 75:
		case 83:
		case 90:
		case 92:
		case 93:
		case 94:
		case 105:
		case 165:
		case 200:
			if (classType == 1) {
				return 17;
			}
			break;
		case 21:
		case 31:
			if (classType == 1) {
				return 17;
			} else if (classType == 3) {
				return 23;
			}
			break;
		case 22:
		case 24:
		case 32:
		case 34:
		case 38:
		case 39:
		case 52:
			if (classType == 3) {
				return 23;
			}
			break;
		case 23:
		case 33:
			if (classType == 1) {
				return 17;
			} else if (classType == 3) {
				return 23;
			}
			break;
		case 25:
		case 26:
			if (classType == 2) {
				return 11;
			} else if (classType == 3) {
				return 11;
			}
			break;
		case 28:
		case 29:
		case 36:
		case 138:
		case 139:
		case 146:
			if (classType == 1) {
				return 22;
			}
			break;
		case 35:
			if (classType == 3) {
				return 25;
			}
			break;
		case 37:
			if (classType == 1) {
				return 22;
			} else if (classType == 3) {
				return 25;
			}
			break;
		case 57:
		case 59:
		case 61:
		case 62:
		case 63:
		case 67:
		case 68:
		case 72:
		case 80:
		case 81:
		case 97:
		case 98:
		case 190:
			if (classType == 1) {
				return 17;
			} else if (classType == 2) {
				return 5;
			} else if (classType == 3) {
				return 5;
			}
			break;
		case 64:
			if (classType == 1) {
				return 10;
			} else if (classType == 2) {
				return 5;
			} else if (classType == 3) {
				return 5;
			}
			break;
		case 66:
		case 70:
		case 86:
		case 87:
		case 88:
		case 99:
		case 100:
		case 101:
		case 102:
		case 103:
		case 104:
		case 176:
		case 213:
		case 214:
			if (classType == 1) {
				return 9;
			}
			break;
		case 73:
			if (classType == 1) {
				return 9;
			} else if (classType == 2) {
				return 10;
			}
			break;
		case 77:
		case 78:
		case 187:
		case 188:
			if (classType == 1) {
				return 2;
			}
			break;
		case 108:
		case 109:
			if (classType == 2) {
				return 10;
			}
			break;
		case 131:
		case 141:
			if (classType == 1) {
				return 17;
			} else if (classType == 2) {
				return 23;
			}
			break;
		case 132:
		case 134:
		case 142:
		case 144:
		case 148:
		case 149:
		case 162:
			if (classType == 2) {
				return 23;
			}
			break;
		case 133:
		case 143:
			if (classType == 1) {
				return 17;
			} else if (classType == 2) {
				return 23;
			}
			break;
		case 145:
			if (classType == 2) {
				return 25;
			}
			break;
		case 147:
			if (classType == 1) {
				return 22;
			} else if (classType == 2) {
				return 25;
			}
			break;
		case 183:
			if (classType == 1) {
				return 9;
			} else if (classType == 3) {
				return 10;
			}
			break;
		case 218:
		case 219:
			if (classType == 3) {
				return 10;
			}
			break;

		default:
			return 60;
		}

		return 0;
	}

	// -- Base Layer

	public static int getBaseTile(int col, int row) {
		// An out-of-range cell or an unloaded layer is caught and reported as -1, the value
		// getVisibleTile treats as no base tile.
		try {

			return baseLayer[col][row];

		} catch (Exception e) {

			return -0x01;
		}

	}

	public static void setBaseTile(int tileId, int col, int row) {
		// Unlike the getter, nothing is caught, so a cell outside the loaded map throws.
		baseLayer[col][row] = tileId;

	}

	// -- [OVERLAY LAYER]

	public static int getTopTile(int col, int row) {
		// Same -1 fallback as getBaseTile.
		try {

			return topLayer[col][row];

		} catch (Exception e) {

			return -0x01;
		}

	}

	public static void setTopTile(int tileId, int col, int row) {

		topLayer[col][row] = tileId;
	}

	/**
	 * If the top holds 40 (an action tile) it is returned; if it holds 5, the base tile is
	 * returned instead, or -1 when that is empty. Indices are not guarded here.
	 */
	public static int getVisibleTile(int col, int row) {
		if (isSolid(topLayer[col][row])) {
			return topLayer[col][row];
		} else if (isActionTile(topLayer[col][row])) {
			return topLayer[col][row];
		} else if (baseLayer[col][row] != -1) {
			return baseLayer[col][row];
		}
		return -1;
	}

	/**
	 * Mirrors getVisibleTile, so a solid or action tile on top is replaced in place and any other
	 * cell gets a new base tile.
	 */
	public static void placeTile(int tileId, int col, int row) {
		if (isSolid(topLayer[col][row])) {
			topLayer[col][row] = tileId;
		} else if (isActionTile(topLayer[col][row])) {
			topLayer[col][row] = tileId;
		} else {
			baseLayer[col][row] = tileId;
		}
	}
	
	// ___________________ Checks

	public static boolean isSolid(int tile) {
		// 11 to 19 here and 121 to 129 below are the same ids offset by 110, the split between the
		// two tilesets in drawTile; 147 is likewise 37 plus 110.
		if (tile >= 0x0B && tile <= 0x13) {
			return true;
		}
		if (tile >= 0x79 && tile <= 0x81) {
			return true;
		}
		if (tile == 0x24 || tile == 0x25 || tile == 0x93) {
			return true;
		}
		return false;
	}

	/**
	 * Most ids here come with a copy offset by 110: 21/131, 31/141, 40 to 43 with 150 to 153, and
	 * 55/165.
	 */
	public static boolean isActionTile(int tile) {
		if (tile == 20 || tile == 21 || tile == 0x83) {
			return true;
		}
		if (tile == 30 || tile == 31 || tile == 0x8D) {
			return true;
		}
		if (tile >= 0x28 && tile <= 0x2B) {
			return true;
		}
		if (tile >= 0x96 && tile <= 0x99) {
			return true;
		}
		if (tile == 0x37 || tile == 0xA5) {
			return true;
		}
		return false;
	}

	/**
	 * Three pairs offset by 110: 21/131, 31/141 and 37/147; the last pair also counts as solid.
	 */
	static final boolean isSwitch(int tile) {
		if (tile == 0x15 || tile == 0x83) {
			return true;
		}
		if (tile == 0x1F || tile == 0x8D) {
			return true;
		}
		if (tile == 0x25 || tile == 0x93) {
			return true;
		}
		return false;
	}

	static final boolean isSideDoor(int tile) {
		if (tile == 0x34 || tile == 0xA2) {
			return true;
		}
		return false;
	}

	static final boolean isDoor(int tile) {
		if (tile == 0x32 || tile == 0xA0) {
			return true;
		}
		if (tile == 0x35 || tile == 0xA3) {
			return true;
		}
		return false;
	}

	/**
	 * 97 is also listed in isMovable, so it passes both checks.
	 */
	static final boolean isChest(int tile) {
		if (tile == 0x61 || tile == 0xCF) {
			return true;
		}
		return false;
	}

	static final boolean isMovable(int tile) {
		if (tile == 0x38
		|| tile == 0x3B || tile == 0x3D || tile == 0x3E || tile == 0x3F || tile == 0x43 || tile == 0x44 || tile == 0x45
				|| tile == 0x47 || tile == 0x48 || tile == 0x4A || tile == 0x4C || tile == 0x50
				|| tile == 0x51
				|| tile == 0x53 || tile == 0x57 || tile == 0x5B || tile == 0x5C || tile == 0x5D || tile == 0x5F
				|| tile == 0x61 || tile == 0x62) {
			return true;
		}
		return false;
	}

	static final boolean isMarker(int tile) {
		// This range covers 110 to 121, so 121 also counts as solid.
		if ((tile >= 0x6E && tile <= 0x79)) {
			return true;
		}
		if (tile == 0x08 || tile == 0x09) {
			return true;
		}
		return false;
	}

	public static boolean isAtlasTile(int tile) {
		// Ids from 110 are shifted down by 110, so 0 to 19 and 110 to 129 pass: 125 becomes 15 and
		// passes, 130 becomes 20 and fails, and negative ids fail.
		if (tile >= 110) {
			tile -= 110;
		}
		return (tile >= 0 && tile < 20);
	}

	/** Drawn after the objects of their row: every other tile that exists. */
	public static boolean isForeground(int tile) {
		return tile >= 0 && !isAtlasTile(tile);
	}

	// ___________________Getter Methods

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	public boolean isFinished() {
		return finished;
	}

	public void markFinished() {
		finished = true;
	}

	public static void drawTile(Graphics g, int tile, int x, int y) {
		// The 30x30 clip at the target cell hides everything but the one tile that the shifted
		// sheet places inside it.
		g.setClip(x, y, 30, 30);
		if (tile < 110) {
			// There are 10 tiles of 30 px per row. Tile 23 gives sheetRow 2 and sheetCol 3, so the
			// sheet shifts by (-90, -60). Tile -1 gives sheetCol -1, which puts the sheet right of
			// the clip, so nothing shows.
			int sheetRow = tile / tilesPerRow;
			int sheetCol = tile - (sheetRow * tilesPerRow);
			g.drawImage(tilesetLow, (x) - (sheetCol * 30), (y) - (sheetRow * 30), (Graphics.TOP | Graphics.LEFT));
		} else {

			// some tile ids share the graphic of another tile in the second tileset
			switch (tile) {
			
			case 0xB7:
				tile = 0xA6;
				break;
			case 0xBE:
				tile = 0xA0;
				break;
			case 0xC8:
				tile = 0xA1;
				break;
			case 0xD9:
				tile = 0xA7;
				break;
				
			case 0xDA:
				tile = 0xA8;
				break;
			case 0xDB:
				tile = 0xA9;
				break;

			}
			// Aliased ids are rebased onto the second sheet; 0xB7 (183) becomes 166, then 56,
			// giving sheet row 5 and raw column 6.
			tile = tile - 110;
			int sheetRow = tile / tilesPerRow;
			// Columns in the second sheet count from its right edge: with the +1, raw column 0
			// lines up the sheet's rightmost 30 px with x, and each further column moves the sheet
			// right by 30 px.
			int sheetCol = tile - (sheetRow * tilesPerRow) + 1;

			g.drawImage(tilesetHigh, (x) - tilesetHigh.getWidth() + (sheetCol * 30), (y) - (sheetRow * 30),
					(Graphics.TOP | Graphics.LEFT));
		}

	}

}
