/*
 * Shows a screen for four filter values and an on/off flag, loading them from lmfilter.txt and
 * writing them back on save. onCreate parses the file into four strings and the flag, wires one
 * button per value to showDialog with ids 1 to 4, and sets the toggle from the flag.
 * onCreateDialog builds the matching text dialog, whose OK copies the typed text into the shared
 * string and whose Cancel restores the field from it. The save listener writes the strings and
 * flag to the file, then calls setSoundSolution(1).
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

public class lmFilter extends Activity {
	private audioTuningControl mTuningControl;
	Button Save_BT;
	Button CutOffFreq_BT,EffectLevel_BT,CompressorGain_BT,Attenuation_BT;
	EditText CutOffFreq_ET,EffectLevel_ET,CompressorGain_ET,Attenuation_ET;
	/**
	 * Shared by the file reader, the dialogs and the save; they start empty so the dialogs and the
	 * trim in save have text even when the file lacks a tag.
	 */
	String cutofffreq_str = "",effectlevel_str = "",compressorgain_str = "",attenuationlevel_str = "";
	BufferedReader reader;
	BufferedWriter writer;
	File file;
	ToggleButton lmToggleButton;
	/**
	 * Holds the S value from the file, flips on each toggle click and is written back as the S
	 * line.
	 */
	int lmToggleFlag = 0; //ToggleButton 0:OFF , 1:ON
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id)
		{
			case 1:
			{
				LayoutInflater factory1 = LayoutInflater.from(this);   //通过LayoutInflater加载需要的layout,用于AlertDialog
				final View textEntryView1 = factory1.inflate(R.layout.cutofffreq,null);
				
				CutOffFreq_ET = (EditText)textEntryView1.findViewById(R.id.cutofffreq_edit);
				// Seeds the field only when the dialog is first built; later showings keep
				// whatever the field holds.
				CutOffFreq_ET.setText(cutofffreq_str);
	           
	            dialog = new AlertDialog.Builder(lmFilter.this)
	                .setView(textEntryView1)		//把自定义的布局添加到对话框中
	                .setTitle("CutOff Frequency")
	                //设置“确定”按钮
	                .setPositiveButton(R.string.alert_dialog_ok, 
	                		new DialogInterface.OnClickListener()
	            	{
	    				@Override
	    				public void onClick(DialogInterface arg0, int arg1)
	    				{
	    					// OK is the only place typed text reaches cutofffreq_str, the value
	    					// the save button writes.
	    					cutofffreq_str = CutOffFreq_ET.getText().toString();
	    				}
	    			})	
	    			//设置“取消”按钮
	    			.setNegativeButton(R.string.alert_dialog_cancel,
	    					new DialogInterface.OnClickListener()
	    			{
	    				@Override
	    				public void onClick(DialogInterface arg0, int arg1)
	    				{
	    					// Putting back the stored value keeps the reused dialog from showing
	    					// the discarded edit next time.
	    					CutOffFreq_ET.setText(cutofffreq_str);
	    				}
	    			}).create();  //创建对话框		
			}
			break;
			// Cases 2 to 4 repeat case 1 for effect level, compressor gain and attenuation, each
			// with its own layout, field and string.
			case 2:
			{
				LayoutInflater factory2 = LayoutInflater.from(this);
				final View textEntryView2 = factory2.inflate(R.layout.effectlevel,null);
				
				EffectLevel_ET = (EditText)textEntryView2.findViewById(R.id.effectlevel_edit);
				EffectLevel_ET.setText(effectlevel_str);
				
				dialog = new AlertDialog.Builder(lmFilter.this)
	                .setView(textEntryView2)
	                .setTitle("Effect Level")
	                .setPositiveButton(R.string.alert_dialog_ok, 
	                		new DialogInterface.OnClickListener()
	           	    {
	    				@Override
	    				public void onClick(DialogInterface arg0, int arg1)
	    				{
	    					effectlevel_str = EffectLevel_ET.getText().toString();
	    				}
	    			})	
	    			.setNegativeButton(R.string.alert_dialog_cancel,
	    					new DialogInterface.OnClickListener()
	    			{
	    				@Override
	    				public void onClick(DialogInterface arg0, int arg1)
	    				{
	    					EffectLevel_ET.setText(effectlevel_str);
	    				}
	    			}).create();
			}
			break;
			case 3:
			{
				LayoutInflater factory3 = LayoutInflater.from(this);
				final View textEntryView3 = factory3.inflate(R.layout.compressorgain,null);
				
				CompressorGain_ET = (EditText)textEntryView3.findViewById(R.id.compressorgain_edit);
				CompressorGain_ET.setText(compressorgain_str);
				
				dialog = new AlertDialog.Builder(lmFilter.this)
	            	.setView(textEntryView3)
	            	.setTitle("Compressor Gain")
	            	.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
	
	    				public void onClick(DialogInterface arg0, int arg1) {
	    					compressorgain_str = CompressorGain_ET.getText().toString();
	    				}
	    			})
	    			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface arg0, int arg1) {
	    					CompressorGain_ET.setText(compressorgain_str);
	    				}
	    			}).create();
			}
			break;
			case 4:
			{
				LayoutInflater factory4 = LayoutInflater.from(this);
				final View textEntryView4 = factory4.inflate(R.layout.attenuationlevel,null);
				
				Attenuation_ET = (EditText)textEntryView4.findViewById(R.id.attenuationlevel_edit);
				Attenuation_ET.setText(attenuationlevel_str);
				
				dialog = new AlertDialog.Builder(lmFilter.this)
	            	.setView(textEntryView4)
	            	.setTitle("Attenuation Level")
	            	.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface arg0, int arg1) {
	    					attenuationlevel_str = Attenuation_ET.getText().toString();
	    				}
	    			})
	    			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface arg0, int arg1) {
	    					Attenuation_ET.setText(attenuationlevel_str);
	    				}
	    			}).create();
			}
			break;
		}		
		return dialog;
	}
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmfilter);
        mTuningControl = new audioTuningControl();
        String readLine;
		FieldTokenizer st;
		String token;
   
        /**************** read lm filter file *********************/
		try 
		{
			// The same path is overwritten by the save button.
			file = new File("/system/etc/audio/lmfilter.txt");
			if (file.exists())
				reader = new BufferedReader(new FileReader(file));
			else
			{
				Log.e("LM_FILTER", "the /system/etc/audio/lmfilter.txt is not exist");
		        // Returning here skips all the wiring below, so no dialog, toggle or save is
		        // reachable; the finally block still runs with reader unset.
		        return;
			}
			
			// Each line is a tag and a value: O cutoff, E effect level, C compressor gain, A
			// attenuation, S flag. Other tags, blank lines among them, are skipped, and a repeated
			// tag keeps the last value. A tag with no value reads as empty.
			while ( (readLine = reader.readLine()) != null )
			{
				st = new FieldTokenizer(readLine);
				token = st.nextToken();				
				if (token.equals("O"))
					cutofffreq_str = st.nextToken();
				else if (token.equals("E"))
					effectlevel_str = st.nextToken();
				else if (token.equals("C"))
					compressorgain_str = st.nextToken();
				else if (token.equals("A"))
					attenuationlevel_str = st.nextToken();
				else if (token.equals("S"))
					lmToggleFlag = st.nextFlag();
			}
		} catch (IOException e) {
			Log.e("LM_FILTER", "cannot create file : /system/etc/audio/lmfilter.txt");
		}
		finally
		{
			try
			{
				if (file != null)
					file = null;
				// Closes after both a full read and an IOException part way through.
				if (reader != null)
					reader.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		/**************** read lm filter file *********************/
		
		CutOffFreq_BT = (Button)findViewById(R.id.cutofffreq_BT);
		// The ids passed to showDialog must match onCreateDialog's cases: 1 cutoff, 2 effect
		// level, 3 compressor gain, 4 attenuation.
		CutOffFreq_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				showDialog(1);
			}
		});
		EffectLevel_BT = (Button)findViewById(R.id.effectlevel_BT);
		EffectLevel_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				showDialog(2);
			}
		});
		CompressorGain_BT = (Button)findViewById(R.id.compressorgain_BT);
		CompressorGain_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				showDialog(3);
			}
		});
		Attenuation_BT = (Button)findViewById(R.id.attenuationlevel_BT);
		Attenuation_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				showDialog(4);
			}
		});
		
		lmToggleButton = (ToggleButton) findViewById(R.id.lmToggleButton);
	    // Flips only the stored flag; the widget changes its own checked state.
	    lmToggleButton.setOnClickListener(new View.OnClickListener() {
                      
            public void onClick(View v) {
                if (lmToggleFlag == 0)
                	lmToggleFlag = 1;
                else
                	lmToggleFlag = 0;
            }
        });
		// Runs after the read so the toggle starts as the file left it; any nonzero flag shows as
		// checked.
		if (lmToggleFlag == 0)
			lmToggleButton.setChecked(false);
		else
			lmToggleButton.setChecked(true);
		
		Save_BT = (Button)findViewById(R.id.lmfilter_SAVE_btn);
		Save_BT.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Log.e("LM_FILTER", "SAVE button");
				try
				{
					// Passing false truncates the file, so all five lines are rewritten each save
					// in the fixed order O, E, C, A, S.
					writer = new BufferedWriter(new FileWriter("/system/etc/audio/lmfilter.txt", false));
					// A value that the file lacks and no OK set is written empty.
					writer.write("O,"+cutofffreq_str.trim()); writer.newLine();
					writer.write("E,"+effectlevel_str.trim()); writer.newLine();
					writer.write("C,"+compressorgain_str.trim()); writer.newLine();	
					writer.write("A,"+attenuationlevel_str.trim()); writer.newLine();
					// The flag line ends without a newline; a cutoff of " 200 " is written as
					// O,200 and an enabled toggle as S,1.
					writer.write("S,"+Integer.toString(lmToggleFlag).trim());
					writer.close();
					// Runs only once the file is closed; an IOException goes to the catch, which
					// returns before this call.
					mTuningControl.setSoundSolution(1);
				} catch (IOException e) {
					Log.e("LM_FILTER", "cannot create file : /system/etc/audio/lmfilter.txt");
					return ;
				} finally {
					try{
						// Closes the writer when a write failed; after a normal save it is already
						// closed, and closing again has no effect.
						if (writer != null)
							writer.close();
					}catch(IOException e){
						e.printStackTrace();
					}
				}
			}
		});
    }
}
