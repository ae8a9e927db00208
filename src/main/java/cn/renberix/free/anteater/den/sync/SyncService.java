/*
 * Runs the scheduled sync on a new thread, tells JobScheduler the job is done, and then queues the
 * next run.
 */
package cn.renberix.free.anteater.den.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import cn.renberix.free.anteater.den.log.Logger;

public class SyncService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger.info("SyncService", "onStartJob()");
        new Thread(new Runnable() {
            @Override
            public void run() {
                SyncManager.getInstance().runSync();
                // false asks JobScheduler not to retry; the next run is queued by schedule()
                // below. An exception from runSync skips both calls.
                jobFinished(params, false);
                SyncManager.getInstance().schedule();
            }
        }).start();
        // true tells JobScheduler the work continues on the thread started above.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to retry a job stopped early; the worker thread is not
        // interrupted here.
        return true;
    }
}
