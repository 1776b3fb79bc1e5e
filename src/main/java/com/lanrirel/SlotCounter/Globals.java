/*
 * Holds the app-wide state as the Application object, which activities reach by casting
 * getApplication, or through getInstance once onCreate has run. Spec lists come from the bundled
 * CSV assets through ReadAssetCsv. LoadSpecData reads the static file names, which must already be
 * set, builds the selected spec's items, parents, groups and notices, and then restores counts
 * through LoadCntDatas and options through Load. Every per-spec preference key starts with
 * SpecKey, so the same spec in another mode keeps its own options and 差枚 inputs, while the
 * all-spec options, favourites, hidden specs, news and the paid-until time use fixed keys.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;

import com.google.android.gms.ads.AdSize;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * State shared by every screen: the spec list, the selected spec's counters, the options and the
 * stored user data. Bundled data comes from the assets; user data is kept in the preferences and,
 * for the counts, in a private file per spec and mode.
 */
public class Globals extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    static Globals m_pInstance;

    static final int BOOT_CNT_SHOW = 10;
    static final String PREFS_NAME = "SlotCounter";

    // ファイル名（機種・モード別の名前は機種選択時に設定）
    static final String[] g_pModeName = {"Normal", "Easy", "Samai"};
    static String strFileNameSettings;
    static String strFileNameDatas;
    static String strFileNameCntDatas;
    static String strFileNameGroups;
    static String strFileNameHelp;
    static String strFileNameZone;
    static String strFileNameNotice;
    static String strFileNameCopyDatas;
    static String strFileNameSelectHelp = "SelectHelp.csv";
    static String strFileNameUpdateHelp = "UpdateHelp.csv";

    /**
     * Both orientations use BANNER; SetOrientation changes only the height kept for the fallback
     * image.
     */
    static AdSize adBannerSize = AdSize.BANNER;
    /**
     * Filled from the settings file's Rate row, one value per setting starting at index 0.
     */
    static double[] g_nRate = new double[6];

    /**
     * Stays null until setMainActivity registers an activity; ActivitySamai treats null as the
     * sign that the app must be set up again through ActivitySelect.
     */
    Activity m_pMainActivity = null;
    boolean g_nInitMainActivity = false;
    boolean g_nInitCompareActivity = false;
    AssetManager m_pAssetManager;
    Vibrator vib;
    SharedPreferences m_pPrefs;

    int g_nAdHeight = 50;
    int g_nViewID = 1;
    int g_nMaxViewID = 10000;

    // 機種
    List<Spec> m_pListSpecs = new ArrayList<>();
    List<SpecGroup> m_pListSpecGroups = new ArrayList<>();
    List<SpecOrder> m_pListSpecOrder = new ArrayList<>();
    String g_nSelectedSpecGroup = "お気に入り";
    String g_strSpecCode = "";
    Spec g_pSelectedSpec = null;
    /**
     * Index into g_pModeName (0 Normal, 1 Easy, 2 Samai); it picks the key prefix in SpecKey and
     * drives CheckAllGame, CheckPlusGame and CheckEasyGame.
     */
    int g_nMode = 0;
    boolean g_nSaveSpec = false;
    boolean g_nFromSamaiActivity = false;

    // 機種データ
    int g_nSettingNum = 6;
    boolean m_nHasSPSettingName = false;
    /**
     * Filled only when the settings file has an SPSettingName row.
     */
    String[] m_strSPSettingName = new String[6];
    int g_nLayoutTypeSetting = 0;
    int g_nBonusCntTypeSetting = 0;
    List<Item> m_pListItems = new ArrayList<>();
    List<ParentItem> m_pListParentItem = new ArrayList<>();
    List<ItemGroup> m_pListItemGroups = new ArrayList<>();

    // 設定推測
    int[] m_nGuessSettingNum = {1, 1, 1, 1, 1, 1};
    /**
     * Built by Load from m_nGuessSettingNum, each prior divided by the total of the active
     * settings' priors.
     */
    float[] m_nGuessSettingRate = new float[6];
    int m_nGuessSettingTotal = 6;
    int g_nGuessResultTextSize = 3;
    boolean g_nGuessMenuScroll = false;
    int g_nApproxCompare = 0;

    // 差枚モード（入力値と逆算値）
    int m_nSamaiCnt;
    int m_nGameCnt;
    int m_nBigCnt;
    int m_nRegCnt;
    int m_nBudouCnt;
    int m_nCheriCnt100;
    double m_nBigAv;
    double m_nRegAv;
    double m_nBudouAv;
    double m_nCheriAv;

    // 機種別オプション
    int g_nBtnType, g_nVib, g_nSpaceType, g_nBigBtn, g_nLayoutType, g_nCntBtnLR, g_nFlashType;
    int g_nBlind, g_nInputDlgType, g_nDisable10, g_nSystemBtnLayout, g_nApprox, g_nTapInterval;
    int g_nBonusCntType, g_nAllGameType, g_nPlusGameType, g_nEasyGameType;

    // 全機種オプション
    int g_nAllModeValid, g_nAllBtnType, g_nAllVib, g_nAllSpaceType, g_nAllBigBtn, g_nAllBlind;
    int g_nAllCntBtnLR, g_nAllFlashType, g_nAllApprox, g_nAllInputDlgType, g_nAllDisable10;
    int g_nAllSystemBtnLayout, g_nAllTapInterval, g_nAllLayoutType;

    // 課金（有効期限）
    boolean m_nBillingChecked = false;
    /**
     * The paid-until time split into fields by LoadBillingDatas; m_nMonth is Calendar's 0-based
     * month.
     */
    int m_nYear, m_nMonth, m_nDay, m_nHourOfDay, m_nMinute;

    // お知らせ・評価
    int g_nNewsVer, g_nNewsVerAssets;
    String m_pStrNews = "";
    int g_nRated, g_nBootCnt;

    static Globals getInstance() {
        return m_pInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for anything called during the rest of startup.
        m_pInstance = this;
        m_pAssetManager = getAssets();
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // One preference file holds every key in this class; per-spec keys share it through their
        // SpecKey prefix.
        m_pPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    void setMainActivity(Activity pActivity) {
        m_pMainActivity = pActivity;
    }

    /** 向き取得: the banner is lower in landscape. */
    void SetOrientation(Resources res) {
        // Reset on every call; only the height differs (32 in landscape, 50 otherwise), and
        // callers multiply it by the display density.
        adBannerSize = AdSize.BANNER;
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            g_nAdHeight = 32;
        } else {
            g_nAdHeight = 50;
        }
    }

    /** Reads an asset's lines; an asset that can't be read gives no lines. */
    List<String> ReadAssetLines(String strFileName) {
        List<String> pLines = new ArrayList<>();
        // try-with-resources closes the stream even when reading fails.
        try (InputStream is = m_pAssetManager.open(strFileName)) {
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                pLines.add(line);
            }
        } catch (Exception e) {
            // Drops any lines already read, so a failure part-way gives an empty list, never a
            // partial one.
            pLines.clear();
        }
        return pLines;
    }

    /** Comma-separated rows of an asset, without blank and "#" comment lines. */
    List<String[]> ReadAssetCsv(String strFileName) {
        List<String[]> pRows = new ArrayList<>();
        for (String line : ReadAssetLines(strFileName)) {
            // Only a # in the first column marks a comment, so an indented # line is kept as data;
            // trim only tests for blankness, and the kept line is not trimmed.
            if (line.trim().length() > 0 && !line.startsWith("#")) {
                // Limit -1 keeps trailing empty fields, so "a,b,," gives four fields and empty
                // columns keep their index.
                pRows.add(line.split(",", -1));
            }
        }
        return pRows;
    }

    /** "a/b/c" as {"a","b","c"}; an empty field gives null. */
    static String[] SplitNames(String strNames) {
        if (strNames == null || strNames.length() == 0) {
            return null;
        }
        // "/" has no special meaning in split's regex; an empty part is kept, e.g. "a//b" gives
        // {"a","","b"}.
        return strNames.split("/");
    }

    /**
     * Returns null when the asset is missing, and decodeStream also gives null for data it can't
     * decode.
     */
    Bitmap LoadAssetsImgA(String strFileName) {
        try (InputStream is = m_pAssetManager.open(strFileName)) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Spec images are named by spec code, e.g. code A1 loads A1.png.
     */
    Bitmap LoadAssetsImg(String strSpecCode) {
        return LoadAssetsImgA(strSpecCode + ".png");
    }

    // ─── 機種一覧 ───

    /** Rows: code, name ("@" = line break), text size, text colour, button colour. */
    void LoadSpecGroups() {
        m_pListSpecGroups.clear();
        // A row with fewer than five columns or a non-numeric size or colour throws, and the rows
        // before it stay in the list.
        for (String[] col : ReadAssetCsv("SpecGroups.csv")) {
            SpecGroup pGroup = new SpecGroup();
            pGroup.m_pStrCode = col[0];
            pGroup.m_pStrName = col[1];
            pGroup.m_nTextSize = Integer.parseInt(col[2]);
            pGroup.m_nTextColor = Integer.parseInt(col[3]);
            pGroup.m_nBtnColor = Integer.parseInt(col[4]);
            m_pListSpecGroups.add(pGroup);
        }
    }

    /**
     * Rows: code, name, group, label text, label colour, label size, valid normal/easy/samai,
     * main flag pay, BIG pay, REG pay, first-use messages normal/easy/samai. The specs hidden in
     * 配置編集 get the order -1.
     */
    void LoadSpecSettings() {
        m_pListSpecs.clear();
        // Wrapping the list in commas makes contains match whole codes only, e.g. ",A1,B2,"
        // contains ",A1," but not ",A,".
        String strHidden = "," + m_pPrefs.getString("SpecHidden", "") + ",";
        for (String[] col : ReadAssetCsv("Specs.csv")) {
            Spec pSpec = new Spec();
            pSpec.m_strCode = col[0];
            pSpec.m_nName = col[1];
            pSpec.m_strGroupCode = col[2];
            pSpec.m_nLabelName = col[3];
            pSpec.m_nLabelColor = col[4];
            pSpec.m_nLabelSize = Integer.parseInt(col[5]);
            pSpec.m_nValidNomal = Integer.parseInt(col[6]);
            pSpec.m_nValidEasy = Integer.parseInt(col[7]);
            pSpec.m_nValidSamai = Integer.parseInt(col[8]);
            pSpec.m_nMainFlagPay = Integer.parseInt(col[9]);
            pSpec.m_nBigSamai = Integer.parseInt(col[10]);
            pSpec.m_nRegSamai = Integer.parseInt(col[11]);
            pSpec.m_strMessageFirst_N = col[12];
            pSpec.m_strMessageFirst_E = col[13];
            pSpec.m_strMessageFirst_S = col[14];
            if (strHidden.contains("," + pSpec.m_strCode + ",")) {
                // Visible specs keep whatever m_nOrder a new Spec starts with.
                pSpec.m_nOrder = -1;
            }
            m_pListSpecs.add(pSpec);
        }
    }

    /** Stores which specs are hidden (order -1). */
    void SaveSpecSettings() {
        // Only hidden specs are written; any m_nOrder other than -1 counts as shown.
        StringBuilder sb = new StringBuilder();
        for (Spec pSpec : m_pListSpecs) {
            if (pSpec.m_nOrder == -1) {
                // Puts a comma only between codes, e.g. A1,B2, which fits the comma-wrapped lookup
                // in LoadSpecSettings.
                sb.append(sb.length() > 0 ? "," : "").append(pSpec.m_strCode);
            }
        }
        m_pPrefs.edit().putString("SpecHidden", sb.toString()).apply();
    }

    /** The favourites, stored as their codes in order; position 1 comes first. */
    void LoadSpecOrder() {
        m_pListSpecOrder.clear();
        // An empty preference splits into one empty string, which GetSpec rejects, so no
        // favourites result; unknown codes are dropped and later ones move up, e.g. stored A,X,B
        // with X unknown gives A at 1 and B at 2, and a code stored twice gets two positions.
        for (String strCode : m_pPrefs.getString("SpecOrder", "").split(",")) {
            if (GetSpec(strCode) != null) {
                SpecOrder pOrder = new SpecOrder();
                pOrder.m_nOrder = m_pListSpecOrder.size() + 1;
                pOrder.m_strCode = strCode;
                m_pListSpecOrder.add(pOrder);
            }
        }
    }

    /**
     * Writes the codes in list order, and LoadSpecOrder numbers positions from that order, not
     * from m_nOrder.
     */
    void SaveSpecOrder() {
        StringBuilder sb = new StringBuilder();
        for (SpecOrder pOrder : m_pListSpecOrder) {
            sb.append(sb.length() > 0 ? "," : "").append(pOrder.m_strCode);
        }
        m_pPrefs.edit().putString("SpecOrder", sb.toString()).apply();
    }

    /**
     * Linear search on the exact code; the first match in list order wins.
     */
    Spec GetSpec(String strCode) {
        for (Spec pSpec : m_pListSpecs) {
            if (pSpec.m_strCode.equals(strCode)) {
                return pSpec;
            }
        }
        return null;
    }

    /** The spec at favourite position nOrder (1-based), or null. */
    Spec GetSpecOrder(int nOrder) {
        for (SpecOrder pOrder : m_pListSpecOrder) {
            if (pOrder.m_nOrder == nOrder) {
                return GetSpec(pOrder.m_strCode);
            }
        }
        return null;
    }

    int getFavoriteSpecCount() {
        return m_pListSpecOrder.size();
    }

    /** The spec whose shown mode button (id % 10: 0 normal, 1 easy, 2 samai) carries this id. */
    Spec GetSpecBtnID(int id) {
        Spec pFound = null;
        for (Spec pSpec : m_pListSpecs) {
            // The id's last digit picks which mode button to compare, e.g. 1232 → 2 → the samai
            // button.
            android.widget.Button pBtn = id % 10 == 0 ? pSpec.m_pBtnNomal : id % 10 == 1 ? pSpec.m_pBtnEasy : pSpec.m_pBtnSamai;
            if (pBtn != null && pBtn.getId() == id) {
                // When several specs hold a button with this id, one attached to a window wins;
                // otherwise the first match in list order does.
                if (pBtn.isAttachedToWindow()) {
                    return pSpec;
                }
                if (pFound == null) {
                    pFound = pSpec;
                }
            }
        }
        return pFound;
    }

    // ─── お知らせ・ヘルプ・評価 ───

    void LoadNewsData() {
        g_nNewsVer = m_pPrefs.getInt("NewsVer", 0);
    }

    /** News.csv: the version on its first line, the text below it. */
    void LoadNewsAssets() {
        List<String> pLines = ReadAssetLines("News.csv");
        // The trimmed first line is the version, and remove(0) drops it so only the text is
        // joined; a missing asset gives version 0 and empty text, and a non-numeric first line
        // throws.
        g_nNewsVerAssets = pLines.isEmpty() ? 0 : Integer.parseInt(pLines.remove(0).trim());
        m_pStrNews = String.join("\n", pLines);
    }

    void SaveNews() {
        // Marks the bundled news as seen by storing its version; before LoadNewsAssets has run
        // this stores 0.
        g_nNewsVer = g_nNewsVerAssets;
        m_pPrefs.edit().putInt("NewsVer", g_nNewsVer).apply();
    }

    void LoadRated() {
        g_nRated = m_pPrefs.getInt("Rated", 0);
        g_nBootCnt = m_pPrefs.getInt("BootCnt", 0);
    }

    void SaveRated() {
        // Both values are written in one apply.
        m_pPrefs.edit().putInt("Rated", g_nRated).putInt("BootCnt", g_nBootCnt).apply();
    }

    // ─── 課金 ───

    /** The paid-until date; with no purchase it lies in the past (1900/01/01 00:00). */
    void LoadBillingDatas() {
        Calendar cal = Calendar.getInstance();
        // Stored as epoch milliseconds under BillingLimit.
        cal.setTimeInMillis(m_pPrefs.getLong("BillingLimit", -2208988800000L));
        m_nYear = cal.get(Calendar.YEAR);
        m_nMonth = cal.get(Calendar.MONTH);
        m_nDay = cal.get(Calendar.DAY_OF_MONTH);
        m_nHourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        m_nMinute = cal.get(Calendar.MINUTE);
    }

    /** True while the stored paid-until date lies ahead. */
    boolean CheckBilling() {
        // The default 0 is the epoch, which lies before the current time, so no stored limit means
        // unpaid; the preference is read on every call, so a purchase takes effect at once.
        return m_pPrefs.getLong("BillingLimit", 0) > System.currentTimeMillis();
    }

    /** A confirmed purchase: paid for the next 30 days. */
    void UpdateBilling() {
        Calendar cal = Calendar.getInstance();
        // Counts from the current time, so the new limit replaces any remaining one rather than
        // adding to it.
        cal.add(Calendar.DAY_OF_MONTH, 30);
        // commit writes synchronously, so CheckBilling sees the new limit right away;
        // LoadBillingDatas then refreshes the split fields.
        m_pPrefs.edit().putLong("BillingLimit", cal.getTimeInMillis()).commit();
        LoadBillingDatas();
    }

    /** The developer's pass code was entered: granted as a purchase is. */
    void UpdateBillingSP() {
        UpdateBilling();
    }

    // ─── 選択機種のデータ ───

    /** Clears the selected spec's data before another spec is chosen. */
    void ResetActivity() {
        // Items, parents and groups are rebuilt by LoadSpecData; m_strSPSettingName and g_nRate
        // keep their contents, and only the flag that says the names exist is cleared.
        m_pListItems.clear();
        m_pListParentItem.clear();
        m_pListItemGroups.clear();
        // 6 is the value used when the settings file has no SettingNum row; loops over priors and
        // probabilities stop at g_nSettingNum, while those arrays stay sized 6.
        g_nSettingNum = 6;
        m_nHasSPSettingName = false;
        g_nLayoutTypeSetting = 0;
        g_nBonusCntTypeSetting = 0;
    }

    /**
     * Loads the selected spec's files for the mode: settings, items with their parents, groups and
     * notices from the assets, then the stored counts and options.
     */
    void LoadSpecData() {
        // Clearing first matters: ParseItem numbers items by list size, so leftover items would
        // shift every m_nID and the per-item preference keys built from it.
        ResetActivity();
        // Rows with any other key are ignored.
        for (String[] col : ReadAssetCsv(strFileNameSettings)) {
            if (col[0].equals("SettingNum")) {
                g_nSettingNum = Integer.parseInt(col[1]);
            } else if (col[0].equals("Rate")) {
                // Fills g_nRate from index 0, e.g. "Rate,a,b" sets g_nRate[0] and g_nRate[1];
                // later entries keep their earlier values.
                for (int i = 1; i < col.length; i++) {
                    g_nRate[i - 1] = Double.parseDouble(col[i]);
                }
            } else if (col[0].equals("SPSettingName")) {
                m_nHasSPSettingName = true;
                // Copies every name after the key, e.g. six names into indexes 0 to 5.
                System.arraycopy(col, 1, m_strSPSettingName, 0, col.length - 1);
            } else if (col[0].equals("LayoutTypeSetting")) {
                g_nLayoutTypeSetting = Integer.parseInt(col[1]);
            } else if (col[0].equals("BonusCntTypeSetting")) {
                g_nBonusCntTypeSetting = Integer.parseInt(col[1]);
            }
        }
        // The settings are read before the items because ParseItem passes g_nSettingNum to each
        // item.
        for (String[] col : ReadAssetCsv(strFileNameDatas)) {
            if (col[0].equals("I")) {
                m_pListItems.add(ParseItem(col));
            } else if (col[0].equals("P")) {
                ParentItem pParent = new ParentItem();
                pParent.m_strName = col[1];
                // The total names are required; the subtracted names may be empty, giving null,
                // which SetGuessCountAll checks before using them.
                pParent.m_pStrTotalName = SplitNames(col[2]);
                pParent.m_pStrTotalMName = SplitNames(col[3]);
                for (String strName : SplitNames(col[4])) {
                    pParent.m_pListChildItems.add(GetItem(strName));
                }
                m_pListParentItem.add(pParent);
            }
        }
        // Groups keep item names, not Item references.
        for (String[] col : ReadAssetCsv(strFileNameGroups)) {
            ItemGroup pGroup = new ItemGroup();
            pGroup.m_pStrName = col[0];
            pGroup.m_nBtnColor = Integer.parseInt(col[1]);
            pGroup.m_nTextColor = Integer.parseInt(col[2]);
            pGroup.m_nTextSize = Integer.parseInt(col[3]);
            for (String strName : SplitNames(col[4])) {
                pGroup.m_pListItemName.add(strName);
            }
            m_pListItemGroups.add(pGroup);
        }
        // Each notice row fills the first empty notice slot of the named item, so one item's
        // notices keep their file order; rows naming unknown items, and rows beyond the free
        // slots, are ignored.
        for (String[] col : ReadAssetCsv(strFileNameNotice)) {
            Item pItem = GetItem(col[0]);
            if (pItem != null) {
                for (int i = 0; i < pItem.m_pStrNoticeName.length; i++) {
                    if (pItem.m_pStrNoticeName[i] == null) {
                        pItem.m_pStrNoticeName[i] = col[1];
                        pItem.m_pStrNoticeMessage[i] = col[2];
                        break;
                    }
                }
            }
        }
        // Counts and options come last because they look items up by name or by m_nID, and those
        // exist only after the item rows are parsed.
        LoadCntDatas();
        Load();
    }

    /**
     * Item row: I, name, guess name, compare name, type, valid, order, background colour, text
     * colour, digits, percentage display, factorial flag, parent multiplier, text size, parent
     * names (a/b), subtracted parent names (a/b), then one "1 in N" probability per setting.
     */
    Item ParseItem(String[] col) {
        Item pItem = new Item();
        // The ID is the item's position at parse time; Load and Save key per-item preferences by
        // it, so reordering the item rows in the asset moves stored customisations to other items.
        pItem.m_nID = m_pListItems.size();
        pItem.m_pStrName = col[1];
        pItem.m_pStrNameDefault = col[1];
        pItem.m_pStrNameGuess = col[2];
        pItem.m_pStrNameComp = col[3];
        pItem.m_nType = Integer.parseInt(col[4]);
        pItem.m_nValid = Integer.parseInt(col[5]);
        pItem.m_nOrder = Integer.parseInt(col[6]);
        pItem.m_nOrderDefault = pItem.m_nOrder;
        // An order of 0 or below hides the item; Load recomputes this from the stored order.
        pItem.m_nIsVisible = pItem.m_nOrder > 0;
        pItem.m_nBGColor = Integer.parseInt(col[7]);
        // The button colour starts equal to the background colour.
        pItem.m_nBtnColor = pItem.m_nBGColor;
        pItem.m_nTextColor = Integer.parseInt(col[8]);
        pItem.m_nDigit = Integer.parseInt(col[9]);
        pItem.m_nDispPercentage = Integer.parseInt(col[10]);
        pItem.m_nCalcFn = Integer.parseInt(col[11]);
        pItem.m_nParentMag = Integer.parseInt(col[12]);
        pItem.m_nTextSize = Integer.parseInt(col[13]);
        pItem.m_nTextSizeDefault = pItem.m_nTextSize;
        String[] pParents = SplitNames(col[14]);
        // With no parent names, a one-slot array holding null is used instead of null.
        pItem.m_pStrTotalParentName = pParents != null ? pParents : new String[1];
        pItem.m_pStrTotalMParentName = SplitNames(col[15]);
        pItem.m_nProb = new double[6];
        // Reads at most six probabilities starting at column 16; a row with only four values fills
        // m_nProb[0..3] and leaves the rest at 0.
        for (int i = 16; i < col.length && i < 22; i++) {
            pItem.m_nProb[i - 16] = Double.parseDouble(col[i]);
        }
        pItem.setUnknownCount(g_nSettingNum);
        return pItem;
    }

    /** The item with this name, or null. */
    Item GetItem(String strName) {
        for (Item pItem : m_pListItems) {
            // Matches the user's name or the asset name, so a rename doesn't break lookups by the
            // asset name; the first match in list order wins.
            if (pItem.m_pStrName.equals(strName) || pItem.m_pStrNameDefault.equals(strName)) {
                return pItem;
            }
        }
        return null;
    }

    /** Nameの整形: "@" becomes a line break. */
    String GenName(String pStrCode) {
        if (pStrCode == null) {
            return null;
        }
        return pStrCode.replace("@", "\n");
    }

    /**
     * These three types count games rather than hits.
     */
    static boolean IsGameType(int nType) {
        return nType == Item.TYPE_TOTALGAME || nType == Item.TYPE_TOTALGAME_A || nType == Item.TYPE_TOTALGAME_PLUS;
    }

    /** Games played: the played games of the valid total-game counters. */
    int getTotalGame() {
        int nGame = 0;
        for (Item pItem : m_pListItems) {
            // Only plain TYPE_TOTALGAME counters that are valid and shown are summed; the A and
            // PLUS game types are left out.
            if (pItem.m_nType == Item.TYPE_TOTALGAME && pItem.m_nValid == 1 && pItem.m_nOrder > 0) {
                nGame += pItem.m_nPlayGameCnt;
            }
        }
        return nGame;
    }

    /** A counter's trials as a parent: games for game counters, hits otherwise. */
    static int ParentCount(Item pItem) {
        // Invalid items, hidden items (order below 1) and names with no item all contribute 0.
        if (pItem == null || pItem.m_nValid != 1 || pItem.m_nOrder < 1) {
            return 0;
        }
        return IsGameType(pItem.m_nType) ? pItem.m_nPlayGameCnt : pItem.m_nCnt;
    }

    /**
     * Snapshots each counter and refreshes the combined roles: a parent's count is the sum of its
     * totals less its subtracted ones; its other probability is the part of its own chance per
     * trial (1 for games) that its children don't take, or -1 when a child's chance is unknown.
     */
    void SetGuessCountAll() {
        // Every item takes its snapshot before any parent is recomputed.
        for (Item pItem : m_pListItems) {
            pItem.SetGuessCount();
        }
        for (ParentItem pParent : m_pListParentItem) {
            pParent.m_nCntTotal = 0;
            for (String strName : pParent.m_pStrTotalName) {
                // E.g. totals A (120) and B (30) with subtracted C (10) give 140.
                pParent.m_nCntTotal += ParentCount(GetItem(strName));
            }
            if (pParent.m_pStrTotalMName != null) {
                for (String strName : pParent.m_pStrTotalMName) {
                    pParent.m_nCntTotal -= ParentCount(GetItem(strName));
                }
            }
            pParent.m_nCntChildTotal = 0;
            for (Item pChild : pParent.m_pListChildItems) {
                pParent.m_nCntChildTotal += ParentCount(pChild);
            }
            // The first total name sets the base chance, so it must name an existing item.
            Item pFirst = GetItem(pParent.m_pStrTotalName[0]);
            for (int s = 0; s < g_nSettingNum; s++) {
                // The base is 1 per game for game counters, otherwise 1/N of the first total's
                // probability, e.g. N = 4 gives 0.25; a probability of 0 gives 0.
                double fBase = IsGameType(pFirst.m_nType) ? 1.0 : pFirst.m_nProb[s] > 0 ? 1.0 / pFirst.m_nProb[s] : 0.0;
                pParent.m_pTotalProb[s] = 0.0;
                boolean bUnknown = false;
                for (Item pChild : pParent.m_pListChildItems) {
                    if (pChild.m_nValid != 1 || pChild.m_nOrder < 1) {
                        continue;
                    }
                    if (pChild.m_nProb[s] < 0) {
                        bUnknown = true;
                    } else if (pChild.m_nProb[s] > 0) {
                        // Children with probability 0 add nothing; e.g. children at 1/8 and 1/16
                        // sum to 0.1875.
                        pParent.m_pTotalProb[s] += 1.0 / pChild.m_nProb[s];
                    }
                }
                double fOther = fBase - pParent.m_pTotalProb[s];
                // E.g. base 0.25 less 0.1875 leaves 0.0625; a negative remainder becomes 0, and
                // one unknown child marks that setting -1.
                pParent.m_pOtherProb[s] = bUnknown ? -1.0 : Math.max(fOther, 0.0);
                pParent.m_pWorkOtherProb[s] = pParent.m_pOtherProb[s];
            }
        }
    }

    /** True when the user set priors that are not all equal. */
    boolean CheckGuessCustom() {
        // Compares each active setting with setting 1, so equal priors such as {2,2,2,2,2,2} don't
        // count as custom.
        for (int i = 1; i < g_nSettingNum; i++) {
            if (m_nGuessSettingNum[i] != m_nGuessSettingNum[0]) {
                return true;
            }
        }
        return false;
    }

    /** The spec has a 総Ｇ数 counter with start and current (詳細 mode). */
    boolean CheckAllGame() {
        return g_nMode == 0 && HasItemType(Item.TYPE_TOTALGAME);
    }

    /** The spec has a counter whose games are added (詳細 mode). */
    boolean CheckPlusGame() {
        return g_nMode == 0 && HasItemType(Item.TYPE_TOTALGAME_PLUS);
    }

    /** 簡易 mode with a 総Ｇ数 counter, entered digit by digit. */
    boolean CheckEasyGame() {
        return g_nMode == 1 && HasItemType(Item.TYPE_TOTALGAME);
    }

    /**
     * Ignores order, unlike ParentCount, so a valid but hidden item still counts.
     */
    boolean HasItemType(int nType) {
        for (Item pItem : m_pListItems) {
            if (pItem.m_nType == nType && pItem.m_nValid == 1) {
                return true;
            }
        }
        return false;
    }

    // ─── カウント（機種・モード別の非公開ファイル） ───

    /** Rows: name, count, start games, played games, total games. */
    void LoadCntDatas() {
        // Reads the app's private file, not an asset; a missing file or bad row ends reading in
        // the catch, and the rows read before it stay applied.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(openFileInput(strFileNameCntDatas), "UTF-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] col = line.split(",", -1);
                // Rows are keyed by name; SaveCntDatas writes the asset name, which GetItem also
                // matches, so renames don't lose counts.
                Item pItem = GetItem(col[0]);
                if (pItem != null) {
                    pItem.m_nCnt = Integer.parseInt(col[1]);
                    pItem.m_nStartGameCnt = Integer.parseInt(col[2]);
                    pItem.m_nPlayGameCnt = Integer.parseInt(col[3]);
                    pItem.m_nTotalGameCnt = Integer.parseInt(col[4]);
                }
            }
        } catch (Exception e) {
            // No counts stored yet: every counter starts at 0.
        }
    }

    void SaveCntDatas() {
        // Rewrites the whole file each time, one row per item in list order.
        try (PrintWriter pw = new PrintWriter(new java.io.OutputStreamWriter(openFileOutput(strFileNameCntDatas, Context.MODE_PRIVATE), "UTF-8"))) {
            for (Item pItem : m_pListItems) {
                pw.println(String.format("%s,%d,%d,%d,%d", pItem.m_pStrNameDefault, pItem.m_nCnt,
                        pItem.m_nStartGameCnt, pItem.m_nPlayGameCnt, pItem.m_nTotalGameCnt));
            }
        } catch (Exception e) {
            // A failed write is only logged, and the counts stay in memory.
            android.util.Log.d("Globals", "SaveCntDatas " + e);
        }
    }

    /** Clears every count of the selected spec and stores that. */
    void ResetCount() {
        // Clears only item counts; the 差枚 fields are cleared by ResetSamai.
        for (Item pItem : m_pListItems) {
            pItem.m_nCnt = 0;
            pItem.m_nStartGameCnt = 0;
            pItem.m_nPlayGameCnt = 0;
            pItem.m_nTotalGameCnt = 0;
        }
        SaveCntDatas();
    }

    // ─── 機種別オプション（保存先のキーは機種コードとモード） ───

    String SpecKey() {
        // E.g. spec code A1 in mode 2 gives "A1_Samai_", and every per-spec key adds its own name
        // to this.
        return g_strSpecCode + "_" + g_pModeName[g_nMode] + "_";
    }

    /**
     * Reloads the selected spec's options, priors and counter customisations; with the all-spec
     * mode on, the all-spec options stand in for the spec's own.
     */
    void Load() {
        SharedPreferences p = m_pPrefs;
        String k = SpecKey();
        g_nBtnType = p.getInt(k + "BtnType", 0);
        g_nVib = p.getInt(k + "Vib", 0);
        g_nSpaceType = p.getInt(k + "SpaceType", 0);
        g_nBigBtn = p.getInt(k + "BigBtn", 0);
        g_nLayoutType = p.getInt(k + "LayoutType", 0);
        g_nCntBtnLR = p.getInt(k + "CntBtnLR", 0);
        g_nFlashType = p.getInt(k + "FlashType", 0);
        g_nBlind = p.getInt(k + "Blind", 0);
        g_nInputDlgType = p.getInt(k + "InputDlgType", 0);
        g_nDisable10 = p.getInt(k + "Disable10", 0);
        g_nSystemBtnLayout = p.getInt(k + "SystemBtnLayout", 0);
        g_nApprox = p.getInt(k + "Approx", 0);
        g_nTapInterval = p.getInt(k + "TapInterval", 0);
        g_nBonusCntType = p.getInt(k + "BonusCntType", 0);
        g_nAllGameType = p.getInt(k + "AllGameType", 0);
        g_nPlusGameType = p.getInt(k + "PlusGameType", 0);
        g_nEasyGameType = p.getInt(k + "EasyGameType", 0);
        // The result text size defaults to 3, not 0.
        g_nGuessResultTextSize = p.getInt(k + "GuessResultTextSize", 3);
        g_nGuessMenuScroll = p.getBoolean(k + "GuessMenuScroll", false);
        g_nApproxCompare = p.getInt(k + "ApproxCompare", 0);
        // Only active settings are totalled, e.g. 4 settings with priors {2,1,1,1,5,5} total 5,
        // which gives rates 0.4, 0.2, 0.2 and 0.2.
        m_nGuessSettingTotal = 0;
        for (int i = 0; i < 6; i++) {
            m_nGuessSettingNum[i] = p.getInt(k + "GuessSettingNum" + i, 1);
            m_nGuessSettingTotal += i < g_nSettingNum ? m_nGuessSettingNum[i] : 0;
        }
        for (int i = 0; i < g_nSettingNum; i++) {
            // When the total is 0, every setting gets an equal rate, e.g. 1/6 each with six
            // settings.
            m_nGuessSettingRate[i] = m_nGuessSettingTotal == 0 ? 1.0f / g_nSettingNum : (float) m_nGuessSettingNum[i] / m_nGuessSettingTotal;
        }
        for (Item pItem : m_pListItems) {
            // Per-item keys use m_nID, the item's position in the asset.
            String strItem = k + "Item" + pItem.m_nID;
            // The defaults come from the asset, so an item never customised keeps its asset order,
            // size and name.
            pItem.m_nOrder = p.getInt(strItem + "Order", pItem.m_nOrderDefault);
            pItem.m_nIsVisible = pItem.m_nOrder > 0;
            pItem.m_nTextSize = p.getInt(strItem + "TextSize", pItem.m_nTextSizeDefault);
            pItem.m_pStrName = p.getString(strItem + "Name", pItem.m_pStrNameDefault);
        }
        // Runs after the per-spec reads, so with the all-spec mode on the spec's own values are
        // read and then replaced; LoadOptionAllDatas must already have run for the all-spec fields
        // to hold stored values.
        if (g_nAllModeValid == 1) {
            g_nBtnType = g_nAllBtnType;
            g_nVib = g_nAllVib;
            g_nSpaceType = g_nAllSpaceType;
            g_nBigBtn = g_nAllBigBtn;
            g_nBlind = g_nAllBlind;
            g_nCntBtnLR = g_nAllCntBtnLR;
            g_nFlashType = g_nAllFlashType;
            g_nApprox = g_nAllApprox;
            g_nInputDlgType = g_nAllInputDlgType;
            g_nDisable10 = g_nAllDisable10;
            g_nSystemBtnLayout = g_nAllSystemBtnLayout;
            g_nTapInterval = g_nAllTapInterval;
            g_nLayoutType = g_nAllLayoutType;
        }
    }

    /** Stores the selected spec's options, priors and counter customisations; its own options stay while the all-spec mode is on. */
    void Save() {
        SharedPreferences.Editor e = m_pPrefs.edit();
        String k = SpecKey();
        if (g_nAllModeValid != 1) { // with the all-spec mode on, these hold the all-spec values
            e.putInt(k + "BtnType", g_nBtnType);
            e.putInt(k + "Vib", g_nVib);
            e.putInt(k + "SpaceType", g_nSpaceType);
            e.putInt(k + "BigBtn", g_nBigBtn);
            e.putInt(k + "LayoutType", g_nLayoutType);
            e.putInt(k + "CntBtnLR", g_nCntBtnLR);
            e.putInt(k + "FlashType", g_nFlashType);
            e.putInt(k + "Blind", g_nBlind);
            e.putInt(k + "InputDlgType", g_nInputDlgType);
            e.putInt(k + "Disable10", g_nDisable10);
            e.putInt(k + "SystemBtnLayout", g_nSystemBtnLayout);
            e.putInt(k + "Approx", g_nApprox);
            e.putInt(k + "TapInterval", g_nTapInterval);
        }
        // These have no all-spec counterpart in Load, so they are always written per spec.
        e.putInt(k + "BonusCntType", g_nBonusCntType);
        e.putInt(k + "AllGameType", g_nAllGameType);
        e.putInt(k + "PlusGameType", g_nPlusGameType);
        e.putInt(k + "EasyGameType", g_nEasyGameType);
        e.putInt(k + "GuessResultTextSize", g_nGuessResultTextSize);
        e.putBoolean(k + "GuessMenuScroll", g_nGuessMenuScroll);
        e.putInt(k + "ApproxCompare", g_nApproxCompare);
        for (int i = 0; i < 6; i++) {
            e.putInt(k + "GuessSettingNum" + i, m_nGuessSettingNum[i]);
        }
        for (Item pItem : m_pListItems) {
            String strItem = k + "Item" + pItem.m_nID;
            e.putInt(strItem + "Order", pItem.m_nOrder);
            e.putInt(strItem + "TextSize", pItem.m_nTextSize);
            e.putString(strItem + "Name", pItem.m_pStrName);
        }
        // apply writes in the background; the fields in memory already hold the new values.
        e.apply();
    }

    /**
     * Fixed keys without the SpecKey prefix, shared by every spec and mode.
     */
    void LoadOptionAllDatas() {
        SharedPreferences p = m_pPrefs;
        // Load tests for exactly 1 to turn the all-spec mode on.
        g_nAllModeValid = p.getInt("AllModeValid", 0);
        g_nAllBtnType = p.getInt("AllBtnType", 0);
        g_nAllVib = p.getInt("AllVib", 0);
        g_nAllSpaceType = p.getInt("AllSpaceType", 0);
        g_nAllBigBtn = p.getInt("AllBigBtn", 0);
        g_nAllBlind = p.getInt("AllBlind", 0);
        g_nAllCntBtnLR = p.getInt("AllCntBtnLR", 0);
        g_nAllFlashType = p.getInt("AllFlashType", 0);
        g_nAllApprox = p.getInt("AllApprox", 0);
        g_nAllInputDlgType = p.getInt("AllInputDlgType", 0);
        g_nAllDisable10 = p.getInt("AllDisable10", 0);
        g_nAllSystemBtnLayout = p.getInt("AllSystemBtnLayout", 0);
        g_nAllTapInterval = p.getInt("AllTapInterval", 0);
        g_nAllLayoutType = p.getInt("AllLayoutType", 0);
    }

    /**
     * Writes the same keys that LoadOptionAllDatas reads, in one apply.
     */
    void SaveOptionAllDatas() {
        m_pPrefs.edit()
                .putInt("AllModeValid", g_nAllModeValid)
                .putInt("AllBtnType", g_nAllBtnType)
                .putInt("AllVib", g_nAllVib)
                .putInt("AllSpaceType", g_nAllSpaceType)
                .putInt("AllBigBtn", g_nAllBigBtn)
                .putInt("AllBlind", g_nAllBlind)
                .putInt("AllCntBtnLR", g_nAllCntBtnLR)
                .putInt("AllFlashType", g_nAllFlashType)
                .putInt("AllApprox", g_nAllApprox)
                .putInt("AllInputDlgType", g_nAllInputDlgType)
                .putInt("AllDisable10", g_nAllDisable10)
                .putInt("AllSystemBtnLayout", g_nAllSystemBtnLayout)
                .putInt("AllTapInterval", g_nAllTapInterval)
                .putInt("AllLayoutType", g_nAllLayoutType)
                .apply();
    }

    // ─── 差枚モード ───

    void ResetSamai() {
        // Clears the fields only; nothing is stored until SaveSamai runs.
        m_nSamaiCnt = 0;
        m_nGameCnt = 0;
        m_nBigCnt = 0;
        m_nRegCnt = 0;
        m_nBudouCnt = 0;
        m_nCheriCnt100 = 0;
        m_nBigAv = 0;
        m_nRegAv = 0;
        m_nBudouAv = 0;
        m_nCheriAv = 0;
    }

    /** Stored under the selected spec, so each spec's samai inputs come back. */
    void SaveSamai() {
        String k = SpecKey();
        // The averages are stored as float, so a reloaded value such as 7.317073… comes back close
        // to, but not exactly, the double that was computed.
        m_pPrefs.edit()
                .putInt(k + "SamaiCnt", m_nSamaiCnt)
                .putInt(k + "GameCnt", m_nGameCnt)
                .putInt(k + "BigCnt", m_nBigCnt)
                .putInt(k + "RegCnt", m_nRegCnt)
                .putInt(k + "BudouCnt", m_nBudouCnt)
                .putInt(k + "CheriCnt100", m_nCheriCnt100)
                .putFloat(k + "BigAv", (float) m_nBigAv)
                .putFloat(k + "RegAv", (float) m_nRegAv)
                .putFloat(k + "BudouAv", (float) m_nBudouAv)
                .putFloat(k + "CheriAv", (float) m_nCheriAv)
                .apply();
    }

    /**
     * Missing keys give 0, so a spec opened for the first time starts from the same zeros that
     * ResetSamai sets.
     */
    void LoadSamai() {
        String k = SpecKey();
        SharedPreferences p = m_pPrefs;
        m_nSamaiCnt = p.getInt(k + "SamaiCnt", 0);
        m_nGameCnt = p.getInt(k + "GameCnt", 0);
        m_nBigCnt = p.getInt(k + "BigCnt", 0);
        m_nRegCnt = p.getInt(k + "RegCnt", 0);
        m_nBudouCnt = p.getInt(k + "BudouCnt", 0);
        m_nCheriCnt100 = p.getInt(k + "CheriCnt100", 0);
        m_nBigAv = p.getFloat(k + "BigAv", 0);
        m_nRegAv = p.getFloat(k + "RegAv", 0);
        m_nBudouAv = p.getFloat(k + "BudouAv", 0);
        m_nCheriAv = p.getFloat(k + "CheriAv", 0);
    }
}
