package naves;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/*
** The MIDlet the phone runs: the menu and the game
*/
public class NavesMIDlet extends MIDlet {
    
    GameCanvas game;
    /**
     * startApp can run again after a pause; the null check builds the game and menu only once.
     */
    Settings settings = new Settings();
    private MenuCanvas menu;
    
    protected void startApp() {
        if (menu == null) {
            LocalizedStrings texts = new LocalizedStrings(System.getProperty("microedition.locale"), null);
            game = new GameCanvas(this, texts, new SoundPlayer());
            menu = new MenuCanvas(this, texts);
        }
        Display.getDisplay(this).setCurrent(menu);
    }
    
    protected void pauseApp() {
    }
    
    protected void destroyApp(boolean unconditional) {
    }
    
    /*
    ** Back to the menu: a paused game can be continued or saved, a game over
    ** says so, a finished level shows the next one's intro, the last one the ending
    */
    void showMenu(boolean gameOver, boolean levelDone) {
        // A paused game opens on entry 0 (continue); otherwise the menu opens on entry 1 (new
        // game).
        menu.gamePaused = !gameOver && !levelDone;
        menu.selectedItem = menu.gamePaused ? 0 : 1;
        menu.gameOverShown = gameOver;
        menu.endingShown = levelDone && game.gameFinished;
        menu.levelIntroShown = levelDone && !game.gameFinished;
        // The next level's index. After index 0 the intro reads LEVEL 2, and because it is
        // non-zero a key continues instead of starting a new game.
        menu.level = game.level.levelIndex + 1;
        menu.repaintNeeded = true;
        Display.getDisplay(this).setCurrent(menu);
    }
    
    /*
    ** Starts level n + 1
    */
    void loadLevel(int n) {
        game.startLevel(n);
        startGame();
    }
    
    void startGame() {
        Display.getDisplay(this).setCurrent(game);
    }
    
    void exitGame() {
        // The MIDlet is cleaned up first, then reports to the platform that it has ended.
        destroyApp(true);
        notifyDestroyed();
    }
    
    /*
    ** A frame failed to draw: it is skipped
    */
    void handleError() {
        System.out.println("Naves: a frame failed to draw");
    }
}
