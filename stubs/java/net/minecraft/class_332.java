// Stand-in for Minecraft's DrawContext (class_332), not a renderer: it prints one line for each draw
// (kind, text or id, position, colour or formatting), and a tooltip line by line, or prints nothing
// for the frames the game draws between console lines.
package net.minecraft;

import java.util.List;
import java.util.stream.Collectors;

import standin.Console;

public class class_332 {
    private final boolean printing;

    public class_332(boolean printing) {
        this.printing = printing;
    }

    public void print(String line) {
        if (printing) {
            Console.println(line);
        }
    }

    /** A text in quotes, followed by its formatting when it has any. */
    public static String describe(class_2561 text) {
        String formats = text instanceof class_5250 mutable
                ? mutable.formats().stream().map(class_124::toString).collect(Collectors.joining(" ")) : "";
        return "\"" + text.getString() + "\"" + (formats.isEmpty() ? "" : " " + formats);
    }

    private static String colour(int colour) {
        return (colour & 0xFF000000) == 0 ? String.format("#%06X", colour) : String.format("#%08X", colour);
    }

    /** getScaledWindowWidth */
    public int method_51421() {
        return class_310.WIDTH;
    }

    /** getScaledWindowHeight */
    public int method_51443() {
        return class_310.HEIGHT;
    }

    /** drawTexture */
    public void method_25290(Object pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        // Only position, size and uv are printed; textureWidth and textureHeight are ignored,
        // though the game scales the uv by them.
        print("texture " + texture + " at " + x + "," + y + " size " + width + "x" + height + " uv " + (int) u + "," + (int) v);
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int colour) {
        print("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " " + colour(colour));
    }

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int colour) {
        method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, colour);
    }

    /** drawTextWithShadow */
    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int colour) {
        method_51439(textRenderer, text, x, y, colour, true);
    }

    /** drawText: as in the game, a colour with zero alpha draws nothing */
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int colour, boolean shadow) {
        if ((colour & 0xFF000000) == 0) {
            return;
        }
        // The shadow flag is ignored here; the game draws a shadow when it is set.
        print("text " + describe(text) + " at " + x + "," + y + " " + colour(colour));
    }

    /** drawText */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int colour, boolean shadow) {
        method_51439(textRenderer, class_2561.method_43470(text), x, y, colour, shadow);
    }

    /** drawItem */
    public void method_51427(class_1799 stack, int x, int y) {
        print("item " + stack.method_41409().method_55840() + " at " + x + "," + y);
    }

    /** drawTooltip */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        print("tooltip at " + x + "," + y);
        lines.forEach(line -> print("  " + describe(line)));
    }
}
