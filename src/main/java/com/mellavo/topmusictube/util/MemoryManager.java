/*
 * Keeps one app-wide LruCache of bitmaps, created lazily, whose size is counted in bytes.
 */
package com.mellavo.topmusictube.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's one in-memory bitmap cache, bounded in bytes.
 */
public class MemoryManager {

	private static MemoryManager instance;

	/**
	 * The bound is 8 * 1024 * 1024 = 8,388,608 bytes; since sizeOf returns getByteCount, eight
	 * 512x512 ARGB_8888 bitmaps of 1,048,576 bytes each fill it.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized MemoryManager getInstance() {
		if (instance == null) {
			instance = new MemoryManager();
		}
		return instance;
	}

	public void clearCache() {
		cache.evictAll();
	}

	/** Drops entries until the cache is within its bound. */
	public void flush() {
		cache.trimToSize(cache.maxSize());
	}

	public void setMaxSize(int bytes) {
		cache.resize(bytes);
	}
}
