package com.zalrezo.core.download;

/**
 * States of one download, from the initial NON to OPEN.
 */
public enum DownloadStatueEnum {
	NON /* 初始化状态 */, WAIT /* 等待中 */, DOWNLOAD /* 下载中 */, FAILED /* 失败 */, PAUSE /* 暂停 */, COMPLETE /* 完成 */, OPEN /* 打开 */
}
