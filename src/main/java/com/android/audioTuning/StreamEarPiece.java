/*
 * Lets a user view and edit the step values and the dB per step value of twelve streams and write
 * them back to /system/etc/audio/stream_earpiece.txt. onCreate reads that file line by line, where
 * each line is a tag letter followed by comma-separated values, and appends each line's values to
 * one string list per stream. When the file exists, onCreate then pads the lists and binds each
 * stream button to showDialog with a fixed id. onCreateDialog builds an EditText dialog for that
 * id from the matching list: OK copies the edits into the list and Cancel copies the list back
 * into the edits. SAVE rewrites the whole file from the lists and then calls reloadVolumeTable(4)
 * on the tuning control, so the lists are the state that reading, the dialogs and saving share.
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
 * One instance holds the parsed values, the edits of every dialog built so far and the tuning
 * control; all of its code runs in Activity and view callbacks on the main thread.
 */
public class StreamEarPiece extends Activity {
    /**
     * Each stream button opens one dialog through showDialog with ids 0 VOICE CALL, 1 SYSTEM, 2
     * RING, 3 MUSIC, 4 ALARM, 5 NOTIFI, 6 BLUETOOTH SCO, 7 ENFORCED, 8 DTMF, 9 TTS, 10 MIDI and 11
     * 3GP; onCreateDialog's case labels use the same numbers.
     */
    Button stream_earpiece_dtmf_btn;
    Button stream_earpiece_tts_btn;
    Button stream_earpiece_midi_btn;
    Button stream_earpiece_3gp_btn;
    Button stream_earpiece_voicecall_btn;
    Button stream_earpiece_bluetoothsco_btn;
    Button stream_earpiece_enforced_btn;
    Button stream_earpiece_notifi_btn;
    Button stream_earpiece_alarm_btn;
    Button stream_earpiece_music_btn;
    Button stream_earpiece_system_btn;
    Button stream_earpiece_ring_btn;
    /**
     * Writes every list back to the file; it is the only path by which edited values leave this
     * activity.
     */
    Button stream_earpiece_save_btn;


    /**
     * Each array is filled only when its dialog is first built, so its slots are null before that.
     * Slots 0 up to the step count minus one hold step edits, and the last slot, index 6, 8 or 16,
     * holds the dB per step edit.
     */
    EditText voicecall_earpiece_edit[] = new EditText[7]; // 6 step edits plus the dB per step edit;
                                                          // see stream_step6.xml
    EditText bluetoothsco_earpiece_edit[] = new EditText[17]; // 16 step edits plus the dB per step
                                                              // edit; see stream_step16.xml
    EditText enforced_earpiece_edit[] = new EditText[9]; // 8 step edits plus the dB per step edit;
                                                         // see stream_step8.xml
    EditText tts_earpiece_edit[] = new EditText[17]; // 16 step edits plus the dB per step edit;
                                                     // see stream_step16.xml
    EditText dtmf_earpiece_edit[] = new EditText[17]; // 16 step edits plus the dB per step edit;
                                                      // see stream_step16.xml
    EditText system_earpiece_edit[] = new EditText[9]; // 8 step edits plus the dB per step edit;
                                                       // see stream_step8.xml
    EditText ring_earpiece_edit[] = new EditText[9]; // 8 step edits plus the dB per step edit;
                                                     // see stream_step8.xml
    EditText music_earpiece_edit[] = new EditText[17]; // 16 step edits plus the dB per step edit;
                                                       // see stream_step16.xml
    EditText alarm_earpiece_edit[] = new EditText[9]; // 8 step edits plus the dB per step edit;
                                                      // see stream_step8.xml
    EditText notifi_earpiece_edit[] = new EditText[9]; // 8 step edits plus the dB per step edit;
                                                       // see stream_step8.xml
    EditText midi_earpiece_edit[] = new EditText[17]; // 16 step edits plus the dB per step edit;
                                                      // see stream_step16.xml
    EditText e3gp_earpiece_edit[] = new EditText[7]; // 6 step edits plus the dB per step edit;
                                                     // see stream_step6.xml
    LinkedList<String> voicecall_list = new LinkedList<String>();
    /**
     * The lists start empty and are filled only by onCreate. Dialogs and SAVE read fixed indices,
     * so onCreate fills each list up with empty values to as many entries as its edit array has
     * slots: 7, 9 or 17.
     */
    LinkedList<String> bluetoothsco_list = new LinkedList<String>();
    /**
     * Elements are grown only by add in onCreate and changed only by set in the OK listeners;
     * nothing removes, so once padded an index stays valid for the life of the activity. A long
     * file line leaves more entries than the dialog shows; the extras are kept but never shown or
     * saved.
     */
    LinkedList<String> enforced_list = new LinkedList<String>();
    LinkedList<String> tts_list = new LinkedList<String>();
    LinkedList<String> dtmf_list = new LinkedList<String>();
    LinkedList<String> system_list = new LinkedList<String>();
    LinkedList<String> ring_list = new LinkedList<String>();
    LinkedList<String> music_list = new LinkedList<String>();
    LinkedList<String> alarm_list = new LinkedList<String>();
    LinkedList<String> notifi_list = new LinkedList<String>();
    LinkedList<String> midi_list = new LinkedList<String>();
    LinkedList<String> e3gp_list = new LinkedList<String>();

    /**
     * Created in onCreate before the file is read, and used only by SAVE after its writer is
     * closed.
     */
    private audioTuningControl mTuningControl;

    /**
     * Opened and closed inside onCreate; nothing else reads through it.
     */
    BufferedReader reader;
    /**
     * Names the same file that SAVE writes; only onCreate uses this field, while SAVE opens its
     * writer by path.
     */
    File file;

    /**
     * Builds the dialog for one stream id. With showDialog the Activity calls this only the first
     * time an id is shown and then reuses the same Dialog, so the edits, the listeners and the
     * edit array slots stay bound to that one view for the activity's life. Each case reads its
     * list by index, so the lists must already have been padded by onCreate.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Left null only by the default case, and that null is what the method returns for any id
        // outside 0 to 11.
        Dialog dialog;
        // Shared by every case: after each step loop it equals the step count, 6, 8 or 16, and
        // that value then indexes the dB per step slot and the last list entry the dialog uses.
        int i;
        // The cases differ only in layout, step count, list, edit array and title. Changing a step
        // count means changing the step loop bound, the OK and Cancel bounds, the array size, the
        // padding in onCreate and the SAVE loop together.
        switch (id) {
        case 0: // VOICECALL
            LayoutInflater factory_voicecall = LayoutInflater.from(this);
            // The null parent inflates the layout detached; setView on the builder then places it
            // in the dialog.
            final View textEntryView_voicecall = factory_voicecall.inflate(
                    R.layout.stream_step6, null);

            // Step edits are found as the step 0 id plus i, so the step edit ids in the layout
            // must be consecutive integers starting at the step 0 id. Otherwise findViewById
            // returns another view or null.
            for (i = 0; i < 6; i++) {
                // With i from 0 to 5 this takes the six step edits of stream_step6, and each edit
                // shows the list entry of the same index, so list entries 0 to 5 are the steps.
                voicecall_earpiece_edit[i] = (EditText) textEntryView_voicecall
                        .findViewById(R.id.stream_6_step0_edit + i);
                // get(i) needs voicecall_list to hold at least 7 entries, which the padding in
                // onCreate ensures once the file was found.
                voicecall_earpiece_edit[i].setText(voicecall_list.get(i));
            }
            // Here i is 6, so slot 6 takes the dB per step edit and shows list entry 6, the
            // seventh value of a V line.
            voicecall_earpiece_edit[i] = (EditText) textEntryView_voicecall
                    .findViewById(R.id.stream_dBperStep_edit);
            voicecall_earpiece_edit[i].setText(voicecall_list.get(i));

            // The OK and Cancel listeners below read the list and edit array fields when clicked,
            // so they act on the contents current at that moment.
            dialog = new AlertDialog.Builder(StreamEarPiece.this)
                    .setView(textEntryView_voicecall).setInverseBackgroundForced(true)
                    .setTitle("VOICE CALL")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                // Copies all seven edits, steps plus dB per step, into
                                // voicecall_list by index; nothing reaches the file until SAVE.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 7; j++)
                                        voicecall_list.set(j, voicecall_earpiece_edit[j].getText()
                                                .toString());
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                // Because the same Dialog is shown again next time, this writes
                                // the list values back into the edits so text discarded with
                                // Cancel does not reappear. Dismissing with the back key runs
                                // neither listener, so then the typed text stays in the edits
                                // while the list keeps its old values.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 7; j++) {
                                        voicecall_earpiece_edit[j].setText(voicecall_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // SYSTEM uses stream_step8: i runs 0 to 7 and ends at 8, so the dB per step edit is slot 8
        // and OK and Cancel cover 9 values, matching the padding of system_list to 9.
        case 1: // SYSTEM
            LayoutInflater factory_system = LayoutInflater.from(this);
            final View textEntryView_system = factory_system.inflate(R.layout.stream_step8, null);

            for (i = 0; i < 8; i++) {
                system_earpiece_edit[i] = (EditText) textEntryView_system
                        .findViewById(R.id.stream_8_step0_edit + i);
                system_earpiece_edit[i].setText(system_list.get(i));
            }
            system_earpiece_edit[i] = (EditText) textEntryView_system
                    .findViewById(R.id.stream_dBperStep_edit);
            system_earpiece_edit[i].setText(system_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_system)
                    .setInverseBackgroundForced(true).setTitle("SYSTEM")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                // Stores the nine edit texts into system_list, replacing the
                                // values read from the S line.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 9; j++)
                                        system_list.set(j, system_earpiece_edit[j].getText()
                                                .toString());
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                // Restores all nine edits from system_list so the reused dialog
                                // shows the kept values.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */

                                    for (int j = 0; j < 9; j++) {
                                        system_earpiece_edit[j].setText(system_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // RING has the same shape as SYSTEM: eight steps at stream_8_step0_edit plus 0 to 7, then
        // the dB per step edit in slot 8.
        case 2: // RING
            LayoutInflater factory_ring = LayoutInflater.from(this);
            final View textEntryView_ring = factory_ring.inflate(R.layout.stream_step8, null);

            for (i = 0; i < 8; i++) {
                ring_earpiece_edit[i] = (EditText) textEntryView_ring
                        .findViewById(R.id.stream_8_step0_edit + i);
                ring_earpiece_edit[i].setText(ring_list.get(i));
            }
            ring_earpiece_edit[i] = (EditText) textEntryView_ring
                    .findViewById(R.id.stream_dBperStep_edit);
            ring_earpiece_edit[i].setText(ring_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_ring)
                    .setInverseBackgroundForced(true).setTitle("RING")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                // Nine values go back into ring_list, which SAVE writes after the
                                // tag R.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 9; j++) {
                                        ring_list.set(j, ring_earpiece_edit[j].getText().toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 9; j++) {
                                        ring_earpiece_edit[j].setText(ring_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // MUSIC uses stream_step16: i runs 0 to 15 and ends at 16, so slot 16 holds the dB per
        // step edit and 17 values move between list and edits.
        case 3: // MUSIC
            LayoutInflater factory_music = LayoutInflater.from(this);
            final View textEntryView_music = factory_music.inflate(R.layout.stream_step16, null);

            for (i = 0; i < 16; i++) {
                music_earpiece_edit[i] = (EditText) textEntryView_music
                        .findViewById(R.id.stream_16_step0_edit + i);
                music_earpiece_edit[i].setText(music_list.get(i));
            }
            music_earpiece_edit[i] = (EditText) textEntryView_music
                    .findViewById(R.id.stream_dBperStep_edit);
            music_earpiece_edit[i].setText(music_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_music)
                    .setInverseBackgroundForced(true).setTitle("MUSIC")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                // Replaces indices 0 to 16; music_list was padded to 17 entries,
                                // so set never reaches past its end.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 17; j++) {
                                        music_list.set(j, music_earpiece_edit[j].getText().toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 17; j++) {
                                        music_earpiece_edit[j].setText(music_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // ALARM is another eight-step dialog; its values come from the A line and go back out
        // under A on SAVE.
        case 4: // ALARM
            LayoutInflater factory_alarm = LayoutInflater.from(this);
            final View textEntryView_alarm = factory_alarm.inflate(R.layout.stream_step8, null);

            for (i = 0; i < 8; i++) {
                alarm_earpiece_edit[i] = (EditText) textEntryView_alarm
                        .findViewById(R.id.stream_8_step0_edit + i);
                alarm_earpiece_edit[i].setText(alarm_list.get(i));
            }
            alarm_earpiece_edit[i] = (EditText) textEntryView_alarm
                    .findViewById(R.id.stream_dBperStep_edit);
            alarm_earpiece_edit[i].setText(alarm_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_alarm)
                    .setInverseBackgroundForced(true).setTitle("ALARM")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 9; j++) {
                                        alarm_list.set(j, alarm_earpiece_edit[j].getText().toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */

                                    for (int j = 0; j < 9; j++) {
                                        alarm_earpiece_edit[j].setText(alarm_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // NOTIFI is an eight-step dialog fed by the N line; the builder takes StreamEarPiece.this,
        // the same Activity that the plain this of the other cases refers to.
        case 5: // NOTIFI.
            LayoutInflater factory_notifi = LayoutInflater.from(this);
            final View textEntryView_notifi = factory_notifi.inflate(R.layout.stream_step8, null);

            for (i = 0; i < 8; i++) {
                notifi_earpiece_edit[i] = (EditText) textEntryView_notifi
                        .findViewById(R.id.stream_8_step0_edit + i);
                notifi_earpiece_edit[i].setText(notifi_list.get(i));
            }
            notifi_earpiece_edit[i] = (EditText) textEntryView_notifi
                    .findViewById(R.id.stream_dBperStep_edit);
            notifi_earpiece_edit[i].setText(notifi_list.get(i));

            dialog = new AlertDialog.Builder(StreamEarPiece.this).setView(textEntryView_notifi)
                    .setInverseBackgroundForced(true).setTitle("NOTIFI")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 9; j++) {
                                        notifi_list.set(j, notifi_earpiece_edit[j].getText()
                                                .toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 9; j++) {
                                        notifi_earpiece_edit[j].setText(notifi_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // BLUETOOTH SCO has sixteen steps read from the B line, held in slots 0 to 15 with the dB
        // per step edit in slot 16.
        case 6: // BLUETOOTH SCO
            LayoutInflater factory_bluetoothsco = LayoutInflater.from(this);
            final View textEntryView_bluetoothsco = factory_bluetoothsco.inflate(
                    R.layout.stream_step16, null);

            for (i = 0; i < 16; i++) {
                bluetoothsco_earpiece_edit[i] = (EditText) textEntryView_bluetoothsco
                        .findViewById(R.id.stream_16_step0_edit + i);
                bluetoothsco_earpiece_edit[i].setText(bluetoothsco_list.get(i));
            }
            bluetoothsco_earpiece_edit[i] = (EditText) textEntryView_bluetoothsco
                    .findViewById(R.id.stream_dBperStep_edit);
            bluetoothsco_earpiece_edit[i].setText(bluetoothsco_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_bluetoothsco)
                    .setInverseBackgroundForced(true).setTitle("BLUETOOTH SCO")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                // All 17 texts replace bluetoothsco_list entries in index order.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 17; j++) {
                                        bluetoothsco_list.set(j, bluetoothsco_earpiece_edit[j]
                                                .getText().toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 17; j++) {
                                        bluetoothsco_earpiece_edit[j].setText(bluetoothsco_list
                                                .get(j));
                                    }
                                }
                            }).create();
            break;
        // ENFORCED is an eight-step dialog fed by the E line and shown under the title CAMERA; its
        // values live in enforced_list and SAVE writes them after the tag E.
        case 7: // ENFORCED
            LayoutInflater factory_enforced = LayoutInflater.from(this);
            final View textEntryView_enforced = factory_enforced.inflate(R.layout.stream_step8,
                    null);

            for (i = 0; i < 8; i++) {
                enforced_earpiece_edit[i] = (EditText) textEntryView_enforced
                        .findViewById(R.id.stream_8_step0_edit + i);
                enforced_earpiece_edit[i].setText(enforced_list.get(i));
            }
            enforced_earpiece_edit[i] = (EditText) textEntryView_enforced
                    .findViewById(R.id.stream_dBperStep_edit);
            enforced_earpiece_edit[i].setText(enforced_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_enforced)
                    .setInverseBackgroundForced(true).setTitle("CAMERA")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 9; j++) {
                                        enforced_list.set(j, enforced_earpiece_edit[j].getText()
                                                .toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 9; j++) {
                                        enforced_earpiece_edit[j].setText(enforced_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // DTMF has sixteen steps from the D line, with the dB per step edit in slot 16.
        case 8: // DTMF
            LayoutInflater factory_dtmf = LayoutInflater.from(this);
            final View textEntryView_dtmf = factory_dtmf.inflate(R.layout.stream_step16, null);

            for (i = 0; i < 16; i++) {
                dtmf_earpiece_edit[i] = (EditText) textEntryView_dtmf
                        .findViewById(R.id.stream_16_step0_edit + i);
                dtmf_earpiece_edit[i].setText(dtmf_list.get(i));
            }
            dtmf_earpiece_edit[i] = (EditText) textEntryView_dtmf
                    .findViewById(R.id.stream_dBperStep_edit);
            dtmf_earpiece_edit[i].setText(dtmf_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_dtmf)
                    .setInverseBackgroundForced(true).setTitle("DTMF")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 17; j++) {
                                        dtmf_list.set(j, dtmf_earpiece_edit[j].getText().toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 17; j++) {
                                        dtmf_earpiece_edit[j].setText(dtmf_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // TTS has sixteen steps from the T line, with the same slot layout as DTMF.
        case 9: // TTS:
            LayoutInflater factory_tts = LayoutInflater.from(this);
            final View textEntryView_tts = factory_tts.inflate(R.layout.stream_step16, null);

            for (i = 0; i < 16; i++) {
                tts_earpiece_edit[i] = (EditText) textEntryView_tts
                        .findViewById(R.id.stream_16_step0_edit + i);
                tts_earpiece_edit[i].setText(tts_list.get(i));
            }
            tts_earpiece_edit[i] = (EditText) textEntryView_tts
                    .findViewById(R.id.stream_dBperStep_edit);
            tts_earpiece_edit[i].setText(tts_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_tts)
                    .setInverseBackgroundForced(true).setTitle("TTS")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 17; j++) {
                                        tts_list.set(j, tts_earpiece_edit[j].getText().toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 17; j++) {
                                        tts_earpiece_edit[j].setText(tts_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // MIDI has sixteen steps plus dB per step; the file tag for this list is I, because M
        // belongs to MUSIC.
        case 10: // MIDI
            LayoutInflater factory_midi = LayoutInflater.from(this);
            final View textEntryView_midi = factory_midi.inflate(R.layout.stream_step16, null);

            for (i = 0; i < 16; i++) {
                midi_earpiece_edit[i] = (EditText) textEntryView_midi
                        .findViewById(R.id.stream_16_step0_edit + i);
                midi_earpiece_edit[i].setText(midi_list.get(i));
            }
            midi_earpiece_edit[i] = (EditText) textEntryView_midi
                    .findViewById(R.id.stream_dBperStep_edit);
            midi_earpiece_edit[i].setText(midi_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_midi)
                    .setInverseBackgroundForced(true).setTitle("MIDI")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 17; j++) {
                                        midi_list.set(j, midi_earpiece_edit[j].getText().toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 17; j++) {
                                        midi_earpiece_edit[j].setText(midi_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // 3GP has six steps from the G line, like VOICE CALL, so the dB per step edit is slot 6
        // and 7 values move.
        case 11: // 3GP
            LayoutInflater factory_3gp = LayoutInflater.from(this);
            final View textEntryView_3gp = factory_3gp.inflate(R.layout.stream_step6, null);

            for (i = 0; i < 6; i++) {
                e3gp_earpiece_edit[i] = (EditText) textEntryView_3gp
                        .findViewById(R.id.stream_6_step0_edit + i);
                e3gp_earpiece_edit[i].setText(e3gp_list.get(i));
            }
            e3gp_earpiece_edit[i] = (EditText) textEntryView_3gp
                    .findViewById(R.id.stream_dBperStep_edit);
            e3gp_earpiece_edit[i].setText(e3gp_list.get(i));

            dialog = new AlertDialog.Builder(this).setView(textEntryView_3gp)
                    .setInverseBackgroundForced(true).setTitle("3GP")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                    for (int j = 0; j < 7; j++) {
                                        e3gp_list.set(j, e3gp_earpiece_edit[j].getText().toString());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                    for (int j = 0; j < 7; j++) {
                                        e3gp_earpiece_edit[j].setText(e3gp_list.get(j));
                                    }
                                }
                            }).create();
            break;
        // Only ids outside 0 to 11 reach here, and no button in onCreate passes such an id.
        default:
            dialog = null;
            break;
        }

        return dialog;

    }

    /**
     * Reads the file into the lists, pads them, then binds each button. The early return for a
     * missing file comes before the padding and the bindings, so in that case the lists stay empty
     * and no button gets a listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every button id looked up below; findViewById returns null for a
        // missing one, and the setOnClickListener call that follows would then throw.
        setContentView(R.layout.stream_earpiece);

        // Create an instance of the tuning control
        mTuningControl = new audioTuningControl();

        // Only IOException is caught: a file that exists but cannot be opened, or a failed read,
        // is logged and onCreate goes on to the padding and the button setup, keeping whatever
        // values were added before the failure.
        try {
            // SAVE writes to this same absolute path, so a save followed by a new onCreate reads
            // back what was saved.
            file = new File("/system/etc/audio/stream_earpiece.txt");
            if (!file.exists()) {
                Log.e("AudioTuning", "the /system/etc/audio/stream_earpiece.txt is not exist");
                return;
            }
            reader = new BufferedReader(new FileReader(file));

            String line;
            // Each line is handled on its own and lines may come in any order. A tag seen twice
            // appends its values after the first line's values, so with two V lines of seven
            // values each the list has 14 entries and the dialog and SAVE use only the first
            // seven.
            while ((line = reader.readLine()) != null) {
                // Empty tokens are kept: a line "V,1,,2" gives V, 1, an empty value and 2, and
                // an empty line gives an empty tag.
                FieldTokenizer st = new FieldTokenizer(line);
                // The first token is the tag, and the remaining tokens of the line go, in order,
                // to that tag's list.
                String tag = st.nextToken();

                if (tag.equals("V")) {
                    while (st.hasMoreTokens()) {
                        voicecall_list.add(st.nextToken());
                    }
                } else if (tag.equals("S")) {
                    while (st.hasMoreTokens()) {
                        system_list.add(st.nextToken());
                    }
                } else if (tag.equals("R")) {
                    while (st.hasMoreTokens()) {
                        ring_list.add(st.nextToken());
                    }
                } else if (tag.equals("M")) {
                    while (st.hasMoreTokens()) {
                        music_list.add(st.nextToken());
                    }
                } else if (tag.equals("A")) {
                    while (st.hasMoreTokens()) {
                        alarm_list.add(st.nextToken());
                    }
                } else if (tag.equals("N")) {
                    while (st.hasMoreTokens()) {
                        notifi_list.add(st.nextToken());
                    }
                }
                // For an S line the first chain has already taken every token, so hasMoreTokens is
                // false here and this branch adds nothing; the other tags of this chain are
                // handled only here.
                if (tag.equals("S")) {
                    while (st.hasMoreTokens()) {
                        system_list.add(st.nextToken());
                    }
                } else if (tag.equals("B")) {
                    while (st.hasMoreTokens()) {
                        bluetoothsco_list.add(st.nextToken());
                    }
                } else if (tag.equals("E")) {
                    while (st.hasMoreTokens()) {
                        enforced_list.add(st.nextToken());
                    }
                } else if (tag.equals("D")) {
                    while (st.hasMoreTokens()) {
                        dtmf_list.add(st.nextToken());
                    }
                } else if (tag.equals("T")) {
                    while (st.hasMoreTokens()) {
                        tts_list.add(st.nextToken());
                    }
                } else if (tag.equals("I")) {
                    while (st.hasMoreTokens()) {
                        midi_list.add(st.nextToken());
                    }
                } else if (tag.equals("G")) {
                    while (st.hasMoreTokens()) {
                        e3gp_list.add(st.nextToken());
                    }
                }
            }
            // Reached only when every line was read without an exception.
            reader.close();

        } catch (IOException e) {
            // Logged for any IOException from opening or reading; the lists keep whatever was
            // added up to that point.
            Log.e("AudioTuning", "cannot create file : /system/etc/audio/stream_earpiece.txt");
        }
        // A missing or short line is filled up with empty values to the count that its dialog
        // and SAVE use.
        while (voicecall_list.size() < 7) voicecall_list.add("");
        while (system_list.size() < 9) system_list.add("");
        while (ring_list.size() < 9) ring_list.add("");
        while (music_list.size() < 17) music_list.add("");
        while (alarm_list.size() < 9) alarm_list.add("");
        while (notifi_list.size() < 9) notifi_list.add("");
        while (bluetoothsco_list.size() < 17) bluetoothsco_list.add("");
        while (enforced_list.size() < 9) enforced_list.add("");
        while (dtmf_list.size() < 17) dtmf_list.add("");
        while (tts_list.size() < 17) tts_list.add("");
        while (midi_list.size() < 17) midi_list.add("");
        while (e3gp_list.size() < 7) e3gp_list.add("");

        // Show our personalize dialog when user press SYSTEM button
        stream_earpiece_system_btn = (Button) findViewById(R.id.stream_SYSTEM_btn);
        // The button listeners only call showDialog; the list changes only when the dialog's OK
        // listener runs.
        stream_earpiece_system_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 1 is case 1, SYSTEM; the first press builds the dialog and later presses show
                // the same one.
                showDialog(1);
            }
        });

        // Show our personalize dialog when user press RING button
        stream_earpiece_ring_btn = (Button) findViewById(R.id.stream_RING_btn);
        stream_earpiece_ring_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 2 selects the RING case.
                showDialog(2);
            }
        });

        // Show our personalize dialog when user press MUSIC button
        stream_earpiece_music_btn = (Button) findViewById(R.id.stream_MUSIC_btn);
        stream_earpiece_music_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 3 selects the MUSIC case, a sixteen-step dialog.
                showDialog(3);
            }
        });

        // Show our personalize dialog when user press ALARM button
        stream_earpiece_alarm_btn = (Button) findViewById(R.id.stream_ALARM_btn);
        stream_earpiece_alarm_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 4 selects the ALARM case.
                showDialog(4);
            }
        });

        // Show our personalize dialog when user press NOTIFY button
        stream_earpiece_notifi_btn = (Button) findViewById(R.id.stream_NOTIFI_btn);
        stream_earpiece_notifi_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 5 selects the NOTIFI case.
                showDialog(5);

            }
        });

        // Show our personalize dialog when user press MIDI button
        stream_earpiece_midi_btn = (Button) findViewById(R.id.stream_MIDI_btn);
        stream_earpiece_midi_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 10 selects the MIDI case; the ids do not follow the button order here, so
                // each must match its case label in onCreateDialog.
                showDialog(10);

            }
        });

        // Show our personalize dialog when user press 3GP button
        stream_earpiece_3gp_btn = (Button) findViewById(R.id.stream_3GP_btn);
        stream_earpiece_3gp_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 11 selects the 3GP case.
                showDialog(11);

            }
        });

        // Show our personalize dialog when user press VOICE CALL button
        stream_earpiece_voicecall_btn = (Button) findViewById(R.id.stream_VOICECALL_btn);
        stream_earpiece_voicecall_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 0 selects the VOICE CALL case.
                showDialog(0);
            }
        });

        // Show our personalize dialog when user press BLUETOOTH SCO button
        stream_earpiece_bluetoothsco_btn = (Button) findViewById(R.id.stream_BLUETOOTHSCO_btn);
        stream_earpiece_bluetoothsco_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 6 selects the BLUETOOTH SCO case.
                showDialog(6);
            }
        });

        // Show our personalize dialog when user press ENFORCED button
        stream_earpiece_enforced_btn = (Button) findViewById(R.id.stream_ENFORCED_btn);
        stream_earpiece_enforced_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 7 selects the ENFORCED case, whose dialog is titled CAMERA.
                showDialog(7);
            }
        });

        // Show our personalize dialog when user press DTMF button
        stream_earpiece_dtmf_btn = (Button) findViewById(R.id.stream_DTMF_btn);
        stream_earpiece_dtmf_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 8 selects the DTMF case.
                showDialog(8);
            }
        });

        // Show our personalize dialog when user press TTS button
        stream_earpiece_tts_btn = (Button) findViewById(R.id.stream_TTS_btn);
        stream_earpiece_tts_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Id 9 selects the TTS case.
                showDialog(9);
            }
        });

        // Bound last; like the stream buttons, it gets its listener only when the file existed at
        // onCreate.
        stream_earpiece_save_btn = (Button) findViewById(R.id.stream_SAVE_btn);
        stream_earpiece_save_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Logs each press under the AudioTuning tag.
                Log.e("AudioTuning", "SAVE button");

                // SAVE writes only list values, so edits still open in a dialog count only after
                // OK. Every list has the size used below, as onCreate filled it up.
                try {
                    // The false flag truncates the file, so every save rewrites all twelve lines
                    // from the lists in the fixed order V, S, R, M, A, N, B, E, D, T, I, G,
                    // whatever order the lines had when read.
                    BufferedWriter out = new BufferedWriter(new FileWriter(
                            "/system/etc/audio/stream_earpiece.txt", false));

                    // For a list holding 3, 4, 5, 6, 7, 8 and 2 this record becomes
                    // V,3,4,5,6,7,8,2: the tag, then one comma before each of the seven values.
                    out.write("V"); // the first identify is for VOICE CALL
                    // Values are trimmed before writing. The dialogs take no comma, which would
                    // make two tokens on the next read. An empty value writes two adjacent
                    // commas, which read back as an empty value.
                    for (int i = 0; i < 7; i++)
                        out.write("," + voicecall_list.get(i).trim());
                    // newLine ends each record so the next read sees one tag per line.
                    out.newLine();

                    // Nine values: eight steps and the dB per step entry at index 8.
                    out.write("S"); // the first identify is for SYSTEM
                    for (int i = 0; i < 9; i++)
                        out.write("," + system_list.get(i).trim());
                    out.newLine();

                    // Nine values for RING, the same count its dialog edits.
                    out.write("R"); // the first identify is for RING
                    for (int i = 0; i < 9; i++)
                        out.write("," + ring_list.get(i).trim());
                    out.newLine();

                    // Seventeen values for MUSIC, indices 0 to 16.
                    out.write("M"); // the first identify is for MUSIC
                    for (int i = 0; i < 17; i++)
                        out.write("," + music_list.get(i).trim());
                    out.newLine();

                    // Nine values for ALARM.
                    out.write("A"); // the first identify is for ALARM
                    for (int i = 0; i < 9; i++)
                        out.write("," + alarm_list.get(i).trim());
                    out.newLine();

                    // Nine values for NOTIFI, under the tag N.
                    out.write("N"); // the first identify is for NOTIFICATION
                    for (int i = 0; i < 9; i++)
                        out.write("," + notifi_list.get(i).trim());
                    out.newLine();

                    // Seventeen values for BLUETOOTH SCO.
                    out.write("B"); // the first identify is for BLUETOOTH SCO
                    for (int i = 0; i < 17; i++)
                        out.write("," + bluetoothsco_list.get(i).trim());
                    out.newLine();

                    // Nine values for ENFORCED, under the tag E.
                    out.write("E"); // the first identify is for ENFORCED
                    for (int i = 0; i < 9; i++)
                        out.write("," + enforced_list.get(i).trim());
                    out.newLine();

                    // Seventeen values for DTMF.
                    out.write("D"); // the first identify is for DTMF
                    for (int i = 0; i < 17; i++)
                        out.write("," + dtmf_list.get(i).trim());
                    out.newLine();

                    // Seventeen values for TTS.
                    out.write("T"); // the first identify is for TTS
                    for (int i = 0; i < 17; i++)
                        out.write("," + tts_list.get(i).trim());
                    out.newLine();

                    // Seventeen values for MIDI, under the tag I.
                    out.write("I"); // the first identify is for MIDI
                    for (int i = 0; i < 17; i++)
                        out.write("," + midi_list.get(i).trim());
                    out.newLine();

                    // The 3GP record gets seven values and no newLine after it, so the file ends
                    // without a line break; readLine still returns this last line on the next
                    // read.
                    out.write("G"); // the first identify is for 3GP
                    for (int i = 0; i < 7; i++)
                        out.write("," + e3gp_list.get(i).trim());

                    // Closing flushes the buffered text; until then the truncated file may still
                    // be empty on disk.
                    out.close();

                    // Called only after close returns, so the reload happens once the file holds
                    // all twelve lines; an IOException from any write or from close skips it.
                    mTuningControl.reloadVolumeTable(4);

                } catch (IOException e) {
                    // Any failure to open, write or close lands here; the lists keep the edited
                    // values, so pressing SAVE again retries with the same data.
                    Log.e("AudioTuning", "cannot create file : /system/etc/audio/stream_earpiece.txt");
                }
            }
        });

    }

}
