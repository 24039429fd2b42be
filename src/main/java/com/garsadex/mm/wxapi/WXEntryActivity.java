/*
 * Entry activity for OAuth callbacks; all behaviour comes from AbsWXCallbackActivity.
 */
package com.garsadex.mm.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
