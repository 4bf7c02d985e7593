/*
 * Uploads the stream passed in EXTRA_STREAM to a chosen FTP directory. It reuses the picker's name
 * dialog, but on confirmation hands the directory URI and the stream values to InsertTask, which
 * reach FTPProxyProvider.insert, instead of returning a result. Without a stream the activity
 * cancels itself at once.
 */
package com.gartera.timesheet.ftp;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.gartera.android.util.FileUtils;
import com.gartera.timesheet.ext.R;

public class SendActivity extends PickAddressActivity {
	
	@Override
	public void onFileChooserCancelled(Bundle args) {
	}

	@Override
	public void onFileChosen(Bundle args, int requestCode, String value) {
		Uri uri = FtpUris.create(this, args.getString("parent")).build();
		ContentValues values = new ContentValues();
		// _data carries the stream URI, which FTPProxyProvider.upload opens through the content
		// resolver.
		values.put("_data", args.getParcelable("stream").toString());
		// Only the sanitized name is sent, because the provider appends it to the remote directory
		// path.
		values.put("_display_name", FileUtils.sanitizeFileName(value));
		new InsertTask(this).execute(uri, values);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
		if (null == uri) {
			Toast.makeText(this, R.string.toast_no_stream, Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED, null);
			finish();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (R.id.save == item.getItemId()) {
			Uri streamUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
			ContentValues meta = FileUtils.queryMetadata(this, streamUri);
			// The stream's own display name is proposed, or "untitled" when the metadata has none.
			String displayName = meta.getAsString("_display_name");
			if (null == displayName)
				displayName = getString(R.string.filename_untitled);
			String extension = FileUtils.getExtension(displayName);
			// The allowed extension is used only when the proposed name has no extension of its
			// own.
			if (null == extension)
				extension = getAllowedExtension();
			showSaveDialog(((FtpFileListFragment)getPageFragment(PAGE_LIST)).getCurrentDir(), displayName, extension);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;	
	}
}
