/*
 * Reads a comma-separated line through a cursor that only moves forward; reading past the end
 * gives empty values, not an exception, so a short line reads as if its missing fields were blank.
 */
package com.android.audioTuning;

/**
 * Splits one line of a tuning file at its commas. Unlike StringTokenizer it keeps empty fields, so
 * a cleared value stays in its place ("K,,5" gives K, an empty value and 5), and a blank line gives
 * one empty tag, which no screen knows.
 */
class FieldTokenizer
{
	private final String[] fields;
	private int next = 0;

	FieldTokenizer(String line)
	{
		// A negative limit keeps trailing empty fields, so "H," splits into "H" and an empty
		// string, and an empty line splits into one empty string.
		fields = line.split(",", -1);
	}

	boolean hasMoreTokens()
	{
		return next < fields.length;
	}

	/** The next field, or an empty value for a tag that has none. */
	String nextToken()
	{
		return next < fields.length ? fields[next++] : "";
	}

	/** The next field as a toggle flag: a value that is no number reads as 0, off. */
	int nextFlag()
	{
		try {
			return Integer.parseInt(nextToken());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
