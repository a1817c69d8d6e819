// Stand-in for Minecraft's ItemStack (class_1799): an item and a count. The stand-in's stack keeps its
// item when the count reaches zero.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public static class_1799 empty() {
        return new class_1799(class_1802.field_8162, 0);
    }

    /** getItem */
    public class_1792 method_7909() {
        return item;
    }

    /** isOf */
    public boolean method_31574(class_1792 other) {
        // A zero-count stack still matches its item here; Minecraft reports air for an empty
        // stack.
        return item == other;
    }

    /** isEmpty */
    public boolean method_7960() {
        return count <= 0 || item == class_1802.field_8162;
    }

    /** getCount */
    public int method_7947() {
        return count;
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** decrement */
    public void method_7934(int amount) {
        count -= amount;
    }

    /** getRegistryEntry */
    public class_6880<class_1792> method_41409() {
        return new class_6880<>(item, item.id);
    }

    public class_1799 copy() {
        return new class_1799(item, count);
    }

    /** finishUsing: a food feeds the player who ate it and one is used up */
    public class_1799 finishUsing(class_1937 world, class_1309 user) {
        if (item.getNutrition() > 0) {
            if (user instanceof class_1657 player) {
                player.method_7344().eat(item.getNutrition(), item.getSaturation());
            }
            method_7934(1);
        }
        return this;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
