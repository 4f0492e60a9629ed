/*
 * Starts the game's MIDlet in MicroEmulator with no window and in-memory RMS, then takes the
 * GameCanvas it shows and the game's timer task. The task is cancelled so the emulator never runs
 * it, and tick calls its run on the test thread, which keeps every game tick in step with the
 * test. GameCanvas statics are reset first because they outlive a MIDlet in one JVM. The other
 * helpers press keys, wait on the private state field and reach other private GameCanvas fields by
 * reflection.
 */
package JalvoVio;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the real MIDlet in MicroEmulator without a window (RMS in memory). The game's own timer
 * task is taken off the clock and run by tick(), one 80 ms game tick per call.
 */
class Driver {
    /**
     * Negative codes the canvas receives for the arrow, fire and soft keys; tests also send plain
     * character codes such as 53 and 55.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final DisplayComponent SCREEN = new NoUiDisplayComponent();

    final JalvoVio_2 midlet;
    final GameCanvas canvas;
    final TimerTask task;

    Driver() throws Exception {
        // Statics outlive a MIDlet in one JVM: give each run the values a fresh VM starts with.
        set(null, "busy", Boolean.FALSE);
        set(null, "currentScene", Integer.valueOf(-1));
        set(null, "sceneCounter", Integer.valueOf(-1));
        // Supplies J2SE input, display and fonts, loads resources from the test classpath and
        // refuses platform requests.
        EmulatorContext context = new EmulatorContext() {
            final InputMethod input = new J2SEInputMethod();
            final DeviceDisplay display = new J2SEDeviceDisplay(this);
            final FontManager fonts = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return SCREEN; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return display; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) { return getClass().getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        };
        Common common = new Common(context);
        // The casts to JalvoVio_2 and GameCanvas below hold only if the MIDlet's classes come from
        // the test's own class loader, which --usesystemclassloader asks for.
        common.initParams(new ArrayList<String>(Arrays.asList("--usesystemclassloader", "--rms", "memory", "JalvoVio.JalvoVio_2")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        common.initMIDlet(true);
        midlet = (JalvoVio_2) MIDletBridge.getCurrentMIDlet();
        final Display display = Display.getDisplay(midlet);
        // setCurrent lands on the emulator's event thread: wait for it.
        final Object done = new Object();
        // Holding the lock before callSerially means the notify cannot arrive before wait starts;
        // the wait gives up after 5 seconds without an error.
        synchronized (done) {
            display.callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            done.wait(5000);
        }
        canvas = (GameCanvas) display.getCurrent();
        task = (TimerTask) get("timerTask");
        // Cancelling stops the scheduled runs, while calling run directly still works.
        task.cancel();
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            task.run();
        }
    }

    /** A key press and release, then one tick. */
    void press(int key) {
        canvas.keyPressed(key);
        canvas.keyReleased(key);
        tick(1);
    }

    /** Holds a key for the given number of ticks. */
    void hold(int key, int ticks) {
        // The key stays down over all the ticks and is released without a further tick.
        canvas.keyPressed(key);
        tick(ticks);
        canvas.keyReleased(key);
    }

    /** Ticks until the state is reached; false after the limit. */
    boolean until(int state, int limit) throws Exception {
        // Checks before each tick, so a state already reached costs no tick.
        for (int i = 0; i < limit && state() != state; i++) {
            tick(1);
        }
        return state() == state;
    }

    int state() throws Exception {
        return ((Integer) get("state")).intValue();
    }

    GameLevel hero() throws Exception {
        return (GameLevel) get("player");
    }

    Image paint() {
        Image image = Image.createImage(176, 208);
        canvas.paint(image.getGraphics());
        return image;
    }

    /**
     * Looks only at fields declared by GameCanvas; a static field reads the same whatever the
     * instance.
     */
    Object get(String name) throws Exception {
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(canvas);
    }

    void set(String name, Object value) throws Exception {
        set(canvas, name, value);
    }

    /**
     * A null target serves static fields, which is how the constructor resets them before any
     * canvas exists.
     */
    static void set(Object target, String name, Object value) throws Exception {
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
