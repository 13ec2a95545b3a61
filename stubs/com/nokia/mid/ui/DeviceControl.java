/*
 * Stand-in for Nokia's com.nokia.mid.ui.DeviceControl (Nokia UI API, served by
 * no registry): there is no vibrator here, so it says what the phone would do.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void startVibra(int freq, long duration) {
        System.out.println("Vibra: vibrates at " + freq + "% for " + duration + " ms");
    }
}
