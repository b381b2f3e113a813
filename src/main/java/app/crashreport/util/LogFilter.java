/*
 * Classifies multi-line text, such as a stack trace, against four static regex lists. A static
 * block seeds these lists, and callers may clear or extend them. checkErrorLevel and
 * checkExcludeLevel split the text on newlines and scan it line by line. The first line that
 * matches either of a method's two lists decides the result, so the order of lines matters.
 * Matching uses find, so a pattern may hit anywhere in a line.
 */
package app.crashreport.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class LogFilter {

    // 无匹配返回值
    public static final int NO_MATCH = 0;

    // 正则表达式模式集合
    private static final List<Pattern> errorPatterns = new ArrayList<>();
    private static final List<Pattern> warningPatterns = new ArrayList<>();
    private static final List<Pattern> excludePatterns = new ArrayList<>();
    private static final List<Pattern> includePatterns = new ArrayList<>();

    // 排除规则
    static {
        addExcludePattern(Pattern.compile(".*cn.rongcloud.*"));
        addExcludePattern(Pattern.compile(".*io.rong.callkit.*"));
        addExcludePattern(Pattern.compile(".*io.rong.calllib.*"));

        // 错误规则
        addErrorPattern(Pattern.compile(".*RongRTC.*.so.*"));

        // 包含规则
        addIncludePattern(Pattern.compile(".*io.rong.*"));
        // 警告规则
        addWarningPattern(Pattern.compile(".*RongIM.*.so.*"));
    }

    private static boolean matchesAny(
            final String content,
            final List<Pattern> patternList) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (patternList == null || patternList.isEmpty()) {
            return false;
        }
        for (Pattern pattern : patternList) {
            if (pattern.matcher(content).find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * This also drops the seeded rules, so after the call nothing matches until patterns are added
     * again.
     */
    public static void clearPatterns() {
        // 排除规则
        excludePatterns.clear();
        // 错误规则
        errorPatterns.clear();
        // 包含规则
        includePatterns.clear();
        // 警告规则
        warningPatterns.clear();
    }

    /**
     * 检查错误级别
     * 1 包含警告
     * 2 包含错误
     * 0 正常
     */
    public static int checkErrorLevel(String filterInfo) {
        if (TextUtils.isEmpty(filterInfo)) {
            return NO_MATCH;
        }
        String[] results = filterInfo.split("\n");
        // Error is tested before warning on each line, but a warning on an earlier line still
        // wins. For "x RongIM a.so\nRongRTC.so", the first line returns 1 and the second line is
        // never checked.
        for (String content : results) {
            if (matchesError(content)) {
                return 2;
            }
            if (matchesWarning(content)) {
                return 1;
            }
        }
        return NO_MATCH;
    }

    /**
     * 检查排除级别
     * 1 包含(默认)
     * 2 排除
     */
    public static int checkExcludeLevel(String filterInfo) {
        // Empty text counts as included (1), and so does text in which no line matches, so an
        // include hit only ends the scan early. Exclude is tested first on each line, so
        // "io.rong.callkit.X" gives 2 even though it also matches the include rule.
        if (TextUtils.isEmpty(filterInfo)) {
            return 1;
        }
        String[] results = filterInfo.split("\n");
        for (String content : results) {
            if (matchesExclude(content)) {
                return 2;
            }
            if (matchesInclude(content)) {
                return 1;
            }
        }
        return 1;
    }

    public static boolean matchesWarning(
            final String filterInfo) {
        return matchesAny(filterInfo, warningPatterns);
    }

    public static boolean matchesInclude(
            final String filterInfo) {
        return matchesAny(filterInfo, includePatterns);
    }

    private static boolean matchesError(
            final String filterInfo) {
        return matchesAny(filterInfo, errorPatterns);
    }

    private static boolean matchesExclude(
            final String filterInfo) {
        return matchesAny(filterInfo, excludePatterns);
    }

    /**
     * Null patterns are ignored and duplicates are kept. The lists are static, so each added
     * pattern applies to every later check.
     */
    public static void addIncludePattern(final Pattern pattern) {
        if (pattern == null) {
            return;
        }
        includePatterns.add(pattern);
    }

    public static void addWarningPattern(final Pattern pattern) {
        if (pattern == null) {
            return;
        }
        warningPatterns.add(pattern);
    }

    public static void addExcludePattern(final Pattern pattern) {
        if (pattern == null) {
            return;
        }
        excludePatterns.add(pattern);
    }

    public static void addErrorPattern(final Pattern pattern) {
        if (pattern == null) {
            return;
        }
        errorPatterns.add(pattern);
    }
}
