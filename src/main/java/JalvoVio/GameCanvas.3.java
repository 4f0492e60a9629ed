package JalvoVio;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// MIDP Canvas
public class GameCanvas extends FullCanvas {

	static Random random = new Random();

	// フォント
	public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_BOLD, Font.SIZE_SMALL);

	private static int data1 = -1;
	private static int data2 = -1;
	private static boolean data3 = false;

	// スレッド
	private Timer timer = null;

	// ステートなど
	private int state = 0;
	private int _state = 0;
	private int delay = 20;
	private int gameScore = 0;
	private int ypos = 0;
	private int option = 0;
	private boolean _option = false;
	private boolean cover = true;
	private boolean oMode = false;
	private boolean targetsCollected = false;
	private boolean godMode = false;
	private boolean demoMode = false;
	private boolean isPlayerControlled = false;
	private int _ypos = 0;
	private boolean isXPressed = false;
	private boolean _isXPressed = false;

	// 描画順のソート用（キーと種類）
	private int[] data4 = null;
	private int[] data5 = null;

	private int step = 1;
	private boolean reset = false;

	// 画像
	private Image imgLogo = null;
	private Image imgCursor = null;
	private Image imgPlayer = null;
	private Image imgWeapon = null;
	private Image imgStat = null;
	private Image imgPartner = null;
	private Image imgBack2 = null;

	private GameLevel Player1More = null;
	private GameLevel Player2More = null;
	private Enemy[] Enemy = null; // 敵
	private Walker[] Fire = null; // 弾

	private Stage map = null;

	private JalvoVio_2 midlet = null;

	// 文字
	private FontRenderer font = null;

	private int KString = 1;
	private int KInt = 0;

	/**
	 * Player2 and every enemy start dead. Images are dropped and collected so the next load has
	 * heap room.
	 */
	public void reset() {
		state = 0;
		_state = 0;
		delay = 40;
		cover = true;
		_option = false;
		targetsCollected = false;
		godMode = false;
		demoMode = false;
		isPlayerControlled = false;
		ypos = 0;
		option = 0;
		gameScore = 0;
		_ypos = 0;
		setHeldKeys(false, false, false, false, false);
		KString = 1;
		reset = false;
		step = 1;
		data1 = -1;
		data2 = -1;
		data3 = false;
		map.reset();
		Player1More.reset();
		Player2More.reset();
		Player2More.setDead(true);
		for (int j = 0; j < Enemy.length; j++) {
			Enemy[j].reset();
			Enemy[j].setDead(true);
		}
		imgLogo = null;
		imgCursor = null;
		imgPlayer = null;
		imgWeapon = null;
		imgStat = null;
		imgPartner = null;
		imgBack2 = null;
		System.gc();
	}

	public void loadTitleImages() {
		// Memory is collected before and after each load. One failed load skips the rest of the
		// block and keeps any older images in those fields.
		System.gc();
		try {
			imgCursor = Image.createImage("/JalvoVio/Images/"
					+ "Title/" + "cursor.png");
			imgLogo = Image.createImage("/JalvoVio/Images/"
					+ "Title/" + "logo.png");
			imgBack2 = Image.createImage("/JalvoVio/Images/"
					+ "Title/" + "title.png");
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadIntroImages(boolean logo) {
		System.gc();
		try {
			if (logo)
				imgCursor = Image.createImage("/JalvoVio/Images/" + "Title/" + "intro.png");
			imgPlayer = Image.createImage("/JalvoVio/Images/" + "Player/" + "player02.png");
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadStageImages(int type) {
		System.gc();
		try {
			imgLogo = Image.createImage("/JalvoVio/Images/" + "Stuffs/" + "menu.png");
			imgCursor = Image.createImage("/JalvoVio/Images/" + "Stuffs/" + "effect.png");
			imgBack2 = Image.createImage("/JalvoVio/Images/" + "Enemy/" + "enemy.png");
			System.gc();
			imgStat = Image.createImage("/JalvoVio/Images/" + "Player/" + "player01.png");
			loadWeaponImage(21, Player1More.getWeaponLevel());
			loadWeaponImage(22, Player2More.getWeaponLevel());
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadEndingImages() {
		System.gc();
		try {
			imgCursor = Image.createImage("/JalvoVio/Images/" + "Ending/" + "ending01.png");
			imgPlayer = Image.createImage("/JalvoVio/Images/" + "Ending/" + "ending02.png");
			imgStat = Image.createImage("/JalvoVio/Images/" + "Ending/" + "ending03.png");
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadWeaponImage(int name, int type) {
		System.gc();
		try {
			switch (name) {
				case 20:
					if (Player1More.getType() == 20) {
						imgWeapon = Image.createImage("/JalvoVio/Images/"
								+ "Stuffs/" + "weapon01_00.png");
					} else {
						imgPartner = Image.createImage("/JalvoVio/Images/"
								+ "Stuffs/" + "weapon01_0" + type + ".png");
					}
					break;
				case 21:
					if (Player1More.getType() == 21) {
						imgWeapon = Image.createImage("/JalvoVio/Images/" + "Stuffs/" + "weapon02_0" + type + ".png");
					} else {
						imgPartner = Image.createImage("/JalvoVio/Images/"
								+ "Stuffs/" + "weapon02_0" + type + ".png");
					}
					break;
				case 22:
					// Case 22 ignores type and always loads the 00 image.
					imgPartner = Image.createImage("/JalvoVio/Images/" + "Stuffs/" + "weapon01_00.png");
					break;
			}
		} catch (Exception ignored) {
		}
		System.gc();
	}

	public void loadCharacterImage(GameLevel GameLevel, String name, int type, int x, int y) {
		System.gc();
		try {
			switch (type) {
				case 20:
					// The old image is released first so it can be collected before the new one is
					// allocated.
					imgStat = null;
					imgStat = Image.createImage("/JalvoVio/Images/" + "Player/" + "player01.png");
					GameLevel.setup(name, type, GameLevel.getImageWidth(), 24);
					break;
				case 21:
					imgStat = null;
					imgStat = Image.createImage("/JalvoVio/Images/" + "Player/" + "player02.png");
					GameLevel.setup(name, type, GameLevel.getImageWidth(), 24);
					break;
				case 22:
					imgStat = null;
					imgStat = Image.createImage("/JalvoVio/Images/" + "Enemy/" + "boss01.png");
					// Type 22 uses a fixed width of 531 instead of the level's own image width.
					GameLevel.setup(name, type, 531, 24);
					break;
			}
		} catch (Exception ignored) {
		}
		System.gc();
		// The position is set even if the image load failed.
		GameLevel.setPosition(x, y);
	}

	public boolean isPaused() {
		return state == 5;
	}

	/**
	 * States 0 and 1 never pause. Pausing stores the running state in _state, and unpausing
	 * restores it.
	 */
	public void setPaused(final boolean set) {

		// ステート 0, 1 ではポーズしない
		if (state == 0 || state == 1) {
			return;
		}
		if (set && !isPaused()) {
			_state = state;
			state = 5;
			cover = true;
		} else if (!set) {
			state = _state;
		}
	}

	/**
	 * Cleared only when Player2 and every enemy are dead.
	 */
	public boolean isCleared() {
		if (Player2More.isDead()) {
			for (int j = 0; j < Enemy.length; j++) {
				if (!Enemy[j].isDead()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Asking for 6 while already in 6 is refused. While paused, only state changes, so _state,
	 * delay and cover keep their values.
	 */
	public boolean setState(final int p_state) {

		if (p_state == 6 && state == 6) {
			return false;
		}

		if (state != 5) {
			_state = state;
			state = p_state;
			delay = 0;
			cover = true;
		} else {
			state = p_state;
		}
		return true;
	}

	static public void schedule(int appIdx) {
		data1 = appIdx;
		data3 = true;
		data2 = 1000;
	}

	/**
	 * Returns a value in [0, limit). The remainder has the sign of nextInt(), so it is flipped: -7
	 * % 5 gives -2, returned as 2. A limit of 0 throws ArithmeticException.
	 */
	public static int randomInt(final int limit) {

		int n = random.nextInt() % limit;
		return n < 0 ? -n : n;
	}

	// 空いている弾スロットに発射
	public void fireShot(int type, int name, int dir, int power, int speed, int x, int y) {
		if (Fire[type].isFree()) {
			int w = 15;
			int h = 15;
			if (name == 30) {
				w = 25;
				h = 25;
			}
			switch (dir) {
				case 0:
					Fire[type].launch(name, power, 0, -speed, x - w / 2, y - h, w, h);
					break;
				case 1:
					Fire[type].launch(name, power, 0, speed, x - w / 2, y, w, h);
					break;
				case 2:
					Fire[type].launch(name, power, -speed, 0, x - w, y - h / 2, w, h);
					break;
				case 3:
					Fire[type].launch(name, power, speed, 0, x, y - h / 2, w, h);
					break;
			}
		}
	}

	// 攻撃/弾の当たり判定
	public void updateCollisions() {
		try {
			// Slot 0 of Fire is used only for Player1's shots. Other shooters take the first free
			// slot from 1 up.
			if (Player1More.isAttacking() && Player1More.getAttackFrame() > 0) {
				if (Player1More.getType() == 21) {
					if (Player1More.getWeaponLevel() == 1) {
						fireShot(0, 50, Player1More.getDirection(), Player1More.getPower(), 10, Player1More.getCenterX(), Player1More.getCenterY());
					} else if (Player1More.getWeaponLevel() == 2) {
						fireShot(0, 60, Player1More.getDirection(), Player1More.getPower(), 8, Player1More.getCenterX(), Player1More.getCenterY());
					}
				}
				Rect spirit = Player1More.getAttackRect();
				for (int j = 0; j < Enemy.length; j++) {
					if (!Enemy[j].isDead()) {
						if ((Enemy[j].getLife() > 0) && !Enemy[j].isInvincible()) {
							if (spirit.intersects(Enemy[j].getHitRect())) {
								if (!Player1More.isOutOfRange(Enemy[j].getCenterX(), Enemy[j].getBaseY())) {
									Enemy[j].setLife(Enemy[j].getLife() - Player1More.getPower());
									Enemy[j].setKnockback(Player1More.getDirection());
									if (Enemy[j].getLife() <= 0) {
										Enemy[j].setAction(7);
									} else {
										Enemy[j].setAction(6);
									}
								}
							}
						}
					}
				}
				if (Player2More != null) {
					if (!Player2More.isDead()) {
						if ((Player2More.getLife() > 0) && !Player2More.isInvincible()) {
							if (spirit.intersects(Player2More.getHitRect())) {
								if (!Player1More.isOutOfRange(Player2More.getCenterX(), Player2More.getBaseY())) {
									Player2More.setLife(Player2More.getLife() - Player1More.getPower());
									if (Player2More.getLife() <= 0) {
										Player2More.setAction(7);
									} else {
										Player2More.setAction(6);
									}
								}
							}
						}
					}
				}
			}
			// Action 6 on Player1 blocks all further damage to it until the action changes.
			if (!Player1More.isInvincible() && Player1More.getAction() != 6) {
				if (Player2More != null) {
					if (Player2More.isAttacking()) {
						if (Player1More.getLife() > 0) {
							for (int j = 1; j < Fire.length; j++) {
								if (Fire[j].isFree()) {
									fireShot(j, 30, Player2More.getDirection(), 10, 8, Player2More.getCenterX(), Player2More.getCenterY());
									break;
								}
							}
							if (Player2More.getAttackRect().intersects(Player1More.getHitRect())) {
								if (!Player2More.isOutOfRange(Player1More.getCenterX(), Player1More.getBaseY())) {
									Player1More.setLife(Player1More.getLife() - Player2More.getPower());
									Player1More.setAction(6);
								}
							}
						}
					}
				}
				if (Enemy[1].getType() == 24) {
					if (Enemy[1].getAction() == 3) {
						for (int j = 1; j < Fire.length; j++) {
							if (Fire[j].isFree()) {
								fireShot(j, 70, Enemy[1].getDirection(), 10, 8, Enemy[1].getCenterX() + 12, Enemy[1].getCenterY() + 5);
								break;
							}
						}
					}
				}
				// Relies on collectTargets having filled data5. Contact damage is checked only
				// when something besides Player1 is on screen.
				if (data5.length > 1) {
					Rect spirit = Player1More.getHitRect();
					for (int j = 0; j < Enemy.length; j++) {
						if (!Enemy[j].isDead()) {
							if (Player1More.getLife() > 0) {
								if (spirit.intersects(Enemy[j].getHitRect())) {
									if (!Enemy[j].isOutOfRange(Player1More.getCenterX(), Player1More.getBaseY())) {
										Player1More.setLife(Player1More.getLife() - Enemy[j].getPower());
										Player1More.setAction(6);
										// Only one enemy can deal contact damage per call.
										break;
									}
								}
							}
						}
					}
				}
			}
			for (int j = 0; j < Fire.length; j++) {
				if (!Fire[j].isFree()) {
					if (Fire[j].canHit()) {
						Rect spirit = Fire[j].getRect();
						// Type 70 shots skip enemies and are only tested against the two players
						// below.
						if (Fire[j].getType() != 70) {
							for (int i = 0; i < Enemy.length; i++) {
								if (!Enemy[i].isDead()) {
									if ((Enemy[i].getLife() > 0) && !Enemy[i].isInvincible()) {
										if (spirit.intersects(Enemy[i].getHitRect())) {
											Enemy[i].setLife(Enemy[i].getLife() - Fire[j].getPower());
											Enemy[i].setKnockback(Fire[j].getDirection());
											if (Enemy[i].getLife() <= 0) {
												Enemy[i].setAction(7);
											} else {
												Enemy[i].setAction(6);
											}
											Fire[j].setDead(true);
											break;
										}
									}
								}
							}
						}
						if (Player2More != null && !Player2More.isDead()
								&& (Player2More.getLife() > 0) && !Player2More.isInvincible() && Player2More.getAction() != 6
								&& spirit.intersects(Player2More.getHitRect())) {
							Player2More.setLife(Player2More.getLife() - Fire[j].getPower());
							if (Player2More.getLife() <= 0) {
								Player2More.setAction(7);
							} else {
								Player2More.setAction(6);
							}
							Fire[j].setDead(true);
						} else if ((Player1More.getLife() > 0) && !Player1More.isInvincible() && Player1More.getAction() != 6
								&& spirit.intersects(Player1More.getHitRect())) {
							Player1More.setLife(Player1More.getLife() - Fire[j].getPower());
							Player1More.setAction(6);
							Fire[j].setDead(true);
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

	// 画面内のオブジェクトを集めて描画順に並べる
	public void collectTargets(final int player, final int cx, final int cy) {
		if (targetsCollected) {
			return;
		}
		targetsCollected = true;

		int count = 0;

		// Fixed room for 10 entries: Player1, the live on-screen enemies, the shots and Player2.
		// More than that throws out of bounds.
		int[] tmpType = new int[10];
		int[] tmpSort = new int[10];

		tmpType[count] = Player1More.getType();
		tmpSort[count++] = player;

		// 画面の範囲
		final int left = -cx;
		final int top = -cy;
		int objLeft;
		int objTop;
		int right;
		int bottom;
		for (int i = 0; i < Enemy.length; i++) {
			if (Enemy[i].isDead()) {
				continue;
			}
			objLeft = Enemy[i].getLeft();
			objTop = Enemy[i].getTop();
			right = objLeft + Enemy[i].getWidth();
			bottom = objTop + Enemy[i].getHeight();
			// Keeps only objects overlapping the 176x178 view whose top-left is (-cx, -cy).
			if (!(objLeft < left + 176
					&& right > left
					&& objTop < top + 178
					&& bottom > top)) {
				continue;
			}
			// data5 mixes codes: Player1's type, an enemy index, 30 plus a shot slot, or Player2's
			// type.
			tmpType[count] = i;
			tmpSort[count++] = Enemy[i].getBaseY();
		}

		// 弾
		for (int i = 0; i < Fire.length; i++) {
			if (Fire[i].isFree()) {
				continue;
			}
			objLeft = Fire[i].getLeft();
			objTop = Fire[i].getTop();
			right = objLeft + Fire[i].getWidth();
			bottom = objTop + Fire[i].getHeight();
			if (objLeft < left + 176 && right > left && objTop < top + 178
					&& bottom > top) {
				tmpType[count] = 30 + i;
				tmpSort[count++] = Fire[i].getTop() + Fire[i].getHeight();
			} else {
				// Off-screen shots are freed here, which returns their slot to fireShot.
				Fire[i].setDead(true); // 画面外なら消す
			}
		}

		if (Player2More != null) {
			if (Player2More.isDead()) {
				// A dead Player2 is still listed on stage 16.
				if (Stage.getStageNumber() == 16) {
					tmpType[count] = Player2More.getType();
					tmpSort[count++] = Player2More.getBaseY();
				}
			} else {
				tmpType[count] = Player2More.getType();
				tmpSort[count++] = Player2More.getBaseY();
			}
		}

		data5 = new int[count];
		data4 = new int[count];
		for (int i = 0; i < count; i++) {
			data5[i] = tmpType[i];
			data4[i] = tmpSort[i];
		}

		// Ascending sort on the bottom/base Y in data4, so lower objects come later in the lists.
		sortTargets();

	}

	public void sortTargets() {
		quickSort(0, data5.length - 1);
	}

	// data4 をキーにしたクイックソート
	public void quickSort(final int left, final int right) {
		if ((right - left) <= 0) {
			return;
		} else {
			int pivot = data4[right];
			int partition = partition(left, right, pivot);
			quickSort(left, partition - 1);
			quickSort(partition + 1, right);
		}
	}

	/**
	 * Pivot is data4[right]. The left scan always stops at right at the latest, and rightPtr > 0
	 * bounds the right scan. The returned index holds the pivot in its final place.
	 */
	public int partition(final int left, final int right, final int pivot) {
		int leftPtr = left - 1;
		int rightPtr = right;
		while (true) {
			while (data4[++leftPtr] < pivot);
			while (rightPtr > 0 && data4[--rightPtr] > pivot);
			if (leftPtr >= rightPtr) {
				break;
			}
			swapTargets(leftPtr, rightPtr);
		}
		swapTargets(leftPtr, right);
		return leftPtr;
	}

	/**
	 * data4 and data5 are parallel arrays, so every swap must move both or keys and codes come
	 * apart.
	 */
	public void swapTargets(final int a, final int b) {
		int temp = data4[a];
		int temp2 = data5[a];
		data4[a] = data4[b];
		data5[a] = data5[b];
		data4[b] = temp;
		data5[b] = temp2;
	}
}
