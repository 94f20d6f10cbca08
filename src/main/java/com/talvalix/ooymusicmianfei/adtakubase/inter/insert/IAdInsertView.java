package com.talvalix.ooymusicmianfei.adtakubase.inter.insert;

/**
 * Marks a screen that shows interstitial ads (initInsert).
 */
public interface IAdInsertView {
}
