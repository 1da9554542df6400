/*
 * Keeps five fixed-size ring buffers of timing samples, each with its own newest-slot index and
 * fill count, and averages whatever they hold. Each ...Inc method advances its index modulo SIZE,
 * writes the sample there, overwriting the oldest one once the buffer is full, and caps the count
 * at SIZE. The avg... methods hand the matching array, index and count to avg. All state is static
 * and shared by every caller, and reset empties every buffer at once.
 */
package com.zennonix;

public class Profile
{
	public static final int SIZE = 100;
	
	/**
	 * Index of the newest sample; -1 means nothing has been written, so the first increment lands
	 * in slot 0.
	 */
	public static int tiles_network_index = -1;
	public static long[] tiles_network = new long[SIZE];
	public static int tiles_network_size = 0;
	
	public static int put_tile_db_index = -1;
	public static long[] put_tile_db = new long[SIZE];
	public static int put_tile_db_size = 0;
	
	public static int get_tile_db_index = -1;
	public static long[] get_tile_db = new long[SIZE];
	public static int get_tile_db_size = 0;
	
	public static int draw_index = -1;
	public static long[] draw = new long[SIZE];
	public static int draw_size = 0;
	
	public static int rotate_index = -1;
	public static long[] rotate = new long[SIZE];
	public static int rotate_size = 0;
	
	public static void tilesNetworkInc(long delta)
	{
		tiles_network_index = (tiles_network_index + 1) %SIZE;
		tiles_network[tiles_network_index] = delta;
		// The count grows until it reaches SIZE and then stays there, so avg divides only by
		// filled slots; after 150 calls the count is 100 and the index is 49.
		tiles_network_size++;
		if (tiles_network_size > SIZE)
			tiles_network_size = SIZE;
	}
	
	public static void putTileDbInc(long delta)
	{
		put_tile_db_index = (put_tile_db_index + 1) %SIZE;
		put_tile_db[put_tile_db_index] = delta;
		put_tile_db_size++;
		if (put_tile_db_size > SIZE)
			put_tile_db_size = SIZE;
	}
	
	public static void getTileDbInc(long delta)
	{
		get_tile_db_index = (get_tile_db_index + 1) %SIZE;
		get_tile_db[get_tile_db_index] = delta;
		get_tile_db_size++;
		if (get_tile_db_size > SIZE)
			get_tile_db_size = SIZE;
	}
	
	public static void drawInc(long delta)
	{
		draw_index = (draw_index + 1) %SIZE;
		draw[draw_index] = delta;
		draw_size++;
		if (draw_size > SIZE)
			draw_size = SIZE;
	}
	
	public static void rotateInc(long delta)
	{
		rotate_index = (rotate_index + 1) %SIZE;
		rotate[rotate_index] = delta;
		rotate_size++;
		if (rotate_size > SIZE)
			rotate_size = SIZE;
	}
	
	/**
	 * Sums size slots walking backwards from index, adding SIZE before the modulo so a slot number
	 * never goes negative; with index 2 and size 100 it reads slots 2, 1, 0, 99 and on down to 3.
	 * Integer division truncates the mean, and an empty buffer returns 0 rather than dividing by
	 * zero.
	 */
	public static long avg(long[] ar, int index, int size)
	{
		if (size == 0)
			return 0;
		long sum = 0;
		
		for (int i=0;i<size;i++)
			sum += ar[(index - i + SIZE) %SIZE];
		return sum/size;
	}

	public static long avgTilesNetwork()
	{
		return Profile.avg(Profile.tiles_network, Profile.tiles_network_index, Profile.tiles_network_size);
	}
	
	public static long avgPutTileDb()
	{
		return Profile.avg(Profile.put_tile_db, Profile.put_tile_db_index, Profile.put_tile_db_size);
	}
	
	public static long avgGetTileDb()
	{
		return Profile.avg(Profile.get_tile_db, Profile.get_tile_db_index, Profile.get_tile_db_size);
	}
	
	public static long avgDraw()
	{
		return Profile.avg(Profile.draw, Profile.draw_index, Profile.draw_size);
	}
	
	public static long avgRotate()
	{
		return Profile.avg(Profile.rotate, Profile.rotate_index, Profile.rotate_size);
	}
	
	/**
	 * The arrays keep their old values, but with a count of 0 avg ignores them, and new samples
	 * overwrite them starting from slot 0.
	 */
	public static void reset()
	{
		tiles_network_index = -1;
		tiles_network_size = 0;
		
		put_tile_db_index = -1;
		put_tile_db_size = 0;
		
		get_tile_db_index = -1;
		get_tile_db_size = 0;
		
		draw_index = -1;
		draw_size = 0;
		
		rotate_index = -1;
		rotate_size = 0;
	}
	
}
