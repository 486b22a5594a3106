/*
 * Serves as the tuning menu: onCreate registers this activity as the click listener of six buttons
 * from the main layout, and onClick maps the clicked view's id to the screen to open, starting it
 * with an explicit Intent.
 */
package com.android.audioTuning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class audioTuning extends Activity implements View.OnClickListener
{
	/**
	 * Kept only to register listeners; none is read after onCreate.
	 */
	Button stream_btn, situation_btn, soundbooster_btn, acousticeq_btn, lmfilter_btn, eqfilter_btn;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);       
        setContentView(R.layout.main);
        
        stream_btn = (Button)findViewById(R.id.stream_btn);
        stream_btn.setOnClickListener(this);
        
        situation_btn = (Button)findViewById(R.id.situation_btn);
        situation_btn.setOnClickListener(this);
        
        soundbooster_btn = (Button)findViewById(R.id.soundbooster_btn);
        soundbooster_btn.setOnClickListener(this);
        
        acousticeq_btn = (Button)findViewById(R.id.acousticeq_btn);
        acousticeq_btn.setOnClickListener(this);
        
        lmfilter_btn = (Button)findViewById(R.id.lmfilter_btn);
        lmfilter_btn.setOnClickListener(this);
        
        // This button's id is eqfilter_button, and onClick's case must use that same id.
        eqfilter_btn = (Button)findViewById(R.id.eqfilter_button);
        eqfilter_btn.setOnClickListener(this);
    }
    
	/**
	 * Each id opens one screen, e.g. acousticeq_btn starts AcousticEqualizer; any other id falls
	 * to default and nothing starts.
	 */
	public void onClick(View v)
	{
		Intent intent;
		switch(v.getId())
		{
			case R.id.stream_btn:
				intent = new Intent(audioTuning.this,stream.class);
				startActivity(intent);
				break;
			case R.id.situation_btn:
				intent = new Intent(audioTuning.this,situation.class);
				startActivity(intent);
				break;
			case R.id.soundbooster_btn:
				intent = new Intent(audioTuning.this,soundBooster.class);
				startActivity(intent);
				break;
			case R.id.acousticeq_btn:
				intent = new Intent(audioTuning.this,AcousticEqualizer.class);
				startActivity(intent);
				break;
			case R.id.lmfilter_btn:
				intent = new Intent(audioTuning.this,lmFilter.class);
				startActivity(intent);
				break;
			case R.id.eqfilter_button:
				intent = new Intent(audioTuning.this,eqFilter.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
