/*
 * Holds one step of an exercise, linked back to its owning Exercise so that its text and alive
 * flag can be swapped for the exercise's v_str values. Both clone and copy make a shallow copy
 * through Object.clone, so the copy shares the exercise reference until the caller replaces it.
 */
package app.lesson;

import android.content.Context;

import java.io.Serializable;

import app.sounds2.SoundCatalog;

public class Phrase implements Serializable,Cloneable {
    public int id=-1;
    public String article;
    public Exercise exercise;
    public String alive;
    public int times = 1;
    public String phrase = null;
    public boolean showMouth = true;
    public int type = 0;
    public int playPhrase = 0;

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }

    public int getResourceId(Context context) {
        // The text is resolved twice: getPhrase maps phrase through vStrings, and resolveVariable
        // looks the result up again, so a value that is itself a v_str key is followed one more
        // step.
        String resName = exercise.resolveVariable(getPhrase());
        return SoundCatalog.pickImage(context, resName);
    }

    public Phrase copy() {
        Phrase item = null;
        try {
            item = (Phrase) super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return item;
    }

    public String getPhrase() {
        // The null check lets a phrase with no exercise yet return its raw text.
        if (exercise!=null && exercise.vStrings.containsKey(phrase)) {
            return exercise.vStrings.get(phrase);
        }
        return phrase;
    }

    public boolean isAlive() {
        String text = exercise.resolveVariable(alive);
        // The flag is true only when the resolved text is exactly "true"; "yes" or "TRUE" give
        // false.
        return text.equals("true");
    }
}
