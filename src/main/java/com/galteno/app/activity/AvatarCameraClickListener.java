/*
 * Launches the system camera from the avatar dialog after closing the dialog. The output path is
 * the external storage root joined to the activity's CAMERA_FILE by plain string concatenation, so
 * that constant must begin with a path separator.
 */
package com.galteno.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera button of the avatar dialog: the photo is written to the file that request 2 crops.
 */
final class AvatarCameraClickListener implements DialogInterface.OnClickListener {
	final UserInfoEditorActivity activity;

	AvatarCameraClickListener(UserInfoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory() + UserInfoEditorActivity.CAMERA_FILE)));
		activity.startActivityForResult(intent, 2);
	}
}
