// Stand-in for Minecraft's Items (class_1802): the vanilla items the stand-in game knows.
package net.minecraft;

public final class class_1802 {
    /** AIR */
    public static final class_1792 field_8162 = register("air", new class_1792());
    /** BREAD: 5 nutrition, saturation modifier 0.6 */
    public static final class_1792 field_8229 = register("bread", new class_1792(5, 0.6F));

    private class_1802() {
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
    }
}
