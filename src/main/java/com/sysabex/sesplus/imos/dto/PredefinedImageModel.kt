/*
 * Describes a predefined image by id, url, thumbnail and name, all nullable.
 */
package com.sysabex.sesplus.imos.dto

data class PredefinedImageModel(val id: Int?, val url: String?, val thumbnail: String?, val name: String?)
