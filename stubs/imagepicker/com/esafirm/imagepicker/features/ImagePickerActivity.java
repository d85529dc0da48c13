/*
 * Stand-in for the image picker library's screen: lists the image files in the DCIM folder that
 * the "imageDirectory" extra names and returns the one tapped (see ImagePicker.getImages).
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("imageTitle"));

        // Reads one DCIM subfolder directly, whereas the library loads images from the device's
        // media store.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), getIntent().getStringExtra("imageDirectory"));
        final ArrayList<File> images = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().matches("(?i).+\\.(jpe?g|png|gif|bmp|webp)")) {
                    images.add(file);
                }
            }
        }
        Collections.sort(images);
        ArrayList<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<File> picked = new ArrayList<>();
                picked.add(images.get(position));
                setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_SELECTED_IMAGES, picked));
                finish();
            }
        });
        setContentView(listView);
    }
}
