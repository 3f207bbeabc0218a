/*
 * Logging helpers that wrap an SLF4J Logger. logBlock frames caller-supplied log output between
 * separator lines. The map overload of info fills ${name} placeholders from a map before logging
 * at info level.
 */
package org.evdetro.torridium.util;

import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public class LogHelper {
    private static final String LINE = "==================================================";

    /**
     * The output order is separator, title, blank line, then whatever the consumer logs, and a
     * closing separator.
     */
    public static void logBlock(Logger logger, String title, Consumer<Logger> content) {
        logger.info(LINE);
        logger.info(title);
        logger.info("");
        content.accept(logger);
        logger.info(LINE);
    }

    public static void info(Logger logger, String message, Map<String, Object> values) {
        logger.info(replacePlaceholders(message, values));
    }

    public static void info(Logger logger, String message) {
        logger.info(message);
    }

    /**
     * The reluctant group makes "${a} and ${b}" match two keys rather than one spanning both.
     */
    private static final Pattern PATTERN = Pattern.compile("\\$\\{(.*?)}");

    private static String replacePlaceholders(String text, Map<String, Object> values) {
        Matcher matcher = PATTERN.matcher(text);
        StringBuilder result = new StringBuilder();

        while (matcher.find()) {
            String key = matcher.group(1);
            // A key missing from the map is written back as its original ${key} text. A key mapped
            // to null prints as "null".
            Object value = values.getOrDefault(key, "${" + key + "}");
            // quoteReplacement keeps any $ or backslash in a value from being read as a group
            // reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf(value)));
        }

        matcher.appendTail(result);
        return result.toString();
    }
}
