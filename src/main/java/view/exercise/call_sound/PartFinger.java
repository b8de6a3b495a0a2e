/*
 * Shows one FingerItem as a swipe exercise. bindData replaces the sound player and calls setData.
 * setData re-inflates the views, configures the optional mouth and sets the finger images.
 * playTask then plays the prompt while the personage is shown. A null item or any exception during
 * setup is passed to the activity's onExerciseError.
 */
package view.exercise.call_sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dar_slova.hs.R;

import java.util.Objects;

import app.sounds.RawSoundPair;
import app.sounds.SoundCatalog;
import sounds.SoundPlayer;

import app.tasks.ExerciseTask;
import app.tasks.FingerItem;

import view.exercise.ExerciseActivity;

/**
 * Shows the finger image(s) for one FingerItem, plus a mouth only for type 0, then plays the
 * prompt.
 */
public class PartFinger extends LinearLayout
{
	public FingerItem item;
	public ComponentFinger componentFinger;
	public ImageView finger;
	public ImageView fingerSecond;
	public PartMouth mouth;
	public LinearLayout mouthContainer;
	public ExerciseActivity activity;
	public SoundPlayer player;

	private void setData(FingerItem item)
	{
		try
		{
			this.item = item;
			// A null item triggers the error before any views are rebuilt.
			if (this.item == null)
			{
				activity.onExerciseError();
				return;
			}
			// Re-inflating creates a fresh ComponentFinger, so a swipe that finished in an earlier
			// bind, with its listener removed and its areas hidden, starts over.
			initViews();
			ExerciseTask mouthTask = new ExerciseTask();
			// The mouth task carries only the phrase; every other field keeps its default value.
			mouthTask.phrase = this.item.getPhrase();

			if (this.item.type == 0)
				mouth.setData(activity, mouthTask, false);
			// The mouth is hidden for every type other than 0, and also for type 0 when showMouth
			// is false.
			mouthContainer.setVisibility(this.item.type == 0 && this.item.showMouth ? VISIBLE : GONE);

			// Type 1 shows two images: the primary in fingerSecond and image 1 in finger.
			if (this.item.type == 1)
			{
				fingerSecond.setImageResource(Objects.requireNonNull(item).getImageResource());
				finger.setImageResource(item.getImageResource(1));
				fingerSecond.setVisibility(VISIBLE);
			}
			else
			{
				finger.setImageResource(Objects.requireNonNull(item).getImageResource());
				fingerSecond.setVisibility(GONE);
			}
			playTask();
		}
		catch (Exception ee)
		{
			activity.onExerciseError();
		}
	}

	public void playTask()
	{
		activity.personage.setPoseType(22);
		activity.personage.show(true, false);

		// Task prompt first, then the phrase's finger sound (or its default sound when it has none)
		int taskSound = new RawSoundPair(1, R.raw.a_callsound_finger_task, 2, R.raw.en_a_callsound_finger_task).getSound();
		// fingerSound and defaultSound both come from the same phrase entry; defaultSound is used
		// only when fingerSound is null.
		RawSoundPair fingerSound = SoundCatalog.findSound(this.item.getPhrase()).fingerSound;
		RawSoundPair defaultSound = SoundCatalog.findSound(this.item.getPhrase()).defaultSound;
		// The personage stays visible until the whole sequence ends, and only then does the
		// completion listener hide it.
		getPlayer().playSequence(1000, taskSound, (fingerSound == null ? defaultSound : fingerSound).getSound()).setOnCompletionListener
		(
				new MediaPlayer.OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer mediaPlayer)
					{
						activity.personage.hide();
					}
				}
		);
	}

	public PartFinger(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Inflates once so the views exist right after construction; every later setData inflates
		// again.
		initViews();
	}

	public final void initViews()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Objects.requireNonNull(inflater);
		// a fresh copy in place of the one an earlier bind inflated
		removeAllViews();
		inflater.inflate(R.layout.part_finger, this);

		finger = findViewById(R.id.finger_img);
		fingerSecond = findViewById(R.id.finger_img0);
		mouth = findViewById(R.id.fingerMouth);
		mouthContainer = findViewById(R.id.fingerMouthContainer);
		componentFinger = findViewById(R.id.component_finger);
		// The back-reference is needed by ComponentFinger, which plays the well-done sound with
		// this view's context.
		componentFinger.partFinger = this;
		try
		{
			// A failure in setup is swallowed, which leaves the swipe without its touch handling.
			componentFinger.setup();
		}
		catch (Exception e)
		{
		}
	}

	public void bindData(ExerciseActivity activityInst, FingerItem initialItem)
	{
		// The earlier player is released before it is replaced. The new player must exist before
		// setData, because playTask reads it through getPlayer.
		if (player != null)
			player.release();
		activity = activityInst;
		player = new SoundPlayer(activity);
		setData(initialItem);
	}

	public SoundPlayer getPlayer()
	{
		return player;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
