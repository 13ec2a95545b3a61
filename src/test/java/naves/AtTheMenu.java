package naves;

import static naves.Phone.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;

import com.nokia.mid.ui.FullCanvas;

/*
** The MIDlet started in English, past the splash and the intro
*/
abstract class AtTheMenu {

    static NavesMIDlet midlet;
    static GameCanvas game;
    static Ship ship;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start("en-US");
        game = midlet.game;
        ship = game.ship;
        // The first 5 leaves the splash and the second ends the intro.
        press(Canvas.KEY_NUM5, Canvas.KEY_NUM5);
    }

    /* a key on the menu's level intro or CONTINUE, then the game */
    static void play() throws InterruptedException {
        press(Canvas.KEY_NUM5);
        waitFor("the game", () -> display().getCurrent() == game);
    }

    /* the ship on the terrain ahead of it */
    static void putOnTerrain() {
        // Rows are 12 px high. This puts the ship's y at the terrain height of the column after
        // its own.
        ship.y = ship.worldY = 12 * game.level.rowIndices[ship.column(0, false) + 1];
    }

    static void pause() throws InterruptedException {
        // Soft key 1 in the game returns to the menu.
        press(FullCanvas.KEY_SOFTKEY1);
        waitFor("the menu", () -> display().getCurrent() != game);
    }
}
