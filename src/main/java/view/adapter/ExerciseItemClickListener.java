/*
 * Handles a tap on an exercise row: finds the exercise in the shared static exercise list, then
 * either starts the exercise screen and finishes the host activity, or opens the purchase screen
 * for a locked exercise.
 */
package view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.lesson.Exercise;

import view.LinkedExercisesActivity;
import view.exercise.ExerciseActivity;
import view.purchase.PurchaseActivity;

public class ExerciseItemClickListener implements AdapterView.OnItemClickListener {

	public final LinkedExercisesActivity activity;

	public ExerciseItemClickListener(LinkedExercisesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The lookup uses the row id, which SparseArrayAdapter reports as the sparse-array key,
		// not the position.
		Exercise exercise = (Exercise) LinkedExercisesActivity.exerciseList.get((int) id);
		if (exercise != null) {
			// The purchase path runs only when the unlocked flag is set and isUnlocked() is false,
			// the same case in which ExerciseListAdapter shows the lock icon.
			if (exercise.info.isUnlocked() || !exercise.info.unlocked) {
				Intent intent = new Intent(activity.context, ExerciseActivity.class);
				ExerciseActivity.selectedExercise = exercise;
				activity.startActivityForResult(intent, 0);
				activity.activity.finish();
			} else {
				PurchaseActivity.start(activity.activity, exercise.info, false);
			}
		}
	}
}
