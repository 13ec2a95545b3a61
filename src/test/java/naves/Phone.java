package naves;

import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/*
** The MIDlet run headless in MicroEmulator as the README starts it: keys to
** press, and what the phone shows and prints
*/
class Phone {

    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static NavesMIDlet start(String locale) {
        // With autoflush on, output is in the buffer as soon as it is printed. This replaces
        // System.out for the whole JVM.
        System.setOut(new PrintStream(printed, true));
        System.setProperty("microedition.locale", locale);
        // The screen is 96 x 65; text() and pixel() use these sizes.
        Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "96", "65",
                "naves.NavesMIDlet", "--propertiesjad", "naves.jad" });
        return (NavesMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            // Each key takes about 200 ms: 100 ms held down, then 100 ms before the next key.
            hold(key, 100);
            Thread.sleep(100);
        }
    }

    /* Holds the key down for the time */
    static void hold(int key, long millis) throws InterruptedException {
        display().keyPressed(key);
        Thread.sleep(millis);
        display().keyReleased(key);
    }

    /* The colour on the screen at x, y */
    static int pixel(int x, int y) {
        J2SEMutableImage screen = (J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        // The mask keeps colours within 0..0xFFFFFF, so -1 (no image yet) never equals a colour
        // that waitFor is polling for.
        return screen == null ? -1 : ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xFFFFFF;
    }

    /* The text on the screen, one line a string, as the current screen paints it once more */
    static String text() {
        final StringBuffer text = new StringBuffer();
        // The repaint goes to a separate image, so the real screen is left as it was.
        J2SEMutableImage image = new J2SEMutableImage(96, 65);
        Graphics2D g = (Graphics2D) image.getImage().getGraphics();
        g.setClip(0, 0, 96, 65);
        display().paint(new J2SEDisplayGraphics(g, image) {
            public void drawString(String s, int x, int y, int anchor) {
                // Strings drawn at y 0 or above are left out, as are those at y 75 or below. Lines
                // that scroll off the top therefore disappear from the text.
                if (y > 0 && y < 75) {
                    text.append(s).append('\n');
                }
            }
        });
        return text.toString();
    }

    /* What the phone printed since the last call */
    static String printed() {
        String s = printed.toString();
        // The reset makes each call return only what was printed since the previous call.
        printed.reset();
        return s;
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A condition that never holds fails after 20 s. Otherwise it is polled every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            Thread.sleep(20);
        }
    }
}
