/*
 * Starts the MIDlet with the es-ES locale and checks that the title colour differs from the
 * English one, and that the menu, instructions, controls, sound and vibration items and credits
 * show Spanish texts.
 */
package naves;

import static naves.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SpanishTest {

    @Test
    public void everyTextIsSpanishWithTheSpanishTitle() throws Exception {
        Phone.start("es-ES");
        press(Canvas.KEY_NUM5, Canvas.KEY_NUM5);
        waitFor("the menu with the Spanish title", () -> pixel(48, 5) == 0xa02060);
        assertEquals("NUEVO JUEGO\n", text());
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        assertTrue(text().startsWith("Destruye la raza"));
        // 4 leaves the instructions, then 6 and 5 open the controls screen.
        press(Canvas.KEY_NUM4, Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        assertEquals("Derecha 6\nIzquierda 4\nArriba 2\nDiagonal 3\nDiagonal 1\nAbajo 8\nDisparar 5\nATRAS\n", text());
        press(Canvas.KEY_NUM4, Canvas.KEY_NUM6);
        assertEquals("SONIDO ON\n", text());
        press(Canvas.KEY_NUM6);
        assertEquals("VIBRACIÓN ON\n", text());
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        assertTrue(text().contains("Expertos en aplicaciones\n"));
    }
}
