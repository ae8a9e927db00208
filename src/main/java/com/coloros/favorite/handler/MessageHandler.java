/*
 * Base for the app's Handlers. It binds each one to a given HandlerThread's looper, or to the main
 * looper when the thread is null, and lets the owner drop all pending work or also stop the
 * thread.
 */
package com.coloros.favorite.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.coloros.favorite.util.LifecycleBase;

/**
 * 处理消息
 */
public abstract class MessageHandler extends Handler implements LifecycleBase {
    /**
     * 线程
     */
    private final HandlerThread mThread;

    /**
     * 当前类简称
     */
    protected final String TAG = getSimpleName();

    /**
     * 构造函数
     * @param thread 对应线程
     */
    public MessageHandler(final HandlerThread thread) {
        // getLooper must be static because it runs before the object exists. TAG is initialised
        // right after this call from the subclass's getSimpleName.
        super(getLooper(thread));
        this.mThread = thread;
    }

    /**
     * 清除未处理完消息
     */
    public void clear() {
        removeCallbacksAndMessages(null);
    }

    /**
     * 中止线程
     */
    public void quit() {
        clear();
        if (null != mThread) {
            mThread.quit();
        }
    }

    /**
     * 获得Looper
     * @param thread 线程
     * @return Looper
     */
    private static Looper getLooper(final HandlerThread thread) {
        Looper looper;
        if (null == thread) {
            looper = Looper.getMainLooper();
        } else {
            // HandlerThread.getLooper returns null when the thread has not been started, so the
            // thread must be started before construction, as MessageManager.createThread does.
            looper = thread.getLooper();
            if (null == looper) {
                throw new IllegalThreadStateException(
                        "Looper is null of " + thread.getName() + "[" + thread.getThreadId() + "]");
            }
        }
        return looper;
    }
}
