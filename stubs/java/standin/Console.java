// Part of the stand-in game: where the game prints what players are told, command feedback and what
// the console verbs show (standard output, beside the mod's log).
package standin;

public final class Console {
    private Console() {
    }

    public static void println(String line) {
        System.out.println(line);
    }
}
