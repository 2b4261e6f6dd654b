/*
 * Bottom-sheet dialog with camera, gallery and cancel choices whose labels come from the app's
 * WordStr. Picking camera or gallery dismisses the dialog and adds a headless PickFragment to the
 * host activity, carrying the choice and the listener. The fragment starts the matching activity
 * in onCreate, turns the result into a file path in onActivityResult, hands it to the listener and
 * then removes itself, also when the pick is cancelled or fails.
 */
package com.pelvarel.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.R;
import com.example.commonbase.bean.WordStr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom sheet offering the camera or the gallery; the chosen picture's file path goes to the
 * listener. The host must be a FragmentActivity: a small fragment added to it starts the camera
 * or gallery and receives the result.
 */
public class ImageSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept to reach the host's fragment manager; it is cast to FragmentActivity when a choice is
     * made.
     */
    private final Activity activity;
    /**
     * May be null, in which case PickFragment removes itself without starting anything.
     */
    private onImageSelectDialogListener listener;

    public interface onImageSelectDialogListener {
        /** @param imagePath the picture's file path */
        void onImageSelectResult(String imagePath);
    }

    public ImageSelectDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        setContentView(R.layout.popupwindow_select_photo);
        // The three labels come from the app's WordStr rather than string resources.
        WordStr wordStr = APP.getInstance().getWordStr();
        TextView camera = findViewById(R.id.tvCamera);
        camera.setText(wordStr.video_upload_50);
        camera.setOnClickListener(this);
        TextView album = findViewById(R.id.tvAlbum);
        album.setText(wordStr.video_upload_52);
        album.setOnClickListener(this);
        TextView cancel = findViewById(R.id.tvCancle);
        cancel.setText(wordStr.address_str_13);
        cancel.setOnClickListener(this);
        // The shared layout also offers video, which this dialog hides together with its divider
        // line.
        findViewById(R.id.tvVideo).setVisibility(View.GONE);
        findViewById(R.id.viewLine).setVisibility(View.GONE);
        Window window = getWindow();
        if (window != null) {
            // Pinned to the bottom at full width so it shows as a sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public ImageSelectDialog setOnImageSelectDialogListener(onImageSelectDialogListener listener) {
        this.listener = listener;
        // Returns the dialog so the setter can be chained before show.
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first for every button, so cancel only closes it.
        dismiss();
        if (v.getId() == R.id.tvCamera || v.getId() == R.id.tvAlbum) {
            PickFragment fragment = new PickFragment();
            fragment.camera = v.getId() == R.id.tvCamera;
            // The listener is handed to the fragment directly, since the dialog is gone once it is
            // dismissed.
            fragment.listener = listener;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "ImageSelectDialog").commitAllowingStateLoss();
        }
    }

    /**
     * Starts the camera or the gallery when added, hands the picture's path to the listener and
     * removes itself.
     */
    public static class PickFragment extends Fragment {
        /**
         * Request code matched in onActivityResult to the pick started here.
         */
        private static final int REQUEST = 0x51;
        boolean camera;
        onImageSelectDialogListener listener;
        /**
         * The file the camera app writes into; null for a gallery pick.
         */
        private File photo;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Nothing would receive the path, so the fragment removes itself straight away.
            if (listener == null) {
                finish();
                return;
            }
            Intent intent;
            if (camera) {
                // Named after the current time in the app's external cache directory, so each shot
                // gets a new file.
                photo = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The FileProvider authority has to be the package name plus ".fileprovider",
                // matching the provider the app declares.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", photo));
                // Lets the camera app write through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            try {
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST);
            } catch (Exception e) {
                // If no activity can handle the intent, the fragment removes itself without
                // calling the listener.
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancel or a different request code leads straight to removal, without a call to
            // the listener.
            if (requestCode == REQUEST && resultCode == Activity.RESULT_OK) {
                // The camera's path is the file given to it earlier; a gallery pick's path is
                // found from the returned URI.
                String path = camera ? photo.getAbsolutePath() : path(data == null ? null : data.getData());
                // When no path can be found, the listener is simply not called.
                if (path != null) {
                    listener.onImageSelectResult(path);
                }
            }
            // Removes the fragment in every case.
            finish();
        }

        /** The gallery picture's file, copied into the cache when the provider gives no path. */
        private String path(Uri uri) {
            if (uri == null) {
                return null;
            }
            // The DATA column holds a file path when the provider offers one.
            String[] columns = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = getContext().getContentResolver().query(uri, columns, null, null, null)) {
                // A provider without that column or with an empty value falls through to copying
                // the picture.
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (Exception ignored) {
            }
            // The copy goes to the internal cache under a time-based name.
            File copy = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The copy's path is returned so the listener always gets a readable file.
                return copy.getAbsolutePath();
            } catch (Exception e) {
                // Any failure to open or copy gives null, so the listener is not called.
                return null;
            }
        }

        private void finish() {
            // getFragmentManager is null once the fragment is detached, and nothing is left to
            // remove then.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
