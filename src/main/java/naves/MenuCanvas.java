/*
 * Draws and drives the game's front end on a full-screen canvas: a splash image, then an intro
 * image that a key or a four-second timer dismisses, then a one-line menu that cycles through ten
 * labels. keyPressed and paint test the same boolean screen flags in the same order, so whichever
 * flag is set decides both what is drawn and what each key does. Sub-screens (paged instructions,
 * controls, scrolling credits, saved-progress views) are opened by activateSelected and mostly
 * closed again through selectPrevious. A new game passes through a level-title screen before the
 * MIDlet is asked to load or start play. Saving and loading copy level, lives, energy and score
 * between the MIDlet's game objects and Settings.
 */
package naves;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MenuCanvas extends FullCanvas {
    /**
     * The MIDlet is asked to start, load or exit the game, and its game object supplies the level,
     * ship, sound and sprite data read and written here.
     */
    private final NavesMIDlet midlet;
    /**
     * Every label and message shown is fetched from here by numeric index.
     */
    private final LocalizedStrings text;
    /**
     * While set, menu items 0 and 7 become selectable; the enabled flags are recomputed at each
     * navigation step and on each main-menu paint.
     */
    public boolean gamePaused = false;
    /**
     * Reset from Settings option 5 on every paint; item 8 is selectable only while this is true.
     */
    public boolean gameSaved = false;
    /**
     * Set when a full redraw with the logo is wanted; paint draws the logo once and then clears
     * it.
     */
    public boolean repaintNeeded = true;
    /**
     * Index into labels and itemEnabled of the single item shown on the menu line; starts at 1.
     */
    public int selectedItem = 1;
    private int page = 0;
    private String[] labels = new String[10];
    /**
     * Parallel to labels; navigation skips false entries. Items 1 to 6 and 9 are only ever set
     * true, which guarantees that the search loops in selectNext and selectPrevious stop.
     */
    public boolean[] itemEnabled = new boolean[10];
    private SpriteSheet letters, digitSprite;
    private boolean introActive = false;
    /**
     * Splash and intro take precedence over every other flag in keyPressed and paint; the splash
     * comes first, and NUM5 moves on to the intro.
     */
    private boolean splashActive = true;
    private int     counter = 0;
    /**
     * activateSelected sets one of these sub-screen flags only while all five are clear, so at
     * most one is set at a time.
     */
    private boolean instructionsShown = false;
    private boolean controlsShown = false;
    /**
     * Set by paint once the current page runs past the last wrapped line; the next forward key
     * then closes instructions instead of turning the page.
     */
    private boolean endOfList = false;
    private boolean loadShown = false;
    private boolean savedShown = false;
    private boolean creditsShown = false;
    
    /**
     * Public flags for the level-title, game-over and ending screens; keyPressed and paint check
     * each one before the menu, and any key clears it.
     */
    public boolean levelIntroShown = false;
    
    public boolean gameOverShown = false;
    
    public boolean endingShown = false;
    
    /**
     * Zero-based level, shown as level+1 on the title screen; 0 makes the next key call
     * loadLevel(-1) rather than startGame.
     */
    public int level = 0;
    
    /**
     * Baseline y of the first credits line; it starts at 20 and drops by one per paint, so the
     * text moves up.
     */
    private int scrollOffset = 0;
    
    /**
     * Starts paused; only the credits screen sets it running, with its delay lowered to 100 ms.
     */
    CanvasRepaintThread ticker;
    
    Thread thread;
    
    /**
     * Replaced by startSplashTimer; DismissTask acts only while this is non-null.
     */
    java.util.Timer timer = new java.util.Timer();
    
    /*
    ** Class constructor. Create the menu canvas
    **
    **@param midlet          Reference to the main MIDlet object
    **@param text            Reference to the localized strings
    */
    MenuCanvas(NavesMIDlet _midlet, LocalizedStrings _strings) {
        
        midlet = _midlet;
        
        text = _strings;
        
        // The ten menu entries in display order; 0 and 7 start disabled and are enabled only while
        // a game is paused.
        labels[0] = text.getString(1);
        itemEnabled[0] = false;
        
        labels[1] = text.getString(3);
        itemEnabled[1] = true;
        
        labels[2] = text.getString(2);
        itemEnabled[2] = true;
        
        labels[3] = text.getString(6);
        itemEnabled[3] = true;
        
        labels[4] = text.getString(7);
        itemEnabled[4] = true;
        
        labels[5] = text.getString(9);
        itemEnabled[5] = true;
        
        labels[6] = text.getString(0);
        itemEnabled[6] = true;
        
        labels[7] = text.getString(16);
        itemEnabled[7] = false;
        
        labels[8] = text.getString(17);
        itemEnabled[8] = true;
        
        labels[9] = text.getString(42);
        itemEnabled[9] = true;
        
        // Frequency for repainting canvas
        ticker = new CanvasRepaintThread(this, 150);
        
        // Starts paused; activateSelected unpauses it for credits and selectPrevious pauses it
        // again.
        ticker.paused = true;
        
        thread = new Thread(ticker);
        
        thread.start();

        // Any failure to load settings is swallowed so that the menu still opens.
        try {
            Settings.load();
        } 
        catch(Exception e) {
            
        }

    }
    
    /**
     * Called at the start of every paint; if reading option 5 throws, gameSaved keeps its old
     * value and item 7 is disabled.
     */
    public void updateGameSaved() { 
        try{
            gameSaved = Settings.isOn(5);
        } catch(Exception e) {
            itemEnabled[7] = false;
        }
    }
    
    /*
    ** Handle key press events.
    **
    **@param keyCode       Raw code of key pressed
    */
    public void keyPressed(int keyCode) {
        
        // Screens are checked in the same order paint uses, so only the highest active one reacts
        // to the key.
        if(splashActive) {
        // Splash screen is visible
            
            if(Canvas.KEY_NUM5 == keyCode) {
        
                splashActive = false;
                introActive = true;
                
                // Schedules DismissTask, so the intro ends by itself after 4000 ms unless a key
                // ends it first.
                startSplashTimer();
                
                repaint();
            }
        } else
        if(introActive) {
            // Any key ends the intro early, and dismissIntro also cancels the pending timer.
            dismissIntro();
        }
        else if(levelIntroShown) {
            
            levelIntroShown = false;

            // The new-game case of activateSelected leaves level at 0, which leads here to
            // loadLevel(-1); any other level goes to startGame.
            if(level == 0) {
                midlet.loadLevel(-1);
            }
            else {
                midlet.startGame();
            }
            
        }
        else if(gameOverShown) {
            // Any key closes the game-over or ending screen and requests a full redraw with the
            // logo.
            gameOverShown = false;
            repaintNeeded = true;
            repaint();                
        }
        else if(endingShown) {
            endingShown = false;
            repaintNeeded = true;
            repaint();                
        }
        else {
        
            // Right, NUM6 or the second soft key steps forward; left, NUM4 or the first soft key
            // steps back; NUM5, fire or the third soft key activates. On sub-screens the same
            // handlers turn pages or close instead.
            if(getGameAction(keyCode) == Canvas.RIGHT || (Canvas.KEY_NUM6 == keyCode) || (keyCode == KEY_SOFTKEY2)) {
                selectNext();
            }
            
            if(getGameAction(keyCode) == Canvas.LEFT || (Canvas.KEY_NUM4 == keyCode) || (keyCode == KEY_SOFTKEY1)) {
                selectPrevious();
            }
            
            if(Canvas.KEY_NUM5 == keyCode || getGameAction(keyCode) == Canvas.FIRE || (keyCode == KEY_SOFTKEY3)) {
                activateSelected();
            }
            
        }
        
        // After every key, requests a redraw of the menu-line band (96 wide, y 32 to 51), on top
        // of any full repaint asked for above.
        repaint(0, 32, 96, 20);
        
    } /*-- End of keyPressed --*/

    private void selectNext() {
        
        boolean repeat = true;
        int item = selectedItem;
        
        // Before moving, refreshes the enabled flags of items 0, 7 and 8 from gamePaused and
        // gameSaved, as selectPrevious and paint also do.
        if(gamePaused) {
            itemEnabled[0] = true;
            itemEnabled[7] = true;
        }
        else {
            itemEnabled[0] = false;
            itemEnabled[7] = false;
        }
        
        if(gameSaved) 
            itemEnabled[8] = true;
        else
            itemEnabled[8] = false;
            
        
        // On the main menu, steps forward with wrap-around to the next enabled item. Example: from
        // item 6 while not paused and not saved, items 7 and 8 are disabled, so the loop lands on
        // 9; one more press wraps 10 to 0, skips the disabled 0 and lands on 1.
        if(((!instructionsShown) && (!creditsShown)) && !controlsShown && !loadShown && !savedShown) {
            
            item++;
            
            do {
                if(item == 10)
                    item = 0;
                
                if(itemEnabled[item]) 
                    repeat = false;
                else
                    item++;
                
            } while(repeat);
            
            selectedItem = item;
            
        } 
        else {
        
            if(instructionsShown) {
                
                // The page turns only while paint has not yet found the end of the text; on the
                // last page the forward key closes instructions and resets paging.
                if(!endOfList)
                    page++;
                else {
                    instructionsShown = false;
                    page = 0;
                    endOfList = false;
                    repaintNeeded = true;
                }
                
                repaint();
            }
            
            else if(loadShown) {
                
                // Forward on the load screen restores the saved game; loadProgress clears
                // loadShown, and the full redraw brings the menu back. Controls, credits and saved
                // screens ignore forward.
                loadProgress();
                
                repaintNeeded = true;
                repaint();
            }
            
        }
        
    } /*-- End of selectNext --*/
    
    private void selectPrevious() {
        
        boolean repeat = true;
        int item = selectedItem;
        
        if(gamePaused) {
            itemEnabled[0] = true;
            itemEnabled[7] = true;
        }
        else {
            itemEnabled[0] = false;
            itemEnabled[7] = false;
            
        }        
        
        if(gameSaved)
            itemEnabled[8] = true;
        else
            itemEnabled[8] = false;
            
        if(((!instructionsShown) && (!creditsShown)) && !controlsShown && !loadShown && !savedShown) {
            
            // Mirror of selectNext, wrapping -1 to 9 and moving to the previous enabled item; from
            // item 1 while not paused it skips 0 and lands on 9.
            item--;
            
            do {
                
                if(item == -1)
                    item = 9;
                
                if(itemEnabled[item]) 
                    repeat = false;
                else
                    item--;
                
            } while(repeat);
            
            selectedItem = item;
            
        }
        else {
            
             if(instructionsShown) {
                
                 // Goes back one page and clears endOfList so that forward turns pages again; from
                 // page 0 it closes instructions.
                 if(page > 0) {
                     page--;
                     endOfList = false;
                 }
                 else {
                     instructionsShown = false;
                     page = 0;
                     endOfList = false;
                     repaintNeeded = true;
                     repaint();
                 }
            }
             
             // The load, controls, credits and saved screens each close with a back key and
             // request a full redraw.
             if(loadShown) {
                  loadShown = false;
                  repaintNeeded = true;
                  repaint();
             }
                
            else if(controlsShown) {
                      controlsShown = false;
                      repaintNeeded = true;                  
                      repaint();
            }
            else if(creditsShown) { 
                      creditsShown = false;
                      // Pauses the ticker again, since only credits run it.
                      ticker.paused = true;
                      repaintNeeded = true;                  
                      repaint();
            }
            else if(savedShown) {
                      savedShown = false;
                      repaintNeeded = true;                  
                      repaint();
            }
                     
        }

        
    } /*-- End of selectPrevious --*/
    
    private void activateSelected() {
    
        // Acts only on the main menu; on instructions the activate key closes them, and on the
        // other sub-screens it does nothing.
        if((!instructionsShown && !creditsShown && !loadShown && !savedShown && !controlsShown)) {
            
            switch(selectedItem) {
            
                case 0:
                    midlet.startGame();
                    break;
            
                case 1:
                    // New game: the canvas level and the game's level index are both reset to 0
                    // and the level title is shown; the next key press then asks the MIDlet to
                    // load it.
                    level = 0;
                    midlet.game.level.levelIndex = 0;
                    levelIntroShown = true;
                    // Requests only the band around the title line, 128 wide from y 75 to 94.
                    repaint(0, 75, 128, 20);
                    break;
        
                case 2:
                    instructionsShown = true;
                    page = 0;
                    repaint();
                    break;
                    
                case 3: 
                    controlsShown = true;
                    repaint();
                    break;
                
                case 4:
                    // Flips option 2, which SoundPlayer checks before playing; the menu line shows
                    // its state through getOnOffText.
                    Settings.setOption(2, !Settings.isOn(2));
                    break;
                    
                case 5: 
                    // Flips option 1, which SoundPlayer.vibrate checks.
                    Settings.setOption(1, !Settings.isOn(1));
                    break;
                    
                case 6:
                    // Credits scroll from y 20; the ticker is unpaused with a 100 ms delay.
                    creditsShown = true;
                    scrollOffset = 20;
                    ticker.paused = false;
                    ticker.delayMillis = 100; 
                    repaint();
                    break;
                    
                case 7:
                    // Stores the current game values, then opens the screen that reads them back
                    // from Settings.
                    saveProgress();
                    savedShown = true;
                    repaint();
                    break;
                    
                case 8: 
                    loadShown = true;
                    repaint();
                    break;
                    
                case 9:
                    midlet.exitGame();
                    break;
                default:
                    break;
            }
        }
        else if(instructionsShown) {
            page = 0;
            endOfList = false;  
            instructionsShown = false;
            repaintNeeded = true;
            repaint();
        }
            
    } /*-- End of activateSelected --*/

      String getOnOffText(boolean flag) {

      // String 5 is used for on and string 4 for off.
      return text.getString(
        flag ? 5 : 4);
    }

    
    /*
    ** Canvas paint method
    **
    **@param g               Graphics abstraction for device rendering
    */
    public void paint(Graphics g) {
        
        Font font;
        Vector vectorText;
        DirectGraphics dg;
        int width, height;
                
        dg = DirectUtils.getDirectGraphics(g);
        
        width = getWidth();
        height = getHeight();
        
        // Refreshes gameSaved from Settings on every paint, before any screen is chosen.
        updateGameSaved();
        
        if(splashActive) {
        // Show the splash screen
    
            drawSplash(g);
        }
        else if(introActive) {
        // Show the intro screen
        
            drawIntro(g);
        }
        else {
        
            // Set default font
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(font);
            
            // Erase background
            g.setColor(0);
            g.fillRect(0, 0, width, height);
            
            // The fill above reaches only the current clip, so clipped repaints such as the one
            // keyPressed ends with leave the logo outside the clip in place; the logo is redrawn
            // only when a full redraw was asked for.
            if(repaintNeeded) {
                
                drawLogo(g);
                
                repaintNeeded = false;
            }
            
            
            // Set text color
            g.setColor(0x00FFFFFF);
            
            if(endingShown) {
                
                String message = text.getString(33);
                vectorText = wrapText(message);
                     
                // Up to 8 wrapped lines of the ending text are drawn 10 px apart, starting just
                // below the centre; each missing line sets endOfList.
                for(int i = 0; i < 8; i++) {
                    if(i < vectorText.size())
                        g.drawString((String)vectorText.elementAt(i), width/2, height/2+10+ (10 * i), Graphics.HCENTER|Graphics.BOTTOM);
                    else
                        endOfList = true;
                }
            
            
            }
            else if(gameOverShown) {
                   
                   g.setColor(0x00FFFFFF);
                   
                   g.drawString(text.getString(35), width/2, height/2+15, Graphics.HCENTER|Graphics.BOTTOM);
                   
                }
            else if(levelIntroShown) {
                
                // The title is drawn in black, then in white one pixel to the right.
                g.setColor(0x00000000);
                g.drawString(text.getString(37)+(level+1), width/2, height/2+15, Graphics.HCENTER|Graphics.BOTTOM);
                g.setColor(0x00FFFFFF);
                g.drawString(text.getString(37)+(level+1), width/2+1, height/2+15, Graphics.HCENTER|Graphics.BOTTOM);
                
                // Play level music
                midlet.game.sound.playTrack(2);
            }
            else {    
                if(instructionsShown) {
                    String message = text.getString(34);
                    vectorText = wrapText(message);
                     
                    for(int i = 0; i < 5; i++) {
                        if(page*5+i < vectorText.size())
                            g.drawString((String)vectorText.elementAt(i+page*5), width/2, 10+ (10 * i), Graphics.HCENTER|Graphics.BOTTOM);
                        else
                            endOfList = true;
                    }
                    
                    // Scores options
                    if(endOfList)
                        g.drawString(text.getString(46), width-20, height, Graphics.HCENTER|Graphics.BOTTOM);
                    else
                        g.drawString(text.getString(43), width-20, height, Graphics.HCENTER|Graphics.BOTTOM);
                    g.drawString(text.getString(44), 20, height, Graphics.HCENTER|Graphics.BOTTOM);
                }
                else {
                    if(controlsShown) {
                    
                        // Each control line is a label followed by the keypad digit for it.
                        String[] str = new String[7];
                    
                        str[0] = text.getString(19) + " 6";
                        str[1] = text.getString(20) + " 4";
                        str[2] = text.getString(21) + " 2";
                        str[3] = text.getString(22) + " 3";
                        str[4] = text.getString(23) + " 1";
                        str[5] = text.getString(24) + " 8";
                        str[6] = text.getString(25) + " 5";
                    
                        for(int i = 0; i < 7; i++) {
                        
                            g.drawString(str[i], width/2, 10+ (10 * i), Graphics.HCENTER|Graphics.BOTTOM);
                        }
                    
                        g.drawString(text.getString(44), 20, height, Graphics.HCENTER|Graphics.BOTTOM);
                    }
                    else {
                        if(creditsShown) {
                            String[] str = new String[14];
                        
                            str[0] = midlet.getAppProperty("MIDlet-Name");
                            str[1] = " ";
                            str[2] = "Example Studio";
                            str[3] = "Design Team";
                            str[4] = " ";
                            str[5] = text.getString(38);
                            str[6] = text.getString(39);
                            str[7] = " ";
                            str[8] = text.getString(40);
                            str[9] = text.getString(41);                                              
                            str[10] = "Example Studio";
                            str[11] = "Code Works";
                            str[12] = " ";
                            str[13] = "www.studio.example";
                        
                            for(int i = 0; i < 14; i++) {
                                if(scrollOffset+i*10 > 10)
                                    g.drawString(str[i], width/2, scrollOffset+10*i, Graphics.HCENTER|Graphics.BOTTOM);
                            }
                            
                            // The scroll advances by one pixel per paint, so its speed follows how
                            // often the canvas is repainted.
                            scrollOffset--;
                            
                            // After the credit lines, blanks a 96 by 10 band from y 55 before the
                            // back hint is drawn.
                            g.setColor(0);
                            g.fillRect(0, 55, 96, 10);
                            
                            g.setColor(0x00FFFFFF);
                            g.drawString(text.getString(44), 20, height, Graphics.HCENTER|Graphics.BOTTOM);
                        }
                        else 
                            if(loadShown) {
                            
                            String[] str = new String[4];
                            
                            // Progress entries are level, lives, energy and score, in the order
                            // saveProgress stores them; the level is shown one-based.
                            str[0] = text.getString(26) + " " + Integer.toString(Settings.getProgress()[0]+1);
                            str[1] = text.getString(10) + " " + Integer.toString(Settings.getProgress()[1]);
                            str[2] = text.getString(27) + " " + Integer.toString(Settings.getProgress()[2]);
                            str[3] = text.getString(11) + " " + Integer.toString(Settings.getProgress()[3]);
                                
                                for(int i = 0; i < 4; i++) {
                                    
                                    g.drawString(str[i], width/2, 10+ (10 * i), Graphics.HCENTER|Graphics.BOTTOM);
                                }
                                
                                g.drawString(text.getString(45), width-20, height, Graphics.HCENTER|Graphics.BOTTOM);
                                g.drawString(text.getString(44), 20, height, Graphics.HCENTER|Graphics.BOTTOM);
                            }
                            else
                                if(savedShown) {
                            
                                    String[] str = new String[4];
                    
                                    // Level, lives, energy, score
                                    
                                    g.drawString(text.getString(28), width/2, 10, Graphics.HCENTER|Graphics.BOTTOM);
                                    
                                    str[0] = text.getString(26) + " " + Integer.toString(Settings.getProgress()[0]+1);
                                    str[1] = text.getString(10) + " " + Integer.toString(Settings.getProgress()[1]);
                                    str[2] = text.getString(27) + " " + Integer.toString(Settings.getProgress()[2]);
                                    str[3] = text.getString(11) + " " + Integer.toString(Settings.getProgress()[3]);
                                
                                    for(int i = 0; i < 4; i++) {
                                    
                                        g.drawString(str[i], width/2, 20+ (10 * i), Graphics.HCENTER|Graphics.BOTTOM);
                                    }
                                
                                    g.drawString(text.getString(44), 20, height, Graphics.HCENTER|Graphics.BOTTOM);
                           
                                }
                                else {
                                    // Same enabled-flag refresh as in navigation, so a pause
                                    // change shows the next time the menu is drawn.
                                    if(gamePaused) 
                                        {
                                            itemEnabled[0] = true;
                                            itemEnabled[7] = true;
                                        }
                                    else {
                                        itemEnabled[0] = false;
                                        itemEnabled[7] = false;
                                    }
                            
                                    if(gameSaved)
                                        itemEnabled[8] = true;
                                    else
                                        itemEnabled[8] = false;
                            
                                    String opt = labels[selectedItem];
                    
                                    // Add sound and vibration info
                                    if(selectedItem == 4) {
                                        opt += " " + getOnOffText(Settings.isOn(2));
                                    }
                    
                                    if(selectedItem == 5) {
                                        opt += " " + getOnOffText(Settings.isOn(1));
                                    }
                    
                        
                                    // Only an enabled selection is drawn, so a selected item that
                                    // has become disabled leaves the menu line empty until the
                                    // selection moves.
                                    if(itemEnabled[selectedItem]) {
                                        // Frame 0 of the explosion sprites (12x12) is drawn on
                                        // each side of the label, mirrored on the left, with the
                                        // label width estimated at 5 px per character. Example: a
                                        // 10-character label on a 96-wide canvas puts the markers
                                        // at x 6 and x 77.
                                        short[] frame = midlet.game.explosionSprites.getFrame(0, false);
                                        dg.drawPixels(frame, true, 0, 12, width/2-opt.length()*5/2-17, height/2+5, 12, 12, DirectGraphics.FLIP_HORIZONTAL, DirectGraphics.TYPE_USHORT_4444_ARGB);
                                        dg.drawPixels(frame, true, 0, 12, width/2+opt.length()*5/2+4, height/2+5, 12, 12, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
                                        g.drawString(opt, width/2, height/2+15, Graphics.HCENTER|Graphics.BOTTOM);
                        
                                    }
                            
                                }
                        }
            
                    }
                }
            }
    }/*-- End of paint --*/

    private void saveProgress() {

        // Paint and loadProgress read these values back from getProgress at indices 0 to 3.
        Settings.saveProgress(midlet.game.level.levelIndex, midlet.game.ship.lives, midlet.game.ship.energy,  midlet.game.ship.score);
    }
    
    private void loadProgress() {

        // The stored level index is reduced by one before it is passed to loadLevel, the same
        // offset the new-game path uses when it passes -1 for level 0.
        midlet.game.level.levelIndex = Settings.getProgress()[0];
        
        midlet.game.level.levelIndex--;
        
        midlet.loadLevel(midlet.game.level.levelIndex);

        // Lives, energy and score are restored only after loadLevel has returned.
        midlet.game.ship.lives = Settings.getProgress()[1];
        midlet.game.ship.energy = Settings.getProgress()[2];
        midlet.game.ship.score = Settings.getProgress()[3];

        // Clearing the flag returns the canvas to the menu; selectNext then requests the full
        // redraw.
        loadShown = false;            
   }
    
    /*
    ** Split up text into small lines of 18 characters
    **
    ** @params message    Input message
    */
    private Vector wrapText(String message) {
 
        Vector vector;
        int charCount;
    
        vector = new Vector();
        charCount = 0;
    
        // Each step jumps 18 characters past the current line start, backs up to the nearest
        // space, cuts there and starts the next line after that space. Once the jump reaches the
        // last character or beyond, the rest becomes the final line.
        for(int i = 0; i < message.length();) {
            i+=18;
            // Example: for 30 characters with spaces at 10 and 20, the jump to 18 backs up to 10,
            // giving characters 0 to 9; the next jump to 29 is not below 29, so characters 11 to
            // 29 form the last line.
            if(i < message.length()-1) {
                // Expects a space within each 18-character stretch, so that the backward search
                // stops inside the current line.
                while(message.charAt(i) != ' ') {
                    i--;
                }
                vector.addElement(message.substring(charCount, i));
                i++;
                charCount = i;
            }
            else {
                vector.addElement(message.substring(charCount, message.length()));
                i = message.length();
            }
        }

        return vector;
 
    }
    
    void startSplashTimer() {
    
        // Cancels any earlier timer, including the one created with the field, and schedules a
        // single DismissTask 4000 ms ahead on a fresh Timer, because a cancelled Timer cannot take
        // new tasks.
        if(timer != null)
            timer.cancel();
    
        timer = new java.util.Timer();
        DismissTask task = new DismissTask(this);
        timer.schedule(task, 4000L);
        
    }
    
    final void dismissIntro() {
    
        // Reached from keyPressed or from DismissTask on the timer's thread; cancelling stops a
        // still-pending task, and timer stays non-null, so DismissTask's check still passes.
        timer.cancel();
        introActive = false;
        repaint();
    }
    
    private void drawIntro(Graphics g) {
    
        Image image;
        Image lettersImage = null;
        Image spanishLetters = null;
        
        // All three images are loaded again on each intro paint; if any load throws, all three are
        // set to null.
        try {
            
            image = Image.createImage("/naves/venus_3510i.png");
            spanishLetters = Image.createImage("/naves/letras_esp2.png");
            lettersImage = Image.createImage("/naves/letras_eng2.png");
        }
        catch(IOException e) {
            image = null;
            spanishLetters = null;
            lettersImage = null;
            
        }
    
        // Rebuilds the letters sheet on each paint as a single 80x54 frame from the English
        // letters image.
        letters = new SpriteSheet(lettersImage, 7, 1, 0, 80, 54, "0", null);
        
        g.drawImage(image, getWidth()/2, getHeight()/2, Graphics.HCENTER|Graphics.VCENTER);

        
    }
    
    private void drawLogo(Graphics g) {
    
        Image logoImage;
        Image lettersImage;
        
        try {
          
            // Picks the Spanish or English title letters by LocalizedStrings.spanish; the letters
            // are centred at y 16 and the logo 5 px right of centre at y 119.
            if(LocalizedStrings.spanish)
                lettersImage = Image.createImage("/naves/letras_esp2.png");
            else
                lettersImage = Image.createImage("/naves/letras_eng2.png");
                
            logoImage = Image.createImage("/naves/logo.png");
            
        }
        catch(IOException e) {
            logoImage = null;
            lettersImage = null;
            
        }
    
        // Draw logo
        g.drawImage(logoImage, getWidth()/2 + 5, 119, Graphics.HCENTER|Graphics.VCENTER);
        
        g.drawImage(lettersImage, getWidth()/2, 16, Graphics.HCENTER|Graphics.VCENTER);
    }
    
    private void drawSplash(Graphics g) {
    
        Image image;
        
        try {
            
            // The splash image is loaded again on each paint and drawn centred.
            image = Image.createImage("/naves/PREsplash.png");
        }
        catch(IOException e) {
            image = null;
        }
        
        g.drawImage(image, getWidth()/2, getHeight()/2, Graphics.HCENTER|Graphics.VCENTER);
    }
}/*-- End of MenuCanvas --*/
