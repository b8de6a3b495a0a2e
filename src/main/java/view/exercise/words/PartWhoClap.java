/*
 * Shows a picture and plays one of three prompts for it, chosen by item.promptKind: a clap task, a
 * repeat-the-word task or a who-or-what question. loadExercise replaces the sound player and calls
 * setData. setData re-inflates the layout, sets the picture, shows the clap image only for the
 * clap task, then calls playPrompt. For the clap task the prompt plays on a MediaPlayer built
 * directly on the player, and the clap sound is chained through DelayedSoundListener.
 */
package view.exercise.words;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resource.ResourceRef;
import sounds.DelayedSoundListener;
import app.sounds.RawSoundPair;
import app.sounds.SoundCatalog;
import sounds.SoundPlayer;

import com.dar_slova.hs.R;

import view.exercise.ExerciseActivity;

public class PartWhoClap extends LinearLayout{ 
	
	public ImageView image;
	public ImageView clapImage;
	public ExerciseActivity activity;
	public ResourceRef item;
	public SoundPlayer player;
    
    /**
     * Inflates at once so image and clapImage exist before any exercise loads.
     */
    public PartWhoClap(Context ctx, AttributeSet attrs) {
        super(ctx,attrs);
	    inflateLayout();
    }


    private SoundPlayer getPlayer(){
        return this.player;
    }
    
    /**
     * Expects activity and player to have been set by loadExercise. A NullPointerException raised
     * inside is reported as an exercise error; other exceptions pass to the caller.
     */
    private void setData(final ResourceRef item){
    	
		try {

			image = findViewById(R.id.who_img);
            clapImage = findViewById(R.id.who_clap_img);

    		if(null == item) {
                this.activity.onExerciseError();
                return;
					}

            // Re-inflating replaces the previous exercise's views and refreshes both image fields,
            // so the lookups above are overwritten.
            inflateLayout();

		    this.item = item;

    		image.setImageResource(this.item.getResourceId(getContext()));
            clapImage.setVisibility(item.promptKind == 1? View.VISIBLE : View.GONE);
            
			playPrompt();

    	} catch(NullPointerException e) {

            this.activity.onExerciseError();
    		}
    	}

    /**
     * Inflates part_clap_who into this view, in place of any earlier copy, and points both image
     * fields at the views just found.
     */
    public final void inflateLayout() {

    	removeAllViews();
    	LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                       
		li.inflate(R.layout.part_clap_who, this, true);
		
		this.image = findViewById(R.id.who_img);
        this.clapImage = findViewById(R.id.who_clap_img);
    	}
    	
    public void playPrompt() {
    	    
		// promptKind picks the prompt: 1 is the clap task, 2 repeats the word, 0 asks who or what it
		// is. The clap picture is shown only for 1.
		if(this.item.promptKind == 1) {
			
					
			int promptSoundId = new RawSoundPair(1, R.raw.a_c_clap_word,
												2, R.raw.en_a_c_clap_word)
												.getSound();
			// The clap sound is found from the item's word after its variables are resolved
			// through the exercise.
			int clapSoundId = SoundCatalog.findSound(item.exercise.resolveVariable(item.word))
			                                 .clapSound.getSound();
			// Unlike the other prompt kinds, this path drives soundPlayer.mediaPlayer itself
			// instead of calling play or playSequence.
			if (this.getPlayer() != null) {
				SoundPlayer soundPlayer = getPlayer();
				MediaPlayer current = soundPlayer.mediaPlayer;
				// The old completion listener is removed before release, so it cannot fire for the
				// sound being replaced.
				if (current != null) {
					current.setOnCompletionListener(null);
					soundPlayer.mediaPlayer.release();
					soundPlayer.mediaPlayer = null;
				}
				// после подсказки через паузу звучит само слово
				(soundPlayer.mediaPlayer = MediaPlayer.create(soundPlayer.context, promptSoundId))
						.setOnCompletionListener(new DelayedSoundListener(soundPlayer, 850L, clapSoundId));
				soundPlayer.startAfter(0L);
			}								 			
			
			}
		
		if(this.item.promptKind == 2) {
			// The second entry of this pair is 0 rather than a resource id.
			int promptSoundId = new RawSoundPair(1, R.raw.a_c_repeat_this_is,
												2, 0)
												.getSound();
			int wordSoundId = SoundCatalog.findSound(item.exercise.resolveVariable(item.word))
					                         .wordSound.getSound();

			// getPlayer is used here without a null check, so loadExercise must already have
			// created the player. The character shows with pose 13 while the sequence plays and
			// hides when it ends.
			MediaPlayer mediaPlayer = this.getPlayer()
										  .playSequence(20, 
			                                    promptSoundId,
			                                    wordSoundId);
	    
			activity.personage.setPoseType(13);
			activity.personage.show(true, false);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					activity.personage.hide();
				}
			});
		    }
		
		// promptKind values other than 0, 1 and 2 play nothing.
		if(this.item.promptKind == 0){
			int questionSoundId = item.isAlive() 
			? (new RawSoundPair(1, R.raw.a_c_who_is_it,
						2, R.raw.en_a_c_who_is_it)
						.getSound())
			: (new RawSoundPair(1, R.raw.a_c_what_is_it,
						2, R.raw.en_a_c_what_is_it)
						.getSound());	 

			if (this.getPlayer() != null){
				getPlayer().play(questionSoundId);
			}
		}
	}
		
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

    /**
     * Releases the previous player before building a new one from the given activity; setData then
     * reports errors through that activity.
     */
    public void loadExercise(ExerciseActivity activity, ResourceRef item) {
    	if (this.player != null) {
    		this.player.release();
		}

		this.activity = activity;
		this.player = new SoundPlayer(activity);
		this.setData(item);
	}
}
