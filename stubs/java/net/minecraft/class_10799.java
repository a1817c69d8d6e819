// Stand-in for Minecraft's RenderPipelines (class_10799): the pipeline textured GUI draws name.
package net.minecraft;

public final class class_10799 {
    /** GUI_TEXTURED */
    public static final Object field_56883 = "gui_textured";

    private class_10799() {
    }
}
