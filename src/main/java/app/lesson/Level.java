package app.lesson;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.billing.ProductUnlockState;

/**
 * Children are keyed by id: Level objects under a level_1, Exercise objects otherwise. kind stays
 * 2 until the loader sets it to 1 (has sublevels) or 0 (has exercises). Neither SparseArray nor
 * SparseIntArray is serializable, so the children and images are written by writeObject.
 */
public class Level extends SparseArray<Object> implements Serializable {
    public int id;
    public Object parent = null;
    public int kind = 2;
    public String title = "";
    public String descr = "";
    public boolean highlighted = false;
    public String detail = "";
    public transient SparseIntArray images= new SparseIntArray();
    public int imgTitle;
    public String helpRes = null;
    public ProductUnlockState info = new ProductUnlockState();

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        writeEntries(out, this);
        out.writeInt(images.size());
        for (int i = 0; i < images.size(); i++) {
            out.writeInt(images.keyAt(i));
            out.writeInt(images.valueAt(i));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        readEntries(in, this);
        images = new SparseIntArray();
        for (int n = in.readInt(); n > 0; n--) {
            images.append(in.readInt(), in.readInt());
        }
    }

    /** Writes the keys and values of a sparse array, which its own class leaves out. */
    public static void writeEntries(ObjectOutputStream out, SparseArray<?> entries) throws IOException {
        out.writeInt(entries.size());
        for (int i = 0; i < entries.size(); i++) {
            out.writeInt(entries.keyAt(i));
            out.writeObject(entries.valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void readEntries(ObjectInputStream in, SparseArray<T> entries) throws IOException, ClassNotFoundException {
        for (int n = in.readInt(); n > 0; n--) {
            entries.append(in.readInt(), (T) in.readObject());
        }
    }
}
