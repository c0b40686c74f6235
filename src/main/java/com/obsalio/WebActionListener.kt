/*
 * Single-method interface that is notified with a nullable action string and can be written as a
 * Kotlin lambda.
 */
package com.obsalio

fun interface WebActionListener {

    fun onActionTriggered(action:String?)
}
