/*
 * Shows an acoustic-equalizer screen that loads band and mode coefficients and an enable flag from
 * aeqcoe.txt, lets the user flip the flag, and writes everything back on save. onCreate parses the
 * file into three band lists, a mode list and matching counters, then sets the toggle from the
 * flag. The save listener rebuilds the file from those lists and counters, then calls
 * setSoundSolution(1). The lists are filled only while loading, so a save writes back the loaded
 * coefficients with the current flag.
 */
package com.android.audioTuning;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

public class AcousticEqualizer extends Activity
{
	private audioTuningControl mTuningControl;
	/**
	 * Each counter rises once per value added to its list, so it equals that list's size and
	 * bounds the matching save loop.
	 */
	private int Band1Coeff = 0,Band2Coeff = 0,Band3Coeff = 0,iMode = 0;
	Button acousticeqsave_btn;
	ToggleButton acousticeqenableToggleButton;
	BufferedReader reader;
	BufferedWriter writer;
	/**
	 * acousticeqenableToggleFlag is read from the U line, flipped by the toggle and written back
	 * on save.
	 */
	int acToggleFlag = 0,acousticeqenableToggleFlag = 0; //ToggleButton 0:OFF , 1:ON
	File file;
	LinkedList<String> aeqcoeb1_list = new LinkedList<String>();
	LinkedList<String> aeqcoeb2_list = new LinkedList<String>();
	LinkedList<String> aeqcoeb3_list = new LinkedList<String>();
	LinkedList<String> aeqcoemode_list = new LinkedList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acousticeq);
        mTuningControl = new audioTuningControl();             
        Band1Coeff = 0;
		Band2Coeff = 0;
		Band3Coeff = 0;
		iMode = 0;
		/**************** read acoustic eq coefficient file *********************/
		String readLine;
		FieldTokenizer st;
		String token;
		//read aeqcoe.txt	
        try{   
			// The same path is overwritten by the save button.
			file = new File("/system/etc/audio/aeqcoe.txt");
			if(file.exists())   
				reader = new BufferedReader(new FileReader(file));
			else
			{
				Log.e("AudioTuning", "the /system/etc/audio/aeqcoe.txt is not exist");
		        // Returning here leaves the toggle and save button without listeners; the finally
		        // block still runs with reader unset.
		        return;
			}
			
			// Values after A, B, C or M are appended to that list in file order, so a repeated tag
			// adds to its list instead of replacing it.
			while ( (readLine = reader.readLine()) != null )
			{
				st = new FieldTokenizer(readLine);
				// A blank line gives an empty tag, which is skipped like any other unknown tag.
				token = st.nextToken();				
				if (token.equals("A"))
				{
					while ( st.hasMoreTokens() )
					{
						Band1Coeff++;
						aeqcoeb1_list.add(st.nextToken());
					}
				}
				else if (token.equals("B"))
				{
					while ( st.hasMoreTokens() )
					{
						Band2Coeff++;
						aeqcoeb2_list.add(st.nextToken());
					}
				}	
				else if (token.equals("C"))
				{
					while ( st.hasMoreTokens() )
					{
						Band3Coeff++;
						aeqcoeb3_list.add(st.nextToken());
					}
				}	
				else if (token.equals("M"))
				{
					while ( st.hasMoreTokens() )
					{
						iMode++;
						aeqcoemode_list.add(st.nextToken());
					}
				}	
				else if (token.equals("U"))
					acousticeqenableToggleFlag = st.nextFlag();
			}			
		}
		catch(IOException e)
		{
			Log.e("AudioTuning", "cannot create file : /system/etc/audio/aeqcoe.txt");
		}
		finally
		{
			try
			{
				if (file != null)
				{
					file = null;
				}
				if (reader != null)
				{
					reader.close();
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		/**************** read acoustic eq coefficient file *********************/       
		acousticeqenableToggleButton = (ToggleButton) findViewById(R.id.AmEnableToggleButton);
	    // Flips only the stored flag; the widget changes its own checked state, and the file
	    // changes only on save.
	    acousticeqenableToggleButton.setOnClickListener(new View.OnClickListener() {
                      
            public void onClick(View v) {
                if ( acousticeqenableToggleFlag == 0 )
                	acousticeqenableToggleFlag = 1;
                else
                	acousticeqenableToggleFlag = 0;
            }
        });
		
		// Runs after parsing so the toggle starts as the file left it; any nonzero flag shows as
		// checked.
		if ( acousticeqenableToggleFlag == 0 )
			acousticeqenableToggleButton.setChecked(false);
		else
			acousticeqenableToggleButton.setChecked(true);  
				
		acousticeqsave_btn = (Button) findViewById(R.id.soundbooster_SAVE_btn);
		acousticeqsave_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Log.e("AudioTuning", "SAVE button");
				try
				{
					String mDelimiter = ",";
		            StringBuffer mStringBuffer = new StringBuffer("");
					// Passing false truncates the file, so every line is rebuilt from memory in
					// the order A, B, C, M, U.
					writer = new BufferedWriter(new FileWriter("/system/etc/audio/aeqcoe.txt", false));
					
					writer.write("A"); //Band1
					// A list holding " 5" and "7" with Band1Coeff 2 yields A,5,7; an empty list
					// yields just A.
					for(int i = 0 ; i < Band1Coeff ; i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(aeqcoeb1_list.get(i).trim());  //delete leading and trailing blanks
		
		            }
					writer.write(mStringBuffer.toString());
					// Clearing the buffer keeps one line's values out of the next.
					mStringBuffer.delete(0, mStringBuffer.length());
					writer.newLine();
					
					writer.write("B"); //Band2
					for(int i = 0 ; i < Band2Coeff ; i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(aeqcoeb2_list.get(i).trim());  //delete leading and trailing blanks
		            }
					writer.write(mStringBuffer.toString());
					mStringBuffer.delete(0, mStringBuffer.length());
					writer.newLine();
					
					writer.write("C"); //Band3
					for(int i = 0 ; i < Band3Coeff ; i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(aeqcoeb3_list.get(i).trim());  //delete leading and trailing blanks
		            }
					writer.write(mStringBuffer.toString());
					mStringBuffer.delete(0, mStringBuffer.length());
					writer.newLine();
					
					writer.write("M"); //Mode
					for(int i = 0 ; i < iMode ; i++){
						mStringBuffer.append(mDelimiter);
						mStringBuffer.append(aeqcoemode_list.get(i).trim());  //delete leading and trailing blanks
		            }
					writer.write(mStringBuffer.toString());
					mStringBuffer.delete(0, mStringBuffer.length());
					writer.newLine();
					
					// The flag line comes last with no trailing newline, e.g. U,1 when enabled.
					writer.write("U," + Integer.toString(acousticeqenableToggleFlag).trim());
					
					writer.close();    
	           		// Reached only after the file is written and closed; an IOException goes to
	           		// the catch, which returns first.
	           		mTuningControl.setSoundSolution(1);		
				}
				catch (IOException e)
				{
					Log.e("AudioTuning", "cannot create file : /system/etc/audio/aeqcoe.txt");
					return;
				}
				finally
				{
					try
					{
						if ( writer != null )
						{
							// Closes the writer when a write failed midway; after a normal save it
							// is already closed, and closing again has no effect.
							writer.close();
						}
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
			    }
			}
		});
    }
}
