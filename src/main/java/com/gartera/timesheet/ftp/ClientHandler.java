/*
 * Both messages carry the FTPClient as obj. A failed keep-alive turns into an immediate close. A
 * close takes the client out of the cache before logging out, so it cannot be handed out again.
 */
package com.gartera.timesheet.ftp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Runs on the provider's idle-client thread: what 1 keeps an idle cached client alive, what 2
 * closes a client.
 */
class ClientHandler extends Handler {

	private final FTPProxyProvider provider;

	ClientHandler(FTPProxyProvider provider, Looper looper) {
		super(looper);
		this.provider = provider;
	}

	void schedule(int what, Object client, long delayMillis) {
		sendMessageDelayed(obtainMessage(what, client), delayMillis);
	}

	@Override
	public void handleMessage(Message msg) {
		final FTPClient client = (FTPClient) msg.obj;
		switch (msg.what) {
		case 1:
			try {
				client.sendNoOp();
			} catch (Exception ex) {
				schedule(2, client, 0L);
			}
			break;
		case 2:
			// Locks the cache, the same map whose puts can schedule this close.
			synchronized (provider.clientCache) {
				provider.clientCache.values().remove(client);
			}
			try {
				client.logout();
			} catch (Exception ex) {
				// ignored
			}
			try {
				// A separate try block, so a failed logout still disconnects.
				client.disconnect();
			} catch (Exception ex) {
				// ignored
			}
			break;
		}
	}
}
