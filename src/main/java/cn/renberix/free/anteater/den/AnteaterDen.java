/*
 * Singleton entry point that connects the host app to the library's managers. init keeps the
 * application context, passes it to ComManager and AppContextHolder, then runs
 * AnteaterBase.initAll. setClientParams stores the params and copies every result-URI field into
 * static UriConstants fields. The remaining methods forward flags to Logger, NetworkManager and
 * RemoteConfigManager, or start a sync through SyncManager.
 */
package cn.renberix.free.anteater.den;

import android.content.Context;

import cn.renberix.free.anteater.den.config.RemoteConfigManager;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.NetworkManager;
import cn.renberix.free.anteater.den.provider.UriConstants;
import cn.renberix.free.anteater.den.sync.SyncManager;
import cn.renberix.free.anteater.den.core.AnteaterBase;
import cn.renberix.free.anteater.den.core.AppContextHolder;

import com.calrorix.android.contacts.common.ComManager;

/**
 * 对外接口
 */
public class AnteaterDen {

    /**
     * Created lazily by getInstance and never reset.
     */
    private static AnteaterDen instance = null;

    /**
     * Null until setClientParams is called; getClientParams returns whatever was last set.
     */
    private ClientParams clientParams;

    public static AnteaterDen getInstance() {
        if (instance == null) {
            synchronized (AnteaterDen.class) {
                if (instance == null) {
                    instance = new AnteaterDen();
                }
            }
        }
        return instance;
    }

    public ClientParams getClientParams() {
        return clientParams;
    }

    /**
     * 初始化
     *
     * @param context 应用上下文
     */
    public void init(Context context) {
        Logger.info("AnteaterDen", "init()");

        // Only the application context is passed on, so an Activity given here is not kept. Called
        // from Application.attachBaseContext, getApplicationContext() is still null: the
        // application given is then that context itself.
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        ComManager.init(appContext);

        // The holder is filled before AnteaterBase.initAll is called, so the context is stored by
        // the time that call starts.
        AppContextHolder.getInstance().setContext(appContext);
        AnteaterBase.initAll();
    }

    /**
     * Set ClientParams
     * @param clientParams ClientParams
     */
    public void setClientParams(ClientParams clientParams) {
        // clientParams and its ResultUriParams must be non-null; otherwise the first getter call
        // throws NullPointerException after clientParams has already been stored. The values are
        // copied once, so later setter calls on the same ResultUriParams reach UriConstants only
        // if setClientParams is called again.
        this.clientParams = clientParams;
        UriConstants.CLIENT_AUTHORITY = clientParams.getResultUriParams().getAuthorities();
        UriConstants.CLIENT_PATH_RESULT = clientParams.getResultUriParams().getPath();
        UriConstants.CLIENT_RESULT_COLUMN_PACKAGE_NAME = clientParams.getResultUriParams().getColumnPackageName();
        UriConstants.CLIENT_RESULT_COLUMN_VERSION = clientParams.getResultUriParams().getColumnVersion();
        UriConstants.CLIENT_RESULT_COLUMN_TYPE = clientParams.getResultUriParams().getColumnType();
        UriConstants.CLIENT_RESULT_COLUMN_TITLE = clientParams.getResultUriParams().getColumnTitle();
        UriConstants.CLIENT_RESULT_COLUMN_URL = clientParams.getResultUriParams().getColumnUrl();
        UriConstants.CLIENT_RESULT_COLUMN_COVER_IMAGE = clientParams.getResultUriParams().getColumnCoverImage();
        UriConstants.CLIENT_RESULT_COLUMN_SAVE_TIME = clientParams.getResultUriParams().getColumnSaveTime();
        UriConstants.CLIENT_RESULT_COLUMN_HTML = clientParams.getResultUriParams().getColumnHtml();
        UriConstants.CLIENT_RESULT_COLUMN_DEEP_LINK = clientParams.getResultUriParams().getColumnDeepLink();
        UriConstants.CLIENT_RESULT_COLUMN_ADDRESS = clientParams.getResultUriParams().getColumnAddress();
        UriConstants.CLIENT_RESULT_COLUMN_PHONE = clientParams.getResultUriParams().getColumnPhone();
        UriConstants.CLIENT_RESULT_COLUMN_ORIGINAL_DATA = clientParams.getResultUriParams().getColumnOriginalData();
        UriConstants.CLIENT_RESULT_TYPE_ARTICLE = clientParams.getResultUriParams().getTypeArticle();
        UriConstants.CLIENT_RESULT_TYPE_IMAGE = clientParams.getResultUriParams().getTypeImage();
        UriConstants.CLIENT_RESULT_TYPE_VIDEO = clientParams.getResultUriParams().getTypeVideo();
        UriConstants.CLIENT_RESULT_TYPE_MERCHANDISE = clientParams.getResultUriParams().getTypeMerchandise();
        UriConstants.CLIENT_RESULT_TYPE_TAKEAWAY = clientParams.getResultUriParams().getTypeTakeaway();
    }

    /**
     * 开启/关闭日志
     *
     * @param enabled 开启/关闭
     */
    public void setLogEnabled(boolean enabled) {
        Logger.setDebugMode(enabled);
    }

    /**
     * 开启/关闭联网功能
     *
     * @param enabled    开启/关闭
     * @param updateRule 是否立即更新规则
     */
    public void setNetworkEnabled(boolean enabled, boolean updateRule) {
        // updateRule only matters when enabling; disabling never starts a sync.
        NetworkManager.getInstance().setEnabled(enabled);
        if (enabled && updateRule) {
            SyncManager.getInstance().runSync();
        }
    }

    /**
     * 开启/关闭测试模式
     *
     * @param enabled 开启/关闭
     */
    public void setTestModeEnabled(boolean enabled) {
        RemoteConfigManager.getInstance().setTestModeEnabled(enabled);
    }

    /**
     * 手动更新解析规则
     */
    public void updateRuleManually() {
        // Runs the same sync as setNetworkEnabled(true, true) without changing the network flag.
        SyncManager.getInstance().runSync();
    }

}
