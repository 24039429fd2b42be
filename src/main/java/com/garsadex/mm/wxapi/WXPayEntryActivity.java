/*
 * Entry activity for payment callbacks; all behaviour comes from AbsWXPayCallbackActivity.
 */
package com.garsadex.mm.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
