/*
 * Pairs a product id with a module id. The constructor sets both and no setter exists, so the pair
 * stays as built. It defines no equals or hashCode, so two instances with equal ids count as
 * different map keys.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ProductAndModuleBean implements Serializable {
    private long productId;
    private long moduleId;

    public ProductAndModuleBean(long productId, long moduleId) {
        this.productId = productId;
        this.moduleId = moduleId;
    }

    public long getProductId() {
        return productId;
    }

    public long getModuleId() {
        return moduleId;
    }
}
