/*
 * Pairs a code string with its order number.
 */
package com.lanrirel.SlotCounter;

public class SpecOrder
{
    int          m_nOrder;
    String       m_strCode;
}
