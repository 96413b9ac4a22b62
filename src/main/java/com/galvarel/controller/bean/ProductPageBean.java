/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ProductPageBean implements Serializable {
}
