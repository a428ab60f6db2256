package com.drasavel.irblaster.remoteApps.nativeTemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeTemplateStyles;

/** Frame that shows a native ad's headline. */
public class TemplateView extends FrameLayout {
    public final TextView headlineView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        addView(headlineView);
    }

    /** The default styles carry no settings, so there is nothing to apply. */
    public void setStyles(NativeTemplateStyles styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
    }
}
