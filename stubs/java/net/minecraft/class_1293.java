// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with a duration that runs out.
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1291 getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public class_1293 copy() {
        return new class_1293(effect, duration, amplifier, ambient, showParticles, showIcon);
    }

    /** Counts one tick down; false once the time is up. */
    boolean tick() {
        // An infinite duration of -1 counts down here and ends at once; in Minecraft -1 never runs
        // out.
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.id() + " " + (amplifier + 1) + " (" + duration + " ticks)";
    }
}
