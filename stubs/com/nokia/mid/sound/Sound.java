/*
 * Stand-in for Nokia's com.nokia.mid.sound.Sound (Nokia UI API, served by no
 * registry): there is no speaker here, so it says what the phone would play.
 */
package com.nokia.mid.sound;

public class Sound {

    private byte[] data;
    private int gain;

    public Sound(byte[] data, int type) {
        init(data, type);
    }

    public void init(byte[] data, int type) {
        this.data = data;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public void play(int loop) {
        System.out.println("Sound: plays a " + data.length + "-byte tone sequence " + loop + " time(s) at gain " + gain);
    }
}
