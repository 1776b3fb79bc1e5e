/*
 * Holds one counter's configuration, display widgets and running counts, along with helpers that
 * convert and copy those counts. The TYPE_ constants classify what a counter counts. The COLOR_
 * constants index BGColorCode and TextColorCode, and the EVENT_RET_ values tag event results. The
 * constructor sizes the note arrays and the five-slot direct-entry digit array. SetNumDirect and
 * SetEasyGameDirect move the total game count to and from those digits. SetGuessCount snapshots
 * the live counts into the guess fields, and setUnknownCount tallies probabilities marked -1.
 */
package com.lanrirel.SlotCounter;

import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;

public class Item {
    static final int TYPE_TOTALGAME = 0;//主総ゲーム数
    static final int TYPE_GAME = 1;//ゲーム数
    static final int TYPE_FLAG = 2;//フラグ
    static final int TYPE_FLAG_A = 3;//フラグA
    static final int TYPE_TOTAL = 4;//総回収枚数(総出玉)
    static final int TYPE_SP = 5;//スペシャル
    static final int TYPE_OTHER = 6;//その他
    static final int TYPE_TOTALGAME_A = 7;//主総ゲーム数 通常時も回った分
    static final int TYPE_FLAG_B = 8;//フラグB
    static final int TYPE_TOTAL_A = 9;//総回収枚数(総出玉) その他も含んだ場合
    static final int TYPE_FLAG_C = 10;//フラグC
    static final int TYPE_TOTAL_B = 11;//差枚数
    static final int TYPE_PERCENTAGE = 12;//高設定付設 %(掛け算用数字)
    static final int TYPE_MEMO = 13;//メモ
    static final int TYPE_TOTALGAME_PLUS = 14;//主総ゲーム数再抽選等
    static final int TYPE_TOTAL_C = 15;//差枚数 収支がかったかしっぱなしか？
    static final int TYPE_PROB = 16;//確率
    static final int TYPE_MULTIPLY = 17;//掛け算系

    static final int TOTAL_TYPE_ADD = 0; //計算方式
    static final int TOTAL_TYPE_MULTI = 1; //計算方式

    static final int COLOR_GRAY = 0;//グレー（無効ボタン）
    static final int COLOR_RED = 1;//赤（総ゲーム数ボタン）
    static final int COLOR_BLUE = 2;//青（ゲーム数ボタン）
    static final int COLOR_YELLOW = 3;//黄（通常フラグボタン）
    static final int COLOR_GREEN = 4;//緑（スペシャル回数ボタン）
    static final int COLOR_BLACK = 5;//黒（総枚数）
    static final int COLOR_WHITE = 6;//白（LRカウンター）
    static final int COLOR_PURPLE = 7;//紫（差枚数カウンター(収支なし)）
    static final int COLOR_REDBLUE = 8;//赤紫（差枚数カウンター（収支アリ））
    static final int COLOR_BLUERED = 9;//青赤（高設定カウンター）
    static final int COLOR_ORANGE = 10;//オレンジ（その他カウンター？）
    static final int COLOR_RAINBOW = 11;//虹

    /**
     * Indexed by the COLOR_ constants, with twelve entries for values 0 to 11. A new color needs
     * an entry here and in TextColorCode at the same position.
     */
    static final String[] BGColorCode = {
            "#202020",//無効ボタン:グレー
            "#441111",//赤（総ゲーム数）
            "#113355",//青（通常ゲーム数）
            "#333311",//黄系（通常フラグ）
            "#113322",//緑系（スペシャル回数）
            "#000000",//黒（総枚数）
            "#FFFFFF",//白（手動でプラス・マイナスしたカウンター）
            "#331133",//紫系（差枚数（収支なし））
            "#331133",//紫系（差枚数（収支あり））
            "#331133",//紫系（＜高設定ボタン＞以後まだ分からん）
            "#442200",//オレンジ（その他カウンター？）
            "#331133"//仮紫（〜以後分からん）
    };

    /**
     * Parallel to BGColorCode, so the same COLOR_ index picks a background and its matching text
     * color.
     */
    static final String[] TextColorCode = {
            "#202020",//無効ボタン:グレー
            "#FF9999",//赤（総ゲーム数）
            "#9999FF",//青（通常ゲーム数）
            "#FFFF99",//黄系（通常フラグ）
            "#99FF99",//緑系（スペシャル回数）
            "#000000",//黒（総枚数）
            "#FFFFFF",//白（手動でプラス・マイナスしたカウンター）
            "#FF99FF",//紫系（差枚数（収支なし））
            "#FF99FF",//紫系（差枚数（収支あり））
            "#FF99FF",//紫系（＜高設定ボタン＞以後まだ分からん）
            "#FF7700",//オレンジ（その他カウンター？）
            "#FF99FF"//仮紫（〜以後分からん）
    };
    static final int EVENT_RET_NONE = 0;// イベント実行時のリターン値
    static final int EVENT_RET_DIALOG = 1;// イベント実行時のリターン値

    /**
     * Static, so one reference is shared by every Item, and it is null until assigned.
     */
    static Globals m_pGlobals = null;

    boolean m_nIsVisible;

    //順序
    int m_nOrder; //左上から右下へ
    //初期順序
    int m_nOrderDefault;
    int m_nBGColor; //背景色
    int m_nTextColor; //文字色
    int m_nBtnColor; //ボタンの色


    //機種名
    String m_pStrName; //表示
    //機種名(Default)
    String m_pStrNameDefault;
    //機種名（予測機種表示用）
    String m_pStrNameGuess;
    //機種名（比較機種情報表示用）
    String m_pStrNameComp;
    //機種略称
    String m_pStrCode;
    //機種説明
    String m_pStrDesc;

    //親カウンター情報
    String m_pStrParentName;

    //機種名紐づけ（主総,総スタート,主総再挑戦,総）
    String[] m_pStrNoticeName;
    //機種情報紐づけ
    String[] m_pStrNoticeMessage;

    //親カウンターID
    int m_nParentMag;
    //ゲーム数（総ゲーム数に足す数 ボーナス1回なら1ゲーム100枚なら100等）
    int m_nPlus;
    //桁数
    int m_nDigit;
    //カウント表示桁数
    int m_nCntLimit;
    int m_nDispPercentage;

    //文字サイズ
    int m_nTextSize;
    int m_nTextSizeDefault;

    //カウント
    int m_nCnt;
    //予測カウント
    int m_nCntGuess;
    //未知カウント
    int m_nUnknownCnt;
    //確率
    double[] m_nProb;
    //未知確率
    float m_nUnknownProb;
    int[] m_pTextColors;

    //計算方式
    int m_nTotalType = 0;
    //タイプ（TYPE_xxx）
    int m_nType;
    //スタートゲーム数
    int m_nStartGameCnt;
    //予測スタートゲーム数
    int m_nStartGameCntGuess;
    //現在ゲーム数
    int m_nPlayGameCnt;
    //予測現在ゲーム数
    int m_nPlayGameCntGuess;
    //総ゲーム数
    int m_nTotalGameCnt;
    //予測総ゲーム数
    int m_nTotalGameCntGuess;
    //枚数（総枚数でラウンドわけ時で使う）
    BigDecimal m_nTotalFn;
    //枚数（掛算用）
    BigDecimal m_nFn;
    //予測枚数（掛算用）
    BigDecimal m_nFnGuess;
    int m_nCalcFn;
    //平均
    double m_nAve;
    //平均表示文字列(機種名,平均,区切り, 進捗, 設定)
    String m_pStrAve;
    String m_pStrPercentage;
    //無効フラグ
    int m_nValid = 1;
    //直接入力用の各桁（万・千・百・十・一）
    int[] m_nNumDirect;
    boolean[] m_pApprox;//近似表示フラグ

    //ボタン
    Button m_pBtnName;//機種
    Button m_pBtnStartG;//スタートG
    Button m_pBtnTotalG;//総G
    Button m_pBtnCnt;//カウント
    Button m_pBtnInvalid;

    //平均
    TextView m_pTvAve;
    //予測平均
    TextView m_pTvAveComp;

    //カスタムコントロール
    TextView m_pTvName;
    TextView m_pTvNameCustom;
    TextView m_pTvOrder;
    TextView m_pTvCnt;
    Button m_pBtnPlus;
    Button m_pBtnMinus;
    Button m_pBtnPlusCustom;
    Button m_pBtnMinusCustom;
    Button m_pBtnPlusTextSize;
    Button m_pBtnMinusTextSize;
    Button m_pBtnNameCustom;

    //プラスカウントボタン直接
    Button[] m_pBtnPlusDirect;
    //マイナスカウントボタン直接
    Button[] m_pBtnMinusDirect;
    //直接変更するTextView
    TextView[] m_pTvDirect;

    //分岐タイプ名(機種名、総スタート......)
    String[] m_pStrTotalTargetName;
    //系数
    String[] m_pStrTotalParentName;
    //掛算名称(機種名、総スタート.....)
    String[] m_pStrTotalMTargetName;
    //掛算親名称(機種名、総スタート.....)
    String[] m_pStrTotalMParentName;

    int m_nID;

    public Item() {
        int i;

        // Fixed at 99 slots each, and every entry starts null.
        m_pStrNoticeName = new String[99];
        m_pStrNoticeMessage = new String[99];
        // Five slots run from ten-thousands down to ones, the layout that SetNumDirect fills and
        // SetEasyGameDirect reads.
        m_nNumDirect = new int[5];
        // Sized at six flags, and each starts false.
        m_pApprox = new boolean[6];

        for (i = 0; i < 5; i++) {
            m_nNumDirect[i] = 0;
        }
    }

    //総ゲーム数を数字直入力用の各桁に分解
    public void SetNumDirect() {
        if (m_nTotalGameCnt == 0) {
            for (int i = 0; i < 5; i++) {
                m_nNumDirect[i] = 0;
            }
        } else {
            // For example, 4321 gives 0, 4, 3, 2, 1. The first slot is not reduced mod 10, so
            // 123456 puts 12 there.
            m_nNumDirect[0] = m_nTotalGameCnt / 10000;
            m_nNumDirect[1] = (m_nTotalGameCnt / 1000) % 10;
            m_nNumDirect[2] = (m_nTotalGameCnt / 100) % 10;
            m_nNumDirect[3] = (m_nTotalGameCnt / 10) % 10;
            m_nNumDirect[4] = m_nTotalGameCnt % 10;
        }
    }

    //各桁から総ゲーム数を算出し、現在ゲーム数にも反映
    public void SetEasyGameDirect() {
        // Reverses SetNumDirect for totals from 0 to 99999. For example, digits 0, 1, 2, 0, 5 give
        // 1205.
        m_nTotalGameCnt =
                m_nNumDirect[0] * 10000 +
                m_nNumDirect[1] * 1000 +
                m_nNumDirect[2] * 100 +
                m_nNumDirect[3] * 10 +
                m_nNumDirect[4];
        // The play count is overwritten with the same total, so its previous value is lost.
        m_nPlayGameCnt = m_nTotalGameCnt;
    }

    /**
     * Copies the live count and the start, play and total game counts into their guess fields, so
     * guess values start from the current state.
     */
    public void SetGuessCount(){
        m_nCntGuess = m_nCnt;
        m_nTotalGameCntGuess = m_nTotalGameCnt;
        m_nStartGameCntGuess = m_nStartGameCnt;
        m_nPlayGameCntGuess = m_nPlayGameCnt;
    }

    //未知確率(-1)の数を算出
    public void setUnknownCount(int nCount){
        int i;
        m_nUnknownCnt = 0;
        // Scans only the first nCount entries, so m_nProb must be non-null with at least nCount
        // elements. For example, {0.5, -1, -1} with nCount 3 gives 2.
        for(i=0; i<nCount; i++){
            if(m_nProb[i] == -1){
                m_nUnknownCnt++;
            }
        }

        // When no entry is -1, m_nUnknownProb keeps its earlier value. Otherwise it becomes the
        // count as a float, for example 2.0.
        if(m_nUnknownCnt != 0) {
            m_nUnknownProb =  m_nUnknownCnt;
        }
    }
}
