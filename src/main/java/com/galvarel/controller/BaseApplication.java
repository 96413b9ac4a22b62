package com.galvarel.controller;

/**
 * The controller layer's way to the application, which is the library's BaseApplication.
 */
public class BaseApplication {

    public static com.galvarel.library.BaseApplication getInstance() {
        return com.galvarel.library.BaseApplication.getInstance();
    }
}
