/*
 * Plays short built-in tone tracks and a vibration pulse through the handset platform's sound and
 * device-control classes, each gated by a Settings option: 2 for sound, 1 for vibration. playTrack
 * fetches a track's bytes by index and hands them to playData, which builds a new Sound on every
 * call, sets its gain and plays it once.
 */
package naves;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

class SoundPlayer {
    
    private volatile boolean enabled = true;
    
    /* NOKIA platform sound */
    private Sound sound = null;
    
    private volatile int currentTrack = 0;
    
    /**
     * Rebuilds all five arrays on each call and returns the one at id; an id outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public byte[] getTrackData(int id) {
        
        byte[][] tracks = new byte[5][];
        
        tracks[0] = new byte[] { 2, 74, 58, 64, 4, 0, 9, 36, 98, 8, 57, 0, 0 };
        
        tracks[1] = new byte[] { 2, 74, 58, 64, 4, 0, 27, 48, (byte)0xa2, (byte)0xb4, 73, (byte)0xaa, 28, (byte)0xa1, (byte)0xaa, 24, (byte)0xa1, 90, 19, (byte)0xa1, 26, 32, (byte)0xd3, 0, 0 };
        
        tracks[2] = new byte[] { 2,74,58,64,4,0,-123,32,(byte)0xB3,16,33,3,12,33,3,20,33,66,20,49,66,20,33,67,20,33,3,20,33,3,16,57,2,16,52,(byte)0xc2,16,42,(byte)0xc2,16,43,66,20,33,66,(byte)0xb4,33,66,20,43,66,20,33,66,(byte)0xb4,33,66,20,43,66,20,33,66,(byte)0xb4,33,66,20,43,66,16,48,(byte)0xd2,12,49,3,16,49,2,16,49,66,20,33,67,20,33,66,20,49,2,16,38,(byte)0xd2,12,39,18,112,33,2,40,33,2,20,34,(byte)0x90,0 };

        tracks[3] = new byte[] { 2,74,58,64,4,0,107,28,(byte)0xb3,13,33,2,40,33,2,20,56,66,48,35,66,16,35,66,16,35,2,40,33,2,49,35,66,20,33,66,52,33,66,20,35,66,20,33,66,40,32,(byte)0xc3,13,33,2,(byte)0xad,34,66,16,35,2,52,33,66,20,35,66,20,33,66,52,33,66,20,34,(byte)0x82,16,35,18,52,33,66,20,35,66,20,33,66,36,0 };

        tracks[4] = new byte[] { 2, 74, 58, 64, 4, 0, 9, 28, (byte)0x82, 52, 45, 16, 0 };
        
        return tracks[id];
    }

    void playData(int index, byte[] data)  { 
        
        /* Play data if sound is enabled */
        if(Settings.isOn(2)) {
        
            // Each play replaces the previous Sound reference with a new one.
            sound = new Sound(data, 1);            
            
            // Set audio loudness 
            sound.setGain(128);
            
            // Initialize tone data
            sound.init(data, 1);
            
            // Play data
            sound.play(1);
        }
    }
    
    void playTrack(int index) { 
        
        if(Settings.isOn(2)) {
            playData(1, getTrackData(index));
         }
    }
    
    void vibrate() {
        if(Settings.isOn(1)) {
            try {
                // Vibrates for 300 ms; any exception the call throws is ignored, so the game
                // carries on.
                DeviceControl.startVibra(100, 300L);
            } catch(Exception e) { }
        }
    }
    
}
