/*
 * Holds the silver coin, gold coin and experience level costs of one rank unlock, plus the rank
 * key that the screen sends to the server once the player meets all three.
 */
package trep.factions.screen;

/**
 * Represents the requirements needed to unlock a faction button.
 */
public class UnlockRequirement {
    public final int silverRequired;
    public final int goldRequired;
    public final int levelsRequired;
    public final String unlockType; // "soldier", "knight", "captain", "baron", "lord"
    
    public UnlockRequirement(int silverRequired, int goldRequired, int levelsRequired, String unlockType) {
        this.silverRequired = silverRequired;
        this.goldRequired = goldRequired;
        this.levelsRequired = levelsRequired;
        this.unlockType = unlockType;
    }
    
    /**
     * Formats the three costs for the insufficient-resources message; for example, 16, 8 and 5
     * give "16 Silver Coins, 8 Gold Coins, 5 Levels".
     */
    public String getRequirementText() {
        return String.format("%d Silver Coins, %d Gold Coins, %d Levels", 
            silverRequired, goldRequired, levelsRequired);
    }
    
    @Override
    public String toString() {
        return String.format("UnlockRequirement{silver=%d, gold=%d, levels=%d, type=%s}", 
            silverRequired, goldRequired, levelsRequired, unlockType);
    }
}
