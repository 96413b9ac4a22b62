package com.galvarel.controller.bean;

import java.io.Serializable;

public class FeedBackRecordListBean implements Serializable {
}
