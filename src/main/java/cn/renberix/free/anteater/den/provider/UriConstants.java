package cn.renberix.free.anteater.den.provider;

/**
 * Names of the library's provider, and of the client's result provider. The CLIENT_* values are
 * copied from ClientParams in AnteaterDen.setClientParams and stay null until then.
 */
public class UriConstants {

    /* The library's provider. */
    public static final String AUTHORITY = "cn.renberix.free.anteater.den.provider";
    public static final String PATH_RESULT = "result";
    public static final String PATH_RULE = "rule";

    /* Columns of an insert on the library's result path. */
    public static final String RESULT_COLUMN_PACKAGE_NAME = "package_name";
    public static final String RESULT_COLUMN_CHANNEL = "channel";
    public static final String RESULT_COLUMN_EVENT = "event";
    public static final String RESULT_COLUMN_DATA = "data";

    /* Columns of a query on the library's rule path. */
    public static final String RULE_COLUMN_PACKAGE_NAME = "package_name";
    public static final String RULE_COLUMN_PARSER = "parser";
    public static final String RULE_COLUMN_DATA = "data";
    public static final String RULE_COLUMN_SAVE_TIME = "save_time";

    /* The client's result provider. */
    public static String CLIENT_AUTHORITY;
    public static String CLIENT_PATH_RESULT;

    /* Column names of the client's result table. */
    public static String CLIENT_RESULT_COLUMN_PACKAGE_NAME;
    public static String CLIENT_RESULT_COLUMN_VERSION;
    public static String CLIENT_RESULT_COLUMN_TYPE;
    public static String CLIENT_RESULT_COLUMN_TITLE;
    public static String CLIENT_RESULT_COLUMN_URL;
    public static String CLIENT_RESULT_COLUMN_COVER_IMAGE;
    public static String CLIENT_RESULT_COLUMN_SAVE_TIME;
    public static String CLIENT_RESULT_COLUMN_HTML;
    public static String CLIENT_RESULT_COLUMN_DEEP_LINK;
    public static String CLIENT_RESULT_COLUMN_ADDRESS;
    public static String CLIENT_RESULT_COLUMN_PHONE;
    public static String CLIENT_RESULT_COLUMN_ORIGINAL_DATA;

    /* Values of the client's type column. */
    public static String CLIENT_RESULT_TYPE_ARTICLE;
    public static String CLIENT_RESULT_TYPE_IMAGE;
    public static String CLIENT_RESULT_TYPE_VIDEO;
    public static String CLIENT_RESULT_TYPE_MERCHANDISE;
    public static String CLIENT_RESULT_TYPE_TAKEAWAY;

}
