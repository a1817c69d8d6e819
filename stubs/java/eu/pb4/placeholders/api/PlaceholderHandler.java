// Stand-in for Text Placeholder API's PlaceholderHandler: resolves one placeholder.
package eu.pb4.placeholders.api;

public interface PlaceholderHandler {
    PlaceholderResult onPlaceholderRequest(PlaceholderContext context, String argument);
}
