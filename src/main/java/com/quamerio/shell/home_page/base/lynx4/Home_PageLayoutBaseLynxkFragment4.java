package com.quamerio.shell.home_page.base.lynx4;

import com.quamerio.shell.home_page.layout17.Home_PageLayout17Fragment;

/**
 * The layout17 home page under the class name that data.info's home tab is given.
 */
public class Home_PageLayoutBaseLynxkFragment4 extends Home_PageLayout17Fragment {
}
