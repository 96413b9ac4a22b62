// Stand-in for Polyv's PolyvPlayErrorReason (com.easefun.polyvsdk.video): marks an int as a play error reason.
package com.easefun.polyvsdk.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PolyvPlayErrorReason {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayErrorReason {
    }
}
