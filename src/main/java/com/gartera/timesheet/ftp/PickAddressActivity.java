/*
 * Turns the FTP picker into a destination picker. Choosing an existing file or the save action
 * opens a file-name dialog seeded with a name and extension. The chosen name, joined to the parent
 * directory, is returned as an ACTION_SENDTO intent for SendToService with write permission
 * granted.
 */
package com.gartera.timesheet.ftp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.gartera.android.util.DialogFragments;
import com.gartera.android.util.FileUtils;
import com.gartera.timesheet.FileChooserDialogFragment;
import com.gartera.timesheet.FileChooserListener;
import com.gartera.timesheet.ext.R;

import java.io.File;

public class PickAddressActivity extends GetContentActivity implements FileChooserListener {

	@Override
	public void onFileChosen(Bundle args, int requestCode, String value) {
		Uri uri = Uri.parse("ftp://"+new File(args.getString("parent"), value));
		setResult(RESULT_OK, 
				new Intent(Intent.ACTION_SENDTO, uri, this, SendToService.class)
					.addCategory("com.gartera.timesheet.intent.category.SERVICEABLE")
					.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)); 
		finish();
	}

	@Override
	public void onFileChooserCancelled(Bundle args) {
	}
	
	@Override
	public void openFile(File file) {
		// Picking an existing file offers its own name and directory, so saving over it is one
		// confirmation away.
		showSaveDialog(file.getParentFile(), file.getName(), FileUtils.getExtension(file.getName()));
	}
	
	protected void showSaveDialog(File dir, String name, String extension) {
		Bundle args = new Bundle();
		args.putString("extension", extension);
		args.putString("filename", name);
		args.putString("parent", dir.getPath());
		// The incoming stream travels in the dialog arguments so SendActivity can upload it once a
		// name is chosen.
		args.putParcelable("stream", getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
		DialogFragments.show(this, FileChooserDialogFragment.class, args);
	}

	@Override
	protected boolean isSaveEnabled() {
		return true;
	}

	protected String getAllowedExtension() {
		String[] allowedExts = getIntent().getStringArrayExtra("com.gartera.timesheet.intent.extra.ALLOWED_EXTENSIONS");
		// An extension is suggested only when exactly one is allowed; none or several give null.
		return allowedExts != null && allowedExts.length == 1 ? allowedExts[0] : null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (R.id.save == item.getItemId()) {
			showSaveDialog(((FtpFileListFragment)getPageFragment(PAGE_LIST)).getCurrentDir(), 
					getString(R.string.filename_untitled), getAllowedExtension());
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;	
	}
}
