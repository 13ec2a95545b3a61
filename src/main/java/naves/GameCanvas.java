/*
 * Runs the play screen of a side-scrolling shooter on a Nokia full-screen canvas. paint advances
 * the ship and the scroll and moves items, bombs, shots and explosion sparks, which are held in
 * fixed-size pools of parallel arrays indexed by slot. It then draws the HUD and the fade
 * overlays. onTick receives a key code from the Ticker and moves the ship, fires or drops a bomb,
 * while collisions with GameBoard cost energy through loseLife. keyPressed stores keys in the
 * ticker and, once a death or level-end message is shown, resets the board, ship, swarm and pools
 * or moves on through the midlet menu. paint, drawHud and the key handlers share flags such as
 * quitRequested, levelEnding, messageShown and the fade flags.
 */
package naves;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas
        extends FullCanvas
        implements TickListener
{

    /**
     * Small plain system font that drawHud uses for its message strings.
     */
    private static final Font font = Font.getFont(
            Font.FACE_SYSTEM,
            Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    /**
     * Used for the spark sound in addEffect, the pickup sound and the vibration in loseLife.
     */
    public final SoundPlayer sound;
    final private NavesMIDlet midlet;
    private final LocalizedStrings texts;
    // caches
    private final int width;
    /**
     * width and height are read once in the constructor, and drawHud positions everything relative
     * to them.
     */
    private final int height;
    // game logic
    Ship ship;
    GameBoard level;
    // animation
    CanvasRepaintThread animator;
    Thread animThread;
    /**
     * Runs on swarmThread. This class reads and writes its count, active, xs, ys, hitTop, lives,
     * dirty and pending arrays directly.
     */
    Enemies swarm;
    Thread swarmThread;
    /**
     * Side length in pixels of every sprite and the scan length passed to drawPixels. In
     * isBlocked, frameSize / 12 works out to one column.
     */
    private static final byte frameSize = 12;
    private SpriteSheet digits;
    public SpriteSheet explosionSprites;
    public SpriteSheet bonusSprites;
    private boolean sent = false;
    /**
     * Set by quit and cleared by any non-soft key. While it is set, paint skips movement and
     * drawHud shows only string 12.
     */
    public boolean quitRequested = false;
    /**
     * Set in drawHud when the ship is dead with no lives left; the next key press then only opens
     * the menu.
     */
    private boolean gameOver = false;
    public boolean gameFinished = false;
    public boolean levelDone = false;
    /**
     * Set by paint when the ship reaches the end of the level, and cleared once keyPressed has
     * loaded the next level.
     */
    public boolean levelEnding = false;
    /**
     * Holds the key currently treated as held (value) and a suspended flag that drawHud and quit
     * toggle.
     */
    private Ticker loop = new Ticker(this);
    /**
     * Set by drawHud while the death or level-end text is on screen. The next accepted key press
     * in keyPressed then resets the round.
     */
    public boolean messageShown = false;
    Random random = new Random();
    public SpriteSheet enemySprites;
    // shots
    public int[] shotX;
    /**
     * Shot pool, together with shotX: screen coordinates for drawing and enemy hits, world
     * coordinates for level collisions. A parked slot sits at -15.
     */
    public int[] shotY;
    public int[] shotWorldX;
    public int[] shotWorldY;
    public boolean[] shotActive;
    /**
     * Flipped by fireShot on each call, so a held fire key launches a shot at most every second
     * tick.
     */
    public boolean canFire = true;

    /**
     * allocates the shot pool
     */
    public void allocateShots(final int n) {
        // Parked slots sit at -15 so that paint's world-X drift, which only applies when shotX is
        // above 0, leaves them alone.
        shotX = new int[n];
        shotY = new int[n];
        shotWorldX = new int[n];
        shotWorldY = new int[n];
        shotActive = new boolean[n];
        for (int i = 0; i < n; i++) {
            shotX[i] = -15;
            shotY[i] = -15;
            shotWorldX[i] = -15;
            shotWorldY[i] = -15;
            shotActive[i] = false;
        }
    }

    private void resetShots() {
        // Walks exactly ten slots, matching allocateShots(10) in loadLevel, and clears the pool
        // without reallocating it.
        for (int i = 0; i < 10; i++) {
            shotX[i] = -15;
            shotY[i] = -15;
            shotWorldX[i] = -15;
            shotWorldY[i] = -15;
            shotActive[i] = false;
        }
    }

    // fires on every other call
    public void fireShot() {
        // If all ten slots are busy, no shot is placed and canFire stays true, so the next call
        // tries again.
        if (canFire == true) {
            for (int i = 0; i < 10; i++) {
                if (shotActive[i] == false) {
                    // Screen and world coordinates get the same +6 offset so the two pairs stay in
                    // step.
                    shotX[i] = ship.x + 6;
                    shotY[i] = ship.y + 6;
                    shotWorldX[i] = ship.worldX + 6;
                    shotWorldY[i] = ship.worldY + 6;
                    shotActive[i] = true;
                    canFire = false;
                    return;
                }
            }

        } else {
            canFire = true;
        }
    }
    // explosions  
    public int[] effectX;
    /**
     * Explosion spark pool. effectFrame counts up in drawEffects and frees the slot after four
     * draws.
     */
    public int[] effectY;
    public int[] effectFrame;
    public boolean[] effectActive;

    public void allocateEffects(final int n) {
        effectX = new int[n];
        effectY = new int[n];
        effectFrame = new int[n];
        effectActive = new boolean[n];
        for (int i = 0; i < n; i++) {
            effectX[i] = -15;
            effectY[i] = -15;
            effectFrame[i] = 0;
            effectActive[i] = false;
        }
    }

    /**
     * Takes the first free slot; when all twenty are busy the spark is dropped. The sound plays
     * only while the ship is neither exploding nor dead, so the ship's own death bursts are
     * silent.
     */
    public void addEffect(final int x, final int y) {
        for (int i = 0; i < effectX.length; i++) {
            if (!effectActive[i]) {
                effectX[i] = x;
                effectY[i] = y;
                effectFrame[i] = 0;
                effectActive[i] = true;
                if (ship.exploding == false && ship.dead == false) {
                    sound.playTrack(1);
                }
                break;
            }
        }
    }
    // bombs 
    public int[] bombX;
    /**
     * Bomb pool, parallel to bombX and laid out like the shot pool, with a per-bomb horizontal
     * speed.
     */
    public int[] bombY;
    public int[] bombWorldX;
    public int[] bombWorldY;
    public int[] bombSpeed;
    public boolean[] bombActive;
    public boolean idle = true; // CA: este deberia iniciar en true?

    /**
     * allocates the bomb pool
     */
    public void allocateBombs(final int n) {
        // Slots are parked at -15 with zero speed and inactive.
        bombX = new int[n];
        bombY = new int[n];
        bombWorldX = new int[n];
        bombWorldY = new int[n];
        // horizontal speed per tick
        bombSpeed = new int[n];
        bombActive = new boolean[n];
        for (int i = 0; i < n; i++) {
            bombX[i] = -15;
            bombY[i] = -15;
            bombWorldX[i] = -15;
            bombWorldY[i] = -15;
            bombSpeed[i] = 0;
            bombActive[i] = false;
        }
    }

    private void resetBombs() {
        // Walks exactly six slots, matching allocateBombs(6) in loadLevel.
        for (int i = 0; i < 6; i++) {
            bombX[i] = -15;
            bombY[i] = -15;
            bombWorldX[i] = -15;
            bombWorldY[i] = -15;
            bombSpeed[i] = 0;
            bombActive[i] = false;
        }
    }

    public void dropBomb() {
        // A bomb needs a stock above zero and a free slot. With all six slots in flight, nothing
        // happens and the stock is kept.
        if (ship.bombs > 0) {
            for (int i = 0; i < bombX.length; i++) {
                if (bombActive[i] == false) {
                    bombX[i] = ship.x + 8;
                    bombY[i] = ship.y + 8;
                    bombWorldX[i] = ship.worldX + 8;
                    bombWorldY[i] = ship.worldY + 8;
                    // Integer division gives the horizontal drift, for example a speed of 7 over a
                    // divisor of 2 gives 3 pixels per tick.
                    bombSpeed[i] = ship.speed / ship.speedDivisor;
                    idle = false;
                    bombActive[i] = true;
                    ship.bombs--;
                    return;
                }
            }
        }
    }

    // fade
    private SpriteSheet fadeSprites;
    /**
     * fadeStep indexes fadeSprites frames 0 to 5, and fadeTimer counts paint calls up to 20 before
     * any frame is drawn.
     */
    private int fadeStep = 0;
    private int fadeTimer = 30;
    private boolean fadingIn = false;
    private boolean fadingOut = false;

    /**
     * preemptive = true zeroes the timer, which gives 20 paint calls of delay; false sets it to 20
     * so the fade starts on the next draw. A fade-in climbs from frame 0, and a fade-out descends
     * from frame 5.
     */
    private void startFade(boolean in, boolean preemptive) {
        if (preemptive) {
            fadeTimer = 0;
        } else {
            fadeTimer = 20;
        }
        if (in) {
            fadeStep = 0;
            fadingIn = true;
            fadingOut = false;
        } else {
            if (!in) {
                fadeStep = 5;
                fadingOut = true;
                fadingIn = false;
            }
        }
    }

    /**
     * Tiles an 8 by 8 grid of 12-pixel cells (96 by 96 pixels) with one frame per paint call.
     * After frame 5 it holds the fully covering frame and ends the fade.
     */
    private void drawFadeIn(Graphics dest) {
        if (fadeTimer >= 20) {
            if (fadeStep < 6) {
                DirectGraphics dg = DirectUtils.getDirectGraphics(dest);
                for (byte x = 0; x < 8; x++) {
                    for (byte y = 0; y < 8; y++) {
                        dg.drawPixels(fadeSprites.getFrame(fadeStep, false), true, 0, frameSize, x * frameSize, y * frameSize, frameSize, frameSize, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
                    }
                }
                fadeStep++;
            } else {
                DirectGraphics dg = DirectUtils.getDirectGraphics(dest);
                for (byte x = 0; x < 8; x++) {
                    for (byte y = 0; y < 8; y++) {
                        dg.drawPixels(fadeSprites.getFrame(5, false), true, 0, frameSize, x * frameSize, y * frameSize, frameSize, frameSize, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
                    }
                }
                fadingIn = false;
                // simulate a key press to continue once the screen is covered
                keyPressed(Canvas.KEY_STAR);
                // Clearing the star key right away keeps the ticker from treating the synthetic
                // press as a held key.
                loop.clearValueIf(Canvas.KEY_STAR);
            }
        } else {
            ++fadeTimer;
        }
    }

    /**
     * Waits until the timer reaches 20, then draws frames 5 down to 0, one per paint, and clears
     * fadingOut once fadeStep reaches -1. loadLevel starts it with the timer at 20, so a newly
     * loaded level uncovers at once.
     */
    private void drawFadeOut(Graphics dest) {
        if (fadeTimer < 20) {
            ++fadeTimer;
        } else if (fadeStep > -1) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(dest);
            for (byte x = 0; x < 8; x++) {
                for (byte y = 0; y < 8; y++) {
                    dg.drawPixels(fadeSprites.getFrame(fadeStep, false), true, 0, frameSize, x * frameSize, y * frameSize, frameSize, frameSize, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
                }
            }
            fadeStep--;
        } else {
            fadingOut = false;
        }
    }

    /**
     * Builds the game canvas, loads the sprites and starts the worker threads
     */
    public GameCanvas(final NavesMIDlet midlet, final LocalizedStrings texts, final SoundPlayer sound) {

        this.midlet = midlet;
        this.texts = texts;
        this.sound = sound;
        // Sizes are captured once here, so drawHud keeps using the size the canvas had at
        // construction.
        width = getWidth();
        height = getHeight();
        Image spritesImg;
        Image lettersImg;
        // If either image fails to load, both references become null and construction goes on with
        // them.
        try {
            spritesImg = Image.createImage("/naves/naves12x12.png");
            lettersImg = Image.createImage("/naves/numeros_6x5.png");
        } catch (Exception e) {
            lettersImg = null;
            spritesImg = null;
        }

        // Every game sprite sheet is cut from the one 12x12 sprite image; only the HUD digits come
        // from the second image.
        explosionSprites = new SpriteSheet(spritesImg, 7, 5, 1, 12, 12, "0", null);
        enemySprites = new SpriteSheet(spritesImg, 7, 7, 9, 12, 12, "0", null);
        // tiles
        SpriteSheet tilesSprites = new SpriteSheet(spritesImg, 7, 18, 2, 12, 12, "0", null);
        level = new GameBoard(tilesSprites);
        // ships
        SpriteSheet shipSprites = new SpriteSheet(spritesImg, 7, 8, 0, 12, 12, "3", null);
        ship = new Ship(shipSprites);
        SpriteSheet swarmSprites = new SpriteSheet(spritesImg, 7, 23, 6, 12, 12, "0", null);
        // The swarm shares the same Ship instance, so both sides see its position and state.
        swarm = new Enemies(swarmSprites, ship);
        fadeSprites = new SpriteSheet(spritesImg, 7, 6, 10, 12, 12, "0", null);
        // The swarm thread is started before loadLevel hands it its level data through swarm.load.
        swarmThread = new Thread(swarm);
        swarmThread.start();

        // init level
        loadLevel();
        // get animation running
        animator = new CanvasRepaintThread(this, 100);
        animThread = new Thread(animator);
        animThread.start();
        digits = new SpriteSheet(lettersImg, 13, 13, 0, 5, 6, "0", null);

        loop.setDelay(50);
        loop.start();
    }

    public void loadLevel() {
        // levelData is flat triples, one per swarm entry, and levelMeta is flat pairs, one per
        // item. Integer division drops any leftover elements, for example a length of 10 gives 3
        // entries.
        int ns = level.levelData.length / 3;
        int nm = level.levelMeta.length / 2;
        int[] a = new int[ns];
        int[] b = new int[ns];
        int[] c = new int[ns];
        int[] d = new int[nm];
        int[] e = new int[nm];
        // The board restarts at (0, 0) and the ship is placed at (5, 32) before the pools are
        // rebuilt.
        level.start(0, 0);
        ship.setPosition(5, 32);

        for (int i = 0; i < ns; i++) {
            // Entry i takes elements 3i, 3i+1 and 3i+2; with 9 elements, array a gets indices 0, 3
            // and 6.
            a[i] = level.levelData[3 * i];
            b[i] = level.levelData[3 * i + 1];
            c[i] = level.levelData[3 * i + 2];
        }
        swarm.load(a, b, c);
        for (int i = 0; i < nm; i++) {
            d[i] = level.levelMeta[2 * i];
            e[i] = level.levelMeta[2 * i + 1];
        }
        initItems(nm, d, e);
        // The pools are reallocated on every load, which discards any shots, sparks and bombs in
        // flight.
        allocateShots(10);
        allocateEffects(20);
        allocateBombs(6);

        startFade(false, false);
    }

    public void startLevel(final int lvl) {
        // Starts a fresh game on level lvl: full stats, a cleared held key, then resetState, the
        // new index, buildLevel and finally loadLevel, which reads the rebuilt levelData and
        // levelMeta.
        gameOver = false;
        gameFinished = false;
        loop.value = 0;
        ship.lives = 3;
        ship.score = 0;
        ship.bombs = 9;
        ship.damage = 0;
        ship.dead = false;
        ship.exploding = false;
        levelEnding = false;

        level.resetState();
        level.levelIndex = lvl;
        level.buildLevel();
        loadLevel();

        messageShown = false;
        quitRequested = false;
        swarm.idle = true;
    }

    /* items that appear once the ship has scrolled far enough */
    public int[] itemX;
    /**
     * Item pool, with itemX: itemSpawnX is the world X where the item appears, and itemType picks
     * both its sprite (frame type + 4) and its pickup effect.
     */
    public int[] itemY;
    public int[] itemSpawnX;
    public int[] itemWorldX;
    public int[] itemWorldY;
    public int[] itemType;
    public boolean[] itemActive;
    public int itemCount = 0;

    /**
     * Each item starts inactive at screen position (128, 0), with its world X at its spawn point.
     */
    public void initItems(int count, int[] types, int[] spawns) {
        itemCount = count;
        itemX = new int[count];
        itemY = new int[count];
        itemSpawnX = new int[count];
        itemWorldX = new int[count];
        itemWorldY = new int[count];
        itemType = new int[count];
        itemActive = new boolean[count];
        for (int i = 0; i < count; i++) {
            itemX[i] = 128;
            itemY[i] = 0;
            itemSpawnX[i] = spawns[i];
            itemWorldX[i] = spawns[i];
            itemWorldY[i] = 0;
            itemType[i] = types[i];
            itemActive[i] = false;
        }
    }

    public void resetItems() {
        for (int i = 0; i < itemCount; i++) {
            itemX[i] = 128;
            itemY[i] = 0;
            // World X is restored from itemSpawnX because collected or lost items are parked at
            // 10000.
            itemWorldX[i] = itemSpawnX[i];
            itemWorldY[i] = 0;
            itemActive[i] = false;
        }
    }

    public void activateItems() {
        for (int i = 0; i < itemActive.length; i++) {
            if (itemActive[i] == false) {
                // An item wakes once its world X is below ship.distance + 128; a spawn of 300
                // wakes when distance passes 172, and a parked 10000 only when distance passes
                // 9872.
                if (itemWorldX[i] < ship.distance + 128) {
                    itemActive[i] = true;
                }
            }
        }
    }

    /* * Handle main game state displays and logic */
    public void keyPressed(final int keyCode) {
        // After game over, any key just opens the menu.
        if (gameOver) {
            midlet.showMenu(gameOver, false);
        } else {
            // soft keys and select open the menu
            if (keyCode == KEY_SOFTKEY1 || keyCode == KEY_SOFTKEY2 || keyCode == KEY_SOFTKEY3) {
                quit();
            } else {
                // Any other key cancels a pending quit and sets the swarm and ship running again.
                quitRequested = false;
                swarm.idle = true;
                ship.running = true;

                // While the ship is exploding, keys are not stored in the ticker at all.
                if (!ship.exploding) {
                    // The first key after a message resets board, ship, swarm, items, bombs and
                    // shots, and starts a fade-out.
                    if (messageShown) {
                        level.resetState();
                        ship.reset();
                        swarm.reset();
                        resetItems();
                        resetBombs();
                        resetShots();

                        startFade(false, false);
                        messageShown = false;
                        if (levelEnding) { // ahora siguiente nivel
                            // levelIndex itself is not changed here. When the next index would be
                            // 22 the game is marked finished; otherwise the next level is unlocked
                            // in the settings before the menu opens and the level is rebuilt.
                            if (level.levelIndex + 1 == 22) {
                                gameFinished = true;
                            } else {
                                levelDone = true;
                                midlet.settings.unlockedLevel = level.levelIndex + 1;
                            }
                            loop.value = 0;
                            midlet.showMenu(gameOver, true);
                            level.buildLevel();
                            loadLevel();
                            levelEnding = false;
                        }
                    }
                    // The dismissing key is also stored as the held key, so onTick acts on it from
                    // the next tick.
                    loop.setValue(keyCode);
                }
            }
        }
    }

    protected void keyRepeated(final int keyCode) {
    }

    protected void keyReleased(final int keyCode) {
        // Hands the released code to clearValueIf, the same call onTick uses to stop a move from
        // repeating after a collision.
        loop.clearValueIf(keyCode);
    }

    /* Handles the held key on each tick */
    public void onTick(final int key) {
        // ship.move takes keypad-style digits (8 down, 2 up, 4 left, 6 right). isBlocked uses 3
        // for below, 1 for left and 0 for ahead. Diagonals combine a vertical and a horizontal
        // step in one tick.
        switch (key) {
            case Canvas.KEY_NUM7:
                // A blocked downward move costs energy and drops the held key, so the crash is not
                // repeated on every tick.
                if (!(isBlocked(3))) {
                    moveDown();
                } else {
                    loseLife();
                    loop.clearValueIf(Canvas.KEY_NUM7);
                }
                // The screen-X clamps are 0 on the left and 100 on the right.
                if (ship.x > 0) {
                    moveLeft();
                }
                break;
            case Canvas.KEY_NUM8:
                if (!(isBlocked(3))) {
                    moveDown();
                } else {
                    loseLife();
                    loop.clearValueIf(Canvas.KEY_NUM8);
                }
                break;
            case Canvas.KEY_NUM9:
                if (!(isBlocked(3))) {
                    moveDown();
                } else {
                    loseLife();
                    loop.clearValueIf(Canvas.KEY_NUM9);
                }
                if (ship.x < 100) {
                    moveRight();
                }
                break;
            case Canvas.KEY_NUM4:
                if (ship.x > 0) {
                    // The left-side collision is only checked while the ship is away from the left
                    // edge.
                    if (!(isBlocked(1))) {
                        moveLeft();
                    } else {
                        loseLife();
                        loop.clearValueIf(Canvas.KEY_NUM4);
                    }
                }
                break;
            case Canvas.KEY_NUM5:
                fireShot();
                break;
            case Canvas.KEY_NUM6:
                // Moving right checks no collision here; paint handles blocking ahead through
                // isBlocked(0).
                if (ship.x < 100) {
                    moveRight();
                }
                break;
            case Canvas.KEY_NUM1:
                // Diagonal up stops at y 10, while straight up stops only at y 0. Upward moves
                // never check the level.
                if (ship.y > 10) {
                    moveUp();
                }
                if (ship.x > 0) {
                    if (!(isBlocked(1))) {
                        moveLeft();
                    } else {
                        loseLife();
                        loop.clearValueIf(Canvas.KEY_NUM1);
                    }
                }
                break;
            case Canvas.KEY_NUM2:
                if (ship.y > -1) {
                    moveUp();
                }
                break;
            case Canvas.KEY_NUM3:
                if (ship.y > 10) {
                    moveUp();
                }
                if (ship.x < 100) {
                    moveRight();
                }
                break;
            case Canvas.KEY_NUM0:
                dropBomb();
                // Clearing the key limits a bomb to one per press, even if the key stays down.
                loop.clearValueIf(Canvas.KEY_NUM0);
                break;
        }
    }

    public boolean bombHitsLevel(final int i) {
        // Probes direction 3 (below) at the column of bombWorldX, at point (worldX + 6, worldY +
        // 3); a world X of 100 gives column 8 and x 106.
        return level.collides(3, bombWorldX[i] / 12, bombWorldX[i] + 6, bombWorldY[i] + 3) != 0;
    }

    private boolean itemHitsLevel(final int i) {
        // Probes at worldY + 11, the bottom of the 12-pixel sprite, so a falling item stops once
        // it rests on a tile.
        return level.collides(3, itemWorldX[i] / 12, itemWorldX[i] + 6, itemWorldY[i] + 11) != 0;
    }

    private int shipHitByItem(final int i) {
        // Overlap test of two boxes inset by one pixel. With the item at x 20 and the ship at x 30
        // they overlap on x (31 > 31 is false); at ship x 31, 32 > 31 separates them.
        int result = -1;
        if (itemActive[i]) {
            result = itemType[i];
            // An empty branch means the boxes overlap and the item type is kept.
            if (!(itemX[i] + 1 > ship.x + 11 || ship.x + 1 > itemX[i] + 11 || itemY[i] + 1 > ship.y + 11 || ship.y + 1 > itemY[i] + 11)) {
            } else {
                result = -1;
            }
        }
        return result;
    }

    // first active swarm member hit directly by the bomb, or -1
    public int findSwarmHit(final int i) {
        int result = -1;
        // Scans in index order and returns the first overlap. The bomb box is 6 wide and 3 tall;
        // the enemy box is 11 wide, with its height taken from hitTop.
        for (int k = 0; k < swarm.count; k++) {
            if (swarm.active[k]) {
                result = k;
                if (!(bombX[i] > swarm.xs[k] + 11 || swarm.xs[k] > bombX[i] + 6 || bombY[i] > swarm.ys[k] + swarm.hitTop[k] || swarm.ys[k] > bombY[i] + 3)) {
                    return result;
                } else {
                    result = -1;
                }
            }
        }
        return result;
    }

    // active swarm members inside the blast area of the bomb
    public boolean[] findSwarmHits(final int i) {
        // The blast box runs from bombX - 15 to bombX + 34 and from bombY - 5 to bombY + 18. A
        // bomb at x 50 reaches enemies with xs from 24 to 84.
        boolean[] result = new boolean[swarm.count];
        for (int k = 0; k < swarm.count; k++) {
            if (swarm.active[k]) {
                result[k] = true;
                if (!(bombX[i] - 15 > swarm.xs[k] + 11 || swarm.xs[k] > bombX[i] + 34 || bombY[i] - 5 > swarm.ys[k] + swarm.hitTop[k] || swarm.ys[k] > bombY[i] + 18)) {
                } else {
                    result[k] = false;
                }
            } else {
                result[k] = false;
            }
        }
        return result;
    }

    public boolean shotHitsLevel(final int i) {
        // One column further ahead than the shot's own column, probed in direction 0 at (worldX +
        // 5, worldY + 2).
        return level.collides(0, shotWorldX[i] / 12 + 1, shotWorldX[i] + 5, shotWorldY[i] + 2) != 0;
    }

    // first active swarm member hit by the shot, or -1
    public int findSwarmHitByShot(final int i) {
        int result = -1;
        for (int k = 0; k < swarm.count; k++) {
            if (swarm.active[k]) {
                result = k;
                // The shot box is 5 wide and 2 tall; the enemy's top edge is taken one pixel
                // lower.
                if ((shotX[i] > swarm.xs[k] + 11) || (swarm.xs[k] > shotX[i] + 5) || (shotY[i] > swarm.ys[k] + swarm.hitTop[k]) || (swarm.ys[k] + 1 > shotY[i] + 2)) {
                    result = -1;
                } else {
                    return result;
                }
            }
        }
        return result;
    }

    // returns true when the level blocks the ship in the given direction
    public boolean isBlocked(final int direction) {
        // Only 0 (ahead, at the right edge in the next column), 1 (left, the previous column) and
        // 3 (below, bottom centre) are checked; any other direction reports not blocked.
        boolean result = false;
        switch (direction) {
            case 0:
                result = level.collides(0, ship.column(direction, false) + frameSize / 12, ship.worldX + 12, ship.worldY + 6) != 0;
                break;
            case 1:
                result = level.collides(1, ship.column(direction, false) - 1, ship.worldX, ship.worldY + 6) != 0;
                break;
            case 3:
                result = level.collides(3, ship.column(direction, true), ship.worldX + 6, ship.worldY + 10) != 0;
                break;
        }
        return result;
    }

    public void moveDown() {
        // Each of these wrappers passes one keypad digit to ship.move.
        ship.move(8);
    }

    public void moveUp() {
        ship.move(2);
    }

    public void moveLeft() {
        ship.move(4);
    }

    public void moveRight() {
        ship.move(6);
    }

    void quit() {
        // The first call freezes play by suspending the ticker and stopping both fades; later
        // calls only reopen the menu.
        if (!(quitRequested)) {
            quitRequested = true;
            swarm.idle = false;
            ship.running = false;
            loop.suspended = true;
            fadingIn = false;
            fadingOut = false;
        }
        midlet.showMenu(gameOver, false);
    }

    /* simple render calls */
    public void paint(final Graphics g) {
        // Any exception during painting is passed to midlet.handleError, so the frame may be left
        // half drawn.
        try {
            // backgrounds before tiles
            g.setColor(2492768);
            g.fillRect(0, 0, 96, 37);
            g.setColor(15498784);
            g.fillRect(0, 49, 96, 16);
            // end of level reached
            if (ship.distance + 108 > level.rowIndices.length * 12) {
                if (!fadingIn) {
                    startFade(true, true);
                }
                levelEnding = true;
                loop.value = 0;
                swarm.idle = false;
            }

            // Order matters. Items and swarm explosions are queued first, the level, ship and
            // swarm are drawn next, and dirty flags are cleared only after swarm.paint. Hits
            // flagged later in this call are therefore seen on the next paint.
            activateItems();
            spawnPendingExplosions();
            level.render(g);
            ship.paint(g);
            swarm.paint(g);
            for (int i = 0; i < swarm.count; i++) {
                swarm.dirty[i] = false;
            }
            // here conditions are used as states:
            if (quitRequested || levelEnding) {
            } else {
                // While alive, the ship advances one pixel per paint unless the level blocks it
                // ahead. In-flight shots and bombs gain one world X so their world position
                // follows the scroll; the check above 0 skips parked slots.
                if ((ship.exploding == false && ship.dead == false)) {
                    if (!(isBlocked(0))) {
                        ship.advance(1);
                        ship.distance++;
                        for (int i = 0; i < 10; i++) {
                            if (shotX[i] > 0) {
                                shotWorldX[i]++;
                            }
                        }
                        for (int i = 0; i < bombX.length; i++) {
                            if (bombX[i] > 0) {
                                bombWorldX[i]++;
                            }
                        }
                    } else {
                        // Being blocked ahead costs energy on every paint until the ship is freed.
                        loseLife();
                    }
                } else if (ship.exploding == true) {
                    // startFade resets the timer to 0 on each call, so the 20-call wait before the
                    // fade-in only counts once the ship stops exploding.
                    ship.updateExplosion();

                    addBigExplosion(ship.x, ship.y);
                    startFade(true, true);
                }

                // scroll into position
                level.scroll(-1);

                updateEntities(g);

                drawEffects(g);
            }
            // HUD and fade overlays are drawn last, above everything, even while quitting or
            // ending the level.
            drawHud(g);
            if (fadingIn) {
                drawFadeIn(g);
            } else if (fadingOut) {
                drawFadeOut(g);
            }
        } catch (Exception e) {
            midlet.handleError();
        }
    }

    private void loseLife() {
        // Knocks the ship up 3 pixels in both screen and world Y and lowers energy, never below 0.
        // Energy at 1 drops to 0, which triggers die.
        sound.vibrate();
        ship.recoil = -20;
        ship.y -= 3;
        ship.worldY -= 3;
        ship.hit = true;
        if (ship.energy > 0) {
            ship.energy--;
        }
        if (ship.energy < 1) {
            ship.die();
        }
        addEffect(ship.x, ship.y);
    }

    private void updateEntities(Graphics g) {
        // Handles items, then bombs, then shots, drawing each one right after it moves.
        DirectGraphics dgEffect = DirectUtils.getDirectGraphics(g);
        // enemies
        int hit;
        for (int i = 0; i < itemActive.length; i++) {
            if (itemActive[i] == true) {

                // Items drift left one pixel per paint in screen space and fall one pixel until
                // they rest on the level.
                itemX[i]--;

                // falls until it rests on the level
                if (!itemHitsLevel(i)) {
                    itemY[i]++;
                    itemWorldY[i]++;
                }


                dgEffect.drawPixels(enemySprites.getFrame(itemType[i] + 4, false),
                        true, 0, frameSize,
                        itemX[i], itemY[i],
                        frameSize, frameSize, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);

                // An item that leaves past x -20 is parked at world X 10000 so activateItems does
                // not wake it again.
                if (itemX[i] < -20) {
                    itemActive[i] = false;
                    itemWorldX[i] = 10000;
                }
                // ship collision
                if (shipHitByItem(i) != -1) {
                    sound.playTrack(4);
                    // Type 0 adds a life, type 1 refills bombs to 9 and type 2 adds 3 energy. The
                    // caps at 9 keep each value a single HUD digit frame. Other types play the
                    // sound and vanish with no effect.
                    switch (itemType[i]) {
                        case 0:
                            if (ship.lives < 9) {
                                ship.lives++;
                            }
                            break;
                        case 1:
                            ship.bombs = 9;
                            break;
                        case 2:
                            ship.energy += 3;
                            if (ship.energy > 9) {
                                ship.energy = 9;
                            }
                            break;
                    }

                    itemActive[i] = false;
                    itemWorldX[i] = 10000;
                }
            }
        }
        // bombs
        for (int i = 0; i < 6; i++) {
            if (bombActive[i] == true) {
                bombX[i] += (bombSpeed[i]);
                bombWorldX[i] += (bombSpeed[i]);
                // Falling speeds up with depth: y 50 becomes 53 and y 100 becomes 105. World Y is
                // advanced by the same formula on its own value.
                bombY[i] = bombY[i] + bombY[i] / 25 + 1;
                bombWorldY[i] = bombWorldY[i] + bombWorldY[i] / 25 + 1;
                dgEffect.drawPixels(enemySprites.getFrame(3, false), true, 0, frameSize, bombX[i], bombY[i], frameSize, frameSize, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
                // A direct hit takes priority and deals 5 to that enemy only. A level hit instead
                // deals 4 to every active enemy inside the blast box.
                if ((hit = findSwarmHit(i)) != -1) {
                    addBigExplosion(bombX[i], bombY[i]);
                    bombActive[i] = false;
                    // direct hit: 5 damage
                    swarm.lives[hit] = swarm.lives[hit] - 5;
                    swarm.dirty[hit] = true;
                } else if (bombHitsLevel(i)) {
                    addSmallExplosion(bombX[i], bombY[i]);
                    // collateral damage:
                    boolean[] hits = findSwarmHits(i);
                    for (byte j = 0; j < swarm.count; j++) {
                        if (hits[j] == true) {
                            swarm.lives[j] = swarm.lives[j] - 4;
                            swarm.dirty[j] = true;
                        }
                    }
                    bombActive[i] = false;
                }
                // Bombs beyond 130 in either axis or left of 0 are dropped after being drawn this
                // frame.
                if (bombX[i] > 130 || bombY[i] > 130 || bombX[i] < 0) {
                    bombActive[i] = false;
                }
            }
        }
        // shots
        for (int i = 0; i < 10; i++) {
            if (shotActive[i] == true) {
                // Shots fly 5 pixels per paint.
                shotX[i] += 5;
                shotWorldX[i] += 5;
                dgEffect.drawPixels(enemySprites.getFrame(2, false), true, 0, frameSize, shotX[i], shotY[i], frameSize, frameSize, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);

                int swarmHit = findSwarmHitByShot(i);
                // A level hit is checked first, so a shot that touches a tile and an enemy at once
                // does no damage.
                if (shotHitsLevel(i)) {
                    addEffect(shotX[i], shotY[i]);
                    shotActive[i] = false;
                } else if (swarmHit != -1) {
                    addEffect(shotX[i], shotY[i]);
                    shotActive[i] = false;
                    swarm.lives[swarmHit]--;
                    swarm.dirty[swarmHit] = true;
                }
                if (shotX[i] > 128) {
                    shotActive[i] = false;
                }
            }
        }
    }

    private void drawEffects(Graphics g) {
        DirectGraphics dgEffect = DirectUtils.getDirectGraphics(g);
        // Each spark draws frame effectFrame + 1 (frames 1 to 4), drifts 1 pixel left and 3 up per
        // paint, and frees itself after the fourth draw.
        for (int i = 0; i < effectX.length; i++) {
            if (effectActive[i]) {
                // random rotation in steps of 90 degrees
                int quarterTurns = (random.nextInt() >>> 1) % 4;
                dgEffect.drawPixels(explosionSprites.getFrame(effectFrame[i] + 1, false),
                        true, 0, frameSize,
                        effectX[i], effectY[i],
                        frameSize, frameSize, 90 * quarterTurns, DirectGraphics.TYPE_USHORT_4444_ARGB);

                effectX[i]--;
                effectY[i] -= 3;
                effectFrame[i]++;
                if (effectFrame[i] > 3) {
                    effectActive[i] = false;
                }
            }
        }
    }

    private void addBigExplosion(int x, int y) {
        // Five sparks around the point, each taking a slot from the twenty-slot pool.
        addEffect(x, y);
        addEffect(x + 8, y - 4);
        addEffect(x - 5, y + 3);
        addEffect(x - 3, y - 10);
        addEffect(x + 6, y + 6);
    }

    private void addSmallExplosion(int x, int y) {
        // Four sparks spread wide horizontally, used for a bomb landing on the level.
        addEffect(x, y);
        addEffect(x + 12, y + 1);
        addEffect(x + 26, y - 3);
        addEffect(x - 13, y - 2);
    }

    private void spawnPendingExplosions() {
        // Turns each set pendingUsed entry of the swarm into a spark and clears the flag, so each
        // one is spawned only once.
        for (int i = 0; i < swarm.pendingUsed.length; i++) {
            if (swarm.pendingUsed[i]) {
                addEffect(swarm.pendingX[i], swarm.pendingY[i]);
                swarm.pendingUsed[i] = false;
            }
        }
    }

    private void drawHud(Graphics g) {

        g.setFont(font);
        DirectGraphics dg;
        // Digit frames are indexed directly by value, so lives, energy and bombs are drawn as
        // single digits.
        if (!(quitRequested)) {
            dg = DirectUtils.getDirectGraphics(g);
            // icons 10, 11 and 12 precede lives, energy and bombs
            dg.drawPixels(digits.getFrame(10, false), true, 0, 5, 5, height - 6, 5, 6, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            dg.drawPixels(digits.getFrame(ship.lives, false), true, 0, 5, 15, height - 6, 5, 6, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            dg.drawPixels(digits.getFrame(11, false), true, 0, 5, 28, height - 6, 5, 6, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            dg.drawPixels(digits.getFrame(ship.energy, false), true, 0, 5, 38, height - 6, 5, 6, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            dg.drawPixels(digits.getFrame(12, false), true, 0, 5, 51, height - 6, 5, 6, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            dg.drawPixels(digits.getFrame(ship.bombs, false), true, 0, 5, 61, height - 6, 5, 6, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            // messages
            g.setColor(0xffffff);
            String s = null;
            // Each message is drawn twice, first in black one pixel up and left as a shadow, then
            // in white. Showing the death text suspends the ticker and arms messageShown.
            if (ship.dead) {
                s = texts.getString(15);
                g.setColor(0x000000);
                g.drawString(s, width / 2 - 1, height - 20 - 1, Graphics.HCENTER | Graphics.BOTTOM);
                g.setColor(0xffffff);
                g.drawString(s, width / 2, height - 20, Graphics.HCENTER | Graphics.BOTTOM);
                loop.suspended = true;
                messageShown = true;

                if (ship.lives == 0) {
                    gameOver = true;
                }
            } else {
                // The ticker resumes whenever the ship is alive, but a level-end message in the
                // same call suspends it again.
                loop.suspended = false;
            }
            if (levelEnding) {
                g.setColor(0x000000);
                s = texts.getString(18);
                g.drawString(s, width / 2 - 1, height - 20 - 1, Graphics.HCENTER | Graphics.BOTTOM);
                g.setColor(0xffffff);
                g.drawString(s, width / 2, height - 20, Graphics.HCENTER | Graphics.BOTTOM);
                loop.suspended = true;
                levelEnding = true;
                messageShown = true;

            }
            // 5 digit score
            int n = 0;
            // scoreText must supply at least five characters; Character.digit gives -1 for a
            // non-digit. The digits run leftward from width - 5 in 5-pixel steps.
            for (int i = 0; i < 5; i++) {
                n = Character.digit(ship.scoreText().charAt(i), 10);
                dg.drawPixels(digits.getFrame(n, false), true, 0, 5, width - 25 + i * 5, height - 6, 5, 6, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            }

        } else {

            // While quitting, only string 12 is drawn, with the same shadow, near the bottom edge.
            g.setColor(0x000000);
            g.drawString(texts.getString(12), width / 2 - 1, height - 2 - 1, Graphics.HCENTER | Graphics.BOTTOM);
            g.setColor(0xffffff);
            g.drawString(texts.getString(12), width / 2, height - 2, Graphics.HCENTER | Graphics.BOTTOM);

        }
    }
}
