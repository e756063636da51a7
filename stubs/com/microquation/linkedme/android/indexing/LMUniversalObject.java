// Stand-in for LinkedME's content object (see LinkedME): the "short link" is the H5 page with
// the link's channel, feature and control parameters in its query, which LinkedME hands back
// when the link is opened.
package com.microquation.linkedme.android.indexing;

import android.content.Context;
import android.net.Uri;

import com.microquation.linkedme.android.util.LinkProperties;

import java.util.Map;

public class LMUniversalObject {
    private String title = "";

    public interface LinkCreateListener {
        void onLinkCreate(String url, Exception error);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public void generateShortUrl(Context context, LinkProperties properties, LinkCreateListener listener) {
        if (properties.getH5Url() == null || properties.getH5Url().isEmpty()) {
            listener.onLinkCreate(null, new IllegalArgumentException("no H5 url"));
            return;
        }
        Uri.Builder builder = Uri.parse(properties.getH5Url()).buildUpon()
                .appendQueryParameter("lm_channel", properties.getChannel())
                .appendQueryParameter("lm_feature", properties.getFeature());
        for (Map.Entry<String, String> e : properties.getControlParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        listener.onLinkCreate(builder.build().toString(), null);
    }
}
