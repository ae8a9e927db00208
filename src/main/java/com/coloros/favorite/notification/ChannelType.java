package com.coloros.favorite.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.coloros.favorite.R;

/**
 * 消息类型
 */
public enum ChannelType {
    /**
     * 引导消息
     */
    GUIDE(R.string.id_favorite_guide, R.string.favorite_guide),

    /**
     * 结果消息
     */
    RESULT(R.string.id_favorite_result, R.string.favorite_result),

    /**
     * 默认消息
     */
    NONE(0, 0);

    /**
     * 消息类型属性
     */
    private final ChannelConfig config;

    /**
     * ID资源
     */
    private final int channelIdRes;

    /**
     * 名字字符串资源
     */
    private final int channelNameRes;

    /**
     * 构造函数
     * @param idRes ID资源
     * @param nameRes 名字字符串资源
     */
    ChannelType(final int idRes, final int nameRes) {
        // Each constant owns one ChannelConfig, which caches its id and name after createChannel.
        this.config = new ChannelConfig();
        this.channelIdRes = idRes;
        this.channelNameRes = nameRes;
    }

    /**
     * 根据消息类型创建消息
     * @param context 上下文
     * @param manager NotificationManager
     */
    public void createChannel(final Context context, final NotificationManager manager) {
        // NONE has zero resource ids and is skipped, so its channel id stays null.
        if (0 != channelIdRes && 0 != channelNameRes) {
            config.createChannel(context, manager, channelIdRes, channelNameRes, name());
        }
    }

    /**
     * 获得消息 ID
     * @return 消息 ID
     */
    public String getChannelId() {
        // Null until createChannel has run for this type.
        return config.getChannelId();
    }

    /**
     * 获得消息名
     * @return 消息名
     */
    public CharSequence getChannelName() {
        return config.getChannelName();
    }
}
