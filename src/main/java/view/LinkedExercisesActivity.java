/*
 * Shows a grid of exercises taken from a shared static map and can start the exercise screen. Each
 * resume rebuilds the list: the map's values are copied into a new Level keyed from 1 in the map's
 * iteration order, bound through an adapter, and the grid is sized by the exercise count. If the
 * map is null, or building the list throws, the activity closes, reporting the error first in the
 * failure case.
 */
package view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dar_slova.hs.R;

import view.adapter.ExerciseItemClickListener;
import view.adapter.ExerciseListAdapter;

import common.ErrorReporter;

import logging.Logger;

import app.lesson.Exercise;
import app.lesson.Level;

import view.exercise.ExerciseActivity;

import java.util.HashMap;
import java.util.Iterator;

public class LinkedExercisesActivity extends Activity {

    public final Context context = this;
    public final Activity activity = this;
    public GridView gridView;

    /**
     * Static and public, so it is replaced on every resume and visible to other classes.
     */
    public static Level exerciseList;
    public static HashMap<String, Exercise> exercises;

    public final void showExerciseList() {
        if (exercises == null) {
            finish();
            return;
        }

        gridView = findViewById(R.id.linkedExerciseList);

        exerciseList = new Level();
        // Keys start at 1 because the counter is incremented before each put, so three exercises
        // get keys 1, 2 and 3.
        int i = 0;

        Iterator<Exercise> it = exercises.values().iterator();
        while (it.hasNext()) {
            Exercise exercise = it.next();
            i+=1;
            exerciseList.put(i, exercise);
        }

        Logger.getInstance().log("LinkedExercisesActivity: showExerciseList");
        ExerciseListAdapter adapter = new ExerciseListAdapter(this, exerciseList);
        gridView.setAdapter(adapter);

        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();

        // A single exercise gets the narrower dp200 width, and any other count, including zero,
        // gets dp375.
        layoutParams.width = (int) this.getResources().getDimension(exerciseList.size() == 1 ? R.dimen.dp200 : R.dimen.dp375);

        // One column per exercise puts every item in a single row.
        gridView.setNumColumns(exerciseList.size());
        gridView.setLayoutParams(layoutParams);
        gridView.setOnItemClickListener(new ExerciseItemClickListener(this));
    }

    public void onBackToMenu(View view) {
        finish();
    }

    public void onContinue(View view) {
        Logger.getInstance().log("LinkedExercisesActivity: onContinue(View view)");
        Intent i = new Intent(context, ExerciseActivity.class);
        startActivityForResult(i, 0);
        // Finishing right after the start removes this screen from the back stack, so going back
        // skips it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linked_exercises);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.getInstance().log("LinkedExercisesActivity: onResume()");

        try {
            showExerciseList();
        } catch (Exception exception) {
            // The inner catch drops any failure from reporting itself, so finish still runs.
            try {
                ErrorReporter.report(this);
            } catch (Exception e) {
            }

            finish();
        }
    }

}
