/*
 * ProgressBar that can follow a system DownloadManager download by id. setUpdateProgress stores
 * the manager and id and starts a background thread. Every 300 ms that thread queries the
 * downloaded and total bytes, turns them into a percentage and posts it to a Handler, which sets
 * the bar on the thread that created the view. The thread stops when the value reaches 100 or when
 * onDetachedFromWindow interrupts it. Calling setProgress(int) directly, as DownManngerView does,
 * needs none of this.
 */
package com.zalrezo.ikaopu.version;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 进度条.
 */
public class UpdateProgress extends ProgressBar {


    private long id;// 下载文件的id号
    private DownloadManager downloadManager;// android的下载管理
    private Thread progressThread;// 刷新进度条的线程
    /**
     * A no-argument Handler uses the looper of the thread that creates it, so progress updates
     * reach the bar on that thread and not on the polling thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setProgress(msg.arg1);
        }
    };


    public UpdateProgress(Context context) {
        super(context);
    }


    public UpdateProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public UpdateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 设置downloadManager
     *
     * @param downloadManager
     * @param id
     */
    public void setUpdateProgress(DownloadManager downloadManager, long id) {
        this.id = id;
        this.downloadManager = downloadManager;
        // Polling starts only after both the manager and the id are stored, because the thread
        // reads them on each pass.
        setProgress();
    }


    /**
     * 启动刷新进度条的线程
     */
    private void setProgress() {
        if (downloadManager != null) {
            // A second call while a thread is alive does not start another one; a new thread
            // starts only when none exists or the old one has ended.
            if (progressThread == null || !progressThread.isAlive()) {
                progressThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (true) {
                            try {
                                Thread.sleep(300);
                                int[] values = getBytesAndStatus(id);
                                long currentSize = values[0];
                                long totalBytes;
                                totalBytes = values[1];
                                // When the query finds no row, both sizes stay -1, and the total
                                // of -1 makes the progress 0.
                                int currentValue = getProgressValue(totalBytes,
                                        currentSize);

                                Message message = new Message();
                                message.arg1 = currentValue;
                                handler.sendMessage(message);
                                // Reaching 100 ends the loop, so the thread stops once the
                                // download reports all its bytes.
                                if (currentValue >= 100) {
                                    break;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // 视图移除时被中断,结束刷新
                                return;
                            }
                        }


                    }

                });
                progressThread.start();
            }
        }
    }


    /**
     * 进度条值
     *
     * @param totalBytes   总共多少
     * @param currentBytes 当前多少
     * @return 进度条当前值
     */
    private int getProgressValue(long totalBytes, long currentBytes) {
        // The multiplication is done in long before dividing: 512 of 2048 gives 51200 / 2048 = 25.
        // A total of 0 or less gives 0.
        int currentValue = 0;
        if (totalBytes <= 0) {
            currentValue = 0;
        } else {
            currentValue = (int) (currentBytes * 100 / totalBytes);
        }
        return currentValue;

    }


    /**
     * 查询已下载字节数、总字节数和状态
     *
     * @param downloadId 下载id
     * @return 数组
     */
    private int[] getBytesAndStatus(long downloadId) {
        // The defaults -1, -1 and 0 are returned unchanged when the cursor is null or empty.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            // The query is filtered to the single download id. The finally block closes the cursor
            // even if a column lookup throws, and getColumnIndexOrThrow throws
            // IllegalArgumentException for a missing column.
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The interrupt ends a pending sleep with InterruptedException. If it arrives outside the
        // sleep, the flag stays set and the next sleep throws at once. Clearing the field lets a
        // later setUpdateProgress start a new thread.
        if (progressThread != null && progressThread.isAlive()) {
            progressThread.interrupt();
            progressThread = null;
        }
    }
}
