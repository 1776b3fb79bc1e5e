/*
 * Holds one parent entry: a name, label arrays, a total count, child item lists for ordinary and
 * SP bonus items, and their counts. The constructor allocates three six-element double arrays, so
 * those fields are never null.
 */
package com.lanrirel.SlotCounter;

import java.util.ArrayList;
import java.util.List;

public class ParentItem {

    int m_nCntTotal;
    String[] m_pStrTotalName;
    String[] m_pStrTotalMName;
    String    m_strName;
    int     m_nCntChildTotal;
    int     m_nCntChildSPBonus;
    boolean m_nExistUnknown = false;
    public List<Item> m_pListChildItems = new ArrayList<>();
    public List<Item> m_pListChildSPBonusItems = new ArrayList<>();

    ParentItem()
    {
        m_pTotalProb = new double[6];
        m_pOtherProb = new double[6];
        m_pWorkOtherProb = new double[6];
    }

    double[] m_pTotalProb;
    double[] m_pOtherProb;
    double[] m_pWorkOtherProb;
}
