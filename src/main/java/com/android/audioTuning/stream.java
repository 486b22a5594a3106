/*
 * Shows three buttons, headset, speaker and earpiece, and opens a separate activity for the chosen
 * audio output. The activity is the click listener for all three buttons, and onClick picks the
 * target activity by view id.
 */
package com.android.audioTuning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class stream extends Activity implements View.OnClickListener{

	Button stream_headset_btn;
	Button stream_speaker_btn;
	Button stream_earpiece_btn;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stream);
        
        stream_headset_btn = (Button) findViewById(R.id.stream_headset_btn);
        stream_headset_btn.setOnClickListener(this);
        
        stream_speaker_btn = (Button) findViewById(R.id.stream_speaker_btn);
        stream_speaker_btn.setOnClickListener(this);
        
        stream_earpiece_btn = (Button) findViewById(R.id.stream_earpiece_btn);
        stream_earpiece_btn.setOnClickListener(this);
        
    }

	public void onClick(View v) {
		// Each case must match a button id registered in onCreate; a view with any other id starts
		// nothing.
		switch (v.getId()) {
		case R.id.stream_headset_btn:
			startActivity(new Intent(stream.this, stream_headset.class));
			break;
		case R.id.stream_speaker_btn:
			startActivity(new Intent(stream.this, stream_speaker.class));
			break;
		case R.id.stream_earpiece_btn:
			startActivity(new Intent(stream.this, StreamEarPiece.class));
			break;
		}
	}
}
