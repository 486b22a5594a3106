/*
 * Lets the user edit an equalizer and low/high-pass filter configuration stored as key/value lines
 * in a text file under /system/etc/audio. onCreate reads the file once into three int toggle flags
 * and eighteen string fields. It then wires each ToggleButton to flip its flag and each setting
 * button to open a numbered dialog through showDialog. onCreateDialog builds the dialog for that
 * number: OK copies the edit box text into its string field, and Cancel resets the box to the
 * stored string. The Save button writes every flag and string back to the same file in fixed key
 * order, then calls setSoundSolution(2) on an audioTuningControl.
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
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Uses the Activity managed-dialog mechanism: buttons call showDialog with an id from 1 to 18, and
 * the framework calls onCreateDialog below with that id.
 */
public class eqFilter extends Activity{
	
	/**
	 * Only onCreate sets the checked state of these buttons, from the loaded flags. After that, a
	 * click flips both the button's own checked state and the matching flag, so the two stay in
	 * step only as long as nothing else changes either one.
	 */
	ToggleButton eqToggleButton,lpfToggleButton,hpfToggleButton;
	Button LpfGain_BT,HpfGain_BT,PRESET_BT,Save_BT;
	Button FREQ1_BT,FREQ2_BT,FREQ3_BT,FREQ4_BT,FREQ5_BT;
	Button QFactor1_BT,QFactor2_BT,QFactor3_BT,QFactor4_BT,QFactor5_BT;
	Button Gain1_BT,Gain2_BT,Gain3_BT,Gain4_BT,Gain5_BT;

	/**
	 * Each edit box is assigned only when its dialog is first built in onCreateDialog, so it is
	 * null until then. Afterwards it refers to the box inside that cached dialog, which the OK and
	 * Cancel listeners read and reset.
	 */
	EditText Preset_ET,LpfGain_ET,HpfGain_ET,Freq1_ET,Freq2_ET,Freq3_ET,Freq4_ET,Freq5_ET;
	EditText QF1_ET,QF2_ET,QF3_ET,QF4_ET,QF5_ET; 
	EditText GA1_ET,GA2_ET,GA3_ET,GA4_ET,GA5_ET;
	
	
	
	/**
	 * These strings are what Save writes, not the edit boxes. They change only when the file is
	 * loaded or when OK is pressed in the matching dialog, and they hold the raw text typed,
	 * including any surrounding spaces.
	 */
	String lpfgain_str = "",hpfgain_str = "",preset_str = "";
	String freq1_str = "",freq2_str = "",freq3_str = "",freq4_str = "",freq5_str = "";
	String qf1_str = "",qf2_str = "",qf3_str = "",qf4_str = "",qf5_str = "";
	String ga1_str = "",ga2_str = "",ga3_str = "",ga4_str = "",ga5_str = "";
	
	/**
	 * 0 means off and any other value means on. Values come from keys A, B and C and are written
	 * back with Integer.toString.
	 */
	int eqToggleFlag   =0;
	int lpfToggleFlag =0;
	int hpfToggleFlag =0;
	
	/**
	 * The reader and file handle are used only while loading in onCreate, and the writer only by
	 * the Save listener. They are fields so that the finally blocks can reach them.
	 */
	File f;
	BufferedWriter out;
	BufferedReader in;
	
	/**
	 * Created in onCreate and used only by the Save listener, after the file has been written and
	 * closed without an exception.
	 */
	private audioTuningControl mTuningControl;
    
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) { 
		case 1:
			LayoutInflater layoutLpfgain = LayoutInflater.from(this);
			View textEntryView_layoutLpfgain;

			// A null parent means the layout's root layout parameters are not applied here. The
			// dialog takes the view through setView.
			textEntryView_layoutLpfgain = layoutLpfgain.inflate(R.layout.lpf_hpf_gain, null);
			LpfGain_ET = (EditText) textEntryView_layoutLpfgain.findViewById(R.id.lpfhpfgain_edit);

		
			
			// A field whose key was not in the file is still empty here, and the box opens
			// empty.
			LpfGain_ET.setText(lpfgain_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutLpfgain)
				.setTitle("LPF Corner Gain")
				.setPositiveButton(
					R.string.alert_dialog_ok, 
					new DialogInterface.OnClickListener() {
						public void onClick(
							DialogInterface dialog, 
							int whichButton) {
								
							// The text is stored exactly as typed, with no check that it is a
							// number. Surrounding spaces are dropped only when Save trims the
							// value.
							lpfgain_str =  LpfGain_ET.getText().toString();		
	
							}
					})
				.setNegativeButton(
					R.string.alert_dialog_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(
							DialogInterface dialog,
							int whichButton) {
							// Because the dialog is reused, this reset is what discards an edit.
							// For example, if the stored gain is 3 and the user types 9 and
							// cancels, the next opening shows 3 again.
							LpfGain_ET.setText(lpfgain_str);
							
							}
					})
				.create();
			
		case 2:
			LayoutInflater layoutHpfgain = LayoutInflater.from(this);
			View textEntryView_layoutHpfgain;

			// Same layout and view id as the LPF dialog, but this is a separate inflation, so
			// HpfGain_ET and LpfGain_ET are different boxes.
			textEntryView_layoutHpfgain = layoutHpfgain.inflate(R.layout.lpf_hpf_gain, null);
			HpfGain_ET = (EditText) textEntryView_layoutHpfgain.findViewById(R.id.lpfhpfgain_edit);
			
			HpfGain_ET.setText(hpfgain_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutHpfgain)
				.setTitle("HPF Corner Gain")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								 
								// Same rule as the LPF dialog: raw text, trimmed only at save
								// time.
								hpfgain_str =  HpfGain_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
								HpfGain_ET.setText(hpfgain_str);
								
								}
						})
				.create();
		
		// Id 18 is placed here, out of numeric order, and is opened by the preset button. Its
		// position in the switch has no effect, because every case returns.
		case 18:
			LayoutInflater layoutPRESET = LayoutInflater.from(this);
			View textEntryView_layoutPRESET;

			textEntryView_layoutPRESET = layoutPRESET.inflate(R.layout.preset, null);
			Preset_ET = (EditText) textEntryView_layoutPRESET.findViewById(R.id.preset_edit);
			
			Preset_ET.setText(preset_str );
			// Logged at error level, but only when this dialog is first built, because of the
			// caching described above.
			Log.e("EQ_FILTER","PRESET :" + preset_str );
				
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutPRESET)
				.setTitle("Preset")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								// The preset is kept as free text, like every other string field.
								// Only the flags are read as numbers.
								preset_str = Preset_ET.getText().toString();
					
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
								Preset_ET.setText(preset_str);
								
								}
						})
				.create();
		
		case 3:
			LayoutInflater layoutEQHZ1 = LayoutInflater.from(this);
			View textEntryView_layoutEQHZ1;
			// All five frequency dialogs inflate the same freq layout. Each inflation creates its
			// own view tree, so the five boxes found by freq_edit are distinct.
			textEntryView_layoutEQHZ1 = layoutEQHZ1.inflate(R.layout.freq, null);
			Freq1_ET = (EditText) textEntryView_layoutEQHZ1.findViewById(R.id.freq_edit);
			
			Freq1_ET.setText(freq1_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQHZ1)
				.setTitle("Frequecy 1")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								// Writes only freq1_str. The value reaches the file only when Save
								// is pressed, and leaving the screen without saving loses it.
								freq1_str = Freq1_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
								Freq1_ET.setText(freq1_str);
								
								}
						})
				.create();
		
		case 4:
			LayoutInflater layoutEQHZ2 = LayoutInflater.from(this);
			View textEntryView_layoutEQHZ2;
			textEntryView_layoutEQHZ2 = layoutEQHZ2.inflate(R.layout.freq, null);
			Freq2_ET = (EditText) textEntryView_layoutEQHZ2.findViewById(R.id.freq_edit);
			
			Freq2_ET.setText(freq2_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQHZ2)
				.setTitle("Frequecy 2")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								freq2_str = Freq2_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
								Freq2_ET.setText(freq2_str);
								
								}
						})
				.create();
		case 5:
			LayoutInflater layoutEQHZ3 = LayoutInflater.from(this);
			View textEntryView_layoutEQHZ3;
		
			textEntryView_layoutEQHZ3 = layoutEQHZ3.inflate(R.layout.freq, null);
			Freq3_ET = (EditText) textEntryView_layoutEQHZ3.findViewById(R.id.freq_edit);
		
			Freq3_ET.setText(freq3_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQHZ3)
				.setTitle("Frequency 3")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								freq3_str = Freq3_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
								Freq3_ET.setText(freq3_str);
								
								}
						})
				.create();
		case 6:
			LayoutInflater layoutEQHZ4 = LayoutInflater.from(this);
			View textEntryView_layoutEQHZ4;
			textEntryView_layoutEQHZ4 = layoutEQHZ4.inflate(R.layout.freq, null);
			Freq4_ET = (EditText) textEntryView_layoutEQHZ4.findViewById(R.id.freq_edit);
			
			Freq4_ET.setText(freq4_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQHZ4)
				.setTitle("Frequecy 4")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								freq4_str = Freq4_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
								Freq4_ET.setText(freq4_str);
								
								}
						})
				.create();
			
		case 7:
			LayoutInflater layoutEQHZ5 = LayoutInflater.from(this);
			View textEntryView_layoutEQHZ5;
			textEntryView_layoutEQHZ5 = layoutEQHZ5.inflate(R.layout.freq, null);
			Freq5_ET = (EditText) textEntryView_layoutEQHZ5.findViewById(R.id.freq_edit);
			
			Freq5_ET.setText(freq5_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQHZ5)
				.setTitle("Frequecy 5")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								freq5_str = Freq5_ET.getText().toString();
									
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
								Freq5_ET.setText(freq5_str);
						
								}
						})
				.create();
		case 8:
			LayoutInflater layoutEQQF1 = LayoutInflater.from(this);
			View textEntryView_layoutEQQF1;
			// The five Q-factor dialogs share the qf layout in the same way the frequency dialogs
			// share freq.
			textEntryView_layoutEQQF1 = layoutEQQF1.inflate(R.layout.qf, null);
			QF1_ET = (EditText) textEntryView_layoutEQQF1.findViewById(R.id.qf_edit);
			
			QF1_ET.setText(qf1_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQQF1)
				.setTitle("QFcator 1")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								// Stored as text, so a value such as "0.7" or "abc" is kept and
								// written unchanged apart from trimming.
								qf1_str = QF1_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
								QF1_ET.setText(qf1_str);
								}
						})
				.create();
		case 9:
			LayoutInflater layoutEQQF2 = LayoutInflater.from(this);
			View textEntryView_layoutEQQF2;
			textEntryView_layoutEQQF2 = layoutEQQF2.inflate(R.layout.qf, null);
			QF2_ET = (EditText) textEntryView_layoutEQQF2.findViewById(R.id.qf_edit);
			
			QF2_ET.setText(qf2_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQQF2)
				.setTitle("QFcator 2")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								qf2_str = QF2_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
							QF2_ET.setText(qf2_str);
									}
						})
				.create();
		case 10:
			LayoutInflater layoutEQQF3 = LayoutInflater.from(this);
			View textEntryView_layoutEQQF3;
			textEntryView_layoutEQQF3 = layoutEQQF3.inflate(R.layout.qf, null);
			QF3_ET = (EditText) textEntryView_layoutEQQF3.findViewById(R.id.qf_edit);
			
			QF3_ET.setText(qf3_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQQF3)
				.setTitle("QFcator 3")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								qf3_str = QF3_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
			
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
							QF3_ET.setText(qf3_str);
							}
						})
				.create();
		case 11:
			LayoutInflater layoutEQQF4 = LayoutInflater.from(this);
			View textEntryView_layoutEQQF4;
			textEntryView_layoutEQQF4 = layoutEQQF4.inflate(R.layout.qf, null);
			QF4_ET = (EditText) textEntryView_layoutEQQF4.findViewById(R.id.qf_edit);
			
			QF4_ET.setText(qf4_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQQF4)
				.setTitle("QFcator 4")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
			
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								qf4_str = QF4_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
			
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
							QF4_ET.setText(qf4_str);
							}
						})
				.create();
		case 12:
			LayoutInflater layoutEQQF5 = LayoutInflater.from(this);
			View textEntryView_layoutEQQF5;
			textEntryView_layoutEQQF5 = layoutEQQF5.inflate(R.layout.qf, null);
			QF5_ET = (EditText) textEntryView_layoutEQQF5.findViewById(R.id.qf_edit);
			
			QF5_ET.setText(qf5_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQQF5)
				.setTitle("QFcator 5")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								qf5_str = QF5_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
			
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
							QF5_ET.setText(qf5_str);
							}
						})
				.create();	
		case 13:
			LayoutInflater layoutEQGA1 = LayoutInflater.from(this);
			View textEntryView_layoutEQGA1;
			// The five gain dialogs share the ga layout, each with its own inflated copy.
			textEntryView_layoutEQGA1 = layoutEQGA1.inflate(R.layout.ga, null);
			GA1_ET = (EditText) textEntryView_layoutEQGA1.findViewById(R.id.ga_edit);
			
			GA1_ET.setText(ga1_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQGA1)
				.setTitle("GAIN 1")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								// As with the other fields, nothing here limits the range or sign
								// of the gain.
								ga1_str = GA1_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
							GA1_ET.setText(ga1_str);
							}
						})
				.create();
		case 14:
			LayoutInflater layoutEQGA2 = LayoutInflater.from(this);
			View textEntryView_layoutEQGA2;
			textEntryView_layoutEQGA2 = layoutEQGA2.inflate(R.layout.ga, null);
			GA2_ET = (EditText) textEntryView_layoutEQGA2.findViewById(R.id.ga_edit);
			
			GA2_ET.setText(ga2_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQGA2)
				.setTitle("GAIN 2")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								ga2_str = GA2_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
							GA2_ET.setText(ga2_str);
							}
						})
				.create();
		case 15:
			LayoutInflater layoutEQGA3 = LayoutInflater.from(this);
			View textEntryView_layoutEQGA3;
			textEntryView_layoutEQGA3 = layoutEQGA3.inflate(R.layout.ga, null);
			GA3_ET = (EditText) textEntryView_layoutEQGA3.findViewById(R.id.ga_edit);
			
			GA3_ET.setText(ga3_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQGA3)
				.setTitle("GAIN 3")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								ga3_str = GA3_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
			
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
							GA3_ET.setText(ga3_str);
							}
						})
				.create();
		case 16:
			LayoutInflater layoutEQGA4 = LayoutInflater.from(this);
			View textEntryView_layoutEQGA4;
			textEntryView_layoutEQGA4 = layoutEQGA4.inflate(R.layout.ga, null);
			GA4_ET = (EditText) textEntryView_layoutEQGA4.findViewById(R.id.ga_edit);
			
			GA4_ET.setText(ga4_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQGA4)
				.setTitle("GAIN 4")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
			
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								ga4_str = GA4_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
			
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
							GA4_ET.setText(ga4_str);
							}
						})
				.create();
			
		case 17:
			LayoutInflater layoutEQGA5 = LayoutInflater.from(this);
			View textEntryView_layoutEQGA5;
			textEntryView_layoutEQGA5 = layoutEQGA5.inflate(R.layout.ga, null);
			GA5_ET = (EditText) textEntryView_layoutEQGA5.findViewById(R.id.ga_edit);
			
			GA5_ET.setText(ga5_str );
			return new AlertDialog.Builder(eqFilter.this)
				.setView(textEntryView_layoutEQGA5)
				.setTitle("GAIN 5")
				.setPositiveButton(
						R.string.alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
			
							public void onClick(
								DialogInterface dialog, 
								int whichButton) {
								
								ga5_str = GA5_ET.getText().toString();
								}
						})
				.setNegativeButton(
						R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
			
							public void onClick(
								DialogInterface dialog,
								int whichButton) {
							GA5_ET.setText(ga5_str);
											}
						})
				.create();
		}
		// Reached only for an id outside 1 to 18, which none of the buttons in onCreate use. No
		// dialog is built for it.
		return null;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before any findViewById call below. The file must be loaded
		// before the toggles' checked states are set, so the buttons show the saved flags.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.eqfilter);
		 // A new instance is made each time the activity is created. The only use is the
		 // setSoundSolution call after a save.
		 mTuningControl = new audioTuningControl();
		try{
			// The same absolute path is read here and overwritten by the Save listener, so the
			// read and write formats must match key for key.
			f = new File("/system/etc/audio/eqfilter.txt");
			if(!f.exists())
			{
				Log.e("EQ_FILTER", "the /system/etc/audio/eqfilter.txt is not exist");
				return;
			}
			in = new BufferedReader(new FileReader(f));
			String str;
			String firstword;
			// Only the first two comma-separated tokens of a line are used. Any later tokens are
			// ignored, so a value containing a comma is cut at that comma when it is read back.
			// Unknown keys, blank lines among them, are skipped, and a key with no value reads as
			// empty. If a key appears twice, the later line wins.
			while( (str = in.readLine()) != null)
			{
				// A new tokenizer is made for each line, so a line's tokens never carry over into
				// the next line.
				FieldTokenizer st = new FieldTokenizer(str);
				//Each line is "<key>,<value>" with keys A through U
				firstword = st.nextToken();
								
				// A to C are parsed as ints into the toggle flags, 0 where a value is no number.
				// D to U stay strings as written
				// and are shown in the dialogs unchanged.
				if (firstword.equals("A"))
					eqToggleFlag = st.nextFlag();
				else if (firstword.equals("B"))
					 lpfToggleFlag = st.nextFlag();
				else if (firstword.equals("C"))
					 hpfToggleFlag = st.nextFlag();
				else if (firstword.equals("D"))
					lpfgain_str = st.nextToken();
				else if (firstword.equals("E"))
					hpfgain_str = st.nextToken();	
				else if (firstword.equals("F"))
					preset_str = st.nextToken();
				else if (firstword.equals("G"))
					freq1_str = st.nextToken();
				else if (firstword.equals("H"))
					freq2_str = st.nextToken();
				else if (firstword.equals("I"))
					freq3_str = st.nextToken();
				else if (firstword.equals("J"))
					freq4_str = st.nextToken();
				else if (firstword.equals("K"))
					freq5_str = st.nextToken();
				else if (firstword.equals("L"))
					qf1_str = st.nextToken();
				else if (firstword.equals("M"))
					qf2_str = st.nextToken();
				else if (firstword.equals("N"))
					qf3_str = st.nextToken();
				else if (firstword.equals("O"))
					qf4_str = st.nextToken();
				else if (firstword.equals("P"))
					qf5_str = st.nextToken();
				else if (firstword.equals("Q"))
					ga1_str = st.nextToken();
				else if (firstword.equals("R"))
					ga2_str = st.nextToken();
				else if (firstword.equals("S"))
					ga3_str = st.nextToken();
				else if (firstword.equals("T"))
					ga4_str = st.nextToken();
				else if (firstword.equals("U"))
					ga5_str = st.nextToken();						
				
			}		
		} catch (IOException e) {
			// If reading stops partway, keys read before the error keep their values, and the rest
			// stay at their defaults: 0 for the flags and empty for the strings.
			Log.e("EQ_FILTER", "cannot create file : /system/etc/audio/eqfilter.txt");

		} finally
		{
				// This runs after a normal read, after an IOException, and also after the early
				// return for a missing file. In that last case the reader is still null and is not
				// closed.
				try {
					if (f != null)
						f = null;
				
					// Closing the reader releases the file before the user can press Save, which
					// opens the same path for writing.
					if (in != null)
						in.close();
				} catch (IOException e1) {
					 // A failure to close is only printed. Values already loaded are kept, and the
					 // rest of onCreate continues.
					 e1.printStackTrace();
				}				
		}
		
		
		lpfToggleButton= (ToggleButton) findViewById(R.id.Lpf_BT);
		// setChecked, called after this registration, does not invoke an OnClickListener, so
		// setting the initial state does not flip the flag.
		lpfToggleButton.setOnClickListener(new View.OnClickListener(){
	
	
			public void onClick(View v) {
				
				// Any nonzero value counts as on. For example, a file value of 2 shows the button
				// checked, and one click sets the flag to 0. A further click sets it to 1, not
				// back to 2.
				if (lpfToggleFlag == 0)
					{
					lpfToggleFlag = 1;
					
					}
				else
					{
					lpfToggleFlag = 0;
					
					}
			}
			
		});
		// Checked exactly when the loaded flag is nonzero, matching the test in the click listener
		// above.
		if(lpfToggleFlag == 0)
			lpfToggleButton.setChecked(false);
		else
			lpfToggleButton.setChecked(true);
		
		LpfGain_BT  = (Button) findViewById(R.id.Lpf_cornergain_BT);
		LpfGain_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
			
				// Opens case 1, the LPF corner gain dialog, which edits lpfgain_str.
				showDialog(1);
				
			}
		});

		
		hpfToggleButton= (ToggleButton) findViewById(R.id.Hpf_BT);
		// Same flip rule as the LPF toggle: 0 becomes 1 and any other value becomes 0.
		hpfToggleButton.setOnClickListener(new View.OnClickListener(){
					
			public void onClick(View v) {			
		
				if (hpfToggleFlag == 0)
					{
					hpfToggleFlag = 1;
									}
				else
					{
					hpfToggleFlag = 0;
					
					}
			}
			
		});
		if(hpfToggleFlag == 0)
			hpfToggleButton.setChecked(false);
		else
			hpfToggleButton.setChecked(true);
	
		HpfGain_BT  = (Button) findViewById(R.id.Hpf_cornergain_BT);
		HpfGain_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
			
				// Opens case 2, which edits hpfgain_str.
				showDialog(2);
			}
		});

		eqToggleButton=  (ToggleButton) findViewById(R.id.eqToggleButton);
		eqToggleButton.setOnClickListener(new View.OnClickListener(){
		
			public void onClick(View v) {
		
				// Same flip rule again. This flag is written under key A on save.
				if (eqToggleFlag == 0)
				{
				eqToggleFlag = 1;
				}
			else
				{
				eqToggleFlag = 0;
				}
		}
		
	});

		if(eqToggleFlag == 0)
			eqToggleButton.setChecked(false);
		else
			eqToggleButton.setChecked(true);	
		
		
		// The layout ids map onto dialog ids with an offset of two: Button01 to Button05 open 3 to
		// 7 (frequencies), Button06 to Button10 open 8 to 12 (Q factors), and Button11 to Button15
		// open 13 to 17 (gains).
		FREQ1_BT  = (Button) findViewById(R.id.Button01);
		FREQ1_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
			
				showDialog(3);
				
			}
		});
		
		FREQ2_BT  = (Button) findViewById(R.id.Button02);
		FREQ2_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(4);
				
			}
		});

		FREQ3_BT  = (Button) findViewById(R.id.Button03);
		FREQ3_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(5);
			}
		});

		FREQ4_BT  = (Button) findViewById(R.id.Button04);
		FREQ4_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(6);
				
			}
		});

		FREQ5_BT  = (Button) findViewById(R.id.Button05);
		FREQ5_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(7);
				
			}
		});
		
		// Button06 opens dialog 8, the first Q factor, following the offset of two noted above.
		QFactor1_BT  = (Button) findViewById(R.id.Button06);
		QFactor1_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(8);
				
			}
		});
		
		QFactor2_BT  = (Button) findViewById(R.id.Button07);
		QFactor2_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(9);
				
			}
		});
		
		QFactor3_BT  = (Button) findViewById(R.id.Button08);
		QFactor3_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(10);
				
			}
		});
		
		QFactor4_BT  = (Button) findViewById(R.id.Button09);
		QFactor4_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(11);
				
			}
		});
		
		QFactor5_BT  = (Button) findViewById(R.id.Button10);
		QFactor5_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(12);
				
			}
		});
		// Button11 opens dialog 13, the first gain.
		Gain1_BT  = (Button) findViewById(R.id.Button11);
		Gain1_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(13);
				
			}
		});
		
		Gain2_BT  = (Button) findViewById(R.id.Button12);
		Gain2_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(14);
				
			}
		});
		
		Gain3_BT  = (Button) findViewById(R.id.Button13);
		Gain3_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
			
				showDialog(15);
				
			}
		});
		Gain4_BT  = (Button) findViewById(R.id.Button14);
		Gain4_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(16);
				
			}
		});
		
		Gain5_BT  = (Button) findViewById(R.id.Button15);
		Gain5_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				showDialog(17);
				
			}
		});
		
		
		PRESET_BT  = (Button) findViewById(R.id.PresetBtn);
		PRESET_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				// Opens case 18, the preset dialog, which edits preset_str.
				showDialog(18);
				
			}
		});
		
		Save_BT  = (Button) findViewById(R.id.eqfilter_SAVE_btn);
		Save_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				// Logged at error level on every press, before the write is attempted.
				Log.e("EQ_FILTER", "SAVE button");

				try{
		   
				// The false argument truncates the file, so its whole content is replaced by the
				// lines written below. Keys present before but not written here do not survive.
				out = new BufferedWriter(new FileWriter("/system/etc/audio/eqfilter.txt",false)); 
				// Keys are written in the order A to U, matching the keys onCreate reads. Trimming
				// an integer string changes nothing, and each flag is written as its exact int
				// value, for example "A,1".
				out.write("A," + Integer.toString(eqToggleFlag).trim());
				out.newLine();
				out.write("B," + Integer.toString(lpfToggleFlag).trim());
				out.newLine();
				out.write("C," + Integer.toString(hpfToggleFlag).trim());
				out.newLine();
				// Trimming affects only the file and not the field. For example, " 12 " entered in
				// a dialog is written as "D,12", while lpfgain_str keeps the spaces until the
				// screen is loaded again. An empty field is written as "D,".
				out.write("D," + lpfgain_str.trim());
				out.newLine();
				out.write("E," + hpfgain_str.trim());	
				out.newLine();
				out.write("F," + preset_str.trim());
				out.newLine();
				out.write("G," + freq1_str.trim());
				out.newLine();
				out.write("H," + freq2_str.trim());
				out.newLine();
				out.write("I," + freq3_str.trim());
				out.newLine();
				out.write("J," + freq4_str.trim());
				out.newLine();
				out.write("K," + freq5_str.trim());
				out.newLine();
				out.write("L," + qf1_str.trim());
				out.newLine();
				out.write("M," + qf2_str.trim());
				out.newLine();
				out.write("N," + qf3_str.trim());
				out.newLine();
				out.write("O," + qf4_str.trim());
				out.newLine();
				out.write("P," + qf5_str.trim());
				out.newLine();
				out.write("Q," + ga1_str.trim());
				out.newLine();
				out.write("R," + ga2_str.trim());
				out.newLine();
				out.write("S," + ga3_str.trim());
				out.newLine();
				out.write("T," + ga4_str.trim());
				out.newLine();
				// No newLine follows this last line, so the file ends without a line terminator.
				// readLine in onCreate still returns the final line.
				out.write("U," + ga5_str.trim());	
				
				// Closing flushes the buffered text to the file. Because an IOException from any
				// write or from this close jumps to the catch, setSoundSolution is reached only
				// when all 21 lines were written.
				out.close(); 
				
				// Called only after a successful write. The value 2 is passed unchanged to the
				// audioTuningControl instance created in onCreate.
				mTuningControl.setSoundSolution(2);
				
				} catch (IOException e) 
				{
				// Failures to open, write or close all end here. The fields in memory keep their
				// values, so pressing Save again retries with the same data.
				Log.e("EQ_FILTER", "cannot create file : /system/etc/audio/eqfilter.txt");
				} finally 
				{
				 // This runs after the close above as well. Closing an already closed
				 // BufferedWriter has no effect. Because out is a field, after a failed open it
				 // may still hold an earlier save's writer, which was already closed, so this
				 // second close is harmless.
				 try {
					 if (out != null)
					out.close(); 

				} catch (IOException e) {
					 // A failure here is only printed. setSoundSolution has either already run or
					 // been skipped by the catch above.
					 e.printStackTrace();
				}
				}	
			}
		});
		

	}
}
