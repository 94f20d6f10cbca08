package com.talvalix.ooymusicmianfei.adtakubase.inter.nativ;

/**
 * Marks a screen that shows native ads (initNative).
 */
public interface IAdNativeView {
}
