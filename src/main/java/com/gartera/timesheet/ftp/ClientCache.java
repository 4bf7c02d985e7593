/*
 * Relies on LinkedHashMap calling removeEldestEntry after each put. Once size passes the limit,
 * the eldest entry is dropped and its client closed on the handler thread; with access order on,
 * that is the least recently used one.
 */
package com.gartera.timesheet.ftp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;

/**
 * The provider's logged-in FTP clients by authority, at most as many as the initial capacity. A
 * client let go to make room is closed through the provider's handler.
 */
@SuppressWarnings("serial")
class ClientCache extends LinkedHashMap<String, FTPClient> {

	private final FTPProxyProvider provider;
	private final int maxSize;

	ClientCache(FTPProxyProvider provider, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.provider = provider;
		this.maxSize = initialCapacity;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, FTPClient> eldest) {
		if (size() <= maxSize)
			return false;
		// Closing is queued rather than done here, so put never waits on the network.
		provider.handler.schedule(2, eldest.getValue(), 0L);
		return true;
	}
}
