/*
 * A singleton whose init makes ParseManager register its parsers. It holds no state beyond the
 * instance, so each init call runs registerParsers again.
 */
package cn.renberix.free.anteater.den.core;

import cn.renberix.free.anteater.den.parsing.ParseManager;

/**
 * The library's core: the parsers.
 */
public class CoreManager extends AnteaterBase {

    private static CoreManager instance = null;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        if (instance == null) {
            synchronized (CoreManager.class) {
                if (instance == null) {
                    instance = new CoreManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        ParseManager.getInstance().registerParsers();
    }

}
