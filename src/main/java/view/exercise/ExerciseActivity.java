/*
 * Runs one exercise as a sequence of sets, showing each set in a fragment chosen by the set's
 * runtime type. The static selectedExercise must be assigned before launch. onCreate takes its set
 * 1, and showExercise puts up a start title whose timer task calls showSet on the main thread
 * after 4900 ms. nextSet walks the sets by id; after the last one, showFinTitle stores progress,
 * shows a final title and, after 5700 ms, closes the activity and opens a personage or sale
 * screen. currentSet, currentFragment and hideTimer are shared by these steps, the lifecycle
 * callbacks and the timer tasks, and every set fragment gets its set through a public field before
 * it is added.
 */
package view.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dar_slova.hs.R;

import app.billing.BillingManager;
import app.tasks.AskTask;
import app.tasks.ExerciseTask;
import app.tasks.FingerItem;
import app.tasks.PhraseData;
import app.tasks.SongData;
import app.tasks.SoundPhraseTask;
import common.ErrorReporter;
import settings.KeyValueStorage;
import settings.LanguageChooser;
import contracts.Repeatable;
import listeners.WhereClickListener;
import logging.Logger;
import app.lesson.Exercise;
import app.lesson.Phrase;
import app.lesson.ProgramLoader;
import model.AppState;
import model.PersList;
import app.sounds2.SoundCatalog;
import app.sounds.RawSoundPair;
import sounds.SoundPlayer;
import app.widget.TimedImageReset;
import app.resource.IndexedResource;
import app.resource.ItemCounter;
import app.resource.NamedResource;
import app.resource.ResourceRef;

import java.util.Timer;
import java.util.TimerTask;

import view.SelectLevelActivity;
import view.exercise.call_sound.PartFinger;
import view.exercise.call_sound.PartMouth;
import view.exercise.call_sound.PartPhrase;
import view.exercise.call_sound.PartRecognize;
import view.exercise.call_sound.PartSong;
import view.exercise.call_sound.PartSyllClap;
import view.exercise.words.PartPuzzle;
import view.exercise.words.PartSay;
import view.exercise.words.PartWheres;
import view.exercise.words.PartWhoClap;
import view.personage.ComponentPersonage;
import view.personage.MarketPersSelectActivity;
import view.purchase.SaleActivity;

/**
 * Hosts the set fragments in R.id.exercise_fragment_container and the buttons beneath them. Its
 * public fields are read and written by the nested fragments and by the parts those fragments
 * drive, for example part.activity.setStartTime and PartSong.activity.personage.
 */
public class ExerciseActivity extends AppCompatActivity {

    /**
     * Assigned in showExercise and again at the start of every showSet. Every add and remove in
     * this class goes through it, so showExercise has to run before nextSet or showFinTitle use
     * it.
     */
    public FragmentManager fragmentManager;

    /**
     * The fragment that is showing the current set. repeatSet casts it to Repeatable, so it is
     * only ever assigned one of the set fragments below, each of which implements that interface.
     * showFinTitle removes this fragment without clearing the field.
     */
    @Nullable
    public Fragment currentFragment;

    /**
     * These ten fields mirror fragments held by fragmentManager under fixed tags. showSet
     * refreshes them from their tags, except puzzleFragment, so any of them can be null even after
     * a fragment of that kind was added earlier.
     */
    @Nullable
    public WhereFragment whereFragment;

    @Nullable
    public SayFragment sayFragment;

    @Nullable
    public WhoClapFragment whoFragment;

    @Nullable
    public PuzzleFragment puzzleFragment;

    /**
     * The start or final title. It is always added under the tag titleFrag; showExercise removes
     * an earlier one, while showFinTitle only hides it before adding the new one.
     */
    @Nullable
    public TitleFragment titleFragment;

    @Nullable
    public PhraseIntroduceFragment introduceFragment;

    @Nullable
    public MouthFragment mouthFragment;

    @Nullable
    public FingerFragment fingerFragment;

    @Nullable
    public RecognizeFragment recognizeFragment;

    @Nullable
    public SongFragment songFragment;

    @Nullable
    public SyllableClapFragment clapFragment;


    /**
     * Small button that reopens the action menu. It is invisible while actionButtonsContainer
     * shows and becomes visible again whenever the menu is hidden.
     */
    public ImageButton showMenuButton;
    public LinearLayout actionButtonsContainer;
    /**
     * Character view on the activity. TitleFragment reads its type to pick the title picture, and
     * SongFragment resets its pose when its own view is destroyed.
     */
    public ComponentPersonage personage;

    /**
     * Set by onPause and consumed by onResume, so a set is replayed only on a return from a pause,
     * never on the first resume.
     */
    public boolean wasPaused = false;

    /**
     * Static, so the launching screen must assign it before this activity starts. onCreate,
     * showFinTitle and the start title all read it; if it is null, onCreate goes down its failure
     * path.
     */
    public static Exercise  selectedExercise;

    /**
     * Hidden while either title shows, and made visible again at the end of showSet.
     */
    public FrameLayout buttonContainer;

    /**
     * The set on screen. It becomes null after the last set and in onDestroy, which also keeps a
     * pending DelayedStartHideTask from calling showSet.
     */
    public Phrase currentSet;
    /**
     * WhereFragment.init stamps this with System.currentTimeMillis() each time a where-set starts
     * or repeats.
     */
    public long setStartTime = 0;


    /**
     * Timer runs its tasks on its own background thread. Both title tasks post their work through
     * this handler so that views and fragments are touched on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Player owned by the activity. The title and the parts create their own SoundPlayer
     * instances, and SoundPlayer.stopAll() is what runs between sets and on pause.
     */
    public final SoundPlayer player = new SoundPlayer(this);

    /**
     * Finds the shared views, then starts the exercise at set 1. If selectedExercise is null,
     * currentSet stays null and reading currentSet.exercise throws. Every start failure therefore
     * lands in the catch, which reports the error in the background, stops any title timer already
     * scheduled and finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise);

        Logger.getInstance().log("ExerciseActivity onCreate");

        //  Отображение кнопок действий
        showMenuButton = findViewById(R.id.exercise_sho_menu_button);
        //  Скрытие кнопок действий
        ImageButton hideMenuButton = findViewById(R.id.exercise_hide_menu_button);
        // Отображаем или скрываем контейнер для кнопок
        actionButtonsContainer = findViewById(R.id.exercise_action_buttons_container);

        //  Контейнер кнопок под фрагментами
        buttonContainer = findViewById(R.id.exercise_button_container);

        personage = findViewById(R.id.componentPers);

        try {
            // При создании окна берем первый сет выбранного упражнения
            if (selectedExercise != null) {
                // get(1) is the first set; nextSet moves forward through get(id + 1).
                currentSet = selectedExercise.get(1);
            }
            showExercise(currentSet.exercise);

        } catch (Exception e) {
            Logger.getInstance().log("ExerciseActivity onCreate exception!");
            Logger.getInstance().log("Exception: " + e.getMessage());

            try {
                reportErrorInBackground();
            } catch (Exception exception) {
                // ничего не делаем, окно все равно закрывается
            }

            // showExercise may have scheduled the start title before the exception. Cancelling
            // here keeps its task from firing against a finished activity.
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer.purge();
                hideTimer = null;
            }
            finish();
        }
    }

    //  Проверяем что все что надо определено
    public boolean isNullObjects() {
        Logger.getInstance().log("ExerciseActivity risNullObjects()");
        // True when anything a set change relies on is missing. nextSet and repeatSet then leave
        // through backToMenu rather than touching the set.
        return currentSet == null ||
                player == null ||
                selectedExercise == null ||
                SelectLevelActivity.getSelectedLevel(this) == null ||
                ProgramLoader.levels == null;
    }

    /**
     * Timer of whichever title is showing, replaced by showExercise and by showFinTitle. The final
     * task, onPause and onCreate's failure path cancel it and clear it. backToMenu cancels it
     * without clearing it, and the start task leaves it untouched, so the field stays non-null
     * through the sets that follow the start title.
     */
    public Timer hideTimer = null;

    @Override
    public void onDestroy() {
        Logger.getInstance().log("ExerciseActivity protected void onDestroy()");
        super.onDestroy();

        // Clearing currentSet makes a start-title task that fires after destruction skip showSet.
        currentSet = null;
    }

    /**
     * A View overload of the form that a layout onClick attribute calls; it only delegates.
     */
    public void backToMenu(View view) {
        backToMenu();
    }

    /**
     * Back goes through backToMenu, so any title timer is cancelled before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Logger.getInstance().log("ExerciseActivity  public void onBackPressed()");
        backToMenu();
    }

    /**
     * The timer is cancelled first so that a pending title task does not run after the user
     * leaves. hideTimer itself keeps its value.
     */
    public void backToMenu() {
        Logger.getInstance().log("ExerciseActivity  backToMenu()");
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
        }
        finish();
    }

    /**
     * Click handler that closes the action menu and brings back the small menu button.
     */
    public void hideActionButtons(View view) {
        Logger.getInstance().log("ExerciseActivity hideActionButtons(View view)");
        actionButtonsAnimatedShow(false);
    }

    /**
     * Closes the menu, then either shows the next set or, after the last one, the final title.
     */
    public void nextSet(View view) {
        Logger.getInstance().log("ExerciseActivity public void nextSet(View v)");
        if (isNullObjects()) {
            backToMenu();
            return;
        }
        hideActionButtons(view);
        //  Если сет не последний показываем следующий
        if (currentSet.id < currentSet.exercise.size()) {
            // Reached while id is below exercise.size(). With five sets, id 4 loads get(5); at id
            // 5 the condition fails and the final title follows instead.
            currentSet = currentSet.exercise.get(currentSet.id + 1);
            showSet(currentSet);
            return;
        }
        // Иначе показываем окончание упражнения
        currentSet = null;
        // currentSet is already null here, so a later repeatSet or onResume replay finds
        // isNullObjects true and goes to backToMenu instead of replaying a finished set.
        showFinTitle();
    }

    //  Отображение финального титла после выполнения
    private void showFinTitle() {
        Logger.getInstance().log("ExerciseActivity showFinTitle()");
        //  Save exercise status in preferences
        Exercise e = selectedExercise;
        // Progress is one past the saved position: a saved position of 2 stores 3 under the
        // exercise uid in the exercise_done storage.
        int progress = e.getSavedPosition(this) + 1;
        new KeyValueStorage(this, "exercise_done").put(e.uid, progress);
        //  убираем фрагмент последнего сета
        if (currentFragment != null) {
            fragmentManager.beginTransaction().remove(currentFragment).commit();
        }
        // финальный титл
        if (titleFragment != null) {
            // The old title is hidden rather than removed, and then a new one is added under the
            // same titleFrag tag.
            fragmentManager.beginTransaction().hide(titleFragment).commit();
        }
        //  В зависимости от типа титла происходит позиция и тип показываемого сообщения на титле
        titleFragment = new TitleFragment();
        titleFragment.type = TitleFragment.TYPE_FIN;
        fragmentManager.beginTransaction().add(R.id.exercise_fragment_container, titleFragment, "titleFrag").commit();
        Logger.getInstance().log("ExerciseActivity delayedFinHide()");
        // The final title stays up for 5700 ms before DelayedFinHideTask ends the exercise; the
        // buttons below the fragments are hidden for that time.
        hideTimer = new Timer();
        hideTimer.schedule(new DelayedFinHideTask(), 5700L);
        buttonContainer.setVisibility(View.GONE);
    }

    //  Завершаем упражнение по таймеру после финального титла
    public class DelayedFinHideTask extends TimerTask {

        @Override
        public void run() {
            // run() executes on the Timer thread, so finishing and opening the follow-up screen
            // are posted to the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Cancelling and clearing the timer here means onPause, which runs as the
                    // activity closes, no longer treats a title as in progress.
                    if (hideTimer != null) {
                        hideTimer.cancel();
                        hideTimer.purge();
                    }
                    hideTimer = null;
                    // finish() only schedules the close, so the activity can still be used below
                    // to start the next screen.
                    finish();

                    // call to billing to sale dialog

                    ExerciseActivity activity = ExerciseActivity.this;
                    // Math.random() is tested first. So about one time in four, and only when
                    // there are no purchased products, the personage market opens with its
                    // tutorial flag set; every other time the call goes to
                    // SaleActivity.showIfNeeded.
                    Logger.getInstance().log("ExerciseActivity letsChangePers()");

                    // Если покупок нет, иногда предлагаем выбрать персонажа
                    if (Math.random() > 0.75 && BillingManager.inventory.getPurchasedProducts().size() == 0) {
                        Intent intent = new Intent(activity, MarketPersSelectActivity.class);
                        // The static flag is set before startActivity, so it is already in place
                        // when the new screen starts.
                        MarketPersSelectActivity.showTutorial = true;
                        activity.startActivity(intent);
                    } else {
                        SaleActivity.showIfNeeded(activity);
                    }
                }
            });
        }
    }

    /**
     * Stops all sounds on leaving. If a title timer is set, the activity is finished and the timer
     * cancelled and cleared. Because the start task never clears hideTimer, this also applies to a
     * pause during the sets that follow the start title.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.getInstance().log("ExerciseActivity onPause()");

        wasPaused = true;

        SoundPlayer.stopAll();
        if (hideTimer != null) {
            finish();
            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.getInstance().log("ExerciseActivity onResume()");

        // Replays the current set after a pause. repeatSet itself leaves for the menu if the set
        // is gone.
        if (wasPaused) {
            repeatSet();
        }
        wasPaused = false;
    }

    //  Проигрываем сет заново
    public void repeatSet() {
        Logger.getInstance().log("ExerciseActivity repeatSet()");
        // The menu closes before anything else, so the small menu button is visible again
        // whichever branch follows.
        actionButtonsAnimatedShow(false);
        if (isNullObjects()) {
            Logger.getInstance().log("ExerciseActivity repeatSet() isNullObjects() == true");
            backToMenu();
            return;
        }
        // currentFragment is still null until showSet runs after the start title; in that case
        // nothing restarts.
        if (currentFragment != null) {
            ((Repeatable) currentFragment).repeat();
        }
    }

    /**
     * View overload for layout click handlers; it delegates to repeatSet().
     */
    public void repeatSet(View view) {
        repeatSet();
    }

    /**
     * Only the small menu button is hidden here; actionButtonsAnimatedShow(false) makes it visible
     * again.
     */
    public void showActionButtons(View view) {
        Logger.getInstance().log("ExerciseActivity showActionButtons(View view)");
        // скрываем маленькую кнопку меню
        showMenuButton.setVisibility(View.INVISIBLE);
        // отображаем контейнер с кнопками
        actionButtonsAnimatedShow(true);
    }

    // Показ или скрытие всего меню
    public final void actionButtonsAnimatedShow(Boolean show) {

        // show must not be null: both toString here and the if below dereference it.
        Logger.getInstance().log("ExerciseActivity actionButtonsAnimatedShow(Boolean show) show ==" + show.toString());

        // Showing only reveals the container, because showActionButtons has already hidden the
        // small button. Hiding restores that button.
        if (show) {
            actionButtonsContainer.setVisibility(View.VISIBLE);
        } else {
            //  финальная часть скрытия маленькая кнопка показать меню
            actionButtonsContainer.setVisibility(View.INVISIBLE);
            showMenuButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepares the fragment manager, hides the action bar and clears every set fragment left from
     * before. When the first set has id 1, it also puts up the start title. showSet is not called
     * here; the first set appears only when DelayedStartHideTask fires after the title.
     */
    public void showExercise(Exercise exercise) {
        Logger.getInstance().log("ExerciseActivity showEx(Exercise exercise) exercise uid==" + exercise.uid);

        this.fragmentManager = getSupportFragmentManager();

        AppState.register(this);

        // The cast expects AppCompat's WindowDecorActionBar. Any other implementation throws
        // ClassCastException, which the empty catch swallows, leaving the bar as it was.
        try { // Выключаем action bar
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                ((WindowDecorActionBar) bar).hide();
            }
        } catch (Exception e) { }

        // Берем первый сет упражнения
        Phrase set = exercise.get(1);

        //  Удаляем все фрагменты прежних сетов
        if (whereFragment != null) {
            // Each removal is its own transaction, committed asynchronously; the fragment manager
            // runs them in commit order, ahead of the title add below.
            fragmentManager.beginTransaction().remove(whereFragment).commit();
        }
        if (sayFragment != null) {
            fragmentManager.beginTransaction().remove(sayFragment).commit();
        }
        if (whoFragment != null) {
            fragmentManager.beginTransaction().remove(whoFragment).commit();
        }
        if (puzzleFragment != null) {
            fragmentManager.beginTransaction().remove(puzzleFragment).commit();
        }
        if (introduceFragment != null) {
            fragmentManager.beginTransaction().remove(introduceFragment).commit();
        }
        if (mouthFragment != null) {
            fragmentManager.beginTransaction().remove(mouthFragment).commit();
        }
        if (fingerFragment != null) {
            fragmentManager.beginTransaction().remove(fingerFragment).commit();
        }
        if(recognizeFragment != null) {
            fragmentManager.beginTransaction().remove(recognizeFragment).commit();
        }
        if(songFragment != null) {
            fragmentManager.beginTransaction().remove(songFragment).commit();
        }
        if(clapFragment != null) {
            fragmentManager.beginTransaction().remove(clapFragment).commit();
        }

        // The first set's id only decides whether the start title shows; currentSet itself was
        // chosen in onCreate.
        if (set.id == 1) {
            // A title from an earlier run is removed here, unlike showFinTitle, which only hides
            // the old one.
            if (titleFragment != null) {
                fragmentManager.beginTransaction().remove(titleFragment).commit();
            }
            titleFragment = new TitleFragment();
            titleFragment.type = TitleFragment.TYPE_START;
            fragmentManager.beginTransaction().add(R.id.exercise_fragment_container, titleFragment, "titleFrag").commit();

            Logger.getInstance().log("ExerciseActivity delayedStartHide()");
            // After 4900 ms, DelayedStartHideTask shows currentSet; the button container stays
            // hidden until showSet makes it visible.
            hideTimer = new Timer();
            hideTimer.schedule(new DelayedStartHideTask(), 4900L);
            buttonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fires once on the Timer thread and posts showSet to the main thread. If onDestroy or the
     * final title has cleared currentSet in the meantime, nothing is shown. It neither cancels nor
     * clears hideTimer.
     */
    public class DelayedStartHideTask extends TimerTask {

        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentSet != null) {
                        showSet(currentSet);
                    }
                }
            });
        }
    }

    // Показываем отдельный сет в зависимости от типа; функция вызывается
    // либо по окончанию титла, либо по кнопке следующего сета
    public void showSet(Phrase set) {
        Logger.getInstance().log("ExerciseActivity showSet(Set set) set.id==" + set.id);

        // The previous set's fragment is removed in its own transaction first; the removals after
        // the type checks then catch any other leftover set fragment.
        if (currentFragment != null) {
            fragmentManager.beginTransaction().remove(currentFragment).commit();
        }

        fragmentManager = getSupportFragmentManager();

        SoundPlayer.stopAll();

        // These fields are refreshed from the manager by tag, so each one holds whatever the
        // manager currently has under that tag, or null. puzzleFragment is not refreshed and keeps
        // its last value.
        whereFragment = (WhereFragment) fragmentManager.findFragmentByTag("whereFrag");
        sayFragment = (SayFragment) fragmentManager.findFragmentByTag("sayFrag");
        whoFragment = (WhoClapFragment) fragmentManager.findFragmentByTag("whoFrag");
        introduceFragment = (PhraseIntroduceFragment) fragmentManager.findFragmentByTag("introduceFrag");
        mouthFragment = (MouthFragment) fragmentManager.findFragmentByTag("mouthFrag");
        fingerFragment = (FingerFragment) fragmentManager.findFragmentByTag("fingerFrag");
        recognizeFragment = (RecognizeFragment) fragmentManager.findFragmentByTag("recognizeFrag");
        songFragment = (SongFragment) fragmentManager.findFragmentByTag("songFrag");
        clapFragment = (SyllableClapFragment) fragmentManager.findFragmentByTag("clapFrag");
        titleFragment = (TitleFragment) fragmentManager.findFragmentByTag("titleFrag");

        // The type checks below are separate ifs, not else-ifs. Each matching type adds its own
        // fragment, and currentFragment ends up as the last match in this order. In every branch
        // an existing fragment of that kind is removed, a new one receives the set through its
        // public field before the add, and its onViewCreated later starts it.
        boolean isIntroduce = set instanceof AskTask;
        if (isIntroduce) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof CallSoundIntroduce)");
            if (introduceFragment != null) {
                fragmentManager.beginTransaction().remove(introduceFragment).commit();
            }
            introduceFragment = new PhraseIntroduceFragment();
            currentFragment = introduceFragment;
            // set must be assigned before the transaction runs, because onViewCreated reads it. It
            // is a plain field rather than a fragment argument, so a fragment that the system
            // recreates on its own would have it null.
            introduceFragment.set = (AskTask) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, introduceFragment, "introduceFrag");
            ft.commit();
        }

        boolean isClap = set instanceof SoundPhraseTask;
        if (isClap) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof CallSoundSyllClap)");
            if (clapFragment != null) {
                fragmentManager.beginTransaction().remove(clapFragment).commit();
            }
            clapFragment = new SyllableClapFragment();
            currentFragment = clapFragment;
            clapFragment.set = (SoundPhraseTask) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, clapFragment, "clapFrag");
            ft.commit();
        }

        boolean isMouth = set instanceof ExerciseTask;
        if (isMouth) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof CallSoundMouth)");
            if (mouthFragment != null) {
                fragmentManager.beginTransaction().remove(mouthFragment).commit();
            }
            mouthFragment = new MouthFragment();
            currentFragment = mouthFragment;
            mouthFragment.set = (ExerciseTask) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, mouthFragment, "mouthFrag");
            ft.commit();
        }

        boolean isFinger = set instanceof FingerItem;
        if (isFinger) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof CallSoundFinger)");
            if (fingerFragment != null) {
                fragmentManager.beginTransaction().remove(fingerFragment).commit();
            }
            fingerFragment = new FingerFragment();
            currentFragment = fingerFragment;
            fingerFragment.set = (FingerItem) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, fingerFragment, "fingerFrag");
            ft.commit();
        }

        boolean isSong = set instanceof SongData;
        if(isSong) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof CallSoundSong)");
            if (songFragment != null) {
                fragmentManager.beginTransaction().remove(songFragment).commit();
            }
            songFragment = new SongFragment();
            currentFragment = songFragment;
            songFragment.set = (SongData) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, songFragment, "songFrag");
            ft.commit();
        }

        boolean isRecognize = set instanceof PhraseData;
        if(isRecognize) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof CallSoundRecognize)");
            if (recognizeFragment != null) {
                fragmentManager.beginTransaction().remove(recognizeFragment).commit();
            }
            recognizeFragment = new RecognizeFragment();
            currentFragment = recognizeFragment;
            recognizeFragment.set = (PhraseData) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, recognizeFragment, "recognizeFrag");
            ft.commit();
        }

        boolean isWhere = set instanceof IndexedResource;
        if (isWhere) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof Where)");
            if (whereFragment != null) {
                fragmentManager.beginTransaction().remove(whereFragment).commit();
            }
            whereFragment = new WhereFragment();
            currentFragment = whereFragment;
            whereFragment.set = (IndexedResource) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, whereFragment, "whereFrag");
            ft.commit();
        }

        boolean isSay = set instanceof ItemCounter;
        if (isSay) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof Say)");
            if (sayFragment != null) {
                fragmentManager.beginTransaction().remove(sayFragment).commit();
            }
            sayFragment = new SayFragment();
            currentFragment = sayFragment;
            sayFragment.set = (ItemCounter) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, sayFragment, "sayFrag");
            ft.commit();
        }

        boolean isWho = set instanceof ResourceRef;
        if (isWho) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof WhoClap)");
            if (whoFragment != null) {
                fragmentManager.beginTransaction().remove(whoFragment).commit();
            }
            whoFragment = new WhoClapFragment();
            currentFragment = whoFragment;
            whoFragment.set = (ResourceRef) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, whoFragment, "whoFrag");
            ft.commit();
        }

        boolean isPuzzle = set instanceof NamedResource;
        if (isPuzzle) {
            Logger.getInstance().log("ExerciseActivity showSet: if (set instanceof Puzzle)");
            if (puzzleFragment != null) {
                fragmentManager.beginTransaction().remove(puzzleFragment).commit();
            }
            puzzleFragment = new PuzzleFragment();
            currentFragment = puzzleFragment;
            puzzleFragment.set = (NamedResource) set;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exercise_fragment_container, puzzleFragment, "puzzleFrag");
            ft.commit();
        }

        // Any set fragment whose kind did not match this set is removed, so after a type change
        // only the new fragment remains in the container.
        if (sayFragment != null && !isSay) {
            fragmentManager.beginTransaction().remove(sayFragment).commit();
        }
        if (whoFragment != null && !isWho) {
            fragmentManager.beginTransaction().remove(whoFragment).commit();
        }
        if (puzzleFragment != null && !isPuzzle) {
            fragmentManager.beginTransaction().remove(puzzleFragment).commit();
        }
        if (whereFragment != null && !isWhere) {
            fragmentManager.beginTransaction().remove(whereFragment).commit();
        }
        if (introduceFragment != null && !isIntroduce) {
            fragmentManager.beginTransaction().remove(introduceFragment).commit();
        }
        if (mouthFragment != null && !isMouth) {
            fragmentManager.beginTransaction().remove(mouthFragment).commit();
        }
        if (fingerFragment != null && !isFinger) {
            fragmentManager.beginTransaction().remove(fingerFragment).commit();
        }
        if (recognizeFragment != null && !isRecognize) {
            fragmentManager.beginTransaction().remove(recognizeFragment).commit();
        }
        if (songFragment != null && !isSong) {
            fragmentManager.beginTransaction().remove(songFragment).commit();
        }
        if (clapFragment != null && !isClap) {
            fragmentManager.beginTransaction().remove(clapFragment).commit();
        }

        // The buttons below the fragment come back here; both titles hide them.
        buttonContainer.setVisibility(View.VISIBLE);
    }

    // Отчет об ошибке в фоновом потоке после сбоя
    public final void reportErrorInBackground() {

        Logger.getInstance().log("ExerciseActivity reportErrorInBackground()");
        try {
            // The static target activity and reporting flag are set before reportTask starts on a
            // new thread named Background, off the main thread.
            ErrorReporter.activity = this;
            ErrorReporter.reporting = false;
            new Thread(null, ErrorReporter.reportTask, "Background").start();
        } catch (Exception e) {
            Logger.getInstance().log("ExerciseActivity reportErrorInBackground() exception!");
            Logger.getInstance().log("Exception:" + e.getMessage());
        }
    }

    // Сбой части упражнения: отчет об ошибке и возврат в меню
    public void onExerciseError() {
        Logger.getInstance().log("ExerciseActivity onExerciseError()");
        // Reports first and then finishes; the report thread holds the activity through
        // ErrorReporter.activity, which was set before it started.
        reportErrorInBackground();
        backToMenu();
    }

    /**
     * Start title (TYPE_START) before the first set, or final title (TYPE_FIN) after the last. It
     * shows the personage picture for its type and plays one of three randomly chosen phrases. The
     * activity's timers, not this fragment, decide when it goes away.
     */
    public static class TitleFragment extends Fragment {
        static final int TYPE_START = 0;
        static final int TYPE_FIN = 1;

        public SoundPlayer player;
        public ExerciseActivity activity;

        /**
         * type must be set before the fragment is added; onViewCreated reads it once, and any
         * value other than the two constants plays no sound.
         */
        public int type = TYPE_START;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            Logger.getInstance().log("ExerciseActivity TitleFragment onCreateView");

            View v = inflater.inflate(R.layout.fragment_title, container, false);

            activity = (ExerciseActivity) getActivity();

            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Logger.getInstance().log("ExerciseActivity TitleFragment onViewCreated");

            activity = (ExerciseActivity) getActivity();
            ImageView img = view.findViewById(R.id.fragment_title_img);
            // All other sounds stop, and the title takes its own player, which onDestroyView
            // releases and clears.
            SoundPlayer.stopAll();
            player = new SoundPlayer(activity);
            Logger.getInstance().log("ExerciseActivity TitleFragment onViewCreated Lang.initLang(rootActivity);");
            // The language is reloaded into the static LanguageChooser.language before any picture
            // or sound is chosen.
            LanguageChooser.language = LanguageChooser.getLanguage(activity);
            // 101 - картинка персонажа для начального титла, 102 - для финального
            int imageKey = type == TYPE_START ? 101 : 102;
            img.setImageResource(SoundCatalog.personas.get(activity.personage.getType()).getImage(imageKey));

            if (type == TYPE_START) {
                Logger.getInstance().log("ExerciseActivity TitleFragment onViewCreated type == Type.START");

                // Diagnostic values only. Reading selectedExercise.uid and these sizes relies on
                // those statics already being loaded.
                Logger.getInstance().log("Lang.CURRENT_LANG ==" + LanguageChooser.language);
                Logger.getInstance().log("selectedExercise.uid ==" + selectedExercise.uid);
                Logger.getInstance().log("Program.levels.size() ==" + ProgramLoader.levels.size());
                Logger.getInstance().log("PersonageList.getList().size()) ==" + (new PersList().size()));
                Logger.getInstance().log("BillingManager.gProducts.getList().size() ==" + BillingManager.inventory.getPurchasedProducts().size());

                // Picks one of three greetings by Math.random(): below 0.33 the first, below 0.67
                // the second, otherwise the third, which is roughly 33, 34 and 33 percent. Each
                // RawSoundPair pairs two raw resources under keys 1 and 2, and the sound from its
                // getSound() is played.
                double rnd = Math.random();
                if (rnd < 0.33) {
                    player.play(new RawSoundPair(1, R.raw.a_c_hi_lets_play_1,
                            2, R.raw.en_c_hi_lets_play_1).getSound());
                } else if (rnd < 0.67) {
                    player.play(new RawSoundPair(1, R.raw.a_c_hi_lets_play_2,
                            2, R.raw.en_c_hi_lets_play_2).getSound());
                } else {
                    player.play(new RawSoundPair(1, R.raw.a_c_hi_lets_play_3,
                            2, R.raw.en_c_hi_lets_play_3).getSound());
                }
                Logger.getInstance().log("BillingManager player.play started : rnd == " + rnd);

            } else if (type == TYPE_FIN) {
                Logger.getInstance().log("ExerciseActivity TitleFragment onViewCreated type == Type.FIN");

                // The same three-way random split, this time over the completion phrases.
                double rnd = Math.random();
                if (rnd < 0.33) {
                    player.play(new RawSoundPair(1, R.raw.a_c_execise_fin_compliment_1,
                            2, R.raw.en_c_execise_fin_compliment_1).getSound());
                } else if (rnd < 0.67) {
                    player.play(new RawSoundPair(1, R.raw.a_c_execise_fin_compliment_2,
                            2, R.raw.en_c_execise_fin_compliment_2).getSound());
                } else {
                    player.play(new RawSoundPair(1, R.raw.a_c_execise_fin_compliment_3,
                            2, R.raw.en_c_execise_fin_compliment_3).getSound());
                }
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            Logger.getInstance().log("ExerciseActivity : TitleFragment: onDestroyView()");
            // Releases the title's own player, which onViewCreated created.
            player.release();
            player = null;
        }
    }

    // Пазл
    public static class PuzzleFragment extends Fragment implements Repeatable {
        /**
         * Puzzle part taken from this fragment's layout. onDestroyView nulls it, which is why
         * onHiddenChanged checks for null.
         */
        public PartPuzzle part;
        public NamedResource set;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            Logger.getInstance().log("ExerciseActivity : class PuzzleFragment : onCreateView");
            View v = inflater.inflate(R.layout.fragment_puzzle, container, false);
            part = v.findViewById(R.id.partPuzzle);
            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Logger.getInstance().log("ExerciseActivity : class PuzzleFragment : onViewCreated");
            ExerciseActivity activity = (ExerciseActivity) getActivity();
            // Loads the NamedResource set into the part once the view exists; repeat() runs the
            // same load again.
            part.loadExercise(activity, set);
        }

        @Override
        public void onDestroyView() {
            Logger.getInstance().log("ExerciseActivity : class PuzzleFragment : onHiddenChanged : onDestroyView()");
            super.onDestroyView();
            // The part's timer stops before its player is released, and the part is then dropped
            // so the fragment keeps no destroyed view.
            part.stopTimer();
            part.player.release();
            part.player = null;
            part = null;
        }

        @Override
        public void onPause() {
            super.onPause();
            Logger.getInstance().log("ExerciseActivity : class PuzzleFragment : onHiddenChanged : onPause()");
            // Pausing stops only the timer; the player stays until onDestroyView.
            part.stopTimer();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            // Hiding also stops the timer; part may already be null here if the view has been
            // destroyed.
            if (hidden) {
                if (part != null) {
                    part.stopTimer();
                }
                Logger.getInstance().log("ExerciseActivity : class PuzzleFragment : onHiddenChanged : part.stopJump();");
            }
        }


        @Override
        public void repeat() {
            ExerciseActivity act = (ExerciseActivity) getActivity();
            part.loadExercise(act, set);
        }
    }

    // Кто хлопает слово
    public static class WhoClapFragment extends Fragment implements Repeatable {
        public PartWhoClap part;
        public ExerciseActivity activity;
        public ResourceRef set;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            Logger.getInstance().log("ExerciseActivity : class WhoClapFragment : onCreateView");
            View v = inflater.inflate(R.layout.fragment_who, container, false);
            activity = (ExerciseActivity) getActivity();
            part = v.findViewById(R.id.partWho);
            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Logger.getInstance().log("ExerciseActivity : class WhoClapFragment : onViewCreated");
            // init is shared by the first show and by repeat; both load the ResourceRef set into
            // the part again.
            init();
        }

        private void init() {
            Logger.getInstance().log("ExerciseActivity : class WhoClapFragment : init()");
            part.loadExercise(activity, set);
        }

        @Override
        public void onDestroyView() {
            Logger.getInstance().log("ExerciseActivity : class WhoClapFragment : onDestroyView()");
            super.onDestroyView();
            // The part's player is released and cleared along with the part when the view goes
            // away.
            part.player.release();
            part.player = null;
            part = null;
        }

        @Override
        public void repeat() {
            init();
        }
    }


    /**
     * Shows an AskTask phrase through PartPhrase and, for some sets, a mouth demo below it. A
     * NullPointerException while binding returns the activity to the menu; repeat runs the same
     * init.
     */
    public static class PhraseIntroduceFragment extends Fragment implements Repeatable {
        public PartPhrase part; // показ и проигрывание фразы
        public AskTask set;

        public ExerciseActivity activity;

        public LinearLayout mouthContainer;
        public PartMouth mouth;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            Logger.getInstance().log("ExerciseActivity : class PhraseIntroduceFragment : onCreateView");
            View v = inflater.inflate(R.layout.fragment_cs_introduce, container, false);
            activity = (ExerciseActivity) getActivity();
            part = v.findViewById(R.id.partPhrase);
            mouth = v.findViewById(R.id.introduceMouth);
            mouthContainer = v.findViewById(R.id.introduceMouthContainer);
            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Logger.getInstance().log("ExerciseActivity : class PhraseIntroduceFragment : onViewCreated");
            init();
        }

        public final void init() {
            try {
                Logger.getInstance().log("ExerciseActivity : class PhraseIntroduceFragment : init()");

                // The phrase is bound before the mouth decision, so it is shown in both branches.
                part.bindData(activity, set);

                // The mouth demo runs only when type is 0 and showMouth is set. It gets a fresh
                // ExerciseTask carrying only the phrase, with false as the third argument, where
                // MouthFragment passes true.
                if(set.type == 0 && set.showMouth) {
                    ExerciseTask mouthEx = new ExerciseTask();
                    mouthEx.phrase = set.getPhrase();
                    mouth.setData(activity, mouthEx, false);
                    mouthContainer.setVisibility(View.VISIBLE);
                } else {
                    mouthContainer.setVisibility(View.GONE);
                }

            } catch (NullPointerException npe) {
                Logger.getInstance().log("Exception : ExerciseActivity : class PhraseIntroduceFragment : init()");
                // getActivity() is null once the fragment is detached, in which case the failure
                // is only logged.
                if(getActivity() != null) {
                    ((ExerciseActivity) getActivity()).backToMenu();
                }
            }
        }

        @Override
        public void repeat() {
            Logger.getInstance().log("ExerciseActivity : class PhraseIntroduceFragment : repeat()");
            init();
        }

        @Override
        public void onDestroyView() {
            Logger.getInstance().log("ExerciseActivity : class PhraseIntroduceFragment : onDestroyView()");
            super.onDestroyView();

            // mouth is cleared only when its player is present, because the same check guards the
            // release.
            if (mouth != null && mouth.player != null) {
                mouth.player.release();
                mouth.player = null;
                mouth = null;
            }

            // part.player is released without its own check, so it is expected to be set whenever
            // part is.
            if (part != null) {
                part.player.release();
                part.player = null;
                part = null;
            }
        }
    }


    /**
     * Runs the syllable clapping part for a SoundPhraseTask. The first show and every repeat go
     * through init, which calls startClapping again with the same set.
     */
    public static class SyllableClapFragment extends Fragment implements Repeatable {
        public PartSyllClap part;
        public SoundPhraseTask set;

        public ExerciseActivity activity;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            Logger.getInstance().log("ExerciseActivity : class SyllableClapFragment : onCreateView");
            View v = inflater.inflate(R.layout.fragment_cs_clap, container, false);
            activity = (ExerciseActivity) getActivity();
            part = v.findViewById(R.id.partSyllClap);
            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Logger.getInstance().log("ExerciseActivity : class SyllableClapFragment : onViewCreated");
            init();
        }

        public final void init() {
            Logger.getInstance().log("ExerciseActivity : class SyllableClapFragment : init()");
            part.startClapping(activity, set);
            set.getPhrase();
        }

        @Override
        public void repeat() {
            Logger.getInstance().log("ExerciseActivity : class SyllableClapFragment : init()");
            init();
        }

        @Override
        public void onDestroyView() {
            Logger.getInstance().log("ExerciseActivity : class SyllableClapFragment : onDestroyView()");
            super.onDestroyView();

            // This part's player field is stepPlayer; it is released and cleared together with the
            // part.
            part.stepPlayer.release();
            part.stepPlayer = null;
            part = null;
        }
    }




    /**
     * Drives PartMouth for an ExerciseTask set, passing true as setData's third argument. A
     * NullPointerException during start or teardown returns to the menu when the fragment is still
     * attached.
     */
    public static class MouthFragment extends Fragment implements Repeatable {
        public PartMouth mouth;
        public ExerciseTask set;

        public ExerciseActivity activity;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            Logger.getInstance().log("ExerciseActivity : class MouthFragment : onCreateView");
            View v = inflater.inflate(R.layout.fragment_cs_mouth, container, false);
            activity = (ExerciseActivity) getActivity();
            mouth = v.findViewById(R.id.partMouth);
            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Logger.getInstance().log("ExerciseActivity : class MouthFragment : onViewCreated");
            init();
        }

        public final void init() {
            Logger.getInstance().log("ExerciseActivity : class MouthFragment : init()");
            try {
                // Every start, including a repeat, resets repeatCount on the shared set to 10
                // before setData.
                set.repeatCount = 10;
                mouth.setData(activity, set, true);

            } catch (NullPointerException npe) {
                // With no host activity, the failure is dropped silently.
                if(getActivity() != null) {
                    ((ExerciseActivity) getActivity()).backToMenu();
                }
            }
        }

        @Override
        public void repeat() {
            init();
        }

        @Override
        public void onPause() {
            // On pause the player is released but left assigned; onDestroyView releases it and
            // then clears it.
            super.onPause();
            Logger.getInstance().log("ExerciseActivity : class MouthFragment : onPause()");
            if (mouth != null && mouth.player != null) {
                mouth.player.release();
            }
        }

        @Override
        public void onDestroyView() {
            Logger.getInstance().log("ExerciseActivity : class MouthFragment : onDestroyView()");
            // The try also covers super.onDestroyView, so a null mouth or player here ends in
            // backToMenu instead of a crash.
            try {
                super.onDestroyView();

                mouth.player.release();
                mouth.player = null;
                mouth = null;
            } catch (NullPointerException npe) {
                if(getActivity() != null) {
                    ((ExerciseActivity) getActivity()).backToMenu();
                }
            }
        }
    }




    /**
     * Binds a FingerItem to a PartFinger that init looks up in the activity's view tree, not in
     * this fragment's own view, which onCreateView returns without searching.
     */
    public static class FingerFragment extends Fragment implements Repeatable {

        public PartFinger part;
        public FingerItem set;

        public ExerciseActivity activity;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            Logger.getInstance().log("ExerciseActivity : class FingerFragment : onCreateView");
            View v = inflater.inflate(R.layout.fragment_cs_finger, container, false);
            activity = (ExerciseActivity) getActivity();
            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Logger.getInstance().log("ExerciseActivity : class FingerFragment : onViewCreated");
            init();
        }

        public final void init() {
            Logger.getInstance().log("ExerciseActivity : class FingerFragment : init()");
            // requireActivity() throws IllegalStateException when the fragment is detached, and
            // the activity's findViewById returns the first view with this id anywhere in its
            // hierarchy.
            part = requireActivity().findViewById(R.id.partFinger);
            if(part == null) {
                requireActivity().finish();
            }
            part.bindData(activity, set);
        }

        @Override
        public void repeat() {
            Logger.getInstance().log("ExerciseActivity : class FingerFragment : repeat()");
            init();
        }

        @Override
        public void onResume() {
            super.onResume();
            Logger.getInstance().log("ExerciseActivity : class FingerFragment : onResume()");
            try {
                // The NullPointerException is swallowed, so resuming with no part, or with a part
                // that lacks componentFinger, does nothing.
                part.componentFinger.resume();
            } catch(NullPointerException npe) { }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            Logger.getInstance().log("ExerciseActivity : class FingerFragment : onDestroyView()");

            part.player.release();
            part.player = null;
            part = null;
        }
    }




    /**
     * Binds a PhraseData set into PartRecognize, pauses it in onPause and tears down its player
     * and timer with the view. repeat binds the same set again without recreating the view.
     */
    public static class RecognizeFragment extends Fragment implements Repeatable {
        public PartRecognize part;
        public PhraseData set;

        public ExerciseActivity activity;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            Logger.getInstance().log("ExerciseActivity : class RecognizeFragment : onCreateView");
            View v = inflater.inflate(R.layout.fragment_cs_recognize, container, false);
            activity = (ExerciseActivity) getActivity();
            part = v.findViewById(R.id.partRecognize);
            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Logger.getInstance().log("ExerciseActivity : class RecognizeFragment : onViewCreated");
            Logger.getInstance().log("ExerciseActivity : class RecognizeFragment : init()");
            part.bindData(activity, set);
        }

        @Override
        public void onPause() {
            super.onPause();
            Logger.getInstance().log("ExerciseActivity : class RecognizeFragment : onPause()");
            if (part != null) {
                // PartRecognize.paused is static and shared: cleared so the toggle pauses the
                // run (showing the play icon), and set once the view is destroyed.
                PartRecognize.paused = false;
                part.togglePause();
                if (part.player != null) {
                    part.player.release();
                }
            }
        }

        @Override
        public void onDestroyView() {
            Logger.getInstance().log("ExerciseActivity : class RecognizeFragment : onDestroyView()");
            super.onDestroyView();

            // After the shared flag is set, the player and the part's timer are stopped so that
            // nothing keeps running once the view is gone.
            PartRecognize.paused = true;
            if (part.player != null) {
                part.player.release();
                part.player = null;
            }
            // Cancelling drops every task still scheduled on the timer, and purge clears them from
            // its queue before the reference is dropped.
            if(part.timer != null) {
                part.timer.cancel();
                part.timer.purge();
                part.timer = null;
            }

            part = null;
        }

        @Override
        public void repeat() {
            Logger.getInstance().log("ExerciseActivity : class RecognizeFragment : repeat()");
            Logger.getInstance().log("ExerciseActivity : class RecognizeFragment : init()");
            part.bindData(activity, set);
        }
    }




    /**
     * Plays a SongData song through PartSong and, for type-0 sets, animates a mouth with the
     * phrase. PartSong.activity is a static field shared by all song parts; init stores this
     * fragment's activity there, and onDestroyView reads it back to reset the personage.
     */
    public static class SongFragment extends Fragment implements Repeatable {
        public SongData set;
        public PartSong song;
        public PartMouth mouth;

        public ExerciseActivity activity;
        public LinearLayout mouthContainer;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            Logger.getInstance().log("ExerciseActivity : class SongFragment : onCreateView");
            View v = inflater.inflate(R.layout.fragment_cs_song, container, false);
            activity = (ExerciseActivity) getActivity();
            song = v.findViewById(R.id.partSong);
            mouth = v.findViewById(R.id.songMouth);
            mouthContainer = v.findViewById(R.id.songMouthContainer);
            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            Logger.getInstance().log("ExerciseActivity : class SongFragment : onViewCreated");
            init(false);
        }

        /**
         * animate is inverted on its way to startSongTask: the first start passes true, a repeat
         * passes false. animate must not be null.
         */
        public final void init(Boolean animate) {
            Logger.getInstance().log("ExerciseActivity : class SongFragment : init()");
            try {
                try {
                    // A missing set leaves through the static PartSong.activity that an earlier
                    // init stored, because this fragment's activity has not been stored there yet.
                    if (set == null) {
                        PartSong.activity.backToMenu();
                    }
                    // Any player from a previous start is released and replaced, so a repeat
                    // starts on a fresh player.
                    if (song.player != null) {
                        song.player.release();
                    }
                    PartSong.activity = activity;
                    song.player = new SoundPlayer(activity);
                    song.startSongTask(set, !animate);
                } catch (Exception e) {
                    PartSong.activity.backToMenu();
                }

                // The mouth receives a new ExerciseTask that carries only the phrase, just as in
                // PhraseIntroduceFragment.
                ExerciseTask task = new ExerciseTask();
                task.phrase = set.getPhrase();
                // The mouth animation starts whenever type is 0, but its container is visible
                // only when showMouth is also set.
                if (set.type == 0) {
                    mouth.setData(activity, task, false);
                }

                // For example, type 0 with showMouth false still animates the mouth but hides its
                // container, and any nonzero type hides it.
                mouthContainer.setVisibility(set.type != 0 || !set.showMouth ? View.GONE : View.VISIBLE);

            } catch (NullPointerException npe) {
                Logger.getInstance().log("EXCEPTION ! ExerciseActivity : class SongFragment : init() : NullPointerException npe");
                if(getActivity() != null) {
                    ((ExerciseActivity) getActivity()).backToMenu();
                }
            }
        }

        @Override
        public void repeat() {
            init(true);
        }

        @Override
        public void onPause() {
            super.onPause();
            // On pause the player is released but left assigned; onDestroyView releases it and
            // clears it.
            if (song != null && song.player != null) {
                song.player.release();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            song.player.release();
            song.player = null;
            // The animation on the song's personage image is cleared, and the activity's personage
            // pose is reset through the static PartSong.activity, not this fragment's activity
            // field.
            song.personageImage.clearAnimation();
            PartSong.activity.personage.setPoseType(11);
            song = null;
        }
    }

    /**
     * Loads an ItemCounter set into PartSay on the first show and again on every repeat;
     * onDestroyView releases the part's player and drops the part.
     */
    public static class SayFragment extends Fragment implements Repeatable {
      public ItemCounter set;
      public PartSay part;

      public ExerciseActivity activity;

      @Override
      public View onCreateView(
              LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
      ) {
        Logger.getInstance().log("ExerciseActivity : class SayFragment : onCreateView");
        View v = inflater.inflate(R.layout.fragment_say, container, false);
        activity = (ExerciseActivity) getActivity();
        part = v.findViewById(R.id.partSay);
        return v;
      }

      @Override
      public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.getInstance().log("ExerciseActivity : class SayFragment : onViewCreated");
        init(set);
      }

      @Override
      public void onDestroyView() {
        Logger.getInstance().log("ExerciseActivity : class SayFragment : onDestroyView()");
        super.onDestroyView();

        part.player.release();
        part.player = null;
        part = null;
      }

      private void init(ItemCounter say) {
          Logger.getInstance().log("ExerciseActivity : class SayFragment : init(Say say)");
          part.loadExercise(activity, say);
      }

      @Override
      public void repeat() {
          Logger.getInstance().log("ExerciseActivity : class SayFragment : repeat()");
          init(set);
      }
    }

    /**
     * Lays out two to four pictures for an IndexedResource set, shuffles the answer order,
     * attaches one shared click listener to all four slots and calls part.playWhere(1000). init
     * runs on the first show and on each repeat, and rebuilds the slot views each time.
     */
    public static class WhereFragment extends Fragment implements Repeatable {
      public IndexedResource set;
      public PartWheres part;
      public ExerciseActivity activity;

      @Override
      public View onCreateView(
              LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
      ) {
        Logger.getInstance().log("ExerciseActivity : class WhereFragment : onCreateView");
        View v = inflater.inflate(R.layout.fragment_where, container, false);
        activity = (ExerciseActivity) getActivity();
        part = v.findViewById(R.id.partWheres);
        return v;
      }

      @Override
      public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
          Logger.getInstance().log("ExerciseActivity : class WhereFragment : onViewCreated");
          // A NullPointerException while building goes back to the menu, provided the fragment is
          // still attached.
          try {
              init(set);
          } catch (NullPointerException npe) {
              if(getActivity() != null) {
                  ((ExerciseActivity) getActivity()).backToMenu();
              }
          }
      }

      @Override
      public void onDestroyView() {
          Logger.getInstance().log("ExerciseActivity : class WhereFragment : onDestroyView()");
          try {
              // Any NullPointerException during teardown, including one from a part that is
              // already cleared, is only logged.
              super.onDestroyView();
              if (part.player != null)
                  part.player.release();
              part.player = null;
              part = null;
          } catch (NullPointerException e) {
              Logger.getInstance().log("Exception: ExerciseActivity : class WhereFragment : catch (NullPointerException ignored)" );
          }
      }

      public final void init(IndexedResource where) {
          Logger.getInstance().log("ExerciseActivity : class WhereFragment : init(Where where)");
          // A null set goes straight back to the menu through the part's activity, and nothing is
          // laid out.
          if (where == null) {
              part.activity.backToMenu();
              return;
          }
          // a fresh copy of the slots in place of the one an earlier init inflated
          part.removeAllViews();
          ((LayoutInflater) part.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                  .inflate(R.layout.part_wheres, part);
          // The player from the previous init is released before a new one is created for this
          // activity.
          if (part.player != null) {
              part.player.release();
          }
          part.player = new SoundPlayer(activity);
          part.activity = activity;
          part.resources = where;
          // Slots are found through the activity, whose findViewById returns the first view with
          // each id anywhere in the window.
          part.where1 = activity.findViewById(R.id.partWhere1);
          part.where2 = part.activity.findViewById(R.id.partWhere2);
          part.where3 = part.activity.findViewById(R.id.partWhere3);
          part.where4 = part.activity.findViewById(R.id.partWhere4);
          part.whereViews = new SparseArray<>();
          LinearLayout layout34 = part.activity.findViewById(R.id.partWhere_layout_3_4);
          // Slots 3 and 4 start invisible and are shown below only when the set has that many
          // pictures. With two pictures their whole row is taken out of the layout with GONE; with
          // three, the row stays and only slot 4 remains invisible.
          part.where3.setVisibility(View.INVISIBLE);
          part.where4.setVisibility(View.INVISIBLE);
          if (part.resources.getStringCount() == 2) {
              layout34.setVisibility(View.GONE);
          }
          // part.index starts as the set's position and can be replaced after the shuffle.
          part.index = part.resources.position;
          // whereViews maps a picture index to the slot showing it. With exactly two pictures a
          // coin flip puts picture 2 in the first slot and picture 1 in the second, or the
          // reverse; with three or four, each picture goes in its own slot.
          if (part.resources.getStringCount() >= 2) {
                  // две картинки ставим в случайном порядке
                  if (part.resources.getStringCount() == 2 && Math.random() < 0.5) {
                      part.whereViews.put(2, part.where1);
                      part.whereViews.put(1, part.where2);
                      part.where1.setImg(part.resources.getResourceIdAt(part.getContext(), 2));
                      part.where2.setImg(part.resources.getResourceIdAt(part.getContext(), 1));
                  } else {
                      part.where1.setImg(part.resources.getResourceIdAt(part.getContext(), 1));
                      part.where2.setImg(part.resources.getResourceIdAt(part.getContext(), 2));
                      part.whereViews.put(1, part.where1);
                      part.whereViews.put(2, part.where2);
                  }
              part.where1.setClickable(true);
              part.where2.setClickable(true);
          }
          if (part.resources.getStringCount() >= 3) {
              part.where3.setImg(part.resources.getResourceIdAt(part.getContext(), 3));
              part.where3.setClickable(true);
              part.whereViews.put(3, part.where3);
              part.where3.setVisibility(View.VISIBLE);
          }
          if (part.resources.getStringCount() == 4) {
              part.where4.setImg(part.resources.getResourceIdAt(part.getContext(), 4));
              part.where4.setClickable(true);
              part.whereViews.put(4, part.where4);
              part.where4.setVisibility(View.VISIBLE);
          }
          // The start time is stamped after the slots are filled, on repeats as well as on the
          // first show.
          part.activity.setStartTime = System.currentTimeMillis();

          // перемешиваем порядок ответов случайными перестановками
          int count = part.resources.getStringCount();
          // order maps each position from 1 to count to a picture index, starting as the identity:
          // with count 3 it holds 1 to 1, 2 to 2 and 3 to 3 before any swap.
          SparseIntArray order = new SparseIntArray();
          for (int i = 1; i <= count; i++) {
              order.put(i, i);
          }
          // Shuffles the answer order with (count - 1) * 2 + 1 swaps of two positions, each chosen
          // by TimedImageReset.nextRandomInt(1, count). With count 4 the loop runs for i = 0..6, so 7
          // swaps. A swap that picks the same position twice leaves the order unchanged.
          for (int i = 0; i <= (count - 1) * 2; i++) {
              int first = TimedImageReset.nextRandomInt(1, count);
              int second = TimedImageReset.nextRandomInt(1, count);
              // With count 2 the loop makes 3 swaps, each either between positions 1 and 2 or of a
              // position with itself.
              int tmp = order.get(first);
              order.put(first, order.get(second));
              order.put(second, tmp);
          }
          // An answer of 0 means the set names no fixed answer. It is then taken from the shuffled
          // order at part.step, so it must be read after the swaps above.
          if (part.index == 0) {
              part.index = order.get(part.step);
          }
          // One listener holding the shuffled order serves all four slots. setOnClickListener also
          // makes each slot clickable, but a slot that is INVISIBLE, or sits in a GONE row,
          // receives no touches.
          WhereClickListener listener = new WhereClickListener(part, order);
          part.where1.setOnClickListener(listener);
          part.where2.setOnClickListener(listener);
          part.where3.setOnClickListener(listener);
          part.where4.setOnClickListener(listener);
          part.playWhere(1000);
      }

      @Override
      public void repeat() {
          // Rebuilds the whole layout with a fresh shuffle and a new player; a
          // NullPointerException goes back to the menu when the fragment is still attached.
          Logger.getInstance().log("ExerciseActivity : class WhereFragment : repeat()");
          try {
              init(set);
          } catch (NullPointerException e) {
              Logger.getInstance().log("Exception! ExerciseActivity : class WhereFragment : repeat() NullPointerException npe");
              if(getActivity() != null) {
                  ((ExerciseActivity) getActivity()).backToMenu();
              }
          }
      }
    }

}
