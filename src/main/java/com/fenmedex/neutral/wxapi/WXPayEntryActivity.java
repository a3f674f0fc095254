package com.fenmedex.neutral.wxapi;

import com.fenmedex.app.utils.wechat.WXPayEntryActivityBase;

/** WeChat's payment answers come back to this screen, named from the app's package as the pay request looks it up. */
public class WXPayEntryActivity extends WXPayEntryActivityBase {
}
