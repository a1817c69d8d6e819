// Stand-in for Minecraft's ActionResult (class_1269): what using an item did.
package net.minecraft;

public final class class_1269 {
    /** SUCCESS */
    public static final class_1269 field_5812 = new class_1269("success");
    /** PASS */
    public static final class_1269 field_5811 = new class_1269("pass");

    private final String name;

    private class_1269(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
