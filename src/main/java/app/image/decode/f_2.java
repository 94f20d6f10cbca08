package app.image.decode;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Cache key: equal keys add the same bytes to a digest.
 */
public interface f_2 {
    Charset a = StandardCharsets.UTF_8;

    void b(MessageDigest messageDigest);
}
