package cn.renberix.free.anteater.den.service;

import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.core.AnteaterBase;

/**
 * The library's services. The sync job's service is scheduled by SyncManager; nothing else runs.
 */
public class ServiceManager extends AnteaterBase {

    private static ServiceManager instance = null;

    private ServiceManager() {
        super();
    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        Logger.info("ServiceManager", "init()");
    }
}
