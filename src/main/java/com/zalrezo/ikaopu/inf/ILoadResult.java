/*
 * Hooks for the stages of a load: start, failure, success, empty and completion.
 */
package com.zalrezo.ikaopu.inf;

public interface ILoadResult {
    void onLoadStart();

    void onLoadFailed();

    void onLoadSuccess();

    void onLoadEmpty();

    void onLoadComplete();
}
