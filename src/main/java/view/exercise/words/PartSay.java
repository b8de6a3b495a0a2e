/*
 * Shows a picture with up to six syllable buttons, one for each part of the item. loadExercise
 * stores the activity, replaces the sound player and calls setData. setData hides unused buttons,
 * maps each visible button to its syllable sound in buttonSounds, gives the first the dog
 * background and attaches a SayClickListener to that button only. The listener is built with this
 * view, and playerOf gives outside callers the private player.
 */
package view.exercise.words;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resource.ItemCounter;
import app.sounds.SoundCatalog;
import sounds.SoundPlayer;

import com.dar_slova.hs.R;

import listeners.SayClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import view.exercise.ExerciseActivity;

public class PartSay extends LinearLayout {
	public  ExerciseActivity activity; 
	public ImageView image;
	public SoundPlayer player;
	/**
	 * Rebuilt by each setData, and holds entries only for visible buttons.
	 */
	public  HashMap<View, Integer> buttonSounds;
    public ItemCounter item;
    public View.OnClickListener clickListener;
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int selectedIndex = 0;
    public final List<Button> buttons = new ArrayList<Button>();
    
    public PartSay(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	
    	LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	li.inflate(R.layout.part_say, this, true);
    	image = findViewById(R.id.say_img);
    	buttons.add(findViewById(R.id.say_syllButton1));
    	buttons.add(findViewById(R.id.say_syllButton2));
    	buttons.add(findViewById(R.id.say_syllButton3));
    	buttons.add(findViewById(R.id.say_syllButton4));
    	buttons.add(findViewById(R.id.say_syllButton5));
    	buttons.add(findViewById(R.id.say_syllButton6));
    }
    /**
     * activity must already be set, because a null item is reported through it.
     */
    private void setData(final ItemCounter item) {
    	if(null == item) {
    		this.activity.onExerciseError();	
    		return;
    		}

        this.item = item;
        image.setImageResource(this.item.getResourceId(getContext()));
		
		this.buttonSounds = new HashMap<>();
		
		// There are only six buttons, so an item with more parts shows just six. Buttons past
		// getItemCount are set to GONE and take no space.
		for (int i = 0; i < 6; i++) {
            Button btn = this.buttons.get(i);
                if (i < this.item.getItemCount()) {
                    btn.setVisibility(View.VISIBLE);
                    
                    
    	    		
    	    		
    	    		// Sounds are looked up with i + 1, so button 0 plays entry 1 and button 2
    	    		// plays entry 3.
    	    		int soundId = SoundCatalog.findSound(this.item.getPhrase()).syllableSounds.get(i + 1).getSound(); //Каждая кнопка - свой звук
    	    		buttonSounds.put(btn, soundId);
    	    		
    	    		if (i == 0){
						buttons.get(0).setBackgroundResource(R.drawable.button_hide_dog);
					} else {
						buttons.get(i).setBackgroundResource(R.drawable.button_hide);
					}

        		} else {
                    btn.setVisibility(View.GONE);
			}
		}
        
        this.clickListener = new SayClickListener(this);
        
		// Only the first button gets the listener; this method sets none on the others.
		this.buttons.get(0).setOnClickListener(this.clickListener);
		
    }
    
    /**
     * Static access to the private player for callers outside this class.
     */
    public static SoundPlayer playerOf(PartSay partSay){
    	return partSay.getPlayer();
    	}
    	
    private SoundPlayer getPlayer() {
        return player;
    }
    	
	public void loadExercise(ExerciseActivity act, ItemCounter item){

    	try {
    		// Stored first so that both the catch below and the null check in setData can report
    		// through it.
    		this.activity = act; //полю сразу присваивается Активити

            if (this.player != null)
                {
                this.player.release();
                }
			this.player = new SoundPlayer(act);
			
	    	setData(item);
    		
    	} catch(Exception e) {
    		// Any exception while replacing the player or filling the buttons is reported as an
    		// exercise error.
    		this.activity.onExerciseError();
    		}	    
    	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}	
}
