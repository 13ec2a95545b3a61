/*
 * Keeps six option flags and a four-int saved game in static arrays, and persists both as a single
 * record in a record store. load fills the arrays from record 1 when the store has any record.
 * Every setOption call, and so every saveProgress call, rewrites the whole record through store.
 * store writes the booleans first and then the ints, the same order load reads them in. A setter
 * called before load writes the defaults over the stored record.
 */
package naves;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*
** Options and the saved game, kept in a record store between runs
*/
class Settings {
    
    private static final String storeName = "naves";
    
    // 1 vibration, 2 sound, 5 a game has been saved
    private static boolean[] options = { false, true, true, false, false, false };
    
    // saved game: level, lives, energy, score
    private static int[] progress = new int[4];
    
    /**
     * Unlike the rest of the state, this is an instance field, and neither load nor store reads or
     * writes it.
     */
    public int unlockedLevel = 0;
    
    /*
    ** Reads what was stored
    */
    static void load() throws RecordStoreException, IOException {
        RecordStore store = RecordStore.openRecordStore(storeName, true);
        try {
            // An empty store, as on the first run, leaves the default values in place.
            if (store.getNumRecords() > 0) {
                // The store methods write only one record, which gets ID 1 because record IDs
                // start at 1. Its layout is 6 one-byte booleans followed by 4 four-byte ints, 22
                // bytes in all.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < options.length; i++) {
                    options[i] = in.readBoolean();
                }
                for (int i = 0; i < progress.length; i++) {
                    progress[i] = in.readInt();
                }
            }
        } finally {
            // This runs even when reading fails, for example on an EOFException from a record
            // shorter than 22 bytes.
            store.closeRecordStore();
        }
    }
    
    private static void store() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < options.length; i++) {
                out.writeBoolean(options[i]);
            }
            for (int i = 0; i < progress.length; i++) {
                out.writeInt(progress[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // After the first save the record already exists and is overwritten in place, so the
            // store never holds more than one record.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Settings not stored: " + e);
        }
    }
    
    static boolean isOn(int option) {
        return options[option];
    }
    
    static void setOption(int option, boolean on) {
        options[option] = on;
        store();
    }
    
    static void saveProgress(int level, int lives, int energy, int score) {
        // A new array replaces the old one, so an array already returned by getProgress keeps the
        // previous values.
        progress = new int[] { level, lives, energy, score };
        // Setting flag 5 also triggers the write that saves these values.
        setOption(5, true);
    }
    
    static int[] getProgress() {
        // This returns the live array, so writing to it changes what the next store call persists.
        return progress;
    }
}
