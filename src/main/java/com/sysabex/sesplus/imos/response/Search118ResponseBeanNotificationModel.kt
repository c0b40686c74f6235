/*
 * Notification content made of a title, a body and a list of focus strings.
 */
package com.sysabex.sesplus.imos.response

data class Search118ResponseBeanNotificationModel(
        val title: String,
        val body: String,
        val focusList: ArrayList<String>
)
