package app.lesson;

import android.content.Context;
import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import app.billing.ProductUnlockState;

import logging.Logger;

import settings.KeyValueStorage;

/**
 * Phrases are keyed by their id. vStrings holds every attribute whose name contains "v_str", keyed
 * by the full attribute name. The phrases are written by writeObject, since SparseArray is not
 * serializable.
 */
public class Exercise extends SparseArray<Phrase> implements Serializable {
    public int id=-1;
    public Level level;
    public String title=null;
    public int cover=0;
    public String target = null;
    public String uid = null;
    public HashMap<String,String> vStrings = new HashMap<>();
    public ProductUnlockState info = new ProductUnlockState();

    public int getSavedPosition(Context context) {
        // created only for its constructor's side effects on the shared storage
        new KeyValueStorage(context, "exercise_done");
        Logger.getInstance().log("SettingsStorage : getIntProperty (String name)");
        int value = KeyValueStorage.preferences.getInt(uid, -1);
        // The stored value defaults to -1 when absent, and any negative value becomes 0, so
        // callers always get a position of zero or more.
        return value < 0 ? 0 : value;
    }

    /**
     * Any name that is not a vStrings key comes back unchanged.
     */
    public String resolveVariable(String variable) {
        if (vStrings.containsKey(variable)) {
            return vStrings.get(variable);
        }
        return variable;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        Level.writeEntries(out, this);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        Level.readEntries(in, this);
    }
}
