/*
 * Declares an empty interface with no methods or constants.
 */
package com.zalrezo.ikaopu.adapter.base;

public interface IRecAdapterHelp {
}
