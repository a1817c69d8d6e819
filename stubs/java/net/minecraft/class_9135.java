// Stand-in for Minecraft's PacketCodecs (class_9135): the codecs for strings and booleans.
package net.minecraft;

public final class class_9135 {
    /** BOOL */
    public static final class_9139<class_2540, Boolean> field_48547 = class_9139.method_56438(
            (value, buf) -> buf.method_52964(value), class_2540::readBoolean);

    private class_9135() {
    }

    /** string(maxLength) */
    public static class_9139<class_2540, String> method_56364(int maxLength) {
        return class_9139.method_56438((value, buf) -> buf.method_10788(value, maxLength), buf -> buf.method_10800(maxLength));
    }
}
