// Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font of 6 pixels a character, 9 high.
package net.minecraft;

public class class_327 {
    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth */
    public int method_1727(String text) {
        // Every character is 6 wide here; the game's font gives each glyph its own width.
        return text.length() * 6;
    }

    /** getWidth */
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
