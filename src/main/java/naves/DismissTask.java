/*
 * Timer task that ends the menu canvas's intro screen once its scheduled delay passes.
 */
package naves;

import java.util.TimerTask;

class DismissTask extends TimerTask {
    
    private final MenuCanvas menu;
    
    DismissTask(MenuCanvas canvas) {
        menu = canvas;
    }

    public void run() {
    
        if(menu.timer != null)
            menu.dismissIntro();
    }
}
