// Stand-in for JCore's JCollectionAuth (cn.jiguang.api.utils): the consent is taken and nothing is collected.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
