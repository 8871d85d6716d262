/*
 * An event payload of an integer type and an optional message.
 */
package com.telbedex.mxtj.utils.eventbus

class MessageEvent(val type: Int, val message: String?)
