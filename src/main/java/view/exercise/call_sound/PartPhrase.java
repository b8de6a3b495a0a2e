/*
 * Shows an AskTask's image and plays its phrase, followed by up to two more sounds. bindData
 * replaces the player and calls setData, which sets the image and shows the personage. setData
 * then plays either the alternative or the phrase sound, depending on fixResult. When that sound
 * ends, the default sound may follow, and after it the closing line, based on playPhrase and ask.
 * A missing phrase, image, player or any exception is passed to onExerciseError.
 */
package view.exercise.call_sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dar_slova.hs.R;

import app.sounds.RawSoundPair;
import app.sounds.SoundCatalog;
import sounds.SoundPlayer;

import app.tasks.AskTask;

import view.exercise.ExerciseActivity;

public class PartPhrase extends LinearLayout
{
	public ImageView phraseImage;
	public AskTask phrase;
	public ExerciseActivity activity;
	public SoundPlayer player;

	private void setData(AskTask phrase)
	{
		// After bindData the player is never null; phraseImage comes from the constructor.
		if (phrase == null || phraseImage == null || player == null)
		{
			activity.onExerciseError();
			return;
		}
		try
		{
			this.phrase = phrase;
			// The image id is resolved through this view's context.
			phraseImage.setImageResource(this.phrase.getResourceId(getContext()));

			activity.personage.setPoseType(11);
			activity.personage.show(true, false);
			// fixResult selects altSound, otherwise phraseSound. Playback starts after 1200 ms.
			getPlayer().play(1200, (this.phrase.fixResult ? SoundCatalog.findSound(phrase.getPhrase()).altSound : SoundCatalog.findSound(phrase.getPhrase()).phraseSound).getSound()).setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mediaPlayer)
				{
					activity.personage.hide();
					// Worked cases for the test below: fixResult false with playPhrase 0 plays the
					// default sound; true with 0 skips it; true with 1 plays it; playPhrase 2
					// always skips it.
					AskTask current = PartPhrase.this.phrase;
					// The default sound follows unless playPhrase is 2. When fixResult is set, it
					// follows only at playPhrase 1. The current phrase field is read at completion
					// time.
					if ((!current.fixResult || current.playPhrase == 1) && current.playPhrase != 2)
					{
						getPlayer().play(1000, SoundCatalog.findSound(current.getPhrase()).defaultSound.getSound()).setOnCompletionListener(new MediaPlayer.OnCompletionListener()
						{
							@Override
							public void onCompletion(MediaPlayer mediaPlayer)
							{
								// This reads the field again at this later moment, rather than
								// using the value from the earlier callback.
								AskTask p = PartPhrase.this.phrase;
								// The closing line plays only when ask is set at the
								// moment the default sound ends.
								if (p.ask)
									getPlayer().play(1000, new RawSoundPair(1, R.raw.a_c_and_now_you, 2, R.raw.en_a_c_and_now_you).getSound());
							}
						});
					}
				}
			});
		}
		catch (Exception e)
		{
			// Any exception thrown while setting the image or starting playback ends up here.
			activity.onExerciseError();
		}
	}

	public void bindData(ExerciseActivity activityInst, AskTask initialTask)
	{
		// Releasing first keeps two players from overlapping; the new one must exist before
		// setData, because the guard there checks it.
		if (player != null)
			player.release();
		activity = activityInst;
		player = new SoundPlayer(activity);
		setData(initialTask);
	}

	public PartPhrase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated only here; setData reuses the same phraseImage on every bind.
		inflater.inflate(R.layout.part_phrase, this);
		phraseImage = findViewById(R.id.phrase_img);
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
