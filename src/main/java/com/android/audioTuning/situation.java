/*
 * Lets a user view and edit the speaker and headset values for twelve sound situations, stored as
 * tag lines in /system/etc/audio/situation.txt. onCreate reads the file into one list per
 * situation, pads each list to two values, and wires twelve buttons that open one edit dialog
 * each, plus a SAVE button. A dialog's OK button copies its two fields into the situation's list,
 * and Cancel puts the list values back into the fields. Only SAVE rewrites the whole file from
 * index 0 and 1 of every list, then asks audioTuningControl to reload. Dialog edits that are never
 * saved are lost when the activity ends.
 */
package com.android.audioTuning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * The dialog ids 0 to 11 are shared by three places that must stay in step: the button listeners
 * in onCreate, the switch in onCreateDialog, and the tag order written by SAVE.
 */
public class situation extends Activity {
	/**
	 * Buttons 0 to 11 in declaration order open dialogs 0 to 11 in the same order.
	 * situation_save_btn writes the file. All are looked up and wired only once the file has been
	 * read.
	 */
	Button situation_keytone_btn;
	Button situation_volumekey_btn;
	Button situation_shutter_btn;
	Button situation_af_btn;
	Button situation_camcording_btn;
	Button situation_touch_tone_btn;
	Button situation_bootsound_btn;
	Button situation_midi_btn;
	Button situation_temp1_btn;
	Button situation_temp2_btn;
	Button situation_temp3_btn;
	Button situation_temp4_btn;
	Button situation_save_btn;
	
	/**
	 * Each pair is assigned only when onCreateDialog builds that situation's dialog, so a field
	 * stays null until its button has been pressed once. The OK and Cancel listeners read and
	 * write these fields rather than locals.
	 */
	EditText keytone_speaker_edit;
	EditText keytone_headset_edit;
	EditText volumekey_speaker_edit;
	EditText volumekey_headset_edit;
	EditText shutter_speaker_edit;
	EditText shutter_headset_edit;
	EditText af_speaker_edit;
	EditText af_headset_edit;
	EditText camcording_speaker_edit;
	EditText camcording_headset_edit;
	EditText touch_tone_speaker_edit;
	EditText touch_tone_headset_edit;
	EditText bootsound_speaker_edit;
	/**
	 * The second value of the bootsound situation. It is found under the same
	 * situation_headset_edit id as every other dialog's second field, because all dialogs share
	 * one layout.
	 */
	EditText bootsound_delay_edit;
	EditText midi_speaker_edit;
	EditText midi_headset_edit;
	EditText temp1_speaker_edit;
	EditText temp1_headset_edit;
	EditText temp2_speaker_edit;
	EditText temp2_headset_edit;
	EditText temp3_speaker_edit;
	EditText temp3_headset_edit;
	EditText temp4_speaker_edit;
	EditText temp4_headset_edit;
	
	/**
	 * Holds the values of the K tag line, in file order. Index 0 goes to the speaker field and
	 * index 1 to the headset field; any further values stay in the list but are never shown or
	 * saved.
	 */
	LinkedList<String> keytone_list = new LinkedList<String>(); 
	LinkedList<String> volumekey_list = new LinkedList<String>();
	LinkedList<String> shutter_list = new LinkedList<String>();
	LinkedList<String> af_list = new LinkedList<String>();
	LinkedList<String> camcording_list = new LinkedList<String>();
	LinkedList<String> touch_tone_list = new LinkedList<String>();
	LinkedList<String> bootsound_list = new LinkedList<String>();
	LinkedList<String> midi_list = new LinkedList<String>();
	LinkedList<String> temp1_list = new LinkedList<String>();
	LinkedList<String> temp2_list = new LinkedList<String>();
	LinkedList<String> temp3_list = new LinkedList<String>();
	LinkedList<String> temp4_list = new LinkedList<String>();
	
	/**
	 * f and in are used only while onCreate reads the file, and its finally block clears or closes
	 * them. out is reassigned on every SAVE press.
	 */
	File f;
	BufferedReader in;
	BufferedWriter out;

	/**
	 * Created in onCreate before the file is read, so it exists even when reading fails; only the
	 * SAVE handler uses it.
	 */
	private audioTuningControl mTuningControl;

	/**
	 * Android calls this once per id and then reuses the built dialog for later showDialog calls
	 * with that id. So the list values are copied into the fields only on the first build, and the
	 * button listeners below keep fields and list in step after that. Ids outside 0 to 11 fall
	 * through to the null return.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
			{
				// Every case inflates its own copy of situation_dialog, so the same two ids
				// resolve to separate EditText objects per situation.
				LayoutInflater factory_keytone = LayoutInflater.from(this);
				final View textEntryView_keytone = factory_keytone.inflate(
						R.layout.situation_dialog, null);
				keytone_speaker_edit = (EditText) textEntryView_keytone
						.findViewById(R.id.situation_speaker_edit);
				// Each situation list holds at least two entries by the time its dialog is first
				// built: onCreate fills a missing or short tag line up with empty values.
				keytone_speaker_edit.setText(keytone_list.get(0));
				keytone_headset_edit = (EditText) textEntryView_keytone
						.findViewById(R.id.situation_headset_edit);
				keytone_headset_edit.setText(keytone_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_keytone)
						.setInverseBackgroundForced(true)
						.setTitle("KEYTONE")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// OK stores the text exactly as typed, spaces included.
										// Trimming happens only when SAVE writes the file, and
										// nothing reaches the file until then.
										keytone_list.set(0, keytone_speaker_edit.getText().toString());
										keytone_list.set(1, keytone_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The reused dialog keeps whatever was typed before
										// Cancel. Resetting the fields here means the next opening
										// shows the stored values. Example: list holds "5","3",
										// the user types 9 and cancels, and the speaker field goes
										// back to 5.
										keytone_speaker_edit.setText(keytone_list.get(0));
										keytone_headset_edit.setText(keytone_list.get(1));
									}
								}).create();
			}
			// Same build, OK and Cancel pattern as case 0, bound to volumekey_list and its two
			// fields; file tag V.
			case 1:
			{
				LayoutInflater factory_volumekey = LayoutInflater.from(this);
				final View textEntryView_volumekey = factory_volumekey
						.inflate(R.layout.situation_dialog, null);
				volumekey_speaker_edit = (EditText) textEntryView_volumekey
						.findViewById(R.id.situation_speaker_edit);
				volumekey_speaker_edit.setText(volumekey_list.get(0));
				volumekey_headset_edit = (EditText) textEntryView_volumekey
						.findViewById(R.id.situation_headset_edit);
				volumekey_headset_edit.setText(volumekey_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_volumekey)
						.setInverseBackgroundForced(true)
						.setTitle("VOLUMEKEY")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										volumekey_list.set(0, volumekey_speaker_edit.getText().toString());
										volumekey_list.set(1, volumekey_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										volumekey_speaker_edit.setText(volumekey_list.get(0));
										volumekey_headset_edit.setText(volumekey_list.get(1));
									}
								}).create();
			}
			// Shutter situation, file tag S, same pattern as case 0.
			case 2:
			{
				LayoutInflater factory_shutter = LayoutInflater.from(this);
				final View textEntryView_shutter = factory_shutter.inflate(
						R.layout.situation_dialog, null);
				shutter_speaker_edit = (EditText) textEntryView_shutter
						.findViewById(R.id.situation_speaker_edit);
				shutter_speaker_edit.setText(shutter_list.get(0));
				shutter_headset_edit = (EditText) textEntryView_shutter
						.findViewById(R.id.situation_headset_edit);
				shutter_headset_edit.setText(shutter_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_shutter)
						.setInverseBackgroundForced(true)
						.setTitle("SHUTTER")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										shutter_list.set(0, shutter_speaker_edit.getText().toString());
										shutter_list.set(1, shutter_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										shutter_speaker_edit.setText(shutter_list.get(0));
										shutter_headset_edit.setText(shutter_list.get(1));
									}
								}).create();
			}
			// AF situation, file tag A.
			case 3:
			{
				LayoutInflater factory_af = LayoutInflater.from(this);
				final View textEntryView_af = factory_af.inflate(
							R.layout.situation_dialog, null);
				af_speaker_edit = (EditText) textEntryView_af
					.findViewById(R.id.situation_speaker_edit);
				af_speaker_edit.setText(af_list.get(0));
				af_headset_edit = (EditText) textEntryView_af
					.findViewById(R.id.situation_headset_edit);
				af_headset_edit.setText(af_list.get(1));
				return new AlertDialog.Builder(situation.this)
					.setView(textEntryView_af)
					.setInverseBackgroundForced(true)
					.setTitle("AF")
					.setPositiveButton(R.string.alert_dialog_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							af_list.set(0, af_speaker_edit.getText().toString());
							af_list.set(1, af_headset_edit.getText().toString());
						}
					})
				.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										af_speaker_edit.setText(af_list.get(0));
										af_headset_edit.setText(af_list.get(1));
									}
								}).create();
			}
			// Camcording situation, file tag C.
			case 4:
			{
				LayoutInflater factory_camcording = LayoutInflater.from(this);
				final View textEntryView_camcording = factory_camcording.inflate(
						R.layout.situation_dialog, null);
				camcording_speaker_edit = (EditText) textEntryView_camcording
						.findViewById(R.id.situation_speaker_edit);
				camcording_speaker_edit.setText(camcording_list.get(0));
				camcording_headset_edit = (EditText) textEntryView_camcording
						.findViewById(R.id.situation_headset_edit);
				camcording_headset_edit.setText(camcording_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_camcording)
						.setInverseBackgroundForced(true)
						.setTitle("CAMCORDING")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										camcording_list.set(0, camcording_speaker_edit.getText().toString());
										camcording_list.set(1, camcording_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										camcording_speaker_edit.setText(camcording_list.get(0));
										camcording_headset_edit.setText(camcording_list.get(1));
									}
								}).create();
			}
			// Touch tone situation, file tag T.
			case 5:
			{
				LayoutInflater factory_touch_tone = LayoutInflater.from(this);
				final View textEntryView_touch_tone = factory_touch_tone.inflate(
								R.layout.situation_dialog, null);
				touch_tone_speaker_edit = (EditText) textEntryView_touch_tone
						.findViewById(R.id.situation_speaker_edit);
				touch_tone_speaker_edit.setText(touch_tone_list.get(0));
				touch_tone_headset_edit = (EditText) textEntryView_touch_tone
						.findViewById(R.id.situation_headset_edit);
				touch_tone_headset_edit.setText(touch_tone_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_touch_tone)
						.setInverseBackgroundForced(true)
						.setTitle("TOUCH_TONE")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										touch_tone_list.set(0, touch_tone_speaker_edit.getText().toString());
										touch_tone_list.set(1, touch_tone_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										touch_tone_speaker_edit.setText(touch_tone_list.get(0));
										touch_tone_headset_edit.setText(touch_tone_list.get(1));
									}
								}).create();
			}
			// Bootsound situation, file tag B. Its second value goes to bootsound_delay_edit
			// instead of a headset field.
			case 6:
			{
				LayoutInflater factory_bootsound = LayoutInflater.from(this);
				final View textEntryView_bootsound = factory_bootsound.inflate(
								R.layout.situation_dialog, null);
				bootsound_speaker_edit = (EditText) textEntryView_bootsound
						.findViewById(R.id.situation_speaker_edit);
				bootsound_speaker_edit.setText(bootsound_list.get(0));
				bootsound_delay_edit = (EditText) textEntryView_bootsound
						.findViewById(R.id.situation_headset_edit);
				bootsound_delay_edit.setText(bootsound_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_bootsound)
						.setInverseBackgroundForced(true)
						.setTitle("BOOTSOUND")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The delay text is stored at index 1, the slot the other
										// situations use for headset, and SAVE writes it there on
										// the B line.
										bootsound_list.set(0, bootsound_speaker_edit.getText().toString());
										bootsound_list.set(1, bootsound_delay_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										bootsound_speaker_edit.setText(bootsound_list.get(0));
										bootsound_delay_edit.setText(bootsound_list.get(1));
									}
								}).create();
			}
			// MIDI situation, file tag M.
			case 7:
			{
				LayoutInflater factory_midi = LayoutInflater.from(this);
				final View textEntryView_midi = factory_midi.inflate(
						R.layout.situation_dialog, null);
				midi_speaker_edit = (EditText) textEntryView_midi
						.findViewById(R.id.situation_speaker_edit);
				midi_speaker_edit.setText(midi_list.get(0));
				midi_headset_edit = (EditText) textEntryView_midi
						.findViewById(R.id.situation_headset_edit);
				midi_headset_edit.setText(midi_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_midi)
						.setInverseBackgroundForced(true)
						.setTitle("MIDI")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										midi_list.set(0, midi_speaker_edit.getText().toString());
										midi_list.set(1, midi_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										midi_speaker_edit.setText(midi_list.get(0));
										midi_headset_edit.setText(midi_list.get(1));
									}
								}).create();
			}
			// Ids 8 to 11 map to the lowercase tags a, b, c and d in the file, unlike the
			// uppercase tags of ids 0 to 7.
			case 8:
			{
				LayoutInflater factory_temp1 = LayoutInflater.from(this);
				final View textEntryView_temp1 = factory_temp1.inflate(
						R.layout.situation_dialog, null);
				temp1_speaker_edit = (EditText) textEntryView_temp1
						.findViewById(R.id.situation_speaker_edit);
				temp1_speaker_edit.setText(temp1_list.get(0));
				temp1_headset_edit = (EditText) textEntryView_temp1
						.findViewById(R.id.situation_headset_edit);
				temp1_headset_edit.setText(temp1_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_temp1)
						.setInverseBackgroundForced(true)
						.setTitle("TEMP1")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										temp1_list.set(0, temp1_speaker_edit.getText().toString());
										temp1_list.set(1, temp1_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										temp1_speaker_edit.setText(temp1_list.get(0));
										temp1_headset_edit.setText(temp1_list.get(1));
									}
								}).create();
			}
			// Temp2 situation, file tag b.
			case 9:
			{
				LayoutInflater factory_temp2 = LayoutInflater.from(this);
				final View textEntryView_temp2 = factory_temp2.inflate(
						R.layout.situation_dialog, null);
				temp2_speaker_edit = (EditText) textEntryView_temp2
						.findViewById(R.id.situation_speaker_edit);
				temp2_speaker_edit.setText(temp2_list.get(0));
				temp2_headset_edit = (EditText) textEntryView_temp2
						.findViewById(R.id.situation_headset_edit);
				temp2_headset_edit.setText(temp2_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_temp2)
						.setInverseBackgroundForced(true)
						.setTitle("TEMP2")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										temp2_list.set(0, temp2_speaker_edit.getText().toString());
										temp2_list.set(1, temp2_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										temp2_speaker_edit.setText(temp2_list.get(0));
										temp2_headset_edit.setText(temp2_list.get(1));
									}
								}).create();
			}
			// Temp3 situation, file tag c.
			case 10:
			{
				LayoutInflater factory_temp3 = LayoutInflater.from(this);
				final View textEntryView_temp3 = factory_temp3.inflate(
						R.layout.situation_dialog, null);
				temp3_speaker_edit = (EditText) textEntryView_temp3
						.findViewById(R.id.situation_speaker_edit);
				temp3_speaker_edit.setText(temp3_list.get(0));
				temp3_headset_edit = (EditText) textEntryView_temp3
						.findViewById(R.id.situation_headset_edit);
				temp3_headset_edit.setText(temp3_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_temp3)
						.setInverseBackgroundForced(true)
						.setTitle("TEMP3")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										temp3_list.set(0, temp3_speaker_edit.getText().toString());
										temp3_list.set(1, temp3_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										temp3_speaker_edit.setText(temp3_list.get(0));
										temp3_headset_edit.setText(temp3_list.get(1));
									}
								}).create();
			}
			// Temp4 situation, file tag d.
			case 11:
			{
				LayoutInflater factory_temp4 = LayoutInflater.from(this);
				final View textEntryView_temp4 = factory_temp4.inflate(
						R.layout.situation_dialog, null);
				temp4_speaker_edit = (EditText) textEntryView_temp4
						.findViewById(R.id.situation_speaker_edit);
				temp4_speaker_edit.setText(temp4_list.get(0));
				temp4_headset_edit = (EditText) textEntryView_temp4
						.findViewById(R.id.situation_headset_edit);
				temp4_headset_edit.setText(temp4_list.get(1));
				return new AlertDialog.Builder(situation.this)
						.setView(textEntryView_temp4)
						.setInverseBackgroundForced(true)
						.setTitle("TEMP4")
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										temp4_list.set(0, temp4_speaker_edit.getText().toString());
										temp4_list.set(1, temp4_headset_edit.getText().toString());
									}
								})
						.setNegativeButton(R.string.alert_dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										temp4_speaker_edit.setText(temp4_list.get(0));
										temp4_headset_edit.setText(temp4_list.get(1));
									}
								}).create();
			}
		}
		// Reached only for an id that no case handles; the buttons in onCreate pass only 0 to 11.
		return null;
	}
	
	/**
	 * The order matters: the lists must be filled and padded before any button can open a dialog,
	 * because each dialog reads indexes 0 and 1 at build time.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.situation);
		
		mTuningControl = new audioTuningControl();
		
		try {
			// The path is fixed and shared with the SAVE handler, which writes back to the same
			// file.
			f = new File("/system/etc/audio/situation.txt");
			if (!f.exists()) {
				Log.e("AudioTuning", "the /system/etc/audio/situation.txt is not exist");
				// The finally block still runs on this return. No button gets a listener, so no
				// dialog opens and SAVE does nothing.
				return;
			}
			in = new BufferedReader(new FileReader(f));
			String str;
			FieldTokenizer st;
			// Each line: a one-letter situation tag, then comma-separated values
			while ((str = in.readLine()) != null) {
				// Empty fields are kept, so "K,,5" yields an empty speaker value and 5.
				st = new FieldTokenizer(str);
				// A blank line gives an empty tag. Tags are case-sensitive, and a line whose tag
				// matches none of the twelve below is skipped.
				String tag = st.nextToken();
				// A tag seen on more than one line appends again to the same list, so the first
				// line wins. Example: "K,1,2" then "K,3,4" gives 1,2,3,4, the dialog shows 1 and
				// 2, and SAVE writes "K,1,2".
				if (tag.equals("K")) {
					while (st.hasMoreTokens())
						keytone_list.add(st.nextToken());
				} else if (tag.equals("V")) {
					while (st.hasMoreTokens())
						volumekey_list.add(st.nextToken());
				} else if (tag.equals("S")) {
					while (st.hasMoreTokens())
						shutter_list.add(st.nextToken());
				} else if (tag.equals("A")) {
					while (st.hasMoreTokens())
						af_list.add(st.nextToken());
				} else if (tag.equals("C")) {
					while (st.hasMoreTokens())
						camcording_list.add(st.nextToken());
				} else if (tag.equals("T")) {
					while (st.hasMoreTokens())
						touch_tone_list.add(st.nextToken());
				} else if (tag.equals("B")) {
					while (st.hasMoreTokens())
						bootsound_list.add(st.nextToken());
				} else if (tag.equals("M")) {
					while (st.hasMoreTokens())
						midi_list.add(st.nextToken());
				} else if (tag.equals("a")) {
					while (st.hasMoreTokens())
						temp1_list.add(st.nextToken());
				} else if (tag.equals("b")) {
					while (st.hasMoreTokens())
						temp2_list.add(st.nextToken());
				} else if (tag.equals("c")) {
					while (st.hasMoreTokens())
						temp3_list.add(st.nextToken());
				} else if (tag.equals("d")) {
					while (st.hasMoreTokens())
						temp4_list.add(st.nextToken());
				}
			}			
		} catch (IOException e) {
			Log.e("AudioTuning", "cannot create file : /system/etc/audio/situation.txt");
		} finally {
			try {
				// f is only dropped, not closed, since a File holds no open handle.
				if (f != null)
					f = null;
				// in is null when the file was missing, so nothing is closed on that path.
				if (in != null)
					in.close();					
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A missing or short tag line is filled up with empty values to the two that the dialogs
		// and SAVE use.
		for (LinkedList<String> list : Arrays.asList(keytone_list, volumekey_list, shutter_list,
				af_list, camcording_list, touch_tone_list, bootsound_list, midi_list, temp1_list,
				temp2_list, temp3_list, temp4_list))
			while (list.size() < 2)
				list.add("");
		
		// Each listener passes the id whose case in onCreateDialog builds that situation's dialog.
		situation_keytone_btn = (Button) findViewById(R.id.situation_KEYTONE_btn);
		situation_keytone_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(0);
			}
		});
		
		situation_volumekey_btn = (Button) findViewById(R.id.situation_VOLUMEKEY_btn);
		situation_volumekey_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(1);
			}
		});
		
		situation_shutter_btn = (Button) findViewById(R.id.situation_SHUTTER_btn);
		situation_shutter_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(2);
			}
		});
		
		situation_af_btn = (Button) findViewById(R.id.situation_AF_btn);
		situation_af_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(3);
			}
		});
		
		situation_camcording_btn = (Button) findViewById(R.id.situation_CAMCORDING_btn);
		situation_camcording_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(4);
			}
		});
		
		situation_touch_tone_btn = (Button) findViewById(R.id.situation_TOUCH_TONE_btn);
		situation_touch_tone_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(5);
			}
		});
		
		situation_bootsound_btn = (Button) findViewById(R.id.situation_BOOTSOUND_btn);
		situation_bootsound_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(6);
			}
		});
		
		situation_midi_btn = (Button) findViewById(R.id.situation_MIDI_btn);
		situation_midi_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(7);
			}
		});
		
		situation_temp1_btn = (Button) findViewById(R.id.situation_TEMP1_btn);
		situation_temp1_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(8);
			}
		});
		
		situation_temp2_btn = (Button) findViewById(R.id.situation_TEMP2_btn);
		situation_temp2_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(9);
			}
		});
		
		situation_temp3_btn = (Button) findViewById(R.id.situation_TEMP3_btn);
		situation_temp3_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(10);
			}
		});
		
		situation_temp4_btn = (Button) findViewById(R.id.situation_TEMP4_btn);
		situation_temp4_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				situation.this.showDialog(11);
			}
		});
		
		// Writes all twelve situations in a fixed order, one tag line each, using only list
		// indexes 0 and 1, which onCreate has given every list.
		situation_save_btn = (Button) findViewById(R.id.situation_SAVE_btn);
		// Reads the lists, not the dialog fields, so text typed into a dialog and never confirmed
		// with OK is not saved.
		situation_save_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Log.e("AudioTuning", "SAVE button");
				try {
					// With append set to false, opening the writer replaces the file's whole
					// content with the twelve lines below. A list with one value padded to empty
					// is written as, for example, "K,7,".
					out = new BufferedWriter(new FileWriter("/system/etc/audio/situation.txt", false));
					// Each value is trimmed so stray spaces typed in a dialog do not end up in the
					// file. The dialogs take no comma, which would split a value in two on the
					// next load.
					out.write("K," + keytone_list.get(0).trim() + "," + keytone_list.get(1).trim());
					// newLine separates the tag lines, which is what the reader in onCreate splits
					// on.
					out.newLine();
					out.write("V," + volumekey_list.get(0).trim() + "," + volumekey_list.get(1).trim());
					out.newLine();
					out.write("S," + shutter_list.get(0).trim() + "," + shutter_list.get(1).trim());
					out.newLine();
					out.write("A," + af_list.get(0).trim() + "," + af_list.get(1).trim());
					out.newLine();
					out.write("C," + camcording_list.get(0).trim() + "," + camcording_list.get(1).trim());
					out.newLine();
					out.write("T," + touch_tone_list.get(0).trim() + "," + touch_tone_list.get(1).trim());
					out.newLine();
					out.write("B," + bootsound_list.get(0).trim() + "," + bootsound_list.get(1).trim());
					out.newLine();
					out.write("M," + midi_list.get(0).trim() + "," + midi_list.get(1).trim());
					out.newLine();
					out.write("a," + temp1_list.get(0).trim() + "," + temp1_list.get(1).trim());
					out.newLine();
					out.write("b," + temp2_list.get(0).trim() + "," + temp2_list.get(1).trim());
					out.newLine();
					out.write("c," + temp3_list.get(0).trim() + "," + temp3_list.get(1).trim());
					out.newLine();
					// The d line is written last and has no line break after it; readLine in
					// onCreate still returns it as a line.
					out.write("d," + temp4_list.get(0).trim() + "," + temp4_list.get(1).trim());
					// Closing flushes the buffered text to the file before the reload below runs,
					// so the reload sees all twelve lines.
					out.close();
					// Reached only when every write and the close finish without an IOException.
					mTuningControl.reloadVolumeTable(3);
				} catch (IOException e) {
					// On failure the reload is skipped, and the file may already have been
					// replaced by the lines written before the error.
					Log.e("AudioTuning", "cannot create file : /system/etc/audio/situation.txt");
				} finally {
					try {
						// After a successful save out is already closed, and closing it again has
						// no effect. After a failed write this is the close that releases the
						// file.
						if (out != null)
							out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

}
