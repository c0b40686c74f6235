package com.sysabex.sesplus.components

import android.Manifest
import android.content.Context
import android.content.pm.PermissionGroupInfo
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sysabex.sesplus.R

/**
 * This component is created in order to use easily for
 * getting permission informations and manage user to navigate Application Info Settings Screen
 * or just request a permission
 * This component is used by specifying the Permission Type
 */
class PermissionInformation(context: Context?, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Defaults to PROMPT until setRequestType is called. The click listener reads this field at
     * click time, so a later change is reported without re-registering the listener.
     */
    private var requestType = RequestType.PROMPT
    private val permissionTypes = mutableListOf<PermissionType>()

    /**
     * This enum is for the style selection
     */
    enum class PermissionType(val value: Int, val permission: String) {
        // The value is matched against the XML permission type attribute. The constant name is
        // appended to "android.permission-group." to find the platform group, so CONTACTS looks up
        // "android.permission-group.CONTACTS". Renaming a constant breaks that lookup.
        CONTACTS(0, Manifest.permission.READ_CONTACTS),
        CALL_LOG(1, Manifest.permission.READ_CALL_LOG),
        LOCATION(2, Manifest.permission.ACCESS_FINE_LOCATION),
        STORAGE(3, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        CAMERA(4, Manifest.permission.CAMERA)

    }

    interface PermissionButtonListener {
        fun onPermissionButtonClick(requestType: RequestType)
    }

    /**
     * This enum is for whether request a permission if it was revoked or just check it in Application Info Settings Screen
     */
    enum class RequestType {
        PROMPT,
        SETTINGS
    }

    /**
     * its init block determines inner style use depending to custom style attribute's value
     */
    init {
        init(context!!, attrs)
    }

    /**
     * The layout must be inflated before any findViewById call in this class.
     */
    private fun init(context: Context, attrs: AttributeSet) {
        inflate(context, R.layout.component_permission_info, this)
        val typeArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.PermissionInformation, 0, 0)
        val info: CharSequence?
        // attribute 0: information text, attribute 1: permission type value
        if (typeArray.hasValue(0)) {
            info = typeArray.getText(0)
            findViewById<TextView>(R.id.txtInfo).text = info
        }
        // Returns -1 when the attribute is absent. No PermissionType has -1, so no type is set and
        // the list stays empty.
        val vert: Int = typeArray.getInt(1, -1)
        // All attribute reads must happen before recycle.
        typeArray.recycle()

        val styleEnum = PermissionType.values().find { it.value == vert }
        styleEnum?.let {
            setPermissionType(it)
        }
        // This also runs when no type was set. With an empty list the first row is still made
        // visible, the second row is hidden, and no icon or label is filled in.
        setPermissionSelfInfoForAll()
    }

    /**
     * This method is used for retrieving Permission Information such as icon and group name
     * for displaying them in the row
     * It is parameterized with Permission Type directly
     */
    private fun setPermissionSelfInfo(permissionType: PermissionType, index:Int = 0){
        val pm = context.packageManager
        val allGroups = pm.getAllPermissionGroups(0)
        val filteredGroups = mutableListOf<PermissionGroupInfo>()
        for(group in allGroups){
            if(group.name=="android.permission-group." + permissionType.name)
                filteredGroups.add(group)
        }
        // If the platform has no matching group, the row keeps whatever the layout or an earlier
        // call put there.
        if(filteredGroups.isNotEmpty()){
            val pNames = filteredGroups[0]
            // A group without a label or icon resource leaves both views untouched, not half
            // filled.
            if(pNames.labelRes==0)return
            if(pNames.icon==0)return
            when(index){
                0->{
                    findViewById<ImageView>(R.id.imgPermissionIcon).setImageResource(pNames.icon)
                    findViewById<TextView>(R.id.txtPermissionName).setText(pNames.labelRes)
                }
                1->{
                    findViewById<ImageView>(R.id.imgPermissionIcon2).setImageResource(pNames.icon)
                    findViewById<TextView>(R.id.txtPermissionName2).setText(pNames.labelRes)
                }
            }
        }
    }

    /**
     * This method is mainly used for determining this component
     * that how many permission types will be asked in one row
     * it uses for finding permission-name-groups for specified permission types
     */
    private fun setPermissionSelfInfoForAll(){
        setPermissionViewsVisibility(View.VISIBLE)
        for ((index,permissionType) in permissionTypes.withIndex()){
            setPermissionSelfInfo(permissionType,index)
        }
    }

    /**
     * This method is used for set visibility of permission information view between View.VISIBLE or View.GONE
     */
    private fun setPermissionViewsVisibility(visibility:Int){
        findViewById<View>(R.id.separator1).visibility = visibility
        findViewById<View>(R.id.txtPermissionName).visibility = visibility
        findViewById<View>(R.id.imgPermissionIcon).visibility = visibility
        findViewById<View>(R.id.switch1).visibility = visibility
        // The second row appears only when more than one type is set. Otherwise it is forced to
        // GONE whatever visibility was requested.
        if(permissionTypes.size>1){
            findViewById<View>(R.id.separator2).visibility = visibility
            findViewById<View>(R.id.separator2).visibility = visibility
            findViewById<View>(R.id.txtPermissionName2).visibility = visibility
            findViewById<View>(R.id.imgPermissionIcon2).visibility = visibility
            findViewById<View>(R.id.switch2).visibility = visibility
        }else{
            findViewById<View>(R.id.separator2).visibility = View.GONE
            findViewById<View>(R.id.separator2).visibility = View.GONE
            findViewById<View>(R.id.txtPermissionName2).visibility = View.GONE
            findViewById<View>(R.id.imgPermissionIcon2).visibility = View.GONE
            findViewById<View>(R.id.switch2).visibility = View.GONE
        }
        findViewById<View>(R.id.separator3).visibility = visibility
    }

    /**
     * Sets the single permission type shown by this component.
     */
    fun setPermissionType(permissionType:PermissionType){
        // This replaces any earlier list, so the component drops back to a single row.
        permissionTypes.clear()
        permissionTypes.add(permissionType)
        setPermissionSelfInfoForAll()
    }

    /**
     * Sets the permission types shown by this component.
     */
    fun setPermissionTypes(permissionTypes:Array<PermissionType>){
        this.permissionTypes.clear()
        this.permissionTypes.addAll(permissionTypes)
        setPermissionSelfInfoForAll()
    }

    /**
     * this property determines the action button's text depending on
     * whether App needs to open prompt from page for requesting the permission
     * OR
     * just give permission from App Info Settings
     */
    fun setRequestType(requestType:RequestType){
        this.requestType = requestType
        // Makes the permission rows visible again, even if they were hidden before.
        setPermissionViewsVisibility(View.VISIBLE)
        if(requestType==RequestType.SETTINGS){
            findViewById<Button>(R.id.btnPermissionAction).setText(R.string.permission_information_redirect_to_settings)
        }
        else if(requestType==RequestType.PROMPT){
            findViewById<Button>(R.id.btnPermissionAction).setText(R.string.permission_information_request_permission)
        }
    }

    /**
     * this function is created for changing the information text of this component
     */
    fun setInfo(info:Int){
        findViewById<TextView>(R.id.txtInfo).setText(info)
    }

    /**
     * the listener is notified with the current request type when the action button is clicked
     */
    fun setPermissionInformationListener(permissionInformationListener:PermissionButtonListener){
        // Each call replaces the previous click listener. Only the last one registered is
        // notified.
        findViewById<TextView>(R.id.btnPermissionAction).setOnClickListener {
            permissionInformationListener.onPermissionButtonClick(requestType)
        }
    }

}
