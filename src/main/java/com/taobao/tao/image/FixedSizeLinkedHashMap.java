package com.taobao.tao.image;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 保持固定的size的LinkedHashMap
 */
public class FixedSizeLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = -6024804267792367369L;

	/**
	 * Static, so setMaxSize and the int constructor change the limit for instances made with the no-argument constructor.
	 */
	private static int MAX_ENTRIES = 20;

	/** Limit of an instance made with the int constructor; null means the static limit. */
	private Integer maxEntries;

	public static int getMaxSize() {
		return MAX_ENTRIES;
	}

	public static void setMaxSize(int mAX_ENTRIES) {
		MAX_ENTRIES = mAX_ENTRIES;
	}

	public FixedSizeLinkedHashMap() {
		super();
	}

	public FixedSizeLinkedHashMap(int size) {
		super();
		setMaxSize(size);
		maxEntries = size;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		// Insertion order: a put that takes the size past the limit drops the oldest entry, e.g.
		// the 21st put with 20.
		return size() > (maxEntries != null ? maxEntries : MAX_ENTRIES);
	}
}
