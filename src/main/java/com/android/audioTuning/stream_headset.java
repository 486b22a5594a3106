/*
 * Loads the headset stream step values from /system/etc/audio/stream_headset.txt, lets the user
 * edit each stream's values in a dialog, and writes them all back to the same file. onCreate reads
 * each line, sends its tokens to one of twelve lists by the line's one-letter tag, pads every list
 * to a fixed length, then gives each stream button a showDialog id and wires a save button.
 * onCreateDialog fills a dialog's edit fields from the matching list; OK copies the fields into
 * the list and Cancel copies the list back into the fields. Save rebuilds the whole file from the
 * lists in a fixed tag order and then calls reloadVolumeTable(2).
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
 * The lists are the single store of values: they are filled while loading, changed by a dialog's
 * OK button and read by save. The edit arrays only mirror the fields of a dialog that has been
 * created.
 */
public class stream_headset extends Activity {
    /**
     * Each stream button opens its dialog with a fixed id from 0 to 11, and that id must match the
     * case in onCreateDialog that reads and writes the same list.
     */
    Button stream_headset_system_btn, stream_headset_ring_btn, stream_headset_music_btn, stream_headset_alarm_btn, stream_headset_notifi_btn, stream_headset_midi_btn, stream_headset_3gp_btn;
    Button stream_headset_bluetoothsco_btn, stream_headset_enforced_btn, stream_headset_dtmf_btn, stream_headset_tts_btn, stream_headset_voicecall_btn;
    Button stream_headset_save_btn;
    /**
     * Each array holds the step count plus one: 7 for six steps, 9 for eight and 17 for sixteen,
     * with the dB-per-step field in the last slot. Slots stay null until their dialog has been
     * created once, and save reads the lists, never these arrays.
     */
    EditText[] voicecall_headset_edit = new EditText[7];
    EditText[] bluetoothsco_headset_edit = new EditText[17];
    EditText[] enforced_headset_edit = new EditText[9];
    EditText[] tts_headset_edit = new EditText[17];
    EditText[] dtmf_headset_edit = new EditText[17];
    EditText[] system_headset_edit = new EditText[9];
    EditText[] ring_headset_edit = new EditText[9];
    EditText[] music_headset_edit = new EditText[17];
    EditText[] alarm_headset_edit = new EditText[9];
    EditText[] notifi_headset_edit = new EditText[9];
    EditText[] midi_headset_edit = new EditText[17];
    EditText[] h3gp_headset_edit = new EditText[7];
    /**
     * Each list holds the tokens of its tagged line in file order. Dialogs and save read fixed
     * counts by index, and onCreate fills a list shorter than its edit array up with empty
     * values. Extra tokens are kept but never shown or written.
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
    LinkedList<String> h3gp_list = new LinkedList<String>();
    /**
     * These are fields rather than locals: in is opened and closed within onCreate, and out is
     * opened and closed within each save click.
     */
    File f;
    BufferedReader in;
    BufferedWriter out;
    /**
     * Created in onCreate before the file is read, so it exists even when loading stops early, and
     * it is used only after a save that completes without an exception.
     */
    private audioTuningControl mTuningControl;
    
    /**
     * Builds the dialog for one stream id. Activity.showDialog calls this only the first time an
     * id is shown and reuses the returned dialog afterward, so the fields are found and filled
     * from the list just once. Later shows keep whatever text the fields hold, which is why Cancel
     * writes the list back into the fields: the next show then starts from the stored values and
     * not from abandoned edits. An id outside 0 to 11 matches no case and null is returned.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Stays null only when no case matches the id.
        Dialog dialog = null;
        LayoutInflater factory;
        View textEntryView;
        // Declared outside the fill loops so that after a loop it equals that loop's step count,
        // for example 6 in case 0, and then indexes the dB-per-step slot in both the edit array
        // and the list.
        int i=0;
       
        // Step edit ids are consecutive; the last entry of each array is the dB-per-step field
        switch(id){
            // Voice call: the six-step layout shows the seven values of the V line from
            // voicecall_list.
            case 0:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step6, null);
                // list.get cannot go past the end here because onCreate pads voicecall_list to
                // seven entries before any button can open this dialog.
                for(i=0; i<6; i++){
                    voicecall_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_6_step0_edit+i);
                    voicecall_headset_edit[i].setText(voicecall_list.get(i));
                }
                // The loop has left i at 6, so the dB-per-step field fills slot 6 and shows list
                // entry 6, the seventh token of the V line.
                voicecall_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                voicecall_headset_edit[i].setText(voicecall_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("VOICE CALL")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    // OK copies all seven fields, the steps and the dB-per-step value, into the
                    // list by position. Edits reach the file only after both OK here and a later
                    // Save.
                    public void onClick(DialogInterface dialog, int whichButton){
                        for(int i=0; i<7; i++){
                            voicecall_list.set(i, voicecall_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    // Cancel overwrites the fields with the stored list values, so text typed into
                    // the reused dialog is dropped before it is shown again.
                    public void onClick(DialogInterface dialog, int whichButton){
                        for(int i=0; i<7; i++){
                            voicecall_headset_edit[i].setText(voicecall_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            // System: the eight-step layout maps edit ids stream_8_step0_edit+0 to +7 onto list
            // entries 0 to 7 of the S line.
            case 1:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step8, null);
                for(i=0; i<8; i++){
                    system_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_8_step0_edit+i);
                    system_headset_edit[i].setText(system_list.get(i));
                }
                // i is 8 after the loop, so the ninth value of the S line goes to the dB-per-step
                // field.
                system_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                system_headset_edit[i].setText(system_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("SYSTEM")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Nine copies, eight steps plus dB-per-step, match the nine entries that
                        // save writes for the S line.
                        for(int i=0; i<9; i++){
                            system_list.set(i, system_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Restores all nine fields from system_list so the next show matches what
                        // is stored.
                        for(int i=0; i<9; i++){
                            system_headset_edit[i].setText(system_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            // Ring: eight steps plus dB-per-step taken from ring_list, which holds the R line.
            case 2:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step8, null);
                for(i=0; i<8; i++){
                    ring_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_8_step0_edit+i);
                    ring_headset_edit[i].setText(ring_list.get(i));
                }
                // With i at 8, list entry 8 fills the dB-per-step field, as in the other
                // eight-step dialogs.
                ring_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                ring_headset_edit[i].setText(ring_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("RING")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // The index range of nine must stay equal to the length of
                        // ring_headset_edit, or set would read a null field or leave a value
                        // unsaved.
                        for(int i=0; i<9; i++){
                            ring_list.set(i, ring_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // The list keeps at least nine entries after onCreate's padding, so get
                        // here stays within range.
                        for(int i=0; i<9; i++){
                            ring_headset_edit[i].setText(ring_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            // Music: the sixteen-step layout uses stream_16_step0_edit+0 to +15 for entries 0 to
            // 15 of the M line.
            case 3:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step16, null);
                for(i=0; i<16; i++){
                    music_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_16_step0_edit+i);
                    music_headset_edit[i].setText(music_list.get(i));
                }
                // The loop ends with i at 16, so list entry 16, the seventeenth value, fills the
                // dB-per-step field.
                music_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                music_headset_edit[i].setText(music_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("MUSIC")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Seventeen copies, sixteen steps and dB-per-step, match the seventeen
                        // entries written for the M line.
                        for(int i=0; i<17; i++){
                            music_list.set(i, music_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Seventeen restores, one for each slot of music_headset_edit.
                        for(int i=0; i<17; i++){
                            music_headset_edit[i].setText(music_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            // Alarm: eight steps plus dB-per-step from alarm_list, the A line.
            case 4:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step8, null);
                for(i=0; i<8; i++){
                    alarm_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_8_step0_edit+i);
                    alarm_headset_edit[i].setText(alarm_list.get(i));
                }
                // i is 8 here, so entry 8 of the A line goes to the dB-per-step field.
                alarm_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                alarm_headset_edit[i].setText(alarm_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("ALARM")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Copies nine values into alarm_list, which save writes after the A tag.
                        for(int i=0; i<9; i++){
                            alarm_list.set(i, alarm_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Cancel resets the nine alarm fields from alarm_list.
                        for(int i=0; i<9; i++){
                            alarm_headset_edit[i].setText(alarm_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            // Notification: eight steps plus dB-per-step from notifi_list, the N line.
            case 5:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step8, null);
                for(i=0; i<8; i++){
                    notifi_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_8_step0_edit+i);
                    notifi_headset_edit[i].setText(notifi_list.get(i));
                }
                // i is 8, so entry 8 of the N line fills the dB-per-step field.
                notifi_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                notifi_headset_edit[i].setText(notifi_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("NOTIFI")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Copies nine values into notifi_list, which save writes after the N tag.
                        for(int i=0; i<9; i++){
                            notifi_list.set(i, notifi_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Cancel resets the nine notification fields from notifi_list.
                        for(int i=0; i<9; i++){
                            notifi_headset_edit[i].setText(notifi_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
            
            // Bluetooth SCO: sixteen steps plus dB-per-step from bluetoothsco_list, the B line.
            case 6:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step16, null);
                for(i=0; i<16; i++){
                    bluetoothsco_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_16_step0_edit+i);
                    bluetoothsco_headset_edit[i].setText(bluetoothsco_list.get(i));
                }
                // i is 16, so entry 16 of the B line fills the dB-per-step field.
                bluetoothsco_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                bluetoothsco_headset_edit[i].setText(bluetoothsco_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("BLUETOOTH SCO")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Copies seventeen values into bluetoothsco_list for the B line.
                        for(int i=0; i<17; i++){
                            bluetoothsco_list.set(i, bluetoothsco_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Cancel resets the seventeen Bluetooth SCO fields from bluetoothsco_list.
                        for(int i=0; i<17; i++){
                            bluetoothsco_headset_edit[i].setText(bluetoothsco_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            // Opened by the ENFORCED button; its fields come from enforced_list, the E line, with
            // eight steps plus dB-per-step, whatever the dialog title says.
            case 7:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step8, null);
                for(i=0; i<8; i++){
                    enforced_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_8_step0_edit+i);
                    enforced_headset_edit[i].setText(enforced_list.get(i));
                }
                // i is 8, so entry 8 of the E line fills the dB-per-step field.
                enforced_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                enforced_headset_edit[i].setText(enforced_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("CAMERA")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Copies nine values into enforced_list, which save writes after the E
                        // tag.
                        for(int i=0; i<9; i++){
                            enforced_list.set(i, enforced_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Cancel resets the nine fields from enforced_list.
                        for(int i=0; i<9; i++){
                            enforced_headset_edit[i].setText(enforced_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            // DTMF: sixteen steps plus dB-per-step from dtmf_list, the D line.
            case 8:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step16, null);
                for(i=0; i<16; i++){
                    dtmf_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_16_step0_edit+i);
                    dtmf_headset_edit[i].setText(dtmf_list.get(i));
                }
                // i is 16, so entry 16 of the D line fills the dB-per-step field.
                dtmf_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                dtmf_headset_edit[i].setText(dtmf_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("DTMF")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Copies seventeen values into dtmf_list for the D line.
                        for(int i=0; i<17; i++){
                            dtmf_list.set(i, dtmf_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Cancel resets the seventeen DTMF fields from dtmf_list.
                        for(int i=0; i<17; i++){
                            dtmf_headset_edit[i].setText(dtmf_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            // TTS: sixteen steps plus dB-per-step from tts_list, the T line.
            case 9:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step16, null);
                for(i=0; i<16; i++){
                    tts_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_16_step0_edit+i);
                    tts_headset_edit[i].setText(tts_list.get(i));
                }
                // i is 16, so entry 16 of the T line fills the dB-per-step field.
                tts_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                tts_headset_edit[i].setText(tts_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("TTS")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Copies seventeen values into tts_list for the T line.
                        for(int i=0; i<17; i++){
                            tts_list.set(i, tts_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Cancel resets the seventeen TTS fields from tts_list.
                        for(int i=0; i<17; i++){
                            tts_headset_edit[i].setText(tts_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            case 10:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step16, null);
                for(i=0; i<16; i++){
                    midi_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_16_step0_edit+i);
                    midi_headset_edit[i].setText(midi_list.get(i));
                }
                midi_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                midi_headset_edit[i].setText(midi_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("MIDI")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        for(int i=0; i<17; i++){
                            midi_list.set(i, midi_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Cancel resets the seventeen MIDI fields from midi_list.
                        for(int i=0; i<17; i++){
                            midi_headset_edit[i].setText(midi_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
            // 3GP: opened with id 11 and backed by h3gp_list, the G line.
            case 11:
                factory = LayoutInflater.from(this);
                textEntryView = factory.inflate(R.layout.stream_step6, null);
                // Six step fields plus the dB-per-step field at index 6, matching the seven
                // entries read and written for the G line.
                for(i=0; i<6; i++){
                    h3gp_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_6_step0_edit+i);
                    h3gp_headset_edit[i].setText(h3gp_list.get(i));
                }
                // i is 6 here, as in the voice call dialog.
                h3gp_headset_edit[i] = (EditText)textEntryView.findViewById(R.id.stream_dBperStep_edit);
                h3gp_headset_edit[i].setText(h3gp_list.get(i));
                dialog = new AlertDialog.Builder(stream_headset.this)
                .setView(textEntryView)
                .setInverseBackgroundForced(true)
                .setTitle("3GP")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Copies seven values into h3gp_list, which save writes as the last line.
                        for(int i=0; i<7; i++){
                            h3gp_list.set(i, h3gp_headset_edit[i].getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Cancel resets the seven 3GP fields from h3gp_list.
                        for(int i=0; i<7; i++){
                            h3gp_headset_edit[i].setText(h3gp_list.get(i));
                        }
                    }
                })
                .create(); 
                break;
                
        }
        // The dialog is returned unshown; the Activity shows it and keeps it for later calls with
        // the same id.
        return dialog;
    }
    
    /**
     * Order matters: the lists must be read and padded before the buttons are wired, because any
     * dialog reads its list by fixed index on first show. When the file does not exist, the method
     * returns before padding and before any listener is set, so no button opens a dialog and save
     * is never offered.
     */
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stream_headset);
        // Made before the file is checked, so it is set even on the early return.
        mTuningControl = new audioTuningControl();
        
        try{
            // The same path is read here and truncated and rewritten by save, so the file's line
            // order need not match the write order; tags decide where values go.
            f = new File("/system/etc/audio/stream_headset.txt"); //open system media file
            // The early return still runs the finally block, where in is still null and nothing is
            // closed.
            if(!f.exists()){
                Log.e("AudioTuning", "the /system/etc/audio/stream_headset.txt is not exist");
                return;
            }
            in = new BufferedReader (new FileReader(f));
            // each line: a one-letter stream tag followed by comma-separated values
            while(true){
                // readLine strips the line ending and returns null at end of file, which ends the
                // loop.
                String head = in.readLine();
                if(head == null) break;
                // Empty tokens are kept, so "5,,6" yields three values, and an empty line gives an
                // empty tag.
                FieldTokenizer st = new FieldTokenizer(head);
                // The first token is the stream tag and the rest are values. For example "S,1,2"
                // gives tag S and adds 1 and 2 to system_list.
                String tag = st.nextToken();
                // Tags are compared with equals, so case matters. A line with an unknown tag,
                // including an empty line, is skipped. A tag seen twice appends its tokens after
                // the earlier ones, so the first line's values keep the positions the dialogs and
                // save use.
                if(tag.equals("V")){
                    while(st.hasMoreTokens()){
                    voicecall_list.add(st.nextToken());
                }
                } else if(tag.equals("S")){
                    while(st.hasMoreTokens()){
                    system_list.add(st.nextToken());
                }
                } else if(tag.equals("R")){
                    while(st.hasMoreTokens()){
                    ring_list.add(st.nextToken());
                }
                } else if(tag.equals("M")){
                    while(st.hasMoreTokens()){
                    music_list.add(st.nextToken());
                }
                } else if(tag.equals("A")){
                    while(st.hasMoreTokens()){
                    alarm_list.add(st.nextToken());
                }
                } else if(tag.equals("N")){
                    while(st.hasMoreTokens()){
                    notifi_list.add(st.nextToken());
                }
                } else if(tag.equals("B")){
                    while(st.hasMoreTokens()){
                    bluetoothsco_list.add(st.nextToken());
                }
                } else if(tag.equals("E")){
                    while(st.hasMoreTokens()){
                    enforced_list.add(st.nextToken());
                }
                } else if(tag.equals("D")){
                    while(st.hasMoreTokens()){
                    dtmf_list.add(st.nextToken());
                    }
                } else if(tag.equals("T")){
                    while(st.hasMoreTokens()){
                    tts_list.add(st.nextToken());
                }
                } else if(tag.equals("I")){
                    while(st.hasMoreTokens()){
                    midi_list.add(st.nextToken());
                }
                } else if(tag.equals("G")){
                    while(st.hasMoreTokens()){
                    h3gp_list.add(st.nextToken());
                } 
                }
            }
        }catch(IOException ex) {Log.e("AudioTuning", "cannot create file : /system/etc/audio/stream_headset.txt");
        } finally{
            // Runs after a normal end, after an IOException and after the early return; the reader
            // is closed once here, not inside the loop.
            try{
                if(f != null) f = null;
                if(in != null) in.close();
            }catch(IOException ex) {ex.printStackTrace();}
        }
        // A missing or short line is filled up with empty values to the count that its dialog
        // and save use.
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
        while(h3gp_list.size() < 7) h3gp_list.add("");
        
        // Each button's id must match the onCreateDialog case that uses the same list; system is
        // 1, ring 2, music 3, alarm 4 and notification 5.
        stream_headset_system_btn = (Button)findViewById(R.id.stream_SYSTEM_btn);
        stream_headset_system_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(1);
            }
        });
        stream_headset_ring_btn = (Button)findViewById(R.id.stream_RING_btn);
        stream_headset_ring_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(2);
            }
        });
        stream_headset_music_btn = (Button)findViewById(R.id.stream_MUSIC_btn);
        stream_headset_music_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(3);
            }
        });
        stream_headset_alarm_btn = (Button)findViewById(R.id.stream_ALARM_btn);
        stream_headset_alarm_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(4);
            }
        });
        stream_headset_notifi_btn = (Button)findViewById(R.id.stream_NOTIFI_btn);
        stream_headset_notifi_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(5);
            }
        });
        stream_headset_midi_btn = (Button)findViewById(R.id.stream_MIDI_btn);
        stream_headset_midi_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(10);
            }
        });
        // 3GP uses id 11 and the G line.
        stream_headset_3gp_btn = (Button)findViewById(R.id.stream_3GP_btn);
        stream_headset_3gp_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(11);
            }
        });
        // Bluetooth SCO uses id 6 and the B line.
        stream_headset_bluetoothsco_btn = (Button)findViewById(R.id.stream_BLUETOOTHSCO_btn);
        stream_headset_bluetoothsco_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(6);
            }
        });
        // ENFORCED uses id 7 and the E line.
        stream_headset_enforced_btn = (Button)findViewById(R.id.stream_ENFORCED_btn);
        stream_headset_enforced_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(7);
            }
        });
        // DTMF uses id 8 and the D line.
        stream_headset_dtmf_btn = (Button)findViewById(R.id.stream_DTMF_btn);
        stream_headset_dtmf_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(8);
            }
        });
        // TTS uses id 9 and the T line.
        stream_headset_tts_btn = (Button)findViewById(R.id.stream_TTS_btn);
        stream_headset_tts_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(9);
            }
        });
        // Voice call uses id 0 and the V line.
        stream_headset_voicecall_btn = (Button)findViewById(R.id.stream_VOICECALL_btn);
        stream_headset_voicecall_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialog(0);
            }
        });
        // Save writes the lists, so values changed in a dialog but not accepted with OK are not
        // saved, while values loaded from the file are written back unchanged.
        stream_headset_save_btn = (Button)findViewById(R.id.stream_SAVE_btn);
        stream_headset_save_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Log.e("AudioTuning", "SAVE button");
                // Reused as the loop index for every tag block below.
                int i=0;
                // Each value is preceded by a comma, so a line reads like "V,a,b,...": the tag,
                // then exactly the count of values the loader pads to.
                String mDelimiter = ",";
                // One buffer is built per line and emptied after each write, so no value carries
                // over to the next tag.
                StringBuffer mStringBuffer = new StringBuffer("");
                
                try{
                    // The false argument truncates the file, so every line is rebuilt from the
                    // lists; tokens beyond a list's fixed count are not written.
                    out = new BufferedWriter(new FileWriter("/system/etc/audio/stream_headset.txt", false));
                    // The tag is written first, with no comma, so the loader reads it back as the
                    // first token.
                    out.write("V");
                    for(i=0; i<7; i++){
                         mStringBuffer.append(mDelimiter);
                         // trim removes spaces typed around a value. The dialogs take no comma,
                         // which would make two tokens on the next load. An empty value writes
                         // nothing between two commas and reads back empty.
                         mStringBuffer.append(voicecall_list.get(i).trim());
                    }
                    // Writes the comma-joined values after the tag; with seven empty values the
                    // line would be "V,,,,,,,".
                    out.write(mStringBuffer.toString());
                    // Emptying the buffer here keeps the V values out of the S line built next.
                    mStringBuffer.delete(0, mStringBuffer.length());
                    // newLine ends each line except the last, so the file has twelve lines.
                    out.newLine();
                    out.write("S");
                    // Nine values: eight steps and dB-per-step, the same count as the system
                    // dialog.
                    for(i=0; i<9; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(system_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    out.write("R");
                    for(i=0; i<9; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(ring_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    out.write("M");
                    // Seventeen values for the sixteen-step music stream.
                    for(i=0; i<17; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(music_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    out.write("A");
                    for(i=0; i<9; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(alarm_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    out.write("N");
                    for(i=0; i<9; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(notifi_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    out.write("B");
                    // Bluetooth SCO writes seventeen values, matching bluetoothsco_headset_edit.
                    for(i=0; i<17; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(bluetoothsco_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    out.write("E");
                    // The E line has nine values, the count the ENFORCED dialog uses.
                    for(i=0; i<9; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(enforced_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    out.write("D");
                    // DTMF writes seventeen values.
                    for(i=0; i<17; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(dtmf_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    out.write("T");
                    // TTS writes seventeen values.
                    for(i=0; i<17; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(tts_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    out.write("I");
                    for(i=0; i<17; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(midi_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    out.newLine();
                    // The G line is written last and gets no newLine after it, so the file ends
                    // without a line break.
                    out.write("G");
                    // Seven values, matching the six-step 3GP dialog.
                    for(i=0; i<7; i++){
                         mStringBuffer.append(mDelimiter);
                         mStringBuffer.append(h3gp_list.get(i).trim());
                    }
                    out.write(mStringBuffer.toString());
                    mStringBuffer.delete(0, mStringBuffer.length());
                    // Closing here flushes the buffered text to the file before the reload call
                    // below.
                    out.close();
                    
                    // Reached only when every write and the close finished without an IOException;
                    // after a failed write the catch runs and reloadVolumeTable is skipped.
                    mTuningControl.reloadVolumeTable(2);
                    
                }catch(IOException ex) {Log.e("AudioTuning", "cannot create file : /system/etc/audio/stream_headset.txt");
                } finally{
                    try{
                        // Closes the writer after a failure partway through as well; after the
                        // normal path out has already been closed once above.
                        if(out != null) out.close();
                    }catch(IOException ex) {ex.printStackTrace();}
                }
            }
        });
    }
}
