// Stand-in for Minecraft's World (class_1937): client or server side, a tick counter and damage sources.
package net.minecraft;

public abstract class class_1937 {
    /** isClient */
    public final boolean field_9236;
    /**
     * Every world here reports the overworld key.
     */
    private final class_5321<class_1937> registryKey = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));
    private final class_8109 damageSources = new class_8109();
    protected long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    /** isClient */
    public boolean method_8608() {
        return field_9236;
    }

    /** getTime */
    public long method_8510() {
        return time;
    }

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    /** getDamageSources */
    public class_8109 method_48963() {
        return damageSources;
    }
}
