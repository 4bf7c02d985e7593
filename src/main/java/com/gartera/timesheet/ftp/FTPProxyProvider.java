/*
 * Serves the remote files of stored FTP accounts as a content provider whose paths are "/<account
 * name>/<remote path>". query lists a directory, openFile downloads a file, insert and update
 * upload the stream named in the values, and delete removes a file. Every operation takes a
 * logged-in client from getClient, which gives the caller sole use by removing it from
 * clientCache. On success the client is handed back through releaseClient; on any failure message
 * 2 is scheduled for it at once. Account changes evict cached clients so the next request logs in
 * again.
 */
package com.gartera.timesheet.ftp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.text.TextUtils;

import com.gartera.android.util.CursorBuilder;
import com.gartera.android.util.FileUtils;
import com.gartera.android.util.ObjectUtils;
import com.gartera.android.util.Passwords;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPSClient;

@SuppressLint("Registered")
public class FTPProxyProvider extends ContentProvider implements OnAccountsUpdateListener {

	private static final String[] PROJECTION = new String[] { 
		"_id", "_display_name", "_size", "_data", 
		"type", "mime_type", 
		"date_modified", 
	};

    /**
     * Example: "/user@host/docs/a.txt" gives group 1 "user@host" and group 2 "/docs/a.txt";
     * "/user@host" leaves group 2 null, which most callers turn into "/".
     */
    private static final Pattern PATH_PATTERN = Pattern.compile("^/(?:([^/]+))(/.*)?$");

	public static final Comparator SORT_ORDER = new NameComparator();
	
	private HandlerThread handlerThread;
	ClientHandler handler;
	@SuppressWarnings("rawtypes")
	Map clientCache;
	private AccountManager accountManager;
	private FileNameMap fileNameMap;

	@SuppressWarnings("unchecked")
	private FTPClient getClient(String authority) throws Exception {
		// Whenever a client is extracted from the cache, an expire message is canceled, because either
		// transfer is matter of seconds, or user has given-up the session. In the former case, a new
		// expire message will be posted after transfer has finished. In the later case, the client
		// associated with the user's session is evicted from cache, so it won't interfere with
		// following request that requires login.  
		synchronized (clientCache) {
			// Removing rather than reading makes the client exclusive to this caller until
			// releaseClient puts it back.
			FTPClient client = (FTPClient)clientCache.remove(authority);
			if (null != client) {
				handler.removeMessages(2, client);
				handler.removeMessages(1, client);
				return client;
			}
		}
			
		Uri uri = new Uri.Builder()
			.scheme("ftp")
			.encodedAuthority(authority)
			.build();
		Account acct = new Account(authority, AccountTypes.get(getContext()));
		String password = accountManager.getPassword(acct);
		boolean secure = "ftps".equals(accountManager.getUserData(acct, "protocol"));
		FTPClient client;
		if (secure)
			client = new FTPSClient();
		else
			client = new FTPClient();
		client.setConnectTimeout(30000);
		// Uri reports -1 when the authority has no port, in which case the client's default port
		// is used.
		if (-1 != uri.getPort())
			client.connect(uri.getHost(), uri.getPort());
		else
			client.connect(uri.getHost());
		if (!client.login(uri.getUserInfo(), Passwords.decrypt(getContext(), password))) {
			// The connection is closed before throwing, so a failed login leaves no open socket
			// behind.
			client.disconnect();
			throw new IOException("Login failed.");
		}
		// Every client leaves getClient in passive mode with binary transfers, so callers never
		// set these themselves.
		client.enterLocalPassiveMode();
		client.setFileType(FTP.BINARY_FILE_TYPE);
		return client;
	}
	
	private static String firstNonEmpty(String preferred, String fallback) {
		return !TextUtils.isEmpty(preferred) ? preferred : fallback;
	}
	
	/**
	 * Returns the display name so insert can build the new file's URI. A missing _display_name or
	 * _data is thrown unchanged as IllegalArgumentException, and any other failure is wrapped in
	 * one.
	 */
	private String upload(String authority, String parentPath, ContentValues values) {
		final String displayName;
		final String dataUri;
		FTPClient client;
		try {
			displayName = values.getAsString("_display_name");
			if (null == displayName)
				throw new IllegalArgumentException("Missing _display_name");
			dataUri = values.getAsString("_data");
			if (null == dataUri)
				throw new IllegalArgumentException("Missing _data");
			// Example: parent "/docs" and name "a.txt" give "/docs/a.txt"; parent "/" gives
			// "/a.txt".
			final String remotePath = parentPath.endsWith("/") ? parentPath+displayName : parentPath+"/"+displayName;
			client = getClient(authority);
			try {
				final InputStream inputStream =
					getContext().getContentResolver().openInputStream(Uri.parse(dataUri));
				try {
					synchronized (client) {
						if (!client.storeFile(remotePath, inputStream))
							throw new IOException("Store failed.");
					}
					releaseClient(authority, client);
				} finally {
					inputStream.close();
				}
			} catch (Exception ex) {
				// A client whose command failed is not returned to the cache.
				handler.schedule(2, client, 0L);
				throw ex;
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		} catch (Exception ex) {
			throw (IllegalArgumentException)
				new IllegalArgumentException("Upload failed").initCause(ex);
		}
		return displayName;
	}
	
	/**
	 * When getClient created a second client for an authority that is already cached again, the
	 * cached one is kept and the returned one gets message 2 at once. Otherwise the client is
	 * cached with message 1 due after 30 s and message 2 after 180 s.
	 */
	private void releaseClient(String authority, FTPClient client) {
		synchronized (clientCache) {
			if (clientCache.containsKey(authority)) {
				handler.schedule(2, client, 0L);
			} else {
				clientCache.put(authority, client);
				handler.schedule(1, client, 30000L);
				handler.schedule(2, client, 180000L);
			}
		}
	}
	
	private String getMimeType(String fileName) {
		return fileNameMap.getContentTypeFor(fileName);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		try {
			Matcher matcher = PATH_PATTERN.matcher(uri.getPath());
			if (!matcher.matches())
				throw new IllegalArgumentException("uri");
			final String authority = matcher.group(1);
			final String path = matcher.group(2);
			FTPClient client = getClient(authority);
			try {
				boolean deleted;
				synchronized (client) {
					deleted = client.deleteFile(path);
				}
				releaseClient(authority, client);
				// Reports 1 or 0 rows, depending on whether the server accepted the delete.
				return deleted ? 1 : 0;
			} catch (Exception ex) {
				handler.schedule(2, client, 0L);
				throw ex;
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		} catch (Exception ex) {
			throw (IllegalArgumentException)
				new IllegalArgumentException("Upload failed").initCause(ex);
		}
	}
	
	@Override
	public String getType(Uri uri) {
		Matcher matcher = PATH_PATTERN.matcher(uri.getPath());
		if (!matcher.matches())
			throw new IllegalArgumentException("uri");
		return getMimeType(matcher.group(2));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Matcher matcher = PATH_PATTERN.matcher(uri.getPath());
		if (!matcher.matches())
			throw new IllegalArgumentException("uri");
		final String authority = matcher.group(1);
		final String parentPath = firstNonEmpty(matcher.group(2), "/");
		final String displayName = upload(authority, parentPath, values);
		// The result points at the uploaded file: the FtpUris URI of the parent path with the
		// display name appended.
		return FtpUris.create(getContext(), authority, parentPath).appendPath(displayName).build();
	}

	@Override
	public void onAccountsUpdated(Account[] accounts) {
		if (null != accounts) {
			final String accountType = AccountTypes.get(getContext()); 
			for (Account acct : accounts) {
				// Only accounts of this app's type are evicted; a changed password or protocol
				// then takes effect at the next login.
				if (accountType.equals(acct.type)) {
					synchronized (clientCache) {
						FTPClient client = (FTPClient)clientCache.remove(acct.name);
						if (null != client)
							handler.schedule(2, client, 0L);
					}
				}
			}
		}
	}

	@Override
	public boolean onCreate() {
		// Created before the handler and the account listener, because getClient, releaseClient
		// and onAccountsUpdated all lock this cache.
		clientCache = new ClientCache(this, 8, .75f, false);
		// Idle clients are handled on their own low-priority thread, away from the callers'
		// threads.
		handlerThread = new HandlerThread("idleClientThread", Process.THREAD_PRIORITY_LOWEST);
		handlerThread.start();
		handler = new ClientHandler(this, handlerThread.getLooper());
		accountManager = AccountManager.get(getContext());
		// A null handler delivers callbacks on the main thread, and false skips an immediate call
		// with the current accounts.
		accountManager.addOnAccountsUpdatedListener(this, null, false);
		fileNameMap = FileUtils.getFileNameMap();
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		FileNotFoundException fnf;
		try {
			Matcher matcher = PATH_PATTERN.matcher(uri.getPath());
			if (!matcher.matches())
				throw new FileNotFoundException("uri");
			final String authority = matcher.group(1);
			final String path = firstNonEmpty(matcher.group(2), "/");
			FTPClient client = getClient(authority);
			try {
				final File file = FileUtils.createTempFile(getContext(), "ftp-", null);
				final ParcelFileDescriptor fd =
					ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_WRITE_ONLY|ParcelFileDescriptor.MODE_CREATE|ParcelFileDescriptor.MODE_TRUNCATE|ParcelFileDescriptor.MODE_WORLD_READABLE);
				try {
					synchronized (client) {
						FileUtils.copy(client.retrieveFileStream(path), file);
						// Required after retrieveFileStream to finish the transfer before the
						// client can run another command.
						client.completePendingCommand();
					}
					releaseClient(authority, client);
					return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
				} finally {
					fd.close();
					// The temporary file is deleted even on success; the read-only descriptor
					// opened just before keeps its content readable until the caller closes it.
					file.delete();
				}
			} catch (Exception ex) {
				handler.schedule(2, client, 0L);
				throw ex;
			}
		} catch (FileNotFoundException ex) {
			fnf = ex;
		} catch (Exception ex) {
			fnf = (FileNotFoundException)
				new FileNotFoundException("Download failed").initCause(ex);
		}
		throw fnf;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		try {
			Matcher matcher = PATH_PATTERN.matcher(uri.getPath());
			if (!matcher.matches())
				throw new IllegalArgumentException("uri");
			final String authority = matcher.group(1);
			final String path = firstNonEmpty(matcher.group(2), "/");
			FTPClient client = getClient(authority);
			try {
				// Without a projection, every column in PROJECTION is filled.
				CursorBuilder cursor = new CursorBuilder(ObjectUtils.defaultIfNull(projection, PROJECTION), 16);
				FTPFile[] files = client.listFiles(path); 
				// Entries are listed in NameComparator order, and _id is the index in this sorted
				// array.
				Arrays.sort(files, SORT_ORDER);
				for (int i = 0; i < files.length; ++i) {
					final FTPFile file = files[i];
					final String name = file.getName(); 
					switch (file.getType()) {
					case FTPFile.FILE_TYPE:
						cursor
							.add("type", Integer.valueOf(1))
							.add("_data", Uri.withAppendedPath(uri, name).toString());
						break;
					case FTPFile.DIRECTORY_TYPE:
						cursor
							.add("type", Integer.valueOf(2))
							.add("_data", Uri.withAppendedPath(uri, name).toString());
						break;
					case FTPFile.SYMBOLIC_LINK_TYPE:
						cursor
							.add("type", Integer.valueOf(3))
							.add("_data", FtpUris.create(getContext(), authority, file.getLink()).build().toString());
						break;
					default:
						// Entries of any other type add no row, which leaves gaps in the _id
						// sequence.
						continue;
					}
					cursor
						.add("_id", Integer.valueOf(i))
						.add("_display_name", name)
						.add("_size", Long.valueOf(file.getSize()))
						.add("mime_type", getMimeType(name))
						.add("date_modified", Long.valueOf(file.getTimestamp().getTimeInMillis()))
						.addRow();
				}
				releaseClient(authority, client);
				return cursor.build();
			} catch (Exception ex) {
				handler.schedule(2, client, 0L);
				throw ex;
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IllegalArgumentException("Listing failed", ex);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void shutdown() {
		handlerThread.quit();
		super.shutdown();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Matcher matcher = PATH_PATTERN.matcher(uri.getPath());
		if (!matcher.matches())
			throw new IllegalArgumentException("uri");
		final String authority = matcher.group(1);
		final String parentPath = firstNonEmpty(matcher.group(2), "/");
		// Update is an overwriting upload into the given directory; it returns 1 because upload
		// throws on any failure.
		upload(authority, parentPath, values);
		return 1;
	}
}
