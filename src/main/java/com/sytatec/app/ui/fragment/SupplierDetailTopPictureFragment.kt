/*
 * Shows a detail screen's top media as either a still image or a playable video, chosen by the
 * "type" argument. newInstance stores "type" and "path" in the arguments bundle. initView reads
 * them back, wires a VideoView with a controller, a preview thumbnail and a completion view, then
 * picks which container is visible. onPause and onResume share the isPlay flag so a video paused
 * by the lifecycle is resumed later, and onDestroy releases the player.
 */
package com.sytatec.app.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.tiktok.component.Complete2View
import com.sytatec.app.tiktok.component.PrepareView
import com.sytatec.app.tiktok.controller.Standard2VideoController
import com.sytatec.app.ui.activity.SupplierDetailActivity

import xyz.doikki.videoplayer.controller.BaseVideoController
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView

class SupplierDetailTopPictureFragment : BaseLazyFragment<SupplierDetailActivity>() {

    private var mVideoView: VideoView? = null
    private var isPlay = false
    private var isPause = false
    private var imageView: ImageView? = null

    companion object {
        /**
         * Either value may be null; keeping them in the arguments bundle lets initView read them
         * even after the fragment is recreated.
         */
        fun newInstance(type: String?, path: String?): SupplierDetailTopPictureFragment {
            val fragment = SupplierDetailTopPictureFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("path", path)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_supplier_detail_top_picture
    }

    override fun initView() {
        val path = arguments?.getString("path")
        mVideoView = findViewById(R.id.video_player)
        val standard2VideoController = Standard2VideoController(requireContext())
        standard2VideoController.setEnableOrientation(true)
        val prepareView = PrepareView(requireContext())
        prepareView.setClickStart()
        val thumb: ImageView = prepareView.findViewById(R.id.thumb)

        // frame(0) makes Glide decode the video's first frame at path as the preview thumbnail,
        // center-cropped.
        Glide.with(this).setDefaultRequestOptions(
            RequestOptions()
                .frame(0)
                .centerCrop()
        ).load(path)
            .into(thumb)
        standard2VideoController.addControlComponent(prepareView as IControlComponent)


        standard2VideoController.addControlComponent(
            Complete2View(
                requireContext()
            ) as IControlComponent
        )
        mVideoView?.setVideoController(standard2VideoController as BaseVideoController)
        mVideoView?.setUrl(path)
        // Only "1" and "2" change visibility; any other value, null included, keeps the layout's
        // defaults and starts nothing. Because of requireView, this must run after the fragment's
        // view exists.
        when (arguments?.getString("type")) {
            "1" -> {
                requireView().findViewById<VideoView>(R.id.video_player).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_pic_bg).visibility = View.VISIBLE
                LoadImgUtils.loadImage(
                    getContext(),
                    arguments?.getString("path"),
                    requireView().findViewById(R.id.iv_img)
                )
            }
            "2" -> {
                requireView().findViewById<VideoView>(R.id.video_player).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_pic_bg).visibility = View.GONE
                mVideoView?.start()
            }
        }
    }

    override fun initData() {

    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPlay) {
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        // The !! calls need initView to have set mVideoView before the first pause. A play state
        // equal to 1 releases the player; otherwise a playing video is paused and isPlay records
        // that.
        if (mVideoView!!.currentPlayState == 1) {
            mVideoView!!.release()
        } else if (mVideoView!!.isPlaying) {
            isPlay = true
            mVideoView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a video that onPause paused, and clears the flag so each pause leads to at
        // most one resume.
        if (isPlay) {
            isPlay = false
            mVideoView?.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player after the base class has run its own teardown.
        mVideoView?.release()
        try {
            if (isPlay) {
            }
        } catch (e: Exception) {
        }
    }

    override fun addClick() {
    }

}
