package app.image.decode;

/**
 * Image formats a header parser can tell apart.
 */
public enum ImageHeaderParser$ImageType {
    GIF, JPEG, RAW, PNG_A, PNG, WEBP_A, WEBP, UNKNOWN
}
