// Stand-in for the Baijiayun playback SDK's IExpressionModel (com.baijiayun.playback.bean.models.imodels): an
// expression of the chat, by the text it adds to a message.
package com.baijiayun.playback.bean.models.imodels;

public interface IExpressionModel {

    String getBoxName();
}
