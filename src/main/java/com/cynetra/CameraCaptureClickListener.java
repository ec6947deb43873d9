/*
 * Opens the camera app to take a photo, but only when camera permission is already held. It first
 * inserts a new image entry with a title and description into the shared image store and keeps the
 * returned URI on the activity. It then passes that URI as the capture output, so the camera
 * writes the full picture there, and the result returns with the camera request code.
 */
package com.cynetra;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class CameraCaptureClickListener implements View.OnClickListener {
    final cynetra activity;

    CameraCaptureClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View view) {
        if (!cynetra.hasPermission(activity, cynetra.getCameraPermission(activity))) {
            return;
        }
        cynetra.setImageValues(activity, new ContentValues());
        ContentValues imageValues = cynetra.getImageValues(activity);
        if (imageValues == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        imageValues.put("title", "New Picture");
        imageValues = cynetra.getImageValues(activity);
        if (imageValues == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        imageValues.put("description", "From your Camera");
        // The URI must exist before the intent is built, because the output extra is read from it.
        cynetra.setImageUri(activity, activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cynetra.getImageValues(activity)));
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra("output", cynetra.getImageUri(activity));
        activity.startActivityForResult(cameraIntent, cynetra.getCameraRequestCode(activity));
    }
}
