/*
 * Fills ARouter's route table for the group login with two activity routes; only ActLogin declares
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenrania.module.login.ui.ActLogin;
import com.fenrania.module.login.ui.ActSplash;
import java.util.HashMap;
import java.util.Map;

/**
 * The paths of TableLogin.
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Parameter types by name, each the ordinal of its TypeKind: sy_code is an int, sy_result and
    // path are Strings.
    Map<String, Integer> login = new HashMap<>();
    login.put("sy_code", TypeKind.INT.ordinal());
    login.put("sy_result", TypeKind.STRING.ordinal());
    login.put("path", TypeKind.STRING.ordinal());
    atlas.put("/login/act/ActLogin", RouteMeta.build(RouteType.ACTIVITY, ActLogin.class, "/login/act/ActLogin", "login", login, -1, -2147483648));
    // ActSplash passes null, so it declares no parameters.
    atlas.put("/login/act/ActSplash", RouteMeta.build(RouteType.ACTIVITY, ActSplash.class, "/login/act/ActSplash", "login", null, -1, -2147483648));
  }
}
