package cn.com.cunw.core.base.mvp;

/**
 * Base of the models, which run a screen's requests.
 */
public class BaseModel {
}
