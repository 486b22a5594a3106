/*
 * Drives the sound booster, acoustic equalizer, LM filter and EQ filter screens: each test edits
 * values through dialogs or toggles, saves, and compares the written file with expected lines
 * built from the shipped copy. Saving must also log a setSoundSolution call, whose number depends
 * on the screen. Other cases seed a file with a flag on, with blank lines, empty values, missing
 * keys or non-numeric flags, or cancel an edit, and then check what SAVE writes back.
 */
package com.android.audioTuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ToggleButton;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SoundSettingsTest extends ScreenTestBase
{
	/** Opens a value's dialog, sees the shipped value, types a new one and presses OK. */
	static void change(Activity a, int buttonId, int fieldId, String shown, String typed)
	{
		AlertDialog d = open(a, buttonId);
		assertEquals(shown, field(d, fieldId).getText().toString());
		field(d, fieldId).setText(typed);
		press(d, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void soundBoosterIsSaved() throws IOException
	{
		soundBooster a = start(soundBooster.class);
		// The shipped gain level is 3, and the new 4 must appear as the G line.
		change(a, R.id.gainlevel_btn, R.id.gainlevel_edit, "3", "4");
		assertFalse(((ToggleButton) a.findViewById(R.id.sbToggleButton)).isChecked());
		click(a, R.id.sbToggleButton);
		click(a, R.id.soundbooster_SAVE_btn);
		// The toggle starts off, so one click turns it on, which this screen writes as S,2; the
		// keys come out in the order H, G, C, S.
		assertEquals(Arrays.asList("H,100", "G,4", "C,2", "S,2"), lines("soundbooster.txt"));
		assertTrue(asked("setSoundSolution(4)"));
	}

	@Test
	public void acousticEqFlagIsSavedWithAllCoefficients() throws IOException
	{
		AcousticEqualizer a = start(AcousticEqualizer.class);
		assertTrue(((ToggleButton) a.findViewById(R.id.AmEnableToggleButton)).isChecked());
		click(a, R.id.AmEnableToggleButton);
		click(a, R.id.soundbooster_SAVE_btn);
		List<String> expected = shipped("aeqcoe.txt");
		// Only the fifth line, the U flag, changes: toggled off it is written as U,0, and every
		// coefficient line is written back as shipped.
		expected.set(4, "U,0");
		assertEquals(expected, lines("aeqcoe.txt"));
		assertTrue(asked("setSoundSolution(1)"));
	}

	@Test
	public void lmFilterIsSaved() throws IOException
	{
		lmFilter a = start(lmFilter.class);
		change(a, R.id.effectlevel_BT, R.id.effectlevel_edit, "5", "9");
		click(a, R.id.lmToggleButton);
		click(a, R.id.lmfilter_SAVE_btn);
		// The LM filter writes its flag on as S,1, where the sound booster writes S,2.
		assertEquals(Arrays.asList("O,500", "E,9", "C,6", "A,7", "S,1"), lines("lmfilter.txt"));
		assertTrue(asked("setSoundSolution(1)"));
	}

	@Test
	public void eqFilterWritesAllKeys() throws IOException
	{
		eqFilter a = start(eqFilter.class);
		change(a, R.id.Button02, R.id.freq_edit, "300", "400");
		change(a, R.id.Button08, R.id.qf_edit, "3", "6");
		change(a, R.id.Button15, R.id.ga_edit, "10", "12");
		click(a, R.id.Lpf_BT);
		click(a, R.id.eqfilter_SAVE_btn);
		List<String> expected = shipped("eqfilter.txt");
		// Indexes count from zero: the Lpf toggle sets the B line to 1, and the three edited
		// values land on the H, N and U lines.
		expected.set(1, "B,1");
		expected.set(7, "H,400");
		expected.set(13, "N,6");
		expected.set(20, "U,12");
		assertEquals(expected, lines("eqfilter.txt"));
		assertTrue(asked("setSoundSolution(2)"));
	}

	/** A flag that the file has on shows on, and one click saves it off. */
	static void toggleOff(Class<? extends Activity> screen, String file, int line, String on, int toggleId,
			int saveId) throws IOException
	{
		List<String> expected = shipped(file);
		expected.set(line, on);
		// The seeded file is written before the screen starts, so the screen reads the flag as on.
		Files.write(AUDIO.resolve(file), expected);
		Activity a = start(screen);
		assertTrue(screen.getSimpleName(), ((ToggleButton) a.findViewById(toggleId)).isChecked());
		click(a, toggleId);
		click(a, saveId);
		// This keeps the key and the comma and sets the value to 0, so "S,2" becomes "S,0"; it
		// assumes a key of one letter.
		expected.set(line, on.substring(0, 2) + "0");
		assertEquals(screen.getSimpleName(), expected, lines(file));
	}

	@Test
	public void toggleOnInTheFileShowsOnAndSavesOff() throws IOException
	{
		toggleOff(soundBooster.class, "soundbooster.txt", 3, "S,2", R.id.sbToggleButton, R.id.soundbooster_SAVE_btn);
		toggleOff(lmFilter.class, "lmfilter.txt", 4, "S,1", R.id.lmToggleButton, R.id.lmfilter_SAVE_btn);
		toggleOff(eqFilter.class, "eqfilter.txt", 0, "A,1", R.id.eqToggleButton, R.id.eqfilter_SAVE_btn);
		toggleOff(eqFilter.class, "eqfilter.txt", 2, "C,1", R.id.Hpf_BT, R.id.eqfilter_SAVE_btn);
	}

	@Test
	public void cancelPutsBackTheAcceptedValue() throws IOException
	{
		cancelKeepsValue(soundBooster.class, "soundbooster.txt", R.id.clarity_btn, R.id.clarity_edit, R.id.soundbooster_SAVE_btn);
		cancelKeepsValue(lmFilter.class, "lmfilter.txt", R.id.cutofffreq_BT, R.id.cutofffreq_edit, R.id.lmfilter_SAVE_btn);
		cancelKeepsValue(eqFilter.class, "eqfilter.txt", R.id.PresetBtn, R.id.preset_edit, R.id.eqfilter_SAVE_btn);
	}

	/** A file with a blank line, a key with no value, a missing key and a flag that is no number. */
	static void oddFileIsReadAndSaved(Class<? extends Activity> screen, String file, List<String> written,
			int saveId, List<String> saved) throws IOException
	{
		Files.write(AUDIO.resolve(file), written);
		click(start(screen), saveId);
		assertEquals(screen.getSimpleName(), saved, lines(file));
	}

	@Test
	public void blankLinesEmptyValuesMissingKeysAndBadFlagsAreSavedBack() throws IOException
	{
		// The blank line is dropped, "H," keeps its empty value, the missing C is written as "C,",
		// and "on" reads as flag 0; lines come out in the screen's fixed order.
		oddFileIsReadAndSaved(soundBooster.class, "soundbooster.txt", Arrays.asList("", "H,", "G,3", "S,on"),
				R.id.soundbooster_SAVE_btn, Arrays.asList("H,", "G,3", "C,", "S,0"));
		oddFileIsReadAndSaved(lmFilter.class, "lmfilter.txt", Arrays.asList("O,500", "", "E,", "C,6", "S,x"),
				R.id.lmfilter_SAVE_btn, Arrays.asList("O,500", "E,", "C,6", "A,", "S,0"));
		List<String> eq = shipped("eqfilter.txt");
		eq.set(0, "A,x");
		eq.set(3, "D,");
		// The blank line takes the place of the U line, which is written back in the same position
		// as "U," with an empty value.
		eq.set(20, "");
		List<String> eqSaved = shipped("eqfilter.txt");
		eqSaved.set(0, "A,0");
		eqSaved.set(3, "D,");
		eqSaved.set(20, "U,");
		oddFileIsReadAndSaved(eqFilter.class, "eqfilter.txt", eq, R.id.eqfilter_SAVE_btn, eqSaved);
		// Coefficient lines keep their fields as read, the empty middle field included; "B" with
		// no value stays "B", the missing C line is written as a bare "C", and U,x becomes U,0.
		oddFileIsReadAndSaved(AcousticEqualizer.class, "aeqcoe.txt", Arrays.asList("A,10,,30", "", "B", "M,1", "U,x"),
				R.id.soundbooster_SAVE_btn, Arrays.asList("A,10,,30", "B", "C", "M,1", "U,0"));
	}

	@Test
	public void missingFileLeavesTheScreenInert() throws IOException
	{
		missingFileLeavesInert(soundBooster.class, "soundbooster.txt", R.id.highpassfilter_btn, R.id.soundbooster_SAVE_btn);
		missingFileLeavesInert(AcousticEqualizer.class, "aeqcoe.txt", R.id.AmEnableToggleButton, R.id.soundbooster_SAVE_btn);
		missingFileLeavesInert(lmFilter.class, "lmfilter.txt", R.id.attenuationlevel_BT, R.id.lmfilter_SAVE_btn);
		missingFileLeavesInert(eqFilter.class, "eqfilter.txt", R.id.Button11, R.id.eqfilter_SAVE_btn);
	}
}
