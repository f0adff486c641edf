/*
 * Global switch, false by default, that any code can flip at run time.
 */
package com.zalrezo.pay.constants;

public class PayFlags {

	public static boolean enabled = false;//是否双包，默认不是双包
}
