package app.lesson;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.Serializable;

import app.billing.ProductUnlockState;

/**
 * Children are keyed by id: Level objects under a level_1, Exercise objects otherwise. kind stays
 * 2 until the loader sets it to 1 (has sublevels) or 0 (has exercises).
 */
public class Level extends SparseArray<Object> implements Serializable {
    public int id;
    public Object parent = null;
    public int kind = 2;
    public String title = "";
    public String descr = "";
    public boolean flag = false;
    public String detail = "";
    public SparseIntArray images= new SparseIntArray();
    public int imgTitle;
    public String helpRes = null;
    public ProductUnlockState info = new ProductUnlockState();
}
