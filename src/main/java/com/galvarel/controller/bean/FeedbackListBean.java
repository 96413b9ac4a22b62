/*
 * A Serializable type with no fields or methods of its own.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class FeedbackListBean implements Serializable {
}
