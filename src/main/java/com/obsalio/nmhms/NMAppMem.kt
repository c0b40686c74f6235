/*
 * Keeps one flag in the private "nmhms" SharedPreferences file, and every write is queued with
 * apply(). Only a true value is stored. Storing false deletes the key, so reads fall back to their
 * default of false and the same answer comes out.
 */
package com.obsalio.nmhms

import android.content.Context
import android.content.SharedPreferences

class NMAppMem(context: Context) {

    companion object{
        const val KEY_HAS_CONTROLLER_GEOFENCE = "a1"
    }

    var pref: SharedPreferences = context.getSharedPreferences("nmhms", Context.MODE_PRIVATE)


    private fun removeData(key: String) {
        val editor: SharedPreferences.Editor = pref.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * Handles only String, Boolean, Int, Long and Float. Null or any other type, such as a Double,
     * writes nothing, and apply() still commits an empty edit.
     */
    private fun saveData(key : String, data : Any?){
        val editor: SharedPreferences.Editor = pref.edit()
        when (data) {
            is String -> {
                editor.putString(key, data)
            }
            is Boolean -> {
                editor.putBoolean(key, data)
            }
            is Int -> {
                editor.putInt(key, data)
            }
            is Long -> {
                editor.putLong(key, data)
            }
            is Float -> {
                editor.putFloat(key, data)
            }
        }
        editor.apply()
    }

    /**
     * false removes the key rather than storing false, so the preferences file only ever holds
     * true for this key.
     */
    fun putHasControllerGeofence(hasControllerGeofence : Boolean){
        if(hasControllerGeofence){
            saveData(KEY_HAS_CONTROLLER_GEOFENCE, true)
        }else{
            removeData(KEY_HAS_CONTROLLER_GEOFENCE)
        }
    }

    fun getHasControllerGeofence() : Boolean = pref.getBoolean(KEY_HAS_CONTROLLER_GEOFENCE, false)
}
