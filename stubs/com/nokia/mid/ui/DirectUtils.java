/*
 * Stand-in for Nokia's com.nokia.mid.ui.DirectUtils (Nokia UI API, served by no
 * registry), on top of MicroEmulator's Swing images.
 */
package com.nokia.mid.ui;

import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics((J2SEDisplayGraphics) g);
    }

    /* A mutable image filled with the ARGB colour, which keeps its transparency */
    public static Image createImage(int width, int height, int argb) {
        return new ArgbImage(width, height, argb);
    }

    private static class ArgbImage extends J2SEMutableImage {

        private final BufferedImage pixels;

        ArgbImage(int width, int height, int argb) {
            super(width, height);
            pixels = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels.setRGB(x, y, argb);
                }
            }
        }

        public java.awt.Image getImage() {
            return pixels;
        }

        public Graphics getGraphics() {
            return new J2SEDisplayGraphics(pixels.createGraphics(), this);
        }
    }
}
