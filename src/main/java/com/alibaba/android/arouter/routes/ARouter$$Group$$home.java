/*
 * Fills ARouter's route table for the group home with ten activity routes, each stored under the
 * same path string it is built with; three of them share one map that declares the String
 * parameter web_url.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldara.cloudphone.mhome.ui.ActCloudDevices;
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneDesk;
import com.veldara.cloudphone.mhome.ui.ActHome;
import com.veldara.cloudphone.mhome.ui.ActMemberCenter;
import com.veldara.cloudphone.mhome.ui.ActMsgCenter;
import com.veldara.cloudphone.mhome.ui.ActPrivacyWeb;
import com.veldara.cloudphone.mhome.ui.ActQRCode;
import com.veldara.cloudphone.mhome.ui.ActUserSetting;
import com.veldara.cloudphone.mhome.ui.ActWebCommon;
import com.veldara.cloudphone.mhome.ui.ActWebLocation;
import java.util.HashMap;
import java.util.Map;

/**
 * The paths of TableHome.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This one map instance is passed to three routes, so a change to it after loading would show
    // in all of them; each value is the ordinal of the parameter's TypeKind.
    Map<String, Integer> web = new HashMap<>();
    web.put("web_url", TypeKind.STRING.ordinal());
    // The arguments to RouteMeta.build are type, target class, path, group, parameter types,
    // priority and extra; the last two are the same on every route here, and the group home must
    // match the key that ARouter$$Root$$app registers this class under.
    atlas.put("/home/act/ActHome", RouteMeta.build(RouteType.ACTIVITY, ActHome.class, "/home/act/ActHome", "home", null, -1, -2147483648));
    atlas.put("/home/act/ActMsgCenter", RouteMeta.build(RouteType.ACTIVITY, ActMsgCenter.class, "/home/act/ActMsgCenter", "home", null, -1, -2147483648));
    atlas.put("/home/act/ActCloudDevices", RouteMeta.build(RouteType.ACTIVITY, ActCloudDevices.class, "/home/act/ActCloudDevices", "home", null, -1, -2147483648));
    atlas.put("/home/act/ActUserSetting", RouteMeta.build(RouteType.ACTIVITY, ActUserSetting.class, "/home/act/ActUserSetting", "home", null, -1, -2147483648));
    atlas.put("/home/act/ActWebCommon", RouteMeta.build(RouteType.ACTIVITY, ActWebCommon.class, "/home/act/ActWebCommon", "home", web, -1, -2147483648));
    atlas.put("/home/act/ActCloudPhoneDesk", RouteMeta.build(RouteType.ACTIVITY, ActCloudPhoneDesk.class, "/home/act/ActCloudPhoneDesk", "home", null, -1, -2147483648));
    atlas.put("/home/act/ActQRCode", RouteMeta.build(RouteType.ACTIVITY, ActQRCode.class, "/home/act/ActQRCode", "home", null, -1, -2147483648));
    // ActWebLocation takes null rather than the web map, so it declares no parameters.
    atlas.put("/home/act/ActWebLocation", RouteMeta.build(RouteType.ACTIVITY, ActWebLocation.class, "/home/act/ActWebLocation", "home", null, -1, -2147483648));
    atlas.put("/home/act/ActMemberCenter", RouteMeta.build(RouteType.ACTIVITY, ActMemberCenter.class, "/home/act/ActMemberCenter", "home", web, -1, -2147483648));
    atlas.put("/home/act/ActPrivacyWeb", RouteMeta.build(RouteType.ACTIVITY, ActPrivacyWeb.class, "/home/act/ActPrivacyWeb", "home", web, -1, -2147483648));
  }
}
