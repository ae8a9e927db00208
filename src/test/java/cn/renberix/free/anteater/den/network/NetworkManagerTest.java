/*
 * Runs the library's network tasks against local servers and checks what reaches the wire: the
 * token added to a signed query, which host gets a cookie back, and whether the rule server
 * accepts a config request. Each test first turns networking on with setNetworkEnabled(true,
 * false). Queues or a latch with 10-second timeouts wait for work done on other threads.
 */
package cn.renberix.free.anteater.den.network;

import cn.renberix.free.anteater.den.AnteaterDen;
import cn.renberix.free.anteater.den.network.task.base.JsonTask;
import cn.renberix.free.anteater.den.network.request.ImageDownloader;
import cn.renberix.free.anteater.den.network.task.base.NetworkTask;

import com.calrorix.android.contacts.common.device.DesCrypto;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import rulesserver.RuleServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signed requests: token = md5 hex of the query sorted by name, plus the salt.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @Test
    public void tokenSignsTheSortedQuery() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BlockingQueue<String> queries = new LinkedBlockingQueue<>();
        http.createContext("/", exchange -> {
            // The server records each raw query and answers 404, since the test needs only the
            // query.
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        http.start();
        try {
            AnteaterDen.getInstance().setNetworkEnabled(true, false);
            // The query starts unsorted, b before a, so a token over the query as sent would not
            // match the sorted form.
            final String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/sign?b=2&a=1";
            new NetworkTask() {
                @Override
                public String getName() {
                    return "sign";
                }

                @Override
                public Request buildRequest() {
                    return new Request.Builder().url(url).build();
                }

                @Override
                public Callback getCallback() {
                    return new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            response.close();
                        }
                    };
                }
            }.submit();
            String token = null;
            TreeMap<String, String> params = new TreeMap<>();
            // poll returns null after 10 seconds without a request, and split then throws, failing
            // the test.
            for (String pair : queries.poll(10, TimeUnit.SECONDS).split("&")) {
                String name = URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8");
                // A literal plus is turned into %2B before decoding, so URLDecoder keeps it as a
                // plus instead of a space.
                String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1).replace("+", "%2B"), "UTF-8");
                if (name.equals("token")) {
                    token = value;
                } else {
                    params.put(name, value);
                }
            }
            StringBuilder sorted = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Rebuilds name=value pairs joined by &, in name order, leaving the token out. For
                // a=1, b=2, source and timestamp this gives
                // a=1&b=2&source=examplevendor&timestamp=..., and the salt is appended before
                // hashing.
                sorted.append(sorted.length() > 0 ? "&" : "").append(param.getKey()).append('=').append(param.getValue());
            }
            assertEquals("1", params.get("a"));
            assertEquals("examplevendor", params.get("source"));
            assertTrue(params.containsKey("timestamp"));
            assertEquals(DesCrypto.md5Hex((sorted + "YOUR_SIGNING_SALT").getBytes("UTF-8")), token);
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void aCookieGoesBackOnlyToTheHostThatSetIt() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BlockingQueue<String> cookies = new LinkedBlockingQueue<>();
        http.createContext("/", exchange -> {
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            // Each response sets a cookie named after its path, so a later request's header shows
            // which earlier response the cookie came from.
            exchange.getResponseHeaders().add("Set-Cookie", "sid=" + exchange.getRequestURI().getPath().substring(1));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        http.start();
        try {
            AnteaterDen.getInstance().setNetworkEnabled(true, false);
            int port = http.getAddress().getPort();
            get("http://127.0.0.1:" + port + "/one");
            // String.valueOf turns an absent Cookie header into the text null.
            assertEquals("null", cookies.poll(10, TimeUnit.SECONDS));
            get("http://localhost:" + port + "/two");
            assertEquals("null", cookies.poll(10, TimeUnit.SECONDS));
            get("http://127.0.0.1:" + port + "/three");
            assertEquals("sid=one", cookies.poll(10, TimeUnit.SECONDS));
        } finally {
            http.stop(0);
        }
    }

    /** An unsigned GET that returns once its response, and so its cookies, are in. */
    private static void get(final String url) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // ImageDownloader serves here as a plain GET. Its callback is replaced by one that only
        // closes the response and counts the latch down, on success or failure.
        new ImageDownloader(null, url, new File("unused")) {
            @Override
            public Callback getCallback() {
                return new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        done.countDown();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                        done.countDown();
                    }
                };
            }
        }.execute();
        // Waits at most 10 seconds. On a timeout, the next cookies.poll decides the assertion.
        done.await(10, TimeUnit.SECONDS);
    }

    @Test
    public void forgedTokenIsRefusedByTheServer() throws Exception {
        // Started on port 0 with an empty temporary folder, and the port it is reached at comes
        // from getPort.
        RuleServer server = RuleServer.start(0, Files.createTempDirectory("rules").toFile());
        try {
            AnteaterDen.getInstance().setNetworkEnabled(true, false);
            BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
            // A token of its own in the query is signed along, so the server finds the token wrong.
            submitConfig(server, Collections.singletonMap("token", "forged"), outcome);
            // The refused request ends in onFinish, so finish, not success, is the first outcome
            // queued.
            assertEquals("finish", outcome.poll(10, TimeUnit.SECONDS));
            submitConfig(server, Collections.<String, String>emptyMap(), outcome);
            // With no extra params, the signed request is accepted and onSuccess queues success.
            assertEquals("success", outcome.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }

    private static void submitConfig(RuleServer server, final Map<String, String> params,
            final BlockingQueue<String> outcome) {
        final String url = "http://127.0.0.1:" + server.getPort() + "/config";
        // The body is an empty JSON object and the URL is absolute; only the extra params differ
        // between the two calls.
        new JsonTask(2) {
            @Override
            public String getName() {
                return "config";
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected String getUrlPath() {
                return url;
            }

            @Override
            protected String getBody() {
                return "{}";
            }

            @Override
            protected void onSuccess(String str) {
                outcome.add("success");
            }

            @Override
            protected void onFinish() {
                outcome.add("finish");
            }
        }.submit();
    }
}
