package view.exercise.call_sound;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.widget.TimedImageReset;

import com.dar_slova.hs.R;

import java.util.Objects;

import listeners.MouthCompletionListener;
import listeners.MouthTaskListener;

import app.sounds.RawSoundPair;
import app.sounds.SoundCatalog;
import sounds.SoundPlayer;

import app.tasks.ExerciseTask;

import view.exercise.ExerciseActivity;

public class PartMouth extends LinearLayout
{
	public ImageView mouthImage;
	public ExerciseTask task;
	public ExerciseActivity activity;
	public SoundPlayer player;
	public int runCount = 0;
	public long delay = 0;

	/**
	 * For type other than 0, image 1 appears after delay, and image 2 appears getDelay(1) later
	 * if both are nonzero. With delay 1500 and getDelay(1) 400, image 2 shows at 1900 ms. The
	 * mouth sound starts at delay. Only non-zero types get a completion listener.
	 */
	public static void animateMouth(PartMouth inst)
	{

		if (inst.task.type != 0)
		{
			new TimedImageReset().scheduleImageReset(inst.mouthImage, inst.delay, inst.task.getImageResource(1));
			if (inst.task.getImageResource(2) != 0)
			{
				if (inst.task.getDelay(1) != 0)
				{
					new TimedImageReset().scheduleImageReset(inst.mouthImage, inst.delay + inst.task.getDelay(1), inst.task.getImageResource(2));
				}
			}
		}
		inst.getPlayer().play(inst.delay, SoundCatalog.findSound(inst.task.getPhrase()).mouthSound.getSound()).setOnCompletionListener
				(
						inst.task.type == 0 ?
								null :
								new MouthCompletionListener(inst)
				);
	}

	public void setData(ExerciseActivity activityInst, final ExerciseTask initialTask, Boolean startTaskAudio)
	{
		activity = activityInst;
		// Releases the previous player before replacing it on every setData call.
		if (player != null)
			player.release();
		player = new SoundPlayer(activity);
		if (initialTask == null)
		{
			activity.onExerciseError();
			return;
		}
		initViews();
		task = initialTask;
		runCount = 0;
		// Every setData resets the run count to 0 with a 1500 ms start delay.
		delay = 1500;
		Objects.requireNonNull(task);
		{
			// Only codes 11 and 10 change the scale type. Any other value keeps the layout's own
			// setting.
			if (task.scaleType == 11)
				mouthImage.setScaleType(ImageView.ScaleType.FIT_START);
			if (task.scaleType == 10)
				mouthImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		mouthImage.setImageResource(task.getImageResource());

		if (startTaskAudio)
		{
			// Type-0 tasks keep the primary image. Other types start from image 1.
			int imageId = task.type == 0 ? task.getImageResource() : task.getImageResource(1);
			mouthImage.setImageResource(imageId);

			Log.d("PartRecognize", "startTaskAudio, set pause=true");
			activity.personage.setPoseType(22);
			// The second flag is true only when task.pause is 1.
			activity.personage.show(true, task.pause == 1);

			// The prompt starts after 1000 ms, and MouthTaskListener takes over when it ends.
			getPlayer().play(1000, new RawSoundPair(1, R.raw.a_callsound_mouth_task, 2, R.raw.en_a_callsound_mouth_task).getSound()).setOnCompletionListener(new MouthTaskListener(this));
		}
	}

	public PartMouth(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public final void initViews()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Objects.requireNonNull(inflater);
		// a fresh copy in place of the one an earlier setData inflated
		removeAllViews();
		inflater.inflate(R.layout.part_mouth, this);

		mouthImage = findViewById(R.id.mouth_img);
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
