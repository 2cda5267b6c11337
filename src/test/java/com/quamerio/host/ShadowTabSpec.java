package com.quamerio.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host part: lets the real TabHost.TabSpec run (see ShadowTabHost).
 */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
