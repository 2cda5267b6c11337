package com.quamerio.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host part: lets the real TabHost run, so that LocalActivityManager starts each tab's activity
 * (Robolectric's own TabHost shadow never starts a tab's content).
 */
@Implements(TabHost.class)
public class ShadowTabHost extends org.robolectric.shadows.ShadowViewGroup {
}
