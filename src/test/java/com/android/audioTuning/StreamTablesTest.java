/*
 * Covers the three stream volume tables (headset, speaker and earpiece) and the situation table.
 * Each test opens one row's dialog, checks that its fields show that file line, edits them,
 * confirms, saves, and compares the file with the expected lines. Saving must log
 * reloadVolumeTable with a number for each screen: 2 for headset, 1 for speaker, 4 for earpiece
 * and 3 for situation. Other cases seed blank lines, empty values and short lines, cancel an edit,
 * or delete the file.
 */
package com.android.audioTuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class StreamTablesTest extends ScreenTestBase
{
	/**
	 * Opens one stream's dialog, sees its file line in the step and dB-per-step fields, changes the
	 * second step and the dB per step, OK, SAVE: only that line changes, and the table reloads.
	 */
	static void editTable(Class<? extends Activity> screen, String file, int buttonId, int line,
			int firstStepId, int steps, int table) throws IOException
	{
		List<String> expected = shipped(file);
		Activity a = start(screen);
		AlertDialog d = open(a, buttonId);
		// This rebuilds the line from the key letter, the step fields and the dB-per-step field;
		// the step fields are reached as firstStepId plus an offset, so their ids must run
		// consecutively.
		StringBuilder shown = new StringBuilder(expected.get(line).substring(0, 1));
		for (int i = 0; i < steps; i++)
			shown.append(',').append(field(d, firstStepId + i).getText());
		shown.append(',').append(field(d, R.id.stream_dBperStep_edit).getText());
		assertEquals(expected.get(line), shown.toString());

		// The second step field is at split index 2, because index 0 holds the key.
		field(d, firstStepId + 1).setText("40");
		field(d, R.id.stream_dBperStep_edit).setText("7");
		press(d, AlertDialog.BUTTON_POSITIVE);
		click(a, R.id.stream_SAVE_btn);

		String[] values = expected.get(line).split(",");
		values[2] = "40";
		// The dB per step is the line's last value.
		values[values.length - 1] = "7";
		expected.set(line, String.join(",", values));
		assertEquals(expected, lines(file));
		assertTrue(asked("reloadVolumeTable(" + table + ")"));
	}

	@Test
	public void headsetMusicTableIsSaved() throws IOException
	{
		// The fourth line of the headset file, the music row, has 16 steps.
		editTable(stream_headset.class, "stream_headset.txt", R.id.stream_MUSIC_btn, 3, R.id.stream_16_step0_edit, 16, 2);
	}

	@Test
	public void speakerNotificationTableIsSaved() throws IOException
	{
		editTable(stream_speaker.class, "stream_speaker.txt", R.id.stream_NOTIFI_btn, 5, R.id.stream_8_step0_edit, 8, 1);
	}

	@Test
	public void earpieceVoiceCallTableIsSaved() throws IOException
	{
		editTable(StreamEarPiece.class, "stream_earpiece.txt", R.id.stream_VOICECALL_btn, 0, R.id.stream_6_step0_edit, 6, 4);
	}

	@Test
	public void situationIsSaved() throws IOException
	{
		List<String> expected = shipped("situation.txt");
		situation a = start(situation.class);
		AlertDialog d = open(a, R.id.situation_BOOTSOUND_btn);
		// The situation dialog shows the seventh line, the boot sound row, as the speaker value
		// and then the headset value.
		assertEquals("B," + field(d, R.id.situation_speaker_edit).getText() + "," + field(d, R.id.situation_headset_edit).getText(), expected.get(6));

		field(d, R.id.situation_speaker_edit).setText("17");
		field(d, R.id.situation_headset_edit).setText("270");
		press(d, AlertDialog.BUTTON_POSITIVE);
		click(a, R.id.situation_SAVE_btn);

		expected.set(6, "B,17,270");
		assertEquals(expected, lines("situation.txt"));
		assertTrue(asked("reloadVolumeTable(3)"));
	}

	/**
	 * A blank line, a cleared value, a short G line and no N line: the voice call dialog shows its
	 * values in place, and SAVE writes every line, the missing values empty.
	 */
	static void oddTableIsReadAndSaved(Class<? extends Activity> screen, String file) throws IOException
	{
		List<String> written = shipped(file);
		written.set(0, "V,1,,3,4,5,6,2");
		written.set(5, "");
		written.set(11, "G,1,2");
		Files.write(AUDIO.resolve(file), written);
		Activity a = start(screen);
		AlertDialog d = open(a, R.id.stream_VOICECALL_btn);
		// The cleared second step shows as empty and the third keeps its own value, so an empty
		// field does not shift the fields after it.
		assertEquals(screen.getSimpleName(), "", field(d, R.id.stream_6_step0_edit + 1).getText().toString());
		assertEquals(screen.getSimpleName(), "3", field(d, R.id.stream_6_step0_edit + 2).getText().toString());
		press(d, AlertDialog.BUTTON_POSITIVE);
		click(a, R.id.stream_SAVE_btn);
		// The blanked sixth line is written back as an N row of nine empty values, and the short G
		// line is padded with empty values up to seven values.
		written.set(5, "N,,,,,,,,,");
		written.set(11, "G,1,2,,,,,");
		assertEquals(screen.getSimpleName(), written, lines(file));
	}

	@Test
	public void blankLinesEmptyValuesAndShortLinesAreSavedInPlace() throws IOException
	{
		oddTableIsReadAndSaved(stream_headset.class, "stream_headset.txt");
		oddTableIsReadAndSaved(stream_speaker.class, "stream_speaker.txt");
		oddTableIsReadAndSaved(StreamEarPiece.class, "stream_earpiece.txt");

		List<String> written = shipped("situation.txt");
		written.set(0, "K,,21");
		written.set(8, "a,9");
		written.set(11, "");
		Files.write(AUDIO.resolve("situation.txt"), written);
		situation a = start(situation.class);
		AlertDialog d = open(a, R.id.situation_KEYTONE_btn);
		assertEquals("21", field(d, R.id.situation_headset_edit).getText().toString());
		press(d, AlertDialog.BUTTON_POSITIVE);
		d = open(a, R.id.situation_VOLUMEKEY_btn);
		// Appending to the Editable changes the shown text directly; the saved line below must
		// still hold two values, so the typed comma must not add a field.
		field(d, R.id.situation_speaker_edit).getText().append(",5");
		press(d, AlertDialog.BUTTON_POSITIVE);
		click(a, R.id.situation_SAVE_btn);
		written.set(1, "V,25,22");
		// A line with one value gains an empty second value, and the blank twelfth line comes back
		// as d with both values empty.
		written.set(8, "a,9,");
		written.set(11, "d,,");
		assertEquals(written, lines("situation.txt"));
	}

	@Test
	public void cancelPutsBackTheAcceptedValues() throws IOException
	{
		cancelKeepsValue(stream_headset.class, "stream_headset.txt", R.id.stream_DTMF_btn, R.id.stream_16_step0_edit + 5, R.id.stream_SAVE_btn);
		cancelKeepsValue(stream_speaker.class, "stream_speaker.txt", R.id.stream_3GP_btn, R.id.stream_dBperStep_edit, R.id.stream_SAVE_btn);
		// Fields are reached by an offset from a step-0 id; here it is the third field of the RING
		// row's eight-step group.
		cancelKeepsValue(StreamEarPiece.class, "stream_earpiece.txt", R.id.stream_RING_btn, R.id.stream_8_step0_edit + 2, R.id.stream_SAVE_btn);
		cancelKeepsValue(situation.class, "situation.txt", R.id.situation_TEMP4_btn, R.id.situation_headset_edit, R.id.situation_SAVE_btn);
	}

	@Test
	public void missingFileLeavesTheScreenInert() throws IOException
	{
		missingFileLeavesInert(stream_headset.class, "stream_headset.txt", R.id.stream_MUSIC_btn, R.id.stream_SAVE_btn);
		missingFileLeavesInert(stream_speaker.class, "stream_speaker.txt", R.id.stream_MUSIC_btn, R.id.stream_SAVE_btn);
		missingFileLeavesInert(StreamEarPiece.class, "stream_earpiece.txt", R.id.stream_MUSIC_btn, R.id.stream_SAVE_btn);
		missingFileLeavesInert(situation.class, "situation.txt", R.id.situation_KEYTONE_btn, R.id.situation_SAVE_btn);
	}
}
