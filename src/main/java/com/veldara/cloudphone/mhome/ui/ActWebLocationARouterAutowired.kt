/*
 * When inject runs, copies the "lat" and "lng" string extras of the launching intent into
 * ActWebLocation's fields. A field keeps its current value when the intent has no extras bundle or
 * lacks that key.
 */
package com.veldara.cloudphone.mhome.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ActWebLocation$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ActWebLocation
    substitute.lat = if (substitute.getIntent().getExtras() == null) substitute.lat else substitute.getIntent().getExtras()!!.getString("lat", substitute.lat)
    substitute.lng = if (substitute.getIntent().getExtras() == null) substitute.lng else substitute.getIntent().getExtras()!!.getString("lng", substitute.lng)
  }
}
