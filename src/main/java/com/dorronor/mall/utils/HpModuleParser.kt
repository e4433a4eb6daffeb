/*
 * Holds only a log tag constant for the module parser.
 */
package com.dorronor.mall.utils

object HpModuleParser {
    const val TAG = "HpModuleParser"
}
