package com.galvarel.online.widget.selectimage.bean;

/**
 * A folder of pictures, the list type of the picture-source popups.
 */
public class ImageFloder {
}
