/*
 * A single setup hook that implementers run through init.
 */
package app.core;

/**
 * 初始化
 */
public interface Initializable {
    void init();
}
