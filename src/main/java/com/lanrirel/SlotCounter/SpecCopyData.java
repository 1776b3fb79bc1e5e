/*
 * A copy-entry record with id, version, validity, memo and date; every field has a default, so
 * none starts null.
 */
package com.lanrirel.SlotCounter;

public class SpecCopyData
{
    int          m_nID        = 0;
    int          m_nVersion   = 100;
    int          m_nValid     = 0;
    String       m_nMemo      = "";
    String       m_strDate    = "1900/01/01";

    SpecCopyData() {}
}
