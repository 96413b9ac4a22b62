// Stand-in for the Baijiayun SDK's BJYPlayerSDK (com.baijiayun): the settings are taken, no service is set up.
package com.baijiayun;

import android.content.Context;

public class BJYPlayerSDK {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setDevelopMode(boolean developMode) {
            return this;
        }

        public Builder setCustomDomain(String domain) {
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            return this;
        }

        public BJYPlayerSDK build() {
            return new BJYPlayerSDK();
        }
    }
}
