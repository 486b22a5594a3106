/*
 * Lets the user view and edit sound booster settings stored as key,value lines in
 * /system/etc/audio/soundbooster.txt. onCreate reads the file into three string fields and a
 * toggle flag. It then wires three buttons that open the text-entry dialogs built in
 * onCreateDialog, and a toggle that flips the flag. The dialogs copy text back into the string
 * fields only on OK. The save button writes all four values back to the file in the same key
 * format, then calls setSoundSolution(4) on the tuning control, so the fields are the state shared
 * by reading, editing and saving.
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

public class soundBooster extends Activity {
	
	Button highpassfilter_btn;
	Button gainlevel_btn;
	Button clarity_btn;
	ToggleButton sbToggleButton;
	
	/**
	 * Sound booster state, where 0 shows the toggle unchecked and any other value shows it
	 * checked. Clicks only ever set 0 or 2, but the file may supply another number.
	 */
	int sbToggleFlag = 0;
	int acToggleFlag = 0;
	
	private audioTuningControl mTuningControl;
	
	File f;
	BufferedReader in;
	BufferedWriter out;
	
	EditText highpassfilter_edit;
	EditText gainlevel_edit;
	EditText clarity_edit;
	
	/**
	 * Current values for the H, G and C keys, kept exactly as read or typed; they are trimmed only
	 * when saved.
	 */
	String highpassfilter_str = "";
	String gainlevel_str = "";
	String clarity_str = "";
	
	// The "save" button
	Button soundbooster_save_btn;
	
    /**
     * Builds the dialog for ids 1 to 3, matching the three buttons wired in onCreate; any other id
     * yields null. Activity.showDialog calls this only once per id and then reuses the dialog, so
     * the edit box is filled from the string field only at first creation. After that, the OK and
     * Cancel handlers must keep the field and the box in step.
     */
    protected Dialog onCreateDialog(int id) {
        final Dialog dialog;
        LayoutInflater factory;
        AlertDialog.Builder dialog_builder;
        
        switch (id) {
        case 1: // High Pass Filter
            factory = LayoutInflater.from(this);
            final View textEntryView_highpassfilter = factory.inflate(R.layout.highpassfilter, null);
            highpassfilter_edit = (EditText) textEntryView_highpassfilter.findViewById(R.id.highpassfilter_edit);
            highpassfilter_edit.setText(highpassfilter_str);
        	dialog_builder = new AlertDialog.Builder(this)
            .setView(textEntryView_highpassfilter)
            .setTitle("High Pass Filter")
            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// OK commits the typed text to the field that the save button writes out.
                    	highpassfilter_str = highpassfilter_edit.getText().toString();	
                    }
            })
            .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// Cancel puts the last committed value back into the box, so the reused
                    	// dialog does not show discarded text when reopened.
                    	highpassfilter_edit.setText(highpassfilter_str);
                    }
            });
            dialog = dialog_builder.create();
            break;
        case 2: // Gain Level
        	factory = LayoutInflater.from(this);
            final View textEntryView_gainlevel = factory.inflate(R.layout.gainlevel, null);
            gainlevel_edit = (EditText) textEntryView_gainlevel.findViewById(R.id.gainlevel_edit);
            gainlevel_edit.setText(gainlevel_str);
        	dialog_builder = new AlertDialog.Builder(this)
            .setView(textEntryView_gainlevel)
            .setTitle("GAIN LEVEL")
            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	gainlevel_str = gainlevel_edit.getText().toString();  
                    }
            })
            .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	gainlevel_edit.setText(gainlevel_str);
                    }
            });
            dialog = dialog_builder.create();
            break;
        case 3: // Clarity
        	factory = LayoutInflater.from(this);
            final View textEntryView_clarity = factory.inflate(R.layout.clarity, null);
            clarity_edit = (EditText) textEntryView_clarity.findViewById(R.id.clarity_edit);
            clarity_edit.setText(clarity_str);
        	dialog_builder = new AlertDialog.Builder(this)
            .setView(textEntryView_clarity)
            .setTitle("CLARITY")
            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	clarity_str = clarity_edit.getText().toString();  
                    }
            })
            .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	clarity_edit.setText(clarity_str);
                    }
            });
            dialog = dialog_builder.create();
            break;
            
        default:
            dialog = null;
        }
        return dialog;
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soundbooster);
        
        mTuningControl = new audioTuningControl();
        
        /* read current sound booster parameter line from file */
		try {
			f = new File("/system/etc/audio/soundbooster.txt");
			if (f.exists()) {
				in = new BufferedReader(new FileReader(f));
			}
			else
			{
				Log.e("AudioTuning", "the /system/etc/audio/soundbooster.txt is not exist");
				return;
			}
			
			String str;
			String key;
			// Only the first two tokens of a line are used, and unknown keys, blank lines among
			// them, are skipped. A repeated key keeps its last value. A key with no value reads
			// as empty.
			while((str = in.readLine()) != null){
				FieldTokenizer st = new FieldTokenizer(str);
				key = st.nextToken();
				
				if (key.equals("H"))
				{
					highpassfilter_str = st.nextToken();
				}	
				else if (key.equals("G"))
				{
					gainlevel_str = st.nextToken();
				}	
				else if (key.equals("C"))
				{
					clarity_str = st.nextToken();
				}	
				else if (key.equals("S"))
				{
					// A non-numeric value reads as 0, off.
					sbToggleFlag = st.nextFlag();
				}	
				
			}
			
		} catch (IOException e) {
			Log.e("AudioTuning", "cannot create file : /system/etc/audio/soundbooster.txt");
		}
		finally {
			// Runs whether reading ended normally or with an error, so the reader is closed before
			// the buttons are set up.
			try {
				if (f != null) {
					f = null;
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
        
        highpassfilter_btn = (Button) findViewById(R.id.highpassfilter_btn);
        // Each button passes the dialog id that onCreateDialog handles for that setting: 1 high
        // pass filter, 2 gain level, 3 clarity.
        highpassfilter_btn.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {	
        		showDialog(1);
        	}
        });
        
        gainlevel_btn = (Button) findViewById(R.id.gainlevel_btn);
        gainlevel_btn.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {	
        		showDialog(2);
        	}
        });
        
        clarity_btn = (Button) findViewById(R.id.clarity_btn);
        clarity_btn.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {	
        		showDialog(3);
        	}
        });
        
        /* sound booster toggle button setting */
         sbToggleButton = (ToggleButton) findViewById(R.id.sbToggleButton);      
         sbToggleButton.setOnClickListener(new Button.OnClickListener() {
        	 public void onClick(View v) {	 
	         	  
 	        	  // Flips the flag without reading the button's own checked state: 0 becomes 2,
 	        	  // and any other value becomes 0. For example, S,1 in the file shows the toggle
 	        	  // checked; the first click gives 0 and the next gives 2, which save then writes
 	        	  // as S,2.
 	        	  if ( sbToggleFlag == 0 )
 	        	  {
 	        		  sbToggleFlag = 2;
 	        	  }
 	        	  else
 	        	  {
	        		  sbToggleFlag = 0;
	        	  } 
        	  }
         });
         
     	 // Runs after the reading loop, so the button reflects the last S line read, or off if
     	 // there was none.
     	 if ( sbToggleFlag == 0 )
         {
        	 sbToggleButton.setChecked(false);
         }
         else
         {
        	 sbToggleButton.setChecked(true);
         }
        
     	soundbooster_save_btn = (Button)findViewById(R.id.soundbooster_SAVE_btn);
     	soundbooster_save_btn.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
            	 
            	Log.e("AudioTuning", "SAVE button");
         		
         		try {
         			// Passing false truncates and rewrites the whole file instead of appending to
         			// it.
         			out = new BufferedWriter(new FileWriter("/system/etc/audio/soundbooster.txt", false));
         			// A value that was never read from the file and never confirmed in a dialog is
         			// written empty.
         			out.write("H,"+ highpassfilter_str.trim());
         			out.newLine();
         			out.write("G,"+ gainlevel_str.trim());
         			out.newLine();
         			out.write("C,"+ clarity_str.trim());
         			out.newLine();
         			out.write("S,"+ Integer.toString(sbToggleFlag).trim());
         			out.newLine();
         			out.close();
         			
         			// Reached only after all four lines are written and the writer is closed; an
         			// IOException skips it.
         			mTuningControl.setSoundSolution(4);		// update parameter
         		} catch (IOException e) {
         			Log.e("AudioTuning", "cannot create file : /system/etc/audio/soundbooster.txt");
         		}		
         		finally {
         			try {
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
