// Stand-in for the Baijiayun SDK's VideoDefinition (com.baijiayun.constant): the definitions the app asks for.
package com.baijiayun.constant;

public enum VideoDefinition {
    SD,
    HD,
    SHD,
    _720P,
    _1080P
}
