/*
 * Starts an endless horizontal slide on a view. It runs from one view width left of its place to
 * itemWidth to the right over 3 seconds, slows toward the end and restarts each cycle.
 */
package com.veldara.cloudphone.mhome.helper

import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

/**
 *  描述:   View实用帮助类
 */

class ViewHelper {

    fun startTranslate(mView: View, itemWidth: Int){

        // Clearing first stops a slide already running, so a new call replaces it.
        mView.clearAnimation();

        // Width is 0 before layout, in which case the slide starts at the view's own position.
        val measureWidth: Int = mView.width;

        //View滚动动画
        val mTranslateAnimation = TranslateAnimation(-measureWidth.toFloat()*1.0f , itemWidth.toFloat() , 0f , 0f);

        mTranslateAnimation.setDuration(3000);

        mTranslateAnimation.repeatCount = -1;

        mTranslateAnimation.interpolator = DecelerateInterpolator();

        mView.startAnimation(mTranslateAnimation);

        mTranslateAnimation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        });

    }

}
