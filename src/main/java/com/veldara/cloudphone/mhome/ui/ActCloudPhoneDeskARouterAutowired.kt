/*
 * Copies launch extras from the activity's intent into ActCloudPhoneDesk's routed fields when
 * ARouter calls inject. Every field falls back to its current value when its extra is absent.
 */
package com.veldara.cloudphone.mhome.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the desk's routed fields from the launching intent; ARouter finds this class by its name
class `ActCloudPhoneDesk$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    // The cast throws ClassCastException for any other target and smart-casts target for the lines
    // below.
    target as ActCloudPhoneDesk
    // A null ddyOrderID falls back to 0L, so it becomes non-null after injection.
    target.ddyOrderID = target.getIntent().getLongExtra("ddyOrderID", target.ddyOrderID ?: 0L)
    // getExtras can be null, in which case both string fields keep their values.
    target.ddyDeviceToken = if (target.getIntent().getExtras() == null) target.ddyDeviceToken else target.getIntent().getExtras()!!.getString("ddyDeviceToken", target.ddyDeviceToken)
    target.ddyUCID = if (target.getIntent().getExtras() == null) target.ddyUCID else target.getIntent().getExtras()!!.getString("ddyUCID", target.ddyUCID)
    target.freeUse = target.getIntent().getBooleanExtra("freeUse", target.freeUse)
    target.restTime = target.getIntent().getLongExtra("restTime", target.restTime)
  }
}
