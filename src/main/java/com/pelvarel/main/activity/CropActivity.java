package com.pelvarel.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.example.commonbase.picture.CutIconActivity;

/**
 * Crops the picture whose path comes as the "url" extra (CutIconActivity hands it to the system
 * crop) and returns the cropped file's path as the "url" extra of the result.
 */
public class CropActivity extends CutIconActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onImgGot(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onIconCut(String path) {
        setResult(RESULT_OK, new Intent().putExtra("url", path));
        finish();
    }
}
