/*
 * Bundles a TaskList, the user's chip count, one ChipInfo and a list of HistoryWinInfo into a
 * single Jackson 1.x model; a response that omits some of these leaves those fields null, or 0 for
 * the count.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.ChipInfo;
import com.zalrezo.ikaopu.model.response.HistoryWinInfo;
import com.zalrezo.ikaopu.model.response.TaskList;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 任务栏获取任务列表和历史中获取奖 共用
 */
public class ResponseTaskBark implements Serializable {
    /**
     * Three fields take explicit capitalized keys while UserChipCount uses its own field name, so
     * every JSON key here starts with a capital letter.
     */
    @JsonProperty("TaskList")
    private TaskList taskList;
    @JsonProperty
    private int UserChipCount;
    @JsonProperty("ChipInfo")
    private ChipInfo chipInfo;
    @JsonProperty("HistoryWinInfo")
    private List<HistoryWinInfo> historyWinInfo;

    public TaskList getTaskList() {
        return taskList;
    }

    public void setTaskList(TaskList taskList) {
        this.taskList = taskList;
    }

    public int getUserChipCount() {
        return UserChipCount;
    }

    public void setUserChipCount(int userChipCount) {
        UserChipCount = userChipCount;
    }

    public ChipInfo getChipInfo() {
        return chipInfo;
    }

    public void setChipInfo(ChipInfo chipInfo) {
        this.chipInfo = chipInfo;
    }

    public List<HistoryWinInfo> getHistoryWinInfo() {
        return historyWinInfo;
    }

    public void setHistoryWinInfo(List<HistoryWinInfo> historyWinInfo) {
        this.historyWinInfo = historyWinInfo;
    }
}
