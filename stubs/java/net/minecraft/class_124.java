// Stand-in for Minecraft's Formatting (class_124): the colours and styles the mod's texts use.
package net.minecraft;

public enum class_124 {
    field_1065("gold"),
    field_1067("bold"),
    field_1075("aqua"),
    field_1068("white"),
    field_1054("yellow"),
    field_1080("gray"),
    field_1060("green"),
    field_1061("red"),
    field_1063("dark_gray"),
    field_1076("light_purple"),
    field_1056("italic");

    private final String label;

    class_124(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Gives the name here; Minecraft's toString gives the section-sign code.
        return label;
    }
}
