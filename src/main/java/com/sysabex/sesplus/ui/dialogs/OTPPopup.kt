/*
 * Dialog for entering a one-time code. The positive button passes the typed text to OtpSubmitter,
 * and the negative button logs an upcall status with false. Both buttons dismiss the dialog after
 * their action.
 */
package com.sysabex.sesplus.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.sysabex.sesplus.R
import com.sysabex.sesplus.util.SesplusTextView
import unnamed.OtpSubmitter
import unnamed.UpcallStatusLogger

class OTPPopup : DialogFragment() {

    @BindView(R.id.edt_code)
    lateinit var edtCode: EditText

    @BindView(R.id.btn_positive)
    lateinit var btnPositive: SesplusTextView

    @BindView(R.id.btn_negative)
    lateinit var btnNegative: SesplusTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_otp, container, false)
        ButterKnife.bind(this, view)

        // The transparent window background lets the layout draw its own shape, and a tap outside
        // the dialog does not dismiss it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)

        // The text is submitted exactly as typed, with no trimming and no check for an empty
        // field.
        btnPositive.setOnClickListener {
            OtpSubmitter(activity!!).submit(edtCode.text.toString())
            dismiss()
        }
        btnNegative.setOnClickListener {
            UpcallStatusLogger.logUpcallStatus(activity!!, "Upcall Statune", false)
            dismiss()
        }

        return view
    }

}
