/*
 * Drives the library's rule sync and upload against a local RuleServer whose files live in a
 * temporary folder. The tests run in name order and share that server and the app's singletons.
 * Test a checks that nothing is requested while the network is off. Test b grants the network by
 * broadcast and waits for the synced rule to reach the rule table before parsing a share with it.
 * Test c checks the scheduled job, then lets SyncService upload a new favorite, read back from the
 * server's uploads folder.
 */
package cn.renberix.free.anteater.den.sync;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import cn.renberix.free.anteater.den.AnteaterDen;
import cn.renberix.free.anteater.den.rule.ParseRule;
import cn.renberix.free.anteater.den.database.core.DatabaseManager;
import cn.renberix.free.anteater.den.database.table.RuleTable;

import com.coloros.favorite.provider.ResultUris;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import rulesserver.RuleServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library's sync with the rule server (the stand-in on loopback, named before the app boots).
 * The network-off case runs first, before anything has reached the server.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SyncTest {

    /**
     * Root the server works from: write() puts parse_rule/<package>.json files here and uploaded()
     * reads the uploads directory.
     */
    private static File folder;
    private static RuleServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        folder = Files.createTempDirectory("rules").toFile();
        // Port 0 lets the system pick a free port; getPort returns the bound port, which goes into
        // the anteater.host property.
        server = RuleServer.start(0, folder);
        System.setProperty("anteater.host", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clears the host property so later classes in the same JVM are not sent to a stopped
        // server.
        System.clearProperty("anteater.host");
    }

    @Test
    public void a_networkOffSendsNothing() throws Exception {
        // Runs first by name order, so the server's request count still starts at zero.
        AnteaterDen.getInstance().setNetworkEnabled(false, false);
        AnteaterDen.getInstance().updateRuleManually();
        // Gives any asynchronous request 300 ms to arrive before asserting that none did.
        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void b_networkPermitSyncsANewerRuleUsedByTheNextParse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the shop package as installed, with version 9.0, before the sync runs.
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.tmall.wireless";
        shop.versionName = "9.0";
        shadowOf(app.getPackageManager()).installPackage(shop);
        // The served rule names a different parser than the bundled one, so the wait below can
        // tell when the synced rule has arrived.
        write("parse_rule/com.tmall.wireless.json", "{\"parser\":\"BaiduWaimaiParser\"}");

        // This broadcast turns the network on again after test a; idling the main looper delivers
        // it.
        app.sendBroadcast(new Intent("com.coloros.favorite.receiver.network_permit"));
        shadowOf(Looper.getMainLooper()).idle();
        // Polls the rule table until the row keyed by the package names the new parser; it yields
        // false while that row is missing or unchanged.
        waitFor(() -> {
            for (ParseRule rule : DatabaseManager.getInstance().getDatabase().getDao(RuleTable.class).loadRules()) {
                if (rule.getRuleKey().equals("com.tmall.wireless")) {
                    return "BaiduWaimaiParser".equals(rule.getParserName());
                }
            }
            return false;
        });

        ContentValues share = new ContentValues();
        share.put("package_name", "com.tmall.wireless");
        // The width and height placeholders are expected to come back as 600 and 400, and the type
        // as takeaway, both through the synced parser.
        share.put("data", "{\"title\":\"Noodles\",\"url\":\"http://shop.example.com/1\","
                + "\"cover_image\":\"http://img.example.com/<wm[width]wm>x<wm[height]wm>.jpg\"}");
        Uri saved = app.getContentResolver().insert(
                Uri.parse("content://cn.renberix.free.anteater.den.provider/result"), share);
        try (Cursor cursor = app.getContentResolver().query(saved, new String[]{"type", "cover_image"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("takeaway", cursor.getString(0));
            assertEquals("http://img.example.com/600x400.jpg", cursor.getString(1));
        }
    }

    @Test
    public void c_scheduledJobUploadsNewFavorites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The job with id 0 must already be pending, because nothing in this test schedules it.
        JobInfo job = shadowOf((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(0);
        assertEquals(SyncService.class.getName(), job.getService().getClassName());
        // Four hours: 4 × 60 × 60 × 1000 = 14,400,000 ms.
        assertEquals(4L * 60 * 60 * 1000, job.getMinLatencyMillis());

        // Test a left the network off; it is enabled here before the job runs.
        AnteaterDen.getInstance().setNetworkEnabled(true, false);
        ContentValues values = new ContentValues();
        values.put("package_name", "com.coloros.favorite");
        values.put("type", "article");
        values.put("title", "Upload me");
        values.put("url", "http://example.com/up");
        values.put("save_time", System.currentTimeMillis());
        // Inserted straight into the favorites provider, as a favorite saved in the app itself, so
        // the job has something new to upload.
        app.getContentResolver().insert(ResultUris.CONTENT_URI, values);

        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        // true from onStartJob means the work goes on asynchronously, so the wait needs both the
        // finished job and the uploaded title.
        assertTrue(service.onStartJob(null));
        waitFor(() -> shadowOf(service).getIsJobFinished() && uploaded().contains("Upload me"));
    }

    /**
     * Writes a file under the server folder, creating its parent directories first.
     */
    private static void write(String name, String text) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Joins the text of every file in the uploads folder; listFiles returns null while that folder
     * does not exist, which reads as empty text.
     */
    private static String uploaded() throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = new File(folder, "uploads").listFiles();
        for (File file : files == null ? new File[0] : files) {
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    /**
     * Tries up to 200 rounds 50 ms apart (about 10 s), idling the main looper each round so posted
     * work runs, then asserts once more so a timeout fails.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
