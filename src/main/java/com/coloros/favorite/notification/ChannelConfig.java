package com.coloros.favorite.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.coloros.favorite.util.Logger;

/**
 * 消息类型属性
 */
public class ChannelConfig {
    /**
     * 消息 ID
     */
    private String channelId = null;

    /**
     * 消息名
     */
    private CharSequence channelName = null;

    /**
     * 根据消息类型创建消息
     * @param context 上下文
     * @param manager NotificationManager
     * @param idRes ID资源
     * @param nameRes 名字字符串资源
     * @param tag TAG
     */
    public void createChannel(final Context context, final NotificationManager manager, final int idRes,
            final int nameRes, final String tag) {
        // The id and name are kept for getChannelId and getChannelName. Both stay null until this
        // runs.
        channelId = context.getString(idRes);
        channelName = context.getText(nameRes);
        // reset with empty attrs
        NotificationChannel channel =
                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(channel);

        Logger.info(tag, " createNotificationChannel : id=" + channelId + ", name=" + channelName);
    }

    /**
     * 获得消息 ID
     * @return 消息 ID
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获得消息名
     * @return 消息名
     */
    public CharSequence getChannelName() {
        return channelName;
    }
}
