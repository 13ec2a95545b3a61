/*
 * Stand-in for Nokia's com.nokia.mid.ui.DirectGraphics (Nokia UI API, served by
 * no registry): 16-bit ARGB 4444 pixels drawn on and read from MicroEmulator's
 * Swing graphics.
 */
package com.nokia.mid.ui;

import java.awt.image.BufferedImage;

import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

public class DirectGraphics {

    public static final int FLIP_HORIZONTAL = 0x2000;
    public static final int TYPE_USHORT_4444_ARGB = 4444;

    private final J2SEDisplayGraphics g;

    DirectGraphics(J2SEDisplayGraphics g) {
        this.g = g;
    }

    /* Draws the pixels flipped (FLIP_HORIZONTAL) and rotated counter-clockwise by 90, 180 or 270 degrees */
    public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength,
            int x, int y, int width, int height, int manipulation, int format) {
        // Only horizontal flips and rotations are applied here. FLIP_VERTICAL and the format
        // argument are ignored, and every array is read as ARGB 4444, whereas the Nokia class also
        // honours vertical flips and its other pixel formats.
        int rotation = manipulation % FLIP_HORIZONTAL;
        boolean turned = rotation == 90 || rotation == 270;
        int w = turned ? height : width;
        int h = turned ? width : height;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = pixels[offset + row * scanlength + col];
                if (!transparency) {
                    p |= 0xF000;
                }
                int c = (manipulation & FLIP_HORIZONTAL) != 0 ? width - 1 - col : col;
                int tx = rotation == 90 ? row : rotation == 180 ? width - 1 - c : rotation == 270 ? height - 1 - row : c;
                int ty = rotation == 90 ? width - 1 - c : rotation == 180 ? height - 1 - row : rotation == 270 ? c : row;
                image.setRGB(tx, ty, (p >> 12 & 0xF) * 0x11000000 | (p >> 8 & 0xF) * 0x110000 | (p >> 4 & 0xF) * 0x1100 | (p & 0xF) * 0x11);
            }
        }
        g.getGraphics().drawImage(image, x, y, null);
    }

    /* Reads back the pixels of the image behind this graphics */
    public void getPixels(short[] pixels, int offset, int scanlength,
            int x, int y, int width, int height, int format) {
        BufferedImage image = (BufferedImage) ((J2SEMutableImage) g.getImage()).getImage();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = image.getRGB(x + g.getTranslateX() + col, y + g.getTranslateY() + row);
                pixels[offset + row * scanlength + col] = (short) ((p >>> 28) << 12 | (p >> 20 & 0xF) << 8 | (p >> 12 & 0xF) << 4 | (p >> 4 & 0xF));
            }
        }
    }
}
