/*
 * Holds a nullable list of predefined image models as a BaseResponse subtype.
 */
package com.sysabex.sesplus.imos.response.callwithpicture

import com.sysabex.sesplus.imos.dto.PredefinedImageModel
import com.sysabex.sesplus.imos.response.BaseResponse

data class PredefinedImagesResponseBean(
    val imageList: List<PredefinedImageModel>?
) : BaseResponse()
