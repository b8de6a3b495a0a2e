/*
 * Binds exercise rows from a SparseArray: each row shows the exercise cover on a background picked
 * from a fixed set, a lock icon, and a settings button that appears only when the exercise has
 * more than one sound entry. Rows are recycled through a ViewHolder kept in the view tag, so each
 * view state is set again on every bind.
 */
package view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dar_slova.hs.R;

import java.util.Objects;

import app.lesson.Exercise;
import app.sounds2.SoundCatalog;
import app.sounds2.SoundEntry;

import view.SelectLevelActivity;
import view.exercise.ExerciseSettingsActivity;

public class ExerciseListAdapter extends SparseArrayAdapter<Object> {

	public final static int[] COVER_BACKGROUNDS = new int[]{
			R.drawable.i_exercise_icon_back_1,
			R.drawable.i_exercise_icon_back_2,
			R.drawable.i_exercise_icon_back_3,
			R.drawable.i_exercise_icon_back_4,
			R.drawable.i_exercise_icon_back_5,
			R.drawable.i_exercise_icon_back_6
	};

	public final LayoutInflater inflater;

	public ExerciseListAdapter(Context context, SparseArray<Object> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final Exercise exercise = (Exercise) items.valueAt(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exercise_list_row, parent, false);
			holder = new ViewHolder();
			holder.cover = convertView.findViewById(R.id.exercise_item_cover);
			holder.lockIcon = convertView.findViewById(R.id.exercise_item_locked);
			holder.settingsButton = convertView.findViewById(R.id.exercise_settings);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.cover.setImageResource(exercise.cover);
		int selectedId = SelectLevelActivity.getSelectedLevel(convertView.getContext()).id;
		// Offsetting by the selected level's id varies the pattern per level: position 2 with id 5
		// gives 7 % 6 = 1, the second background.
		holder.cover.setBackgroundResource(COVER_BACKGROUNDS[(position + selectedId) % COVER_BACKGROUNDS.length]);
		holder.lockIcon.setVisibility(exercise.info.unlocked && !exercise.info.isUnlocked() ? View.VISIBLE : View.GONE);

		// Hidden first because a recycled row may still show it from an earlier exercise.
		holder.settingsButton.setVisibility(View.GONE);
		// Any exception, including the null check on a missing entry, leaves the button hidden.
		try {
			SoundEntry entries = SoundCatalog.findSoundEntry(exercise.uid);
			Objects.requireNonNull(entries);
			if (entries.size() > 1) {
				holder.settingsButton.setVisibility(View.VISIBLE);
				holder.settingsButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The parent's context is cast to Activity to start the settings screen;
						// the exercise is handed over through a static field set before the start.
						Activity activity = (Activity) parent.getContext();
						ExerciseSettingsActivity.exercise = exercise;
						activity.startActivityForResult(new Intent(activity, ExerciseSettingsActivity.class), 0);
					}
				});
			}
		} catch (Exception e) {
			holder.settingsButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder {
		public ImageView cover;
		public ImageView lockIcon;
		public ImageView settingsButton;
	}
}
