/*
 * Device stand-in, not the phone framework's class: the real VolumeCustomizer reloads the audio
 * tuning files into the phone's audio framework, and no package serves it. This one only logs
 * each call, so a run or a test can see what was asked for.
 */
package android.media;

import android.util.Log;

public class VolumeCustomizer
{
	public static void setSoundSolution(int audioSolution)
	{
		Log.i("VolumeCustomizer", "setSoundSolution(" + audioSolution + ")");
	}

	public static void reloadVolumeTable(int index)
	{
		Log.i("VolumeCustomizer", "reloadVolumeTable(" + index + ")");
	}
}
