/*
 * Walks a visible view tree and wraps each clickable view's click listener in a throttling
 * ProxyClickListener. It reaches that listener by reflection on View's hidden ListenerInfo.
 * hookView does the recursion and hookOnClickListener does the swap; any reflection failure is
 * printed and leaves the listener as it was.
 */
package com.fenrania.and.libapp.proxy

import android.view.View
import android.view.ViewGroup

object ProxyManager {
	fun hookOnClickListener(className: String?, view: View) {
		try {
			// 获取View类的getListenerInfo方法
			val getListenerInfo = Class.forName("android.view.View")
					  .getDeclaredMethod("getListenerInfo")
			getListenerInfo.isAccessible = true
			
			// 调用getListenerInfo方法以获取ListenerInfo对象
			val listenerInfo = getListenerInfo.invoke(view)
			
			// 使用反射获取ListenerInfo类的mOnClickListener字段
			val onClickListenerField = Class.forName("android.view.View\$ListenerInfo")
					  .getDeclaredField("mOnClickListener")
			if(onClickListenerField != null){
				onClickListenerField.isAccessible = true
				
				// 获取当前的OnClickListener实例
				val clickListener = onClickListenerField[listenerInfo] as View.OnClickListener?
				
				// 用自定义的代理替换OnClickListener实例
				if (clickListener != null) {
					// A view without a listener is left alone, but a listener that is already
					// wrapped gets wrapped again, so each pass adds one layer.
					onClickListenerField[listenerInfo] = ProxyClickListener(className, clickListener)
				}
			}
		} catch (e: Throwable) {
			e.printStackTrace()
		}
	}
	
	// 递归遍历视图层次结构并为点击事件进行过滤
	fun hookView(className: String?, rootView: View) {
		// A view that is INVISIBLE or GONE is skipped together with its whole subtree.
		if (rootView.visibility == View.VISIBLE) {
			if (rootView.isClickable) {
				hookOnClickListener(className, rootView)
			}
			if (rootView is ViewGroup) {
				for (i in 0 until rootView.childCount) {
					hookView(className, rootView.getChildAt(i))
				}
			}
		}
	}
	
}
