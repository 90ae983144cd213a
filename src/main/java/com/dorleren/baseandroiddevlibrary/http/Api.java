/*
 * Lists the server paths that MyHttpUtil.httpPost appends to ApiConfig.BASE_SERVICE_URL to build
 * each request URL. The join is plain string concatenation. Some constants start with "/" and
 * others do not, so the slash at the join comes from both the base URL and the path, and a base
 * ending in "/" gives a double slash with the first kind. The three BASE_ constants are path
 * fragments for building longer paths, not complete endpoints.
 */
package com.dorleren.baseandroiddevlibrary.http;

/**
 * api 接口
 */
public class Api {

    /**
     * Starts with a slash, unlike GETHOMEPAGE below. Any change to how BASE_SERVICE_URL ends must
     * suit both forms.
     */
    public static final String QUERYVERSION = "/hsa-pss-forward/api/appInfo/queryVersion"; // 检测应用版本


    public static final String GETHOMEPAGE = "hsa-pss-forward/api/menu/selectChannelAllType";// 获取服务界面的栏目

    public static final String LOGIN = "hsa-pss-forward/app/login/forward/acct/login";// 登录

    public static final String ALIPAY = "hsa-pss-forward/app/login/forward/aliFace/initFaceAuth";// 支付宝认证

    public static final String SAVEUSERFACE = "hsa-pss-pw-plug/api/verify/alipayVerify/saveFace";// 保存人脸识别的用户信息

    public static final String IDENTIFY = "hsa-pss-pw-plug/api/psn/identify";//根据身份证号查询是否存在人员信息！

    public static final String QUERYPSNINFO = "hsa-pss-pw-plug/api/psn/queryMainPsnInfo";//根据身份证号查询账户信息

    /**
     * Has no service prefix segment such as hsa-pss-forward, so it resolves directly under the
     * base URL. GETWBSTMSG, SETREADSTATUS, INSERTCONSULT, FILEUPLOAD and UPDATEICON do the same.
     */
    public static final String SEARCHALLPERSONMANAGESTATES = "/app/manage/forward/web/queryUserPsnBizLogByPage";//查询所有的参保人信息及他们的待处理状态

    public static final String SELECTCONTBYSEARCHPAGE = "/hsa-pss-forward/iep/web/cms/cmscont/selectContBySearchPage";//分页查询资讯信息

    public static final String SELECTSWIPERBYTYPE = "hsa-pss-forward/api/menu/selectSwiperByType";//轮播列表

    public static final String GETMSGLIST = "hsa-pss-forward/app/web/forward/msg/getPwWbstList";//获取消息列表

    public static final String GETWBSTMSG = "/app/web/forward/msg/getWbstMsg";//消息列表分页查询

    public static final String SETREADSTATUS = "/app/msg/editSinglestas";//设置单个消息为已读状态

    public static final String INSERTCONSULT = "/app/helper/forward/helper/insertConsult";//发起咨询

    /**
     * Lives under the evoucher segment that BASE_YBESSCARD also names, but it is written out in
     * full rather than built from that prefix.
     */
    public static final String GETECAUTHURL = "hsa-pss-forward/evoucher/getEcAuthUrl";//获取电子凭证认证地址

    public static final String GETECSTATUS = "hsa-pss-forward/web/pw/locUser/getEcStatus";//获取电子凭证状态

    public static final String FILEUPLOAD = "/app/helper/forward/helper/insertConsultFile";//上传附件

    public static final String QUERYLOCUSER = "hsa-pss-forward/web/pw/locUser/queryLocUser";//获取凭证数据接口

    public static final String ALIPAY_NO_LOGIN = "hsa-pss-pw-plug/api/verify/alipayVerify/getVerifyFaceUrl";//未登录人脸识别

    public static final String CODEIMAGE = "hsa-pss-forward/app/login/forward/acct/codeImage";//获取验证码

    public static final String SELECTCMSCOLBYSEARCH = "/hsa-pss-forward/iep/web/cms/cmscol/selectCmsColBySearch";//查询资讯栏目

    public static final String APPSENDREGSMS = "hsa-pss-pw-plug/api/acct/sendRegSms";//发送注册验证码

    public static final String APPREGANDLOGIN = "hsa-pss-pw-plug/api/auth/uniformRegAndLogin";//注册并登录

    // 文件、登录转发、电子凭证接口的路径前缀
    public static final String BASE_FILE = "/app/file/";
    public static final String BASE_LOGIN_FORWARD = "/app/login/forward/";
    public static final String BASE_YBESSCARD = "/evoucher/";

    public static final String QUERYINSPSNLIST = "/hsa-pss-forward/web/pw/queryInsPsnList";//查询参保人员列表

    public static final String LOGIN_FACE="hsa-pss-forward/app/login/forward/acct/loginByFace";//人脸登录

    public static final String LOGOUT="hsa-pss-forward/app/login/forward/login/logout";//退出登录

    /**
     * Unrelated to HawkParam.REFRESHTOKEN despite the shared name. This constant is a request
     * path, while that one is a storage key.
     */
    public static final String REFRESHTOKEN = "hsa-pss-forward/app/login/forward/acct/refreshToken";//刷新token

    public static final String UPDATEICON ="/app/login/forward/userAccount/updateIcon";//更新头像

    /**
     * Uses the hsa-iep-usc-local service rather than the hsa-pss ones. SENDCHANGEMOBILESMS has the
     * same service but with a leading slash.
     */
    public static final String SMSFORGETPWD="hsa-iep-usc-local/api/sms/sendChangePwdSms";//发送忘记重置密码短信消息

    public static final String RESETPWD="hsa-pss-pw-plug/api/acct/findBackPwdNew";//重置密码（忘记登录密码）

    public static final String CHANGEPWD="hsa-pss-pw-plug/api/acct/changePwd";//修改登录密码

    public static final String UPDATETEL="hsa-pss-pw-plug/api/acct/updateTel";//更换手机号

    public static final String SENDCHANGEMOBILESMS="/hsa-iep-usc-local/api/sms/sendChangeMobileSms";//更换手机号，发送短信消息

    /**
     * Goes to a different service prefix, hsa-iep-msc-local, than the other entries.
     */
    public static final String SAVE_PSN_INFO="hsa-iep-msc-local/msc/msc/web/insuAdmdvs/inputFor";//保存登记信息

}
