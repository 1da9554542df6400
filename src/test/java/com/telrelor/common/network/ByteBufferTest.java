/*
 * Checks that a ByteBuffer still takes bytes appended after getString has read it, and that a
 * later read returns them with the earlier ones.
 */
package com.telrelor.common.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The chunked byte store that the stream's lines are gathered in. */
public class ByteBufferTest {

	@Test
	public void bytesAppendedAfterReadingAMergedBufferAreKept() throws Exception {
		ByteBuffer buffer = new ByteBuffer();
		StringBuilder text = new StringBuilder();
		// 200 single bytes cycling through a to z, so the second read must equal that text plus
		// the exclamation mark.
		for (int i = 0; i < 200; i++) {
			text.append((char) ('a' + i % 26));
			buffer.append((byte) text.charAt(i));
		}
		assertEquals(text.toString(), buffer.getString("UTF-8"));
		buffer.append((byte) '!');
		assertEquals(text + "!", buffer.getString("UTF-8"));
	}
}
