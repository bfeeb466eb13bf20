/*
 * Stand-in for Luban's (top.zibin.luban) filter: a path it refuses is not compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
