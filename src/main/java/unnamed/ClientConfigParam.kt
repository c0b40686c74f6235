package unnamed

/**
 * One entry of the fetch config response received from IMOS
 * @param key name of the config param
 * @param value value of the config param as sent by the server
 */
data class ClientConfigParam(
        val key: String?,
        val value: String?
)
