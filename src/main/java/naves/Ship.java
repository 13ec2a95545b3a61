package naves;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/*
** The player's ship
*/
public class Ship {
    
    private static final int step = 2;
    private static final int size = 12;
    
    private final SpriteSheet sprites;
    // position on the screen
    public int x;
    public int y;
    // position in the level
    public int worldX;
    public int worldY;
    // pixels travelled since the level began
    public int distance = 0;
    private int startX;
    private int startY;
    public int lives = 3;
    public int energy = 9;
    public int bombs = 9;
    public int score = 0;
    // a dropped bomb moves forward speed/speedDivisor pixels a frame
    public int speed = 2;
    public int speedDivisor = 1;
    public boolean running = false;
    public boolean exploding = false;
    public boolean dead = false;
    public boolean hit = false;
    public int damage = 0;
    public int recoil = 0;
    private int explosionTimer = 0;
    
    public Ship(SpriteSheet sprites) {
        this.sprites = sprites;
        // the ship in flight
        sprites.advance();
    }
    
    /*
    ** Places the ship at the start of the level
    */
    public void setPosition(int x, int y) {
        startX = x;
        startY = y;
        reset();
    }
    
    /*
    ** Back at the start of the level, flying, with full energy
    */
    public void reset() {
        x = startX;
        y = startY;
        worldX = startX;
        worldY = startY;
        distance = 0;
        energy = 9;
        exploding = false;
        dead = false;
        hit = false;
    }
    
    /*
    ** Level column under the ship, from its middle when centred
    */
    public int column(int direction, boolean centred) {
        return (worldX + (centred ? size / 2 : 0)) / 12;
    }
    
    /*
    ** The ship carried n pixels forward through the level
    */
    public void advance(int n) {
        worldX += n;
    }
    
    /*
    ** One step in the keypad direction (2 up, 8 down, 4 left, 6 right),
    ** staying on the screen
    */
    public void move(int key) {
        int dx = key == 4 ? -step : key == 6 ? step : 0;
        int dy = key == 2 ? -step : key == 8 ? step : 0;
        dx = Math.max(0, Math.min(96 - size, x + dx)) - x;
        dy = Math.max(0, Math.min(65 - size, y + dy)) - y;
        x += dx;
        worldX += dx;
        y += dy;
        worldY += dy;
    }
    
    /*
    ** Energy ran out: the ship explodes
    */
    public void die() {
        if (!exploding && !dead) {
            exploding = true;
            explosionTimer = 0;
        }
    }
    
    /*
    ** The last life is gone
    */
    public void gameOver() {
        lives = 0;
        die();
    }
    
    /*
    ** Called every frame while the ship explodes
    */
    public void updateExplosion() {
        if (++explosionTimer > 5) {
            exploding = false;
            dead = true;
            if (lives > 0) {
                lives--;
            }
        }
    }
    
    /*
    ** Score as the 5 digits of the HUD
    */
    public String scoreText() {
        String text = "0000" + score;
        return text.substring(text.length() - 5);
    }
    
    public void paint(Graphics g) {
        if (!exploding && !dead) {
            // flashes when hit
            DirectUtils.getDirectGraphics(g).drawPixels(sprites.getFrame(sprites.getFrameIndex(), hit), true, 0, size, x, y, size, size, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            hit = false;
        }
    }
}
