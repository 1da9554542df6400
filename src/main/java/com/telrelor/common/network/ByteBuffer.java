/*
 * Collects bytes one at a time in a linked list of chunks, growing by 128-byte chunks instead of
 * copying, and flattens the list into one array only when getBytes is called. size counts bytes
 * across all chunks, and chunk is the one that appends go to.
 */
package com.telrelor.common.network;

import java.io.UnsupportedEncodingException;

public class ByteBuffer
{
	private static final int INCREMENT = 128;
	private static final int INITIAL_CAPACITY = 128;

	private static class ByteChunk
	{
		byte[] buffer;
		int size;
		ByteChunk next;

		/**
		 * Wraps the array as a full chunk without copying, so the next append starts a new chunk.
		 */
		ByteChunk(byte[] b)
		{
			this.buffer = b;
			this.size = buffer.length;
			this.next = null;
		}

		ByteChunk(int initialCapacity)
		{
			this.buffer = new byte[initialCapacity];
			this.next = null;
			this.size = 0;
		}

		boolean append(byte b)
		{
			if (size == buffer.length)
				return false;

			buffer[size++] = b;
			return true;
		}
	}

	private ByteChunk firstChunk = null;
	private ByteChunk chunk = null;
	private int size = 0;

	public ByteBuffer()
	{
		firstChunk = new ByteChunk(INITIAL_CAPACITY);
		chunk = firstChunk;
		size = 0;
	}

	public ByteBuffer(byte[] b)
	{
		firstChunk = new ByteChunk(b);
		size = firstChunk.size;
		chunk = firstChunk;
	}

	public void append(byte b)
	{
		if (!chunk.append(b))
		{
			chunk.next = new ByteChunk(INCREMENT);
			chunk = chunk.next;
			// chunksize is great enough so this always succeeds
			chunk.append(b);
		}
		size++;
	}

	public int getSize()
	{
		return size;
	}

	public byte[] getBytes()
	{
		// The backing array may be longer than size (128 for a new buffer), so callers must read
		// only getSize() bytes, as getString does.
		if (firstChunk.next == null)
			return firstChunk.buffer;

		// merge all chunks into a single array
		byte[] b = new byte[size];
		int p = 0;
		ByteChunk bt = firstChunk;
		while (bt != null)
		{
			for (int i = 0; i < bt.size; i++)
				b[p++] = bt.buffer[i];
			bt = bt.next;
		}
		firstChunk = new ByteChunk(b);
		chunk = firstChunk;
		return b;
	}

	public String getString(String charset) throws UnsupportedEncodingException
	{
		return new String(getBytes(), 0, getSize(), charset);
	}
	public void clear()
	{
		size =0;
		// Keeps the first chunk's array for reuse and drops the rest.
		firstChunk.next = null;
		firstChunk.size = 0;
		chunk = firstChunk;
	
	}
}
