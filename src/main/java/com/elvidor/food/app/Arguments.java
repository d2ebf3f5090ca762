/*
 * Holds the app's shared constants as static fields of one class, with no methods and no other
 * state: negative server error codes, server and storage paths, permission names, Intent extra
 * keys, notice and action strings, saved-data keys, request codes, and small integer codes grouped
 * by use (lock modes, calculator keys, spinner kinds, handler events, message kinds). Every field
 * is a final compile-time constant except SERVER_LOCAL and SERVER_SERVICE, which are plain static
 * fields and can be reassigned at runtime. Some constants in different groups share a value, so a
 * value alone doesn't tell which group it came from.
 */
package com.elvidor.food.app;

/**
 * 常量
 */
public class Arguments {
	/**
	 * The error codes are negative and not contiguous (-9, -11, -12, -13, -15, -18), so each must
	 * be matched by its exact value rather than by a range; -10, -14, -16 and -17 have no constant
	 * here.
	 */
	public static final int COMPULSORY_UPGRADE = -11;// 强制升级,下载
	public static final int ILLEGAL_REQUEST = -12;// 非法请求
	public static final int ERROR_CODE_NO_REGISTER = -13;// 未注册
	public static final int TOKEN_TIME_OUT_CODE = -9; // Token过期错误码
	public static final int ERROR_CODE_ORDER_NO_REGISTER = -15;// 非法手机号

	public static final int ERROR_CODE_ILLEGAL_CHARACTER = -18;// 包含非法字符
	/**
	 * Every *_PATH_STR here begins and ends with a slash, so a storage root, a path and a file
	 * name join with no extra separator, and the leading dot makes each folder hidden on Unix-like
	 * file systems.
	 */
	public static final String APK_DOWNLOAD_PATH_STR = "/.order/update/"; // 应用下载地址
	/**
	 * 测试服务器地址
	 */
	public static String SERVER_LOCAL = "http://test.orderapp.example:7081/";
	/**
	 * 服务器地址
	 */
	public static String SERVER_SERVICE = "http://www.orderapp.example:7081/";
	/**
	 * wap地址
	 */
	public static final String WAP_URL = "www.orderapp.example";

	public static final String APK_NAME = "orderapp.apk"; // 应用下载名字
	/**
	 * Including the dot, root + APK_DOWNLOAD_PATH_STR + APK_NAME + DOWNLOAD_TAG_SUFFIX gives
	 * <root>/.order/update/orderapp.apk.part, so an incomplete download has a different name from
	 * the finished orderapp.apk.
	 */
	public static final String DOWNLOAD_TAG_SUFFIX = ".part"; // 应用下载中后缀

	/**
	 * All these folders sit under the same /.order/ parent as the update folder, so removing
	 * <root>/.order/ clears pictures, avatars, both caches, logs and the downloaded package
	 * together.
	 */
	public static final String PIC_PATH_STR = "/.order/pic/"; // 图片路径
	public static final String HEAD_PIC_PATH_STR = "/.order/head_pic/"; // 头像路径
	public static final String CACHE_PIC_PATH_STR = "/.order/cache_pic/"; // 缓存图片路径
	public static final String CACHE_MAIN_PATH_STR = "/.order/cache_main/"; // 主缓存路径
	public static final String LOG_PATH_STR = "/.order/log/"; // 日志路径

	/**
	 * The host differs from SERVER_SERVICE, so reaching it shows that the device has general
	 * connectivity, not that the app's own server is up.
	 */
	public static final String SERVER_CHECK_NET = "http://www.qq.com/";// 网络测试地址
	public static final String CUSTOMER_SERVICE_PHONE = "000-00000000"; // 客服电话

	/**
	 * Each value equals the matching android.Manifest.permission string, so it can be passed
	 * straight to the platform's permission check and request calls; a runtime request also needs
	 * the permission declared in the app manifest.
	 */
	public static final String PERMISSION_READ_CONTACTS = "android.permission.READ_CONTACTS";// 读取联系人权限
	public static final String PERMISSION_SEND_SMS = "android.permission.SEND_SMS";// 发送短信权限
	public static final String PERMISSION_WRITE_SMS = "android.permission.WRITE_SMS";// 写短信权限
	public static final String PERMISSION_CAMERA = "android.permission.CAMERA";// 相机权限

	/**
	 * The suffix carries its own dot, so a base name of 123 becomes 123.png.
	 */
	public static final String PIC_TAG_SUFFIX = ".png"; // 图片名称后缀

	/**
	 * Same value as BuildConfig.APPLICATION_ID, and it is the prefix of every NOTICE_ string below
	 * except NOTICE_WX_CALLBACK.
	 */
	public static final String PACKAGE_NAME = "com.elvidor.food"; // 包名

	// 页面跳转参数
	public static final String INTENT_CODE = "intent_code";// intent页面跳转数值标志量
	/**
	 * A sender and a receiver only meet if both use the same key constant; a Bundle holds one
	 * value per key, so two extras whose keys share a string value overwrite each other in one
	 * Intent.
	 */
	public static final String INTENT_PIC_LIST = "pic_list"; // 图片路径列表
	public static final String INTENT_PIC_PATH = "pic_path"; // 图片路径
	public static final String INTENT_PIC_NUM = "pic_num"; // 图片数量
	/**
	 * INTENT_ARG and INTENT_ARG1 are generic slots, so what they carry is fixed by each sender and
	 * receiver pair, not by this class.
	 */
	public static final String INTENT_ARG = "arg"; // intent参数
	public static final String INTENT_ARG1 = "arg1"; // intent参数1
	public static final String INTENT_OBJECT = "object"; // intent对象参数

	public static final String INTENT_NEW_FLAG = "new_flag"; // 是否新建标识
	public static final String INTENT_FINISH_FLAG = "finish_flag"; // 是否关闭上级页面
	public static final String INTENT_SELECT_MAX = "select_max"; // 最多选择个数
	public static final String INTENT_COMMON_FLAG = "common_flag"; // 通用标识
	public static final String INTENT_BASE_FLAG = "base_flag"; // 餐厅基础信息
	public static final String INTENT_EDIT_FLAG = "edit_flag"; // 餐厅编辑标识
	public static final String INTENT_BATCH_FLAG = "batch_flag"; // 商品批量导入标识
	public static final String INTENT_PLACE_FLAG = "place_flag"; // 商品产地选择
	public static final String INTENT_MESSAGE_FLAG = "message_flag"; // 消息标识

	public static final String INTENT_BITMAP = "bitmap"; // 照片
	public static final String INTENT_DISH_TYPE = "dish_type"; // 食材分类类型
	/**
	 * Same string as DATA_DISH_LIST, so the two keys are interchangeable and collide if both are
	 * put into one Bundle.
	 */
	public static final String INTENT_DISH_LIST = "dish_list"; // 菜品列表
	/**
	 * Same value as KEY_STATE ("state").
	 */
	public static final String INTENT_STATE = "state"; // 状态
	public static final String INTENT_ID = "id"; // id
	public static final String INTENT_NAME = "name"; // 名称
	public static final String INTENT_SHOP_NAME = "shop_name"; // 店铺名称
	public static final String INTENT_DISTRICT_ID = "district_id"; // 区域id
	public static final String INTENT_DISTRICT = "district"; // 区域
	public static final String INTENT_CATEGORY_LIST = "category_list";// 分类列表
	public static final String INTENT_CATEGORY = "category";// 分类
	public static final String INTENT_GOOD = "good";// 商品
	public static final String INTENT_IMPORT_GOOD = "import_good";// 商品导入
	public static final String INTENT_CHOICE = "choice";// 商品选择
	public static final String INTENT_FOOD_LIST = "food_list";// 食材列表
	public static final String INTENT_FOOD_MAP = "food_map";// 食材映射

	public static final String INTENT_CONTACT_LIST = "contact_list"; // 通讯录列表
	public static final String INTENT_TO_NEXT_PAGE = "intent_to_next_page";// 跳转到下一页标志
	public static final String INTENT_PAGE = "page";// 页码

	public static final String INTENT_CHANGE_CONTACT = "change_contact";// 修改联系人
	public static final String INTENT_ORDER_STATE = "order_state";// 订单状态
	public static final String INTENT_USER_INFO = "user_info";// 用户信息
	public static final String INTENT_ORDER_TYPE = "order_type";// 订单类型
	public static final String INTENT_MAP = "map";// 地图
	/**
	 * INTENT_CITY ("city") and INTENT_CITY_NAME ("city_name") are different keys, so a reader must
	 * use the one the sender used; INTENT_PROVINCE and INTENT_PROVINCE_ID likewise split the
	 * province name from its id.
	 */
	public static final String INTENT_CITY = "city";// 城市名称
	public static final String INTENT_CITY_NAME = "city_name";// 城市名称
	public static final String INTENT_CITY_ID = "city_id";// 城市id
	public static final String INTENT_PROVINCE = "province";// 省份名称
	public static final String INTENT_PROVINCE_ID = "province_id";// 省份id
	public static final String INTENT_UNITS = "units";// 单位列表
	public static final String INTENT_TITLE = "title";// 标题
	public static final String INTENT_FROM = "from";// 跳转来源
	public static final String INTENT_HEAD_URL = "head_url";// 头像
	public static final String INTENT_MARKETINFO = "marketinfo";// 市场信息
	public static final String INTENT_MULTISELECT= "multiselect";// 多选
	public static final String INTENT_DEPARTMENT= "department";// 部门

	public static final String INTENT_SECONDMARKET_TYPE = "secondmarket_type";// 二级市场参数类型
	/**
	 * Same value as KEY_LIST ("list").
	 */
	public static final String INTENT_LIST = "list";// 列表
	public static final String INTENT_SECONDMARKET_PUBLISH = "secondmarket_publish";// 二级市场新发布
	public static final String INTENT_SECONDMARKET_PUBLISH_UPDATE = "secondmarket_publish_update";// 二级市场更新
	public static final String INTENT_SECONDMARKET = "secondmarket";// 二级市场

	/**
	 * INTENT_TYPE here is "type", while Constants.INTENT_TYPE is "intent_type", so the two
	 * classes' keys are not interchangeable even though their names match.
	 */
	public static final String INTENT_TYPE = "type";// 通用类型
	public static final String INTENT_MESSAGE = "message";// 消息
	public static final String INTENT_FLAG = "flag";// 标志
	public static final String INTENT_STRING = "string";// 字符串
	public static final String INTENT_FLOAT = "float";// 浮点数
	public static final String INTENT_WHAT = "what";// 消息类型

	public static final String INTENT_SUMMARY_FLAG = "summary_flag";// 总结显示
	public static final String INTENT_GOOD_LIST = "good_list";// 商品列表
	public static final String INTENT_CHOICE_GOOD = "choice_good";// 商品选择
	public static final String INTENT_FROM_CHOICE = "from_choice";// 来源选择页

	// 订单页面传递参数
	public static final String INTENT_GOTO_ORDER = "goto_order";// 跳转订单页

	// 餐厅订单页面传递参数
	public static final String INTENT_ORDER = "order";// 订单
	public static final String INTENT_CONTACT = "contact";// 联系人
	public static final String INTENT_ADD_FOOD = "add_food";// 添加食材标志
	public static final String INTENT_POSITION = "position";// 位置
	public static final String INTENT_PHONE = "phone";// 手机号
	/**
	 * Same value as KEY_REMARK ("remark").
	 */
	public static final String INTENT_REMARK = "remark";// 备注
	public static final String INTENT_CONTENT = "content";// 内容

	// 供应商发订单传递参数
	public static final String INTENT_ADDRESS = "address";// 地址
	public static final String INTENT_ORIGINATE_PHONE = "originate_phone";// 发起人手机号
	public static final String INTENT_ORDER_DATE = "order_date";// 配送日期
	public static final String INTENT_ORDER_ID = "order_id";// 订单号

	public static final String INTENT_CHANGE_COMPANY = "change_company";// 更换企业

	/**
	 * These values are qualified with the application id, so they differ from the bare strings
	 * such as ORDER_CHANGE_ACTION further down even where the meaning overlaps; a sender and a
	 * listener must use the same constant to match.
	 */
	public static final String NOTICE_ORDER_CHANGE = "com.elvidor.food.change_order";// 有订单变更
	public static final String NOTICE_REORDERINFO_CHANGE = "com.elvidor.food.change_outorder_info";// 有供应订单及详情变更
	public static final String NOTICE_ORDERINFO_CHANGE = "com.elvidor.food.change_order_info";// 有订单及详情变更
	public static final String NOTICE_USERINFO_CHANGE = "com.elvidor.food.change_user_info";// 有用户信息变更
	/**
	 * Unlike the other NOTICE_ values it carries no package prefix.
	 */
	public static final String NOTICE_WX_CALLBACK = "wx_callback_action";// 有微信回调

	public static final String RECENT_CHANGE_ACTION = "recent_change_action";// 最新列表变更
	public static final String CONTACT_CHANGE_ACTION = "contact_change_action";// 联系更新变更
	public static final String CONTACT_NEW_ACTION = "contact_new_action";// 联系更新新增
	public static final String ORDER_CHANGE_ACTION = "order_change_action";// 订单变更
	public static final String OLD_ORDER_CHANGE_ACTION = "old_order_change_action";// 历史订单

	/**
	 * The value has a capital I ("userInfo_change_action"); string matching is case-sensitive, so
	 * an all-lower-case spelling would not match it.
	 */
	public static final String USERINFO_CHANGE_ACTION = "userInfo_change_action";// 用户信息变更
	public static final String USERTYPE_CHANGE_ACTION = "usertype_change_action";// 用户类型变更
	public static final String APP_VERSION_ACTION = "app_version_action";// 更新app版本号

	public static final String SMS_SEND_ACTIOIN = "sms_send_actioin";
	public static final String SMS_DELIVERED_ACTION = "sms_delivered_action";
	/**
	 * Equals the platform's ConnectivityManager.CONNECTIVITY_ACTION string, so it matches the
	 * system broadcast sent when network connectivity changes.
	 */
	public static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

	public static final String NOTICE_PIC_CHANGE = "com.elvidor.food.change_pic_info";// 有图片变更
	public static final String NOTICE_GOODS_CHANGE = "com.elvidor.food.change_goods_info";// 有商品变更
	public static final String NOTICE_MESSAGE = "com.elvidor.food.message";// 有消息
	public static final String NOTICE_BLUETOOTH = "com.elvidor.food.bluetooth";// 蓝牙变化
	public static final String NOTICE_ADV = "com.elvidor.food.adv";// 广告更新
	public static final String NOTICE_UNREAD = "com.elvidor.food.unread_change";// 消息未读数量变化
	public static final String NOTICE_PRINT_STATUS_CHANGE = "com.elvidor.food.print_status_change";// 打印机变化

	public static final String JPUSH_ALIAS = "jpush_alias"; // 别名

	public static final String GOTO_BASE = "goto_base"; // 跳转基础页标志

	public static final String DIRECT_LOGIN = "direct_login"; // 直接登陆

	public static final String XML_MODEL = "model"; // xml数据类型
	public static final String DATA_UNIT_LIST = "unit_list"; // 单位列表
	public static final String DATA_DISHTYPE_LIST = "dishtype_list"; // 分类列表
	public static final String DATA_DISH_LIST = "dish_list"; // 菜品列表

	// SharedPreference参数
	public static final String LOCK_PWD = "lock_pwd"; // 锁键盘密码
	/**
	 * Zero is not one of the five LOCK_TYPE_* modes (1 to 5), so a missing value read with a
	 * default of 0 matches none of them.
	 */
	public static final String LOCK_TYPE = "lock_type"; // 锁键盘类型
	public static final int LOCK_TYPE_SET_PASSWORD = 1; // 设置密码
	public static final int LOCK_TYPE_LOGIN_SET_PASSWORD = 2; // 登陆密码
	public static final int LOCK_TYPE_VERIFY_PASSWORD = 3; // 验证密码
	public static final int LOCK_TYPE_LOGIN_VERIFY_PASSWORD = 4; // 登陆验证密码
	public static final int LOCK_TYPE_MODIFY_PASSWORD = 5; // 修改密码

	// 计算器参数
	public static final int CALCULATOR_FILTER = 100;// 过滤器
	/**
	 * The calculator codes run from 100 to 105 in declaration order, so CALCULATOR_NEXT -
	 * CALCULATOR_FILTER = 5; they share numbers with the SPINNER_TYPE_* codes (100 to 108), so a
	 * switch must not mix the two groups.
	 */
	public static final int CALCULATOR_COUNT = 101;// 个数
	public static final int CALCULATOR_UNIT = 102;// 单位
	public static final int CALCULATOR_ADD_UNIT = 103;// 新增单位
	public static final int CALCULATOR_DEL_UNIT = 104;// 删除单位
	public static final int CALCULATOR_NEXT = 105;// 下一项

	// 请求吗定义
	public static final int REQUESTCODE_TO = 1000; // 页面跳转
	/**
	 * Request codes run from REQUESTCODE_TO = 1000 to REQUESTCODE_MANAGER = 1018 with no gaps or
	 * repeats, so a new code takes 1019 to stay distinct from the rest.
	 */
	public static final int REQUESTCODE_CC = 1001; // 抄送信息
	public static final int REQUESTCODE_ORDER_INFO_MANAGER = 1002; // 订单信息编辑
	public static final int REQUESTCODE_ADD_FOOD = 1003; // 菜品增加
	public static final int REQUESTCODE_EDIT_GOOD = 1004; // 商品编辑
	public static final int REQUESTCODE_ADD_UNIT = 1005; // 增加单位
	public static final int REQUESTCODE_SORT = 1006; // 排序
	public static final int REQUESTCODE_EDIT = 1007; // 编辑
	public static final int REQUESTCODE_ADD = 1008; // 增加
	public static final int REQUESTCODE_ORDER = 1009; // 订单
	public static final int REQUESTCODE_CONTACT_BASE = 1010; // 基础联系人
	public static final int REQUESTCODE_CLOUD = 1011; // 云平台
	public static final int REQUESTCODE_MODIFY = 1012; // 修改
	public static final int REQUESTCODE_ORDER_EDIT = 1013; // 订单修改
	public static final int REQUESTCODE_GOODBASE = 1014; // 商品基础数据请求
	public static final int REQUESTCODE_PIC = 1015; // 读取图像
	public static final int REQUESTCODE_CONTACT_IMPORT = 1016; // 联系人导入
	public static final int REQUESTCODE_PRINTER = 1017; // 打印机
	public static final int REQUESTCODE_MANAGER = 1018; // 管理者请求

	// Spinner区分类型
	public static final int SPINNER_TYPE_ORDER = 101; // 订单撤回类型
	/**
	 * With the codes derived from SPINNER_TYPE_BASE further down, the spinner codes are 101 to 108
	 * with no repeats; 107 is the only offset the derived codes leave free, and
	 * SPINNER_TYPE_WX_SMS takes it.
	 */
	public static final int SPINNER_TYPE_REMARK = 102; // 订单备注类型
	public static final int SPINNER_TYPE_WX_SMS = 107; // 微信验证码

	// hanlder区分类型
	public static final int HANDLER_ADD = 0; // 新增
	public static final int HANDLER_DEL = 1; // 删除
	public static final int HANDLER_CLICK = 2; // 单击
	public static final int HANDLER_LONG_CLICK = 3; // 长单击

	// 服务器发出的推送信息tab定义
	public static final int MESSAGE_CLICK = 0; // 单击
	public static final int MESSAGE_LONG_CLICK = 1; // 长按

	/**
	 * These codes (1 to 5) share the value 1 with MESSAGE_LONG_CLICK, so MESSAGE_STATE_CHANGE and
	 * MESSAGE_LONG_CLICK can only be told apart by where the code arrives, not by its value.
	 */
	public static final int MESSAGE_STATE_CHANGE = 1; // 状态切换
	public static final int MESSAGE_READ = 2; // 阅读
	public static final int MESSAGE_WRITE = 3; // 写
	public static final int MESSAGE_DEVICE_NAME = 4; // 设备名称
	public static final int MESSAGE_TOAST = 5; // 提示

	// 显示类型
	public static final int TYPE_BIG = 1; // 大
	public static final int TYPE_SMALL = 2; // 小
	public static final int TYPE_DIALOG = 3; // 对话框

	// 保存数据标识
	public static final String LAST_PHONE = "last_phone"; // 获取手机
	/**
	 * Saved data is found only under the exact key string, so changing a value here leaves data
	 * already stored under the old string unreachable on installed devices.
	 */
	public static final String SAVE_TOKEN = "save_token"; // 保存token
	public static final String SAVE_USERMODEL = "save_usermodel"; // 保存类型标识
	public static final String SAVE_USERTYPE = "save_usertype"; // 保存用户是餐厅还是供应商标识
	public static final String SAVE_CC_INFO_COUNT = "save_cc_info_count"; // 抄送信息数
	public static final String LAST_USER = "last_user"; // 最后登录用户名称
	public static final String LAST_USER_ID = "last_user_id"; // 最后登录用户id

	public static final String KEY_LIST = "list"; // 列表
	/**
	 * The value is "orderid" with no underscore, unlike INTENT_ORDER_ID's "order_id", so the two
	 * keys never match each other.
	 */
	public static final String KEY_ORDERID = "orderid"; // 订单id
	public static final String KEY_RESULT = "result"; // 结果
	public static final String KEY_ERRORCODE = "errorcode"; // 错误代码
	/**
	 * "nextPage" and KEY_RECHARGECARD's "rechargeCard" use camel case, unlike the other keys'
	 * underscores; key lookup is exact, so the case must match the data being read.
	 */
	public static final String KEY_NEXTPAGE = "nextPage"; // 下一页

	public static final String KEY_STATE = "state"; // 状态
	public static final String KEY_BILLS = "bills"; // 账单
	public static final String KEY_ERRORMSG = "errormsg"; // 错误消息
	public static final String KEY_RECHARGECARD = "rechargeCard"; // 充值卡
	public static final String KEY_CONSUMPTION_DATE = "consumption_date"; // 开通日期
	public static final String KEY_CONFIRM_DATE = "confirm_date"; // 有效日期

	public static final String KEY_TAB_ID = "tab_id"; // tab_id
	public static final String KEY_U_PHONE = "u_phone"; // 手机
	public static final String KEY_REMARK = "remark"; // 备注

	public static final String SAVE_NOTICE_TIME = "save_notice_time"; // 保存通知时间
	public static final String SAVE_GOODS_NOTICE_TIME = "save_goods_notice_time"; // 保存通知时间
	public static final String SAVE_FORWARD_NOTICE_TIME = "save_forward_notice_time"; // 保存转发通知时间
	public static final String SAVE_DETAIL_NOTICE = "save_detail_notice"; // 是否提示餐厅上传商品信息
	public static final String SAVE_RE_DETAIL_NOTICE = "save_re_detail_notice"; // 是否提示供应商上传商品信息
	public static final String SAVE_FORWARD_FLAG = "save_forward_flag"; // 保存转发开关
	public static final String SAVE_SERVICE_FLAG = "save_service_flag"; // 保存启动服务标识
	public static final String SAVE_GUIDE_FLAG = "save_guide_flag"; // 保存引导标识
	public static final String SAVE_SHARE_INFO_FLAG = "save_share_info_flag"; // 保存分享权限标识
	public static final String SAVE_INIT_ORDER_FLAG = "save_init_order_flag"; // 保存初始订单标识

	public static final String SAVE_SOUND_FUNCTION = "save_sound_function"; // 保存铃声设置按钮状态
	public static final String SAVE_VIBRATION_FUNCTION = "save_vibration_function"; // 保存震动设置按钮状态
	public static final String SAVE_TEST_FUNCTION = "save_test_function"; // 保存测试功能按钮状态
	public static final String SAVE_ORDER_FUNCTION = "save_order_function"; // 保存提醒下单按钮状态
	public static final String SAVE_RE_ORDER_FUNCTION = "save_re_order_function"; // 保存提醒接单按钮状态
	public static final String SAVE_OLD_ORDER_FUNCTION = "save_old_order_function"; // 保存接单不回复按钮状态
	public static final String SAVE_GOODS_FUNCTION = "save_goods_function"; // 保存货源接收按钮状态

	public static final String SAVE_ORDER_GUIDE = "save_order_guide"; // 保存下单引导
	public static final String SAVE_LAST_ADDRESS = "save_last_address"; // 保存上次获取地址
	public static final String SAVE_ORDER_INFO_COUNT = "save_order_info_count"; // 保存订单标识个数
	public static final String SAVE_ORDER_INFO_TIME = "save_order_info_time"; // 保存订单标识时间
	/**
	 * The RE_ keys are separate strings, so the two count and time pairs are stored independently
	 * even though their comments read the same.
	 */
	public static final String SAVE_RE_ORDER_INFO_COUNT = "save_re_order_info_count"; // 保存订单标识个数
	public static final String SAVE_RE_ORDER_INFO_TIME = "save_re_order_info_time"; // 保存订单标识时间
	public static final String SAVE_GOODS_DATE = "save_goods_date"; // 保存货源日期
	public static final String SAVE_NEWCON_DATE = "save_newcon_date"; // 保存新加入联系人日期
	public static final String SAVE_CONTACT_DATE = "save_contact_date"; // 保存联系人日期
	public static final String SAVE_ADVERTISEMENT = "save_advertisement"; // 保存广告信息
	public static final String SAVE_ADD_FOOD_NOTICE = "save_add_food_notice"; // 餐厅下单产品补充提示
	public static final String SAVE_OPTION_START_TIME = "save_option_start_time"; // 激活开始时间
	public static final String SAVE_BATCH_IDS = "save_batch_ids"; // 批次号标识
	public static final String SAVE_PASSWORD_SWITCH = "save_password_switch"; // 密码锁开关标识

	/**
	 * These numbers equal Constants.TYPE_RESTAURANT (1) and Constants.TYPE_SUPPLIER (2), so a user
	 * type from either class compares equal by value.
	 */
	public static final int USERTYPE_COOK = 1; // 餐厅
	public static final int USERTYPE_SUPPLIER = 2; // 供应商

	public static final String LAST_GET_TYPE_DATE = "last_get_type_date";// 最后询问新分类时间
	public static final String LAST_GET_UNIT_DATE = "last_get_unit_date";// 最后询问新单位时间
	public static final String LAST_GET_DISH_DATE = "last_get_dish_date";// 最后询问菜品时间
	public static final String LAST_ORDER_DATE = "last_order_date";// 最后询求订单时间
	public static final String LAST_ORDER_REFRESH_DATE = "last_order_refresh_date";// 最后询求更新订单时间
	public static final String INTENT_ORDER_REFRESH = "order_refresh";// 订单更新参数
	/**
	 * Distinct from LAST_GET_UNIT_DATE ("last_get_unit_date"), so the two keys store separate
	 * times.
	 */
	public static final String LAST_UNIT_DATE = "last_unit_date";// 最后询问单位时间
	public static final String LAST_MESSAGE_DATE = "last_message_date";// 最后询求消息时间
	public static final String LAST_GET_BUSTYPE_DATE = "last_get_bustype_date";// 最后询求商品分类（业务分类）时间
	public static final String LAST_GET_RESOURCE_DATE = "last_get_resource_date";// 最后询问商品信息时间

	/**
	 * Push payload field names are matched as exact strings, so the order id field is "o_id",
	 * neither "oid" nor KEY_ORDERID's "orderid".
	 */
	public static final String JPUSH_PARAMETER_CONTENTS = "contents"; // 内容
	public static final String JPUSH_PARAMETER_DATE = "date"; // 日期
	public static final String JPUSH_PARAMETER_O_STATE = "o_state"; // 订单状态
	public static final String JPUSH_PARAMETER_OID = "o_id"; // 订单id
	public static final String JPUSH_PARAMETER_SENDER = "sender"; // 发送者
	public static final String JPUSH_PARAMETER_TAB = "tab"; // 消息tab
	public static final String U_ID = "u_id"; // 用户id
	public static final String SESSION_ID = "session_id"; // 用户session

	/**
	 * Each derived spinner code is this base plus an offset fixed at compile time, e.g.
	 * SPINNER_TYPE_FORWARD = 100 + 3 = 103 and SPINNER_TYPE_ORDER_DETAIL = 100 + 8 = 108; changing
	 * the base shifts all five derived codes but not SPINNER_TYPE_ORDER, SPINNER_TYPE_REMARK or
	 * SPINNER_TYPE_WX_SMS, which are literals.
	 */
	public static final int SPINNER_TYPE_BASE = 100; // 基础类型
	public static final int SPINNER_TYPE_FORWARD = SPINNER_TYPE_BASE + 3;// 转发
	public static final int SPINNER_TYPE_REVOKE = SPINNER_TYPE_BASE + 4;// 撤回
	public static final int SPINNER_TYPE_EDIT_FORWARD = SPINNER_TYPE_BASE + 5;// 编辑转发
	public static final int SPINNER_TYPE_MODIFY_DELETE = SPINNER_TYPE_BASE + 6;// 删除
	public static final int SPINNER_TYPE_ORDER_DETAIL = SPINNER_TYPE_BASE + 8;// 订单列表删除升级

	public static final int LENGTH_CATEGORY = 5;//分类长度
}
