/*
 * Thread that repeatedly hands its current value to a TickListener and then sleeps for delay
 * milliseconds; while the value is 0 or suspended is set, it spins on Thread.yield, and halt ends
 * the loop.
 */
package naves;

public class Ticker extends Thread {
    private volatile boolean halted = false;
    private long delay = 1;
    public  volatile int   value = 0;
    public boolean paused = false;
    public volatile boolean suspended = false;
    
    private final TickListener listener;
    
    public Ticker(TickListener tl) {
        listener = tl;
    }
    
    public void halt() {
        halted = true;
    }
    
    public void resumeTicking() {
        halted = false;
    }
    
    public int getValue() {
        return value;
    }
    
    public void setDelay(long delay) {
        this.delay = delay;
    }
    
    public void setValue(int val) {
        value = val;
    }
    
    /**
     * Clears the value only if it still equals val, so a newer value set in the meantime is kept.
     */
    public void clearValueIf(int val) {
        if(val == value)
            value = 0;
    }
    
    public void run() {
        while(!halted) {
            while((value == 0 || suspended) && !halted) {
                // No tick value
                Thread.yield();
            }
            listener.onTick(value);
            try {
                Thread.sleep(delay);
            }
            catch(InterruptedException e) {
                
            }
        }
    }
        
    
}
