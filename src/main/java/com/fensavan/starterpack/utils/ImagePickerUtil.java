package com.fensavan.starterpack.utils;

import androidx.fragment.app.Fragment;

/**
 * Image picker bound to a fragment. The fragment receives the outcome through
 * OnImagePickerListener when it implements it.
 */
public class ImagePickerUtil {

    private Fragment mFragment;

    public ImagePickerUtil(Fragment fragment) {
        mFragment = fragment;
    }

    public interface OnImagePickerListener {
        void onImagePickerSuccess(String filePath, boolean isInternalStorage);

        void onImagePickerFailure(String errorMessage);
    }
}
