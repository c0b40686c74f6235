/*
 * Response holding only a wallpaper count as an int.
 */
package com.sysabex.sesplus.fts.response;

public class WallpaperResponseBean {
	public int count;

}
