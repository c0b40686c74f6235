/*
 * Shows a picture with an optional typed message over it and passes user actions to an injected
 * presenter. onCreate injects the presenter and attaches this fragment as its view. onCreateView
 * binds the widgets and calls the presenter's onStart. onViewCreated then asks the presenter for
 * the preview. Activity and permission results are forwarded to showContact, which can start an
 * upload. getPictureFile renders what is on screen into the PNG that the presenter uploads for
 * local pictures.
 */
package com.sysabex.sesplus.activities.callwithpicture.callwithpicture

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.sysabex.sesplus.AutoResizeEditText
import com.sysabex.sesplus.R
import com.sysabex.sesplus.ui.main.BaseFragment
import com.sysabex.sesplus.util.SesplusTextView

import java.io.File

import javax.inject.Inject

import unnamed.ActivityResult
import unnamed.ContextModule
import unnamed.DaggerCallWithPictureComponent
import unnamed.ImageHelper
import unnamed.ImageLoader

class CallWithPictureFragment : BaseFragment(), CallWithPictureContract.CallWithPictureView {

    @Inject lateinit var mPresenter: CallWithPictureContract.CallWithPicturePresenter

    @BindView(R.id.lytLoading) lateinit var lytLoading: View
    @BindView(R.id.image) lateinit var image: ImageView
    @BindView(R.id.edtMessage) lateinit var edtMessage: AutoResizeEditText
    @BindView(R.id.imgBackgroundMessage) lateinit var imgBackgroundMessage: ImageView
    @BindView(R.id.btnAction) lateinit var btnAction: Button
    @BindView(R.id.btnCancel) lateinit var btnCancel: Button
    @BindView(R.id.txtContact) lateinit var txtContact: SesplusTextView

    companion object {
        fun newInstance(): CallWithPictureFragment = CallWithPictureFragment()

        val TAG = CallWithPictureFragment::class.java.simpleName

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView, because mPresenter is lateinit and reading it
        // earlier throws.
        DaggerCallWithPictureComponent.builder()
                .contextModule(ContextModule(this))
                .build()
                .inject(this)
        mPresenter.attachView(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a boolean for RESULT_OK reaches the presenter. The presenter acts on the request
        // code alone.
        mPresenter.showContact(ActivityResult(requestCode, data, resultCode == Activity.RESULT_OK))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so the bound views exist when the presenter sets the
        // picture and message.
        mPresenter.showPreview()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_callwithpicture, container, false)
        ButterKnife.bind(this, view)
        edtMessage.enableSizeCache(false)
        btnAction.setOnClickListener { mPresenter.finishScreen() }
        btnCancel.setOnClickListener {
            // Clearing the presenter's subscriptions drops the result of any upload in flight. The
            // overlay is then hidden here, because clearing does not trigger the subscriber.
            mPresenter.hideLoading()
            setLoading(false)
        }
        // This creates the presenter's disposable container before any button click can start an
        // upload.
        mPresenter.onStart()
        return view
    }

    override fun getPictureFile(): File {
        // The bitmap takes the ImageView's current laid-out size. A view that has not been laid
        // out has width or height 0, which createBitmap rejects.
        val bitmap: Bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // White fills whatever the image leaves transparent, so the PNG has no transparent areas.
        canvas.drawColor(Color.WHITE)
        image.draw(canvas)
        // A blank message adds nothing, so only the picture itself is saved.
        if (!edtMessage.text.isNullOrBlank()) {
            // The cast requires edtMessage to sit in a ConstraintLayout, otherwise it throws.
            val marginX = (edtMessage.layoutParams as ConstraintLayout.LayoutParams).leftMargin
            val marginY = (edtMessage.layoutParams as ConstraintLayout.LayoutParams).topMargin
            // The views draw from their own origin, so shifting the canvas by the margins places
            // them as on screen. For example, margins of 16 and 40 draw both views from pixel (16,
            // 40).
            canvas.translate(marginX.toFloat(), marginY.toFloat())
            // The background is drawn first so the text lands on top of it.
            imgBackgroundMessage.draw(canvas)
            edtMessage.draw(canvas)
        }
        return ImageHelper.saveBitmapAsPng(bitmap, "imageWithSubject")
    }

    override fun setPicturePath(path: String) {
        ImageLoader.with(context)
                .load(path)
                .into(image)
    }

    override fun setPicture(file: File) {
        ImageLoader.with(context)
                .load(file)
                .into(image)
    }

    override fun setMessageEditorVisible(visible: Boolean) {
        with(edtMessage) {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        lytLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun setMessage(message: String) {
        txtContact.text = message
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is not passed on. The presenter checks the permissions again itself, so the
        // success flag is always true here.
        mPresenter.showContact(ActivityResult(requestCode, null, true))
    }

}
