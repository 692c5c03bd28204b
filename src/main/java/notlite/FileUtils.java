/*
 * Helpers that compare a file's digest with an expected hex string and stream one source into a
 * sink.
 */
package notlite;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * File digests and copies
 */
public final class FileUtils {
    // The file's digest in the algorithm equals the expected hex
    public static boolean digestMatches(String algorithm, File file, String expected)
            throws IOException, NoSuchAlgorithmException {
        // Reads the whole file into memory at once; a missing file throws IOException and an
        // unknown algorithm throws NoSuchAlgorithmException.
        byte[] digest = MessageDigest.getInstance(algorithm).digest(Files.readAllBytes(file.toPath()));
        // HexFormat gives lowercase hex, and the case-insensitive compare also accepts uppercase
        // expected values.
        return HexFormat.of().formatHex(digest).equalsIgnoreCase(expected);
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        // Returns the byte count copied; neither stream is closed here.
        return input.transferTo(output);
    }
}
