/*
 * Shared helpers for screen tests: a test starts a screen Activity, clicks its buttons, fills and
 * confirms the dialogs they open, and then compares the files in the absolute audio folder with
 * the shipped copies. Clicks and dialog presses both idle the main looper, so click handlers and
 * posted work finish before a test asserts. Calls that a screen makes to VolumeCustomizer are
 * checked through the log lines they leave under that tag.
 */
package com.android.audioTuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Screens run from their own Activity against the files in /system/etc/audio, which hold the
 * shipped copies before and after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase
{
	/**
	 * This path is relative, so it resolves against the working directory of the test run; AUDIO
	 * is the absolute path that the screens read and write.
	 */
	static final Path SHIPPED = Paths.get("system/etc/audio");
	static final Path AUDIO = Paths.get("/system/etc/audio");

	/**
	 * This runs before and after every test and puts back each shipped file, so a test that
	 * rewrites or deletes one cannot affect the next; files in the folder beyond the shipped ones
	 * are left alone.
	 */
	@Before
	@After
	public void install() throws IOException
	{
		Files.createDirectories(AUDIO);
		try (DirectoryStream<Path> files = Files.newDirectoryStream(SHIPPED)) {
			for (Path f : files)
				Files.copy(f, AUDIO.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	static <T extends Activity> T start(Class<T> screen)
	{
		return Robolectric.buildActivity(screen).setup().get();
	}

	static void click(Activity a, int id)
	{
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog open(Activity a, int buttonId)
	{
		click(a, buttonId);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(AlertDialog d, int which)
	{
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static EditText field(AlertDialog d, int id)
	{
		return (EditText) d.findViewById(id);
	}

	static List<String> lines(String name) throws IOException
	{
		return Files.readAllLines(AUDIO.resolve(name));
	}

	static List<String> shipped(String name) throws IOException
	{
		return Files.readAllLines(SHIPPED.resolve(name));
	}

	static boolean logged(List<ShadowLog.LogItem> items, String msg)
	{
		for (ShadowLog.LogItem item : items)
			if (item.msg.equals(msg))
				return true;
		return false;
	}

	static boolean asked(String call)
	{
		return logged(ShadowLog.getLogsForTag("VolumeCustomizer"), call);
	}

	/** Cancel puts back the last accepted text in the reopened dialog, and SAVE keeps the file. */
	static void cancelKeepsValue(Class<? extends Activity> screen, String file, int buttonId,
			int fieldId, int saveId) throws IOException
	{
		Activity a = start(screen);
		AlertDialog d = open(a, buttonId);
		String accepted = field(d, fieldId).getText().toString();
		// The typed value differs from the accepted one, so the check below fails if Cancel kept
		// the typed text.
		field(d, fieldId).setText("99");
		press(d, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(screen.getSimpleName(), accepted, field(open(a, buttonId), fieldId).getText().toString());
		click(a, saveId);
		// After a cancelled edit, the saved file must equal the shipped one line for line.
		assertEquals(screen.getSimpleName(), shipped(file), lines(file));
	}

	/** Without its file a screen opens, logs the missing file, opens no dialog and saves nothing. */
	static void missingFileLeavesInert(Class<? extends Activity> screen, String file, int buttonId,
			int saveId) throws IOException
	{
		Files.delete(AUDIO.resolve(file));
		Activity a = start(screen);
		assertTrue(screen.getSimpleName(), logged(ShadowLog.getLogs(), "the /system/etc/audio/" + file + " is not exist"));
		click(a, buttonId);
		// This holds only because no dialog was shown earlier in this test, so clicking the value
		// button must not open one.
		assertNull(screen.getSimpleName(), ShadowDialog.getLatestDialog());
		click(a, saveId);
		assertFalse(screen.getSimpleName(), Files.exists(AUDIO.resolve(file)));
	}
}
