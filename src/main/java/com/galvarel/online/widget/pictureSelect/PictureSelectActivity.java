/*
 * Chains two activity results: request 1 is the gallery pick, whose URI starts request 2, the crop
 * built by PictureSelectUtils.crop. The crop's target path is kept in cropPath and saved with the
 * instance state, so a recreated activity still knows which file to hand back.
 */
package com.galvarel.online.widget.pictureSelect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Without a screen of its own: opens the gallery, crops the chosen picture and returns the cropped
 * file's path as "image_Path". Cancelling either step returns nothing.
 */
public class PictureSelectActivity extends Activity {

    private String cropPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start opens the gallery. After recreation, the pending pick or crop result
        // arrives in onActivityResult instead.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
        } else {
            cropPath = savedInstanceState.getString("cropPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cropPath", cropPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == 1 && data != null && data.getData() != null) {
            Intent args = getIntent();
            Intent crop = PictureSelectUtils.crop(data.getData(),
                    args.getIntExtra("cropWidth", 200), args.getIntExtra("cropHeight", 200),
                    args.getIntExtra("ratioWidth", 1), args.getIntExtra("ratioHeight", 1));
            // Read right after crop(), which sets the static cropUri to the new file. The finished
            // crop is answered from this field, not from the result intent.
            cropPath = PictureSelectUtils.cropUri.getPath();
            startActivityForResult(crop, 2);
        } else {
            // A request 1 result without a picture URI also lands here, and it finishes with no
            // result set.
            if (requestCode == 2) {
                setResult(RESULT_OK, new Intent().putExtra("image_Path", cropPath));
            }
            finish();
        }
    }
}
