/*
 * Builds the in-memory lesson program from an XML resource, picking R.xml.program when
 * LanguageChooser.language is 1 and R.xml.en_program otherwise. loadProgram walks the pull-parser
 * events and hands each start tag to a parse method that reads the tag's attributes into a new
 * Level, Exercise or Phrase subtype. The most recent level_1, level_2 and exercise act as cursors,
 * so every tag attaches to the last parent opened before it, and parent tags must come first in
 * document order. Results go into static shared state: the levels tree, the exercises map keyed by
 * target, productInfo and helpRes. Each object's ProductUnlockState is chained to its parent's,
 * with productInfo at the root.
 */
package app.lesson;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.SparseArray;

import com.dar_slova.hs.R;

import java.io.IOException;
import java.util.HashMap;

import app.billing.ProductUnlockState;

import logging.Logger;

import app.resource.IndexedResource;
import app.resource.ItemCounter;
import app.resource.NamedResource;
import app.resource.ResourceRef;

import settings.LanguageChooser;

import app.sounds2.SoundCatalog;

import app.tasks.AskTask;
import app.tasks.ExerciseTask;
import app.tasks.FingerItem;
import app.tasks.PhraseData;
import app.tasks.SongData;
import app.tasks.SoundPhraseTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProgramLoader {
    public static Context context;
    /**
     * Top-level level_1 entries keyed by their id; level_2 entries and exercises are reached
     * through these.
     */
    public static SparseArray<Level> levels = new SparseArray<>();

    /**
     * Only exercises that carry a target attribute are listed here, keyed by that value.
     */
    public static HashMap<String,Exercise> exercises = new HashMap<>();

    /**
     * Root of the unlock-state chain: every level_1 info points its parent here, and
     * parseProductIds refills its product ids from the program tag.
     */
    public static ProductUnlockState productInfo = new ProductUnlockState();

    /**
     * Set from the program tag's help_res attribute; it keeps its old value when a new program tag
     * has none.
     */
    public static String helpRes;

    /**
     * Rebuilds all static program state from the XML. Only XmlPullParserException and IOException
     * are caught, so a NumberFormatException from a non-numeric id or copy_structure propagates
     * out of this method.
     */
    public static void loadProgram(Context ctx) {
        Logger.getInstance().log("Program : getXmlData(Context ctx)");
        long time1 =  System.nanoTime();
        context = ctx;

        // Clears the levels before parsing; a program tag clears them again, so levels added
        // before that tag are discarded.
        resetProgram();

        XmlResourceParser xml = ctx
                .getResources()
                .getXml(LanguageChooser.language == 1 ? R.xml.program : R.xml.en_program);

        try {
            if (exercises!=null) {
                exercises.clear();
            } else {
                exercises = new HashMap<>();
            }

            // Cursors are never reset when a tag closes. Phrase tags need an exercise tag before
            // them, because until one is seen curExercise is null.
            Level level1 = null;     //Технологічна карта -> Level_1
            Level level2 = null;     //Технологічна карта
            Exercise curExercise = null;
            while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlPullParser.START_TAG) {
                    String name = xml.getName();
                    if (name.equals("program")) {
                        resetProgram();
                        parseProductIds(xml);
                    }
                    if (name.equals("level_1")) {
                        level1 = parseLevel(ctx, xml);
                        levels.append(level1.id, level1);
                        level1.info.parent = productInfo;
                        // Pointing level2 at level1 lets exercises that sit directly under a
                        // level_1 attach to it, and that level then gets kind 0.
                        level2 = level1;
                    }
                    if (name.equals("level_2")) {
                        level2 = parseLevel(ctx, xml);
                        level2.parent = level1;
                        level1.append(level2.id, level2);
                        // Marks the parent as holding sublevels; because exercises set kind 0 on
                        // level2 only, a level_1 with level_2 children keeps kind 1.
                        level1.kind = 1;
                        level2.info.parent = level1.info;
                    }
                    if (name.equals("exercise")) {
                        curExercise = parseExercise(xml, level2);
                        // append expects rising keys; put, used below for phrases, replaces any
                        // entry that already has the same key.
                        level2.append(curExercise.id, curExercise);
                        level2.kind = 0;
                        if (curExercise.target != null) {
                            // A later exercise with the same target replaces the earlier one in
                            // the map, while both stay in the level tree.
                            exercises.put(curExercise.target, curExercise);
                        }
                        curExercise.info.parent = level2.info;
                    }
                    if (name.equals("say")) {
                        Phrase word = parseWord(xml, curExercise);
                        // put by id means a child tag whose id matches a phrase copied through
                        // copy_structure replaces that copy, which lets an exercise override
                        // single steps.
                        curExercise.put(word.id, word);
                    }
                    if (name.equals("where")) {
                        Phrase word = parseWhere(xml, curExercise);
                        curExercise.put(word.id, word);
                    }
                    // The promptKind values are who 0, clap 1, repeat_this_is 2, repeat_my 3, whom 4.
                    if (name.equals("who")) {
                        Phrase word = parseWho(xml, curExercise,0);
                        curExercise.put(word.id, word);
                    }
                    if (name.equals("whom")) {
                        Phrase word = parseWho(xml, curExercise,4);
                        curExercise.put(word.id, word);
                    }
                    if (name.equals("repeat_this_is")) {
                        Phrase word = parseWho(xml, curExercise,2);
                        curExercise.put(word.id, word);
                    }
                    if (name.equals("repeat_my")) {
                        Phrase word = parseWho(xml, curExercise,3);
                        curExercise.put(word.id, word);
                    }
                    if (name.equals("clap")) {
                        Phrase word = parseWho(xml, curExercise,1);
                        curExercise.put(word.id, word);
                    }
                    if (name.equals("puzzle")) {
                        Phrase word = parsePuzzle(xml, curExercise);
                        curExercise.put(word.id, word);
                    }
                    if (name.equals("call_sound_phrase")) {
                        Phrase word = parseAsk(xml, curExercise);
                        curExercise.put(word.id, word);
                    }
                    if (name.equals("call_sound_mouth")) {
                        Phrase word = parseMouth(xml, curExercise);
                        curExercise.put(word.id, word);
                    }

                    if (name.equals("call_sound_clap")) {
                        Phrase word = parseSoundPhrase(xml, curExercise);
                        curExercise.put(word.id, word);
                    }

                    if (name.equals("call_sound_finger")) {
                        Phrase word = parseFinger(xml, curExercise);
                        curExercise.put(word.id, word);
                    }

                    if (name.equals("call_sound_recognize")) {
                        Phrase word = parseRecognize(xml, curExercise);
                        curExercise.put(word.id, word);
                    }

                    if (name.equals("call_sound_song")) {
                        Phrase word = parseSong(xml, curExercise);
                        curExercise.put(word.id, word);
                    }
                }
                xml.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }

        long time2 =  System.nanoTime();
        // Prints the load time in nanoseconds.
        System.out.println(time2-time1);
    }

    public static SoundPhraseTask parseSoundPhrase(XmlPullParser xml, Exercise exercise) {
        SoundPhraseTask soundPhrase = new SoundPhraseTask();
        soundPhrase.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                soundPhrase.id = Integer.parseInt(attrValue);
            }
            // Any attribute whose name contains "phrase" sets the text, so when several match, the
            // last one in attribute order wins.
            if (attrName.contains("phrase")) {
                soundPhrase.phrase = attrValue;
            }
        }
        return soundPhrase;
    }

    /**
     * Builds an exercise under the given level. Attributes are read in document order, so the
     * handling of uid and cover depends on which comes first.
     */
    public static Exercise parseExercise(XmlPullParser xml, Level parent) {
        Exercise exercise = new Exercise();
        exercise.level = parent;
        int copySourceId = -1;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                exercise.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
                exercise.title = attrValue;
            }
            if (attrName.equals("uid")) {
                exercise.uid = attrValue;
                // With uid before cover, the catalog cover for uid is set first and a cover
                // attribute replaces it only when its own lookup is nonzero. With cover before
                // uid, a nonzero cover is kept and uid only overwrites the uid that cover supplied
                // as a fallback.
                if (exercise.cover==0) {
                    exercise.cover = SoundCatalog.getCoverResource(attrValue);
                }
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.equals("buttonTitle")) {
            }
            if (attrName.equals("extra")) {
                // Any value containing "true" marks the exercise unlocked, for example "true" or
                // "is_true".
                exercise.info.unlocked = attrValue.contains("true");
            }
            if (attrName.equals("cover")) {
                int cover = SoundCatalog.getCoverResource(attrValue);
                if (cover != 0) {
                    exercise.cover = cover;
                }
                if (exercise.uid==null) {
                    exercise.uid = attrValue;
                }
            }
            if (attrName.equals("cover_color")) {
                int color = Color.parseColor(attrValue);
            }
            if (attrName.contains("product_id")) {
                exercise.info.productIds.add(attrValue);
            }
            // These entries are what resolveVariable and getPhrase substitute at run time, keyed
            // by the full attribute name, for example v_str1.
            if (attrName.contains("v_str")) {
                exercise.vStrings.put(attrName, attrValue);
            }
            if (attrName.contains("target")) {
                exercise.target = attrValue;
            }
            if (attrName.contains("copy_structure")) {
                copySourceId = Integer.parseInt(attrValue);
            }
        }

        // Copies the steps of an earlier exercise of the same level, fetched by id from
        // exercise.level. The loop reads keys 1 through size(), so the source's phrase ids must
        // run 1..n without gaps: a source with ids 1, 2, 3 has size 3 and yields copies 1, 2, 3.
        // Each copy is shallow and is pointed back at the new exercise.
        if (copySourceId>0) {  //копіювання структури іншої вправи цього рівня
            Exercise sourceExercise = (Exercise) exercise.level.get(copySourceId);
            for (int idx = 1; idx <= sourceExercise.size(); idx++) {
                Phrase phrase = sourceExercise.get(idx).copy();
                phrase.exercise = exercise;
                exercise.put(idx,phrase);
            }
        }

        return exercise;
    }

    public static FingerItem parseFinger(XmlPullParser xml, Exercise exercise) {
        FingerItem item = new FingerItem();
        item.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                item.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.equals("phrase")) {
                item.phrase = attrValue;
            }
            // Any attribute whose name contains "type" sets the type here, unlike parseAsk and
            // parseMouth, which match "type" exactly.
            if (attrName.contains("type")) {
                item.type = parseTaskType(attrValue);
            }
            if (attrName.equals("show_mouth")) {
                item.showMouth = attrValue.equals("yes");
            }
        }
        return item;
    }

    public static AskTask parseAsk(XmlPullParser xml, Exercise exercise) {
        AskTask phrase = new AskTask();
        phrase.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                phrase.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.equals("phrase")) {
                phrase.phrase = attrValue;
            }
            if (attrName.equals("ask")) {
                phrase.ask = attrValue.equals("yes");
            }
            if (attrName.equals("fix_result")) {
                phrase.fixResult = attrValue.equals("yes");
            }
            if (attrName.equals("show_mouth")) {
                phrase.showMouth = attrValue.equals("yes");
            }
            if (attrName.equals("type")) {
                phrase.type = parseTaskType(attrValue);
            }
            // Defaults to 0 and becomes 1 for a value containing "yes" or 2 for one containing
            // "no"; "yes" is checked first, so a value holding both gives 1.
            if (attrName.equals("play_phrase")) {
                phrase.playPhrase = 0;
                if (attrValue.contains("yes")) {
                    phrase.playPhrase = 1;
                } else if (attrValue.contains("no")) {
                    phrase.playPhrase = 2;
                }
            }
        }
        return phrase;
    }

    /**
     * Reads a level_1 or level_2 tag. Image names are resolved right away through
     * SoundCatalog.pickImage with ctx and stored in slots 1–4 of images, plus imgTitle, so only
     * resource ids are kept.
     */
    public static Level parseLevel(Context ctx, XmlPullParser xml) {
        Level level = new Level();
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                level.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
                level.title = attrValue;
            }
            if (attrName.equals("descr")) {
                level.descr = attrValue;
            }
            if (attrName.equals("detail")) {
                level.detail = attrValue;
            }
            if (attrName.equals("img1")) {
                level.images.put(1, SoundCatalog.pickImage(ctx, attrValue));
            }
            if (attrName.equals("img2")) {
                level.images.put(2, SoundCatalog.pickImage(ctx, attrValue));
            }
            if (attrName.equals("img3")) {
                level.images.put(3, SoundCatalog.pickImage(ctx, attrValue));
            }
            if (attrName.equals("img4")) {
                level.images.put(4, SoundCatalog.pickImage(ctx, attrValue));
            }
            if (attrName.equals("img_title")) {
                level.imgTitle = SoundCatalog.pickImage(ctx, attrValue);
            }
            if (attrName.equals("help_res")) {
                level.helpRes = attrValue;
            }
            // Each matching attribute adds an id, so a level can list several product ids
            // (product_id1, product_id2, and so on).
            if (attrName.contains("product_id")) {
                level.info.productIds.add(attrValue);
            }
        }
        return level;
    }

    public static ExerciseTask parseMouth(XmlPullParser xml, Exercise exercise) {
        ExerciseTask phrase = new ExerciseTask();
        phrase.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                phrase.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.equals("phrase")) {
                phrase.phrase = attrValue;
            }
            if (attrName.equals("type")) {
                phrase.type = parseTaskType(attrValue);
            }
            if (attrName.equals("times")) {
                // Must be an integer; without this attribute, times keeps the default of 1 from
                // Phrase.
                phrase.times = Integer.parseInt(attrValue);
            }
        }
        return phrase;
    }

    /**
     * Clears productInfo's ids before adding the program tag's own, so reloading does not pile up
     * ids from earlier loads.
     */
    public static void parseProductIds(XmlPullParser xml) {
        productInfo.productIds.clear();
        for (int i = 0; i < xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.contains("product_id"))
                productInfo.productIds.add(attrValue);
            if (attrName.contains("help_res"))
                helpRes = attrValue;
        }
    }

    /**
     * The attribute containing "word" goes to key instead of phrase, so getPhrase on this object
     * returns null unless phrase is set elsewhere.
     */
    public static NamedResource parsePuzzle(XmlPullParser xml, Exercise exercise) {
        NamedResource phrase = new NamedResource();
        phrase.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                phrase.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.contains("alive")) {
                phrase.alive = attrValue;
            }
            if (attrName.contains("word")) {
                phrase.key = attrValue;
            }
        }
        return phrase;
    }

    public static PhraseData parseRecognize(XmlPullParser xml, Exercise exercise) {
        PhraseData parseData = new PhraseData();
        parseData.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                parseData.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.contains("phrase")) {
                parseData.phrase = attrValue;
            }
            // Each attribute containing "wrong" appends its value, in attribute order, to the list
            // of wrong answers.
            if (attrName.contains("wrong")) {
                parseData.wrongs.add(attrValue);
            }
        }
        return parseData;
    }

    /**
     * The say tag's text comes from an attribute whose name contains "word", stored as the phrase
     * that getPhrase resolves.
     */
    public static ItemCounter parseWord(XmlPullParser xml, Exercise exercise) {
        ItemCounter counter = new ItemCounter();
        counter.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                counter.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.contains("word")) {
                counter.phrase = attrValue;
            }
        }
        return counter;
    }

    public static SongData parseSong(XmlPullParser xml, Exercise exercise) {
        SongData songData = new SongData();
        songData.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                songData.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.contains("phrase")) {
                songData.phrase = attrValue;
            }
            if (attrName.equals("type")) {
                // Any value containing "sound" gives 0, and anything else gives 1. Only the type
                // attribute itself, so image_type does not overwrite it.
                songData.type = attrValue.contains("sound") ? 0 : 1;
            }
            // Any value containing "personage" gives 0, and anything else gives 1.
            if (attrName.contains("image_type")) {
                songData.imageType = attrValue.contains("personage") ? 0 : 1;
            }
            if (attrName.equals("show_mouth")) {
                songData.showMouth = attrValue.equals("yes");
            }
        }
        return songData;
    }

    /**
     * Parses a where tag into an indexed set of answer strings plus the index of the right one.
     */
    public static IndexedResource parseWhere(XmlPullParser xml, Exercise exercise) {
        IndexedResource word = new IndexedResource();
        word.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                word.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.equals("article")) {
                word.article = attrValue;
            }
            if (attrName.contains("word")) {
               // The slot is the attribute name after its first four characters, so "word2" goes
               // to slot 2. Every attribute whose name contains "word" must therefore be "word"
               // followed by an integer.
               int pos = Integer.parseInt(attrName.substring(4));
               word.strings.put(pos, attrValue);
            }
            if (attrName.contains("right_answer")) {
                // Holds the slot key of the correct string, matching the numbers taken from the
                // word attribute names.
                word.position = Integer.parseInt(attrValue);
            }
        }
        return word;
    }

    /**
     * Shared by the who, whom, repeat_this_is, repeat_my and clap tags, which differ only in the
     * promptKind that loadProgram passes in.
     */
    public static ResourceRef parseWho(XmlPullParser xml, Exercise exercise, int promptKind) {
        ResourceRef who = new ResourceRef();
        who.promptKind = promptKind;
        who.exercise = exercise;
        for (int i = 0; i< xml.getAttributeCount(); i++) {
            String attrName = xml.getAttributeName(i);
            String attrValue = xml.getAttributeValue(i);
            if (attrName.equals("id")) {
                who.id = Integer.parseInt(attrValue);
            }
            if (attrName.equals("title")) {
            }
            if (attrName.equals("descr")) {
            }
            if (attrName.contains("alive")) {
                who.alive = attrValue;
            }
            if (attrName.contains("word")) {
                // One attribute sets both alias and word.
                who.alias = who.word = attrValue;
            }
        }
        return who;
    }

    /**
     * Keeps the same levels instance when it exists, so callers holding a reference to it see it
     * emptied instead of replaced.
     */
    public static void resetProgram() {
        Logger.getInstance().log("Program : newProgram()");
        if (levels!=null) {
            levels.clear();
        } else {
            levels = new SparseArray<>();
        }
    }

    /**
     * Any value containing "syllable", "word" or "phrase" gives 1, for example "syllable_sound"
     * gives 1 and "sound" gives 0.
     */
    public static int parseTaskType(String attrValue) {
        if (attrValue.contains("syllable") || attrValue.contains("word") || attrValue.contains("phrase")) {
            return 1;
        }
        return 0;
    }
}
