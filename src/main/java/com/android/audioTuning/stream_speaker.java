/*
 * Lets a user view and edit per-stream speaker volume values kept as text lines in
 * /system/etc/audio/stream_speaker.txt, and write them back. When that file exists, onCreate reads
 * each line, picks a list by the line's leading flag letter and appends the line's comma-separated
 * values to it. It then pads every list to a fixed length and wires the buttons. Each stream
 * button opens a dialog from onCreateDialog whose edit fields copy values to and from that
 * stream's list. SAVE rewrites the whole file from the twelve lists in a fixed flag order, then
 * calls reloadVolumeTable(1).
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
import java.util.LinkedList;

/**
 * Dialog ids 0 to 11 tie each stream button to one case in onCreateDialog, and each case to one
 * list and one EditText array. A change to an id must be made in the button listener and in the
 * switch together.
 */
public class stream_speaker extends Activity{
	/**
	 * Created in onCreate and used only by the SAVE handler, after the file has been written and
	 * closed.
	 */
	private audioTuningControl mTuningControl;
	/**
	 * Each stream button only calls showDialog with its id; the matching list and edit array hold
	 * the values.
	 */
	Button stream_speaker_voicecall_btn;
	Button stream_speaker_bluetoothsco_btn;
	Button stream_speaker_enforced_btn;
	Button stream_speaker_tts_btn;
	Button stream_speaker_dtmf_btn;
	Button stream_speaker_system_btn;
	Button stream_speaker_ring_btn;
	Button stream_speaker_music_btn;
	Button stream_speaker_alarm_btn;
	Button stream_speaker_notifi_btn;
	Button stream_speaker_midi_btn;
	Button stream_speaker_3gp_btn;
	Button stream_speaker_save_btn;

	/**
	 * Each array has one slot more than its dialog's step fields, and that last slot holds the
	 * dB-per-step field. For example, the six-step layout gives 6 + 1 = 7 slots. The slots stay
	 * null until their dialog is first built, and the OK and Cancel handlers only run after that.
	 */
	EditText [] voicecall_speaker_edit = new EditText[7];
	EditText [] bluetoothsco_speaker_edit = new EditText[17];
	EditText [] enforced_speaker_edit = new EditText[9];
	EditText [] tts_speaker_edit = new EditText[17];
	EditText [] dtmf_speaker_edit = new EditText[17];
	EditText [] system_speaker_edit = new EditText[9];
	EditText [] ring_speaker_edit = new EditText[9];
	EditText [] music_speaker_edit = new EditText[17];
	EditText [] alarm_speaker_edit = new EditText[9];
	EditText [] notifi_speaker_edit = new EditText[9];
	EditText [] midi_speaker_edit = new EditText[17];
	EditText [] s3gp_speaker_edit = new EditText[7];

	/**
	 * Opened in onCreate for reading the file, and closed in that method's finally block.
	 */
	BufferedReader in;
	/**
	 * Opened anew by each SAVE click, in overwrite mode, and closed in the handler's finally
	 * block.
	 */
	BufferedWriter out;

	/**
	 * Each list must hold at least as many entries as its dialog and the save path index: 7 for
	 * voicecall and s3gp, 9 for system, ring, alarm, notifi and enforced, and 17 for the rest.
	 * onCreate fills a missing or shorter line up with empty values.
	 */
	LinkedList<String> voicecall_list = new LinkedList<String>();
	LinkedList<String> bluetoothsco_list = new LinkedList<String>();
	LinkedList<String> enforced_list = new LinkedList<String>();
	LinkedList<String> tts_list = new LinkedList<String>();
	LinkedList<String> dtmf_list = new LinkedList<String>();
	LinkedList<String> system_list = new LinkedList<String>();
	LinkedList<String> ring_list = new LinkedList<String>();
	LinkedList<String> music_list = new LinkedList<String>();
	LinkedList<String> alarm_list = new LinkedList<String>();
	LinkedList<String> notifi_list = new LinkedList<String>();
	LinkedList<String> midi_list = new LinkedList<String>();
	LinkedList<String> s3gp_list = new LinkedList<String>();

	/**
	 * Used in onCreate only for the exists check and to open the reader; the finally block sets it
	 * back to null.
	 */
	File f;

	/**
	 * Builds the edit dialog for one stream the first time showDialog asks for that id. The
	 * activity keeps the dialog for later calls, so the EditText references stored here stay bound
	 * to that one dialog. The fields are filled from the list as it is at build time. Later edits
	 * reach the list only through OK, and Cancel resets the fields from the list. An id outside 0
	 * to 11 returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any id that no case handles.
		Dialog dialog = null;

		LayoutInflater factory_voicecall;
		LayoutInflater factory_bluetoothsco;
		LayoutInflater factory_enforced;
		LayoutInflater factory_tts;
		LayoutInflater factory_dtmf;
		LayoutInflater factory_system;
		LayoutInflater factory_ring;
		LayoutInflater factory_music;
		LayoutInflater factory_alarm;
		LayoutInflater factory_notifi;
		LayoutInflater factory_midi;
		LayoutInflater factory_3gp;

		View textEntryView_voicecall;
		View textEntryView_bluetoothsco;
		View textEntryView_enforced;
		View textEntryView_tts;
		View textEntryView_dtmf;
		View textEntryView_system;
		View textEntryView_ring;
		View textEntryView_music;
		View textEntryView_alarm;
		View textEntryView_notifi;
		View textEntryView_midi;
		View textEntryView_3gp;

		// Id to stream: 0 voicecall, 1 system, 2 ring, 3 music, 4 alarm, 5 notifi, 6 bluetoothsco,
		// 7 enforced, 8 dtmf, 9 tts, 10 midi, 11 s3gp.
		switch (id) {
		case 0:
			factory_voicecall = LayoutInflater.from(this);
			// The stream_step6 layout holds six step fields plus one dB-per-step field; it is
			// inflated with no parent because the dialog hosts it.
			textEntryView_voicecall = factory_voicecall.inflate(R.layout.stream_step6, null);

			// This adds i to the first step id, so it needs the six step field ids to be
			// consecutive integers in the generated R class. The list.get calls need at least 7
			// entries, which the padding in onCreate provides.
			for(int i=0;i<6;i++){
				voicecall_speaker_edit[i] = (EditText) textEntryView_voicecall.findViewById(R.id.stream_6_step0_edit+i);
				voicecall_speaker_edit[i].setText(voicecall_list.get(i));
			}
			// The dB-per-step field has its own id and goes in the last slot, index 6. Its list
			// value sits at the same index.
			voicecall_speaker_edit[6] = (EditText) textEntryView_voicecall.findViewById(R.id.stream_dBperStep_edit);
			voicecall_speaker_edit[6].setText(voicecall_list.get(6));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_voicecall)
			.setInverseBackgroundForced(true)
			.setTitle("VOICE CALL")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				// Copies all seven fields, steps and dB-per-step, into voicecall_list. Nothing is
				// written to disk until SAVE.
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<7;i++){
						voicecall_list.set(i,voicecall_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				// The same dialog object is shown again on the next click, so text typed and then
				// cancelled would otherwise still be showing. Resetting from the list keeps the
				// fields equal to the last accepted values.
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<7;i++){
						voicecall_speaker_edit[i].setText(voicecall_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 1: the eight-step layout, so indexes 0 to 7 are steps and index 8 is dB-per-step. OK
		// and Cancel cover all nine entries of system_list.
		case 1:
			factory_system = LayoutInflater.from(this);
			textEntryView_system = factory_system.inflate(R.layout.stream_step8, null);

			for(int i=0;i<8;i++){
				system_speaker_edit[i] = (EditText) textEntryView_system.findViewById(R.id.stream_8_step0_edit+i);
				system_speaker_edit[i].setText(system_list.get(i));
			}
			system_speaker_edit[8] = (EditText) textEntryView_system.findViewById(R.id.stream_dBperStep_edit);
			system_speaker_edit[8].setText(system_list.get(8));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_system)
			.setInverseBackgroundForced(true)
			.setTitle("SYSTEM")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						system_list.set(i, system_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						system_speaker_edit[i].setText(system_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 2 repeats the eight-step pattern of id 1 for ring_list. Its fields are looked up in
		// its own inflated view, so the shared ids do not clash.
		case 2:
			factory_ring = LayoutInflater.from(this);
			textEntryView_ring = factory_ring.inflate(R.layout.stream_step8, null);

			for(int i=0;i<8;i++){
				ring_speaker_edit[i] = (EditText) textEntryView_ring.findViewById(R.id.stream_8_step0_edit+i);
				ring_speaker_edit[i].setText(ring_list.get(i));
			}
			ring_speaker_edit[8] = (EditText) textEntryView_ring.findViewById(R.id.stream_dBperStep_edit);
			ring_speaker_edit[8].setText(ring_list.get(8));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_ring)
			.setInverseBackgroundForced(true)
			.setTitle("RING")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						ring_list.set(i, ring_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						ring_speaker_edit[i].setText(ring_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 3 uses the sixteen-step layout: steps at indexes 0 to 15 and dB-per-step at 16. It
		// reads and writes 17 entries of music_list.
		case 3:
			factory_music = LayoutInflater.from(this);
			textEntryView_music = factory_music.inflate(R.layout.stream_step16, null);

			for(int i=0;i<16;i++){
				music_speaker_edit[i] = (EditText) textEntryView_music.findViewById(R.id.stream_16_step0_edit+i);
				music_speaker_edit[i].setText(music_list.get(i));
			}
			music_speaker_edit[16] = (EditText) textEntryView_music.findViewById(R.id.stream_dBperStep_edit);
			music_speaker_edit[16].setText(music_list.get(16));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_music)
			.setInverseBackgroundForced(true)
			.setTitle("MUSIC")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						music_list.set(i, music_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						music_speaker_edit[i].setText(music_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 4 is the eight-step pattern for alarm_list, nine entries in all.
		case 4:
			factory_alarm = LayoutInflater.from(this);
			textEntryView_alarm = factory_alarm.inflate(R.layout.stream_step8, null);

			for(int i=0;i<8;i++){
				alarm_speaker_edit[i] = (EditText) textEntryView_alarm.findViewById(R.id.stream_8_step0_edit+i);
				alarm_speaker_edit[i].setText(alarm_list.get(i));
			}
			alarm_speaker_edit[8] = (EditText) textEntryView_alarm.findViewById(R.id.stream_dBperStep_edit);
			alarm_speaker_edit[8].setText(alarm_list.get(8));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_alarm)
			.setInverseBackgroundForced(true)
			.setTitle("ALARM")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						alarm_list.set(i, alarm_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						alarm_speaker_edit[i].setText(alarm_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 5 is the eight-step pattern for notifi_list, nine entries in all.
		case 5:
			factory_notifi = LayoutInflater.from(this);
			textEntryView_notifi = factory_notifi.inflate(R.layout.stream_step8, null);

			for(int i=0;i<8;i++){
				notifi_speaker_edit[i] = (EditText) textEntryView_notifi.findViewById(R.id.stream_8_step0_edit+i);
				notifi_speaker_edit[i].setText(notifi_list.get(i));
			}
			notifi_speaker_edit[8] = (EditText) textEntryView_notifi.findViewById(R.id.stream_dBperStep_edit);
			notifi_speaker_edit[8].setText(notifi_list.get(8));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_notifi)
			.setInverseBackgroundForced(true)
			.setTitle("NOTIFI")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						notifi_list.set(i, notifi_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						notifi_speaker_edit[i].setText(notifi_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 6 is the sixteen-step pattern for bluetoothsco_list, seventeen entries in all.
		case 6:
			factory_bluetoothsco = LayoutInflater.from(this);
			textEntryView_bluetoothsco = factory_bluetoothsco.inflate(R.layout.stream_step16, null);

			for(int i=0;i<16;i++){
				bluetoothsco_speaker_edit[i] = (EditText) textEntryView_bluetoothsco.findViewById(R.id.stream_16_step0_edit+i);
				bluetoothsco_speaker_edit[i].setText(bluetoothsco_list.get(i));
			}
			bluetoothsco_speaker_edit[16] = (EditText) textEntryView_bluetoothsco.findViewById(R.id.stream_dBperStep_edit);
			bluetoothsco_speaker_edit[16].setText(bluetoothsco_list.get(16));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_bluetoothsco)
			.setInverseBackgroundForced(true)
			.setTitle("BLUETOOTH SCO")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						bluetoothsco_list.set(i, bluetoothsco_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						bluetoothsco_speaker_edit[i].setText(bluetoothsco_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 7 shows the values from the E line in enforced_list, nine entries, under the title
		// set below.
		case 7:
			factory_enforced = LayoutInflater.from(this);
			textEntryView_enforced = factory_enforced.inflate(R.layout.stream_step8, null);

			for(int i=0;i<8;i++){
				enforced_speaker_edit[i] = (EditText) textEntryView_enforced.findViewById(R.id.stream_8_step0_edit+i);
				enforced_speaker_edit[i].setText(enforced_list.get(i));
			}
			enforced_speaker_edit[8] = (EditText) textEntryView_enforced.findViewById(R.id.stream_dBperStep_edit);
			enforced_speaker_edit[8].setText(enforced_list.get(8));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_enforced)
			.setInverseBackgroundForced(true)
			.setTitle("CAMERA")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						enforced_list.set(i, enforced_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<9;i++){
						enforced_speaker_edit[i].setText(enforced_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 8 is the sixteen-step pattern for dtmf_list, seventeen entries in all.
		case 8:
			factory_dtmf = LayoutInflater.from(this);
			textEntryView_dtmf = factory_dtmf.inflate(R.layout.stream_step16, null);

			for(int i=0;i<16;i++){
				dtmf_speaker_edit[i] = (EditText) textEntryView_dtmf.findViewById(R.id.stream_16_step0_edit+i);
				dtmf_speaker_edit[i].setText(dtmf_list.get(i));
			}
			dtmf_speaker_edit[16] = (EditText) textEntryView_dtmf.findViewById(R.id.stream_dBperStep_edit);
			dtmf_speaker_edit[16].setText(dtmf_list.get(16));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_dtmf)
			.setInverseBackgroundForced(true)
			.setTitle("DTMF")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						dtmf_list.set(i, dtmf_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						dtmf_speaker_edit[i].setText(dtmf_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 9 is the sixteen-step pattern for tts_list, seventeen entries in all.
		case 9:
			factory_tts = LayoutInflater.from(this);
			textEntryView_tts = factory_tts.inflate(R.layout.stream_step16, null);

			for(int i=0;i<16;i++){
				tts_speaker_edit[i] = (EditText) textEntryView_tts.findViewById(R.id.stream_16_step0_edit+i);
				tts_speaker_edit[i].setText(tts_list.get(i));
			}
			tts_speaker_edit[16] = (EditText) textEntryView_tts.findViewById(R.id.stream_dBperStep_edit);
			tts_speaker_edit[16].setText(tts_list.get(16));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_tts)
			.setInverseBackgroundForced(true)
			.setTitle("TTS")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						tts_list.set(i, tts_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						tts_speaker_edit[i].setText(tts_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 10 is the sixteen-step pattern for midi_list, seventeen entries in all.
		case 10:
			factory_midi = LayoutInflater.from(this);
			textEntryView_midi = factory_midi.inflate(R.layout.stream_step16, null);

			for(int i=0;i<16;i++){
				midi_speaker_edit[i] = (EditText) textEntryView_midi.findViewById(R.id.stream_16_step0_edit+i);
				midi_speaker_edit[i].setText(midi_list.get(i));
			}
			midi_speaker_edit[16] = (EditText) textEntryView_midi.findViewById(R.id.stream_dBperStep_edit);
			midi_speaker_edit[16].setText(midi_list.get(16));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_midi)
			.setInverseBackgroundForced(true)
			.setTitle("MIDI")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						midi_list.set(i, midi_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<17;i++){
						midi_speaker_edit[i].setText(midi_list.get(i));
					}
				}
			})
			.create();
			break;
		// Id 11 is the six-step pattern of id 0, for s3gp_list, seven entries in all.
		case 11:
			factory_3gp = LayoutInflater.from(this);
			textEntryView_3gp = factory_3gp.inflate(R.layout.stream_step6, null);

			for(int i=0;i<6;i++){
				s3gp_speaker_edit[i] = (EditText) textEntryView_3gp.findViewById(R.id.stream_6_step0_edit+i);
				s3gp_speaker_edit[i].setText(s3gp_list.get(i));
			}
			s3gp_speaker_edit[6] = (EditText) textEntryView_3gp.findViewById(R.id.stream_dBperStep_edit);
			s3gp_speaker_edit[6].setText(s3gp_list.get(6));

			dialog = new AlertDialog.Builder(stream_speaker.this)
			.setView(textEntryView_3gp)
			.setInverseBackgroundForced(true)
			.setTitle("3GP")
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<7;i++){
						s3gp_list.set(i, s3gp_speaker_edit[i].getText().toString());
					}
				}
			})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<7;i++){
						s3gp_speaker_edit[i].setText(s3gp_list.get(i));
					}
				}
			})
			.create();
			break;
		}
		return dialog;
	}

	/**
	 * Loads the lists from the file, pads them, and attaches a listener to every button, including
	 * SAVE. The padding must come before any dialog can be built, because the dialogs index the
	 * lists at fixed positions.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stream_speaker);
		// One instance serves every SAVE click made on this screen.
		mTuningControl = new audioTuningControl();
		try{
			f = new File("/system/etc/audio/stream_speaker.txt");
			// A missing file is logged, and the method returns before any reading.
			if(!f.exists()){
				Log.e("AudioTuning", "the /system/etc/audio/stream_speaker.txt is not exist");
				return;
			}
			in = new BufferedReader(new FileReader(f));
			String str;
			// Each line is a stream flag followed by comma-separated volume values
			while(true){
				str=in.readLine();
				if(str == null)	break;
				// An empty line gives an empty flag, and an empty value keeps its place.
				FieldTokenizer st = new FieldTokenizer(str);
				// The first token picks the target list. A line whose flag matches no branch below
				// is read and dropped.
				String flag = st.nextToken();
				if(flag.equals("V")){
					while(st.hasMoreTokens()){
						voicecall_list.add(st.nextToken());
					}
				}else if(flag.equals("S")){
					while(st.hasMoreTokens()){
						system_list.add(st.nextToken());
					}
				}else if(flag.equals("R")){
					while(st.hasMoreTokens()){
						ring_list.add(st.nextToken());
					}
				}else if(flag.equals("M")){
					while(st.hasMoreTokens()){
						music_list.add(st.nextToken());
					}
				}else if(flag.equals("A")){
					while(st.hasMoreTokens()){
						alarm_list.add(st.nextToken());
					}
				}else if(flag.equals("N")){
					while(st.hasMoreTokens()){
						notifi_list.add(st.nextToken());
					}
				}else if(flag.equals("S")){
					while(st.hasMoreTokens()){
						system_list.add(st.nextToken());
					}
				}else if(flag.equals("B")){
					while(st.hasMoreTokens()){
						bluetoothsco_list.add(st.nextToken());
					}
				}else if(flag.equals("E")){
					while(st.hasMoreTokens()){
						enforced_list.add(st.nextToken());
					}
				}else if(flag.equals("D")){
					while(st.hasMoreTokens()){
						dtmf_list.add(st.nextToken());
					}
				}else if(flag.equals("T")){
					while(st.hasMoreTokens()){
						tts_list.add(st.nextToken());
					}
				}else if(flag.equals("I")){
					while(st.hasMoreTokens()){
						midi_list.add(st.nextToken());
					}
				}else if(flag.equals("G")){
					while(st.hasMoreTokens()){
						s3gp_list.add(st.nextToken());
					}
				}
			}
		}catch(IOException ioexception){
			Log.e("AudioTuning", "cannot create file : /system/etc/audio/stream_speaker.txt");
		}finally {
			try{
				if(f != null)
					f =null;
				if(in != null)
					in.close();
			}catch(IOException ioexception){
				ioexception.printStackTrace();
			}
		}
		// A missing or short line is filled up with empty values to the count that its dialog
		// and SAVE use.
		while(voicecall_list.size() < 7) voicecall_list.add("");
		while(system_list.size() < 9) system_list.add("");
		while(ring_list.size() < 9) ring_list.add("");
		while(music_list.size() < 17) music_list.add("");
		while(alarm_list.size() < 9) alarm_list.add("");
		while(notifi_list.size() < 9) notifi_list.add("");
		while(bluetoothsco_list.size() < 17) bluetoothsco_list.add("");
		while(enforced_list.size() < 9) enforced_list.add("");
		while(dtmf_list.size() < 17) dtmf_list.add("");
		while(tts_list.size() < 17) tts_list.add("");
		while(midi_list.size() < 17) midi_list.add("");
		while(s3gp_list.size() < 7) s3gp_list.add("");

		// Each listener passes the dialog id of its stream; the map of ids is listed at the switch
		// in onCreateDialog.
		stream_speaker_system_btn = (Button)findViewById(R.id.stream_SYSTEM_btn);
		stream_speaker_system_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(1);
			}
		});

		stream_speaker_ring_btn = (Button)findViewById(R.id.stream_RING_btn);
		stream_speaker_ring_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(2);
			}
		});	

		stream_speaker_music_btn = (Button)findViewById(R.id.stream_MUSIC_btn);
		stream_speaker_music_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(3);
			}
		});	

		stream_speaker_alarm_btn = (Button)findViewById(R.id.stream_ALARM_btn);
		stream_speaker_alarm_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(4);
			}
		});	

		stream_speaker_notifi_btn = (Button)findViewById(R.id.stream_NOTIFI_btn);
		stream_speaker_notifi_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(5);
			}
		});

		stream_speaker_midi_btn = (Button)findViewById(R.id.stream_MIDI_btn);
		stream_speaker_midi_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(10);
			}
		});	

		stream_speaker_3gp_btn = (Button)findViewById(R.id.stream_3GP_btn);
		stream_speaker_3gp_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(11);
			}
		});	

		stream_speaker_voicecall_btn = (Button)findViewById(R.id.stream_VOICECALL_btn);
		stream_speaker_voicecall_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(0);
			}
		});	

		stream_speaker_bluetoothsco_btn = (Button)findViewById(R.id.stream_BLUETOOTHSCO_btn);
		stream_speaker_bluetoothsco_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(6);
			}
		});

		stream_speaker_enforced_btn = (Button)findViewById(R.id.stream_ENFORCED_btn);
		stream_speaker_enforced_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(7);
			}
		});	

		stream_speaker_dtmf_btn = (Button)findViewById(R.id.stream_DTMF_btn);
		stream_speaker_dtmf_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(8);
			}
		});	

		stream_speaker_tts_btn = (Button)findViewById(R.id.stream_TTS_btn);
		stream_speaker_tts_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				showDialog(9);
			}
		});

		// Writes all twelve lists back as one line each, in the order V S R M A N B E D T I G. The
		// order differs from the dialog ids but does not matter when reading, since lines are
		// matched by flag. Only the leading entries of each list are written: 7, 9 or 17, the
		// counts the dialogs use.
		stream_speaker_save_btn = (Button)findViewById(R.id.stream_SAVE_btn);
		stream_speaker_save_btn.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Log.e("AudioTuning", "SAVE button");
				try{
					// The buffer gathers one line's values and is cleared after each line is
					// written.
					String mDelimiter=",";
					StringBuffer mStringBuffer = new StringBuffer("");
					// Opening with append set to false empties the existing file at once, so every
					// line must be written again below.
					out = new BufferedWriter(new FileWriter("/system/etc/audio/stream_speaker.txt",false));

					// Each line is the flag followed by comma-prefixed values. With made-up values
					// 10, 20, 30, 40, 50, 60 and a dB-per-step of 2, this writes
					// V,10,20,30,40,50,60,2, which onCreate reads back as flag V and seven values.
					out.write("V");
					for(int i=0;i<7;i++){
						mStringBuffer.append(mDelimiter);
						// Values are trimmed but otherwise written as typed. An empty field reads
						// back empty, and the dialogs take no comma, which would split a value
						// in two.
						mStringBuffer.append(voicecall_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					// Clearing the buffer keeps the values from one stream out of the next
					// stream's line.
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("S");
					for(int i=0;i<9;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(system_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("R");
					for(int i=0;i<9;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(ring_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("M");
					for(int i=0;i<17;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(music_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("A");
					for(int i=0;i<9;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(alarm_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("N");
					for(int i=0;i<9;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(notifi_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("B");
					for(int i=0;i<17;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(bluetoothsco_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("E");
					for(int i=0;i<9;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(enforced_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("D");
					for(int i=0;i<17;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(dtmf_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("T");
					for(int i=0;i<17;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(tts_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					out.write("I");
					for(int i=0;i<17;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(midi_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					out.newLine();

					// This last line is written without a newline; readLine still returns it as
					// the final line.
					out.write("G");
					for(int i=0;i<7;i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(s3gp_list.get(i).trim());
					}
					out.write(mStringBuffer.toString());
					mStringBuffer.delete(0,mStringBuffer.length());
					// Closing flushes the buffered text, so the file holds every line before
					// reloadVolumeTable(1) is called.
					out.close();
					mTuningControl.reloadVolumeTable(1);
				}catch(IOException ioexception){
					Log.e("AudioTuning", "cannot create file : /system/etc/audio/stream_speaker.txt");
				}finally {
					try{
						if(out != null)
							out.close();
					}catch(IOException ioexception){
						ioexception.printStackTrace();
					}
				}
			}
		});
	}
}
