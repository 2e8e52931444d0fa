package com.galteno.app.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Album button of the avatar dialog: picks an image, which request 1 then crops.
 */
final class AvatarAlbumClickListener implements DialogInterface.OnClickListener {
	final UserInfoEditorActivity activity;

	AvatarAlbumClickListener(UserInfoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 1 tells this album pick apart from the camera's request 2 when the result
		// comes back.
		activity.startActivityForResult(intent, 1);
	}
}
