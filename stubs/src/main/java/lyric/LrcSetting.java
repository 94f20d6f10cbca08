package lyric;

/**
 * Stand-in for the lyric-view library's settings (LrcViewSetting of com.hw.lrcviewlib, served only
 * from jitpack): sizes, colours and paddings that the view draws with.
 */
public class LrcSetting {
    public int currentLineTextSize = 40;
    public int currentLineTextColor = 0xFFFFFFFF;
    public int otherLineTextSize = 25;
    public int highLightLineColor = 0xFFADCADF;
    public int otherLineTextColor = 0xFFFFFFFF;
    public int indicatorTextSize;
    public int indicatorTextColor;
    public int indicatorPadding;
    public int timeTextSize;
    public int timeTextColor;
    public int linePadding;
}
