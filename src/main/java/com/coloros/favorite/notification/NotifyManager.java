/*
 * Builds and posts the app's system notifications and failure popups. init() must run first: it
 * caches two app labels, gets the NotificationManager, creates the channels defined by ChannelType
 * with their sound and vibration, and registers a receiver for the prompt click action. showPrompt
 * posts a guide notification through a Service. showSuccess posts a result notification whose tap
 * target depends on the platform level, and showFailed hands the text to the popup style. Each
 * kind of notification uses a fixed ID, so a new prompt or success replaces the previous one of
 * the same kind.
 */
package com.coloros.favorite.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.coloros.favorite.R;
import com.coloros.favorite.app.receiver.BroadcastManager;
import com.coloros.favorite.app.receiver.PromptNotificationClickReceiver;
import com.coloros.favorite.app.receiver.SuccessNotificationClickReceiver;
import com.coloros.favorite.database.ResultColumn;
import com.coloros.favorite.provider.InsertResult;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;
import com.coloros.favorite.util.StatsTracker;

import java.util.Arrays;
import java.util.List;

/**
 * 提示消息显示管理类
 */
public class NotifyManager {
    /**
     * 日志TAG
     */
    private static final String TAG = "NotifyManager";

    /**
     * Unused; kept as a named key.
     */
    private static final String DIRECT_TEXT_MODE = "direct_text_mode";

    /**
     * 提示消息ID
     */
    private static final int PROMPT_NOTIFICATION_ID = 1000;

    /**
     * 成功消息ID
     */
    private static final int SUCCESS_NOTIFICATION_ID = 1001;

    /**
     * 通知消息重要度
     */
    private static final int DEFAULT_IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;

    /**
     * 通知消息优先度
     */
    private static final int PRIORITY_HIGH = Notification.PRIORITY_HIGH;

    /**
     * 无效Title
     */
    private static final String[] INVALID_TITLES = {"true"};

    /**
     * 单例对象实例
     */
    private static volatile NotifyManager INSTANCE = null;

    /**
     * 广播接受器
     */
    private final BroadcastReceiver promptReceiver = new PromptReceiver();

    /**
     * 消息管理对象
     */
    private NotificationManager notificationManager = null;

    /**
     * 智能助手名
     */
    private String assistantAppName = null;

    /**
     * 一步式收藏名
     */
    private String directUiAppName = null;

    /**
     * 构造函数
     */
    private NotifyManager() {
    }

    /**
     * 获取单例对象
     * @return 单例对象
     */
    public static NotifyManager getInstance() {
        // Same double-checked locking as MessageManager; the volatile instance makes the unlocked
        // read see a fully built object.
        if (INSTANCE == null) {
            synchronized (NotifyManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NotifyManager();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * 消息管理初期化
     * @param context 上下文
     */
    public void init(final Context context) {
        PackageManager pm = context.getPackageManager();
        directUiAppName = AppUtils.getAppLabel(pm, "com.coloros.directui");
        assistantAppName = AppUtils.getAppLabel(pm, "com.coloros.assistantscreen");

        // notificationManager is null until this assignment, so showSuccess before init() throws;
        // when called through HandlerMain, the exception is only logged.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // init all
        for (ChannelType type : ChannelType.values()) {
            // Creates GUIDE and RESULT with high importance; NONE has zero resources and is
            // skipped. Each channel ID is resolved from resources here, so getChannelId stays null
            // before init().
            type.createChannel(context, notificationManager);
        }
        // reset important attrs
        initChannel(ChannelType.GUIDE, Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT,
                true);
        // RESULT is set to no sound and no vibration, unlike GUIDE just above, which gets the
        // default notification sound and vibration. Each channel is read back from the manager and
        // passed to createNotificationChannel again.
        initChannel(ChannelType.RESULT, null, null, false);

        BroadcastManager manager = BroadcastManager.getInstance();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.coloros.favorite.FavoriteBroadcast.PromptClick");
        // The registered receiver only logs the intents it gets for the PromptClick action.
        manager.registerReceiver(context, promptReceiver, filter, false);
    }

    /**
     * 显示引导提示
     * @param service 服务类
     * @param packageName 包名
     * @param keywords 匹配关键字
     */
    public void showPrompt(final Service service, final String packageName, final List<String> keywords) {
        StatsTracker.getInstance().recordPrompt(packageName);
        Logger.info(TAG, " showPrompt : " + packageName + ", " + AppUtils.listToString(keywords));

        // 获得分类
        String source = buildSourceText(service, keywords);

        Notification.Builder builder = createBuilder(service, ChannelType.GUIDE);

        // The title format gets three arguments: the label of a fixed package, the label of the
        // prompting app, and the category text. For example, two matched categories give text like
        // A/B.
        builder.setContentTitle(service.getString(R.string.notify_prompt_title,
                AppUtils.getAppLabel(service.getPackageManager(), "com.coloros.directui"),
                AppUtils.getAppLabel(service.getPackageManager(), packageName), source));

        builder.setContentText(service.getString(R.string.notify_prompt_content,
                AppUtils.getAppLabel(service.getPackageManager(), "com.coloros.assistantscreen")));

        setPromptContentIntent(service, builder);

        Notification notification = builder.build();

        // startForeground posts the notification under ID 1000 as the service's foreground
        // notification. stopForeground(false) then leaves the foreground state but keeps the
        // notification shown.
        service.startForeground(PROMPT_NOTIFICATION_ID, notification);

        service.stopForeground(false);
    }

    /**
     * 显示收藏成功
     * @param result 收藏数据
     */
    public void showSuccess(final InsertResult result) {
        Logger.info(TAG, " showSuccess");
        Context context = result.getContext();
        String appName = context.getString(R.string.app_name);

        Notification.Builder builder = createBuilder(context, ChannelType.RESULT);

        builder.setContentTitle(context.getString(R.string.favorite_success, appName));

        String content;
        ContentValues values = result.getValues();
        // On this branch the text is the saved title or a source fallback, and a tap fires a
        // broadcast built from the saved row. Otherwise the text names the assistant and this app,
        // and a tap goes to the prompt receiver.
        if (AppUtils.isAtLeastAndroidP(context)) {

            content = getSuccessTitle(context, values);

            setSuccessContentIntent(context, builder, values, result.getId());
        } else {

            content = context.getString(R.string.favorite_guide_success, assistantAppName, appName);

            setPromptContentIntent(context, builder);
        }
        builder.setContentText(content);
        // All success notifications share ID 1001, so each new success replaces the one before it.
        notificationManager.notify(SUCCESS_NOTIFICATION_ID, builder.build());

        StatsTracker.getInstance().recordSuccess(context,
                values.getAsString(ResultColumn.PACKAGE_NAME.getColumnName()));
    }

    /**
     * 显示收藏失败
     * @param context 上下文
     * @param strRes 文字资源ID
     */
    public void showFailed(final Context context, final int strRes) {
        Logger.info(TAG, " showFailed");
        PromptStyle.POPUP.show(context, context.getString(strRes));
    }

    /**
     * 设置消息通道的声音和震动
     * @param type 消息类型
     * @param sound 声音
     * @param audioAttributes 声音属性
     * @param vibration 是否可以震动
     */
    private void initChannel(final ChannelType type, final Uri sound, final AudioAttributes audioAttributes,
            final boolean vibration) {
        // Returns null when the channel was never created; in that case nothing is changed.
        NotificationChannel channel = notificationManager.getNotificationChannel(type.getChannelId());
        if (null != channel) {
            Logger.debug(TAG,
                    "initChannel " + channel.getName() + " : sound=" + sound + ", audioAttributes=" + audioAttributes
                            + ", vibration=" + vibration);
            channel.setSound(sound, audioAttributes);
            channel.enableVibration(vibration);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 建立Builder
     * @param context 上下文
     * @param channelType 消息类型
     * @return Builder
     */
    private Notification.Builder createBuilder(final Context context, final ChannelType channelType) {
        // The channel ID comes from the resources resolved in init(). Callers then add the title,
        // text and tap intent to the builder.
        Notification.Builder builder = new Notification.Builder(context, channelType.getChannelId());

        // 设置内容样式
        builder.setStyle(new Notification.BigTextStyle());
        // 设置小图标
        builder.setSmallIcon(R.mipmap.app_icon);
        // 设置优先度高
        builder.setPriority(PRIORITY_HIGH);
        // 点击后自动取消
        builder.setAutoCancel(true);
        // 设置显示时间
        builder.setWhen(System.currentTimeMillis());
        // 设置显示时间
        builder.setShowWhen(true);
        // 清空Ticker
        builder.setTicker(null);
        return builder;
    }

    /**
     * 获得点击Intent
     * @return PendingIntent
     */
    private PendingIntent getPromptClickIntent(final Context context) {
        Intent intent = new Intent(context, PromptNotificationClickReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this receiver and
        // refreshes its extras, rather than creating a new one for each notification.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 设置显示Content的Intent
     * @param builder 消息建立器
     */
    private void setPromptContentIntent(final Context context, final Notification.Builder builder) {
        builder.setContentIntent(getPromptClickIntent(context));
    }

    /**
     * 设置显示Content的Intent
     * @param context 上下文
     * @param builder 消息建立器
     * @param values 收藏内容
     * @param id 收藏ID
     */
    private void setSuccessContentIntent(final Context context, final Notification.Builder builder,
            final ContentValues values, long id) {

        // This also uses request code 0. If the intent from getIntent is equal by
        // Intent.filterEquals to an earlier one, the existing PendingIntent takes the new extras.
        PendingIntent intent = PendingIntent
                .getBroadcast(context, 0, SuccessNotificationClickReceiver.getIntent(context,
                        values.getAsString(ResultColumn.DEEP_LINK.getColumnName()),
                        values.getAsString(ResultColumn.TYPE.getColumnName()),
                        values.getAsString(ResultColumn.URL.getColumnName()),
                        values.getAsString(ResultColumn.HTML.getColumnName()),
                        values.getAsString(ResultColumn.PACKAGE_LABEL.getColumnName()), id),
                        PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(intent);
    }

    /**
     * 建立来源文字
     * @param context 上下文
     * @param keywords 关键字LIST
     * @return 来源文字
     */
    private String buildSourceText(final Context context, final List<String> keywords) {
        String source = "";
        List<SceneCategory> categories;
        // Null and empty keyword lists both skip the category lookup and give an empty string. So
        // does a lookup that returns null or no categories.
        if (keywords == null) {
            categories = null;
        } else if (keywords.isEmpty()) {
            categories = null;
        } else {
            categories = SceneCategory.allFromKeywords(keywords);
        }

        if (categories == null || categories.isEmpty()) {
            return source;
        } else {
            StringBuilder builder = new StringBuilder();
            int size = categories.size();
            // Labels are joined with slashes, with none after the last, so three categories give
            // Label1/Label2/Label3.
            for (int index = 0; index < size; index++) {
                SceneCategory category = categories.get(index);
                builder.append(context.getString(category.getLabelRes()));

                if (index < size - 1) {
                    builder.append("/");
                }
            }
            source = builder.toString();
        }

        return source;
    }

    /**
     * 检查标题是否有效
     * @param title 标题
     * @return true,有效值
     */
    private boolean isValidTitle(final String title) {
        // A title is invalid when it is null, empty, only whitespace, or equal to true after
        // trimming. For example, " true " is rejected, while a padded real title passes and
        // getSuccessTitle returns it untrimmed.
        boolean isValid = false;
        if (!TextUtils.isEmpty(title)) {
            String filter = title.trim();
            if (!TextUtils.isEmpty(filter)) {
                // 不等于无效值
                if (!Arrays.asList(INVALID_TITLES).contains(filter)) {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    /**
     * 获得Title
     * @param context 上下文
     * @param values 提示内容
     * @return Title
     */
    private String getSuccessTitle(final Context context, final ContentValues values) {
        String title = values.getAsString(ResultColumn.TITLE.getColumnName());
        // An invalid title is replaced by the favorite_source text built from the saved package
        // label.
        if (!isValidTitle(title)) {
            // 标题无效时显示来源
            title = context.getString(R.string.favorite_source,
                    values.getAsString(ResultColumn.PACKAGE_LABEL.getColumnName()));
        }

        return title;
    }

    /**
     * 收藏引导提示消息点击广播接收器
     */
    private static class PromptReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // This receiver only logs. Taps on the prompt notification go to
            // PromptNotificationClickReceiver through getPromptClickIntent.
            Logger.debug(TAG, "PromptReceiver : intent=" + intent);
        }
    }
}
