package trep.factions.screen;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import trep.factions.MEFactions;
import trep.factions.client.ClientNetworkHandler;
import trep.factions.util.FactionNameUtil;

/**
 * Title Menu with a faction button and five rank buttons that can be unlocked in order.
 */
public class TitleMenuScreen extends class_437 {
    /**
     * The panel occupies the top-left of a 256 by 256 texture; the button sprites come from column
     * 160, rows 0 and 64.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("me-factions", "textures/gui/panel.png");
    private static final int PANEL_WIDTH = 160;
    private static final int PANEL_HEIGHT = 177;

    private int x, y;

    private static final int BUTTON_WIDTH = 32;
    private static final int BUTTON_HEIGHT = 32;

    // Helmet icons for the five rank buttons (good factions)
    private static final class_2960[] BUTTON_ITEM_IDS = new class_2960[] {
        class_2960.method_60655("middle-earth", "straw_hat"), // Soldier
        class_2960.method_60655("middle-earth", "hood"), // Knight
        class_2960.method_60655("middle-earth", "kettle_hat"), // Captain
        class_2960.method_60655("middle-earth", "open_face_helmet"), // Baron
        class_2960.method_60655("middle-earth", "helmet_of_helm_hammerhand") // Lord
    };
    private static final class_2960[] EVIL_BUTTON_ITEM_IDS = new class_2960[] {
        class_2960.method_60655("middle-earth", "mordor_kettle_hat"), // Warrior
        class_2960.method_60655("middle-earth", "mordor_kettle_hat_with_coif"), // Uruk
        class_2960.method_60655("middle-earth", "uruk_hai_painted_commander_helmet"), // Chieftain
        class_2960.method_60655("middle-earth", "gundabad_hobgoblin_plate_small_horn_helmet"), // General
        class_2960.method_60655("middle-earth", "mordor_black_numenorean_plate_helmet") // Overlord
    };

    // Stores all six buttons (1 faction button + 5 rank buttons)
    private List<FactionButton> factionButtons = new ArrayList<>();

    private String playerFaction = "";
    private String playerDisposition = "";
    private boolean isGoodFaction = true;

    // Unlock progression system
    private static final UnlockRequirement SOLDIER_REQ = new UnlockRequirement(16, 8, 5, "soldier");
    private static final UnlockRequirement KNIGHT_REQ = new UnlockRequirement(32, 16, 15, "knight");
    private static final UnlockRequirement CAPTAIN_REQ = new UnlockRequirement(64, 32, 25, "captain");
    private static final UnlockRequirement BARON_REQ = new UnlockRequirement(128, 64, 30, "baron");
    private static final UnlockRequirement LORD_REQ = new UnlockRequirement(256, 128, 50, "lord");

    // Track which faction ranks are unlocked
    private boolean soldierUnlocked = false;
    private boolean knightUnlocked = false;
    private boolean captainUnlocked = false;
    private boolean baronUnlocked = false;
    private boolean lordUnlocked = false;
    

    public TitleMenuScreen(class_2561 title) {
        super(title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        loadPlayerFactionInfo();
        
        // Centers the panel in the current screen size; this runs again on every resize and on
        // refreshFactionData, so positions are never cached elsewhere.
        x = (this.field_22789 - PANEL_WIDTH) / 2;
        y = (this.field_22790 - PANEL_HEIGHT) / 2;

        // Place the faction button and the five rank buttons at fixed positions on the panel.
        factionButtons.clear();

        // Rank button titles depend on the player's disposition.
        // The faction button shows the faction name and has no requirements.
        String[] tooltips = getTooltipsForFaction();

        // Top-left: soldier node (unlockType "soldier")
        factionButtons.add(new FactionButton(x + 16, y + 16, BUTTON_WIDTH, BUTTON_HEIGHT, 160, 64, tooltips[0], TEXTURE, SOLDIER_REQ, soldierUnlocked));

        // Bottom-left: knight node (unlockType "knight")
        factionButtons.add(new FactionButton(x + 16, y + 64, BUTTON_WIDTH, BUTTON_HEIGHT, 160, 64, tooltips[1], TEXTURE, KNIGHT_REQ, knightUnlocked));

        // Top-center: faction button (no requirement)
        factionButtons.add(new FactionButton(x + 64, y + 16, BUTTON_WIDTH, BUTTON_HEIGHT, 160, 0, playerFaction, TEXTURE));

        // Bottom-center: captain, bottom-right: baron, top-right: lord
    factionButtons.add(new FactionButton(x + 64, y + 64, BUTTON_WIDTH, BUTTON_HEIGHT, 160, 64, tooltips[2], TEXTURE, CAPTAIN_REQ, captainUnlocked));
    factionButtons.add(new FactionButton(x + 112, y + 64, BUTTON_WIDTH, BUTTON_HEIGHT, 160, 64, tooltips[3], TEXTURE, BARON_REQ, baronUnlocked));
    factionButtons.add(new FactionButton(x + 112, y + 16, BUTTON_WIDTH, BUTTON_HEIGHT, 160, 64, tooltips[4], TEXTURE, LORD_REQ, lordUnlocked));
    }

    protected void drawBackground(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(class_10799.field_56883, TEXTURE, x, y, 0.0F, 0.0F, PANEL_WIDTH, PANEL_HEIGHT, 256, 256);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawBackground(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);

        drawForeground(context, mouseX, mouseY);

        // Draw all buttons
        for (FactionButton button : factionButtons) {
            button.render(context, mouseX, mouseY);
        }

        // Draw the rank icons and the faction icon over their buttons
        drawButtonItems(context);

        // List the perks of unlocked ranks below the buttons
        drawUnlockedPerks(context);

        // After drawing all elements, find which button (if any) the mouse is over and render its tooltip.
        // This avoids tooltips being overwritten by later draws/backgrounds.
        for (FactionButton b : factionButtons) {
            if (b.isHovered(mouseX, mouseY)) {
                List<class_2561> lines = getTooltipLines(b);
                if (lines != null && !lines.isEmpty()) {
                    context.method_51434(this.field_22793, lines, mouseX, mouseY);
                }
                // Only the first hovered button gets a tooltip; buttons never overlap, so this
                // only skips needless checks.
                break;
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The faction button only consumes the click; locked rank buttons try to unlock
        for (FactionButton factionButton : factionButtons) {
            if (factionButton.isHovered((int) mouseX, (int) mouseY)) {
                if (factionButton.isFactionButton()) {
                    return true; // Consume click
                }

                // If button is not unlocked, ensure we can attempt to unlock the immediate previous node
                if (!factionButton.isUnlocked()) {
                    UnlockRequirement req = factionButton.getRequirement();
                    // A rank whose predecessor is locked never sends a request; the player only
                    // gets an action-bar message.
                    if (req != null && !isPreviousUnlocked(req.unlockType)) {
                        // Show message indicating you must unlock previous node
                        class_310 client = class_310.method_1551();
                        if (client.field_1724 != null) {
                            String prevTitle = getPreviousNodeTitle(req.unlockType);
                            client.field_1724.method_7353(class_2561.method_43470("Unlock " + (prevTitle != null ? prevTitle : "previous node") + " first").method_27692(class_124.field_1061), true);
                        }
                        return true; // Consume click (blocked)
                    }

                    // Handle unlock request
                    attemptUnlock(factionButton);
                    return true; // Consume click
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    protected void drawForeground(class_332 context, int mouseX, int mouseY) {
        class_2561 title = class_2561.method_43471("screen.me-factions.title_menu");
        int titleX = x + (PANEL_WIDTH - field_22793.method_27525(title)) / 2;
        context.method_51439(field_22793, title, titleX, y + 8, 0xFF404040, false);
    }

    private void drawButtonItems(class_332 context) {
        // Draw center-aligned items over the five rank buttons
        int[][] positions = new int[][] {
            {x + 16, y + 16},  // TOP-LEFT (item)
            {x + 16, y + 64},  // BOTTOM-LEFT (item)
            {x + 64, y + 64},  // BOTTOM-CENTER (item)
            {x + 112, y + 64}, // BOTTOM-RIGHT (item)
            {x + 112, y + 16}  // TOP-RIGHT (item)
        };

            // Select icons based on disposition (good vs evil)
            class_2960[] itemIds = isGoodFaction ? BUTTON_ITEM_IDS : EVIL_BUTTON_ITEM_IDS;

        // Bounded by both arrays so a length mismatch skips icons instead of throwing; index i
        // must match the rank order of the positions below.
        for (int i = 0; i < itemIds.length && i < positions.length; i++) {
            class_2960 id = itemIds[i];
            class_1792 item = class_7923.field_41178.method_63535(id);
            // The registry lookup yields the air item for an unknown id, so a missing mod item
            // leaves its button blank instead of drawing air.
            if (item == class_1802.field_8162) continue;
            class_1799 stack = new class_1799(item);

            // Center item in the button (assuming 16x16 item icon)
            int drawX = positions[i][0] + (BUTTON_WIDTH - 16) / 2;
            int drawY = positions[i][1] + (BUTTON_HEIGHT - 16) / 2;
            context.method_51427(stack, drawX, drawY);
        }

        // Finally draw the faction icon over the top-center button
        drawFactionButtonItem(context);
    }

    /**
     * Return a short display line for a given unlockType describing the perk/modifier.
     * Returns an empty string for unknown types.
     */
    private String getPerkDisplayLine(String unlockType) {
        if (unlockType == null) return "";
        switch (unlockType.toLowerCase()) {
            case "soldier": return "10% Speed Boost";
            case "knight": return "+0.5 Hunger from Bread";
            case "captain": return "+0.5 Arrow damage";
            case "baron": return "+1 Heart";
            case "lord": return "Resistance 1 aura (10 blocks)";
            default: return "";
        }
    }

    /**
     * Draw the perks for unlocked nodes in a single left-aligned column below the buttons.
     */
    private void drawUnlockedPerks(class_332 context) {
        // Use left-aligned column for perks
        int startX = x + 4;
        int startY = y + 103;
        int maxY = y + PANEL_HEIGHT - 18;
        int lineY = startY;
        int color = 0xFF404040;

        // Collect unlocked perk lines in a fixed progression order and draw them stacked
        List<String> lines = new ArrayList<>();
        if (soldierUnlocked) lines.add(getPerkDisplayLine("soldier"));
        if (knightUnlocked) lines.add(getPerkDisplayLine("knight"));
        if (captainUnlocked) lines.add(getPerkDisplayLine("captain"));
        if (baronUnlocked) lines.add(getPerkDisplayLine("baron"));
        if (lordUnlocked) lines.add(getPerkDisplayLine("lord"));

        // Draw lines stacked downward, stopping if we hit the bottom margin
        for (String line : lines) {
            if (line == null || line.isEmpty()) continue;
            // Lines past the bottom margin are dropped rather than drawn over the panel edge; the
            // check runs before drawing, so one line may start exactly at maxY.
            if (lineY > maxY) break;
            context.method_51433(field_22793, line, startX, lineY, color, false);
            // Each line advances by the font height plus a 2-pixel gap.
            lineY += this.field_22793.field_2000 + 2;
        }
    }

    /**
     * Returns the tooltip lines for the given FactionButton so we can render the tooltip
     * after drawing other UI elements.
     */
    private List<class_2561> getTooltipLines(FactionButton b) {
        List<class_2561> lines = new ArrayList<>();
        String title = b.getTitle();
        if (title == null) title = "";
        lines.add(class_2561.method_43470(title));

        if (!b.isFactionButton() && !b.isUnlocked()) {
            UnlockRequirement req = b.getRequirement();
            if (req == null) return lines; // nothing else to add

            // If previous isn't unlocked obscure other requirements and prompt
            String prevTitle = getPreviousNodeTitle(req.unlockType);
            if (prevTitle != null && !isPreviousUnlocked(req.unlockType)) {
                // The title is re-added after clearing so a locked node whose predecessor is also
                // locked shows only its name and a prompt, never its costs or perk.
                lines.clear();
                lines.add(class_2561.method_43470(b.getTitle()));
                lines.add(class_2561.method_43470("Unlock " + prevTitle + " to preview node in tooltip"));
                return lines;
            }

            // Add requirement lines and perk preview
            class_310 client = class_310.method_1551();
            // Each count scans the whole inventory on every tooltip frame while a locked button is
            // hovered.
            int silverCount = countItemInInventory("middle-earth:silver_coin");
            int goldCount = countItemInInventory("middle-earth:gold_coin");
            int playerLevel = client.field_1724 != null ? client.field_1724.field_7520 : 0;

            lines.add(class_2561.method_43470("Silver Coin: " + req.silverRequired).method_27692(silverCount >= req.silverRequired ? class_124.field_1060 : class_124.field_1061));
            lines.add(class_2561.method_43470("Gold Coin: " + req.goldRequired).method_27692(goldCount >= req.goldRequired ? class_124.field_1060 : class_124.field_1061));
            lines.add(class_2561.method_43470("EXP: " + req.levelsRequired + " Levels").method_27692(playerLevel >= req.levelsRequired ? class_124.field_1060 : class_124.field_1061));

            String perkLine = getPerkDisplayLine(req.unlockType);
            if (perkLine != null && !perkLine.isEmpty()) {
                lines.add(class_2561.method_43470(" "));
                lines.add(class_2561.method_43470(perkLine).method_27695(class_124.field_1080, class_124.field_1056));
            }
        }

        return lines;
    }

    /**
     * Check whether the immediate previous node in the tech tree is unlocked.
     */
    private boolean isPreviousUnlocked(String unlockType) {
        // A null type is treated as a root node with nothing before it, so the click goes straight
        // to attemptUnlock.
        if (unlockType == null) return true; // root
        switch (unlockType.toLowerCase()) {
            case "knight": return this.soldierUnlocked;
            case "captain": return this.knightUnlocked;
            case "baron": return this.captainUnlocked;
            case "lord": return this.baronUnlocked;
            // Soldier and any unrecognised type fall through to true, so they are never blocked by
            // order; only the four named later ranks check a predecessor.
            default: return true; // soldier & others have no previous blocking
        }
    }

    /**
     * Return a friendly name for the previous node required to unlock the given nodeType.
     */
    private String getPreviousNodeTitle(String unlockType) {
        if (unlockType == null) return null;
        // Use faction-based names when the player's faction is good/evil to show
        // e.g. 'Knight' -> 'Soldier' for good factions, 'Warrior' for evil.
        switch (unlockType.toLowerCase()) {
            // These names must match the tooltip arrays in getTooltipsForFaction, shifted back by
            // one rank, or the "Unlock X first" text names the wrong rank.
            case "knight": return isGoodFaction ? "Soldier" : "Warrior";
            case "captain": return isGoodFaction ? "Knight" : "Uruk";
            case "baron": return isGoodFaction ? "Captain" : "Chieftain";
            case "lord": return isGoodFaction ? "Baron" : "General";
            default: return null;
        }
    }

    /**
     * Draw the faction's shield icon over the faction button.
     */
    private void drawFactionButtonItem(class_332 context) {
        class_2960 factionIcon = getFactionIconId();
        if (factionIcon == null) return;

        class_1792 item = class_7923.field_41178.method_63535(factionIcon);
        if (item == class_1802.field_8162) return;

        class_1799 stack = new class_1799(item);

        int drawX = x + 64 + (BUTTON_WIDTH - 16) / 2;
        int drawY = y + 16 + (BUTTON_HEIGHT - 16) / 2;

        context.method_51427(stack, drawX, drawY);
    }

    private class_2960 getFactionIconId() {
        // These two placeholder names come from loadPlayerFactionInfo when there is no data or
        // loading failed; they get no icon.
        if (playerFaction == null || playerFaction.isEmpty() || "No Faction".equalsIgnoreCase(playerFaction) || "Unknown".equalsIgnoreCase(playerFaction)) return null;

        // Normalize the incoming faction string for reliable comparison
        String key = normalizeFactionKey(playerFaction);

        switch (key) {
            case "gondor": return class_2960.method_60655("middle-earth", "gondorian_shield");
            case "rohan": return class_2960.method_60655("middle-earth", "rohirric_shield");
            case "dale": return class_2960.method_60655("middle-earth", "dalish_blue_oval_shield");
            case "longbeards":
            case "erebor": return class_2960.method_60655("middle-earth", "erebor_shield");
            case "lothlorien": return class_2960.method_60655("middle-earth", "galadhrim_shield");
            case "mordor": return class_2960.method_60655("middle-earth", "mordor_wooden_shield");
            case "misty mountains":
            case "misty mountains orcs":
            case "misty mountains goblins":
                return class_2960.method_60655("middle-earth", "gundabad_wooden_shield");
            case "isengard": return class_2960.method_60655("middle-earth", "uruk_hai_shield");
            case "shire": return class_2960.method_60655("middle-earth", "round_shield");
            case "bandit": return class_2960.method_60655("middle-earth", "kite_shield");
            default: return null;
        }
    }

    // Normalize faction string to a canonical lowercase key
    private String normalizeFactionKey(String input) {
        if (input == null) return "";
        // Normalize unicode accents and remove combining marks
        String n = Normalizer.normalize(input, Normalizer.Form.NFD);
        // NFD splits accented letters into a base letter plus combining marks; removing the marks
        // leaves the bare letter.
        n = n.replaceAll("\\p{M}+", "");
        n = n.toLowerCase();
        n = n.replace('_', ' ').trim();
        n = n.replaceAll("\\s+", " ");
        return n;
    }

    @Override
    public boolean method_25421() {
        return false; // Game should continue running behind the menu
    }

    /**
     * Refresh the faction data in the menu (useful after server response)
     */
    public void refreshFactionData() {
        loadPlayerFactionInfo();
        // Re-running init rebuilds the buttons so they take on the new unlock flags and names;
        // loadPlayerFactionInfo therefore runs twice here.
        this.method_25426();
    MEFactions.LOGGER.debug("Refreshed faction menu with updated data: {}", playerFaction);
    }

    /**
     * Handle unlock attempt for a faction button
     */
    private void attemptUnlock(FactionButton button) {
        UnlockRequirement requirement = button.getRequirement();
        if (requirement == null) return;
        
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        
        // Check if player has required items and levels
        if (hasRequiredResources(requirement)) {
            // Send unlock request to server
            ClientNetworkHandler.requestUnlock(requirement.unlockType);
            
            // Server will handle the actual unlock and response
            MEFactions.LOGGER.info("Player {} requested unlock for {} - requirements met", 
                client.field_1724.method_7334().getName(), requirement.unlockType);
        } else {
            // Show insufficient resources message
            MEFactions.LOGGER.info("Player {} attempted to unlock {} - insufficient resources", 
                client.field_1724.method_7334().getName(), requirement.unlockType);
            
            // Show message to player about needed resources
            if (client.field_1724 != null) {
                // The second argument shows the message in the action bar rather than in chat.
                client.field_1724.method_7353(class_2561.method_43470("Insufficient resources! Need: " + requirement.getRequirementText())
                    .method_27692(class_124.field_1061), true);
            }
        }
    }

    /**
     * Check if player has the resources required for an unlock
     */
    private boolean hasRequiredResources(UnlockRequirement requirement) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return false;

        int playerLevel = client.field_1724.field_7520;

        // Count items in player inventory
        int silverCount = countItemInInventory("middle-earth:silver_coin");
        int goldCount = countItemInInventory("middle-earth:gold_coin");

        boolean hasResources = silverCount >= requirement.silverRequired &&
                              goldCount >= requirement.goldRequired &&
                              playerLevel >= requirement.levelsRequired;

        MEFactions.LOGGER.debug("Resource check for {}: Silver Coins {}/{}, Gold Coins {}/{}, Levels {}/{} = {}",
            requirement.unlockType, silverCount, requirement.silverRequired, goldCount, requirement.goldRequired,
            playerLevel, requirement.levelsRequired, hasResources);

        return hasResources;
    }

    /**
     * Count how many of an item the player has in their inventory
     */
    private int countItemInInventory(String itemId) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return 0;

        int count = 0;
        class_1661 inventory = client.field_1724.method_31548();

        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            // A stack matches when either its item's string form or its registry key string equals
            // the full "namespace:path" id; counts from all matching slots are summed.
            if (stack.method_7909().toString().equals(itemId) ||
                stack.method_41409().method_55840().equals(itemId)) {
                count += stack.method_7947();
            }
        }

        return count;
    }

    private void loadPlayerFactionInfo() {
        try {
            // Use the faction data already synchronized by the server
            String factionId = ClientNetworkHandler.getClientFactionId();
            String disposition = ClientNetworkHandler.getClientDisposition();
            
            if (ClientNetworkHandler.hasClientFactionData()) {
                // Convert faction ID to display name
                playerFaction = formatFactionName(factionId);
                playerDisposition = disposition;
                // Any disposition other than "good", including null, selects the evil icons and
                // rank names.
                isGoodFaction = "good".equalsIgnoreCase(playerDisposition);
                
                // Load unlock states from client network handler
                loadUnlockStates();
                
                MEFactions.LOGGER.info("Using client faction data: {} (disposition: {})", playerFaction, playerDisposition);
            } else {
                // No faction data received yet from server
                playerFaction = "No Faction";
                playerDisposition = "neutral";
                isGoodFaction = true;
                
                // Reset unlock states for no faction
                resetUnlockStates();
                
                MEFactions.LOGGER.info("No faction data available from server");
            }
            
        } catch (Exception e) {
        MEFactions.LOGGER.error("Failed to load player faction info: {}", e.getMessage(), e);
            playerFaction = "Unknown";
            playerDisposition = "neutral";
            isGoodFaction = true;
            
            // Reset unlock states on error
            resetUnlockStates();
        }
    }

    /**
     * Load unlock states from client network handler
     */
    private void loadUnlockStates() {
        this.soldierUnlocked = ClientNetworkHandler.isSoldierUnlocked();
        this.knightUnlocked = ClientNetworkHandler.isKnightUnlocked();
        this.captainUnlocked = ClientNetworkHandler.isCaptainUnlocked();
        this.baronUnlocked = ClientNetworkHandler.isBaronUnlocked();
        this.lordUnlocked = ClientNetworkHandler.isLordUnlocked();
        
        MEFactions.LOGGER.debug("Loaded unlock states: soldier={}, knight={}, captain={}, baron={}, lord={}",
            soldierUnlocked, knightUnlocked, captainUnlocked, baronUnlocked, lordUnlocked);
    }

    /**
     * Reset all unlock states to false
     */
    private void resetUnlockStates() {
        this.soldierUnlocked = false;
        this.knightUnlocked = false;
        this.captainUnlocked = false;
        this.baronUnlocked = false;
        this.lordUnlocked = false;
    }

    private String formatFactionName(String factionId) {
        if (factionId == null || factionId.isEmpty()) {
            return "No Faction";
        }
        
        // Simple mapping of faction IDs to display names
        String factionName = factionId.contains(":") ? 
            factionId.substring(factionId.indexOf(":") + 1) : factionId;
            
        switch (factionName.toLowerCase()) {
            case "gondor": return "Gondor";
            case "rohan": return "Rohan";
            case "dale": return "Dale";
            case "longbeards": return "Longbeards";
            // The Erebor sub-faction id keeps its dot, which must be matched exactly.
            case "longbeards.erebor": return "Erebor";
            case "lothlorien": return "Lothl\u00f3rien";
            case "mordor": return "Mordor";
            // This display name lowercases to "misty mountains", which getFactionIconId maps to
            // the same shield.
            case "misty_mountains_goblins": return "Misty Mountains";
            case "isengard": return "Isengard";
            case "shire": return "Shire";
            case "bandit": return "Bandit";
            default: return FactionNameUtil.formatDisplayName(factionId);
        }
    }

    private String capitalizeWords(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        
        String[] words = input.toLowerCase().split("\\s+");
        StringBuilder result = new StringBuilder();
        
        for (int i = 0; i < words.length; i++) {
            if (i > 0) result.append(" ");
            if (words[i].length() > 0) {
                result.append(Character.toUpperCase(words[i].charAt(0)))
                    .append(words[i].substring(1));
            }
        }
        
        return result.toString();
    }

    private boolean isGoodFaction(String factionName) {
        // Simple name-based heuristic
        return factionName.equalsIgnoreCase("Gondor") || 
               factionName.equalsIgnoreCase("Rohan") ||
               factionName.equalsIgnoreCase("Dale") ||
               factionName.equalsIgnoreCase("Longbeards") ||
               factionName.equalsIgnoreCase("Erebor") ||
               factionName.equalsIgnoreCase("Lothl\u00f3rien") ||
               factionName.equalsIgnoreCase("Shire");
    }

    /**
     * Return the five tooltip strings for the five rank buttons.
     * Order returned matches the order the rank buttons are added in init.
     */
    private String[] getTooltipsForFaction() {
        // Provide faction-specific labels for the 5 item-capable buttons.
        // Order: TL (rank1), BL (rank2), BM (rank3), BR (rank4), TR (rank5)
        // For good factions use: Soldier, Knight, Captain, Baron, Lord
        // For evil factions use: Warrior, Uruk, Chieftain, General, Overlord
        if (isGoodFaction) {
            // Index order must match the order of the rank buttons in init and of the icon arrays:
            // top-left, bottom-left, bottom-center, bottom-right, top-right.
            return new String[] { "Soldier", "Knight", "Captain", "Baron", "Lord" };
        }
        return new String[] { "Warrior", "Uruk", "Chieftain", "General", "Overlord" };
    }
}
