/*
 * Callback that Ticker calls with each non-zero tick value.
 */
package naves;

interface TickListener {
    public void onTick(int tickValue);
}
