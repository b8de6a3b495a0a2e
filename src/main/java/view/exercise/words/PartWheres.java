/*
 * Plays the show-where question over four PartWhere views and keeps answers blocked until it has
 * been heard. playWhere shows the character, disables clicks on all four views, plays the prompt
 * followed by the word at index in resources.strings, and re-enables clicks when the sound ends.
 * The constructor inflates nothing, so activity, resources, player and the four where fields must
 * be set from outside before playWhere runs.
 */
package view.exercise.words;

import app.resource.IndexedResource;
import app.sounds.RawSoundPair;
import sounds.SoundPlayer;
import app.sounds.SoundCatalog;
import app.lesson.Phrase;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

import settings.LanguageChooser;

import com.dar_slova.hs.R;

import view.exercise.ExerciseActivity;

public class PartWheres extends LinearLayout{
	public ExerciseActivity activity;
	public IndexedResource resources;	
	public PartWhere where1;
	public PartWhere where2;
	public PartWhere where3;
	public PartWhere where4;
	public SoundPlayer player;
	public SparseArray<PartWhere> whereViews;
	public int index = 0;
	public int step = 1;


	
	public PartWheres(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public static SoundPlayer playerOf(PartWheres partWheres){
		return partWheres.getPlayer();
	}

	private SoundPlayer getPlayer(){
		return this.player;
	}
	
	/**
	 * Acts on the four named fields only, not on whereViews.
	 */
	public void setAllClickable(Boolean state) {
		where1.setClickable(state);
        where2.setClickable(state);
        where3.setClickable(state);
        where4.setClickable(state);
	}
	
	public void playWhere(final int delay)  {
		this.activity.personage.setPoseType(11);
		activity.personage.show(true, false);
		// Clicks stay off until both the prompt and the word have played, so an answer cannot be
		// given during the question.
		setAllClickable(false);
		
		int promptSoundId = new RawSoundPair(1, R.raw.a_c_show_where,
											2, R.raw.en_c_show_where)
											.getSound();
		
		if (LanguageChooser.language == 2) {  // режим 2 — английская озвучка
            boolean singular = false;
            Phrase phrase = resources;
            if (null != phrase.article) {
            	// Only a value equal to "true", in any case, selects the singular prompt. A
            	// missing article keeps the default.
            	singular = Boolean.parseBoolean(phrase.exercise.resolveVariable(phrase.article));
            }
            if (singular) {     
				promptSoundId = new RawSoundPair(1, R.raw.a_c_show_where,  
											   2, R.raw.en_c_show_where_a)
											   .getSound();
            }
        }
		
		// delay is passed to playSequence together with the prompt and the word. The word text is
		// taken from resources.strings at index and resolved through the exercise before the
		// catalog lookup, so index must lie within strings.
		MediaPlayer mp = this.getPlayer().playSequence(delay,
				promptSoundId,
				(SoundCatalog.findSound(resources.exercise.resolveVariable(resources.strings.get(this.index)))).wordSound.getSound()
	     
									 );
		
		
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				activity.personage.hide();
				setAllClickable(true);
	        }
	    });
			
	}
}
