// Stand-in for Minecraft's PersistentProjectileEntity (class_1665): an arrow with an owner that damages
// the living entity it hits.
package net.minecraft;

import java.util.UUID;

public class class_1665 extends class_1297 {
    private final class_1297 owner;
    private final double damage = 2.0;
    private final double speed = 3.0;

    public class_1665(class_1937 world, class_1297 owner) {
        super(world, UUID.randomUUID());
        this.owner = owner;
    }

    /** getOwner */
    public class_1297 method_24921() {
        return owner;
    }

    /** Damages a living target by speed times damage, rounded up, then the arrow is gone. */
    public void onEntityHit(class_3966 entityHitResult) {
        class_1297 target = entityHitResult.method_17782();
        if (target instanceof class_1309 living && world instanceof class_3218 serverWorld) {
            // No critical bonus is added here, unlike Minecraft.
            living.method_64397(serverWorld, world.method_48963().arrow(this, owner), (float) Math.ceil(speed * damage));
        }
        discard();
    }
}
