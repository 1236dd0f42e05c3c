/*
 * Keeps one process-wide folder model so that one screen can hand its image list to another. Data
 * stays until it is replaced or cleared.
 */
package com.dortefen.image.photopicker.imageloader;

import com.dortefen.image.photopicker.model.BGAImageFolderModel;

import java.util.ArrayList;

public class ImageDataManager {
    private BGAImageFolderModel mImageFolderModels;

    private ImageDataManager() {
    }

    public static ImageDataManager getInstance() {
        return Holder.instance;
    }

    public void setImageData(BGAImageFolderModel imageFolderModels) {
        mImageFolderModels = imageFolderModels;
    }

    /**
     * Returns null before setImageData is called or after clearData, so callers must check for
     * null.
     */
    public ArrayList<String> getImages() {
        if (mImageFolderModels != null) {
            return mImageFolderModels.getImages();
        } else {
            return null;
        }
    }

    public void clearData() {
        mImageFolderModels = null;
    }


    /**
     * The holder class is loaded on the first getInstance call, and the JVM's class initialization
     * creates the instance exactly once.
     */
    private static class Holder {
        private static final ImageDataManager instance = new ImageDataManager();
    }
}
