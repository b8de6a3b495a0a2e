/*
 * Holds static lookup tables that turn string keys into Android drawable resource ids, plus a
 * fixed table of six persona image sets. findSoundEntry builds a fresh list-like SoundEntry of
 * drawables for a key, and getCoverResource returns a single cover drawable for a key from a
 * separate switch. pickImage joins them: it takes one drawable from findSoundEntry's list, either
 * at a position saved in the EX_IMG_SETT key-value storage or at random. The persona table is
 * filled once during class initialization. Unknown keys give null from findSoundEntry and 0 from
 * the other two methods.
 */
package app.sounds2;

import android.content.Context;
import android.util.SparseArray;

import com.dar_slova.hs.R;

import settings.KeyValueStorage;
import app.widget.TimedImageReset;

import java.util.ArrayList;

/**
 * Has no instance state; every member is static, so the class serves only as a namespace for the
 * persona table and the three lookups. The two switch tables are independent of each other: a key
 * added to findSoundEntry gets no cover from getCoverResource until it is also added there, and
 * the reverse also holds.
 */
public class SoundCatalog {

    /**
     * Built by double-brace initialization. The anonymous SparseArray subclass runs the instance
     * initializer below once, while this static field is set during class initialization, so all
     * six sets are in place before any code can read personas. SparseArray maps primitive int keys
     * without boxing, and get on a key other than 1 to 6, such as 0 or 7, returns null, so callers
     * need to check the result.
     */
    public static final SparseArray<PersonaSet> personas = new SparseArray<PersonaSet>()
    {{
        // The bare brace blocks only scope the set-up calls; they run in source order inside the
        // initializer, before the put calls below. All six sets use the same numeric keys, with
        // one exception: this set registers nothing under 21, while persona2 to persona6 do.
        PersonaSet persona1 = new PersonaSet();
        {
            // Each addImage call pairs an int key with a drawable id. The keys used in this set,
            // 11, 20, 22, 23, 30, 101, 102, 201 and 202, recur in every later set, so any key that
            // resolves in persona1 resolves in all six.
            persona1.addImage(11, R.drawable.i_pers_01girl_neutral_01);
            persona1.addImage(22, R.drawable.i_pers_01girl_finger_01);
            persona1.addImage(23, R.drawable.i_pers_01girl_listen_01);

            // Key 102 gets three addImage calls here and two in each of the other sets. The order
            // of repeated calls is the order in which PersonaSet receives the drawables, which
            // matters if it keeps them by position.
            persona1.addImage(102, R.drawable.i_pers_01girl_finish_01);
            persona1.addImage(102, R.drawable.i_pers_01girl_finish_02);
            persona1.addImage(102, R.drawable.i_pers_01girl_finish_03);

            // Key 101 gets two drawables in every set and is registered after 102 each time. Call
            // order only sets the order in which drawables arrive, not the key values, so
            // reordering these blocks does not change which key a drawable belongs to.
            persona1.addImage(101, R.drawable.i_pers_01girl_start_01);
            persona1.addImage(101, R.drawable.i_pers_01girl_start_02);

            // In this set, as in persona4 and persona6, keys 23 and 30 get different drawables.
            // Key 20 is registered once per set.
            persona1.addImage(20, R.drawable.i_pers_01girl_music_01);
            persona1.addImage(30, R.drawable.i_pers_01girl_clap);

            // Keys 201 and 202 draw from the i_pers_market_ family of resources rather than the
            // i_pers_ family used for the other keys, in all six sets, so renaming either family
            // means editing these two lines in every set.
            persona1.addImage(201, R.drawable.i_pers_market_01girl_neutral);
            persona1.addImage(202, R.drawable.i_pers_market_01girl_selected);
        }

        // persona2 follows the persona1 layout, but it adds key 21 and has two drawables for 102
        // instead of three. Each set is a separate PersonaSet instance built in its own block.
        PersonaSet persona2 = new PersonaSet();
        {
            persona2.addImage(11, R.drawable.i_pers_02_neutral_01);
            persona2.addImage(22, R.drawable.i_pers_02_finger_01);
            // From persona2 onward, 21 and 22 get the same finger drawable, so changing that drawable
            // affects both keys.
            persona2.addImage(21, R.drawable.i_pers_02_finger_01);
            // Here 23 and 30 use the same clap drawable. persona3 and persona5 likewise repeat one drawable
            // for 23 and 30.
            persona2.addImage(23, R.drawable.i_pers_02_clap);

            // As in persona4 to persona6, the 102 drawables are passed with the _01 name first,
            // then the _02 name.
            persona2.addImage(102, R.drawable.i_pers_02_finish_01);
            persona2.addImage(102, R.drawable.i_pers_02_finish_02);

            persona2.addImage(101, R.drawable.i_pers_02_start_01);
            persona2.addImage(101, R.drawable.i_pers_02_start_02);

            persona2.addImage(20, R.drawable.i_pers_02_music_01);
            persona2.addImage(30, R.drawable.i_pers_02_clap);

            persona2.addImage(201, R.drawable.i_pers_market_02_neutral);
            persona2.addImage(202, R.drawable.i_pers_market_02_selected);
        }

        PersonaSet persona3 = new PersonaSet();
        {
            persona3.addImage(11, R.drawable.i_pers_03_neutral_01);
            persona3.addImage(22, R.drawable.i_pers_03_finger_01);
            persona3.addImage(21, R.drawable.i_pers_03_finger_01);
            persona3.addImage(23, R.drawable.i_pers_03_listen_01);

            // persona3 is the only set that passes its 102 drawables with the _02 name before the
            // _01 name; every other set passes them in ascending name order. If PersonaSet keeps
            // insertion order, the first 102 drawable here is therefore the _02 one.
            persona3.addImage(102, R.drawable.i_pers_03_finish_02);
            persona3.addImage(102, R.drawable.i_pers_03_finish_01);

            persona3.addImage(101, R.drawable.i_pers_03_start_01);
            persona3.addImage(101, R.drawable.i_pers_03_start_02);

            persona3.addImage(20, R.drawable.i_pers_03_music_01);
            persona3.addImage(30, R.drawable.i_pers_03_listen_01);

            persona3.addImage(201, R.drawable.i_pers_market_03_neutral);
            persona3.addImage(202, R.drawable.i_pers_market_03_selected);
        }

        // persona4 gives keys 23 and 30 separate listen and clap drawables, unlike persona2,
        // persona3 and persona5.
        PersonaSet persona4 = new PersonaSet();
        {
            persona4.addImage(11, R.drawable.i_pers_04_neutral_01);
            persona4.addImage(22, R.drawable.i_pers_04_finger_01);
            persona4.addImage(21, R.drawable.i_pers_04_finger_01);
            persona4.addImage(23, R.drawable.i_pers_04_listen_01);

            persona4.addImage(102, R.drawable.i_pers_04_finish_01);
            persona4.addImage(102, R.drawable.i_pers_04_finish_02);

            persona4.addImage(101, R.drawable.i_pers_04_start_01);
            persona4.addImage(101, R.drawable.i_pers_04_start_02);

            persona4.addImage(20, R.drawable.i_pers_04_music_01);
            persona4.addImage(30, R.drawable.i_pers_04_clap);

            persona4.addImage(201, R.drawable.i_pers_market_04_neutral);
            persona4.addImage(202, R.drawable.i_pers_market_04_selected);
        }

        // The one drawable that persona5 uses for both 23 and 30 carries both listen and clap in
        // its name, so replacing that resource changes both keys at once.
        PersonaSet persona5 = new PersonaSet();
        {
            persona5.addImage(11, R.drawable.i_pers_05_neutral_01);
            persona5.addImage(22, R.drawable.i_pers_05_finger_01);
            persona5.addImage(21, R.drawable.i_pers_05_finger_01);
            persona5.addImage(23, R.drawable.i_pers_05_listen_clap_01);

            persona5.addImage(102, R.drawable.i_pers_05_finish_01);
            persona5.addImage(102, R.drawable.i_pers_05_finish_02);

            persona5.addImage(101, R.drawable.i_pers_05_start_01);
            persona5.addImage(101, R.drawable.i_pers_05_start_02);

            persona5.addImage(20, R.drawable.i_pers_05_music_01);
            persona5.addImage(30, R.drawable.i_pers_05_listen_clap_01);

            persona5.addImage(201, R.drawable.i_pers_market_05_neutral);
            persona5.addImage(202, R.drawable.i_pers_market_05_selected);
        }

        // persona6 gives keys 23 and 30 separate drawables, like persona1 and persona4.
        PersonaSet persona6 = new PersonaSet();
        {
            persona6.addImage(11, R.drawable.i_pers_06_neutral_01);
            persona6.addImage(22, R.drawable.i_pers_06_finger_01);
            persona6.addImage(21, R.drawable.i_pers_06_finger_01);
            persona6.addImage(23, R.drawable.i_pers_06_listen01);

            persona6.addImage(102, R.drawable.i_pers_06_finish_01);
            persona6.addImage(102, R.drawable.i_pers_06_finish_02);

            persona6.addImage(101, R.drawable.i_pers_06_start_01);
            persona6.addImage(101, R.drawable.i_pers_06_start_02);

            persona6.addImage(20, R.drawable.i_pers_06_music_01);
            persona6.addImage(30, R.drawable.i_pers_06_clap_01);

            persona6.addImage(201, R.drawable.i_pers_market_06_neutral);
            persona6.addImage(202, R.drawable.i_pers_market_06_selected);
        }

        // The persona numbers 1 to 6 are assigned only here, after every set is complete.
        // SparseArray keeps its keys sorted and replaces the value on a repeated put, so a seventh
        // set put under an existing number would displace the earlier one.
        put(1, persona1);
        put(2, persona2);
        put(3, persona3);
        put(4, persona4);
        put(5, persona5);
        put(6, persona6);
    }};

    /**
     * Returns one drawable id for soundId. A non-negative int saved under soundId in the
     * EX_IMG_SETT storage selects that position in findSoundEntry's list; without a saved value a
     * random position is taken; and 0 is returned when soundId has no entry. For example, with
     * nothing saved and an entry of three drawables, nextRandomInt receives bounds 0 and 2, while
     * a saved 1 returns the second drawable on every call.
     */
    public static int pickImage(Context context, String soundId) {

        // A new KeyValueStorage is created on each call, and this method only reads from it.
        // Values are keyed by the same soundId string that is passed to findSoundEntry.
        KeyValueStorage prefs = new KeyValueStorage(context, "EX_IMG_SETT");
        // -1 is the default when nothing is stored under soundId. Any negative stored value is
        // handled the same way and falls through to the random branch, while a saved 0 is a real
        // choice that returns the first drawable.
        int savedIndex = prefs.getInt(soundId, -1);
        // The saved value is used directly as a list position, so this branch relies on soundId
        // having an entry and on the index being below that entry's size; a saved 2, for instance,
        // needs at least three drawables. get returns an Integer, which is unboxed to the int
        // result.
        if (savedIndex >= 0)
            return findSoundEntry(soundId).get(savedIndex);

        // findSoundEntry builds a new SoundEntry on each call, so the null test here and the list
        // used below come from separate calls. Both calls see the same contents, because each case
        // builds the same constant drawables every time. When the lookup is null, the else branch
        // returns 0, which Android never assigns as a resource id.
        if (findSoundEntry(soundId) != null) {
            //random
            ArrayList<Integer> images = findSoundEntry(soundId);
            // images holds the SoundEntry under the type ArrayList<Integer>, which the assignment
            // above requires SoundEntry to extend. The bounds passed are 0 and size minus 1, the
            // first and last valid positions: for a five-drawable entry they are 0 and 4, and for
            // a one-drawable entry both are 0.
            return images.get(TimedImageReset.nextRandomInt(0, images.size()-1));
        }
        else
            return 0;
    }

    /**
     * Maps a sound id to a newly built SoundEntry listing its drawable ids, or to null when the id
     * matches no case. Cases fill the entry in four ways: addImage with one drawable, setImage
     * with positions 0 to 2, the one-argument constructor for menu ids, and the static
     * createCallSound with five ids. Several ids map to the same drawable, so replacing a shared
     * resource changes every id that uses it.
     */
    public static SoundEntry findSoundEntry(String soundId)
    {
        // A String switch matches by hashCode and then equals, so matching is exact and
        // case-sensitive: en_mama matches, but EN_MAMA, or en_mama with a trailing space, falls
        // through to null. A null soundId throws NullPointerException at the switch. Java rejects
        // duplicate case labels at compile time, so each id can appear only once here.
        switch (soundId)
        {
            // Most cases follow this shape: build an empty SoundEntry, add one drawable with
            // addImage, and return it. Each call creates a new object, so a caller that changes
            // the returned list does not affect the next lookup for the same id.
            case "en_mama_bye_bye":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_mama_bye_bye);
                return x;
            }
            // phrase_mama_na uses the same en_il_word_baby drawable as en_baby further down, so
            // the two entries show the same picture even though getCoverResource gives them
            // different covers.
            case "phrase_mama_na":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_baby);
                return x;
            }
            // Menu ids, both menu_ and en_menu_, build their entry through the one-argument
            // constructor instead of addImage. None of them has a case in getCoverResource, which
            // returns 0 for them.
            case "en_menu_complex": {
                return new SoundEntry(R.drawable.en_menu_complex);
            }
            case "imit_bulq":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_bulq);
                return x;
            }
            // il_imitation_kach is also the only drawable of phrase_mama_vovu_kach.
            case "imit_kach":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_kach);
                return x;
            }
            case "imit_myau":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_myau);
                return x;
            }
            // phrase_mama_privet shares il_word_nina with word_nina.
            case "phrase_mama_privet":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_nina);
                return x;
            }
            // menu_sounds_kgh, _mbp, _ndt and _zsl sit here, while menu_sounds_vf and
            // menu_sounds_aouie appear much further down. Case order has no effect on lookup, so a
            // new case can go anywhere in the switch.
            case "menu_sounds_kgh": {
                return new SoundEntry(R.drawable.i_menu_sounds_kgh);
            }
            case "menu_sounds_mbp": {
                return new SoundEntry(R.drawable.i_menu_sounds_mbp);
            }
            case "menu_sounds_ndt": {
                return new SoundEntry(R.drawable.i_menu_sounds_ndt);
            }
            case "menu_sounds_zsl": {
                return new SoundEntry(R.drawable.i_menu_sounds_zsl);
            }
            case "menu_phrases_1": {
                return new SoundEntry(R.drawable.i_menu_phrases_1);
            }
            case "menu_phrases_2": {
                return new SoundEntry(R.drawable.i_menu_phrases_2);
            }
            case "menu_phrases_3": {
                return new SoundEntry(R.drawable.i_menu_phrases_3);
            }
            case "en_menu_words_cat": {
                return new SoundEntry(R.drawable.en_menu_words_cat);
            }
            // en_imit_baa shares en_il_imitation_baa with imit_be.
            case "en_imit_baa":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_imitation_baa);
                return x;
            }
            // en_imit_eek uses il_mouse, as imit_pi does.
            case "en_imit_eek":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_mouse);
                return x;
            }
            // en_imit_moo, en_cow and imit_mu all return il_imitation_mu, yet getCoverResource
            // gives each of them its own cover.
            case "en_imit_moo":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_mu);
                return x;
            }
            case "en_imit_wow":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_imitation_wow);
                return x;
            }
            // en_imit_yum shares il_imitation_am with imit_am.
            case "en_imit_yum":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_am);
                return x;
            }
            // phrase_misha_upal reuses en_il_phrase_teddy_fall, which is also the drawable of
            // en_teddy_fall.
            case "phrase_misha_upal":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_teddy_fall);
                return x;
            }
            // Instead of addImage, this case calls setImage with explicit positions 0, 1 and 2, so
            // the entry names three drawables in a fixed order that a saved pickImage index
            // chooses from. en_mama passes exactly the same three drawables in the same order,
            // while getCoverResource gives en_my_mummy and en_mama different covers.
            case "en_my_mummy":
            {
                SoundEntry x = new SoundEntry();
                x.setImage(0, R.drawable.il_mama1);
                x.setImage(1, R.drawable.il_mama2);
                x.setImage(2, R.drawable.il_mama3);
                return x;
            }
            case "phrase_tetya_katya_top":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_phrase_tetya_katya_top);
                return x;
            }
            case "en_baby":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_baby);
                return x;
            }
            // en_ball uses il_word_myach, the same drawable as word_myach.
            case "en_ball":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_myach);
                return x;
            }
            case "en_cock":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_cock);
                return x;
            }
            // en_dada passes dada1, dada2 and dada3 for positions 0 to 2. word_papa passes the
            // same three drawables as dada2, dada1 and dada3, so the drawable given for position 0
            // is il_dada1 here but il_dada2 there.
            case "en_dada":
            {
                SoundEntry x = new SoundEntry();
                x.setImage(0, R.drawable.il_dada1);
                x.setImage(1, R.drawable.il_dada2);
                x.setImage(2, R.drawable.il_dada3);
                return x;
            }
            // en_doll shares en_il_doll with phrase_nina_sidit.
            case "en_doll":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_doll);
                return x;
            }
            case "en_duck":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_duck);
                return x;
            }
            case "en_lily":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_lily);
                return x;
            }
            // word_mama passes these same three drawables in another order, with position 0 given
            // il_mama3, position 1 il_mama1 and position 2 il_mama2, so an index saved for one of
            // these ids does not pick the same picture for the other.
            case "en_mama":
            {
                SoundEntry x = new SoundEntry();
                x.setImage(0, R.drawable.il_mama1);
                x.setImage(1, R.drawable.il_mama2);
                x.setImage(2, R.drawable.il_mama3);
                return x;
            }
            // en_nana uses il_word_baba, the same drawable as word_baba.
            case "en_nana":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_baba);
                return x;
            }
            case "en_pear":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_pear);
                return x;
            }
            case "en_menu_words": {
                return new SoundEntry(R.drawable.en_menu_words);
            }
            case "en_menu_sounds_consonants": {
                return new SoundEntry(R.drawable.en_menu_sounds_consonants);
            }
            case "en_lets_go":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_lets_go);
                return x;
            }
            // phrase_mama_alyo reuses il_callsound_i_introduce, which cs_i also passes as its
            // first createCallSound argument.
            case "phrase_mama_alyo":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_callsound_i_introduce);
                return x;
            }
            case "en_bee":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_bee);
                return x;
            }
            case "en_box":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_box);
                return x;
            }
            case "en_bus":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_bus);
                return x;
            }
            case "en_car":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_car);
                return x;
            }
            // en_cat, word_kot and en_imit_meow all return il_word_kot.
            case "en_cat":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_kot);
                return x;
            }
            case "en_cow":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_mu);
                return x;
            }
            case "en_cup":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_cup);
                return x;
            }
            // en_dog, word_pes and imit_av all use il_imitation_av.
            case "en_dog":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_av);
                return x;
            }
            // en_fox and word_lisa share en_il_word_fox.
            case "en_fox":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_fox);
                return x;
            }
            case "en_hen":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_hen);
                return x;
            }
            case "en_sea":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_sea);
                return x;
            }
            case "en_menu_sounds_diphthongs": {
                return new SoundEntry(R.drawable.en_menu_sounds_diphthongs);
            }
            case "phrase_mama_vovu_kach":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_kach);
                return x;
            }
            // phrase_nina_dudu shares il_imitation_du with imit_du.
            case "phrase_nina_dudu":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_du);
                return x;
            }
            // en_imit_heehaw and imit_ia both use en_il_donkey.
            case "en_imit_heehaw":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_donkey);
                return x;
            }
            case "en_open_the_box":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_open_the_box);
                return x;
            }
            case "menu_imitation": {
                return new SoundEntry(R.drawable.i_menu_imitation);
            }
            case "en_imit_pawooo":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_elephant);
                return x;
            }
            case "en_menu_simple": {
                return new SoundEntry(R.drawable.en_menu_simple);
            }
            case "en_menu_sounds": {
                return new SoundEntry(R.drawable.en_menu_sounds);
            }
            case "menu_syllables_p": {
                return new SoundEntry(R.drawable.i_menu_syllables_p);
            }
            case "imit_bai":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_bay);
                return x;
            }
            // imit_top and phrase_lyalya_toptop share il_imitation_top.
            case "imit_top":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_top);
                return x;
            }
            // imit_tuk returns il_callsound_t_introduce, the same id that cs_t passes first to
            // createCallSound.
            case "imit_tuk":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_callsound_t_introduce);
                return x;
            }
            case "menu_sounds_vf": {
                return new SoundEntry(R.drawable.i_menu_sounds_vf);
            }
            case "en_menu_sounds_monophthongs": {
                return new SoundEntry(R.drawable.en_menu_sounds_monophthongs);
            }
            case "en_i_play_blocks":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_i_play_blocks);
                return x;
            }
            case "en_menu_imitation": {
                return new SoundEntry(R.drawable.en_menu_imitation);
            }
            case "en_teddy_fall":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_teddy_fall);
                return x;
            }
            case "phrase_day_pitq":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_phrase_day_pitq);
                return x;
            }
            case "menu_syllables_bpm": {
                return new SoundEntry(R.drawable.i_menu_syllables_bpm);
            }
            case "menu_syllables_ghk": {
                return new SoundEntry(R.drawable.i_menu_syllables_ghk);
            }
            case "menu_syllables_ndt": {
                return new SoundEntry(R.drawable.i_menu_syllables_ndt);
            }
            case "phrase_petya_na_myach":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_phrase_petya_na_myach);
                return x;
            }
            case "en_dog_bark":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_dog_bark);
                return x;
            }
            case "menu_words": {
                return new SoundEntry(R.drawable.i_menu_words);
            }
            case "en_i_want_more":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_i_want_more);
                return x;
            }
            case "en_cat_sleep":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_i_cat_sleep);
                return x;
            }

            // createCallSound takes five drawable ids. In every case here the second and fourth
            // arguments are nonzero. The third is nonzero only for en_ai, en_ei and en_ou further
            // down, and the first is 0 only for cs_l and en_i. The fifth is nonzero for the b, d,
            // m, n, p and t ids, except en_m, and for those three two-vowel ids. A literal 0 fills
            // the other slots; Android never assigns 0 to a resource, so it cannot collide with a
            // drawable id.
            case "cs_a": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_a_introduce,
                    R.drawable.il_callsound_a_mouth,
                    0,
                    R.drawable.il_callsound_a_chin,
                    0
            );

            // cs_b passes en_il_drum first, the same drawable that en_d passes first. The b, m and
            // p ids share the mbp mouth and bmp chin drawables, so changing those affects cs_b,
            // cs_m, cs_p, en_b, en_m and en_p.
            case "cs_b": return SoundEntry.createCallSound(
                    R.drawable.en_il_drum,
                    R.drawable.il_callsound_mbp_mouth1,
                    0,
                    R.drawable.il_callsound_bmp_chin,
                    R.drawable.il_callsound_bmp_chin2
            );

            // The d, n and t ids share the dnt mouth, chin and second chin drawables, in both
            // their cs_ and en_ cases.
            case "cs_d": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_d_introduce,
                    R.drawable.il_callsound_dnt_mouth,
                    0,
                    R.drawable.il_callsound_dnt_chin,
                    R.drawable.il_callsound_dnt_chin2
            );

            case "cs_e": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_e_introduce,
                    R.drawable.il_callsound_e_mouth,
                    0,
                    R.drawable.il_callsound_e_chin,
                    0
            );

            // The f and v ids share the vf mouth and chin drawables.
            case "cs_f": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_f_introduce,
                    R.drawable.il_callsound_vf_mouth,
                    0,
                    R.drawable.il_callsound_vf_chin,
                    0
            );

            // cs_g, cs_h and cs_k differ only in their first argument; all three pass the ghk
            // mouth and chin, as do en_g, en_h and en_k.
            case "cs_g": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_g_introduce,
                    R.drawable.il_callsound_ghk_mouth,
                    0,
                    R.drawable.il_callsound_ghk_chin,
                    0
            );

            case "cs_h": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_h_introduce,
                    R.drawable.il_callsound_ghk_mouth,
                    0,
                    R.drawable.il_callsound_ghk_chin,
                    0
            );

            case "cs_i": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_i_introduce,
                    R.drawable.il_callsound_i_mouth,
                    0,
                    R.drawable.il_callsound_i_chin,
                    0
            );

            case "cs_k": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_k_introduce,
                    R.drawable.il_callsound_ghk_mouth,
                    0,
                    R.drawable.il_callsound_ghk_chin,
                    0
            );

            // cs_l is one of two cases that pass 0 first, the other being en_i. No other case uses
            // its mouth and chin drawables.
            case "cs_l": return SoundEntry.createCallSound(
                    0,
                    R.drawable.il_callsound_l_mouth,
                    0,
                    R.drawable.il_callsound_l_chin,
                    0
            );

            // cs_m passes a second chin drawable while en_m passes 0 in that slot, so the two m
            // entries are not interchangeable.
            case "cs_m": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_m_introduce,
                    R.drawable.il_callsound_mbp_mouth1,
                    0,
                    R.drawable.il_callsound_bmp_chin,
                    R.drawable.il_callsound_bmp_chin2
            );

            case "cs_n": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_n_introduce,
                    R.drawable.il_callsound_dnt_mouth,
                    0,
                    R.drawable.il_callsound_dnt_chin,
                    R.drawable.il_callsound_dnt_chin2
            );

            case "cs_o": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_o_introduce,
                    R.drawable.il_callsound_o_mouth,
                    0,
                    R.drawable.il_callsound_o_chin,
                    0
            );

            case "cs_p": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_p_introduce,
                    R.drawable.il_callsound_mbp_mouth1,
                    0,
                    R.drawable.il_callsound_bmp_chin,
                    R.drawable.il_callsound_bmp_chin2
            );

            // The s and z ids share the sz mouth and chin drawables.
            case "cs_s": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_s_introduce,
                    R.drawable.il_callsound_sz_mouth,
                    0,
                    R.drawable.il_callsound_sz_chin,
                    0
            );

            case "cs_t": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_t_introduce,
                    R.drawable.il_callsound_dnt_mouth,
                    0,
                    R.drawable.il_callsound_dnt_chin,
                    R.drawable.il_callsound_dnt_chin2
            );

            case "cs_u": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_u_introduce,
                    R.drawable.il_callsound_u_mouth,
                    0,
                    R.drawable.il_callsound_u_chin,
                    0
            );

            case "cs_v": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_v_introduce,
                    R.drawable.il_callsound_vf_mouth,
                    0,
                    R.drawable.il_callsound_vf_chin,
                    0
            );

            case "cs_z":  return SoundEntry.createCallSound(
                    R.drawable.il_callsound_z_introduce,
                    R.drawable.il_callsound_sz_mouth,
                    0,
                    R.drawable.il_callsound_sz_chin,
                    0
            );

            // The single-letter en_ ids pass the same mouth and chin drawables as the matching cs_
            // ids, but most use an en_il_sound_ drawable first. The exceptions are en_d with
            // en_il_drum, en_m with il_humming, en_n with il_word_nos, en_o and en_v with the same
            // first drawable as cs_o and cs_v, and en_i with 0.
            case "en_a": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_a,
                    R.drawable.il_callsound_a_mouth,
                    0,
                    R.drawable.il_callsound_a_chin,
                    0
            );

            case "en_b": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_b,
                    R.drawable.il_callsound_mbp_mouth1,
                    0,
                    R.drawable.il_callsound_bmp_chin,
                    R.drawable.il_callsound_bmp_chin2
            );

            case "en_d": return SoundEntry.createCallSound(
                    R.drawable.en_il_drum,
                    R.drawable.il_callsound_dnt_mouth,
                    0,
                    R.drawable.il_callsound_dnt_chin,
                    R.drawable.il_callsound_dnt_chin2
            );

            case "en_e": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_e,
                    R.drawable.il_callsound_e_mouth,
                    0,
                    R.drawable.il_callsound_e_chin,
                    0
            );

            case "en_f": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_f,
                    R.drawable.il_callsound_vf_mouth,
                    0,
                    R.drawable.il_callsound_vf_chin,
                    0
            );

            case "en_g": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_g,
                    R.drawable.il_callsound_ghk_mouth,
                    0,
                    R.drawable.il_callsound_ghk_chin,
                    0
            );

            case "en_h": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_h,
                    R.drawable.il_callsound_ghk_mouth,
                    0,
                    R.drawable.il_callsound_ghk_chin,
                    0
            );

            // en_i has no first drawable and, unlike every other single-letter en_ id, no case in
            // getCoverResource, so its cover lookup returns 0.
            case "en_i": return SoundEntry.createCallSound(
                    0,
                    R.drawable.il_callsound_i_mouth,
                    0,
                    R.drawable.il_callsound_i_chin,
                    0
            );

            case "en_k": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_k,
                    R.drawable.il_callsound_ghk_mouth,
                    0,
                    R.drawable.il_callsound_ghk_chin,
                    0
            );

            case "en_m": return SoundEntry.createCallSound(
                    R.drawable.il_humming,
                    R.drawable.il_callsound_mbp_mouth1,
                    0,
                    R.drawable.il_callsound_bmp_chin,
                    0
            );

            case "en_n": return SoundEntry.createCallSound(
                    R.drawable.il_word_nos,
                    R.drawable.il_callsound_dnt_mouth,
                    0,
                    R.drawable.il_callsound_dnt_chin,
                    R.drawable.il_callsound_dnt_chin2
            );

            // en_o passes exactly the same five arguments as cs_o, and en_v below likewise matches
            // cs_v.
            case "en_o": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_o_introduce,
                    R.drawable.il_callsound_o_mouth,
                    0,
                    R.drawable.il_callsound_o_chin,
                    0
            );

            case "en_p": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_p,
                    R.drawable.il_callsound_mbp_mouth1,
                    0,
                    R.drawable.il_callsound_bmp_chin,
                    R.drawable.il_callsound_bmp_chin2
            );

            case "en_t": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_t,
                    R.drawable.il_callsound_dnt_mouth,
                    0,
                    R.drawable.il_callsound_dnt_chin,
                    R.drawable.il_callsound_dnt_chin2
            );

            case "en_u": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_u,
                    R.drawable.il_callsound_u_mouth,
                    0,
                    R.drawable.il_callsound_u_chin,
                    0
            );

            case "en_v": return SoundEntry.createCallSound(
                    R.drawable.il_callsound_v_introduce,
                    R.drawable.il_callsound_vf_mouth,
                    0,
                    R.drawable.il_callsound_vf_chin,
                    0
            );

            case "en_z": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_z,
                    R.drawable.il_callsound_sz_mouth,
                    0,
                    R.drawable.il_callsound_sz_chin,
                    0
            );

            // The word_ ids mostly use il_word_ drawables, but several reuse others: word_med uses
            // en_il_word_honey, word_pes il_imitation_av, word_gusq il_imitation_ga, word_konq
            // en_il_imitation_neigh, word_lisa en_il_word_fox, word_sova il_callsound_u_introduce
            // and word_tata en_il_sound_ei.
            case "word_byk":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_byk);
                return x;
            }
            case "word_dom":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_dom);
                return x;
            }
            case "word_fen":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_fen);
                return x;
            }
            case "word_kit":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_kit);
                return x;
            }
            case "word_kot":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_kot);
                return x;
            }
            // word_med shares en_il_word_honey with en_honey.
            case "word_med":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_honey);
                return x;
            }
            case "word_nos":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_nos);
                return x;
            }
            case "word_pes":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_av);
                return x;
            }
            case "phrase_kisa_spit":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_phrase_kisa_spit);
                return x;
            }

            // en_ai, en_ei and en_ou are the only cases that fill all five createCallSound slots.
            // Each pairs the mouth and chin drawables of two single vowels: en_ai, for example,
            // takes the a mouth and chin in slots two and four and the i mouth and chin in slots
            // three and five.
            case "en_ai": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_ai,
                    R.drawable.il_callsound_a_mouth,
                    R.drawable.il_callsound_i_mouth,
                    R.drawable.il_callsound_a_chin,
                    R.drawable.il_callsound_i_chin
            );

            case "en_ei": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_ei,
                    R.drawable.il_callsound_e_mouth,
                    R.drawable.il_callsound_i_mouth,
                    R.drawable.il_callsound_e_chin,
                    R.drawable.il_callsound_i_chin
            );

            case "en_ou": return SoundEntry.createCallSound(
                    R.drawable.en_il_sound_ou,
                    R.drawable.il_callsound_o_mouth,
                    R.drawable.il_callsound_u_mouth,
                    R.drawable.il_callsound_o_chin,
                    R.drawable.il_callsound_u_chin
            );

            // phrase_papa_idet uses en_il_phrase_daddy_come2, the drawable that en_daddy_come
            // passes for position 1.
            case "phrase_papa_idet":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_daddy_come2);
                return x;
            }
            case "menu_syllables": {
                return new SoundEntry(R.drawable.i_menu_syllables);
            }
            case "menu_sounds_aouie": {
                return new SoundEntry(R.drawable.i_menu_sounds_aouie);
            }
            case "word_dyadya":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_dyadya);
                return x;
            }
            case "phrase_nina_sidit":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_doll);
                return x;
            }
            case "en_menu_words_baby": {
                return new SoundEntry(R.drawable.en_menu_words_baby);
            }
            case "en_menu_words_mama": {
                return new SoundEntry(R.drawable.en_menu_words_mama);
            }
            // phrase_vova_buh, imit_oj and the first argument of en_ai all use en_il_sound_ai.
            case "phrase_vova_buh":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_sound_ai);
                return x;
            }
            case "word_lyalya":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_lyalya);
                return x;
            }
            case "word_nyanya":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_nyanya);
                return x;
            }
            case "menu_phrases": {
                return new SoundEntry(R.drawable.i_menu_phrases);
            }
            case "en_menu_phrases_2_words": {
                return new SoundEntry(R.drawable.en_menu_phrases_2_words);
            }
            case "en_menu_phrases": {
                return new SoundEntry(R.drawable.en_menu_phrases);
            }
            case "menu_words_mama": {
                return new SoundEntry(R.drawable.i_menu_words_mama);
            }
            case "menu_words_nata": {
                return new SoundEntry(R.drawable.i_menu_words_nata);
            }
            case "phrase_lyalya_toptop":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_top);
                return x;
            }
            case "en_imit_meow":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_kot);
                return x;
            }
            case "en_imit_owoo":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_wolf);
                return x;
            }
            case "word_baba":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_baba);
                return x;
            }
            case "word_deti":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_deti);
                return x;
            }
            // word_gusq shares il_imitation_ga with imit_ga.
            case "word_gusq":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_ga);
                return x;
            }
            // word_konq shares en_il_imitation_neigh with en_imit_neigh.
            case "word_konq":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_imitation_neigh);
                return x;
            }
            case "word_lisa":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_fox);
                return x;
            }
            // Same three drawables as en_mama and en_my_mummy, but with il_mama3 given for
            // position 0.
            case "word_mama":
            {
                SoundEntry x = new SoundEntry();
                x.setImage(0, R.drawable.il_mama3);
                x.setImage(1, R.drawable.il_mama1);
                x.setImage(2, R.drawable.il_mama2);
                return x;
            }
            case "word_muha":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_muha);
                return x;
            }
            case "word_nina":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_nina);
                return x;
            }
            // Same three drawables as en_dada, but with il_dada2 given for position 0.
            case "word_papa":
            {
                SoundEntry x = new SoundEntry();
                x.setImage(0, R.drawable.il_dada2);
                x.setImage(1, R.drawable.il_dada1);
                x.setImage(2, R.drawable.il_dada3);
                return x;
            }
            case "word_poni":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_poni);
                return x;
            }
            // word_sova returns il_callsound_u_introduce, which cs_u also passes as its first
            // argument.
            case "word_sova":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_callsound_u_introduce);
                return x;
            }
            // word_tata uses en_il_sound_ei, which en_ei also passes as its first argument.
            case "word_tata":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_sound_ei);
                return x;
            }
            case "word_voda":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_voda);
                return x;
            }
            case "word_vova":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_vova);
                return x;
            }
            case "en_i_draw_ball":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_i_draw_ball);
                return x;
            }
            case "en_wash_the_car":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_wash_the_car);
                return x;
            }
            // menu_imitation_1 to menu_imitation_4 are keys separate from menu_imitation, and each
            // gets its own drawable through the one-argument constructor.
            case "menu_imitation_1": {
                return new SoundEntry(R.drawable.menu_imitation_1);
            }
            case "menu_imitation_2": {
                return new SoundEntry(R.drawable.menu_imitation_2);
            }
            case "menu_imitation_3": {
                return new SoundEntry(R.drawable.menu_imitation_3);
            }
            case "menu_imitation_4": {
                return new SoundEntry(R.drawable.menu_imitation_4);
            }
            case "en_imit_achoo":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_imitation_achoo);
                return x;
            }
            case "en_imit_neigh":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_imitation_neigh);
                return x;
            }
            case "en_imit_quack":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_imitation_quack);
                return x;
            }
            case "en_duck_swim":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_duck_swim);
                return x;
            }
            // The drawable given for position 1 here is also the sole drawable of
            // phrase_papa_idet.
            case "en_daddy_come":
            {
                SoundEntry x = new SoundEntry();
                x.setImage(0, R.drawable.en_il_phrase_daddy_come);
                x.setImage(1, R.drawable.en_il_phrase_daddy_come2);
                x.setImage(2, R.drawable.en_il_phrase_daddy_come3);
                return x;
            }
            case "en_mamas_cup":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_mamas_cup);
                return x;
            }
            case "en_i_eat_cookie":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_i_eat_cookie);
                return x;
            }
            case "en_menu_phrases_3_words": {
                return new SoundEntry(R.drawable.en_menu_phrases_3_words);
            }
            case "en_bunny":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_bunny);
                return x;
            }
            case "en_goose":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_goose);
                return x;
            }
            case "en_hippo":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_hippo);
                return x;
            }
            case "en_honey":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_honey);
                return x;
            }
            case "en_puppy":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_puppy);
                return x;
            }
            case "en_teddy":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_teddy);
                return x;
            }
            case "en_tummy":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_tummy);
                return x;
            }
            // en_water uses il_word_voda, the same drawable as word_voda.
            case "en_water":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_voda);
                return x;
            }
            case "phrase_nina_nyam_kashu":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_phrase_nina_nyam_kashu);
                return x;
            }
            case "menu_sounds": {
                return new SoundEntry(R.drawable.i_menu_sounds);
            }
            // phrase_vova_nyamnyam shares en_il_phrase_i_eat_cookie with en_i_eat_cookie.
            case "phrase_vova_nyamnyam":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_i_eat_cookie);
                return x;
            }
            case "word_katya":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_katya);
                return x;
            }
            case "word_myach":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_myach);
                return x;
            }
            case "word_tetya":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_tetya);
                return x;
            }
            case "word_vasya":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_word_vasya);
                return x;
            }
            case "en_i_need_help":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_i_need_help);
                return x;
            }
            case "menu_syllables_zs_soft": {
                return new SoundEntry(R.drawable.i_menu_syllables_zs_soft);
            }
            case "en_i_love_you":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_i_love_you);
                return x;
            }
            case "imit_am":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_am);
                return x;
            }
            // Here the resource is added to the list and stored in card.imageRes by hand, rather
            // than through addImage. Both places get the same resource id.
            case "imit_au":
            {
                SoundEntry x = new SoundEntry();
                {
                    Integer imgRes = R.drawable.il_imitation_au;
                    x.add(imgRes);
                    x.card.imageRes = imgRes;
                }
                return x;
            }
            case "imit_av":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_av);
                return x;
            }
            case "imit_be":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_imitation_baa);
                return x;
            }
            // imit_bi uses en_il_word_car, the same drawable as en_car.
            case "imit_bi":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_word_car);
                return x;
            }
            case "imit_du":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_du);
                return x;
            }
            case "imit_ga":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_ga);
                return x;
            }
            case "imit_ha":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_ha);
                return x;
            }
            case "imit_ia":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_donkey);
                return x;
            }
            case "imit_iu":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_iuiu);
                return x;
            }
            case "imit_ko":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_ko);
                return x;
            }
            case "imit_ku":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_kuku);
                return x;
            }
            case "imit_la":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_la);
                return x;
            }
            case "imit_mu":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_mu);
                return x;
            }
            case "imit_no":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_no);
                return x;
            }
            case "imit_oj":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_sound_ai);
                return x;
            }
            case "imit_op":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_op);
                return x;
            }
            case "imit_pi":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_mouse);
                return x;
            }
            case "imit_ua":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.il_imitation_ua);
                return x;
            }
            case "en_cookie":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_cookie);
                return x;
            }
            case "en_want_doll":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_want_doll);
                return x;
            }
            case "en_want_milk":
            {
                SoundEntry x = new SoundEntry();
                x.addImage(R.drawable.en_il_phrase_want_milk);
                return x;
            }
            // menu_syllables_bp and menu_syllables_vf are keys separate from menu_syllables_bpm
            // and the other syllable menus, and each maps to its own drawable.
            case "menu_syllables_bp": {
                return new SoundEntry(R.drawable.i_menu_syllables_bp);
            }
            case "menu_syllables_vf": {
                return new SoundEntry(R.drawable.i_menu_syllables_vf);
            }
            case "menu_words_dom": {
                return new SoundEntry(R.drawable.i_menu_words_dom);
            }
        }
        // Reached only when no case matches, because every case returns. pickImage turns this null
        // into 0 on its random path.
        return null;
    }


    /**
     * Returns the cover drawable id for soundId from a switch independent of findSoundEntry, or 0
     * when no case matches. Its keys overlap findSoundEntry's only in part: it adds bare letters
     * such as a and b and short syllables such as ba and zya, which findSoundEntry does not know,
     * and it has no case for the menu ids, the cs_ ids or en_i. A key can therefore have a cover
     * but no entry, or the reverse.
     */
    public static int getCoverResource(String soundId) {
        // As in findSoundEntry, a null soundId throws NullPointerException at this switch, and
        // matching is exact and case-sensitive.
        switch (soundId)
        {
            // Every case returns immediately, so there is no fall-through between cases; the
            // braces only group the return statement.
            case "en_mama_bye_bye":
            {
                return R.drawable.en_il_cover_mama_bye_bye;
            }
            case "phrase_mama_na":
            {
                return R.drawable.il_cover_phrase_mama_na;
            }
            case "imit_bulq":
            {
                return R.drawable.il_cover_bulq;
            }
            case "imit_kach":
            {
                return R.drawable.il_cover_imit_kach;
            }
            case "imit_myau":
            {
                return R.drawable.il_cover_imit_myau;
            }
            case "phrase_mama_privet":
            {
                return R.drawable.il_cover_phrase_mama_privet;
            }
            case "en_imit_baa":
            {
                return R.drawable.en_il_cover_baa;
            }
            case "en_imit_eek":
            {
                return R.drawable.en_il_cover_eek;
            }
            // en_imit_moo gets il_cover_moo, while en_cow gets en_il_cover_cow and imit_mu gets
            // il_cover_imit_mu, even though findSoundEntry gives all three the same drawable.
            case "en_imit_moo":
            {
                return R.drawable.il_cover_moo;
            }
            case "en_imit_wow":
            {
                return R.drawable.en_il_cover_wow;
            }
            case "en_imit_yum":
            {
                return R.drawable.en_il_cover_yom;
            }
            case "phrase_misha_upal":
            {
                return R.drawable.il_cover_phrase_misha_upal;
            }
            // en_my_mummy has its own cover, different from the en_mama cover, although the two
            // ids build identical entries in findSoundEntry.
            case "en_my_mummy":
            {
                return R.drawable.en_il_cover_my_mummy;
            }
            case "phrase_tetya_katya_top":
            {
                return R.drawable.il_cover_phrase_tetya_katya_top;
            }
            case "en_baby":
            {
                return R.drawable.en_il_cover_baby;
            }
            case "en_ball":
            {
                return R.drawable.en_il_cover_ball;
            }
            case "en_cock":
            {
                return R.drawable.en_il_cover_cock;
            }
            case "en_dada":
            {
                return R.drawable.en_il_cover_dada;
            }
            case "en_doll":
            {
                return R.drawable.en_il_cover_doll;
            }
            case "en_duck":
            {
                return R.drawable.en_il_cover_duck;
            }
            case "en_lily":
            {
                return R.drawable.en_il_cover_lily;
            }
            case "en_mama":
            {
                return R.drawable.en_il_cover_mama;
            }
            case "en_nana":
            {
                return R.drawable.en_il_cover_nana;
            }
            case "en_pear":
            {
                return R.drawable.en_il_cover_pear;
            }
            case "en_lets_go":
            {
                return R.drawable.en_il_cover_lets_go;
            }
            case "phrase_mama_alyo":
            {
                return R.drawable.il_cover_phrase_mama_alyo;
            }
            case "en_bee":
            {
                return R.drawable.en_il_cover_bee;
            }
            case "en_box":
            {
                return R.drawable.en_il_cover_box;
            }
            case "en_bus":
            {
                return R.drawable.en_il_cover_bus;
            }
            case "en_car":
            {
                return R.drawable.en_il_cover_car;
            }
            case "en_cat":
            {
                return R.drawable.en_il_cover_cat;
            }
            case "en_cow":
            {
                return R.drawable.en_il_cover_cow;
            }
            case "en_cup":
            {
                return R.drawable.en_il_cover_cup;
            }
            case "en_dog":
            {
                return R.drawable.en_il_cover_dog;
            }
            case "en_fox":
            {
                return R.drawable.en_il_cover_fox;
            }
            case "en_hen":
            {
                return R.drawable.en_il_cover_hen;
            }
            case "en_sea":
            {
                return R.drawable.en_il_cover_sea;
            }
            case "phrase_mama_vovu_kach":
            {
                return R.drawable.il_cover_phrase_mama_vovu_kach;
            }
            case "phrase_nina_dudu":
            {
                return R.drawable.il_cover_phrase_nina_dudu;
            }
            case "en_imit_heehaw":
            {
                return R.drawable.en_il_cover_heehaw;
            }
            case "en_open_the_box":
            {
                return R.drawable.en_il_cover_open_the_box;
            }
            case "en_imit_pawooo":
            {
                return R.drawable.en_il_cover_pawooo;
            }
            case "imit_bai":
            {
                return R.drawable.il_cover_imit_bay;
            }
            case "imit_top":
            {
                return R.drawable.il_cover_imit_top;
            }
            case "imit_tuk":
            {
                return R.drawable.il_cover_imit_tuk;
            }
            case "en_i_play_blocks":
            {
                return R.drawable.en_il_cover_i_play_blocks;
            }
            case "en_teddy_fall":
            {
                return R.drawable.en_il_cover_teddy_fall;
            }
            case "phrase_day_pitq":
            {
                return R.drawable.il_cover_phrase_day_pitq;
            }
            case "phrase_petya_na_myach":
            {
                return R.drawable.il_cover_phrase_petya_na_myach;
            }
            case "en_dog_bark":
            {
                return R.drawable.en_il_cover_i_dog_bark;
            }
            case "en_i_want_more":
            {
                return R.drawable.en_il_cover_i_want_more;
            }
            case "en_cat_sleep":
            {
                return R.drawable.en_il_cover_i_cat_sleep;
            }

            // The bare-letter keys appear only in this method, so for them findSoundEntry returns
            // null and pickImage returns 0 while this method returns a cover. There is no bare l
            // key, even though cs_l has an entry.
            case "a": return R.drawable.il_cover_a;
            case "b": return R.drawable.il_cover_b;
            case "d": return R.drawable.il_cover_d;
            case "e": return R.drawable.il_cover_e;
            case "f": return R.drawable.il_cover_f;
            case "g": return R.drawable.il_cover_g;
            case "h": return R.drawable.il_cover_h;
            case "i": return R.drawable.il_cover_i;
            case "k": return R.drawable.il_cover_k;
            case "m": return R.drawable.il_cover_m;
            case "n": return R.drawable.il_cover_n;
            case "o": return R.drawable.il_cover_o;
            case "p": return R.drawable.il_cover_p;
            case "s": return R.drawable.il_cover_s;
            case "t": return R.drawable.il_cover_t;
            case "u": return R.drawable.il_cover_u;
            case "v": return R.drawable.il_cover_v;
            case "z": return R.drawable.il_cover_z;

            // The two- and three-letter syllable keys, such as af, ba and zya, also exist only
            // here. They are separate from the imit_ ids, so imit_mu and mu return different
            // covers.
            case "af": return R.drawable.il_cover_af;
            case "ah": return R.drawable.il_cover_ah;
            case "ak": return R.drawable.il_cover_ak;
            case "am": return R.drawable.il_cover_am;
            case "an": return R.drawable.il_cover_an;
            case "ap": return R.drawable.il_cover_ap;
            case "at": return R.drawable.il_cover_at;
            case "ba": return R.drawable.il_cover_ba;
            case "be": return R.drawable.il_cover_be;
            case "bi": return R.drawable.il_cover_bi;
            case "bo": return R.drawable.il_cover_bo;
            case "bu": return R.drawable.il_cover_bu;
            case "da": return R.drawable.il_cover_da;
            case "di": return R.drawable.il_cover_di;
            case "do": return R.drawable.il_cover_do;
            case "eh": return R.drawable.il_cover_eh;
            case "fa": return R.drawable.il_cover_fa;
            case "fu": return R.drawable.il_cover_fu;
            case "ga": return R.drawable.il_cover_ga;
            case "gi": return R.drawable.il_cover_gi;
            case "go": return R.drawable.il_cover_go;
            case "gu": return R.drawable.il_cover_gu;
            case "ho": return R.drawable.il_cover_ho;
            case "if": return R.drawable.il_cover_if;
            case "im": return R.drawable.il_cover_im;
            case "in": return R.drawable.il_cover_in;
            case "ka": return R.drawable.il_cover_ka;
            case "ku": return R.drawable.il_cover_ku;
            case "ma": return R.drawable.il_cover_ma;
            case "mi": return R.drawable.il_cover_mi;
            case "mo": return R.drawable.il_cover_mo;
            case "mu": return R.drawable.il_cover_mu;
            case "nu": return R.drawable.il_cover_nu;
            case "of": return R.drawable.il_cover_of;
            case "om": return R.drawable.il_cover_om;
            case "pa": return R.drawable.il_cover_pa;
            case "pe": return R.drawable.il_cover_pe;
            case "pi": return R.drawable.il_cover_pi;
            case "po": return R.drawable.il_cover_po;
            case "pu": return R.drawable.il_cover_pu;
            case "ta": return R.drawable.il_cover_ta;
            case "te": return R.drawable.il_cover_te;
            case "ti": return R.drawable.il_cover_ti;
            case "um": return R.drawable.il_cover_um;
            case "up": return R.drawable.il_cover_up;
            case "va": return R.drawable.il_cover_va;
            case "vi": return R.drawable.il_cover_vi;
            case "vo": return R.drawable.il_cover_vo;
            case "zi": return R.drawable.il_cover_zi;
            case "asq": return R.drawable.il_cover_asq;
            case "isq": return R.drawable.il_cover_isq;
            case "osq": return R.drawable.il_cover_osq;
            case "sye": return R.drawable.il_cover_sye;
            case "syo": return R.drawable.il_cover_syo;
            case "syu": return R.drawable.il_cover_syu;
            case "usq": return R.drawable.il_cover_usq;
            case "zya": return R.drawable.il_cover_zya;

            // The en_ letter covers match the single-letter en_ entries in findSoundEntry except
            // en_i, which has no case here.
            case "en_a": return R.drawable.en_il_cover_a;
            case "en_b": return R.drawable.en_il_cover_b;
            case "en_d": return R.drawable.en_il_cover_d;
            case "en_e": return R.drawable.en_il_cover_e;
            case "en_f": return R.drawable.en_il_cover_f;
            case "en_g": return R.drawable.en_il_cover_g;
            case "en_h": return R.drawable.en_il_cover_h;
            case "en_k": return R.drawable.en_il_cover_k;
            case "en_m": return R.drawable.en_il_cover_m;
            case "en_n": return R.drawable.en_il_cover_n;
            case "en_o": return R.drawable.en_il_cover_o;
            case "en_p": return R.drawable.en_il_cover_p;
            case "en_t": return R.drawable.en_il_cover_t;
            case "en_u": return R.drawable.en_il_cover_u;
            case "en_v": return R.drawable.en_il_cover_v;
            case "en_z": return R.drawable.en_il_cover_z;

            case "word_byk":
            {
                return R.drawable.il_cover_byk;
            }
            case "word_dom":
            {
                return R.drawable.il_cover_dom;
            }
            case "word_fen":
            {
                return R.drawable.il_cover_fen;
            }
            case "word_kit":
            {
                return R.drawable.il_cover_kit;
            }
            case "word_kot":
            {
                return R.drawable.il_cover_kot;
            }
            case "word_med":
            {
                return R.drawable.il_cover_med;
            }
            case "word_nos":
            {
                return R.drawable.il_cover_nos;
            }
            case "word_pes":
            {
                return R.drawable.il_cover_pes;
            }
            case "phrase_kisa_spit":
            {
                return R.drawable.il_cover_phrase_kisa_spit;
            }
            // en_ai, en_ei and en_ou have covers here, while no cs_ id has a case, so a cs_ key
            // always gets 0 from this method.
            case "en_ai":
            {
                return R.drawable.en_il_cover_ai;
            }
            case "en_ei":
            {
                return R.drawable.en_il_cover_ei;
            }
            case "en_ou":
            {
                return R.drawable.en_il_cover_ou;
            }
            case "phrase_papa_idet":
            {
                return R.drawable.il_cover_phrase_papa_idet;
            }
            case "word_dyadya":
            {
                return R.drawable.il_cover_dyadya;
            }
            case "phrase_nina_sidit":
            {
                return R.drawable.il_cover_phrase_nina_sidit;
            }
            case "phrase_vova_buh":
            {
                return R.drawable.il_cover_phrase_vova_buh;
            }
            case "word_lyalya":
            {
                return R.drawable.il_cover_lyalya;
            }
            case "word_nyanya":
            {
                return R.drawable.il_cover_nyanya;
            }
            case "phrase_lyalya_toptop":
            {
                return R.drawable.il_cover_phrase_lyalya_toptop;
            }
            case "en_imit_meow":
            {
                return R.drawable.en_il_cover_meow;
            }
            case "en_imit_owoo":
            {
                return R.drawable.en_il_cover_owoo;
            }
            case "word_baba":
            {
                return R.drawable.il_cover_baba;
            }
            case "word_deti":
            {
                return R.drawable.il_cover_deti;
            }
            case "word_gusq":
            {
                return R.drawable.il_cover_gusq;
            }
            case "word_konq":
            {
                return R.drawable.il_cover_konq;
            }
            case "word_lisa":
            {
                return R.drawable.il_cover_lisa;
            }
            case "word_mama":
            {
                return R.drawable.il_cover_mama;
            }
            case "word_muha":
            {
                return R.drawable.il_cover_muha;
            }
            case "word_nina":
            {
                return R.drawable.il_cover_nina;
            }
            case "word_papa":
            {
                return R.drawable.il_cover_papa;
            }
            case "word_poni":
            {
                return R.drawable.il_cover_poni;
            }
            case "word_sova":
            {
                return R.drawable.il_cover_sova;
            }
            case "word_tata":
            {
                return R.drawable.il_cover_tata;
            }
            case "word_voda":
            {
                return R.drawable.il_cover_voda;
            }
            case "word_vova":
            {
                return R.drawable.il_cover_vova;
            }
            case "en_i_draw_ball":
            {
                return R.drawable.en_il_cover_i_draw_ball;
            }
            case "en_wash_the_car":
            {
                return R.drawable.en_il_cover_wash_the_car;
            }
            case "en_imit_achoo":
            {
                return R.drawable.en_il_cover_achoo;
            }
            case "en_imit_neigh":
            {
                return R.drawable.en_il_cover_neigh;
            }
            case "en_imit_quack":
            {
                return R.drawable.en_il_cover_quack;
            }
            case "en_duck_swim":
            {
                return R.drawable.en_il_cover_i_duck_swim;
            }
            case "en_daddy_come":
            {
                return R.drawable.en_il_cover_daddy_come;
            }
            case "en_mamas_cup":
            {
                return R.drawable.en_il_cover_i_mamas_cup;
            }
            case "en_i_eat_cookie":
            {
                return R.drawable.en_il_cover_i_eat_cookie;
            }
            case "en_bunny":
            {
                return R.drawable.en_il_cover_bunny;
            }
            case "en_goose":
            {
                return R.drawable.en_il_cover_goose;
            }
            case "en_hippo":
            {
                return R.drawable.en_il_cover_hippo;
            }
            case "en_honey":
            {
                return R.drawable.en_il_cover_honey;
            }
            case "en_puppy":
            {
                return R.drawable.en_il_cover_puppy;
            }
            case "en_teddy":
            {
                return R.drawable.en_il_cover_teddy;
            }
            case "en_tummy":
            {
                return R.drawable.en_il_cover_tummy;
            }
            case "en_water":
            {
                return R.drawable.en_il_cover_water;
            }
            case "phrase_nina_nyam_kashu":
            {
                return R.drawable.il_cover_phrase_nina_nyam_kashu;
            }
            case "phrase_vova_nyamnyam":
            {
                return R.drawable.il_cover_phrase_vova_nyamnyam;
            }
            case "word_katya":
            {
                return R.drawable.il_cover_katya;
            }
            case "word_myach":
            {
                return R.drawable.il_cover_myach;
            }
            case "word_tetya":
            {
                return R.drawable.il_cover_tetya;
            }
            case "word_vasya":
            {
                return R.drawable.il_cover_vasya;
            }
            case "en_i_need_help":
            {
                return R.drawable.en_il_cover_i_need_help;
            }
            case "en_i_love_you":
            {
                return R.drawable.en_il_cover_i_love_you;
            }
            case "imit_am":
            {
                return R.drawable.il_cover_imit_am;
            }
            // imit_au gets its cover here like the other imit_ ids, even though findSoundEntry
            // builds its entry without addImage.
            case "imit_au":
            {
                return R.drawable.il_cover_imit_au;
            }
            case "imit_av":
            {
                return R.drawable.il_cover_imit_av;
            }
            case "imit_be":
            {
                return R.drawable.il_cover_imit_be;
            }
            case "imit_bi":
            {
                return R.drawable.il_cover_imit_bibi;
            }
            case "imit_du":
            {
                return R.drawable.il_cover_imit_du;
            }
            case "imit_ga":
            {
                return R.drawable.il_cover_imit_ga;
            }
            case "imit_ha":
            {
                return R.drawable.il_cover_imit_ha;
            }
            case "imit_ia":
            {
                return R.drawable.il_cover_imit_ia;
            }
            case "imit_iu":
            {
                return R.drawable.il_cover_imit_iuiu;
            }
            case "imit_ko":
            {
                return R.drawable.il_cover_imit_ko;
            }
            case "imit_ku":
            {
                return R.drawable.il_cover_imit_kuku;
            }
            case "imit_la":
            {
                return R.drawable.il_cover_la;
            }
            case "imit_mu":
            {
                return R.drawable.il_cover_imit_mu;
            }
            case "imit_no":
            {
                return R.drawable.il_cover_imit_no;
            }
            case "imit_oj":
            {
                return R.drawable.il_cover_imit_oj;
            }
            case "imit_op":
            {
                return R.drawable.il_cover_imit_op;
            }
            case "imit_pi":
            {
                return R.drawable.il_cover_imit_pi;
            }
            case "imit_ua":
            {
                return R.drawable.il_cover_imit_ua;
            }
            case "en_cookie":
            {
                return R.drawable.en_il_cover_cookie;
            }
            case "en_want_doll":
            {
                return R.drawable.en_il_cover_want_doll;
            }
            case "en_want_milk":
            {
                return R.drawable.en_il_cover_want_milk;
            }
        }
        // Reached for any unmatched key, including every menu and cs_ id and en_i. 0 is never a
        // valid Android resource id, so a caller can test for it.
        return 0;
    }
}
