package com.app.ruilanshop.response;

import cn.com.cunw.core.base.response.BaseResponse;

/**
 * The answer envelope of the app's API.
 */
public class UnionAppResponse<T> extends BaseResponse<T> {
}
