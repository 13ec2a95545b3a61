/*
 * Plays one game on the headless phone, test by test in name order, and each test starts from the
 * ship, level and screen the one before it left. The tests read and set the package-visible fields
 * of GameCanvas, Ship and Enemies while the game thread keeps running, so most checks poll with
 * waitFor instead of asserting at once. From k on, the tests build their own GameBoard, Ship,
 * Enemies or Ticker and check them without the display.
 */
package naves;

import static naves.Phone.*;
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.nokia.mid.ui.FullCanvas;

/**
 * The a_ to o_ prefixes set the run order. All tests share the one MIDlet that AtTheMenu starts,
 * so a test run alone or out of order starts from a different state.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest extends AtTheMenu {

    @Test
    public void a_newGameStartsLevelOneWithItsTune() throws Exception {
        // Clears what was printed so far, so the next check sees only what starting the game
        // prints.
        printed();
        press(Canvas.KEY_NUM5);
        assertEquals("LEVEL 1\nLEVEL 1\n", text());
        // The Sound class here prints "Sound: plays ..." for each tune, so the level tune shows up
        // in the printed output.
        assertTrue(printed().contains("Sound: plays"));
        play();
        // Distance grows only while the game loop runs, so the fields below are read from a game
        // in progress.
        waitFor("level 1 to scroll", () -> ship.distance > 5);
        assertEquals(0, game.level.levelIndex);
        assertEquals(3, ship.lives);
        assertEquals(9, ship.energy);
        // scoreText prefixes "0000" and keeps the last 5 characters: score 0 gives "00000000"
        // minus its first four, "00000".
        assertEquals("00000", ship.scoreText());
    }

    /* holds the key until the ship gets there */
    static void steer(int key, String where, BooleanSupplier there) throws InterruptedException {
        // The key is held rather than pressed, so the ship keeps moving until the condition holds,
        // which is polled every 20 ms.
        display().keyPressed(key);
        waitFor(where, there);
        display().keyReleased(key);
    }

    /* the ship put at x, y on the screen */
    static void put(int x, int y) {
        ship.x = x;
        // Keeps worldX ahead of x by the distance scrolled, which matches how advance and move
        // keep the two positions apart.
        ship.worldX = x + ship.distance;
        ship.y = ship.worldY = y;
    }

    @Test
    public void b_keysSteerTheShipOnTheScreenAndTheTerrainCostsEnergy() throws Exception {
        // 84 is 96 minus the 12-pixel ship, the right limit in Ship.move. The clamp makes the
        // exact value reachable.
        steer(Canvas.KEY_NUM6, "the right edge", () -> ship.x == 84);
        steer(Canvas.KEY_NUM2, "the top", () -> ship.y == 0);
        steer(Canvas.KEY_NUM4, "the left edge", () -> ship.x == 0);
        // With no key held, the ship must stay at 0, 0 on the screen while the level scrolls.
        Thread.sleep(300);
        assertEquals(0, ship.x);
        assertEquals(0, ship.y);
        // The test expects 9 to step the ship both right and down. y of at least 20 leaves room
        // for the upward diagonals after it.
        steer(Canvas.KEY_NUM9, "down to the right", () -> ship.x > 0 && ship.y >= 20);
        // Each row holds a key and the expected signs of the x and y change: 7 left and down, 3
        // right and up, 1 left and up.
        int[][] diagonals = { { Canvas.KEY_NUM7, -1, 1 }, { Canvas.KEY_NUM3, 1, -1 }, { Canvas.KEY_NUM1, -1, -1 } };
        for (int[] key : diagonals) {
            // Fresh locals for each key, so the lambda compares against where that step began.
            int x = ship.x, y = ship.y;
            steer(key[0], "a diagonal step", () -> Integer.signum(ship.x - x) == key[1] && Integer.signum(ship.y - y) == key[2]);
        }
        // worldX above 150 means column 12 or later (150 / 12 = 12).
        steer(Canvas.KEY_NUM6, "terrain below the ship", () -> ship.worldX > 150);
        steer(Canvas.KEY_NUM8, "a terrain hit", () -> ship.energy < 9);
    }

    @Test
    public void c_shotsFlyRightAndDestroyedEnemiesScore() throws Exception {
        // level with the enemies on the ground, above the terrain
        put(0, 41);
        int score = ship.score;
        // Held down, so shots keep coming until one scores. Only slot 0 of the shot arrays is
        // watched.
        display().keyPressed(Canvas.KEY_NUM5);
        waitFor("a shot", () -> game.shotActive[0]);
        int x = game.shotX[0];
        waitFor("the shot to fly right", () -> game.shotX[0] > x);
        waitFor("points", () -> ship.score > score);
        display().keyReleased(Canvas.KEY_NUM5);
    }

    @Test
    public void d_bombsFallForwardWhileTheyLast() throws Exception {
        int bombs = ship.bombs;
        // The top of the screen gives the bomb room to fall.
        put(0, 0);
        press(Canvas.KEY_NUM0);
        // press holds the key 100 ms, then waits 100 ms, so one drop must be counted by then.
        assertEquals(bombs - 1, ship.bombs);
        int x = game.bombX[0], y = game.bombY[0];
        waitFor("the bomb to fall forward", () -> game.bombX[0] > x && game.bombY[0] > y);
        waitFor("the bomb to land", () -> !game.bombActive[0]);
        // With no bombs, key 0 must leave the count at 0, not -1.
        ship.bombs = 0;
        press(Canvas.KEY_NUM0);
        assertEquals(0, ship.bombs);
    }

    @Test
    public void e_itemsGiveALifeBombsAndEnergy() throws Exception {
        int lives = ship.lives;
        ship.energy = 7;
        // Types 0, 1 and 2 are placed on the ship one at a time in slot 0. Each waits to be taken
        // before the slot is reused.
        for (int type = 0; type < 3; type++) {
            game.itemType[0] = type;
            game.itemX[0] = ship.x;
            game.itemY[0] = ship.y;
            game.itemActive[0] = true;
            waitFor("the item to be taken", () -> !game.itemActive[0]);
        }
        assertEquals(lives + 1, ship.lives);
        // Bombs are back to 9 after d left 8.
        assertEquals(9, ship.bombs);
        assertEquals(9, ship.energy);
    }

    /* an enemy of the kind that has not flown yet, kept from flying in by itself */
    static int newEnemy(int kind) {
        Enemies swarm = game.swarm;
        int k = 0;
        // Skips enemies already marked 10000 by an earlier call, so each call returns a different
        // one. If none of the kind is left, k runs past the arrays and the test fails with an
        // index exception.
        while (swarm.kind[k] != kind || swarm.activateAt[k] == 10000) {
            k++;
        }
        swarm.activateAt[k] = 10000;
        return k;
    }

    @Test
    public void f_enemiesAndTheirBulletsTakeLives() throws Exception {
        Enemies swarm = game.swarm;
        put(0, 20);
        // Five lives, so neither hit ends the game.
        int lives = ship.lives = 5;
        int body = newEnemy(0);
        swarm.xs[body] = ship.x;
        swarm.ys[body] = ship.y;
        swarm.active[body] = true;
        waitFor("a crash", () -> ship.lives < lives);
        int left = ship.lives;
        int gunner = newEnemy(1);
        // The gunner is at x 70, 4 pixels above the ship, and set to attack so that it fires along
        // the ship's row.
        swarm.xs[gunner] = 70;
        swarm.ys[gunner] = ship.y - 4;
        swarm.attacking[gunner] = true;
        swarm.active[gunner] = true;
        waitFor("a bullet hit", () -> ship.lives < left);
        // Turned off so it cannot keep taking lives in later tests.
        swarm.active[gunner] = false;
    }

    @Test
    public void g_noEnergyExplodesRestartsTheLevelThenGameOver() throws Exception {
        // no enemy in the way until the level restarts
        game.swarm.idle = false;
        // Gives the game a frame to see idle turned off.
        Thread.sleep(200);
        int lives = ship.lives = 5;
        // With energy at 1, the next terrain hit on the column ahead (row index times 12) empties
        // it.
        ship.energy = 1;
        putOnTerrain();
        waitFor("the explosion", () -> ship.exploding);
        // updateExplosion sets dead once its timer passes 5 frames.
        waitFor("the ship destroyed", () -> ship.dead);
        assertTrue(text().contains("Destroyed\n"));
        waitFor("the level to restart", () -> !ship.dead && ship.distance < 50);
        // A restart costs one life, refills energy to 9 and puts the ship back at its start x of
        // 5.
        assertEquals(lives - 1, ship.lives);
        assertEquals(9, ship.energy);
        assertEquals(5, ship.x);
        // With one life left, the next explosion ends the game.
        ship.lives = 1;
        ship.energy = 1;
        putOnTerrain();
        waitFor("the menu", () -> display().getCurrent() != game);
        assertEquals("Game over\n", text());
        press(Canvas.KEY_NUM5);
        assertEquals("NEW GAME\n", text());
        // Set below 9 to show that a new game refills bombs, along with lives 3 and score 0.
        ship.bombs = 2;
        press(Canvas.KEY_NUM5);
        play();
        assertEquals(3, ship.lives);
        assertEquals(9, ship.energy);
        assertEquals(9, ship.bombs);
        assertEquals(0, ship.score);
    }

    @Test
    public void h_softKeysPauseAndContinueResumesOnAKey() throws Exception {
        pause();
        // The pause menu opens on CONTINUE, because showMenu selects item 0 when the game is
        // paused.
        assertEquals("CONTINUE\n", text());
        // Two steps back from CONTINUE land on SAVE, and the two steps forward below return to
        // CONTINUE.
        press(Canvas.KEY_NUM4, Canvas.KEY_NUM4);
        assertEquals("SAVE\n", text());
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM6);
        int distance = ship.distance;
        play();
        assertTrue(text().contains("Press a key to resume\n"));
        Thread.sleep(500);
        // After CONTINUE the game waits for a key, so the distance stays put for 500 ms.
        assertEquals(distance, ship.distance);
        press(Canvas.KEY_NUM6);
        waitFor("the game to go on", () -> ship.distance > distance);
        ship.score = 50;
        // Pauses and starts a new game from the menu. It must clear the score of 50 set just
        // before.
        press(FullCanvas.KEY_SOFTKEY2, Canvas.KEY_NUM6, Canvas.KEY_NUM5);
        play();
        assertEquals(0, ship.score);
    }

    @Test
    public void i_theEndOfALevelLeadsToTheNext() throws Exception {
        ship.score = 42;
        int lives = ship.lives;
        // 12 pixels a column: with 200 columns this sets distance to 2400 - 110 = 2290, which puts
        // the end of the level in reach.
        ship.distance = game.level.rowIndices.length * 12 - 110;
        waitFor("the end of the level", () -> text().contains("Next level\n"));
        waitFor("the menu", () -> display().getCurrent() != game);
        assertEquals("LEVEL 2\nLEVEL 2\n", text());
        play();
        assertEquals(1, game.level.levelIndex);
        assertEquals(lives, ship.lives);
        // The score and lives carry over into the next level.
        assertEquals(42, ship.score);
    }

    @Test
    public void j_afterTheLastLevelTheEnding() throws Exception {
        // Index 21 is expected to be the last level, so finishing it leads to the ending instead
        // of a level intro.
        game.level.levelIndex = 21;
        ship.distance = game.level.rowIndices.length * 12 - 110;
        waitFor("the menu", () -> display().getCurrent() != game);
        assertTrue(text().startsWith("Venus and its\n"));
        press(Canvas.KEY_NUM5);
        assertEquals("NEW GAME\n", text());
    }

    @Test
    public void k_terrainCollision() {
        // level 1 begins with flat columns of row 6: terrain from y = 72
        GameBoard level = new GameBoard(game.level.sprites);
        // Each pair differs by one pixel and pins an edge. y 71 is clear and 72 hits, and 72 = 6 ×
        // 12 from row 6.
        assertEquals(0, level.collides(3, 2, 30, 71));
        assertEquals(1, level.collides(3, 2, 30, 72));
        assertEquals(0, level.collides(0, 2, 0, 71));
        assertEquals(1, level.collides(0, 2, 0, 72));
        // With first argument 1, the hit holds at 36 but not at 37, one pixel further.
        assertEquals(1, level.collides(1, 2, 36, 72));
        assertEquals(0, level.collides(1, 2, 37, 72));
        // nothing stands before the first column or after the last
        assertEquals(0, level.collides(1, -1, 0, 1000));
        assertEquals(0, level.collides(3, level.rowIndices.length - 1, 0, 1000));
    }

    /* a ship of its own, out of the game */
    static Ship newShip() {
        // A blank image is enough here, since these tests check positions and counters and never
        // paint.
        return new Ship(new SpriteSheet(Image.createImage(84, 132), 7, 8, 0, 12, 12, "3", null));
    }

    @Test
    public void l_shipMovesWithinTheScreenAndKeepsItsPlaceInTheLevel() {
        Ship s = newShip();
        // The ship starts at 5, 32. advance makes worldX 15 without moving it on the screen.
        s.setPosition(5, 32);
        s.advance(10);
        for (int i = 0; i < 60; i++) {
            s.move(6);
            s.move(8);
        }
        // x clamps at 96 - 12 = 84 and y at 65 - 12 = 53. worldX gains only the 79 pixels actually
        // moved: 15 + 79 = 94.
        assertEquals(84, s.x);
        assertEquals(53, s.y);
        assertEquals(94, s.worldX);
        assertEquals(53, s.worldY);
        for (int i = 0; i < 60; i++) {
            s.move(4);
            s.move(2);
        }
        assertEquals(0, s.x);
        assertEquals(0, s.y);
        // Moving back 84 pixels gives worldX 94 - 84 = 10.
        assertEquals(10, s.worldX);
        // 10 / 12 = 0. Centred adds half the ship: (10 + 6) / 12 = 1.
        assertEquals(0, s.column(0, false));
        assertEquals(1, s.column(0, true));
    }

    @Test
    public void m_explosionEndsWithALifeGoneNeverBelowZero() {
        Ship s = newShip();
        s.lives = 1;
        s.die();
        s.updateExplosion();
        // One update leaves the timer at 1, not past 5.
        assertTrue(s.exploding);
        for (int i = 0; i < 10; i++) {
            s.updateExplosion();
        }
        assertFalse(s.exploding);
        assertTrue(s.dead);
        assertEquals(0, s.lives);
        s.reset();
        assertFalse(s.dead);
        // gameOver sets lives to 0 before the explosion, and the lives > 0 check in
        // updateExplosion keeps them from going to -1.
        s.gameOver();
        for (int i = 0; i < 10; i++) {
            s.updateExplosion();
        }
        assertTrue(s.dead);
        assertEquals(0, s.lives);
    }

    @Test
    public void n_enemiesFlyInFromTheirHomeRow() {
        Enemies swarm = new Enemies(null, newShip());
        swarm.load(new int[] { 1 }, new int[] { 30 }, new int[] { 0 });
        swarm.tickAll();
        // one step of its drift, not a dive to the top
        assertEquals(31, swarm.ys[0]);
    }

    @Test
    public void o_aHaltedTickerStopsEvenWhileSuspended() throws Exception {
        Ticker ticker = new Ticker(value -> { });
        // A daemon thread cannot keep the JVM alive if halt fails. join then gives the ticker 2 s
        // to end.
        ticker.setDaemon(true);
        ticker.suspended = true;
        ticker.start();
        Thread.sleep(100);
        ticker.halt();
        ticker.join(2000);
        assertFalse(ticker.isAlive());
    }
}
