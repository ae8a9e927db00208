/*
 * Runs favorite deletions on a background HandlerThread. A message whose what is the DELETE_START
 * ordinal carries DialogParams holding DeleteParams, and the listed ids are deleted through the
 * database result helper. Completion is then handed back through MessageManager.finishDelete.
 * Message codes are decoded by ordinal, and an exception from any message is logged instead of
 * reaching the thread's looper.
 */
package com.coloros.favorite.handler;

import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.coloros.favorite.app.dialog.DeleteParams;
import com.coloros.favorite.base.dialog.DialogParams;
import com.coloros.favorite.database.DatabaseManager;
import com.coloros.favorite.util.Logger;

/**
 * 删除后台消息处理
 */
public class HandlerDelete extends MessageHandler {
    /**
     * Handler消息定义
     */
    public enum DeleteMessageCode {
        /**
         * 开始删除
         */
        DELETE_START,

        /**
         * 未定义
         */
        UNKNOWN;

        /**
         * 转换消息代码
         * @param what 消息ID
         * @return 消息代码
         */
        public static DeleteMessageCode fromWhat(final int what) {
            // Defaults to UNKNOWN. Matching is by ordinal, so what 0 gives DELETE_START, what 1
            // gives UNKNOWN itself, and any other value such as 7 falls through to UNKNOWN.
            DeleteMessageCode messageCode = UNKNOWN;
            for (DeleteMessageCode code : DeleteMessageCode.values()) {
                if (what == code.ordinal()) {
                    messageCode = code;
                    break;
                }
            }

            return messageCode;
        }
    }

    /**
     * 构造函数
     * @param thread 对应线程
     */
    public HandlerDelete(final HandlerThread thread) {
        super(thread);
    }

    @Override
    public void handleMessage(final Message msg) {
        DeleteMessageCode code = DeleteMessageCode.fromWhat(msg.what);
        // Catching here keeps a bad cast or a database failure from ending the delete thread; the
        // message is logged with its stack trace and dropped.
        try {
            if (DeleteMessageCode.UNKNOWN != code) {
                Logger.debug(TAG, code + "(" + msg.what + ") : " + msg.obj);
            }
            onHandleMessage(msg, code);
        } catch (Exception e) {
            Logger.error(TAG, code + "(" + msg.what + ") : " + msg.obj + "\n" + Log.getStackTraceString(e));
        }
    }

    @Override
    public String getSimpleName() {
        return "HandlerDelete";
    }

    /**
     * 处理消息
     * @param msg 消息句柄
     * @param code 消息类型
     */
    private void onHandleMessage(final Message msg, final DeleteMessageCode code) {
        switch (code) {
            case DELETE_START:
                DialogParams dialogParams = (DialogParams) msg.obj;
                // The deletion finishes before finishDelete is queued, so the callback, which
                // HandlerMain runs on the main thread, sees the rows already gone.
                DeleteParams deleteParams = (DeleteParams) dialogParams.getData();
                //删除数据
                DatabaseManager.getInstance().getResultHelper().delete(deleteParams.getIds());
                //消息通知
                MessageManager.getInstance().finishDelete(dialogParams.getCallback());
                break;
            default:
                break;
        }
    }
}
