package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

/**
 * 信鸽推送返回信息
 */
public class XinGeResultInfo implements Serializable {
}
