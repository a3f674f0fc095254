package com.fenmedex.neutral.wxapi;

import com.fenmedex.app.utils.wechat.WXLoginEntryActivityBase;

/** WeChat's sign-in answers come back to this screen, named from the app's package as WechatUser looks it up. */
public class WXEntryActivity extends WXLoginEntryActivityBase {
}
