// Stand-in for Minecraft's Util.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class Util {
    /** memoize: the function's result is kept per argument */
    public static <T, R> Function<T, R> m_143827_(Function<T, R> function) {
        Map<T, R> cache = new ConcurrentHashMap<>();
        return key -> cache.computeIfAbsent(key, function);
    }
}
