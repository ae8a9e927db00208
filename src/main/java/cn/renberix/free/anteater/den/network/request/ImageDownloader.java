/*
 * Downloads one image over GET and writes its bytes to a given file, then reports the file's
 * absolute path or a failure to a callback. The request carries a Referer header only when one is
 * given, and NetworkManager runs it as an unsigned task. A failed request, an unsuccessful status,
 * a missing body or an I/O error deletes the file before onFailure is called. The callback must be
 * set before execute, since every outcome calls it.
 */
package cn.renberix.free.anteater.den.network.request;

import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.NetworkManager;
import cn.renberix.free.anteater.den.network.task.base.NetworkTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one image into the given file (unsigned).
 */
public class ImageDownloader extends NetworkTask {

    private String referer;
    private String url;
    private File file;

    private DownloadCallback callback;

    public ImageDownloader(String referer, String url, File file) {
        this.referer = referer;
        this.url = url;
        this.file = file;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        NetworkManager.getInstance().startUnsignedTask(this);
    }

    @Override
    public String getName() {
        return "ImageDownloader";
    }

    @Override
    public Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (referer != null) {
            builder.header("Referer", referer);
        }
        return builder.build();
    }

    @Override
    public Callback getCallback() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status or a missing body counts as a failure; the response is closed
                // here because the copy below never runs.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    fail();
                    return;
                }
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    // The body is copied in 8192-byte chunks until read returns -1, so the whole
                    // image never sits in memory at once.
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    Logger.warn("ImageDownloader", e.getMessage(), e);
                    response.close();
                    fail();
                    return;
                }
                response.close();
                callback.onSuccess(file.getAbsolutePath());
            }
        };
    }

    /**
     * The file was created empty before the download; none is left behind, so that a later try
     * fetches the image again.
     */
    private void fail() {
        file.delete();
        callback.onFailure();
    }

    public interface DownloadCallback {

        void onFailure();

        void onSuccess(String path);

    }
}
