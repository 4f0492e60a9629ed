/*
 * Starts the game as a MIDlet. The first startApp builds one GameCanvas, initialises it with this
 * MIDlet, shows it and starts its loop, while later calls only show it again. destroyApp stops the
 * game, and exit and the static quit end the application, with quit acting through the instance
 * the constructor stores.
 */
package JalvoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class JalvoVio_2 extends MIDlet {
    private GameCanvas canvas;
    private Display display = null;
    private int currentScreen = SCREEN_MAIN_MENU;
    private static JalvoVio_2 mainInstance;
    boolean started = false;
    
    private static final int SCREEN_MAIN_MENU = 1;
    
    public JalvoVio_2() {
        mainInstance = this;
        display = Display.getDisplay(this);
        currentScreen = SCREEN_MAIN_MENU;
    }
    
    public void startApp() {
        // started keeps a resume from building a second canvas.
        if (!started) {
            canvas = new GameCanvas();
            canvas.initGame(this);
            show(canvas, SCREEN_MAIN_MENU);
            canvas.startGameLoop();
            started = true;
        } else {
            display.setCurrent(canvas);
        }
    }
    
    public void pauseApp() {}
    
    public void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stopGame();
        }
    }
    
    public void exit() {
        try {
            destroyApp(false);
            notifyDestroyed();
        } catch (Exception ex) {
        }
    }
    
    public void show(Displayable displayable, int screenId) {
        display.setCurrent(displayable);
        currentScreen = screenId;
    }
    
    public static void quit() {
        mainInstance.destroyApp(true);
        mainInstance.notifyDestroyed();
        mainInstance = null;
    }
}
