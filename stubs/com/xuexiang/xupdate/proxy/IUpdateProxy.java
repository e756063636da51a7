// Stand-in for XUpdate (see XUpdate).
package com.xuexiang.xupdate.proxy;

import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateProxy {
    Context getContext();

    IUpdateHttpService getIUpdateHttpService();

    void onAfterCheck();

    UpdateEntity parseJson(String json) throws Exception;

    void findNewVersion(UpdateEntity entity, IUpdateProxy proxy);
}
