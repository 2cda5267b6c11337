/*
 * Loads the JSON asset projectinfo/doc/data.info once into a process-wide singleton and turns it
 * into the app's tab structure and appearance settings. The constructor reads the file and
 * parseJSON copies optional top-level keys into fields. parseDataList then walks the dataList
 * array from index 1 on, building one AppsFragmentInfo per entry with a fragment class name made
 * from its names and layout. Entries matching fixed name/tag pairs go to separate lists instead of
 * allTabList. The home page layout taken from entry 1 lives in a static field that most other
 * methods read, so every tab and icon getter depends on parsing having run first. Those getters
 * build their list on the first call and return the same list afterwards. The bitmap getters try a
 * configured asset and fall back to files under the skin path derived from the layout number.
 */
package com.quamerio.base.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.quamerio.base.constants.AppsConstants;
import com.quamerio.base.constants.AppsLayoutConstants;
import com.quamerio.base.utilities.AppsCommonUtil;
import com.quamerio.base.utilities.AppsImageFactory;
import com.quamerio.base.utilities.AppsLog;
import com.quamerio.yangshengshipinlian.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get data info of App from data.info
 */
public class AppsDataInfo {

    public static final boolean TEST_SQ_MODE = true;
    /**
     * Created lazily by getInstance under the class lock. Its constructor does the file read and
     * JSON parse, so the first getInstance call pays for parsing.
     */
    private static AppsDataInfo instance = null;
    /**
     * Replaced on every getInstance call. startParse, getServer and the bitmap getters read it, so
     * it has to be set before the constructor runs, and getInstance assigns it before creating the
     * instance.
     */
    private static Context applicationContext;

    /**
     * homepage layout the main page layout
     */
    public static String homePageLayout = "";

    /**
     * has parsed json
     */
    private static boolean hasParsed = false;

    /**
     * nav bar background picture
     */
    private String navBar = "";

    /**
     * server host
     */
    private String server = "";

    /**
     * more page layout
     */
    private String moreLayout = "layout1";

    /**
     * more page name
     */
    private String moreTitle = "更多";

    /**
     * more page icon picture
     */
    private String moreIcon = "icon-0061.png";

    /**
     * app language
     */
    private String appLanguage = "zh_cn";

    /**
     * start picture of app
     */
    private String othersStartPic = "";

    /**
     * all tabs icon list layout
     */
    private String alltabiconlist = "";

    /**
     * start picture of iphone5
     */
    private String iphone5StartPic = "";

    /**
     * tab bar picture
     */
    private String tabBar = "";

    /**
     * current tab bar picture
     */
    private String currentTabBar = "";

    /**
     * tab bar font color
     */
    private String tabBarFont = "#ffffff";

    /**
     * home page info
     */
    private AppsFragmentInfo homePageFragmentInfo = null;

    /**
     * Plain getter. parseJSON never touches this flag, so it keeps its initial true until
     * setIgnoreHomepage changes it.
     */
    public boolean isIgnoreHomepage() {
        return isIgnoreHomepage;
    }

    public void setIgnoreHomepage(boolean isIgnoreHomepage) {
        this.isIgnoreHomepage = isIgnoreHomepage;
    }

    /**
     * Starts true and changes only through setIgnoreHomepage.
     */
    private boolean isIgnoreHomepage = true;

    /**
     * data list of the data json
     */
    JSONArray dataList = null;

    /**
     * icon list of the tabs shown in more
     */
    private List<List<String>> MoreIconsList = new ArrayList<List<String>>();

    /**
     * all tab list
     */
    private List<AppsFragmentInfo> allTabList = new ArrayList<AppsFragmentInfo>();

    /**
     * home page tab list
     */
    private List<AppsFragmentInfo> homePageTabList = new ArrayList<AppsFragmentInfo>();

    /**
     * home page with more tab list
     */
    private List<AppsFragmentInfo> homePageWithMoreTabList = new ArrayList<AppsFragmentInfo>();

    /**
     * more tab list
     */
    private List<AppsFragmentInfo> moreTabList = new ArrayList<AppsFragmentInfo>();

    /**
     * all tab icons list
     */
    private List<List<String>> homePageTabIconsList = new ArrayList<List<String>>();

    private List<List<String>> MoreIconsLisOgmentInfo = null;

    /**
     * Filled by tabOnlyForBackend with every entry it routes away from the normal tabs, and
     * cleared at the start of each parseDataList. getMicroMall_for_ProductList and
     * getMicroMall_for_ProductOrder search it. It is public, so outside code can read or change it
     * directly.
     */
    public List<AppsFragmentInfo> specialMicroMallTabList;
    /**
     * Receives each entry for which tabOnlyForBackend returns true. After a single parseDataList
     * run it holds the same entries, in the same order, as specialMicroMallTabList.
     */
    private List<AppsFragmentInfo> backendMicroMallTabList;

    {
        // Instance initializers run before the constructor body, so both lists exist when
        // startParse reaches parseDataList, which clears and fills them.
        backendMicroMallTabList = new ArrayList<AppsFragmentInfo>();
        specialMicroMallTabList = new ArrayList<AppsFragmentInfo>();
    }

    /**
     * Parsing happens inside construction. Every failure in startParse is printed and swallowed,
     * so the instance is always created, possibly with only the field defaults and empty lists.
     */
    private AppsDataInfo() {
        startParse();
    }

    /**
     * get the instance of AppDataInfo
     *
     * @param context application content
     * @return the instance of AppDataInfo
     */
    public static AppsDataInfo getInstance(Context context) {
        // The class-wide lock ensures that concurrent first callers create only one instance, and
        // it guards the context update as well.
        synchronized (AppsDataInfo.class) {
            // Stores the application-wide context rather than the caller's context. It must be
            // assigned before new AppsDataInfo(), because startParse opens the asset through it.
            applicationContext = context.getApplicationContext();

            if (instance == null) {
                instance = new AppsDataInfo();
            }
        }
        // Read outside the lock. Once assigned, instance is never reset, so later calls only
        // refresh the stored context.
        return instance;
    }

    /**
     * get skinpath
     *
     * @return the path of the skin
     */
    public String getSkinPath() {
        // Requires homePageLayout to be "layout" followed by digits. For example, "layout14" gives
        // 14 and "assets/projectinfo/www/css/skin-014", and "layout3" gives "skin-003". An empty
        // layout (its value before parsing) makes substring throw, and a non-numeric rest makes
        // parseInt throw.
        int layoutNo = Integer.parseInt(getHomePageLayout().substring("layout".length()));
        return String.format("assets/projectinfo/www/css/skin-%03d", layoutNo);
    }

    /**
     * read the data info file from assets and parse whatever was read
     */
    private void startParse() {
        try {
            // The path is relative to the assets root. If open fails, the outer catch only prints
            // the error, so no parsing happens and every field keeps its default.
            InputStream is = applicationContext.getAssets().open("projectinfo/doc/data.info");
            // Reads in 50 KB chunks; the whole file is then decoded once, as UTF-8.
            byte[] buffer = new byte[1024 * 50];
            // All chunks are gathered before decoding, so a multi-byte UTF-8 character split
            // between two reads still decodes correctly.
            ByteArrayOutputStream dataInfoString = new ByteArrayOutputStream();
            int pos;

            try {
                // read returns -1 at the end of the stream. Otherwise pos is the number of bytes
                // filled in this call, which can be fewer than the buffer size, so only that many
                // bytes are copied.
                while ((pos = is.read(buffer)) != -1) {
                    dataInfoString.write(buffer, 0, pos);
                }
            } catch (IOException e) {
                // A read error is printed and not rethrown. The finally block still parses
                // whatever bytes were collected before it.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing and parsing share one try block, so an IOException from close skips
                    // the parse. A JSON error is caught here too. Because parseJSON assigns fields
                    // as it goes, any fields set before the failure keep their new values.
                    is.close();
                    parseJSON(dataInfoString.toString("UTF-8"));
                    // Reached only when parseJSON returns normally. parseJSON also sets the flag
                    // itself just before returning.
                    hasParsed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Every top-level key is optional, and an absent key leaves the matching field at its default.
     * A key whose value has the wrong JSON type throws and ends the parse at that point.
     * parseDataList is called even when dataList is missing; it then receives null and returns at
     * once.
     */
    private void parseJSON(String jsonString) throws JSONException, Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has("navBar")) {
            this.navBar = jsonObject.getString("navBar");
        }

        if (jsonObject.has("tabBar")) {
            this.tabBar = jsonObject.getString("tabBar");
        }
        if (jsonObject.has("currentTabBar")) {
            this.currentTabBar = jsonObject.getString("currentTabBar");
        }
        if (jsonObject.has("tabBarFont")) {
            this.tabBarFont = jsonObject.getString("tabBarFont");
        }

        if (jsonObject.has("moreLayout")) {
            // The more-page folder sits at moreLayout.tabLayoutVO.folder, while tabTitle and
            // iconURL sit directly under moreLayout.
            JSONObject moreLayout = jsonObject.getJSONObject("moreLayout");
            if (moreLayout.has("tabLayoutVO")) {
                JSONObject tabLayoutVO = moreLayout.getJSONObject("tabLayoutVO");
                if (tabLayoutVO.has("folder")) {
                    this.moreLayout = tabLayoutVO.getString("folder");
                }
            }
            if (moreLayout.has("tabTitle")) {
                this.moreTitle = moreLayout.getString("tabTitle");
                Log.v("tabTitle", moreTitle);
            }
            if (moreLayout.has("iconURL")) {
                // The icon name goes through AppsCommonUtil.abstractLastFix before it is stored.
                // Most picture names in this class pass through the same helper.
                this.moreIcon = AppsCommonUtil.abstractLastFix(moreLayout.getString("iconURL"));
            }
        }

        if (jsonObject.has("language")) {
            this.appLanguage = jsonObject.getString("language");
        }

        // OthersStartPic is later read by getAssetsSplashImagePath, and Iphone5StartPic by
        // getHomePageSplashOfIphone5.
        if (jsonObject.has("OthersStartPic")) {
            this.othersStartPic = jsonObject.getString("OthersStartPic");
        }
        if (jsonObject.has("Iphone5StartPic")) {
            this.iphone5StartPic = jsonObject.getString("Iphone5StartPic");
        }
        if (jsonObject.has("tomcatUrl")) {
            // tomcatUrl becomes the server field, which getServer may override or prefix with a
            // scheme.
            this.server = jsonObject.getString("tomcatUrl");
        }
        if (jsonObject.has("dataList")) {
            // The raw array is kept in a field because getHomePage, the icon list getters and the
            // per-home-page getters read entry 1 of it long after parsing.
            dataList = jsonObject.getJSONArray("dataList");
        }
        parseDataList(dataList);
        hasParsed = true;
    }

    /**
     * get the home page info
     *
     * @return home page info
     */
    public AppsFragmentInfo getHomePage() {
        // The result is cached once created. If the build fails before creation, for example
        // because dataList is null, null is returned and the next call tries again.
        if (homePageFragmentInfo != null) {
            return homePageFragmentInfo;
        }

        try {
            // Entry 1 describes the home page, and entry 0 is never read here. Fewer than two
            // entries throws JSONException, and a null dataList throws NullPointerException. Both
            // are caught below, and the method returns null.
            JSONObject dataListItem = dataList.getJSONObject(1);

            if (dataListItem != null) {
                homePageFragmentInfo = new AppsFragmentInfo();

                if (dataListItem.has("sysTabName")) {
                    String sysTabName = dataListItem.getString("sysTabName");
                    homePageFragmentInfo.setSysTabName(sysTabName);
                }

                if (dataListItem.has("layout")) {
                    String layout = dataListItem.getString("layout");
                    homePageFragmentInfo.setLayout(layout);
                }

                // A customizeId on the entry itself takes priority. data.customizeTabId is used
                // only when the entry has no customizeId.
                if (dataListItem.has("customizeId")) {
                    String customizeId = dataListItem.getString("customizeId");
                    homePageFragmentInfo.setCustomizeTabId(customizeId);
                } else if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");
                    if (data.has("customizeTabId")) {
                        String tabId = data.getString("customizeTabId");
                        homePageFragmentInfo.setCustomizeTabId(tabId);
                    }
                }

                // Title, color and searchBarColor are copied from data. parseDataList copies
                // tabTitle and color but not searchBarColor.
                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");
                    if (data.has("tabTitle")) {
                        String tabTitle = data.getString("tabTitle");
                        homePageFragmentInfo.setTitle(tabTitle);
                    }

                    if (data.has("color")) {
                        String color = data.getString("color");
                        homePageFragmentInfo.setColor(color);
                    }

                    if (data.has("searchBarColor")) {
                        String searchBarColor = data.getString("searchBarColor");
                        homePageFragmentInfo.setSearchBarColor(searchBarColor);
                    }
                }

                // Relies on homePageLayout set by parseDataList; the class sits under
                // com.quamerio.shell.home_page.<layout in lower case>.
                homePageFragmentInfo.setHomePage(homePageLayout);
                // If a helper or getter here throws, the catch below keeps the info built so far
                // in the cache, so later calls return it without a class name.
                homePageFragmentInfo.setClassName("com.quamerio.shell.home_page."
                        + homePageLayout.toLowerCase()
                        + "."
                        + AppsCommonUtil.filterHorizontalCharacter(homePageFragmentInfo
                        .getSysTabName())
                        + AppsCommonUtil.upperFirstLetterHomePageLayout(homePageLayout)
                        + "Fragment");
            }
        } catch (Exception e) {
            // Errors are printed only. The caller gets null or a partly filled info.
            e.printStackTrace();
        }

        return homePageFragmentInfo;
    }

    /**
     * parse the datalist of the data json
     *
     * @param dataList the data list of json
     * @throws Exception exception
     */
    public void parseDataList(final JSONArray dataList) throws Exception {

        // Returns before the clears below, so lists filled by an earlier call keep their contents.
        if (dataList == null) {
            return;
        }

        // The static layout is set only when there are at least two entries. A value containing
        // "tm-" keeps the part after its last hyphen, so "tm-x-layout5" becomes "layout5"; any
        // other value is used whole. If entry 1 has no layout, getString throws and the whole
        // parse stops.
        if (dataList.length() > 1) {
            String layout = dataList.getJSONObject(1).getString("layout");
            if (layout.contains("tm-")) {
                String[] split = layout.split("-");
                AppsDataInfo.homePageLayout = split[split.length - 1];
            } else {
                AppsDataInfo.homePageLayout = layout;
            }
        }

        // These three lists are cleared so a repeated call does not duplicate entries.
        // homePageTabList, homePageWithMoreTabList, moreTabList and the icon lists are not cleared
        // here, so anything they cached earlier stays.
        backendMicroMallTabList.clear();
        specialMicroMallTabList.clear();
        allTabList.clear();

        int startIndex = 1;
        // This local shadows the static field and holds the value just assigned above, read back
        // through the getter.
        String homePageLayout = getHomePageLayout();
        if (homePageLayout != null
                && (homePageLayout.equals("layout14")
                || homePageLayout.equals("layout15")
                || homePageLayout.equals("layout16") || homePageLayout
                .equals("layout17"))) {
            startIndex = 1;
        }

        // Index 0 is skipped, so the first entry considered is the home page entry at index 1.
        // That entry becomes a tab like any other unless it is routed away or filtered by its
        // title.
        for (int i = startIndex; i < dataList.length(); i++) {
            // An element that is not a JSON object throws here, which aborts the rest of the loop
            // and leaves the lists partly filled.
            JSONObject dataListItem = dataList.getJSONObject(i);

            if (dataListItem != null) {
                AppsFragmentInfo info = new AppsFragmentInfo();

                if (dataListItem.has("sysTabName")) {
                    String sysTabName = dataListItem.getString("sysTabName");
                    info.setSysTabName(sysTabName);
                }

                if (dataListItem.has("sysTabNameTag")) {
                    String sysTabNameTag = dataListItem.getString("sysTabNameTag");
                    info.setSysTabNameTag(sysTabNameTag);
                }

                if (dataListItem.has("layout")) {
                    String layout = dataListItem.getString("layout");
                    info.setLayout(layout);
                }
                // The same priority as in getHomePage applies: an entry-level customizeId wins
                // over data.customizeTabId.
                if (dataListItem.has("customizeId")) {
                    String customizeId = dataListItem.getString("customizeId");
                    info.setCustomizeTabId(customizeId);
                } else if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("customizeTabId")) {
                        String tabId = data.getString("customizeTabId");
                        info.setCustomizeTabId(tabId);
                    }
                }

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");
                    if (data.has("tabTitle")) {
                        String tabTitle = data.getString("tabTitle");
                        info.setTitle(tabTitle);
                    }

                    if (data.has("color")) {
                        String color = data.getString("color");
                        info.setColor(color);
                    }
                }

                // Each tab records the home page layout it was built under.
                info.setHomePage(homePageLayout);

                // For layout16 and layout17, entries tagged LynxPhoto_H_Info_Tab_Level2 are
                // switched to layout8 before the class name is built, so that name uses layout8.
                // The tag has to be non-null for equals to be called on it.
                if ((homePageLayout.equals("layout16") || homePageLayout
                        .equals("layout17"))
                        && info.getSysTabNameTag().equals("LynxPhoto_H_Info_Tab_Level2")) {
                    info.setLayout("layout8");
                }
                // The entry at index 1 gets a fixed home page fragment class for layout14 through
                // layout17. For any other layout it gets no class name in this method.
                if (startIndex == 1 && i == 1) {
                    if (homePageLayout.equals("layout14")) {
                        info.setClassName("com.quamerio.shell.home_page.base.lynx.Home_PageLayoutBaseLynxkFragment");
                    } else if (homePageLayout.equals("layout15")) {
                        info.setClassName("com.quamerio.shell.home_page.base.lynx2.Home_PageLayoutBaseLynxkFragment2");
                    } else if (homePageLayout.equals("layout16")) {
                        info.setClassName("com.quamerio.shell.home_page.base.lynx3.Home_PageLayoutBaseLynxkFragment3");
                    } else if (homePageLayout.equals("layout17")) {
                        info.setClassName("com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4");
                    }
                } else {
                    // For these three tags the fragment class path comes from sysTabNameTag
                    // instead of sysTabName. Either way it has the shape
                    // com.quamerio.shell.tabs.<name>.<layout>.<Name><Layout>Fragment, with the name
                    // parts passed through the AppsCommonUtil helpers.
                    if (!TextUtils.isEmpty(info.getSysTabNameTag())
                            && (info.getSysTabNameTag().equals("LynxAbout_Merchant")
                            || info.getSysTabNameTag().equals("LynxcLink_Web_Info_Tab") || info
                            .getSysTabNameTag().equals("LynxPhoto_Info_Post_Tab"))) {
                        // Reached only when the tag is non-empty and equals one of the three
                        // listed values. A null or empty tag falls through to the sysTabName form
                        // below.
                        info.setClassName("com.quamerio.shell.tabs."
                                + AppsCommonUtil.filterHorizontalCharacterAndLowerCase(info
                                .getSysTabNameTag())
                                + "."
                                + info.getLayout().toLowerCase()
                                + "."
                                + AppsCommonUtil.filterHorizontalCharacter(info.getSysTabNameTag())
                                + AppsCommonUtil.upperFirstLetterHomePageLayout(info.getLayout())
                                + "Fragment");

                    } else {
                        // Used by every non-home entry whose tag is not one of the three, so the
                        // package and class parts come from sysTabName.
                        info.setClassName("com.quamerio.shell.tabs."
                                + AppsCommonUtil.filterHorizontalCharacterAndLowerCase(info
                                .getSysTabName())
                                + "."
                                + info.getLayout().toLowerCase()
                                + "."
                                + AppsCommonUtil.filterHorizontalCharacter(info.getSysTabName())
                                + AppsCommonUtil.upperFirstLetterHomePageLayout(info.getLayout())
                                + "Fragment");
                    }
                }
                // The name is read again from the JSON with "" as the default, so
                // tabOnlyForBackend always receives a non-null name.
                String sysTabName = "";

                if (dataListItem.has("sysTabName")) {
                    sysTabName = dataListItem.getString("sysTabName");
                }

                // Entries without a sysTabNameTag are never routed away, even when their
                // sysTabName is Activity or Online-Chat, because the check only runs when the tag
                // is present.
                boolean tabOnlyForBackend = false;
                if (dataListItem.has("sysTabNameTag")) {
                    String msysTabNameTag = dataListItem.getString("sysTabNameTag");
                    tabOnlyForBackend = tabOnlyForBackend(msysTabNameTag, sysTabName, info);
                }

                // Each entry goes to exactly one place: the backend list (and the special list,
                // added by tabOnlyForBackend), or allTabList. Entries whose title equals the fixed
                // string compared here go to neither. getTitle must return non-null for this
                // comparison.
                if (tabOnlyForBackend) {
                    backendMicroMallTabList.add(info);
                } else {
                    if (!info.getTitle().equals("优惠券")) {
                        allTabList.add(info);
                    }
                }

            }
        }

    }

    /**
     * The checks run in order, and the first match decides. Every true result also appends info to
     * specialMicroMallTabList, so calling this twice for one entry adds it twice. For example,
     * name "Activity" with any tag returns true, while "Product-Order" returns true only with the
     * tag MicroMall or ZXMarketModuleOrder.
     */
    public boolean tabOnlyForBackend(String sysTabNameTag, String sysTabName, AppsFragmentInfo info) {

        if (sysTabName.equals("Product-Level2") && sysTabNameTag.equals("MicroMall")) {
            specialMicroMallTabList.add(info);
            return true;
        }

        if (sysTabName.equals("Product-Order") && sysTabNameTag.equals("MicroMall")) {
            specialMicroMallTabList.add(info);
            return true;
        }

        // For layout16 and layout17 this pair stays a normal tab, matching the layout8 switch in
        // parseDataList. For any other layout it is routed to the special list. The decision reads
        // the static homePageLayout.
        if (sysTabName.equals("Photo-Info-Tab-Level2")
                && sysTabNameTag.equals("LynxPhoto_H_Info_Tab_Level2")) {
            if (!homePageLayout.equals("layout16")
                    && !homePageLayout.equals("layout17")) {
                specialMicroMallTabList.add(info);
                return true;
            }
            return false;
        }

        if (sysTabName.equals("Photo-Info-Tab-Level1")
                && sysTabNameTag.equals("LynxAdvertisingH_Photo_Info_Tab_Level1")) {
            specialMicroMallTabList.add(info);
            return true;
        }
        if (sysTabName.equals("Product-Order") && sysTabNameTag.equals("ZXMarketModuleOrder")) {
            specialMicroMallTabList.add(info);
            return true;
        }
        if (sysTabName.equals("About-Merchant")
                && sysTabNameTag.equals("LynxApplyFor_About_Merchant")) {
            specialMicroMallTabList.add(info);
            return true;
        }

        // Activity and Online-Chat match on the name alone, whatever the tag.
        if (sysTabName.equals("Activity")) {
            specialMicroMallTabList.add(info);
            return true;
        }
        if (sysTabName.equals("Online-Chat")) {
            specialMicroMallTabList.add(info);
            return true;
        }
        return false;

    }

    /**
     * get all tab icons list of no more
     *
     * @return all tab icons list of no more
     */
    public List<List<String>> getAllTabIconsListNoMore() {
        // homePageTabIconsList is shared with getHomePageTabIconsList and getAllTabIconsList.
        // Whichever of the three runs first with a non-empty result decides what all of them
        // return later.
        if (homePageTabIconsList.size() > 0) {
            return homePageTabIconsList;
        }

        // One icon pair per entry of allTabList, with no extra slot for More.
        int homePageCount = allTabList.size();

        JSONArray customizeTabsList = null;

        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("customizeTabsList")) {
                        // Uses the filtered array rather than data.customizeTabsList directly. The
                        // filter drops the same name/tag pairs as tabOnlyForBackend, except the
                        // two MicroMall pairs.
                        customizeTabsList = FilterMicroMallSomeExtraTabIcons();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (customizeTabsList != null && customizeTabsList.length() > 0) {
            // Icon i is read from customizeTabsList index i. If the array is shorter than the tab
            // count, getJSONObject throws for the missing index, that slot is skipped, and the
            // result is shorter.
            for (int i = 0; i < homePageCount; i++) {
                try {
                    String iconURL = customizeTabsList.getJSONObject(i).getString("iconURL");
                    iconURL = AppsCommonUtil.abstractLastFix(iconURL);
                    List<String> iconURLs = new ArrayList<String>();
                    Log.v("iconURLs11111111111", iconURL);
                    iconURLs.add(iconURL);
                    // Each pair holds the icon name at index 0 and
                    // AppsCommonUtil.appsLastFix(icon, "c") at index 1.
                    iconURLs.add(AppsCommonUtil.appsLastFix(iconURL, "c"));
                    homePageTabIconsList.add(iconURLs);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return homePageTabIconsList;
    }

    /**
     * get all tab list
     *
     * @return all tab list
     */
    public List<AppsFragmentInfo> getAllTabList() {
        return allTabList;
    }

    /**
     * get home page tab list
     *
     * @return home page tab list
     */
    public List<AppsFragmentInfo> getHomePageTabList() {
        // Cached after the first non-empty build, so tabs parsed later do not appear here.
        if (homePageTabList.size() > 0) {
            return homePageTabList;
        }

        boolean hasMore = hasMore();
        String layout = getHomePageLayout();
        // When there is a More tab, one of the layout's slots is kept for it. For example, a count
        // of 5 with More gives the first 4 tabs plus More. Without More it gives up to 5 tabs,
        // fewer when allTabList is shorter, because of the index guard.
        int homePageCount = AppsLayoutConstants.getHomePageLayoutCount(layout);

        for (int i = 0; i < homePageCount - (hasMore ? 1 : 0); i++) {
            if (i <= allTabList.size() - 1) {
                homePageTabList.add(allTabList.get(i));
            }
        }

        if (hasMore) {
            // The synthetic More tab has an empty customize id and layout and carries moreTitle.
            // Its class name comes from getMoreLayout, not from data.info entries.
            AppsFragmentInfo info = new AppsFragmentInfo();
            info.setSysTabName("More");
            info.setHomePage(getHomePageLayout());
            Log.v("moreTitle-set", moreTitle);
            info.setTitle(moreTitle);
            info.setCustomizeTabId("");
            info.setLayout("");
            // Gives com.quamerio.shell.more.<moreLayout>.More<Layout>Fragment, e.g. moreLayout
            // "layout1" puts the fragment in package com.quamerio.shell.more.layout1.
            info.setClassName("com.quamerio.shell.more." + getMoreLayout() + "." + info.getSysTabName()
                    + AppsCommonUtil.upperFirstLetterHomePageLayout(getMoreLayout()) + "Fragment");

            homePageTabList.add(info);
        }

        return homePageTabList;
    }

    /**
     * get all tab with more list
     *
     * @return all tab with more list
     */
    public List<AppsFragmentInfo> getAllTabWithMoreList() {
        // Cached after the first non-empty build.
        if (homePageWithMoreTabList.size() > 0) {
            return homePageWithMoreTabList;
        }
        boolean hasMore = hasMore();
        String layout = getHomePageLayout();
        int homePageCount = AppsLayoutConstants.getHomePageLayoutCount(layout);

        for (int i = 0; i < allTabList.size(); i++) {
            // Inserts More just before the tab at index homePageCount - 1, the same position it
            // takes in getHomePageTabList. For example, a count of 5 with 7 tabs gives tabs 0–3,
            // More, then tabs 4–6, for 8 entries. More is added only if the loop reaches that
            // index.
            if (hasMore && i == homePageCount - (hasMore ? 1 : 0)) {
                AppsFragmentInfo info = new AppsFragmentInfo();
                info.setSysTabName("More");
                // Reads the static field directly. It holds the same value getHomePageLayout
                // returns.
                info.setHomePage(homePageLayout);
                info.setTitle(moreTitle);
                info.setCustomizeTabId("");
                info.setLayout("");
                info.setClassName("com.quamerio.shell.more." + getMoreLayout() + "." + info.getSysTabName()
                        + AppsCommonUtil.upperFirstLetterHomePageLayout(getMoreLayout()) + "Fragment");

                homePageWithMoreTabList.add(info);
            }
            homePageWithMoreTabList.add(allTabList.get(i));
        }

        return homePageWithMoreTabList;
    }

    /**
     * get more tab list
     *
     * @return more tab list
     */
    public List<AppsFragmentInfo> getMoreTabList() {
        if (moreTabList.size() > 0) {
            return moreTabList;
        }
        boolean hasMore = hasMore();
        String layout = getHomePageLayout();
        int homePageCount = AppsLayoutConstants.getHomePageLayoutCount(layout);

        if (hasMore) {
            // Starts at the first tab that does not fit on the home bar. For example, a count of 5
            // with 7 tabs gives tabs 4, 5 and 6. The list stays empty when there is no More.
            for (int i = homePageCount - 1; i < allTabList.size(); i++) {
                moreTabList.add(allTabList.get(i));
            }
        }

        return moreTabList;
    }

    /**
     * get home page tab icons list
     *
     * @return home page tab icons list
     */
    public List<List<String>> getHomePageTabIconsList() {

        // The same list that getAllTabIconsListNoMore and getAllTabIconsList fill, so the first of
        // them to build it decides the content.
        if (homePageTabIconsList != null && homePageTabIconsList.size() > 0) {
            return homePageTabIconsList;
        }

        String layout = getHomePageLayout();
        int homePageCount = AppsLayoutConstants.getHomePageLayoutCount(layout);
        boolean hasMore = hasMore();

        JSONArray customizeTabsList = null;

        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("customizeTabsList")) {
                        customizeTabsList = FilterMicroMallSomeExtraTabIcons();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (customizeTabsList != null && customizeTabsList.length() > 0) {
            // One icon pair per home bar slot except More, taken from the filtered
            // customizeTabsList in order.
            for (int i = 0; i < homePageCount - (hasMore ? 1 : 0); i++) {
                try {
                    JSONObject dataListItem = customizeTabsList.getJSONObject(i);
                    String iconURL = dataListItem.getString("iconURL");
                    iconURL = AppsCommonUtil.abstractLastFix(iconURL);
                    List<String> iconURLs = new ArrayList<String>();
                    // The value is discarded. A missing sysTabName still throws JSONException, so
                    // that slot's icon pair is skipped.
                    dataListItem.getString("sysTabName");
                    iconURLs.add(iconURL);
                    iconURLs.add(AppsCommonUtil.appsLastFix(iconURL, "c"));
                    homePageTabIconsList.add(iconURLs);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The More icon pair goes last, matching More's position at the end of getHomePageTabList.
        if (hasMore) {
            List<String> iconURLs = new ArrayList<String>();
            iconURLs.add(moreIcon);
            iconURLs.add((AppsCommonUtil.appsLastFix(moreIcon, "c")));
            homePageTabIconsList.add(iconURLs);
        }

        return homePageTabIconsList;
    }

    /**
     * get server host
     *
     * @return server host
     */
    public String getServer() {

        // When the stored server is non-empty and the constant flag string is "true", it is
        // returned unchanged, with no scheme added. Otherwise the app_server_host string resource
        // replaces it, unless that resource still holds the placeholder literal.
        if (!TextUtils.isEmpty(server) && AppsConstants.ShowDevOrProBt.equals("true")) {

            return server;
        }

        String url = server;
        String serverFromString = AppsCommonUtil
                .getString(applicationContext, R.string.app_server_host);
        if (serverFromString != null && !serverFromString.equals("XvzmappX_SERVERIP")) {
            url = serverFromString;
        }

        if (!url.contains("http://") && !url.contains("https://")) {
            StringBuffer sb = new StringBuffer();
            sb.append("http://");
            sb.append(url);
            url = sb.toString();
        }
        return url;
    }

    /**
     * Overwrites whatever tomcatUrl gave. getServer returns the new value directly only while the
     * flag string is "true".
     */
    public void SetDevelopment_118Server() {
        server = "http://192.168.1.118";
    }

    /**
     * Same as SetDevelopment_118Server, with a different fixed address.
     */
    public void SetDevelopment_108Server() {
        server = "http://192.168.1.108";
    }

    /**
     * Stores the exact string that ISProductionServer compares against.
     */
    public void SetProductionServer() {
        server = "http://mg.server.example/wc_mg";
    }

    /**
     * True only when server equals exactly the SetProductionServer value, whether it was set there
     * or parsed from tomcatUrl.
     */
    public boolean ISProductionServer() {
        if (!TextUtils.isEmpty(server) && server.equals("http://mg.server.example/wc_mg")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * has more or not
     *
     * @return has more or not
     */
    public boolean hasMore() {
        // The decision is left to AppsLayoutConstants, given the layout and the number of parsed
        // tabs. Before parsing, the tab count is 0.
        String layout = getHomePageLayout();
        int allTabSize = allTabList.size();
        return AppsLayoutConstants.hasMore(layout, allTabSize);
    }

    /**
     * get the homepage layout
     *
     * @return the homepage layout
     */
    public String getHomePageLayout() {

        // Returns "" before parsing, or when dataList had fewer than two entries.
        return homePageLayout;

    }

    /**
     * get the homepage style
     *
     * @return homepage style
     */
    public int getHomePageStyle() {
        // Returns 1 for layout14 and layout15, and 0 for any other value, including null.
        String layout = getHomePageLayout();
        if (layout != null
                && (layout.equals("layout14") || layout
                .equals("layout15"))) {
            return 1;
        }

        return 0;
    }

    /**
     * get the homepage skin
     *
     * @return the homepage skin
     */
    public String getHomePageSkin() {

        // replaceAll removes every "layout" occurrence. For example, "layout7" gives 7 and "007",
        // and "layout14" gives "014". Values of 100 or more give four characters, such as "0100".
        // A non-numeric rest throws NumberFormatException.
        int skin = Integer.parseInt(getHomePageLayout().replaceAll("layout", ""));
        if (skin < 10) {
            return "00" + skin;
        }

        return "0" + skin;
    }

    /**
     * get the homepage background
     *
     * @return the homepage background
     */
    public String getHomePageBackground() {

        // Reads data.background of entry 1. Returns "" when dataList is missing or short, when the
        // key is absent, or on a JSON error.
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("background")) {
                        String background = data.getString("background");
                        background = AppsCommonUtil.abstractLastFix(background);
                        return background;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * get the homepage menu background
     *
     * @return homepage menu background
     */
    public String getHomePageMenuBackground() {

        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("menuBackground")) {
                        String background = data.getString("menuBackground");
                        background = AppsCommonUtil.abstractLastFix(background);
                        return background;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * get the home page customize tab id
     *
     * @return home page customize tab id
     */
    public String getHomePageCustomizeTabId() {
        // Reads the same key as getLoadingPageCustomizeTabID, so both methods always return the
        // same value.
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("customizeTabId")) {
                        String customizeTabId = data.getString("customizeTabId");
                        return customizeTabId;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * get home page logo
     *
     * @return home page logo
     */
    public String getHomePageLogo() {
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("logo")) {
                        String logoPictureName = data.getString("logo");
                        logoPictureName = AppsCommonUtil.abstractLastFix(logoPictureName);
                        return logoPictureName;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * get assets start picture of image
     *
     * @return assets start picture
     */
    public String getAssetsSplashImagePath() {
        // This path omits the "assets/" prefix, unlike getHomePageSplashOfIphone5 and the bitmap
        // paths.
        return "projectinfo/www/images/startPic/" + AppsCommonUtil.abstractLastFix(othersStartPic);
    }

    public String getHomePageSplashOfIphone5() {
        return "assets/projectinfo/www/images/startPic/"
                + AppsCommonUtil.abstractLastFix(iphone5StartPic);
    }

    public boolean isHomePageTextHidden() {
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("hideFont")) {
                        // A value that is not a boolean throws, and the catch below turns that
                        // into false.
                        boolean hideFont = data.getBoolean("hideFont");
                        return hideFont;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public String getHomePageTextColor() {
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("color")) {
                        String color = data.getString("color");
                        if (!AppsCommonUtil.stringIsEmpty(color)) {
                            // Expands three-digit shorthand after the leading '#', so "#f0a"
                            // becomes "#ff00aa". Any other non-empty value is returned as stored.
                            // An empty value falls through to "".
                            if (color.length() == 4) {
                                String oneCharacter = color.substring(1, 2);
                                String twoCharacter = color.substring(2, 3);
                                String threeCharacter = color.substring(3, 4);

                                return "#" + oneCharacter + oneCharacter + twoCharacter
                                        + twoCharacter + threeCharacter + threeCharacter;
                            }
                            return data.getString("color");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public String getAppIcon() {
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("appIcon")) {
                        String icon = data.getString("appIcon");
                        // Returns the icon name from data.appIcon after abstractLastFix, or "" in
                        // the same cases as the other entry 1 getters.
                        icon = AppsCommonUtil.abstractLastFix(icon);
                        return icon;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * get navigation bar background
     *
     * @return navigation bar background
     */
    public String getNavigationBarBackground() {
        // An empty navBar, its value when the key was absent, is passed to abstractLastFix as is.
        return AppsCommonUtil.abstractLastFix(navBar);
    }

    /**
     * get tab bar group
     *
     * @return tab bar background
     */
    public String getTabBarground() {
        return AppsCommonUtil.abstractLastFix(tabBar);
    }

    /**
     * get current tab bar
     *
     * @return current tab bar background
     */
    public String getCurrentTabBar() {

        return AppsCommonUtil.abstractLastFix(currentTabBar);
    }

    /**
     * get the tab bar font color
     *
     * @return tab bar font color
     */
    public String getTabBarFont() {
        // Uses the same shorthand expansion as getHomePageTextColor. The default "#ffffff" has
        // seven characters, so it passes through unchanged.
        String color = AppsCommonUtil.abstractLastFix(tabBarFont);
        if (!AppsCommonUtil.stringIsEmpty(color)) {
            if (color.length() == 4) {
                String oneCharacter = color.substring(1, 2);
                String twoCharacter = color.substring(2, 3);
                String threeCharacter = color.substring(3, 4);

                return "#" + oneCharacter + oneCharacter + twoCharacter + twoCharacter
                        + threeCharacter + threeCharacter;
            }
            return color;
        }

        return color;
    }

    /**
     * get the back icon picture
     *
     * @return back icon picture
     */
    public String getBackIcon() {

        return "back.png";

    }

    /**
     * ge tab bar background
     *
     * @return tab bar background
     */
    public String getTabBarBackground() {

        return "tab-bar-bg.png";

    }


    /**
     * has loading page
     *
     * @return has laoding page
     */
    public boolean hasLoadingPage() {
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("animationLength")) {
                        // True only for a value above 0. A value of 0, a negative value, a missing
                        // key or a non-integer value all give false.
                        int animationLength = data.getInt("animationLength");

                        if (animationLength > 0) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * get the home page customize tab id of loading page
     *
     * @return customize tab id of loading page
     */
    public String getLoadingPageCustomizeTabID() {
        // Same lookup as getHomePageCustomizeTabId.
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("customizeTabId")) {
                        String customizeTabId = data.getString("customizeTabId");
                        return customizeTabId;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * get sys tab name by tab id
     *
     * @param tabID tab id
     * @return sys tab name
     */
    public String getSysTabNameByTabID(String tabID) {
        for (int i = 0; i < allTabList.size(); i++) {
            AppsFragmentInfo info = allTabList.get(i);
            // Returns the first match in allTabList. Routed or title-filtered tabs are not
            // searched, so their ids give "". Each tab's customize id must be non-null.
            if (info.getCustomizeTabId().equals(tabID)) {
                return info.getSysTabName();
            }
        }

        return "";
    }

    /**
     * get the index of tab list by tab id
     *
     * @param tabID tab id
     * @return the index of tab list
     */
    public int getTabIndexByTabID(String tabID) {
        for (int i = 0; i < allTabList.size(); i++) {
            AppsFragmentInfo info = allTabList.get(i);
            if (info.getCustomizeTabId().equals(tabID)) {
                // The index refers to allTabList, not to the lists that include the More tab.
                return i;
            }
        }

        return -1;
    }

    /**
     * get all tab icon layout
     *
     * @return all tab icon layout
     */
    public String getTabAllIconLayout() {
        return alltabiconlist;
    }

    /**
     * if there is MORE return the icons lists
     *
     * @return all icons
     */
    public List<List<String>> getAllMoreIconsList() {
        // Cached after the first non-empty build.
        if (MoreIconsList.size() > 0) {
            return MoreIconsList;
        }
        String layout = getHomePageLayout();
        int homePageCount = AppsLayoutConstants.getHomePageLayoutCount(layout);
        boolean hasMore = hasMore();

        JSONArray customizeTabsList = null;

        List<String> iconURLs;
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("customizeTabsList")) {
                        customizeTabsList = FilterMicroMallSomeExtraTabIcons();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (customizeTabsList != null && customizeTabsList.length() > 0) {
            // Starts at the same offset as getMoreTabList but walks the filtered icon array. For
            // example, a count of 5 and 8 filtered entries gives pairs for indices 4–7, and the
            // More pair below makes 5 in total.
            for (int i = homePageCount - 1; i < customizeTabsList.length(); i++) {
                try {
                    String iconURL = customizeTabsList.getJSONObject(i).getString("iconURL");
                    iconURL = AppsCommonUtil.abstractLastFix(iconURL);
                    iconURLs = new ArrayList<String>();
                    iconURLs.add(iconURL);
                    iconURLs.add(AppsCommonUtil.appsLastFix(iconURL, "c"));

                    MoreIconsList.add(iconURLs);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (hasMore) {
            List<String> iconURLs2 = new ArrayList<String>();
            iconURLs2.add(moreIcon);
            iconURLs2.add((AppsCommonUtil.appsLastFix(moreIcon, "c")));
            MoreIconsList.add(iconURLs2);
        }

        return MoreIconsList;
    }

    /**
     * get all tab icons list
     *
     * @return all tab icons list
     */
    public List<List<String>> getAllTabIconsList() {

        if (homePageTabIconsList.size() > 0) {
            return homePageTabIconsList;
        }
        getTabAllIconLayout();
        // Counts every tab and keeps one slot for More. For example, 7 tabs with More gives icon
        // pairs for indices 0–5 plus the More pair. getHomePageTabIconsList bases its count on the
        // layout instead.
        int homePageCount = allTabList.size();
        boolean hasMore = hasMore();

        JSONArray customizeTabsList = null;
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("customizeTabsList")) {
                        customizeTabsList = FilterMicroMallSomeExtraTabIcons();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (customizeTabsList != null && customizeTabsList.length() > 0) {

            for (int i = 0; i < homePageCount - (hasMore ? 1 : 0); i++) {

                try {
                    String iconURL = customizeTabsList.getJSONObject(i).getString("iconURL");

                    iconURL = AppsCommonUtil.abstractLastFix(iconURL);
                    List<String> iconURLs = new ArrayList<String>();
                    iconURLs.add(iconURL);
                    iconURLs.add((AppsCommonUtil.appsLastFix(iconURL, "c")));
                    homePageTabIconsList.add(iconURLs);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (hasMore) {
            List<String> iconURLs2 = new ArrayList<String>();
            iconURLs2.add(moreIcon);
            iconURLs2.add((AppsCommonUtil.appsLastFix(moreIcon, "c")));
            homePageTabIconsList.add(iconURLs2);
        }

        return homePageTabIconsList;
    }

    /**
     * Builds a new array from entry 1's data.customizeTabsList, leaving out the entries that
     * IconListOnlyForBackend flags. Entries without a tag are always kept, and an entry without
     * sysTabName throws and is skipped. Returns an empty array when there is nothing to read.
     */
    public JSONArray FilterMicroMallSomeExtraTabIcons() {
        JSONArray result = new JSONArray();
        if (dataList != null && dataList.length() > 1) {
            try {
                JSONObject dataListItem = dataList.getJSONObject(1);

                if (dataListItem.has("data")) {
                    JSONObject data = dataListItem.getJSONObject("data");

                    if (data.has("customizeTabsList")) {
                        JSONArray customizeTabsList = data.getJSONArray("customizeTabsList");
                        if (customizeTabsList != null && customizeTabsList.length() > 0) {
                            for (int j = 0; j < customizeTabsList.length(); j++) {
                                try {
                                    JSONObject tab = customizeTabsList.getJSONObject(j);
                                    String sysTabName = tab.getString("sysTabName");
                                    boolean isback = false;
                                    if (tab.has("sysTabNameTag")) {
                                        String sysTabNameTag = tab.getString("sysTabNameTag");
                                        isback = IconListOnlyForBackend(sysTabName, sysTabNameTag);
                                    }
                                    if (!isback) {
                                        result.put(tab);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The same ordered checks as tabOnlyForBackend, minus the two MicroMall pairs. Besides
     * logging, it has no side effect.
     */
    public boolean IconListOnlyForBackend(String sysTabName, String sysTabNameTag) {
        Log.i("IconListOnlyForBackend", sysTabName + "-----" + sysTabNameTag);

        // The same layout16 and layout17 exception as tabOnlyForBackend, read from the static
        // homePageLayout.
        if (sysTabName.equals("Photo-Info-Tab-Level2")
                && sysTabNameTag.equals("LynxPhoto_H_Info_Tab_Level2")) {
            if (!homePageLayout.equals("layout16")
                    && !homePageLayout.equals("layout17")) {
                return true;
            }
            return false;
        }

        if (sysTabName.equals("Photo-Info-Tab-Level1")
                && sysTabNameTag.equals("LynxAdvertisingH_Photo_Info_Tab_Level1")) {
            return true;
        }
        if (sysTabName.equals("Product-Order") && sysTabNameTag.equals("ZXMarketModuleOrder")) {
            return true;
        }
        if (sysTabName.equals("About-Merchant")
                && sysTabNameTag.equals("LynxApplyFor_About_Merchant")) {
            return true;
        }
        if (sysTabName.equals("Activity")) {
            return true;
        }
        if (sysTabName.equals("Online-Chat")) {
            return true;
        }
        return false;
    }

    public List<AppsFragmentInfo> getSpecialAllListTab() {
        return specialMicroMallTabList;
    }

    /**
     * When no match exists, a fresh AppsFragmentInfo is returned instead of null, so callers
     * always get an object.
     */
    public AppsFragmentInfo getMicroMall_for_ProductList() {
        for (int i = 0; i < specialMicroMallTabList.size(); i++) {
            AppsFragmentInfo info = specialMicroMallTabList.get(i);
            if (info.getSysTabName().equals("Product-Level2")
                    && info.getSysTabNameTag().equals("MicroMall")) {
                return info;
            }
        }
        AppsFragmentInfo info = new AppsFragmentInfo();
        return info;
    }

    /**
     * Same search as getMicroMall_for_ProductList, for the Product-Order/MicroMall pair.
     */
    public AppsFragmentInfo getMicroMall_for_ProductOrder() {
        for (int i = 0; i < specialMicroMallTabList.size(); i++) {
            AppsFragmentInfo info = specialMicroMallTabList.get(i);
            if (info.getSysTabName().equals("Product-Order")
                    && info.getSysTabNameTag().equals("MicroMall")) {
                return info;
            }
        }
        AppsFragmentInfo info = new AppsFragmentInfo();
        return info;
    }

    /**
     * get more layout string
     *
     * @return more layout string
     */
    public String getMoreLayout() {
        // An empty value or "default" is replaced with "layout1" and stored back, so later calls
        // return it directly.
        if (AppsCommonUtil.stringIsEmpty(moreLayout) || AppsCommonUtil.isEqual("default", moreLayout)) {
            moreLayout = "layout1";
        }
        return moreLayout;
    }

    /**
     * get language string
     *
     * @return language string
     */
    public String getLanguage() {
        // Same normalisation as getMoreLayout, with "zh_cn" as the fallback.
        if (AppsCommonUtil.stringIsEmpty(appLanguage) || AppsCommonUtil.isEqual("default", appLanguage)) {
            appLanguage = "zh_cn";
        }
        return appLanguage;
    }

    /**
     * get the logo of app
     *
     * @return bitmap of logo project
     */
    public Bitmap getHomepageLayoutLogo() {

        getInstance(applicationContext).getHomePageLayout();
        // Looks under the logo folder for the name from entry 1. An empty name returns null
        // without trying the fallback. If the named image cannot be loaded, the skin's logo_2.png
        // is tried.
        String homepage_logo = "assets/projectinfo/www/images/logo/" + getHomePageLogo();

        String hLogo = getHomePageLogo();
        if (AppsCommonUtil.stringIsEmpty(hLogo)) {
            return null;
        }

        Bitmap bitmap_logo = AppsImageFactory.getInstance().getBitmap(applicationContext,
                homepage_logo);

        if (bitmap_logo == null) {
            String logo = getInstance(applicationContext).getSkinPath()
                    + "/images/logo_2.png";
            bitmap_logo = AppsImageFactory.getInstance().getBitmap(applicationContext, logo);
        }

        return bitmap_logo;
    }

    /**
     * get the bitmap of background
     *
     * @return bitmap of background
     */
    public Bitmap getHomepageBackground() {

        // If the configured background cannot be loaded, including when its name is empty, the
        // skin's bg.png is used. The log line records the resulting bitmap and the last path
        // tried.
        String homePageBackground = getInstance(applicationContext).getHomePageBackground();
        Bitmap homePageBackgroundBitmap = AppsImageFactory.getInstance().getBitmap(
                applicationContext, "assets/projectinfo/www/homepage/bg/" + homePageBackground);

        if (homePageBackgroundBitmap == null) {
            homePageBackground = getInstance(applicationContext).getSkinPath()
                    + "/images/bg.png";

            homePageBackgroundBitmap = AppsImageFactory.getInstance().getBitmap(applicationContext,
                    homePageBackground);
        }

        AppsLog.e("===homepagebackground===", homePageBackgroundBitmap + " | "
                + homePageBackground);

        return homePageBackgroundBitmap;
    }

    /**
     * get the bitmap of menu bg
     *
     * @return getHomepage menu bitmap
     */
    public Bitmap getHomepageMenuBackground() {

        // Same fallback pattern as getHomepageBackground, using the menuBackground folder and the
        // skin's menubg.png.
        String homePageMenuBackground = getInstance(applicationContext).getHomePageMenuBackground();
        Bitmap homePageMenuBackgroundBitmap = AppsImageFactory.getInstance().getBitmap(
                applicationContext,
                "assets/projectinfo/www/homepage/menuBackground/" + homePageMenuBackground);

        if (homePageMenuBackgroundBitmap == null) {
            String skinpatmenu = getInstance(applicationContext).getSkinPath()
                    + "/images/menubg.png";

            homePageMenuBackgroundBitmap = AppsImageFactory.getInstance().getBitmap(
                    applicationContext, skinpatmenu);
        }
        return homePageMenuBackgroundBitmap;
    }

    /**
     * get the bitmap of menu bg of 2.0
     *
     * @return getHomepage2.0 menu bitmap
     */
    public Bitmap getHomepage20MenuBackground() {

        // Always loads the skin's menubg.png and never consults data.info.
        Bitmap homePageMenuBackgroundBitmap = null;
        String skinpatmenu;
        if (homePageMenuBackgroundBitmap == null) {
            skinpatmenu = getInstance(applicationContext).getSkinPath() + "/images/menubg.png";

            homePageMenuBackgroundBitmap = AppsImageFactory.getInstance().getBitmap(
                    applicationContext, skinpatmenu);
        }
        return homePageMenuBackgroundBitmap;
    }

    /**
     * get the bitmap of current tab bar
     *
     * @return curret tab bar bitmap
     */
    public Bitmap getHomepageCurrentTabBarBitmap() {

        Bitmap bitmap_currentTabBar = null;
        // The name comes from currentTabBar after abstractLastFix and is appended to the
        // currentTabBar asset folder.
        String homepage_currentTabBar = "assets/projectinfo/www/homepage/currentTabBar/"
                + getCurrentTabBar();
        if (!homepage_currentTabBar.equals("default")) {
            bitmap_currentTabBar = AppsImageFactory.getInstance().getBitmap(applicationContext,
                    homepage_currentTabBar);
        }
        // Falls back to the skin's tab-bar-over.png, or to assets/tab-bar-over.png when the
        // skin has none in the assets.
        if (bitmap_currentTabBar == null) {
            String logo = getInstance(applicationContext).getSkinPath()
                    + "/images/tab-bar-over.png";
            if (AppsImageFactory.getInstance().getBitmap(applicationContext, logo) == null) {
                logo = "assets/tab-bar-over.png";
            }
            bitmap_currentTabBar = AppsImageFactory.getInstance().getBitmap(applicationContext,
                    logo);
        }
        return bitmap_currentTabBar;
    }

    /**
     * init the tab bar
     *
     * @param tabBarLayout tab bar layout
     * @param mContent     application context
     */
    public void initTabBar(LinearLayout tabBarLayout, Context mContent) {

        // A null or "default" name goes straight to the skin's tab-bar-bg.png. Otherwise the named
        // asset under homepage/tabBar is used, falling back to the skin image when it cannot be
        // loaded.
        String tabBarBackground = getTabBarground();
        if (tabBarBackground == null || tabBarBackground.equals("default")) {
            initTabBarisNull(tabBarLayout, mContent);
        } else {
            tabBarBackground = "assets/projectinfo/www/homepage/tabBar/" + tabBarBackground;
            Bitmap navBarBackgroundBitmap = AppsImageFactory.getInstance().getBitmap(mContent,
                    tabBarBackground);
            if (navBarBackgroundBitmap != null) {
                tabBarLayout.setBackgroundDrawable(new BitmapDrawable(navBarBackgroundBitmap));
            } else {
                initTabBarisNull(tabBarLayout, mContent);
            }
        }
    }

    public void initTabBarisNull(LinearLayout tabBarLayout, Context mContent) {

        // Calling getInstance(mContent) here also replaces the stored application context with
        // mContent's. If the skin image is missing, the layout's background is left as it was.
        String navBarBackgroundString = getInstance(mContent).getSkinPath()
                + "/images/tab-bar-bg.png";
        Bitmap navBarBackgroundBitmapbg = AppsImageFactory.getInstance().getBitmap(mContent,
                navBarBackgroundString);
        if (navBarBackgroundBitmapbg != null) {
            tabBarLayout.setBackgroundDrawable(new BitmapDrawable(navBarBackgroundBitmapbg));
        }
    }

    /**
     * is file exist
     *
     * @param fileName file name
     * @return is file exist
     */
    public boolean isExistFile(String fileName) {
        // Checks a file-system path, not an asset path. A relative name resolves against the
        // process working directory.
        File file = new File(fileName);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the parsed moreLayout.tabTitle, or the default title when that key was absent.
     */
    public String getMoreTitle() {
        Log.v("222222222", moreTitle);
        return moreTitle;
    }

    /**
     * Returns the parsed icon name after abstractLastFix, or the default icon name when the key
     * was absent.
     */
    public String getMoreIcon() {
        return moreIcon;
    }

}
