package com.galvarel.controller.controller.core;

/**
 * Only the type of a field of BaseFragment.
 */
public class ControllerUtils {
}
