// Stand-in for the Baijiayun SDK's LPConstants (com.baijiayun.livecore.context): the user type the app signs in as.
package com.baijiayun.livecore.context;

public class LPConstants {

    public enum LPUserType {
        Student
    }
}
