/*
 * Process-wide hub that owns two MessageHandlers, one on the main looper and one on a dedicated
 * delete thread, and turns method calls into Messages for them. init() must run before any notify,
 * delete or update call; until then, and after quit(), these methods only log an error and send
 * nothing. A delete round trip goes from startDelete to HandlerDelete on the delete thread, then
 * through finishDelete to HandlerMain on the main thread. clear() drops queued messages but keeps
 * the handlers and the thread alive.
 */
package com.coloros.favorite.handler;

import android.content.ContentValues;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import com.coloros.favorite.R;
import com.coloros.favorite.base.delegate.ChoiceModeDelegate;
import com.coloros.favorite.base.dialog.DialogListener;
import com.coloros.favorite.base.dialog.DialogParams;
import com.coloros.favorite.provider.InsertResult;
import com.coloros.favorite.util.Logger;

/**
 * 消息处理管理类
 */
public class MessageManager {
    /**
     * 日志TAG
     */
    private static final String TAG = "MessageManager";

    /**
     * 单例对象实例
     */
    private static volatile MessageManager INSTANCE = null;

    /**
     * 主线程消息处理
     */
    private MessageHandler mainHandler = null;

    /**
     * 删除消息处理
     */
    private MessageHandler deleteHandler = null;

    /**
     * 构造函数
     */
    private MessageManager() {
    }

    /**
     * 获取单例对象
     * @return 单例对象
     */
    public static MessageManager getInstance() {
        // The volatile field lets this unsynchronized first read skip the lock once the instance
        // exists.
        if (INSTANCE == null) {
            synchronized (MessageManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageManager();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * 初期化
     */
    public void init() {
        Logger.info(TAG, "MessageManager init()");
        // Only missing handlers are created, so repeated init() calls keep the existing ones;
        // after quit(), a new delete thread is started.
        if (null == mainHandler) {
            mainHandler = new HandlerMain();
        }
        if (null == deleteHandler) {
            deleteHandler = new HandlerDelete(createThread("DELETE"));
        }
    }

    /**
     * 处理退出
     */
    public void quit() {
        Logger.info(TAG, "MessageManager quit()");
        // Handlers are set to null after quitting, so later calls take the NO HANDLER branch
        // instead of posting to a stopped looper.
        if (null != mainHandler) {
            mainHandler.quit();
            mainHandler = null;
        }
        if (null != deleteHandler) {
            deleteHandler.quit();
            deleteHandler = null;
        }
    }

    /**
     * 清除全部处理内容
     */
    public void clear() {
        Logger.info(TAG, "MessageManager clear()");
        if (null != mainHandler) {
            mainHandler.clear();
        }
        if (null != deleteHandler) {
            deleteHandler.clear();
        }
    }

    public void notifyFavoriteSuccess(final Context context, final ContentValues values, long id) {
        if (null != mainHandler) {
            Logger.info(TAG, "notifyFavoriteSuccess");
            // Message.obtain reuses pooled Message objects. The what value must be the ordinal
            // that HandlerMain.fromWhat decodes.
            Message msg = Message.obtain();
            msg.what = HandlerMain.MainMessageCode.SHOW_SUCCESS.ordinal();
            msg.obj = new InsertResult(context, values, id);
            mainHandler.sendMessage(msg);
        } else {
            Logger.error(TAG, "notifyFavoriteSuccess : NO HANDLER");
        }
    }

    public void notifyFavoriteFailed(final Context context) {
        if (null != mainHandler) {
            Logger.info(TAG, "notifyFavoriteFailed");
            Message msg = Message.obtain();
            msg.what = HandlerMain.MainMessageCode.SHOW_FAILED.ordinal();
            msg.obj = context;
            msg.arg1 = R.string.favorite_no_network;
            mainHandler.sendMessage(msg);
        } else {
            Logger.error(TAG, "notifyFavoriteFailed : NO HANDLER");
        }
    }

    public void startDelete(final DialogParams params) {
        if (null != deleteHandler) {
            Logger.info(TAG, "startDelete");
            Message msg = Message.obtain();
            msg.what = HandlerDelete.DeleteMessageCode.DELETE_START.ordinal();
            msg.obj = params;
            deleteHandler.sendMessage(msg);
        } else {
            Logger.error(TAG, "startDelete : NO HANDLER");
        }
    }

    public void finishDelete(final DialogListener listener) {
        if (null != mainHandler) {
            Logger.info(TAG, "finishDelete");
            Message msg = Message.obtain();
            msg.what = HandlerMain.MainMessageCode.DELETE_FINISH.ordinal();
            msg.obj = listener;
            mainHandler.sendMessage(msg);
        } else {
            Logger.error(TAG, "finishDelete : NO HANDLER");
        }
    }

    /**
     * num travels in arg1 and reaches ChoiceModeDelegate.updateQueryCount on the main thread.
     */
    public void updateQuery(final ChoiceModeDelegate delegate, final int num) {
        if (null != mainHandler) {
            Logger.info(TAG, "updateQuery");
            Message msg = Message.obtain();
            msg.what = HandlerMain.MainMessageCode.UPDATE_QUERY.ordinal();
            msg.obj = delegate;
            msg.arg1 = num;
            mainHandler.sendMessage(msg);
        } else {
            Logger.error(TAG, "updateQuery : NO HANDLER");
        }
    }

    /**
     * The thread is started here because a HandlerThread only has a looper once it is running,
     * which MessageHandler requires. The name passed in by init() makes it Favorite.DELETE.
     */
    private HandlerThread createThread(final String name) {
        HandlerThread thread = new HandlerThread("Favorite." + name);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        return thread;
    }
}
