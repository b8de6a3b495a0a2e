/*
 * Holds one persona's number, its name pictures, whether it is bought and the unlock state it
 * shares with the other personas.
 */
package model;

import android.util.SparseIntArray;

import app.billing.ProductUnlockState;

/**
 * One persona of the market. nameImages holds the name image per language (1 Russian, 2 English).
 */
public class PersData {
    public int typeId;
    public final SparseIntArray nameImages = new SparseIntArray();
    public boolean bought;
    public ProductUnlockState unlockState;
}
