/*
 * Stand-in for the class that string obfuscation generates. The real strings stay hidden: each
 * id comes back in decimal, as a placeholder that tells the callers' strings apart.
 */
package io.michaelrocks.paranoid;

public final class Deobfuscator {

    public static String getString(long id) {
        return String.valueOf(id);
    }
}
