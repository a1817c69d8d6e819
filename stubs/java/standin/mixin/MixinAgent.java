// Stand-in for Fabric Loader's Knot class loader: bootstraps Mixin with the mod's config and weaves
// every class loaded afterwards, as a java agent (premain for -javaagent, agentmain for Launcher-Agent-Class).
package standin.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Arrays;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    static final String CONFIG = "me-factions.mixins.json";

    private MixinAgent() { }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        if (ClassLoader.getSystemResource(CONFIG) != null) {
            Mixins.addConfiguration(CONFIG);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new Weaver(StandinMixinService.transformerFactory.createTransformer()));
    }

    public static void agentmain(String args, Instrumentation inst) throws Exception {
        premain(args, inst);
    }

    private static final class Weaver implements ClassFileTransformer {
        private final IMixinTransformer transformer;
        private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

        Weaver(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || redefined != null || busy.get()) return null;
            busy.set(true);
            try {
                String name = className.replace('/', '.');
                byte[] woven = transformer.transformClassBytes(name, name, bytes);
                return Arrays.equals(bytes, woven) ? null : woven;
            } catch (Throwable t) {
                // The JVM would swallow the exception and load the class unwoven without a word.
                System.err.println("Mixin transformation of " + className.replace('/', '.') + " failed: " + t);
                // Here a failed weave loads the class unwoven and the game goes on, while Fabric
                // Loader's Knot lets the failure end the class load and stops the game.
                return null;
            } finally {
                busy.set(false);
            }
        }

    }
}
