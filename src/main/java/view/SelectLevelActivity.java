/*
 * Drives the level selection screen, where a two-layer grid of levels sits beside either a
 * description panel or a grid of that level's exercises. The selected level and the current layer
 * live in static fields and are mirrored in the "selectLevel" key-value storage, so
 * getSelectedLevel can rebuild them after the statics are lost. A click on a level goes through
 * setSelectedLevel, an adapter refresh and showDetail. A click on an exercise leads to the
 * settings screen, the linked-exercises screen, the purchase screen or the exercise itself.
 * onStart may offer a rating tip, and onPause stops the discount timer.
 */
package view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.billing.BillingManager;
import app.billing.ProductUnlockState;
import app.lesson.Exercise;
import app.lesson.Level;
import app.lesson.ProgramLoader;
import app.sounds.SoundCatalog;
import app.widget.TimedImageReset;

import settings.KeyValueStorage;
import settings.LanguageChooser;

import com.dar_slova.hs.R;

import tips.TipItem;

import logging.Logger;

import view.adapter.ExerciseListAdapter;
import view.adapter.LevelListAdapter;
import view.adapter.LevelScreenInitializer;
import view.adapter.PurchaseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import view.exercise.ExerciseActivity;
import view.exercise.ExerciseSettingsActivity;
import view.help.HelpActivity;
import view.purchase.PurchaseActivity;
import view.purchase.SaleActivity;
import view.tips.TipsActivity;

public class SelectLevelActivity extends Activity implements PurchaseListener {

    public TextView descriptionText;
    public TextView noteText;

    public RelativeLayout descriptionLayout;
    public RelativeLayout exerciseListLayout;

    public GridView exerciseGrid;
    public GridView levelGrid;
    public LevelListAdapter levelAdapter;
    public ImageButton fullVersionButton;
    public TextView discountText;
    public RelativeLayout arrowLayout;

    /**
     * Cancelled and dropped in onPause, so no discount update runs while the screen is paused.
     */
    public Timer discountTimer;

    /**
     * Current grid layer: 0 shows top-level levels and 1 shows the sub-levels of a parent. It is
     * static so StartActivity can reset it to 0 before opening this screen.
     */
    public static int layerIndex = 0;
    public Context context;
    /**
     * Cached current level shared by the static helpers; while it is null, getSelectedLevel
     * restores it from storage.
     */
    public static Level selectedLevel;
    public Thread.UncaughtExceptionHandler exceptionHandler;
    public Activity activity;

    public SelectLevelActivity() {
        super();
        context = this;
        // Built here with this activity, but installed as the default handler only in onCreate.
        exceptionHandler = new UncaughtHandler(this);
    }

    /**
     * Last level clicked in each layer, which showLevels uses to restore the selection when that
     * layer is shown again.
     */
    public Level lastMainLevel = null;
    public Level lastSubLevel = null;

    /**
     * Posts to the main thread; DiscountTimerTask uses it to leave the timer thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kind 0 levels get the exercise grid, and kind 1 or any other kind gets the text panel. Any
     * exception while filling the panel closes the screen.
     */
    public final void showDetail(Level level) {
        Logger.getInstance().log("showDetail(Level level)");
        try {
            if (level.kind == 0) {
                descriptionLayout.setVisibility(View.GONE);
                exerciseListLayout.setVisibility(View.VISIBLE);
                showExerciseList(level);
            } else {
                descriptionLayout.setVisibility(View.VISIBLE);
                exerciseListLayout.setVisibility(View.GONE);
                showDescription(level);
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Sets ExerciseActivity.selectedExercise before choosing a screen, so both the exercise screen
     * and the linked-exercises screen see the same exercise.
     */
    public static void showExercise(Activity currentActivity, Exercise exerciseConditions) {
        Logger.getInstance().log("showExercise(Activity currentActivity, Exercise exercise) exercise.uid==" + exerciseConditions.uid);
        // Goes to the purchase screen, with false as its last argument, when info.isUnlocked() is
        // false while the info's unlocked field is true. Every other case goes on to open the
        // exercise.
        if (!exerciseConditions.info.isUnlocked() && exerciseConditions.info.unlocked) {
            PurchaseActivity.start(currentActivity, exerciseConditions.info, false);
        } else {

            ExerciseActivity.selectedExercise = exerciseConditions;
            int savedPositionInBlock;

            // collect the other linked exercises that have no saved progress yet
            HashMap<String, Exercise> unstartedExercises = new HashMap<String, Exercise>();
            // Linked entries sit at 1-based positions 1..size(), and each entry's phrase is the
            // key into ProgramLoader.exercises. Example: with three linked entries, two of which
            // name other exercises whose saved position is 0, the map gets those two and the
            // linked screen opens. The exercise itself is skipped by its uid, and equal keys
            // collapse.
            for( int position = 1; position <=  exerciseConditions.size(); position++) {
                String exerciseBlockId =  exerciseConditions.get(position).getPhrase();
                if(ProgramLoader.exercises.containsKey(exerciseBlockId)) {
                    if(! ProgramLoader.exercises.get(exerciseBlockId).uid.equals( exerciseConditions.uid)){
                        savedPositionInBlock =  ProgramLoader.exercises.get(exerciseBlockId).getSavedPosition( ProgramLoader.context);
                        if( savedPositionInBlock < 1) {
                            unstartedExercises.put( exerciseBlockId,  ProgramLoader.exercises.get(exerciseBlockId));
                        }
                    }
                }
            }
            // An empty map opens the exercise directly, which also happens when no phrase matches
            // a loaded exercise. The linked screen is started for a result with request code 0.
            if( unstartedExercises.size() > 0){
                Logger.getInstance().log("LinkedExercisesActivity: startActivity");
                LinkedExercisesActivity.exercises = unstartedExercises;
                currentActivity.startActivityForResult(  new Intent(currentActivity, LinkedExercisesActivity.class), 0);
            } else {
                currentActivity.startActivity(new Intent(currentActivity, ExerciseActivity.class));
            }

        }
    }

    public void onPressFullVersionButton(View v) {
        Logger.getInstance().log("SLA : onPressFullVersionButton(View v)");

        // Builds a one-product unlock request for the subscription id, parented to the program's
        // product info and flagged unlocked. It passes true as the last argument where
        // showExercise passes false.
        ProductUnlockState info = new ProductUnlockState();
        info.productIds.add("subscr_unlock_all_month3");
        info.parent = ProgramLoader.productInfo;
        info.unlocked = true;

        PurchaseActivity.start(this, info, true);


    }

    /**
     * Shows the arrow layout while the grid's last items are not yet in view and hides it at the
     * end. Example: with 20 items and 8 visible, the arrow shows for first visible items 0 to 11
     * and hides from 12.
     */
    private final class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem < totalItemCount - visibleItemCount) {
                // These visibility checks make the fade run only when the state changes, not on
                // every scroll callback.
                if (arrowLayout.getVisibility() == View.VISIBLE)
                    return;
                arrowLayout.setVisibility(View.VISIBLE);
                showArrowAnimation(SelectLevelActivity.this, false);
            } else {
                if (arrowLayout.getVisibility() == View.GONE)
                    return;
                arrowLayout.setVisibility(View.GONE);
                showArrowAnimation(SelectLevelActivity.this, true);
            }
        }
    }

    public final void showExerciseList(Level level) {
        Logger.getInstance().log("showExerciseList(Level level) level.id==" + level.id);
        // Each call installs a new adapter, scroll listener and click listener, replacing those of
        // the previous level.
        ExerciseListAdapter adapter = new ExerciseListAdapter(this, level);
        exerciseGrid.setAdapter(adapter);
        exerciseGrid.setOnScrollListener(new ScrollListener());
        exerciseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
           public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Activity currentActivity =  TimedImageReset.findActivity(v);
            // The clicked exercise is looked up in getSelectedLevel rather than in the level
            // parameter, with the item id as its index. The activity field is set in onResume.
            Level selected = getSelectedLevel(activity);
                Exercise exercise = (Exercise) selected.get((int) id);
                // exercises with several variants ask for settings first, unless a variant was already chosen
                try {
                    // A null entry makes requireNonNull throw into the empty catch, as does any
                    // other failure here, so such exercises skip the settings screen and open
                    // directly.
                    app.sounds2.SoundEntry entries =  app.sounds2.SoundCatalog.findSoundEntry(exercise.uid);
                    Objects.requireNonNull(entries);
                    if( entries.size() > 1){
                        // -1 is the default when no choice is stored under the exercise uid in
                        // "EX_IMG_SETT". Only then does the settings screen open for a result, and
                        // the click stops here.
                        int savedImageIndex = new KeyValueStorage( currentActivity, "EX_IMG_SETT").getInt( exercise.uid, -1);
                        if( savedImageIndex == -1) {
                            Logger.getInstance().log("SLA : showExerciseList(Level level) : onItemClick :" + exercise.uid );
                            ExerciseSettingsActivity.exercise = exercise;
                            currentActivity.startActivityForResult(new Intent( currentActivity, ExerciseSettingsActivity.class), 0);
                            return;
                        }
                    }
                }
                catch (Exception e) {
                }
                if (exercise != null)
                {
                    try {
                        // A failure while routing to the exercise closes this screen.
                        showExercise(currentActivity, exercise);
                    } catch (Exception e) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Kind 0 moves to layer 1 and kind 1 to layer 0, while other kinds keep the current layer. The
     * layer and the level id are saved, and on layer 1 also the parent's id, which requires parent
     * to be a Level.
     */
    public static void setSelectedLevel(Context context, Level level) {
        Logger.getInstance().log("setSelectedLevel(Context context, Level selectedLevel)");
        if (level.kind == 0)
            layerIndex = 1;
        if (level.kind == 1)
            layerIndex = 0;
        selectedLevel = level;

        KeyValueStorage keyValueStorage = new KeyValueStorage(context, "selectLevel");
        keyValueStorage.put("levelLayer", layerIndex);
        keyValueStorage.put("selectedLevelID", level.id);
        if (layerIndex == 1) {
            keyValueStorage.put("parentLevelID", ((Level) level.parent).id);
        }
    }

    public static Level getSelectedLevel(Context context) {
        Logger.getInstance().log("getSelectedLevel(Context context)");
        // Restores from storage only while the static cache is empty, with defaults of layer 0, id
        // 1 and parent id 1, and it also overwrites layerIndex with the stored layer. The program
        // is loaded first if it has no levels. Example: stored layer 1, id 3 and parent 2 yield
        // entry 3 of what ProgramLoader.levels holds under key 2. The result is null when the id
        // is absent.
        if (selectedLevel == null) {
            Logger.getInstance().log("selectedLevel == null");
            int id;
            SparseArray map;
            KeyValueStorage keyValueStorage = new KeyValueStorage(context, "selectLevel");
            layerIndex = keyValueStorage.getInt("levelLayer", 0);
            id = keyValueStorage.getInt("selectedLevelID", 1);

            if( ProgramLoader.levels == null){

                ProgramLoader.loadProgram( context);

            }

            if (layerIndex == 0) {
                map =  ProgramLoader.levels;
            } else {
                int parentId = keyValueStorage.getInt("parentLevelID", 1);
                map =  ProgramLoader.levels.get(parentId);
            }
            selectedLevel = (Level) map.get(id);
        }
        return selectedLevel;
    }

    /**
     * Called as a PurchaseListener. It redraws the detail panel of a non-empty selected level so
     * new unlocks show. It also hides the full-version button once any product is purchased, and
     * hides the discount text along with it.
     */
    @Override
    public void unlockPurchases() {
        Logger.getInstance().log("SLA : updatePurchase()");
        if (selectedLevel != null)
            if (selectedLevel.size() > 0) {
                showDetail(getSelectedLevel(this));
            }

        fullVersionButton.setVisibility(BillingManager.inventory.getPurchasedProducts().size() > 0 ? View.GONE : View.VISIBLE);

        if (fullVersionButton.getVisibility() == View.GONE)
            discountText.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        Logger.getInstance().log("SLA : onResume() ");
        super.onResume();
        Logger.getInstance().log("SLA : init()");
        // The layout is inflated again on each resume, so views found before this no longer belong
        // to the screen. The initializer then runs on a new background thread with this activity.
        setContentView(R.layout.activity_select_level);
         activity = SelectLevelActivity.this;

           new Thread(new LevelScreenInitializer(this)).start();

            // Math.random() returns a value in [0, 1), so the sale check runs on about 60 percent
            // of resumes.
            if (Math.random() > 0.4) {
                Logger.getInstance().log("SLA : SaleActivity.startActivityIfNecessary(this)");
                SaleActivity.showIfNeeded(this);
            }

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.getInstance().log("SLA : onStart() ");
        context = this;
        try {
            Logger.getInstance().log("SettingsStorage : getMainStorageBoolProperty(Context context, String name)");
            // The whole rating check is skipped once RATE_PRS_BFR is true, and any exception
            // inside it is ignored.
            boolean isRatePressed = new KeyValueStorage( this, "storage_main").getBoolean("RATE_PRS_BFR") ;
            if(!isRatePressed) {
                Logger.getInstance().log("SettingsStorage : getMainStorageLongProperty(Context context, String name, long defValue)");
                // The instance is discarded; the next read goes through the static
                // KeyValueStorage.preferences.
                new KeyValueStorage( this, "storage_main");
                Logger.getInstance().log("SettingsStorage : getLongProperty (String name, long defVal)");
                long askAppRateTime = KeyValueStorage.preferences.getLong("RATE_ASK_T", -1L);
                // More than 7 days must pass since RATE_ASK_T. When that key is missing, the
                // default -1 makes the gap the whole current time, so the ask counts as due.
                boolean rateAskDue = ((System.currentTimeMillis() - askAppRateTime) / 86400000.0) > 7;
                boolean showAppRateDialog = false;
                // Done counts are only summed for users with at least one purchase; otherwise no
                // tip is shown.
                if (BillingManager.inventory.getPurchasedProducts().size() > 0) {
                    long solvedTasksCount = 0;
                    android.content.SharedPreferences exerciseDoneStorage;
                    try {
                        new KeyValueStorage( this, "exercise_done");
                        exerciseDoneStorage = KeyValueStorage.preferences;
                        // Sums every integer entry in the "exercise_done" storage, and entries
                        // that are not Integer throw in the cast and are skipped. Example: counts
                        // of 4, 3 and 5 give 12, which opens the tip when the ask is due.
                        Map<String, ?> doneCounts = exerciseDoneStorage.getAll();
                        for (String uid : doneCounts.keySet()) {
                            try {
                                int value = (int) doneCounts.get(uid);
                                solvedTasksCount += value;
                            } catch (Exception ex) {
                            }
                        }
                    } catch ( Exception ex) {

                    }
                    if (solvedTasksCount >= 10 && rateAskDue) {
                        showAppRateDialog = true;
                    }
                }

                if (showAppRateDialog) {
                    Logger.getInstance().log("SLA : if (showAppRateDialog) ");
                    // Language 1 takes the tip_rate text and any other language the tip_rate_en
                    // text. The tip reaches TipsActivity through its static fields, set before the
                    // screen starts.
                    TipItem tip = LanguageChooser.language == 1 ? new TipItem(0, TimedImageReset.getStringById(context, R.string.tip_rate), Boolean.FALSE, Boolean.TRUE, R.drawable.i_logoped) : new TipItem(0, TimedImageReset.getStringById(context, R.string.tip_rate_en), Boolean.FALSE, Boolean.TRUE, R.drawable.i_logoped);
                    TipsActivity.useSavedTip = true;
                    TipsActivity.savedTip = tip;
                    startActivityForResult(new Intent(this, TipsActivity.class), 0);
                }

            }
        } catch ( Exception ex) {

        }
    }


    /**
     * Not reversed fades from transparent to opaque, and reversed fades the other way, over 500
     * ms. fillAfter keeps the final alpha once the animation ends.
     */
    public static void showArrowAnimation(SelectLevelActivity selectLevelActivity, boolean reversed) {
        Logger.getInstance().log("showArrowAlphaAnimation(boolean reverse)");
        AlphaAnimation alphaAnimation = null;
        if (!reversed)
            alphaAnimation = new AlphaAnimation(0.f, 1.f);
        else
            alphaAnimation = new AlphaAnimation(1.f, 0.f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        selectLevelActivity.arrowLayout.startAnimation(alphaAnimation);
    }

    /**
     * Runs on the timer thread and moves the update onto the main thread before touching
     * discountText.
     */
    public class DiscountTimerTask extends TimerTask {
        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The remaining time counts down from 26,400,000 ms after install and
                            // stops at zero. Example: 1,000,000 ms after install shows 25,400,000
                            // ms formatted, and past the limit it shows zero.
                            long discountTime = 26400000L - (System.currentTimeMillis() - TimedImageReset.getInstallTime(context));
                            if (discountTime < 0)
                                discountTime = 0;
                            discountText.setText(LanguageChooser.getString(context,R.string.discountTimeShort, R.string.discountTime_en) + ": " + TimedImageReset.formatDuration(discountTime));
                        }
                    });
                }
            });
        }
    }

    public final void showDescription(Level level) {
        Logger.getInstance().log("showDescription(Level level)");

        // The title is followed by the descr on a new line when descr is non-empty. Each newline
        // in detail becomes a blank line, and an empty title or detail hides its view.
        descriptionText.setText( level.title + (level.descr.length() > 0 ? "\n" + level.descr : ""));
        String notes = level.detail.replaceAll("\n", "\n\n");
        noteText.setText(notes);
        noteText.setVisibility( level.detail.length() > 0 ? View.VISIBLE : View.GONE);
        descriptionText.setVisibility( level.title.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private final class LevelClickListener implements AdapterView.OnItemClickListener {
        private final SparseArray<Level> levels;

        public LevelClickListener(SparseArray<Level> levels) {
            this.levels = levels;
        }

        /**
         * Plays the sound for the id, unhighlights the old level, then highlights and stores the
         * new one. It then redraws the grid, shows the level's detail and remembers it for the
         * layer that setSelectedLevel chose. A NullPointerException, such as from an id with no
         * level, steps back one layer.
         */
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            try {
                Level clickedLevel = levels.get((int) id);
                SoundCatalog.playGamma( activity, (int) id);
                if (getSelectedLevel(activity) != null)
                    getSelectedLevel(activity).highlighted = false;
                clickedLevel.highlighted = true;
                setSelectedLevel(activity, clickedLevel);
                levelAdapter.notifyDataSetChanged();
                showDetail(getSelectedLevel(activity));
                if (layerIndex == 0)
                    lastMainLevel = clickedLevel;
                if (layerIndex == 1)
                    lastSubLevel = clickedLevel;
            } catch (NullPointerException e) {
                onBackPressed();
            }
        }
    }

    public final void showLevels(final SparseArray<Level> levels) {
        Logger.getInstance().log("showLevels(final SparseArray<Level> levels)");
        // An empty map leaves the grid and the selection as they are.
        if (levels.size() == 0)
            return;
        // Restores the remembered level for the layer, or the level under key 1. On layer 1 the
        // remembered sub-level is kept only if its parent is the remembered main level.
        // setSelectedLevel can change layerIndex between these two checks.
        if (SelectLevelActivity.layerIndex == 0) {
            setSelectedLevel(this, lastMainLevel == null ? levels.get(1) : lastMainLevel);
        }
        if (SelectLevelActivity.layerIndex == 1) {
            setSelectedLevel(this, lastSubLevel == null || lastSubLevel.parent != lastMainLevel ? levels.get(1) : lastSubLevel);
        }
        getSelectedLevel(this).highlighted = true;
        showDetail(getSelectedLevel(this));

            // A fresh adapter and click listener bind the grid to this map. System click sounds
            // are off because clicks play their own sound.
            levelAdapter = new LevelListAdapter(this, levels);
            levelGrid.setAdapter(levelAdapter);
            levelGrid.setSoundEffectsEnabled(false);
            levelGrid.setOnItemClickListener(new LevelClickListener(levels));

    }

    public void showLevels(Level levels) {
        Logger.getInstance().log("showLevels(Level levels) levels.size == " + levels.size());
        // Copies the level's children, taken at 1-based positions, into a map keyed 1..size, so
        // key 1 is the default selection in showLevels.
        SparseArray<Level> map = new SparseArray();
        for (int index = 1; index <= levels.size(); index++) {
            map.append(index, (Level) levels.get(index));
        }
        showLevels(map);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public void onPressHelpButton(View view) {
        Logger.getInstance().log("onPressHelpButton(View v)");
        // The asset URL is built from the selected level's help resource, so a null selectedLevel
        // throws here.
        String helpPage = "file:///android_asset/help/" + selectedLevel.helpRes;

        startActivityForResult(new Intent(this, HelpActivity.class), 0);
        HelpActivity.url = helpPage;
        SoundCatalog.playGamma(this, 1);
    }

    public void onPressSelectButton(View v) {
        Logger.getInstance().log("SLA : onPressSelectButton(View v)");
        Logger.getInstance().log("SLA : openSelectLevelActivity()");
        // Steps one layer deeper and shows the children of the selected level. Example: on layer 0
        // with a main level selected, layerIndex becomes 1 and its sub-levels fill the grid.
        layerIndex++;
        showLevels(getSelectedLevel(this));
        SoundCatalog.playGamma(this, 1);
    }

    public void onBackPress(View v) {
        Logger.getInstance().log("SLA: onBackPress(View v)");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Logger.getInstance().log("SLA : onBackPressed()");
        // On an inner layer, it steps back and shows the top-level levels, and a failure closes
        // the screen. On layer 0 the default back action runs. The click sound plays either way.
        if (layerIndex > 0) {
            try {
                layerIndex--;
                showLevels(ProgramLoader.levels);
            } catch (Exception e) {
                finish();
            }
        } else
            super.onBackPressed();
        SoundCatalog.playGamma(this, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getInstance().log("SLA : onCreate(Bundle savedInstanceState) ");
        // Installs the handler for every thread of the process, so any uncaught exception ends
        // this activity.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels and drops the timer so no discount update is queued while paused; purge clears
        // the cancelled tasks.
        if (discountTimer != null) {
            discountTimer.cancel();
            discountTimer.purge();
            discountTimer = null;
        }
    }
}
