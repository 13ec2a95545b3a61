/*
 * Starts its own MIDlet in English and walks the menu in name order: splash, intro, item stepping,
 * each item's screen, then EXIT. Each test starts on the item where the last one left the menu.
 * pixel reads the shown screen, and text repaints the current screen off-screen to collect the
 * strings it draws.
 */
package naves;

import static naves.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.nokia.mid.ui.FullCanvas;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    static NavesMIDlet midlet;

    @BeforeClass
    public static void start() {
        midlet = Phone.start("en-US");
    }

    @Test
    public void a_splashThenIntroThenMenuWithTitle() throws Exception {
        waitFor("the splash", () -> pixel(48, 32) == 0x204020);
        press(Canvas.KEY_NUM5);
        waitFor("the intro picture", () -> pixel(48, 32) == 0x804020);
        long shown = System.currentTimeMillis();
        waitFor("the menu with the title", () -> pixel(48, 5) == 0x2060a0);
        // The intro picture must stay more than 3.5 s before the menu appears.
        assertTrue(System.currentTimeMillis() - shown > 3500);
        assertEquals("NEW GAME\n", text());
    }

    @Test
    public void b_keysStepThroughTheItems() throws Exception {
        press(Canvas.KEY_NUM6);
        assertEquals("INSTRUCTIONS\n", text());
        // The test expects soft key 2 and code -4 to step forward like 6, and soft key 1 and -3 to
        // step back like 4: two steps from INSTRUCTIONS reach SOUND.
        press(FullCanvas.KEY_SOFTKEY2, -4);
        assertEquals("SOUND ON\n", text());
        press(Canvas.KEY_NUM4, FullCanvas.KEY_SOFTKEY1, -3);
        assertEquals("NEW GAME\n", text());
        // no game is paused or saved: CONTINUE, SAVE and LOAD are passed over
        press(Canvas.KEY_NUM4);
        assertEquals("EXIT\n", text());
        press(Canvas.KEY_NUM4, Canvas.KEY_NUM4);
        assertEquals("VIBRATION ON\n", text());
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM6);
        assertEquals("EXIT\n", text());
        // Stepping forward from EXIT wraps to NEW GAME.
        press(Canvas.KEY_NUM6);
        assertEquals("NEW GAME\n", text());
    }

    @Test
    public void c_instructionsInPages() throws Exception {
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        String first = text();
        assertTrue(first, first.startsWith("The objective of\n") && first.endsWith("NEXT\nBACK\n"));
        // 6 turns the page and 4 turns it back. On the last page, END replaces NEXT and 6 returns
        // to the menu.
        press(Canvas.KEY_NUM6);
        assertNotEquals(first, text());
        press(Canvas.KEY_NUM4);
        assertEquals(first, text());
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM6);
        assertTrue(text().endsWith("Mission\nEND\nBACK\n"));
        press(Canvas.KEY_NUM6);
        assertEquals("INSTRUCTIONS\n", text());
        // 4 on the first page leaves the instructions.
        press(Canvas.KEY_NUM5, Canvas.KEY_NUM4);
        assertEquals("INSTRUCTIONS\n", text());
    }

    @Test
    public void d_controls() throws Exception {
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        assertEquals("Right 6\nLeft 4\nUp 2\nDiag. 3\nDiag. 1\nDown 8\nFire 5\nBACK\n", text());
        press(Canvas.KEY_NUM4);
        assertEquals("CONTROLS\n", text());
    }

    @Test
    public void e_soundAndVibrationToggle() throws Exception {
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        // Sound starts on, so the first press of 5 turns it off.
        assertEquals("SOUND OFF\n", text());
        press(Canvas.KEY_NUM5);
        assertEquals("SOUND ON\n", text());
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        assertEquals("VIBRATION OFF\n", text());
        press(Canvas.KEY_NUM5);
        assertEquals("VIBRATION ON\n", text());
    }

    @Test
    public void f_aboutScrollsTheCredits() throws Exception {
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        String credits = text();
        assertTrue(credits, credits.startsWith("Naves\n") && !credits.contains("experts"));
        // Scrolling moves the title off the screen and brings later lines on.
        waitFor("the credits to scroll", () -> text().contains("experts") && !text().contains("Naves"));
        press(Canvas.KEY_NUM4);
        assertEquals("ABOUT\n", text());
    }

    @Test
    public void g_exitEndsTheMidlet() throws Exception {
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        // EXIT ends the MIDlet, so the emulator no longer holds this one.
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
