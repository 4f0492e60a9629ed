package JalvoVio;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas {

    private JalvoVio_2 midlet = null;
    static Random random = new Random();
    private Timer timer = null;
    private TimerTask timerTask = null;
    private int state = 0;
    private int frameCounter = 0;
    private int delay = 20;
    private Image backgroundImage3 = null;
    private Image backgroundImage = null;
    private Image playerImage = null;
    private Image endingImage = null;
    private Image bodyImage = null;
    private Image hudImage = null;
    private Image backgroundImage2 = null;
    private FontRenderer textRenderer = null;
    private GameLevel player = null;
    private GameLevel partner = null;
    private Enemy[] enemies = null;
    private Walker entities[] = null;
    
    private Stage level = null;
    public MusicPlayer audio = null;
    private int scrollY = 0;
    /**
     * In MIDP, face 32 is monospace, style 0 is plain (style 1, used below, is bold) and size 8 is
     * small.
     */
    public static Font plainFont = Font.getFont(32, 0, 8);
    public static Font boldFont = Font.getFont(32, 1, 8);
    private int currentSlot = 1;
    private int cursor = 0;
    private int pending = 0;
    private int menuIndex = 0;
    private boolean blinkOn = false;
    private boolean guyVisible = true;
    private boolean actionPending = false;
    private boolean attacking = false;
    private boolean dead = false;
    private boolean actionPressed = false;
    private boolean dirty = false;
    private boolean chasing = false;
    private boolean fastForward = false;
    private int combo = 0;
    private boolean gameOver = false;
    private boolean bonusActive = false;
    private boolean soundOn = false;
    private boolean downHeld = false;
    private boolean fireHeld = false;
    private int animFrame = 0;
    private int elapsedTicks = 0;
    private int cooldown = 0;
    private int score = 0;
    private int difficulty = 1;
    private int ghostXs[] = null;
    private int ghostYs[] = null;
    private boolean fading = false;
    private boolean hidden = false;
    private static int lastSavedSlot = -1;
    private static int prevIndex = -1;
    private static boolean busy = false;
    
    public static boolean debugMode = false;

    public void initGame(JalvoVio_2 midlet) {
        this.midlet = midlet;
        loadTitleImages();
        player = new GameLevel(20, 127, 444, 16, 24);
        player.startLevel("Guy", 20, 100, 24);
        
        // the partner starts off-screen
        partner = new GameLevel(22, -500, -500, 16, 24);
        partner.startLevel("Zeus", 22, 500, 24);
        partner.changeHp(0);
        partner.setVisible(true);
        partner.setViewport(999, 999);
        
        enemies = new Enemy[5];
        for (int i1 = 0; i1 < enemies.length; i1++) {
            // The second argument steps by 24, giving 120, 144, 168, 192 and 216 for the five
            // enemies, and the third stays 220.
            enemies[i1] = new Enemy(0, 120 + i1 * 24, 220, 24, 24);
            enemies[i1].setup("Ghost", 0 + i1, 10, 24);
            enemies[i1].setMode(0);
            enemies[i1].setVisible(true);
        }

        entities = new Walker[3];
        for (int i1 = 0; i1 < entities.length; i1++) {
            // The ids run 30, 31, 32, and each walker starts at -1, -1 and stopped.
            entities[i1] = new Walker(30 + i1, -1, -1, 31, 31);
            entities[i1].setStopped(true);
        }

        textRenderer = new FontRenderer(1, 176, 208);

        audio = new MusicPlayer();
        audio.setEnabled(true);

        level = new Stage();
        level.init();
        level.setLevel(-1);

        // This is only a hint to the VM to reclaim what loading allocated.
        System.gc();
    }

    protected void showNotify() {
        // Music resumes only in state 3 with audio enabled, while the hidden flag is cleared in
        // every state.
        if (state == 3 && audio.isEnabled()) {
            repaint();
            audio.replay();
        }

        hidden = false;
    }

    protected void hideNotify() {
        // Music stops only in state 3 with audio enabled, while the hidden flag is set in every
        // state.
        if (state == 3 && audio.isEnabled()) {
            audio.stopAll();
        }

        hidden = true;
    }

    public void stopGame() {
        try {
            // Any exception in this block is swallowed and skips the steps after it.
            timerTask.cancel();
            timer.cancel();

            audio.close();
            audio = null;
        } catch (Exception ignored) {}
    }
}
