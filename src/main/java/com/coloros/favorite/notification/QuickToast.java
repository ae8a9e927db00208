/*
 * Shows a short text in its own overlay window instead of a system Toast. Calls to show and cancel
 * post messages to a ToastHandler on the looper of the thread that built the instance. That
 * handler adds the inflated view to the WindowManager, schedules a TIMEOUT after DURATION_MS, and
 * removes the view on CANCEL or TIMEOUT. Construction reads the themed toast style, applies it to
 * the LayoutParams, then inflates the layout it names. lastText tracks the text on screen, so
 * repeating it only extends the display.
 */
package com.coloros.favorite.notification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.coloros.favorite.util.Logger;

import java.lang.ref.WeakReference;

import oppo.R;

/**
 * 自定义Toast，以悬浮窗口显示文字
 */
public class QuickToast {
    /**
     * 日志TAG
     */
    private static final String TAG = "QuickToast";

    /**
     * 默认显示时间
     */
    public static final int DURATION_MS = 2000;

    /**
     * 上下文件
     */
    private final Context context;

    /**
     * Handler
     */
    private final Handler handler;

    /**
     * WindowManager
     */
    private final WindowManager windowManager;

    /**
     * LayoutParams
     */
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    /**
     * 水平偏离
     */
    private int xOffset = 0;

    /**
     * 垂直偏离
     */
    private int yOffset = 0;

    /**
     * 重心
     */
    private int gravity = Gravity.NO_GRAVITY;

    /**
     * Toast样式
     */
    private int layoutRes = 0;

    /**
     * 上一次显示的文字
     */
    private CharSequence lastText = null;

    /**
     * 显示文字
     */
    private TextView messageView = null;

    /**
     * 显示内容
     */
    private View toastView = null;

    /**
     * 依次执行Handler
     */
    private static class ToastHandler extends Handler {
        /**
         * 显示消息
         */
        public static final int SHOW = 0;

        /**
         * 取消消息
         */
        public static final int CANCEL = 1;

        /**
         * 超时消息
         */
        public static final int TIMEOUT = 2;

        /**
         * 自定义Toast
         */
        private final WeakReference<QuickToast> mToast;

        /**
         * 构造函数
         * @param toast 自定义Toast
         */
        public ToastHandler(final QuickToast toast) {
            // The weak reference lets a toast be garbage-collected while SHOW or TIMEOUT messages
            // for it are still queued; those messages then do nothing.
            mToast = new WeakReference<>(toast);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case SHOW:
                    QuickToast toast = mToast.get();
                    if (toast != null) {
                        toast.displayText((CharSequence) msg.obj);
                    }
                    break;

                case CANCEL:
                case TIMEOUT:
                    toast = mToast.get();
                    if (toast != null) {
                        toast.doCancel();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 构造函数
     * @param context 上下文
     */
    public QuickToast(final Context context) {
        Logger.debug(TAG, TAG + " : <init>()");
        this.context = new ContextThemeWrapper(context, 201523234);
        // A Handler built with no looper argument uses the current thread's looper. So the
        // constructing thread must have one, and all display work runs on that thread.
        this.handler = new ToastHandler(this);

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        // resetStyle must run first, because configureParams copies the gravity and yOffset it
        // read, and inflateView needs its layoutRes.
        resetStyle();
        configureParams();
        inflateView();
    }

    /**
     * 显示字符串资源
     * @param strResId 字符串资源ID
     */
    public void show(final int strResId) {
        show(context.getString(strResId));
    }

    /**
     * 显示字符串
     * @param text 显示字符串
     */
    public void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            Logger.debug(TAG, "show : text is empty");
        } else {
            // Repeating the shown text drops pending messages and restarts the 2000 ms timeout.
            // For example, the same string sent 1 s after it appeared stays up 2 s from that
            // second call.
            if (text.equals(lastText)) {
                Logger.debug(TAG, "show : text is same");
                handler.removeCallbacksAndMessages(null);
                scheduleTimeout();
            } else {
                // A different text goes through SHOW. If the view is already attached, only its
                // text changes and the pending timeout keeps running, so new text does not extend
                // the display.
                Message msg = Message.obtain();
                msg.what = ToastHandler.SHOW;
                msg.obj = text;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 取消显示
     */
    public void cancel() {
        // Removing pending messages first stops a queued SHOW or TIMEOUT from acting after the
        // cancel. The removal itself then happens on the handler's thread.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(ToastHandler.CANCEL);
    }

    /**
     * 设置重心
     * @param gravity 重心
     */
    public void setGravity(final int gravity) {
        layoutParams.gravity = gravity;
    }

    /**
     * 设置水平方向位置
     * @param x 水平方向位置
     */
    public void setXOffset(final int x) {
        layoutParams.x = x;
    }

    /**
     * 设置垂直方向位置
     * @param y 垂直方向位置
     */
    public void setYOffset(final int y) {
        layoutParams.y = y;
    }

    /**
     * 设置显示动画
     * @param windowAnimations 显示动画
     */
    public void setWindowAnimations(final int windowAnimations) {
        layoutParams.windowAnimations = windowAnimations;
    }

    /**
     * 读取样式定义
     */
    private void resetStyle() {
        int containerId;
        // 读取当前主题
        // android:ColorToastTheme
        TypedArray themeArray = context.obtainStyledAttributes(R.styleable.ColorToastTheme);

        // Index 0 of the theme array holds the toast style resource. A value of -1 means the theme
        // defines none, and the defaults stay: gravity NO_GRAVITY, yOffset 0 and layoutRes 0.
        containerId = themeArray.getResourceId(0, -1);
        themeArray.recycle();

        // 读取ColorToast样式定义
        if (containerId != -1) {
            // android:ColorToast
            TypedArray styleArray = context.obtainStyledAttributes(containerId, R.styleable.ColorToast);
            // In the style array, index 2 is the vertical offset in pixels, index 0 the gravity
            // and index 1 the layout resource.
            yOffset = styleArray.getDimensionPixelSize(2, 0);
            gravity = styleArray.getInteger(0, Gravity.NO_GRAVITY);
            layoutRes = styleArray.getResourceId(1, 0);
            styleArray.recycle();
        }
    }

    /**
     * 设置LayoutParams
     */
    private void configureParams() {
        // The window takes neither touches nor focus, so input passes to what lies beneath it, and
        // it keeps the screen on while shown.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // TYPE_APPLICATION_OVERLAY places the window above other apps, which on Android needs the
        // overlay permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.setTitle("FavoriteToast");

        setGravity(gravity);
        setXOffset(xOffset);
        setYOffset(yOffset);
        setWindowAnimations(0);
    }

    /**
     * 装载内容
     */
    private void inflateView() {
        toastView = LayoutInflater.from(context).inflate(layoutRes, null);
        // The layout must contain a TextView with id android.R.id.message, which receives the
        // text.
        messageView = toastView.findViewById(android.R.id.message);
    }

    /**
     * 显示字符串
     * @param text 显示字符串
     */
    private void displayText(final CharSequence text) {
        messageView.setText(text);
        lastText = text;

        if (toastView != null && toastView.getParent() == null) {
            try {
                Logger.debug(TAG, TAG + " : show " + text);
                // Adding the overlay can fail, for example without overlay permission. The failure
                // is logged, no timeout is scheduled and lastText is cleared so the text shows again.
                windowManager.addView(toastView, layoutParams);
                scheduleTimeout();
            } catch (Exception e) {
                Logger.error(TAG, TAG + " : show " + text);
                lastText = null;
            }
        }
    }

    /**
     * 取消显示
     */
    private void doCancel() {
        // Only an attached view is removed, and removeViewImmediate takes it out at once. Clearing
        // lastText makes a later show of the same text go through SHOW again.
        if (toastView != null && toastView.isAttachedToWindow()) {
            try {
                Logger.debug(TAG, TAG + " : doCancel");
                windowManager.removeViewImmediate(toastView);
                lastText = null;
            } catch (Exception e) {
                Logger.error(TAG, "doCancel");
            }
        }
    }

    /**
     * 延时取消
     */
    private void scheduleTimeout() {
        // One TIMEOUT after DURATION_MS, 2000 ms; the handler sends it to doCancel, just as it
        // does CANCEL.
        handler.sendEmptyMessageDelayed(ToastHandler.TIMEOUT, DURATION_MS);
    }
}
