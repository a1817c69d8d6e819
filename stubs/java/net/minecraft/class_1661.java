// Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots of stacks of up to 64.
package net.minecraft;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[36];

    public class_1661() {
        for (int slot = 0; slot < stacks.length; slot++) {
            stacks[slot] = class_1799.empty();
        }
    }

    /** size */
    public int method_5439() {
        return stacks.length;
    }

    /** getStack */
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** insertStack: fills matching stacks first, then empty slots; false when some did not fit */
    public boolean method_7394(class_1799 stack) {
        int remaining = stack.method_7947();
        for (int pass = 0; pass < 2 && remaining > 0; pass++) {
            for (int slot = 0; slot < stacks.length && remaining > 0; slot++) {
                class_1799 current = stacks[slot];
                boolean fits = pass == 0 ? !current.method_7960() && current.method_31574(stack.method_7909()) : current.method_7960();
                if (fits) {
                    if (pass == 1) {
                        current = stacks[slot] = new class_1799(stack.method_7909(), 0);
                    }
                    // Every stack takes up to 64 here, whatever its item, where Minecraft uses the
                    // item's own maximum stack size.
                    int moved = Math.min(64 - current.method_7947(), remaining);
                    current.method_7939(current.method_7947() + moved);
                    remaining -= moved;
                }
            }
        }
        stack.method_7939(remaining);
        // An empty stack gives true here; Minecraft gives false for it.
        return remaining == 0;
    }
}
