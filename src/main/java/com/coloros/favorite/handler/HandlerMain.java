/*
 * Receives result messages on the main looper and turns each one into UI work. Success and failure
 * notices go to NotifyManager, a finished delete calls the dialog listener's onConfirm, and a
 * query update passes a count to the choice-mode delegate. Senders in MessageManager put a
 * MainMessageCode ordinal in what, the payload in obj and any number in arg1. Each branch casts
 * obj to the type its sender put there.
 */
package com.coloros.favorite.handler;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.coloros.favorite.base.delegate.ChoiceModeDelegate;
import com.coloros.favorite.base.dialog.DialogListener;
import com.coloros.favorite.notification.NotifyManager;
import com.coloros.favorite.provider.InsertResult;
import com.coloros.favorite.util.Logger;

/**
 * 主线程消息处理
 */
public class HandlerMain extends MessageHandler {
    /**
     * Handler消息定义
     */
    public enum MainMessageCode {
        /**
         * 显示收藏成功
         */
        SHOW_SUCCESS,

        /**
         * 显示收藏失败
         */
        SHOW_FAILED,

        /**
         * 删除完成
         */
        DELETE_FINISH,

        /**
         * 更新查询条件
         */
        UPDATE_QUERY,

        /**
         * 未定义
         */
        UNKNOWN;

        /**
         * 转换消息代码
         * @param what 消息ID
         * @return 消息代码
         */
        public static MainMessageCode fromWhat(final int what) {
            // Ordinals run from SHOW_SUCCESS 0 to UPDATE_QUERY 3. What 4, or any unmatched value
            // such as -1, yields UNKNOWN, which the switch ignores.
            MainMessageCode messageCode = UNKNOWN;
            for (MainMessageCode code : MainMessageCode.values()) {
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
     */
    public HandlerMain() {
        // A null thread makes MessageHandler bind to the main looper, so quit() on this handler
        // only clears pending messages.
        super(null);
    }

    @Override
    public void handleMessage(final Message msg) {
        MainMessageCode code = MainMessageCode.fromWhat(msg.what);
        // Exceptions, such as a ClassCastException from a mismatched obj, are logged so the main
        // looper keeps running.
        try {
            if (MainMessageCode.UNKNOWN != code) {
                Logger.debug(TAG, code + "(" + msg.what + ") : " + msg.obj);
            }
            onHandleMessage(msg, code);
        } catch (Exception e) {
            Logger.error(TAG, code + "(" + msg.what + ") : " + msg.obj + "\n" + Log.getStackTraceString(e));
        }
    }

    @Override
    public String getSimpleName() {
        return "HandlerMain";
    }

    /**
     * 处理消息
     * @param msg 消息句柄
     * @param code 消息类型
     */
    private void onHandleMessage(final Message msg, final MainMessageCode code) {
        switch (code) {
            case SHOW_SUCCESS:
                InsertResult result = (InsertResult) msg.obj;
                NotifyManager.getInstance().showSuccess(result);
                break;
            case SHOW_FAILED:
                Context context = (Context) msg.obj;
                // arg1 is a string resource id; MessageManager sends R.string.favorite_no_network
                // here.
                int strRes = msg.arg1;
                NotifyManager.getInstance().showFailed(context, strRes);
                break;
            case DELETE_FINISH:
                DialogListener listener = (DialogListener) msg.obj;
                listener.onConfirm();
                break;
            case UPDATE_QUERY:
                ChoiceModeDelegate delegate = (ChoiceModeDelegate) msg.obj;
                delegate.updateQueryCount(msg.arg1);
                break;
            default:
                break;
        }
    }
}
