/*
 * Gives the push SDK's JCommonService a subclass in the app's own package, with no added behavior.
 */
package com.galvarel.online.receiver;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
