// Stand-in for Text Placeholder API's Placeholders: handlers by id, and a text's %namespace:path%
// placeholders (minecraft when no namespace is given) resolved for a player, as a chat mod asks.
package eu.pb4.placeholders.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class Placeholders {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%\\s]+)%");
    private static final Map<class_2960, PlaceholderHandler> HANDLERS = new LinkedHashMap<>();

    private Placeholders() {
    }

    public static void register(class_2960 id, PlaceholderHandler handler) {
        HANDLERS.put(id, handler);
    }

    /** Unknown placeholders are left as they were written. */
    public static class_2561 parseText(class_2561 text, PlaceholderContext context) {
        Matcher matcher = PLACEHOLDER.matcher(text.getString());
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            PlaceholderHandler handler;
            try {
                handler = HANDLERS.get(class_2960.method_60654(matcher.group(1)));
            } catch (IllegalArgumentException notAnId) {
                handler = null;
            }
            // Handlers always get a null argument here, unlike Text Placeholder API.
            String value = handler == null ? matcher.group() : handler.onPlaceholderRequest(context, null).text().getString();
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return class_2561.method_43470(out.toString());
    }
}
