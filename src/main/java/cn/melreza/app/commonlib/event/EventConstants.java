/*
 * String keys for app-wide events: login and logout success, token timeout, restart, login on
 * another device, and changes of city, person type, case type and display mode. A sender and its
 * receivers match only when both use the same string.
 */
package cn.melreza.app.commonlib.event;

/**
 * 消息Constant
 */
public class EventConstants {

	public static final String LOGIN_SUC_EVENT = "login_suc_event";

	public static final String LOGOUT_SUC_EVENT = "logout_suc_event";

	public static final String TOKEN_TIME_OUT = "token_time_out";

	//登录页面主动触发重启/账号在其余设备登录
	public static final String RESTART = "restart";

	public static final String OTHER_DEVICE_LOGIN = "other_device_login";

	//选择城市
	public static final String CHANGECITY = "change_city";

	//选择人员类型
	public static final String CHANGE_RYLX = "change_rylx";

	//选择办件类型
	public static final String CHANGEBJLX = "changebjlx";

	//切换到无障碍
	public static final String CHANGE2OLDMAN = "change2oldman";

	//切换到标准版
	public static final String CHANGE2STANDARD = "change2standard";

	//切换到依申请
	public static final String CHANGE2YWXX = "change2ywxx";

}
