package cn.renberix.free.anteater.den.decode.image;

import cn.renberix.free.anteater.den.AnteaterDen;

import com.calrorix.android.contacts.common.device.DesCrypto;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Images of a page saved into the client's image cache folder, served by a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {

    @Test
    public void imagesAreSavedAndFailuresMarkedNull() throws Exception {
        final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        final BlockingQueue<String> referers = new LinkedBlockingQueue<>();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            referers.add(String.valueOf(exchange.getRequestHeaders().getFirst("Referer")));
            boolean found = exchange.getRequestURI().getPath().equals("/cat.png");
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
            String missing = base + "/missing.png";
            String inline = "data:image/png;base64,AA==";
            BlockingQueue<Map<String, String>> saved = new LinkedBlockingQueue<>();
            ImageSaver.getInstance().saveImages("http://example.com/page", Arrays.asList(cat, missing, inline), saved::add);

            Map<String, String> paths = saved.poll(10, TimeUnit.SECONDS);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), DesCrypto.md5Hex(cat.getBytes()));
            assertEquals(file.getAbsolutePath(), paths.get(cat));
            assertArrayEquals(image, Files.readAllBytes(file.toPath()));
            assertNull(paths.get(missing));
            assertTrue(paths.containsKey(inline));
            assertNull(paths.get(inline));
            assertEquals("http://example.com/page", referers.poll());
        } finally {
            http.stop(0);
        }
    }
}
