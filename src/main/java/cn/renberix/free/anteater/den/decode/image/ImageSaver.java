/*
 * Downloads a list of image URLs into the client's image cache folder on a background thread, then
 * reports a map from URL to local path once every URL has been handled. Each URL maps to a file
 * named by the hex MD5 of its bytes, so a file already on disk is reused instead of downloaded. A
 * CountDownLatch sized to the list is released once per URL, either by the download callback or by
 * the branches that skip or fail.
 */
package cn.renberix.free.anteater.den.decode.image;

import cn.renberix.free.anteater.den.AnteaterDen;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.request.ImageDownloader;

import com.calrorix.android.contacts.common.device.DesCrypto;
import com.calrorix.android.contacts.common.device.HexCodec;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Download and store the images to local cache folder.
 *
 */
public class ImageSaver {

    private static ImageSaver instance = null;

    private ImageSaver() {
        // Nothing to do.
    }

    public static ImageSaver getInstance() {
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    instance = new ImageSaver();
                }
            }
        }
        return instance;
    }

    /**
     * Download and save images asynchronously. If failed to download, then mark the value as null.
     */
    public void saveImages(final String referer, final List<String> urls, final ImageCallback callback) {
        // The method returns at once, and the callback is invoked from this worker thread, not
        // from the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(AnteaterDen.getInstance().getClientParams().getImageCacheFolderPath());
                // Download callbacks write from other threads, hence the synchronized map; HashMap
                // accepts the null values used for failures.
                final Map<String, String> imagePaths = Collections.synchronizedMap(new HashMap<String, String>());
                // With an empty list the count is zero, so await returns at once and the callback
                // gets an empty map.
                final CountDownLatch imageDownloaded = new CountDownLatch(urls.size());
                for (int i = 0; i < urls.size(); i++) {
                    final String url = urls.get(i);
                    // Only values starting with "http" are fetched, https included; anything else
                    // is mapped to null.
                    if (url.startsWith("http")) {
                        // The same URL always gives the same file name, so a URL repeated in the
                        // list maps to one file and one map key while still counting down once per
                        // occurrence.
                        File file = new File(dir, HexCodec.encode(DesCrypto.md5(url.getBytes())));
                        try {
                            // createNewFile returns true only when it created a new empty file,
                            // which the downloader then fills; false means the file was already
                            // there.
                            if (file.createNewFile()) {
                                ImageDownloader downloader = new ImageDownloader(referer, url, file);
                                downloader.setCallback(new ImageDownloader.DownloadCallback() {
                                    @Override
                                    public void onFailure() {
                                        imagePaths.put(url, null);
                                        imageDownloaded.countDown();
                                    }

                                    @Override
                                    public void onSuccess(String path) {
                                        imagePaths.put(url, path);
                                        imageDownloaded.countDown();
                                    }
                                });
                                downloader.execute();
                            } else {
                                // The file already exists, so it is used and no download is started.
                                imagePaths.put(url, file.getAbsolutePath());
                                imageDownloaded.countDown();
                            }
                        } catch (IOException e) {
                            // An I/O failure still counts down, so await is not left waiting for
                            // this URL.
                            Logger.warn("ImageSaver", e.getMessage(), e);
                            imagePaths.put(url, null);
                            imageDownloaded.countDown();
                        }
                    } else {
                        imagePaths.put(url, null);
                        imageDownloaded.countDown();
                    }
                }
                try {
                    // If the thread is interrupted, the wait ends early and the callback gets only
                    // the entries written so far.
                    imageDownloaded.await();
                } catch (InterruptedException e) {
                    // Nothing to do.
                }
                callback.onImagesSaved(imagePaths);
            }
        }).start();
    }

    /**
     * Callback to caller to get saved images' path.
     */
    public interface ImageCallback {

        /**
         * Called after images are all download, if failed, then set the value as null.
         */
        void onImagesSaved(Map<String, String> imageUrlsToPaths);

    }

}
