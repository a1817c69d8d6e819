// Stand-in for Minecraft's HungerManager (class_1702): food level and saturation.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    /** add: nutrition and a saturation modifier */
    public void method_7585(int food, float saturationModifier) {
        eat(food, saturationModifier);
    }

    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.max(0, Math.min(foodLevel + nutrition, 20));
        saturationLevel = Math.max(0, Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel));
    }

    /** getFoodLevel */
    public int method_7586() {
        return foodLevel;
    }

    /** setFoodLevel */
    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
