/*
 * Forwards each request to VolumeCustomizer unchanged and always returns 0, whatever that call
 * does.
 */
package com.android.audioTuning;

import android.media.VolumeCustomizer;

public class audioTuningControl
{
	public int setSoundSolution(int audioSolution)
	{
		VolumeCustomizer.setSoundSolution(audioSolution);
		return 0;
	}
	
	public int reloadVolumeTable(int index)
	{
		VolumeCustomizer.reloadVolumeTable(index);
		return 0;
	}
}
