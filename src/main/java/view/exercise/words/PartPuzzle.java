/*
 * Runs a hide-and-seek puzzle over a picture: eight buttons cover it, and one visible button at a
 * time carries the dog background and must be tapped to uncover its part. loadExercise sets the
 * picture and plays a who-is-hiding or what-is-hidden prompt; when that ends a Timer starts, and
 * on each tick ShowTask posts refreshButtons to the main thread, which moves the dog to another
 * visible button. Each dog tap hides that button, records its position in selected and restarts
 * the timer; once all eight are uncovered the timer stops and the who-or-what-is-it question
 * plays. The touch listener, the timer task and refreshButtons share accepting, selected,
 * correctIndex and hasTouched.
 */
package view.exercise.words;

import app.sounds.RawSoundPair;
import sounds.SoundPlayer;
import app.resource.NamedResource;
import app.widget.TimedImageReset;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import common.ErrorReporter;

import com.dar_slova.hs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import view.exercise.ExerciseActivity;

public class PartPuzzle extends LinearLayout {
	
	public  ExerciseActivity activity; 
	public ImageView image;
	public SoundPlayer player;
	public SoundPlayer effectPlayer;
	public NamedResource item;    
    public final List<Button> buttons = new ArrayList<>();	
    
    
    /**
     * startTimer replaces this on every call; stopTimer cancels it but keeps the reference, so it
     * stays non-null after stopping.
     */
    public Timer timer;
    /**
     * True only between a timer tick and the next stopTimer. It gates the tick sound in
     * refreshButtons, whether a dog button is drawn, and whether taps count. It starts false, so
     * the constructor's refresh draws only plain buttons.
     */
    public boolean accepting = false;
    public List<Integer> selected = new ArrayList<>(); //Список нажатых кнопок (индексы)
    /**
     * Counts only buttons not in selected, in list order: with selected [2, 5] the visible buttons
     * are 0, 1, 3, 4, 6, 7, so correctIndex 3 points at button 4.
     */
    public int correctIndex = -1;    //Индекс корректной кнопки среди видимых.
    /**
     * A dog tap sets this, and the next refresh reads it to play the open sound instead of the
     * jump sound; refreshButtons clears it every time.
     */
    public boolean hasTouched 		= false;
    
	/**
	 * Bound to the main looper so work coming from the Timer's background thread can reach the
	 * views.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
    
	
	

    /**
     * Runs on the Timer's own thread, so it only posts the refresh; views may be changed only on
     * the main thread.
     */
    public class ShowTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() { // показ кнопок выполняется в главном потоке
		
                @Override
                public void run() {  // показываем кнопки
                    // accepting is set before the refresh so that the refresh plays a tick sound
                    // and draws the dog.
                    accepting = true;    
                    refreshButtons();
                }
                });
            }
        }
    		
		
		
		
	
    public PartPuzzle(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	
    	// The context must be an ExerciseActivity; any other context makes this cast throw before
    	// the try block.
    	this.activity = (ExerciseActivity)context;
    	try {
    		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		li.inflate(R.layout.part_puzzle, this, true);
    		image = findViewById(R.id.puzzle_img);
    		buttons.add(findViewById(R.id.puzzle_syllButton1));
    		buttons.add(findViewById(R.id.puzzle_syllButton2));
    		buttons.add(findViewById(R.id.puzzle_syllButton3));
    		buttons.add(findViewById(R.id.puzzle_syllButton4));
    		buttons.add(findViewById(R.id.puzzle_syllButton5));
    		buttons.add(findViewById(R.id.puzzle_syllButton6));
    		buttons.add(findViewById(R.id.puzzle_syllButton7));
    		buttons.add(findViewById(R.id.puzzle_syllButton8));
    		// Draws all eight buttons plain, since accepting is still false and effectPlayer does
    		// not exist yet.
    		refreshButtons(); //отображает кнопки
    	} catch(Exception e) {
    		// On any failure while inflating, the error is reported and the hosting activity, if
    		// found, is finished; a failure inside the report is ignored so the activity is still
    		// closed.
    		Activity	ac = TimedImageReset.findActivity(PartPuzzle.this);
            try {
            	ErrorReporter.report(ac);
            } catch(Exception ex) {
                   }
            if (ac != null) ac.finish();
        	}
    	}
    	
    /**
     * Must run before the timer starts, because it creates effectPlayer, which refreshButtons uses
     * once accepting is true.
     */
    public void loadExercise(ExerciseActivity act, NamedResource item){
		try {
		    // A null item is reported through the activity stored earlier, since act has not been
		    // saved yet.
		    if(null == item) {
			    this.activity.onExerciseError();	
			    return;
	                }
				if (this.player != null){
				    this.player.release();
					}
				// Stopping the old timer keeps ticks from a previous exercise from redrawing
				// buttons while the new prompt plays.
				stopTimer();
				this.activity = act; 
		
				this.player = new SoundPlayer(act);
			    if (effectPlayer != null) effectPlayer.release();
			    effectPlayer = new SoundPlayer(activity);
				
				this.item = item;
				image.setImageResource(this.item.getResourceId(getContext()));
				// isAlive chooses between the who-is-hiding and the what-is-hidden prompt pair;
				// each pair gives one sound for language value 1 and one for 2.
				int promptSoundId =  item.isAlive()  
                        ?(new RawSoundPair(1, R.raw.a_c_who_is_hiding, 2, R.raw.en_a_c_who_is_hiding)).getSound()
                        :(new RawSoundPair(1, R.raw.a_c_what_is_hidden, 2, R.raw.en_a_c_what_is_hidden)).getSound();
				activity.personage.setPoseType(22);
				activity.personage.show(true, false);
		
				if (this.getPlayer() != null) {
					this.getPlayer()
										.play(promptSoundId)
                                        .setOnCompletionListener(
                                                new MediaPlayer.OnCompletionListener(){
							                        @Override
	    						                    public void onCompletion(MediaPlayer mp){
 			    				                        activity.personage.hide();                    
								                        startTimer();
					                                   }
				                                 });
					}
		
				// selected is replaced, so a fresh exercise starts with nothing uncovered. All
				// buttons show again, but backgrounds and listeners are set only on the first
				// tick, and taps are ignored until accepting is true.
				selected = new ArrayList<>();
				for(Button b : buttons) {
			        b.setVisibility(View.VISIBLE);
					}
		
            } catch(Exception e) {
			    Activity	ac = TimedImageReset.findActivity(PartPuzzle.this);
			    ac.finish();
				}
		}
	
    /**
     * Runs on every timer tick and once from the constructor. It plays a tick sound, then either
     * ends the round when all eight are uncovered or picks a new dog position and redraws every
     * button.
     */
    public void refreshButtons() {
		
		if(accepting) {
		    // A tick right after a dog tap plays the open sound for the uncovered part; an
		    // ordinary tick plays the jump sound.
		    if(hasTouched){
			    effectPlayer.play((new RawSoundPair(R.raw.a_c_puzzle_open))
                                                                      .getSound());
		    } else {
            	effectPlayer.play((new RawSoundPair(R.raw.a_c_puzzle_jump))
						                              .getSound());
				}
		    }
		
			hasTouched = false;
		
		    // All eight are uncovered: the timer stops so no further tick redraws, and the
		    // question about the whole picture is asked.
		    if(selected.size()==8){
			    stopTimer();
				if (this.getPlayer() != null) {
					int questionSoundId = this.item.isAlive()
	                                     ? (new RawSoundPair(1, R.raw.a_c_who_is_it,
	                                                         2, R.raw.en_a_c_who_is_it)).getSound()
	                                     : (new RawSoundPair(1, R.raw.a_c_what_is_it,
	                                                         2, R.raw.en_a_c_what_is_it)).getSound();
					this.getPlayer().play(questionSoundId);
				    }
			    return;
		    	}
				// With n buttons pressed, 8 - n are visible and 7 - n is the last visible
				// position; for example, with 3 pressed the upper bound is 4. The draw repeats
				// while it equals the previous position, so the dog moves on each tick. At seven
				// pressed only position 0 is left, so the repeat check is dropped and the loop can
				// end.
				int prevCorrect = correctIndex;
				do{
					correctIndex = TimedImageReset.nextRandomInt(0, 7-selected.size()); // случайно выбираем кнопку с собакой, отличную от прошлой
					}
				while((correctIndex == prevCorrect)&&(selected.size() < 7));
																					
		
				// Attached only to the dog button; plain buttons get a null listener, so taps on
				// them do nothing. It returns true, so the dog button consumes every event it
				// receives.
				OnTouchListener dogTouchListener = new OnTouchListener() {
				
				public boolean onTouch(View view, MotionEvent event) {
					if(event.getAction()== MotionEvent.ACTION_DOWN){
						if(accepting){
							view.setVisibility(View.INVISIBLE); //скрываем нажатую кнопку
							
							// indexOf gives the absolute position in buttons, not the visible
							// index, so selected holds positions 0 to 7.
							int id = buttons.indexOf(view);
							if(selected.size()<8) { //ещё можно добавить.
                                selected.add(id);
								// stopTimer clears accepting and the new timer ticks at once. The
								// tick's refresh is posted to the main thread, so it runs after
								// this handler has set hasTouched and therefore plays the open
								// sound.
								stopTimer(); //остановили таймер и начали сначала
								startTimer();
								hasTouched = true;
							}
						}
					}
						return true;
					}
			    };
		
				int curIndex=0; //курсор показывает - сколько видимых кнопок мы уже прошли, для определения правильной кнопки в дальнейшем
				// Every button is reset on each pass because the dog position changes. Pressed
				// buttons stay hidden, and the rest are counted in order by curIndex.
				for(int i=0; i<8; i++){ // по всем кнопкам
				    Button btn = buttons.get(i);
				    btn.setVisibility(View.VISIBLE);
					if(selected.contains(i)){  //если кнопка уже нажата, то скрываем её
						buttons.get(i).setVisibility(View.INVISIBLE);
						} else { // если индекса нет, то
						btn.setVisibility(View.VISIBLE);
						// The dog is drawn only while accepting, so the refresh from the
						// constructor shows no dog.
						if((curIndex == correctIndex)&&(accepting)){
						    buttons.get(i).setBackgroundResource(R.drawable.button_hide_dog);
		                    buttons.get(i).setOnTouchListener(dogTouchListener);
							} else {
							buttons.get(i).setBackgroundResource(R.drawable.button_hide);
							buttons.get(i).setOnTouchListener(null);
							}
						curIndex++;
					    }			
					} 
			}
		
	private SoundPlayer getPlayer() {
        return player;
        }
	
		/**
		 * Cancels any running timer first, so only one ShowTask schedule exists. The first run has
		 * no delay, and later runs follow every 1900 ms.
		 */
		public void startTimer(){
			
			if(timer!=null) {
				timer.cancel();
				timer.purge();
			    }
			timer = new Timer();
			timer.scheduleAtFixedRate(new ShowTask(), 0, 1900);  //новый таск вызывается каждые 1,9 с.
			
        }
		
		/**
		 * Also clears accepting, so taps before the next tick are ignored. A cancelled
		 * java.util.Timer cannot schedule again, which is why startTimer always builds a new one.
		 */
		public void stopTimer(){
			if(timer!=null){
			    timer.cancel();
			    timer.purge();
				}
			accepting = false;
        }
		
		@Override
		public void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			}
		}
