package cn.renberix.free.anteater.den.core;

import android.content.Context;

/**
 * Holds the application context handed to AnteaterDen.init, for the parts of the library that
 * have none of their own.
 */
public class AppContextHolder {

    private static AppContextHolder instance = null;

    private Context context;

    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
