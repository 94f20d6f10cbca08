/*
 * Both pools are untyped fields, null until assigned.
 */
package provider;

/**
 * The pools a frame decoder takes its buffers from (an ArrayPool and a BitmapPool).
 */
public class BitmapProvider {
    public Object arrayRecycler;
    public Object bitmapRecycler;
}
