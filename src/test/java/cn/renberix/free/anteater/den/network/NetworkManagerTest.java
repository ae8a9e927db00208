package cn.renberix.free.anteater.den.network;

import cn.renberix.free.anteater.den.AnteaterDen;
import cn.renberix.free.anteater.den.network.task.base.JsonTask;
import cn.renberix.free.anteater.den.network.task.base.NetworkTask;

import com.calrorix.android.contacts.common.device.DesCrypto;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import rulesserver.RuleServer;

import static org.junit.Assert.assertEquals;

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
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        http.start();
        try {
            AnteaterDen.getInstance().setNetworkEnabled(true, false);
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
            for (String pair : queries.poll(10, TimeUnit.SECONDS).split("&")) {
                String name = URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8");
                String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1).replace("+", "%2B"), "UTF-8");
                if (name.equals("token")) {
                    token = value;
                } else {
                    params.put(name, value);
                }
            }
            StringBuilder sorted = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                sorted.append(sorted.length() > 0 ? "&" : "").append(param.getKey()).append('=').append(param.getValue());
            }
            assertEquals("1", params.get("a"));
            assertEquals("examplevendor", params.get("source"));
            assertEquals(DesCrypto.md5Hex((sorted + "YOUR_SIGNING_SALT").getBytes("UTF-8")), token);
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void forgedTokenIsRefusedByTheServer() throws Exception {
        RuleServer server = RuleServer.start(0, Files.createTempDirectory("rules").toFile());
        try {
            AnteaterDen.getInstance().setNetworkEnabled(true, false);
            BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
            // A token of its own in the query is signed along, so the server finds the token wrong.
            submitConfig(server, Collections.singletonMap("token", "forged"), outcome);
            assertEquals("finish", outcome.poll(10, TimeUnit.SECONDS));
            submitConfig(server, Collections.<String, String>emptyMap(), outcome);
            assertEquals("success", outcome.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }

    private static void submitConfig(RuleServer server, final Map<String, String> params,
            final BlockingQueue<String> outcome) {
        final String url = "http://127.0.0.1:" + server.getPort() + "/config";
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
            protected void onSuccess2(String str) {
                outcome.add("success");
            }

            @Override
            protected void onFinish() {
                outcome.add("finish");
            }
        }.submit();
    }
}
