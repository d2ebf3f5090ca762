/*
 * Holds a second set of static constants: bundle and Intent keys, type and request codes, cache
 * key names, a letter table, storage paths and a small character map. Literal constants are
 * inlined by the compiler, so reading them doesn't initialize the class, but PATH_DATA,
 * PATH_CACHE, PATH_SDCARD and PINYIN_MAP are computed when the class initializes, so the first
 * read of any of them runs App.getInstance() and Environment.
 */
package com.elvidor.food.app;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * 常量类
 */

public class Constants {


    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    public static final String PACKAGE_NAME = "";
    public static final String SP_NIGHT_MODE = "night_mode";
    public static final String SP_NO_IMAGE = "no_image";

    public static final String BUNDLE_VALUE = "bundle_value";
    public static final String BUNDLE_POSITION = "bundle_position";
    public static final String BUNDLE_SIZE = "bundle_size";
    public static final String BUNDLE_LAST_POSITION = "bundle_last_position";

    public static final String IT_GANK_TYPE = "type";
    public static final String IT_GANK_TYPE_CODE = "type_code";
    public static final String IT_DETAIL_TITLE = "title";
    public static final String IT_DETAIL_URL = "url";

    public static final String INTENT_DATA = "intent_data";
    public static final String INTENT_GET = "intent_get";
    public static final String INTENT_TYPE = "intent_type";

    public static final int TYPE_ZHIHU = 101;
    public static final int TYPE_RESTAURANT = 1;
    public static final int TYPE_SUPPLIER = 2;

    public static final int REQUEST_CONTACT = 1000;

    /** 大小写字母表 */
    public static final String ZIMUSTR = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";


    /**
     * If App.getInstance() returns null here, getCacheDir() throws, class initialization fails
     * with ExceptionInInitializerError and later uses get NoClassDefFoundError, so the App
     * instance must exist first.
     */
    public static final String PATH_DATA = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    /**
     * Resolves to <cache dir>/data/NetCache.
     */
    public static final String PATH_CACHE = PATH_DATA + "/NetCache";
    /**
     * Resolves to <external storage root>/elvidor/food, apart from the "/.order/" folders in
     * Arguments.
     */
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "elvidor" + File.separator + "food";

    /** 缓存文本地址 */
    public static final String CACHE_UNIT_LIST = "cache_unit_list";
    public static final String CACHE_LOAN = "cache_loan";
    public static final String CACHE_LOAN_LIST = "cache_loan_list";
    public static final String CACHE_CONTACT_LIST = "cache_contact_list";
    public static final String CACHE_CONTACT_MAP = "cache_contact_map";

    public static final String URL_BASE = "http://base.orderapp.example/";
    /** 汉字转拼音map */
    public static final HashMap<String, String> PINYIN_MAP = new HashMap<String, String>() {
        // HashMap is Serializable, so the anonymous subclass made by the double-brace initializer
        // declares its own serialVersionUID.
        private static final long serialVersionUID = 1L;
        {
            put("重", "崇");
            put("区", "欧");
            put("仇", "求");
            put("秘", "闭");
            put("冼", "显");
            put("解", "谢");
            put("折", "舌");
            put("单", "善");
            put("朴", "瓢");
            put("翟", "宅");
            put("查", "渣");
            put("曾", "增");
            // These keys are two characters long, so a lookup with a single character never
            // matches them.
            put("万俟", "莫奇");
            put("尉迟", "玉迟");
        }
    };

}
