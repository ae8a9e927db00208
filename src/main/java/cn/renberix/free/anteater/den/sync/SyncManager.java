/*
 * Schedules a JobScheduler job that starts SyncService no sooner than 4 hours out (4 × 60 × 60 ×
 * 1000 = 14,400,000 ms) and no later than 12 hours out (43,200,000 ms), and only on an unmetered
 * network. When the job runs, runSync refreshes the remote config first and then uploads pending
 * results. SyncService then calls schedule() to queue the next run.
 */
package cn.renberix.free.anteater.den.sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import cn.renberix.free.anteater.den.core.AnteaterBase;
import cn.renberix.free.anteater.den.config.RemoteConfigManager;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.upload.ResultSyncer;

public class SyncManager extends AnteaterBase {
    private static SyncManager instance = null;

    private SyncManager() {
        super();
    }

    public static SyncManager getInstance() {
        if (instance == null) {
            synchronized (SyncManager.class) {
                // This check is repeated under the lock so that a thread that waited on the lock
                // does not build a second instance.
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        schedule();
    }

    public void schedule() {
        scheduleJob();
    }

    public void scheduleJob() {
        Logger.info("SyncManager", "scheduleJob()");
        JobScheduler scheduler =
                (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // If the service is unavailable, nothing is scheduled and no error is raised.
        if (scheduler != null) {
            JobInfo.Builder builder =
                    new JobInfo.Builder(0, new ComponentName(getContext(), SyncService.class));
            builder.setMinimumLatency(4L * 60 * 60 * 1000);
            builder.setOverrideDeadline(12L * 60 * 60 * 1000);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            scheduler.schedule(builder.build());
        }
    }

    public void runSync() {
        Logger.info("SyncManager", "sync()");
        RemoteConfigManager.getInstance().refresh();
        ResultSyncer.getInstance().uploadPending();
    }
}
