/*
 * Maps string keys and stage numbers to raw audio resources and plays them. findSound only looks
 * up and plays nothing: one large string switch turns a key into a SoundEntry built by one of six
 * factory calls (sound, soundWithDelay, syllable, imitation, word, phrase), or returns null when
 * no case matches. playWellDone picks one of four praise RawSoundPairs at random, reduces it with
 * getSound and plays the resulting int through a fresh SoundPlayer. playGamma first calls the
 * static SoundPlayer.stopAll, then plays one note from the shared gammaSounds map. Neither play
 * method keeps a player between calls, and gammaSounds is the only state the class holds.
 */
package app.sounds;

import android.content.Context;

import app.widget.TimedImageReset;
import sounds.SoundPlayer;

import com.dar_slova.hs.R;

import java.util.HashMap;

/**
 * Каталог звуков игровых экранов: поиск звуковых наборов по ключу,
 * проигрывание похвалы и звуков гаммы меню.
 */
public class SoundCatalog {

    /**
     * Maps a stage number to a note pair. The map is filled once, by the instance initializer of
     * an anonymous HashMap subclass, when the class loads. Keys run from 1 to 8 with no gaps, the
     * same range playGamma checks before its lookup, so a ninth entry added here would never be
     * reached through playGamma unless that bound changes too. Each value uses the single-argument
     * RawSoundPair constructor, not the four-argument form that playWellDone uses.
     */
    public static final HashMap<Integer, RawSoundPair> gammaSounds = new HashMap<Integer, RawSoundPair>() {
        {
            // Key 1 is also the fallback: playGamma looks it up for every stage outside 1..8.
            // Without this entry, get would return null both for stage 1 and for every
            // out-of-range stage.
            put(1, new RawSoundPair(R.raw.a_menu_gamma_01));
            put(2, new RawSoundPair(R.raw.a_menu_gamma_02));
            put(3, new RawSoundPair(R.raw.a_menu_gamma_03));
            put(4, new RawSoundPair(R.raw.a_menu_gamma_04));
            put(5, new RawSoundPair(R.raw.a_menu_gamma_05));
            put(6, new RawSoundPair(R.raw.a_menu_gamma_06));
            put(7, new RawSoundPair(R.raw.a_menu_gamma_07));
            // Key 8 is the highest stage playGamma accepts. Stage 8 plays this note, while stage 9
            // falls back to key 1.
            put(8, new RawSoundPair(R.raw.a_menu_gamma_08));
        }
    };

    /**
     * Plays one praise sound chosen at random. nextRandomInt(1, 4) picks the variant, the switch
     * turns it into a RawSoundPair, getSound reduces that pair to a single int, and the int goes
     * to play. A new SoundPlayer is created on each call, and unlike playGamma this method does
     * not call stopAll first.
     */
    public static void playWellDone(Context context) {
        // The player is built before the variant is picked. It is a local variable, so the class
        // holds no reference to it after the method returns.
        SoundPlayer player = new SoundPlayer(context);
        // The variant drives the switch below. Whether 4 can actually come back depends on how
        // nextRandomInt treats its bounds, and the default branch handles any other value.
        int variant = TimedImageReset.nextRandomInt(1, 4);
        // Declared without a value. Java's definite-assignment rule accepts the play call below
        // only because every branch, default included, assigns sound.
        int sound;
        switch (variant) {
            case 1:
                // Variant 1 reuses the shared factory instead of building the pair inline, so a
                // change to DefaultWellDone changes both this case and the default branch.
                sound = DefaultWellDone.defaultWellDone().getSound();
                break;
            case 2:
                // Same shape as the default pair: 1 goes with the a_c_well_done2 resource and 2
                // with its en_ counterpart, and getSound reduces the pair to the int that gets
                // played.
                sound = new RawSoundPair(
                        1,
                        R.raw.a_c_well_done2,
                        2,
                        R.raw.en_a_c_well_done2
                ).getSound();
                // Without this break, control would fall through into case 3 and overwrite sound
                // with the third variant.
                break;
            case 3:
                // Variant 3 follows the same pattern with the well_done3 pair. Variants 2, 3 and 4
                // differ only in their resource ids.
                sound = new RawSoundPair(
                        1,
                        R.raw.a_c_well_done3,
                        2,
                        R.raw.en_a_c_well_done3
                ).getSound();
                break;
            case 4:
                // Variant 4 is the last explicit case. A fifth inline variant would need its own
                // case here and a matching upper bound in the nextRandomInt call.
                sound = new RawSoundPair(
                        1,
                        R.raw.a_c_well_done4,
                        2,
                        R.raw.en_a_c_well_done4
                ).getSound();
                // This break keeps variant 4 from falling into the default branch, which would
                // replace the chosen sound with variant 1's.
                break;
            // Reached only when nextRandomInt returns a value other than 1, 2, 3 or 4. It falls
            // back to variant 1, so sound is set on every path before play.
            default:
                sound = DefaultWellDone.defaultWellDone().getSound();
        }
        // Passes the plain int chosen above. playGamma passes a whole RawSoundPair to play
        // instead.
        player.play(sound);
    }

    /**
     * Звук похвалы по умолчанию.
     */
    public static final class DefaultWellDone {
        /**
         * Builds a new RawSoundPair on every call, pairing 1 with the a_c_well_done1 resource and
         * 2 with its en_ counterpart. playWellDone calls it for variant 1 and again for any
         * variant outside 1 to 4.
         */
        public static final RawSoundPair defaultWellDone() {
            return new RawSoundPair(
                    1,
                    R.raw.a_c_well_done1,
                    2,
                    R.raw.en_a_c_well_done1
            );
        }
    }

    /**
     * Возвращает нейтральный descriptor звуков по logical sound key.
     *
     * @param soundKey logical key игрового элемента вроде {@code cs_a},
     *                 {@code en_baby} или {@code word_byk}
     * @return нейтральный звуковой descriptor или {@code null}, если mapping
     *         не знает такой key
     */
    public static SoundEntry findSound(String soundKey){
        // Java compares String cases with equals, so matching is exact and case-sensitive: "CS_A"
        // or " cs_a" falls to default and returns null. A null soundKey throws
        // NullPointerException here, before any case is tried. Case labels must be unique, so
        // adding a key that already exists fails to compile rather than shadowing the first one.
        // Each lookup calls a SoundEntry factory afresh; this method keeps no cache.
        switch (soundKey) {
            // LETTER SOUNDS
            case "cs_a": return SoundEntry.sound(
                    R.raw.a_callsound_a_introduce_sound,
                    R.raw.a_callsound_a_introduce_task,
                    R.raw.a_callsound_a_sound,
                    R.raw.a_callsound_a_sound,
                    R.raw.a_song_a,
                    R.raw.a_callsound_a_fix_task
            );
            // Same layout as cs_a: a separate introduce_sound resource in slot 1, the plain _sound
            // resource in slots 3 and 4, and a song resource in slot 5.
            case "cs_e": return SoundEntry.sound(
                    R.raw.a_callsound_e_introduce_sound,
                    R.raw.a_callsound_e_introduce_task,
                    R.raw.a_callsound_e_sound,
                    R.raw.a_callsound_e_sound,
                    R.raw.a_song_e,
                    R.raw.a_callsound_e_fix_task
            );
            // Unlike cs_a and cs_e, slot 1 takes the plain _sound resource, so slots 1, 3 and 4
            // all hold the same id. cs_o and cs_u below repeat this pattern.
            case "cs_i": return SoundEntry.sound(
                    R.raw.a_callsound_i_sound,
                    R.raw.a_callsound_i_introduce_task,
                    R.raw.a_callsound_i_sound,
                    R.raw.a_callsound_i_sound,
                    R.raw.a_song_i,
                    R.raw.a_callsound_i_fix_task
            );
            // Shares the cs_i layout: the _sound id in slots 1, 3 and 4 and a song in slot 5.
            case "cs_o": return SoundEntry.sound(
                    R.raw.a_callsound_o_sound,
                    R.raw.a_callsound_o_introduce_task,
                    R.raw.a_callsound_o_sound,
                    R.raw.a_callsound_o_sound,
                    R.raw.a_song_o,
                    R.raw.a_callsound_o_fix_task
            );
            // Last cs_ vowel in this group. Like cs_i and cs_o, it has no introduce_sound resource
            // in slot 1.
            case "cs_u": return SoundEntry.sound(
                    R.raw.a_callsound_u_sound,
                    R.raw.a_callsound_u_introduce_task,
                    R.raw.a_callsound_u_sound,
                    R.raw.a_callsound_u_sound,
                    R.raw.a_song_u,
                    R.raw.a_callsound_u_fix_task
            );
            // First letter built with soundWithDelay, which takes a seventh, trailing int (400
            // here) that plain sound() has no parameter for. Slot 3 holds a _mouth resource rather
            // than _sound. Slot 5 is 0 where the vowels pass a song id, and 0 is not a valid
            // Android resource id, so this slot names no resource.
            case "cs_b": return SoundEntry.soundWithDelay(
                    R.raw.a_callsound_b_introduce_sound,
                    R.raw.a_callsound_b_introduce_task,
                    R.raw.a_callsound_b_mouth,
                    R.raw.a_callsound_b_sound,
                    0,
                    R.raw.a_callsound_b_fix_task,
                    400
            );
            // Uses soundWithDelay like cs_b, but slot 3 is the plain _sound resource, the same id
            // as slot 4, and the trailing value is 100.
            case "cs_d": return SoundEntry.soundWithDelay(
                    R.raw.a_callsound_d_introduce_sound,
                    R.raw.a_callsound_d_introduce_task,
                    R.raw.a_callsound_d_sound,
                    R.raw.a_callsound_d_sound,
                    0,
                    R.raw.a_callsound_d_fix_task,
                    100
            );
            // Plain sound() with 0 in slot 5. Slot 1 reuses the _sound resource as cs_i does, so
            // slots 1, 3 and 4 match.
            case "cs_f": return SoundEntry.sound(
                    R.raw.a_callsound_f_sound,
                    R.raw.a_callsound_f_introduce_task,
                    R.raw.a_callsound_f_sound,
                    R.raw.a_callsound_f_sound,
                    0,
                    R.raw.a_callsound_f_fix_task
            );
            // Slot 4 repeats slot 1's introduce_sound resource instead of _sound. cs_h, cs_k, cs_s
            // and cs_z use this same arrangement.
            case "cs_g": return SoundEntry.sound(
                    R.raw.a_callsound_g_introduce_sound,
                    R.raw.a_callsound_g_introduce_task,
                    R.raw.a_callsound_g_sound,
                    R.raw.a_callsound_g_introduce_sound,
                    0,
                    R.raw.a_callsound_g_fix_task
            );
            // Same arrangement as cs_g: introduce_sound in slots 1 and 4, with _sound only in slot
            // 3.
            case "cs_h": return SoundEntry.sound(
                    R.raw.a_callsound_h_introduce_sound,
                    R.raw.a_callsound_h_introduce_task,
                    R.raw.a_callsound_h_sound,
                    R.raw.a_callsound_h_introduce_sound,
                    0,
                    R.raw.a_callsound_h_fix_task
            );
            case "cs_k": return SoundEntry.sound(
                    R.raw.a_callsound_k_introduce_sound,
                    R.raw.a_callsound_k_introduce_task,
                    R.raw.a_callsound_k_sound,
                    R.raw.a_callsound_k_introduce_sound,
                    0,
                    R.raw.a_callsound_k_fix_task
            );
            // Slot 1 is the plain _sound resource, which slot 4 repeats, while slot 3 takes the
            // _mouth resource. The trailing 1850 is the largest trailing value among the letter
            // keys.
            case "cs_m": return SoundEntry.soundWithDelay(
                    R.raw.a_callsound_m_sound,
                    R.raw.a_callsound_m_introduce_task,
                    R.raw.a_callsound_m_mouth,
                    R.raw.a_callsound_m_sound,
                    0,
                    R.raw.a_callsound_m_fix_task,
                    1850
            );
            // Slots 3 and 4 both hold the _mouth resource; no _sound resource is referenced for
            // this letter.
            case "cs_n": return SoundEntry.soundWithDelay(
                    R.raw.a_callsound_n_introduce_sound,
                    R.raw.a_callsound_n_introduce_task,
                    R.raw.a_callsound_n_mouth,
                    R.raw.a_callsound_n_mouth,
                    0,
                    R.raw.a_callsound_n_fix_task,
                    750
            );
            // Same layout as cs_b (mouth in slot 3, _sound in slot 4), differing only in the
            // trailing value 200.
            case "cs_p": return SoundEntry.soundWithDelay(
                    R.raw.a_callsound_p_introduce_sound,
                    R.raw.a_callsound_p_introduce_task,
                    R.raw.a_callsound_p_mouth,
                    R.raw.a_callsound_p_sound,
                    0,
                    R.raw.a_callsound_p_fix_task,
                    200
            );
            // Follows the cs_g arrangement, with slot 4 repeating introduce_sound.
            case "cs_s": return SoundEntry.sound(
                    R.raw.a_callsound_s_introduce_sound,
                    R.raw.a_callsound_s_introduce_task,
                    R.raw.a_callsound_s_sound,
                    R.raw.a_callsound_s_introduce_sound,
                    0,
                    R.raw.a_callsound_s_fix_task
            );
            // Combines the two consonant patterns: a _mouth resource in slot 3 as in cs_b, and
            // slot 4 repeating slot 1's introduce_sound as in cs_g, with trailing value 100.
            case "cs_t": return SoundEntry.soundWithDelay(
                    R.raw.a_callsound_t_introduce_sound,
                    R.raw.a_callsound_t_introduce_task,
                    R.raw.a_callsound_t_mouth,
                    R.raw.a_callsound_t_introduce_sound,
                    0,
                    R.raw.a_callsound_t_fix_task,
                    100
            );
            // Slots 3 and 4 share the _sound resource, as with cs_e, but slot 5 is 0.
            case "cs_v": return SoundEntry.sound(
                    R.raw.a_callsound_v_introduce_sound,
                    R.raw.a_callsound_v_introduce_task,
                    R.raw.a_callsound_v_sound,
                    R.raw.a_callsound_v_sound,
                    0,
                    R.raw.a_callsound_v_fix_task
            );
            // Last cs_ letter key. The next block uses the en_ prefix, which also appears on words
            // and phrases, so the prefix alone does not decide which factory runs.
            case "cs_z": return SoundEntry.sound(
                    R.raw.a_callsound_z_introduce_sound,
                    R.raw.a_callsound_z_introduce_task,
                    R.raw.a_callsound_z_sound,
                    R.raw.a_callsound_z_introduce_sound,
                    0,
                    R.raw.a_callsound_z_fix_task
            );

            // ENGLISH LETTER SOUNDS
            case "en_a": return SoundEntry.sound(
                    R.raw.en_sound_a,
                    R.raw.en_sound_a_introduce_task,
                    R.raw.en_sound_a,
                    R.raw.en_sound_a,
                    R.raw.en_sound_a_song,
                    R.raw.en_sound_a_fix_task
            );
            // Vowel layout: one resource, en_sound_e, fills slots 1, 3 and 4, with a separate song
            // in slot 5. en_o and en_u repeat it.
            case "en_e": return SoundEntry.sound(
                    R.raw.en_sound_e,
                    R.raw.en_sound_e_introduce_task,
                    R.raw.en_sound_e,
                    R.raw.en_sound_e,
                    R.raw.en_sound_e_song,
                    R.raw.en_sound_e_fix_task
            );
            case "en_o": return SoundEntry.sound(
                    R.raw.en_sound_o,
                    R.raw.en_sound_o_introduce_task,
                    R.raw.en_sound_o,
                    R.raw.en_sound_o,
                    R.raw.en_sound_o_song,
                    R.raw.en_sound_o_fix_task
            );
            case "en_u": return SoundEntry.sound(
                    R.raw.en_sound_u,
                    R.raw.en_sound_u_introduce_task,
                    R.raw.en_sound_u,
                    R.raw.en_sound_u,
                    R.raw.en_sound_u_song,
                    R.raw.en_sound_u_fix_task
            );
            // The _triple resource sits in slots 1 and 4, with the single en_sound_b in slot 3.
            // en_d, en_h, en_k, en_n, en_p, en_t and en_v place their resources the same way, some
            // with a trailing value and some without.
            case "en_b": return SoundEntry.soundWithDelay(
                    R.raw.en_sound_b_triple,
                    R.raw.en_sound_b_introduce_task,
                    R.raw.en_sound_b,
                    R.raw.en_sound_b_triple,
                    0,
                    R.raw.en_sound_b_fix_task,
                    220
            );
            // Same placement as en_b, with trailing value 150.
            case "en_d": return SoundEntry.soundWithDelay(
                    R.raw.en_sound_d_triple,
                    R.raw.en_sound_d_introduce_task,
                    R.raw.en_sound_d,
                    R.raw.en_sound_d_triple,
                    0,
                    R.raw.en_sound_d_fix_task,
                    150
            );
            // Slot 1 takes an _introduce resource instead of _triple, while slot 4 still holds
            // _triple. en_g below is built the same way.
            case "en_f": return SoundEntry.sound(
                    R.raw.en_sound_f_introduce,
                    R.raw.en_sound_f_introduce_task,
                    R.raw.en_sound_f,
                    R.raw.en_sound_f_triple,
                    0,
                    R.raw.en_sound_f_fix_task
            );
            // Built exactly like en_f: _introduce in slot 1, the plain sound in slot 3, _triple in
            // slot 4 and 0 in slot 5.
            case "en_g": return SoundEntry.sound(
                    R.raw.en_sound_g_introduce,
                    R.raw.en_sound_g_introduce_task,
                    R.raw.en_sound_g,
                    R.raw.en_sound_g_triple,
                    0,
                    R.raw.en_sound_g_fix_task
            );
            // Triple placement of en_b but through plain sound(), so no trailing value is passed.
            case "en_h": return SoundEntry.sound(
                    R.raw.en_sound_h_triple,
                    R.raw.en_sound_h_introduce_task,
                    R.raw.en_sound_h,
                    R.raw.en_sound_h_triple,
                    0,
                    R.raw.en_sound_h_fix_task
            );
            case "en_k": return SoundEntry.sound(
                    R.raw.en_sound_k_triple,
                    R.raw.en_sound_k_introduce_task,
                    R.raw.en_sound_k,
                    R.raw.en_sound_k_triple,
                    0,
                    R.raw.en_sound_k_fix_task
            );
            // A single resource fills slots 1, 3 and 4 and slot 5 is 0. en_z has the same form.
            case "en_m": return SoundEntry.sound(
                    R.raw.en_sound_m,
                    R.raw.en_sound_m_introduce_task,
                    R.raw.en_sound_m,
                    R.raw.en_sound_m,
                    0,
                    R.raw.en_sound_m_fix_task
            );
            // Triple placement with trailing value 820.
            case "en_n": return SoundEntry.soundWithDelay(
                    R.raw.en_sound_n_triple,
                    R.raw.en_sound_n_introduce_task,
                    R.raw.en_sound_n,
                    R.raw.en_sound_n_triple,
                    0,
                    R.raw.en_sound_n_fix_task,
                    820
            );
            // Trailing value 35 is the smallest across the letter keys.
            case "en_p": return SoundEntry.soundWithDelay(
                    R.raw.en_sound_p_triple,
                    R.raw.en_sound_p_introduce_task,
                    R.raw.en_sound_p,
                    R.raw.en_sound_p_triple,
                    0,
                    R.raw.en_sound_p_fix_task,
                    35
            );
            // Triple placement with trailing value 90.
            case "en_t": return SoundEntry.soundWithDelay(
                    R.raw.en_sound_t_triple,
                    R.raw.en_sound_t_introduce_task,
                    R.raw.en_sound_t,
                    R.raw.en_sound_t_triple,
                    0,
                    R.raw.en_sound_t_fix_task,
                    90
            );
            // Triple placement through plain sound(), matching en_h and en_k.
            case "en_v": return SoundEntry.sound(
                    R.raw.en_sound_v_triple,
                    R.raw.en_sound_v_introduce_task,
                    R.raw.en_sound_v,
                    R.raw.en_sound_v_triple,
                    0,
                    R.raw.en_sound_v_fix_task
            );
            // Same single-resource form as en_m.
            case "en_z": return SoundEntry.sound(
                    R.raw.en_sound_z,
                    R.raw.en_sound_z_introduce_task,
                    R.raw.en_sound_z,
                    R.raw.en_sound_z,
                    0,
                    R.raw.en_sound_z_fix_task
            );
            // First key that passes both a song in slot 5 and a trailing value (1250). Slot 6 is
            // the _fix resource, not _fix_task as in the cs_ letters and the other single English
            // letters.
            case "en_ai": return SoundEntry.soundWithDelay(
                    R.raw.en_sound_ai,
                    R.raw.en_sound_ai_introduce_task,
                    R.raw.en_sound_ai,
                    R.raw.en_sound_ai,
                    R.raw.en_sound_ai_song,
                    R.raw.en_sound_ai_fix,
                    1250
            );
            // Like en_ai, slot 6 is _fix. Slot 1 is a separate _introduce resource, and the
            // trailing value is 1300.
            case "en_ei": return SoundEntry.soundWithDelay(
                    R.raw.en_sound_ei_introduce,
                    R.raw.en_sound_ei_introduce_task,
                    R.raw.en_sound_ei,
                    R.raw.en_sound_ei,
                    R.raw.en_sound_ei_song,
                    R.raw.en_sound_ei_fix,
                    1300
            );
            // Same layout as en_ei, but slot 6 is _fix_task and the trailing value is 500. This is
            // the last letter key before the syllable block.
            case "en_ou": return SoundEntry.soundWithDelay(
                    R.raw.en_sound_ou_introduce,
                    R.raw.en_sound_ou_introduce_task,
                    R.raw.en_sound_ou,
                    R.raw.en_sound_ou,
                    R.raw.en_sound_ou_song,
                    R.raw.en_sound_ou_fix_task,
                    500
            );

            // SYLLABLES
            case "cs_af": return SoundEntry.syllable(
                    R.raw.a_syl_af,
                    R.raw.a_syl_af_clap,
                    R.raw.a_song_syl_af,
                    1000
            );
            // syllable takes four arguments: the syllable, its _clap resource, a song and a
            // trailing value (2050 here). The song id for this key is a_song_ah, without the syl_
            // infix that cs_af uses, so a search for a_song_syl_ah finds nothing.
            case "cs_ah": return SoundEntry.syllable(
                    R.raw.a_syl_ah,
                    R.raw.a_syl_ah_clap,
                    R.raw.a_song_ah,
                    2050
            );
            // Here the song resource is named a_syl_ak_song, a third naming form. cs_at, cs_da,
            // cs_di, cs_eh, cs_fa, cs_fu, cs_gi, cs_go, cs_gu and cs_ka use it as well, so a
            // rename across this block has to cover all three forms.
            case "cs_ak": return SoundEntry.syllable(
                    R.raw.a_syl_ak,
                    R.raw.a_syl_ak_clap,
                    R.raw.a_syl_ak_song,
                    1493
            );
            // Trailing 2800 is the second largest syllable value; only cs_om at 3000 is higher.
            case "cs_am": return SoundEntry.syllable(
                    R.raw.a_syl_am,
                    R.raw.a_syl_am_clap,
                    R.raw.a_song_syl_am,
                    2800
            );
            // Song id a_song_an again omits syl_.
            case "cs_an": return SoundEntry.syllable(
                    R.raw.a_syl_an,
                    R.raw.a_syl_an_clap,
                    R.raw.a_song_an,
                    1750
            );
            case "cs_ap": return SoundEntry.syllable(
                    R.raw.a_syl_ap,
                    R.raw.a_syl_ap_clap,
                    R.raw.a_song_syl_ap,
                    1600
            );
            case "cs_at": return SoundEntry.syllable(
                    R.raw.a_syl_at,
                    R.raw.a_syl_at_clap,
                    R.raw.a_syl_at_song,
                    976
            );
            // All five b syllables, cs_ba through cs_bu, pass the same trailing value 350.
            case "cs_ba": return SoundEntry.syllable(
                    R.raw.a_syl_ba,
                    R.raw.a_syl_ba_clap,
                    R.raw.a_song_syl_ba,
                    350
            );
            case "cs_be": return SoundEntry.syllable(
                    R.raw.a_syl_be,
                    R.raw.a_syl_be_clap,
                    R.raw.a_song_syl_be,
                    350
            );
            case "cs_bi": return SoundEntry.syllable(
                    R.raw.a_syl_bi,
                    R.raw.a_syl_bi_clap,
                    R.raw.a_song_syl_bi,
                    350
            );
            case "cs_bo": return SoundEntry.syllable(
                    R.raw.a_syl_bo,
                    R.raw.a_syl_bo_clap,
                    R.raw.a_song_syl_bo,
                    350
            );
            case "cs_bu": return SoundEntry.syllable(
                    R.raw.a_syl_bu,
                    R.raw.a_syl_bu_clap,
                    R.raw.a_song_syl_bu,
                    350
            );
            // Trailing value 170, with the song named a_syl_da_song.
            case "cs_da": return SoundEntry.syllable(
                    R.raw.a_syl_da,
                    R.raw.a_syl_da_clap,
                    R.raw.a_syl_da_song,
                    170
            );
            // Trailing 371, next to cs_da's 170 and cs_do's 400. The d syllables do not share one
            // value the way the b and p syllables do.
            case "cs_di": return SoundEntry.syllable(
                    R.raw.a_syl_di,
                    R.raw.a_syl_di_clap,
                    R.raw.a_syl_di_song,
                    371
            );
            case "cs_do": return SoundEntry.syllable(
                    R.raw.a_syl_do,
                    R.raw.a_syl_do_clap,
                    R.raw.a_song_syl_do,
                    400
            );
            case "cs_eh": return SoundEntry.syllable(
                    R.raw.a_syl_eh,
                    R.raw.a_syl_eh_clap,
                    R.raw.a_syl_eh_song,
                    642
            );
            case "cs_fa": return SoundEntry.syllable(
                    R.raw.a_syl_fa,
                    R.raw.a_syl_fa_clap,
                    R.raw.a_syl_fa_song,
                    148
            );
            case "cs_fu": return SoundEntry.syllable(
                    R.raw.a_syl_fu,
                    R.raw.a_syl_fu_clap,
                    R.raw.a_syl_fu_song,
                    218
            );
            // The g syllables range from 270 to 400, and only cs_ga uses the a_song_syl_ naming.
            case "cs_ga": return SoundEntry.syllable(
                    R.raw.a_syl_ga,
                    R.raw.a_syl_ga_clap,
                    R.raw.a_song_syl_ga,
                    400
            );
            case "cs_gi": return SoundEntry.syllable(
                    R.raw.a_syl_gi,
                    R.raw.a_syl_gi_clap,
                    R.raw.a_syl_gi_song,
                    270
            );
            case "cs_go": return SoundEntry.syllable(
                    R.raw.a_syl_go,
                    R.raw.a_syl_go_clap,
                    R.raw.a_syl_go_song,
                    325
            );
            case "cs_gu": return SoundEntry.syllable(
                    R.raw.a_syl_gu,
                    R.raw.a_syl_gu_clap,
                    R.raw.a_syl_gu_song,
                    373
            );
            case "cs_ho": return SoundEntry.syllable(
                    R.raw.a_syl_ho,
                    R.raw.a_syl_ho_clap,
                    R.raw.a_song_syl_ho,
                    750
            );
            // cs_if, cs_im and cs_in take trailing values of 1350, 2650 and 2350.
            case "cs_if": return SoundEntry.syllable(
                    R.raw.a_syl_if,
                    R.raw.a_syl_if_clap,
                    R.raw.a_song_syl_if,
                    1350
            );
            case "cs_im": return SoundEntry.syllable(
                    R.raw.a_syl_im,
                    R.raw.a_syl_im_clap,
                    R.raw.a_song_syl_im,
                    2650
            );
            case "cs_in": return SoundEntry.syllable(
                    R.raw.a_syl_in,
                    R.raw.a_syl_in_clap,
                    R.raw.a_song_syl_in,
                    2350
            );
            // Trailing value 100 is the smallest any syllable passes. cs_pa through cs_pu and
            // cs_ta use it too.
            case "cs_ka": return SoundEntry.syllable(
                    R.raw.a_syl_ka,
                    R.raw.a_syl_ka_clap,
                    R.raw.a_syl_ka_song,
                    100
            );
            case "cs_ku": return SoundEntry.syllable(
                    R.raw.a_syl_ku,
                    R.raw.a_syl_ku_clap,
                    R.raw.a_song_syl_ku,
                    150
            );
            // cs_ma and cs_mo share the value 2150, and all four m syllables fall between 1950 and
            // 2150.
            case "cs_ma": return SoundEntry.syllable(
                    R.raw.a_syl_ma,
                    R.raw.a_syl_ma_clap,
                    R.raw.a_song_syl_ma,
                    2150
            );
            case "cs_mi": return SoundEntry.syllable(
                    R.raw.a_syl_mi,
                    R.raw.a_syl_mi_clap,
                    R.raw.a_song_syl_mi,
                    1950
            );
            case "cs_mo": return SoundEntry.syllable(
                    R.raw.a_syl_mo,
                    R.raw.a_syl_mo_clap,
                    R.raw.a_song_syl_mo,
                    2150
            );
            case "cs_mu": return SoundEntry.syllable(
                    R.raw.a_syl_mu,
                    R.raw.a_syl_mu_clap,
                    R.raw.a_song_syl_mu,
                    2100
            );
            // Song id a_song_nu omits syl_.
            case "cs_nu": return SoundEntry.syllable(
                    R.raw.a_syl_nu,
                    R.raw.a_syl_nu_clap,
                    R.raw.a_song_nu,
                    650
            );
            // cs_of shares the trailing value 1750 with cs_an and cs_usq.
            case "cs_of": return SoundEntry.syllable(
                    R.raw.a_syl_of,
                    R.raw.a_syl_of_clap,
                    R.raw.a_song_syl_of,
                    1750
            );
            // Trailing 3000 is the largest value passed to syllable.
            case "cs_om": return SoundEntry.syllable(
                    R.raw.a_syl_om,
                    R.raw.a_syl_om_clap,
                    R.raw.a_song_syl_om,
                    3000
            );
            // The five p syllables all pass trailing value 100.
            case "cs_pa": return SoundEntry.syllable(
                    R.raw.a_syl_pa,
                    R.raw.a_syl_pa_clap,
                    R.raw.a_song_syl_pa,
                    100
            );
            case "cs_pe": return SoundEntry.syllable(
                    R.raw.a_syl_pe,
                    R.raw.a_syl_pe_clap,
                    R.raw.a_song_syl_pe,
                    100
            );
            case "cs_pi": return SoundEntry.syllable(
                    R.raw.a_syl_pi,
                    R.raw.a_syl_pi_clap,
                    R.raw.a_song_syl_pi,
                    100
            );
            case "cs_po": return SoundEntry.syllable(
                    R.raw.a_syl_po,
                    R.raw.a_syl_po_clap,
                    R.raw.a_song_syl_po,
                    100
            );
            case "cs_pu": return SoundEntry.syllable(
                    R.raw.a_syl_pu,
                    R.raw.a_syl_pu_clap,
                    R.raw.a_song_syl_pu,
                    100
            );
            // Song id a_song_ta omits syl_, as does a_song_te below; cs_ti goes back to
            // a_song_syl_ti.
            case "cs_ta": return SoundEntry.syllable(
                    R.raw.a_syl_ta,
                    R.raw.a_syl_ta_clap,
                    R.raw.a_song_ta,
                    100
            );
            // cs_te and cs_ti both use 150, just above cs_ta's 100.
            case "cs_te": return SoundEntry.syllable(
                    R.raw.a_syl_te,
                    R.raw.a_syl_te_clap,
                    R.raw.a_song_te,
                    150
            );
            case "cs_ti": return SoundEntry.syllable(
                    R.raw.a_syl_ti,
                    R.raw.a_syl_ti_clap,
                    R.raw.a_song_syl_ti,
                    150
            );
            // cs_um (2200) and cs_up (1350) keep the a_song_syl_ naming.
            case "cs_um": return SoundEntry.syllable(
                    R.raw.a_syl_um,
                    R.raw.a_syl_um_clap,
                    R.raw.a_song_syl_um,
                    2200
            );
            case "cs_up": return SoundEntry.syllable(
                    R.raw.a_syl_up,
                    R.raw.a_syl_up_clap,
                    R.raw.a_song_syl_up,
                    1350
            );
            // The v syllables take trailing values of 250, 720 and 670.
            case "cs_va": return SoundEntry.syllable(
                    R.raw.a_syl_va,
                    R.raw.a_syl_va_clap,
                    R.raw.a_song_syl_va,
                    250
            );
            case "cs_vi": return SoundEntry.syllable(
                    R.raw.a_syl_vi,
                    R.raw.a_syl_vi_clap,
                    R.raw.a_song_syl_vi,
                    720
            );
            case "cs_vo": return SoundEntry.syllable(
                    R.raw.a_syl_vo,
                    R.raw.a_syl_vo_clap,
                    R.raw.a_song_syl_vo,
                    670
            );
            case "cs_zi": return SoundEntry.syllable(
                    R.raw.a_syl_zi,
                    R.raw.a_syl_zi_clap,
                    R.raw.a_song_syl_zi,
                    450
            );
            // cs_asq, cs_isq, cs_osq and cs_usq take trailing values between 1750 and 2000.
            case "cs_asq": return SoundEntry.syllable(
                    R.raw.a_syl_asq,
                    R.raw.a_syl_asq_clap,
                    R.raw.a_song_syl_asq,
                    1850
            );
            case "cs_isq": return SoundEntry.syllable(
                    R.raw.a_syl_isq,
                    R.raw.a_syl_isq_clap,
                    R.raw.a_song_syl_isq,
                    1875
            );
            case "cs_osq": return SoundEntry.syllable(
                    R.raw.a_syl_osq,
                    R.raw.a_syl_osq_clap,
                    R.raw.a_song_syl_osq,
                    2000
            );
            // cs_sye and cs_syu pass 450, while cs_syo between them passes 200.
            case "cs_sye": return SoundEntry.syllable(
                    R.raw.a_syl_sye,
                    R.raw.a_syl_sye_clap,
                    R.raw.a_song_syl_sye,
                    450
            );
            case "cs_syo": return SoundEntry.syllable(
                    R.raw.a_syl_syo,
                    R.raw.a_syl_syo_clap,
                    R.raw.a_song_syl_syo,
                    200
            );
            case "cs_syu": return SoundEntry.syllable(
                    R.raw.a_syl_syu,
                    R.raw.a_syl_syu_clap,
                    R.raw.a_song_syl_syu,
                    450
            );
            case "cs_usq": return SoundEntry.syllable(
                    R.raw.a_syl_usq,
                    R.raw.a_syl_usq_clap,
                    R.raw.a_song_syl_usq,
                    1750
            );
            case "cs_zya": return SoundEntry.syllable(
                    R.raw.a_syl_zya,
                    R.raw.a_syl_zya_clap,
                    R.raw.a_song_syl_zya,
                    650
            );

            // IMITATIONS
            case "imit_am": return SoundEntry.imitation(
                    R.raw.a_imitation_am_introduce_task,
                    R.raw.a_imitation_am_introduce_sound,
                    R.raw.a_imitation_am_sound,
                    R.raw.a_song_am,
                    R.raw.a_imitation_am_fix,
                    1500
            );
            // imitation takes six arguments with the task resource first, whereas sound() puts a
            // sound in its first slot. imit_am and imit_au share the trailing value 1500.
            case "imit_au": return SoundEntry.imitation(
                    R.raw.a_imitation_au_introduce_task,
                    R.raw.a_imitation_au_introduce_sound,
                    R.raw.a_imitation_au_sound,
                    R.raw.a_song_au,
                    R.raw.a_imitation_au_fix,
                    1500
            );
            // Trailing 1240. Slot 2 has its own introduce_sound, distinct from the _sound in slot
            // 3.
            case "imit_av": return SoundEntry.imitation(
                    R.raw.a_imitation_av_introduce_task,
                    R.raw.a_imitation_av_introduce_sound,
                    R.raw.a_imitation_av_sound,
                    R.raw.a_song_av,
                    R.raw.a_imitation_av_fix,
                    1240
            );
            // Slot 3 is 0 and so is the trailing value. In every imitation case in this switch
            // those two are either both zero or both non-zero. imit_bulq, imit_kach, imit_myau,
            // imit_top and imit_tuk take the zero form here, as do eight en_imit_ keys.
            case "imit_bai": return SoundEntry.imitation(
                    R.raw.a_imitation_bai_introduce_task,
                    R.raw.a_imitation_bai_introduce_sound,
                    0,
                    R.raw.a_song_bai,
                    R.raw.a_imitation_bai_fix,
                    0
            );
            // imit_be and imit_bi share the trailing value 280.
            case "imit_be": return SoundEntry.imitation(
                    R.raw.a_imitation_be_introduce_task,
                    R.raw.a_imitation_be_introduce_sound,
                    R.raw.a_imitation_be_sound,
                    R.raw.a_song_be,
                    R.raw.a_imitation_be_fix,
                    280
            );
            // Slots 2 and 3 both hold a_imitation_bi_sound, with no introduce_sound referenced for
            // this key. The song is named a_imitation_bi_song rather than a_song_bi.
            case "imit_bi": return SoundEntry.imitation(
                    R.raw.a_imitation_bi_introduce_task,
                    R.raw.a_imitation_bi_sound,
                    R.raw.a_imitation_bi_sound,
                    R.raw.a_imitation_bi_song,
                    R.raw.a_imitation_bi_fix,
                    280
            );
            case "imit_bulq": return SoundEntry.imitation(
                    R.raw.a_imitation_bulq_introduce_task,
                    R.raw.a_imitation_bulq_introduce_sound,
                    0,
                    R.raw.a_song_bulq,
                    R.raw.a_imitation_bulq_fix,
                    0
            );
            case "imit_du": return SoundEntry.imitation(
                    R.raw.a_imitation_du_introduce_task,
                    R.raw.a_imitation_du_introduce_sound,
                    R.raw.a_imitation_du_sound,
                    R.raw.a_song_du,
                    R.raw.a_imitation_du_fix,
                    236
            );
            case "imit_ga": return SoundEntry.imitation(
                    R.raw.a_imitation_ga_introduce_task,
                    R.raw.a_imitation_ga_introduce_sound,
                    R.raw.a_imitation_ga_sound,
                    R.raw.a_song_ga,
                    R.raw.a_imitation_ga_fix,
                    315
            );
            case "imit_ha": return SoundEntry.imitation(
                    R.raw.a_imitation_ha_introduce_task,
                    R.raw.a_imitation_ha_introduce_sound,
                    R.raw.a_imitation_ha_sound,
                    R.raw.a_song_ha,
                    R.raw.a_imitation_ha_fix,
                    227
            );
            // Trailing 1100. The song keeps the a_song_ naming, unlike imit_bi, imit_iu, imit_ku
            // and imit_oj.
            case "imit_ia": return SoundEntry.imitation(
                    R.raw.a_imitation_ia_introduce_task,
                    R.raw.a_imitation_ia_introduce_sound,
                    R.raw.a_imitation_ia_sound,
                    R.raw.a_song_ia,
                    R.raw.a_imitation_ia_fix,
                    1100
            );
            // Same doubled _sound layout as imit_bi. Its trailing 1950 is the largest among the
            // imitation keys.
            case "imit_iu": return SoundEntry.imitation(
                    R.raw.a_imitation_iu_introduce_task,
                    R.raw.a_imitation_iu_sound,
                    R.raw.a_imitation_iu_sound,
                    R.raw.a_imitation_iu_song,
                    R.raw.a_imitation_iu_fix,
                    1950
            );
            // Trailing value 70 is the smallest non-zero value among the imitation keys.
            case "imit_ko": return SoundEntry.imitation(
                    R.raw.a_imitation_ko_introduce_task,
                    R.raw.a_imitation_ko_introduce_sound,
                    R.raw.a_imitation_ko_sound,
                    R.raw.a_song_ko,
                    R.raw.a_imitation_ko_fix,
                    70
            );
            // The song id is a_imitation_ku_song, yet slot 2 still has its own introduce_sound,
            // unlike imit_bi.
            case "imit_ku": return SoundEntry.imitation(
                    R.raw.a_imitation_ku_introduce_task,
                    R.raw.a_imitation_ku_introduce_sound,
                    R.raw.a_imitation_ku_sound,
                    R.raw.a_imitation_ku_song,
                    R.raw.a_imitation_ku_fix,
                    100
            );
            // Zero form: 0 in slot 3 and a trailing value of 0.
            case "imit_kach": return SoundEntry.imitation(
                    R.raw.a_imitation_kach_introduce_task,
                    R.raw.a_imitation_kach_introduce_sound,
                    0,
                    R.raw.a_song_kach,
                    R.raw.a_imitation_kach_fix,
                    0
            );
            case "imit_la": return SoundEntry.imitation(
                    R.raw.a_imitation_la_introduce_task,
                    R.raw.a_imitation_la_introduce_sound,
                    R.raw.a_imitation_la_sound,
                    R.raw.a_song_la,
                    R.raw.a_imitation_la_fix,
                    700
            );
            case "imit_mu": return SoundEntry.imitation(
                    R.raw.a_imitation_mu_introduce_task,
                    R.raw.a_imitation_mu_introduce_sound,
                    R.raw.a_imitation_mu_sound,
                    R.raw.a_song_mu,
                    R.raw.a_imitation_mu_fix,
                    866
            );
            case "imit_myau": return SoundEntry.imitation(
                    R.raw.a_imitation_myau_introduce_task,
                    R.raw.a_imitation_myau_introduce_sound,
                    0,
                    R.raw.a_song_myau,
                    R.raw.a_imitation_myau_fix,
                    0
            );
            case "imit_no": return SoundEntry.imitation(
                    R.raw.a_imitation_no_introduce_task,
                    R.raw.a_imitation_no_introduce_sound,
                    R.raw.a_imitation_no_sound,
                    R.raw.a_song_no,
                    R.raw.a_imitation_no_fix,
                    300
            );
            // Doubled _sound layout as in imit_bi and imit_iu, with trailing value 700.
            case "imit_oj": return SoundEntry.imitation(
                    R.raw.a_imitation_oj_introduce_task,
                    R.raw.a_imitation_oj_sound,
                    R.raw.a_imitation_oj_sound,
                    R.raw.a_imitation_oj_song,
                    R.raw.a_imitation_oj_fix,
                    700
            );
            case "imit_op": return SoundEntry.imitation(
                    R.raw.a_imitation_op_introduce_task,
                    R.raw.a_imitation_op_introduce_sound,
                    R.raw.a_imitation_op_sound,
                    R.raw.a_song_op,
                    R.raw.a_imitation_op_fix,
                    1062
            );
            // imit_pi and imit_ku both use 100.
            case "imit_pi": return SoundEntry.imitation(
                    R.raw.a_imitation_pi_introduce_task,
                    R.raw.a_imitation_pi_introduce_sound,
                    R.raw.a_imitation_pi_sound,
                    R.raw.a_song_pi,
                    R.raw.a_imitation_pi_fix,
                    100
            );
            case "imit_top": return SoundEntry.imitation(
                    R.raw.a_imitation_top_introduce_task,
                    R.raw.a_imitation_top_introduce_sound,
                    0,
                    R.raw.a_song_top,
                    R.raw.a_imitation_top_fix,
                    0
            );
            case "imit_tuk": return SoundEntry.imitation(
                    R.raw.a_imitation_tuk_introduce_task,
                    R.raw.a_imitation_tuk_introduce_sound,
                    0,
                    R.raw.a_song_tuk,
                    R.raw.a_imitation_tuk_fix,
                    0
            );
            // Last Russian imitation key, with trailing value 1000; the en_imit_ keys follow.
            case "imit_ua": return SoundEntry.imitation(
                    R.raw.a_imitation_ua_introduce_task,
                    R.raw.a_imitation_ua_introduce_sound,
                    R.raw.a_imitation_ua_sound,
                    R.raw.a_song_ua,
                    R.raw.a_imitation_ua_fix,
                    1000
            );
            // First en_imit_ key. Slots 2 and 3 both hold introduce_sound, and en_imit_neigh below
            // does the same. The en_imit_ prefix is only part of the key string; the factory
            // called here is what makes this an imitation.
            case "en_imit_baa": return SoundEntry.imitation(
                    R.raw.en_imitation_baa_introduce_task,
                    R.raw.en_imitation_baa_introduce_sound,
                    R.raw.en_imitation_baa_introduce_sound,
                    R.raw.en_imitation_baa_song,
                    R.raw.en_imitation_baa_fix,
                    320
            );
            // Unlike en_imit_baa, slots 2 and 3 hold distinct introduce_sound and _sound ids; the
            // trailing value is 320.
            case "en_imit_eek": return SoundEntry.imitation(
                    R.raw.en_imitation_eek_introduce_task,
                    R.raw.en_imitation_eek_introduce_sound,
                    R.raw.en_imitation_eek_sound,
                    R.raw.en_imitation_eek_song,
                    R.raw.en_imitation_eek_fix,
                    320
            );
            case "en_imit_heehaw": return SoundEntry.imitation(
                    R.raw.en_imitation_heehaw_introduce_task,
                    R.raw.en_imitation_heehaw_introduce_sound,
                    0,
                    R.raw.en_imitation_heehaw_song,
                    R.raw.en_imitation_heehaw_fix,
                    0
            );
            // Slot 2 is the _sound resource rather than introduce_sound, with 0 in slot 3 and a
            // trailing value of 0.
            case "en_imit_meow": return SoundEntry.imitation(
                    R.raw.en_imitation_meow_introduce_task,
                    R.raw.en_imitation_meow_sound,
                    0,
                    R.raw.en_imitation_meow_song,
                    R.raw.en_imitation_meow_fix,
                    0
            );
            // Trailing 1350 is the largest among the en_imit_ keys; baa, eek and neigh use 320.
            case "en_imit_moo": return SoundEntry.imitation(
                    R.raw.en_imitation_moo_introduce_task,
                    R.raw.en_imitation_moo_introduce_sound,
                    R.raw.en_imitation_moo_sound,
                    R.raw.en_imitation_moo_song,
                    R.raw.en_imitation_moo_fix,
                    1350
            );
            // Same doubled introduce_sound layout and 320 value as en_imit_baa.
            case "en_imit_neigh": return SoundEntry.imitation(
                    R.raw.en_imitation_neigh_introduce_task,
                    R.raw.en_imitation_neigh_introduce_sound,
                    R.raw.en_imitation_neigh_introduce_sound,
                    R.raw.en_imitation_neigh_song,
                    R.raw.en_imitation_neigh_fix,
                    320
            );
            case "en_imit_owoo": return SoundEntry.imitation(
                    R.raw.en_imitation_owoo_introduce_task,
                    R.raw.en_imitation_owoo_introduce_sound,
                    0,
                    R.raw.en_imitation_owoo_song,
                    R.raw.en_imitation_owoo_fix,
                    0
            );
            case "en_imit_achoo": return SoundEntry.imitation(
                    R.raw.en_imitation_achoo_introduce_task,
                    R.raw.en_imitation_achoo_introduce_sound,
                    0,
                    R.raw.en_imitation_achoo_song,
                    R.raw.en_imitation_achoo_fix,
                    0
            );
            case "en_imit_quack": return SoundEntry.imitation(
                    R.raw.en_imitation_quack_introduce_task,
                    R.raw.en_imitation_quack_introduce_sound,
                    0,
                    R.raw.en_imitation_quack_song,
                    R.raw.en_imitation_quack_fix,
                    0
            );
            case "en_imit_wow": return SoundEntry.imitation(
                    R.raw.en_imitation_wow_introduce_task,
                    R.raw.en_imitation_wow_introduce_sound,
                    0,
                    R.raw.en_imitation_wow_song,
                    R.raw.en_imitation_wow_fix,
                    0
            );
            case "en_imit_yum": return SoundEntry.imitation(
                    R.raw.en_imitation_yum_introduce_task,
                    R.raw.en_imitation_yum_introduce_sound,
                    0,
                    R.raw.en_imitation_yum_song,
                    R.raw.en_imitation_yum_fix,
                    0
            );
            // Last imitation key. Like the seven other zero-form en_imit_ keys, it passes 0 for
            // both slot 3 and the trailing value.
            case "en_imit_pawooo": return SoundEntry.imitation(
                    R.raw.en_imitation_pawooo_introduce_task,
                    R.raw.en_imitation_pawooo_introduce_sound,
                    0,
                    R.raw.en_imitation_pawooo_song,
                    R.raw.en_imitation_pawooo_fix,
                    0
            );

            // WORDS
            case "word_byk": return SoundEntry.word(
                    R.raw.a_word_byk,
                    R.raw.a_word_byk_s1,
                    0,
                    R.raw.a_word_byk_clap,
                    R.raw.a_song_byk
            );
            // word takes five ids in order: the whole word, the _s1 part, the _s2 part, a _clap
            // and a song. Keys with only an _s1 resource pass 0 for _s2, as here; keys such as
            // word_dyadya pass a real _s2 id.
            case "word_dom": return SoundEntry.word(
                    R.raw.a_word_dom,
                    R.raw.a_word_dom_s1,
                    0,
                    R.raw.a_word_dom_clap,
                    R.raw.a_song_dom
            );
            case "word_fen": return SoundEntry.word(
                    R.raw.a_word_fen,
                    R.raw.a_word_fen_s1,
                    0,
                    R.raw.a_word_fen_clap,
                    R.raw.a_song_fen
            );
            case "word_kit": return SoundEntry.word(
                    R.raw.a_word_kit,
                    R.raw.a_word_kit_s1,
                    0,
                    R.raw.a_word_kit_clap,
                    R.raw.a_song_kit
            );
            case "word_kot": return SoundEntry.word(
                    R.raw.a_word_kot,
                    R.raw.a_word_kot_s1,
                    0,
                    R.raw.a_word_kot_clap,
                    R.raw.a_song_kot
            );
            case "word_med": return SoundEntry.word(
                    R.raw.a_word_med,
                    R.raw.a_word_med_s1,
                    0,
                    R.raw.a_word_med_clap,
                    R.raw.a_song_med
            );
            case "word_nos": return SoundEntry.word(
                    R.raw.a_word_nos,
                    R.raw.a_word_nos_s1,
                    0,
                    R.raw.a_word_nos_clap,
                    R.raw.a_song_nos
            );
            case "word_pes": return SoundEntry.word(
                    R.raw.a_word_pes,
                    R.raw.a_word_pes_s1,
                    0,
                    R.raw.a_word_pes_clap,
                    R.raw.a_song_pes
            );
            // First key with a non-zero _s2. word_dyadya through word_deti all pass both _s1 and
            // _s2.
            case "word_dyadya": return SoundEntry.word(
                    R.raw.a_word_dyadya,
                    R.raw.a_word_dyadya_s1,
                    R.raw.a_word_dyadya_s2,
                    R.raw.a_word_dyadya_clap,
                    R.raw.a_song_dyadya
            );
            case "word_lyalya": return SoundEntry.word(
                    R.raw.a_word_lyalya,
                    R.raw.a_word_lyalya_s1,
                    R.raw.a_word_lyalya_s2,
                    R.raw.a_word_lyalya_clap,
                    R.raw.a_song_lyalya
            );
            case "word_nyanya": return SoundEntry.word(
                    R.raw.a_word_nyanya,
                    R.raw.a_word_nyanya_s1,
                    R.raw.a_word_nyanya_s2,
                    R.raw.a_word_nyanya_clap,
                    R.raw.a_song_nyanya
            );
            case "word_baba": return SoundEntry.word(
                    R.raw.a_word_baba,
                    R.raw.a_word_baba_s1,
                    R.raw.a_word_baba_s2,
                    R.raw.a_word_baba_clap,
                    R.raw.a_song_baba
            );
            case "word_deti": return SoundEntry.word(
                    R.raw.a_word_deti,
                    R.raw.a_word_deti_s1,
                    R.raw.a_word_deti_s2,
                    R.raw.a_word_deti_clap,
                    R.raw.a_song_deti
            );
            // word_gusq and word_konq go back to the single-part form, with 0 for _s2.
            case "word_gusq": return SoundEntry.word(
                    R.raw.a_word_gusq,
                    R.raw.a_word_gusq_s1,
                    0,
                    R.raw.a_word_gusq_clap,
                    R.raw.a_song_gusq
            );
            case "word_konq": return SoundEntry.word(
                    R.raw.a_word_konq,
                    R.raw.a_word_konq_s1,
                    0,
                    R.raw.a_word_konq_clap,
                    R.raw.a_song_konq
            );
            case "word_lisa": return SoundEntry.word(
                    R.raw.a_word_lisa,
                    R.raw.a_word_lisa_s1,
                    R.raw.a_word_lisa_s2,
                    R.raw.a_word_lisa_clap,
                    R.raw.a_song_lisa
            );
            case "word_mama": return SoundEntry.word(
                    R.raw.a_word_mama,
                    R.raw.a_word_mama_s1,
                    R.raw.a_word_mama_s2,
                    R.raw.a_word_mama_clap,
                    R.raw.a_song_mama
            );
            case "word_muha": return SoundEntry.word(
                    R.raw.a_word_muha,
                    R.raw.a_word_muha_s1,
                    R.raw.a_word_muha_s2,
                    R.raw.a_word_muha_clap,
                    R.raw.a_song_muha
            );
            case "word_nina": return SoundEntry.word(
                    R.raw.a_word_nina,
                    R.raw.a_word_nina_s1,
                    R.raw.a_word_nina_s2,
                    R.raw.a_word_nina_clap,
                    R.raw.a_song_nina
            );
            case "word_papa": return SoundEntry.word(
                    R.raw.a_word_papa,
                    R.raw.a_word_papa_s1,
                    R.raw.a_word_papa_s2,
                    R.raw.a_word_papa_clap,
                    R.raw.a_song_papa
            );
            case "word_poni": return SoundEntry.word(
                    R.raw.a_word_poni,
                    R.raw.a_word_poni_s1,
                    R.raw.a_word_poni_s2,
                    R.raw.a_word_poni_clap,
                    R.raw.a_song_poni
            );
            case "word_sova": return SoundEntry.word(
                    R.raw.a_word_sova,
                    R.raw.a_word_sova_s1,
                    R.raw.a_word_sova_s2,
                    R.raw.a_word_sova_clap,
                    R.raw.a_song_sova
            );
            case "word_tata": return SoundEntry.word(
                    R.raw.a_word_tata,
                    R.raw.a_word_tata_s1,
                    R.raw.a_word_tata_s2,
                    R.raw.a_word_tata_clap,
                    R.raw.a_song_tata
            );
            case "word_tetya": return SoundEntry.word(
                    R.raw.a_word_tetya,
                    R.raw.a_word_tetya_s1,
                    R.raw.a_word_tetya_s2,
                    R.raw.a_word_tetya_clap,
                    R.raw.a_song_tetya
            );
            case "word_voda": return SoundEntry.word(
                    R.raw.a_word_voda,
                    R.raw.a_word_voda_s1,
                    R.raw.a_word_voda_s2,
                    R.raw.a_word_voda_clap,
                    R.raw.a_song_voda
            );
            case "word_vova": return SoundEntry.word(
                    R.raw.a_word_vova,
                    R.raw.a_word_vova_s1,
                    R.raw.a_word_vova_s2,
                    R.raw.a_word_vova_clap,
                    R.raw.a_song_vova
            );
            case "word_vasya": return SoundEntry.word(
                    R.raw.a_word_vasya,
                    R.raw.a_word_vasya_s1,
                    R.raw.a_word_vasya_s2,
                    R.raw.a_word_vasya_clap,
                    R.raw.a_song_vasya
            );
            case "word_katya": return SoundEntry.word(
                    R.raw.a_word_katya,
                    R.raw.a_word_katya_s1,
                    R.raw.a_word_katya_s2,
                    R.raw.a_word_katya_clap,
                    R.raw.a_song_katya
            );
            // The last Russian word key, and the only one after word_konq that passes 0 for _s2.
            case "word_myach": return SoundEntry.word(
                    R.raw.a_word_myach,
                    R.raw.a_word_myach_s1,
                    0,
                    R.raw.a_word_myach_clap,
                    R.raw.a_song_myach
            );
            // English word keys use the en_ prefix without word_, so the same prefix now leads to
            // word() instead of the letter factories. en_baby passes both parts.
            case "en_baby": return SoundEntry.word(
                    R.raw.en_word_baby,
                    R.raw.en_word_baby_s1,
                    R.raw.en_word_baby_s2,
                    R.raw.en_word_baby_clap,
                    R.raw.en_song_baby
            );
            // en_ball through en_hen all pass 0 for _s2, except en_dada.
            case "en_ball": return SoundEntry.word(
                    R.raw.en_word_ball,
                    R.raw.en_word_ball_s1,
                    0,
                    R.raw.en_word_ball_clap,
                    R.raw.en_song_ball
            );
            case "en_bee": return SoundEntry.word(
                    R.raw.en_word_bee,
                    R.raw.en_word_bee_s1,
                    0,
                    R.raw.en_word_bee_clap,
                    R.raw.en_song_bee
            );
            case "en_box": return SoundEntry.word(
                    R.raw.en_word_box,
                    R.raw.en_word_box_s1,
                    0,
                    R.raw.en_word_box_clap,
                    R.raw.en_song_box
            );
            case "en_bus": return SoundEntry.word(
                    R.raw.en_word_bus,
                    R.raw.en_word_bus_s1,
                    0,
                    R.raw.en_word_bus_clap,
                    R.raw.en_song_bus
            );
            case "en_car": return SoundEntry.word(
                    R.raw.en_word_car,
                    R.raw.en_word_car_s1,
                    0,
                    R.raw.en_word_car_clap,
                    R.raw.en_song_car
            );
            case "en_cat": return SoundEntry.word(
                    R.raw.en_word_cat,
                    R.raw.en_word_cat_s1,
                    0,
                    R.raw.en_word_cat_clap,
                    R.raw.en_song_cat
            );
            case "en_cock": return SoundEntry.word(
                    R.raw.en_word_cock,
                    R.raw.en_word_cock_s1,
                    0,
                    R.raw.en_word_cock_clap,
                    R.raw.en_song_cock
            );
            case "en_cow": return SoundEntry.word(
                    R.raw.en_word_cow,
                    R.raw.en_word_cow_s1,
                    0,
                    R.raw.en_word_cow_clap,
                    R.raw.en_song_cow
            );
            case "en_cup": return SoundEntry.word(
                    R.raw.en_word_cup,
                    R.raw.en_word_cup_s1,
                    0,
                    R.raw.en_word_cup_clap,
                    R.raw.en_song_cup
            );
            case "en_dog": return SoundEntry.word(
                    R.raw.en_word_dog,
                    R.raw.en_word_dog_s1,
                    0,
                    R.raw.en_word_dog_clap,
                    R.raw.en_song_dog
            );
            // The only key between en_ball and en_hen with an _s2 resource.
            case "en_dada": return SoundEntry.word(
                    R.raw.en_word_dada,
                    R.raw.en_word_dada_s1,
                    R.raw.en_word_dada_s2,
                    R.raw.en_word_dada_clap,
                    R.raw.en_song_dada
            );
            case "en_doll": return SoundEntry.word(
                    R.raw.en_word_doll,
                    R.raw.en_word_doll_s1,
                    0,
                    R.raw.en_word_doll_clap,
                    R.raw.en_song_doll
            );
            case "en_duck": return SoundEntry.word(
                    R.raw.en_word_duck,
                    R.raw.en_word_duck_s1,
                    0,
                    R.raw.en_word_duck_clap,
                    R.raw.en_song_duck
            );
            case "en_fox": return SoundEntry.word(
                    R.raw.en_word_fox,
                    R.raw.en_word_fox_s1,
                    0,
                    R.raw.en_word_fox_clap,
                    R.raw.en_song_fox
            );
            case "en_hen": return SoundEntry.word(
                    R.raw.en_word_hen,
                    R.raw.en_word_hen_s1,
                    0,
                    R.raw.en_word_hen_clap,
                    R.raw.en_song_hen
            );
            // en_lily, en_mama, en_nana and en_pear pass both parts, and en_sea goes back to 0.
            case "en_lily": return SoundEntry.word(
                    R.raw.en_word_lily,
                    R.raw.en_word_lily_s1,
                    R.raw.en_word_lily_s2,
                    R.raw.en_word_lily_clap,
                    R.raw.en_song_lily
            );
            case "en_mama": return SoundEntry.word(
                    R.raw.en_word_mama,
                    R.raw.en_word_mama_s1,
                    R.raw.en_word_mama_s2,
                    R.raw.en_word_mama_clap,
                    R.raw.en_song_mama
            );
            case "en_nana": return SoundEntry.word(
                    R.raw.en_word_nana,
                    R.raw.en_word_nana_s1,
                    R.raw.en_word_nana_s2,
                    R.raw.en_word_nana_clap,
                    R.raw.en_song_nana
            );
            case "en_pear": return SoundEntry.word(
                    R.raw.en_word_pear,
                    R.raw.en_word_pear_s1,
                    R.raw.en_word_pear_s2,
                    R.raw.en_word_pear_clap,
                    R.raw.en_song_pear
            );
            case "en_sea": return SoundEntry.word(
                    R.raw.en_word_sea,
                    R.raw.en_word_sea_s1,
                    0,
                    R.raw.en_word_sea_clap,
                    R.raw.en_song_sea
            );
            // en_cookie through en_tummy pass both parts, except en_goose, which passes 0 for _s2.
            case "en_cookie": return SoundEntry.word(
                    R.raw.en_word_cookie,
                    R.raw.en_word_cookie_s1,
                    R.raw.en_word_cookie_s2,
                    R.raw.en_word_cookie_clap,
                    R.raw.en_song_cookie
            );
            case "en_water": return SoundEntry.word(
                    R.raw.en_word_water,
                    R.raw.en_word_water_s1,
                    R.raw.en_word_water_s2,
                    R.raw.en_word_water_clap,
                    R.raw.en_song_water
            );
            case "en_puppy": return SoundEntry.word(
                    R.raw.en_word_puppy,
                    R.raw.en_word_puppy_s1,
                    R.raw.en_word_puppy_s2,
                    R.raw.en_word_puppy_clap,
                    R.raw.en_song_puppy
            );
            case "en_honey": return SoundEntry.word(
                    R.raw.en_word_honey,
                    R.raw.en_word_honey_s1,
                    R.raw.en_word_honey_s2,
                    R.raw.en_word_honey_clap,
                    R.raw.en_song_honey
            );
            case "en_hippo": return SoundEntry.word(
                    R.raw.en_word_hippo,
                    R.raw.en_word_hippo_s1,
                    R.raw.en_word_hippo_s2,
                    R.raw.en_word_hippo_clap,
                    R.raw.en_song_hippo
            );
            case "en_bunny": return SoundEntry.word(
                    R.raw.en_word_bunny,
                    R.raw.en_word_bunny_s1,
                    R.raw.en_word_bunny_s2,
                    R.raw.en_word_bunny_clap,
                    R.raw.en_song_bunny
            );
            case "en_goose": return SoundEntry.word(
                    R.raw.en_word_goose,
                    R.raw.en_word_goose_s1,
                    0,
                    R.raw.en_word_goose_clap,
                    R.raw.en_song_goose
            );
            case "en_teddy": return SoundEntry.word(
                    R.raw.en_word_teddy,
                    R.raw.en_word_teddy_s1,
                    R.raw.en_word_teddy_s2,
                    R.raw.en_word_teddy_clap,
                    R.raw.en_song_teddy
            );
            // Last word key; the phrase block follows.
            case "en_tummy": return SoundEntry.word(
                    R.raw.en_word_tummy,
                    R.raw.en_word_tummy_s1,
                    R.raw.en_word_tummy_s2,
                    R.raw.en_word_tummy_clap,
                    R.raw.en_song_tummy
            );

            // PHRASES
            case "phrase_mama_privet": return SoundEntry.phrase(
                    R.raw.a_phrase_mama_privet,
                    R.raw.a_phrase_mama_privet_song
            );
            // phrase takes only the spoken phrase and its song. It is the smallest factory call in
            // this switch, with two resources and no trailing value.
            case "phrase_papa_idet": return SoundEntry.phrase(
                    R.raw.a_phrase_papa_idet,
                    R.raw.a_phrase_papa_idet_song
            );
            case "phrase_nina_sidit": return SoundEntry.phrase(
                    R.raw.a_phrase_nina_sidit,
                    R.raw.a_phrase_nina_sidit_song
            );
            case "phrase_vova_buh": return SoundEntry.phrase(
                    R.raw.a_phrase_vova_buh,
                    R.raw.a_phrase_vova_buh_song
            );
            case "phrase_mama_na": return SoundEntry.phrase(
                    R.raw.a_phrase_mama_na,
                    R.raw.a_phrase_mama_na_song
            );
            case "phrase_mama_alyo": return SoundEntry.phrase(
                    R.raw.a_phrase_mama_alyo,
                    R.raw.a_phrase_mama_alyo_song
            );
            case "phrase_misha_upal": return SoundEntry.phrase(
                    R.raw.a_phrase_misha_upal,
                    R.raw.a_phrase_misha_upal_song
            );
            // Key and resource names differ here: the key says toptop while the resources use
            // lyalya_top_top, so searching the raw folder for the key text will not find them.
            // phrase_tetya_katya_top, phrase_mama_vovu_kach, phrase_vova_nyamnyam and
            // phrase_nina_nyam_kashu also differ from their resource names.
            case "phrase_lyalya_toptop": return SoundEntry.phrase(
                    R.raw.a_phrase_lyalya_top_top,
                    R.raw.a_phrase_lyalya_top_top_song
            );
            case "phrase_tetya_katya_top": return SoundEntry.phrase(
                    R.raw.a_phrase_tyotya_katya_top_top,
                    R.raw.a_phrase_tyotya_katya_top_top_song
            );
            case "phrase_mama_vovu_kach": return SoundEntry.phrase(
                    R.raw.a_phrase_mama_vovu_kach_kach,
                    R.raw.a_phrase_mama_vovu_kach_kach_song
            );
            case "phrase_petya_na_myach": return SoundEntry.phrase(
                    R.raw.a_phrase_petya_na_myach,
                    R.raw.a_phrase_petya_na_myach_song
            );
            case "phrase_vova_nyamnyam": return SoundEntry.phrase(
                    R.raw.a_phrase_vova_nyam_nyam,
                    R.raw.a_phrase_vova_nyam_nyam_song
            );
            case "phrase_nina_dudu": return SoundEntry.phrase(
                    R.raw.a_phrase_nina_dudu,
                    R.raw.a_phrase_nina_dudu_song
            );
            case "phrase_nina_nyam_kashu": return SoundEntry.phrase(
                    R.raw.a_phrase_nina_myam_myan_kashu,
                    R.raw.a_phrase_nina_myam_myan_kashu_song
            );
            case "phrase_day_pitq": return SoundEntry.phrase(
                    R.raw.a_phrase_day_pitq,
                    R.raw.a_phrase_day_pitq_song
            );
            case "phrase_kisa_spit": return SoundEntry.phrase(
                    R.raw.a_phrase_kisa_spit,
                    R.raw.a_phrase_kisa_spit_song
            );
            // English phrase keys start with en_ and have no phrase_ prefix. This resource name
            // has an i_ that the key lacks.
            case "en_mama_bye_bye": return SoundEntry.phrase(
                    R.raw.en_phrase_i_mama_bye_bye,
                    R.raw.en_phrase_i_mama_bye_bye_song
            );
            case "en_lets_go": return SoundEntry.phrase(
                    R.raw.en_phrase_lets_go,
                    R.raw.en_phrase_lets_go_song
            );
            case "en_open_the_box": return SoundEntry.phrase(
                    R.raw.en_phrase_open_the_box,
                    R.raw.en_phrase_open_the_box_song
            );
            case "en_i_play_blocks": return SoundEntry.phrase(
                    R.raw.en_phrase_i_play_blocks,
                    R.raw.en_phrase_i_play_blocks_song
            );
            case "en_teddy_fall": return SoundEntry.phrase(
                    R.raw.en_phrase_teddy_fall,
                    R.raw.en_phrase_teddy_fall_song
            );
            case "en_dog_bark": return SoundEntry.phrase(
                    R.raw.en_phrase_dog_bark,
                    R.raw.en_phrase_dog_bark_song
            );
            case "en_i_want_more": return SoundEntry.phrase(
                    R.raw.en_phrase_i_want_more,
                    R.raw.en_phrase_i_want_more_song
            );
            case "en_my_mummy": return SoundEntry.phrase(
                    R.raw.en_phrase_my_mummy,
                    R.raw.en_phrase_my_mummy_song
            );
            case "en_cat_sleep": return SoundEntry.phrase(
                    R.raw.en_phrase_cat_sleep,
                    R.raw.en_phrase_cat_sleep_song
            );
            case "en_i_draw_ball": return SoundEntry.phrase(
                    R.raw.en_phrase_i_draw_ball,
                    R.raw.en_phrase_i_draw_ball_song
            );
            case "en_wash_the_car": return SoundEntry.phrase(
                    R.raw.en_phrase_wash_the_car,
                    R.raw.en_phrase_wash_the_car_song
            );
            case "en_i_eat_cookie": return SoundEntry.phrase(
                    R.raw.en_phrase_i_eat_cookie,
                    R.raw.en_phrase_i_eat_cookie_song
            );
            case "en_duck_swim": return SoundEntry.phrase(
                    R.raw.en_phrase_duck_swim,
                    R.raw.en_phrase_duck_swim_song
            );
            case "en_i_love_you": return SoundEntry.phrase(
                    R.raw.en_phrase_i_love_you,
                    R.raw.en_phrase_i_love_you_song
            );
            case "en_mamas_cup": return SoundEntry.phrase(
                    R.raw.en_phrase_mamas_cap,
                    R.raw.en_phrase_mamas_cap_song
            );
            case "en_daddy_come": return SoundEntry.phrase(
                    R.raw.en_phrase_daddy_come,
                    R.raw.en_phrase_daddy_come_song
            );
            case "en_i_need_help": return SoundEntry.phrase(
                    R.raw.en_phrase_i_need_help,
                    R.raw.en_phrase_i_need_help_song
            );
            case "en_want_doll": return SoundEntry.phrase(
                    R.raw.en_phrase_want_doll,
                    R.raw.en_phrase_want_doll_song
            );
            // Last mapped key; any other string reaches the default below.
            case "en_want_milk": return SoundEntry.phrase(
                    R.raw.en_phrase_want_milk,
                    R.raw.en_phrase_want_milk_song
            );

            // Any unmatched key returns null instead of throwing, so a caller that uses the result
            // without a null check fails later with NullPointerException, away from this lookup.
            default: return null;
        }
    }

    // UTILS
    public static void playGamma(Context context, int stage){
        // Plays one gamma note for a stage number. Every step sits in one try block whose catch
        // ignores any Exception, so a failure in stopAll, in building the player or in play
        // returns quietly, and the caller cannot tell that nothing played.
        try {
            // Called before the player is built, so whatever stopAll halts is done before this
            // note starts. If stopAll throws, the note is skipped as well.
            SoundPlayer.stopAll();

            // A new player on each call; nothing keeps it once the method returns.
            SoundPlayer player = new SoundPlayer(context);
            // Worked values for the check below: stage 0, -3 or 9 gives key 1, stage 8 gives key 8
            // and stage 5 gives key 5. The bounds match the keys 1 to 8 put into gammaSounds.
            RawSoundPair pair;
            // Вне диапазона 1..8 играется первая нота гаммы
            if (stage > 8 || stage < 1) pair = gammaSounds.get(1);
            else pair = gammaSounds.get(stage);
            // Passes the whole RawSoundPair, not an int as playWellDone does. Keys 1 to 8 are all
            // filled at class load, so pair is non-null unless other code has changed gammaSounds.
            player.play(pair);
        } catch (Exception ignore) {}
    }
}
