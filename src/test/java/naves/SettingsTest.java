/*
 * Checks sound, vibration, saving and loading on one game, in name order, from AtTheMenu's start.
 * The printed "Sound:" and "Vibra:" lines reveal what the phone would play or shake. The last test
 * calls Settings' static methods and the record store directly.
 */
package naves;

import static naves.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest extends AtTheMenu {

    /* from the main menu or the pause menu to the item */
    static void select(String item) throws InterruptedException {
        // Ten steps are more than the menu's items, so a missing item fails the assert instead of
        // looping. Matching the start finds SOUND whether it reads ON or OFF.
        for (int i = 0; i < 10 && !text().startsWith(item); i++) {
            press(Canvas.KEY_NUM6);
        }
        assertTrue(text().startsWith(item));
    }

    @Test
    public void a_soundOffPlaysNothingAndOnPlaysAgain() throws Exception {
        // Turns the option off, then back on, so later tests find it on.
        for (String state : new String[] { "OFF", "ON" }) {
            select("SOUND");
            press(Canvas.KEY_NUM5);
            assertEquals("SOUND " + state + "\n", text());
            printed();
            select("NEW GAME");
            press(Canvas.KEY_NUM5);
            assertEquals("LEVEL 1\nLEVEL 1\n", text());
            // Only a game started with sound on prints a "Sound:" line.
            assertEquals(state.equals("ON"), printed().contains("Sound:"));
            play();
            // Each round ends paused, so select starts from the pause menu.
            pause();
        }
    }

    @Test
    public void b_vibrationOffShakesNothingAndOnShakesAgain() throws Exception {
        for (String state : new String[] { "OFF", "ON" }) {
            select("VIBRATION");
            press(Canvas.KEY_NUM5);
            assertEquals("VIBRATION " + state + "\n", text());
            select("CONTINUE");
            play();
            // A key resumes the game after CONTINUE, as in GameTest h.
            press(Canvas.KEY_NUM6);
            printed();
            // the ship once on the terrain, then clear of it
            int energy = ship.energy = 9;
            putOnTerrain();
            waitFor("a terrain hit", () -> ship.energy < energy);
            // Moved clear of the terrain so no hit comes after the check.
            ship.y = ship.worldY = 20;
            assertEquals(state.equals("ON"), printed().contains("Vibra:"));
            pause();
        }
    }

    @Test
    public void c_saveStoresThePausedGame() throws Exception {
        game.level.levelIndex = 3;
        ship.lives = 2;
        ship.energy = 5;
        ship.score = 123;
        select("SAVE");
        press(Canvas.KEY_NUM5);
        // Level index 3 is shown as Level 4.
        assertEquals("Game saved\nLevel 4\nLives 2\nEnergy 5\nPoints 123\nBACK\n", text());
        press(Canvas.KEY_NUM4);
        // LOAD is now on the menu, where it was passed over before anything was saved.
        select("LOAD");
    }

    @Test
    public void d_loadPlaysTheStoredGame() throws Exception {
        select("NEW GAME");
        press(Canvas.KEY_NUM5);
        play();
        pause();
        select("LOAD");
        press(Canvas.KEY_NUM5);
        assertEquals("Level 4\nLives 2\nEnergy 5\nPoints 123\nACCEPT\nBACK\n", text());
        press(Canvas.KEY_NUM4);
        assertEquals("LOAD\n", text());
        // 5 opens LOAD, and the next 6 starts the stored game, which must bring back all four
        // saved values.
        press(Canvas.KEY_NUM5, Canvas.KEY_NUM6);
        waitFor("the game", () -> display().getCurrent() == game);
        assertEquals(3, game.level.levelIndex);
        assertEquals(2, ship.lives);
        assertEquals(5, ship.energy);
        assertEquals(123, ship.score);
    }

    @Test
    public void e_whatWasStoredComesBackThroughLoad() throws Exception {
        Settings.setOption(1, false);
        Settings.saveProgress(4, 2, 6, 300);
        RecordStore store = RecordStore.openRecordStore("naves", false);
        // Record 1 holds both the options and the progress, as copying it back restores both.
        byte[] stored = store.getRecord(1);
        store.closeRecordStore();
        // a later run changes them, then the phone starts again with the first run's record
        Settings.setOption(1, true);
        Settings.saveProgress(0, 3, 9, 0);
        store = RecordStore.openRecordStore("naves", false);
        store.setRecord(1, stored, 0, stored.length);
        store.closeRecordStore();
        // load reads back the first run's record, so option 1 is off again while options 2 and 5
        // stay on.
        Settings.load();
        assertFalse(Settings.isOn(1));
        assertTrue(Settings.isOn(2));
        assertTrue(Settings.isOn(5));
        assertArrayEquals(new int[] { 4, 2, 6, 300 }, Settings.getProgress());
    }
}
