/*
 * Stand-in for the image picker library, which no registry serves: ImagePickerActivity lists the
 * image files of a folder and hands back the one tapped; getImages reads it from the result.
 */
package com.esafirm.imagepicker.features;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    @SuppressWarnings("unchecked")
    public static List<File> getImages(Intent intent) {
        return (ArrayList<File>) intent.getSerializableExtra(EXTRA_SELECTED_IMAGES);
    }
}
