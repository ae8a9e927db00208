package cn.renberix.free.anteater.den.decode.image;

import android.database.Cursor;
import android.net.Uri;

import cn.renberix.free.anteater.den.AnteaterDen;
import cn.renberix.free.anteater.den.content.ContentManager;
import cn.renberix.free.anteater.den.decode.js.ArticleContent;
import cn.renberix.free.anteater.den.result.item.ArticleResult;

import com.calrorix.android.contacts.common.device.DesCrypto;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A decoded page saved through the library's save path: its images, served by a loopback server,
 * are stored in the client's image cache folder and the row's html points to them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {

    @Test
    public void savedArticleShowsItsLocalImagesAndAFailedImageIsFetchedAgain() throws Exception {
        final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        final AtomicBoolean missingServed = new AtomicBoolean();
        final BlockingQueue<String> referers = new LinkedBlockingQueue<>();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            referers.add(String.valueOf(exchange.getRequestHeaders().getFirst("Referer")));
            String path = exchange.getRequestURI().getPath();
            // cat.png is always served. missing.png turns into a 200 once missingServed is set,
            // and any other path gets a 404 with no body.
            boolean found = path.equals("/cat.png") || path.equals("/missing.png") && missingServed.get();
            exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
            if (found) {
                exchange.getResponseBody().write(image);
            }
            exchange.close();
        });
        http.start();
        try {
            AnteaterDen.getInstance().setNetworkEnabled(true, false);
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            String cat = base + "/cat.png";
            // The assertion below expects this URL, $1 included, to appear verbatim in the html.
            String missing = base + "/missing.png?v=$1";
            String inline = "data:image/png;base64,AA==";
            File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
            // Cache file names are the md5 hex of the full image URL, query included.
            File catFile = new File(cacheDir, DesCrypto.md5Hex(cat.getBytes()));
            File missingFile = new File(cacheDir, DesCrypto.md5Hex(missing.getBytes()));

            Uri row = save(1000, cat, missing, inline);
            assertEquals("<p>Cats</p><img src=\"file://" + catFile.getAbsolutePath() + "\"/><img src=\"" + missing
                    + "\"/><img src=\"" + inline + "\"/>", html(row));
            assertArrayEquals(image, Files.readAllBytes(catFile.toPath()));
            // The first request the server recorded carried the article's URL as its Referer.
            assertEquals("http://example.com/page", referers.poll());
            // The 404 left no file behind, so the row kept the remote URL.
            assertFalse(missingFile.exists());

            missingServed.set(true);
            // The same image URL is saved again once the server serves it. This time it is
            // downloaded and the html points at the local file.
            row = save(2000, missing);
            assertEquals("<p>Cats</p><img src=\"file://" + missingFile.getAbsolutePath() + "\"/>", html(row));

            // A page whose image is already in the cache points to the cached file.
            row = save(3000, cat);
            assertEquals("<p>Cats</p><img src=\"file://" + catFile.getAbsolutePath() + "\"/>", html(row));
        } finally {
            http.stop(0);
        }
    }

    private static Uri save(long saveTime, String... imageUrls) throws Exception {
        // Every article starts with the same text block, so each expected html begins with
        // <p>Cats</p>.
        JSONArray contentList = new JSONArray().put(new JSONObject().put("type", "text").put("html", "<p>Cats</p>"));
        for (String url : imageUrls) {
            contentList.put(new JSONObject().put("type", "image").put("src", url).put("html", "<img src=\"ALTSRC\"/>"));
        }
        ArticleResult article = new ArticleResult();
        article.setTitle("Cats");
        article.setUrl("http://example.com/page");
        article.setSaveTime(saveTime);
        article.setDecodeResult(new ArticleContent(new JSONObject().put("content_list", contentList), null));
        // The row's html starts as the decoded content html, still holding the ALTSRC
        // placeholders.
        article.setHtml(article.getDecodeResult().getContentHtml());
        return ContentManager.getInstance().saveItem("com.example.cats", article);
    }

    /** The row's html once the images are written into it. */
    private static String html(Uri row) throws InterruptedException {
        // The row may be rewritten after saveItem returns, so this polls up to 200 times at 50 ms,
        // about 10 s, until no placeholder is left. The fallback string makes a timed-out
        // assertion fail readably.
        for (int i = 0; i < 200; i++) {
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(row, new String[]{"html"}, null, null, null)) {
                cursor.moveToFirst();
                if (!cursor.getString(0).contains("ALTSRC")) {
                    return cursor.getString(0);
                }
            }
            Thread.sleep(50);
        }
        return "ALTSRC still in the row";
    }
}
