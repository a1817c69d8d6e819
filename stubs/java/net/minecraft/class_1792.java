// Stand-in for Minecraft's Item (class_1792): an item, its registry id and, for food, its nutrition.
package net.minecraft;

public class class_1792 {
    private final int nutrition;
    private final float saturation;
    class_2960 id;

    public class_1792() {
        this(0, 0);
    }

    public class_1792(int nutrition, float saturation) {
        this.nutrition = nutrition;
        this.saturation = saturation;
    }

    public int getNutrition() {
        return nutrition;
    }

    public float getSaturation() {
        return saturation;
    }

    /** use: items do nothing on use unless they say otherwise */
    public class_1269 use(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
