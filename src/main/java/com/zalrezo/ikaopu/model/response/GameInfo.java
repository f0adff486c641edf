package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

/**
 * 任务栏游戏信息
 */
public class GameInfo implements Serializable {
}
