/*
 * Declares an empty class with no fields or methods beyond Java's defaults.
 */
package com.galvarel.controller.event;

public class EventPostUtils {
}
