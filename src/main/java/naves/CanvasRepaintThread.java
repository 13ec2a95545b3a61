/*
 * Runs a canvas redraw loop on its own thread: unless paused, it repaints, runs garbage
 * collection, then sleeps delayMillis; while paused it only yields.
 */
package naves;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;

public class CanvasRepaintThread implements Runnable {
	FullCanvas canvas;
	public int delayMillis = 100;
	/**
	 * Volatile, so a pause set from another thread is seen by the loop.
	 */
	public volatile boolean paused = false;

	public CanvasRepaintThread(FullCanvas _canvas, int _delayMillis) {
		canvas = _canvas;
		delayMillis = _delayMillis;
	}
	
	public void run() {
		while (true) {
			if (!paused) {
				canvas.repaint();
				System.gc();
				// vaciar buffer recursos
				try {
					Thread.sleep(delayMillis);
				} catch (InterruptedException e) {
				}
			} else {
				Thread.yield();
			}
		}
	}

}
