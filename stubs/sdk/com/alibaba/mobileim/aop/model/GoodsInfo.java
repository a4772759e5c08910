// Stand-in for the Alibaba IM SDK's GoodsInfo (the SDK can't be had here): only the return type of
// IMChattingPageOperateion.getGoodsInfoFromUrl.
package com.alibaba.mobileim.aop.model;

public class GoodsInfo {
}
