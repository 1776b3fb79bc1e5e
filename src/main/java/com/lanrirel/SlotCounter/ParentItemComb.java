/*
 * A data holder for a named entry, with guess counters, label arrays and a BigDecimal guess value.
 */
package com.lanrirel.SlotCounter;

import java.math.BigDecimal;

public class ParentItemComb {
    int m_nCntGuess;
    int m_nCntGuessStart;
    String[] m_pStrTotalName;
    String[] m_pStrTotalMName;
    String m_strName;
    BigDecimal  m_nFnGuess;
}
