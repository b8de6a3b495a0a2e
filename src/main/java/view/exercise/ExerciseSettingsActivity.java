/*
 * Lets the user pick one of up to three images for the exercise held in the static field and
 * stores the choice per exercise uid. onCreate sets the layout, and onStart then finds the views
 * and looks up the exercise's sound entry. Frames beyond the entry's image count are hidden, and
 * the saved index is loaded before refresh highlights it. Each select handler changes the index,
 * repaints and persists it, and onOk saves the index before opening the exercise.
 */
package view.exercise;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import common.ErrorReporter;
import settings.KeyValueStorage;

import com.dar_slova.hs.R;

import java.util.Objects;

import app.lesson.Exercise;

import app.sounds2.SoundEntry;
import app.sounds2.SoundCatalog;

import ui.ColorResolver;

import view.SelectLevelActivity;

public class ExerciseSettingsActivity extends Activity
{
	public TextView titleView;
	public int selectedIndex = 0;
	/**
	 * Must be assigned before the activity starts, because onStart, refresh and saveSelection all
	 * read its uid or title.
	 */
	public static Exercise exercise;

	/**
	 * refresh walks keys 0 to size()-1 with get(i), so the keys must stay contiguous from 0.
	 */
	public final SparseArray<FrameLayout> frames = new SparseArray<>();

	@Override
	public void onStart()
	{
		super.onStart();
		try
		{
			frames.append(0, findViewById(R.id.ex_sett_frame0));
			frames.append(1, findViewById(R.id.ex_sett_frame1));
			frames.append(2, findViewById(R.id.ex_sett_frame2));

			titleView = findViewById(R.id.ex_sett_title);
			ImageView img0 = findViewById(R.id.ex_sett_img0);
			ImageView img1 = findViewById(R.id.ex_sett_img1);
			ImageView img2 = findViewById(R.id.ex_sett_img2);

			SoundEntry sound = SoundCatalog.findSoundEntry(exercise.uid);

			// Entry size 1 hides frames 1 and 2, and size 2 hides only frame 2. requireNonNull
			// turns a missing entry into an exception, which is handled by the catch below.
			frames.get(2).setVisibility(Objects.requireNonNull(sound).size() < 3 ? View.GONE : View.VISIBLE);
			frames.get(1).setVisibility(sound.size() < 2 ? View.GONE : View.VISIBLE);

			img0.setImageResource(sound.getImageResource(0));
			// These guards match the visibility rules, so getImageResource is only asked for
			// indexes below size().
			if (sound.size() > 1) img1.setImageResource(sound.getImageResource(1));
			if (sound.size() > 2) img2.setImageResource(sound.getImageResource(2));

			KeyValueStorage prefs = new KeyValueStorage(this, "EX_IMG_SETT");
			// Falls back to index 0 when this uid has no stored value.
			selectedIndex = prefs.getInt(exercise.uid, 0);

			refresh();
		}
		catch (Exception e)
		{
			// A failure while reporting is swallowed, so finish() still runs and the activity
			// closes.
			try
			{
				ErrorReporter.report(this);
			}
			catch (Exception ignored)
			{
			}
			finish();
		}
	}

	public final void saveSelection()
	{
		// Uses the same store name and uid key that onStart reads from.
		new KeyValueStorage(this, "EX_IMG_SETT").put(exercise.uid, selectedIndex);
	}

	public final void refresh()
	{
		for (int i = 0; i < frames.size(); i++)
		{
			// With selectedIndex 1, frame 1 gets list_item_main and frames 0 and 2 get white.
			frames.get(i).setBackgroundColor(ColorResolver.resolve(this, i == selectedIndex ? R.color.list_item_main : R.color.white));
		}
		if (exercise.title != null)
			titleView.setText(exercise.title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout has to exist here, because onStart looks up its views by id.
		setContentView(R.layout.activity_exercise_settings);
	}

	public void onOk(View v)
	{
		try
		{
			// If saving or opening throws, the activity still finishes, but nothing is opened.
			saveSelection();
			SelectLevelActivity.showExercise(this, exercise);
		}
		catch (Exception ignored)
		{
		}
		finish();
	}

	public void select0(View v)
	{
		// Persisting right after the repaint keeps the choice even if OK is never pressed.
		selectedIndex = 0;
		refresh();
		saveSelection();
	}

	public void select1(View v)
	{
		selectedIndex = 1;
		refresh();
		saveSelection();
	}

	public void select2(View v)
	{
		selectedIndex = 2;
		refresh();
		saveSelection();
	}
}
