package naves;

import java.util.TimerTask;

class DismissTask extends TimerTask {
    
    private final GameCanvas2 gameCanvas;
    
    DismissTask(GameCanvas2 canvas) {
        gameCanvas = canvas;
    }

    public void run() {
    
        if(gameCanvas.timer != null)
            gameCanvas.dismissIntro();
    }
}
