/*
 * Checks under Robolectric that each menu button starts the right Activity: the main menu opens
 * the stream menu, the situation screen and the four tuning screens, and the stream menu opens its
 * three device tables.
 */
package com.android.audioTuning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	static void assertOpens(Activity menu, int buttonId, Class<?> screen)
	{
		menu.findViewById(buttonId).performClick();
		// getNextStartedActivity takes the started intent off the shadow's queue, so each call on
		// the same menu sees only the Activity that its own click started.
		assertEquals(screen.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens()
	{
		Activity menu = Robolectric.buildActivity(audioTuning.class).setup().get();
		assertOpens(menu, R.id.stream_btn, stream.class);
		assertOpens(menu, R.id.situation_btn, situation.class);
		assertOpens(menu, R.id.soundbooster_btn, soundBooster.class);
		assertOpens(menu, R.id.acousticeq_btn, AcousticEqualizer.class);
		assertOpens(menu, R.id.lmfilter_btn, lmFilter.class);
		assertOpens(menu, R.id.eqfilter_button, eqFilter.class);
	}

	@Test
	public void streamMenuButtonsOpenTheirTables()
	{
		Activity menu = Robolectric.buildActivity(stream.class).setup().get();
		assertOpens(menu, R.id.stream_headset_btn, stream_headset.class);
		assertOpens(menu, R.id.stream_speaker_btn, stream_speaker.class);
		assertOpens(menu, R.id.stream_earpiece_btn, StreamEarPiece.class);
	}
}
