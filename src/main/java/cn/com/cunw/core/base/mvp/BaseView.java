package cn.com.cunw.core.base.mvp;

/**
 * Marks the screens a presenter reports to.
 */
public interface BaseView {
}
