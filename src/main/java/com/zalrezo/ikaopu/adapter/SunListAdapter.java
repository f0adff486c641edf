/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrezo.ikaopu.adapter;

public class SunListAdapter{
}
