/*
 * Lets the user send a song suggestion with a title, a description and a picture. The pick button
 * goes through checkPermission. When the permission is missing, the grant callback opens the
 * picker instead. onActivityResult copies the chosen picture into the cache and records its path,
 * which uploadSuggestion later sends as a multipart file, so imagePath and imageUri are the state
 * shared between picking and sending.
 */
package com.ralsaza.izlan;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.remote.task.ResultLoader;

import com.ralsaza.utils.ApiConfig;
import com.ralsaza.utils.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Sends a song suggestion: title, description and an image from the device. */
public class SuggestionActivity extends AppCompatActivity {

    /**
     * From Android 13 on, gallery images need READ_MEDIA_IMAGES; older versions use
     * READ_EXTERNAL_STORAGE.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
            : Manifest.permission.READ_EXTERNAL_STORAGE;

    ApiService methods;
    EditText titleEdit, descEdit;
    ImageView songImage;
    ProgressDialog progressDialog;
    /**
     * Stays empty until a picture has been copied, and it keeps the earlier path when a later copy
     * fails.
     */
    String imagePath = "";
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        methods = new ApiService(this);
        titleEdit = findViewById(R.id.et_title);
        descEdit = findViewById(R.id.et_desc);
        songImage = findViewById(R.id.iv_song);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sending));
        findViewById(R.id.btn_pick).setOnClickListener(new SuggestionPickImageListener(this));
        findViewById(R.id.btn_send).setOnClickListener(new SuggestionSendListener(this));
    }

    /**
     * Returns true only when the permission is already held; otherwise it starts the system
     * request with code 1 and returns false, which leaves opening the picker to
     * onRequestPermissionsResult.
     */
    boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) return true;
        ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is ever requested, so the first result decides; a denial simply
        // leaves the picker closed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) pickImage();
    }

    void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    /** Keeps a copy of the chosen image to upload, and shows it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // The cache file has a fixed name, so every pick overwrites the previous copy and only one
        // picture is kept.
        File copy = new File(getCacheDir(), "suggestion_image");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here leaves imageUri, imagePath and the preview unchanged.
            return;
        }
        imageUri = data.getData();
        imagePath = copy.getPath();
        songImage.setImageURI(imageUri);
    }

    void uploadSuggestion() {
        // Only user_id, title, description and the image are filled; getApiRequest drops the empty
        // strings, so no other fields are sent.
        new ResultLoader(new SuggestionResultCallback(this), methods.getApiRequest("song_suggest", 0, "", "", "", "", "", "", "",
                "", ApiConfig.userProfile.getId(), "", "", "", "", titleEdit.getText().toString(), descEdit.getText().toString(),
                new File(imagePath))).execute();
    }

    void showSuccessDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok,
                new SuggestionNoopDialogListener(this)).show();
    }
}
