// Stand-in launcher's Java agent, not a NeoForge class: bootstraps Mixin and applies the mods' mixin configs to loaded classes.
package launcher;

import java.io.InputStream;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.regex.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    private static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\".*");
    private static final Pattern SKIP = Pattern.compile("(org/spongepowered|org/objectweb|com/google|org/slf4j|org/apache|launcher)/");
    private static final List<String> CONFIGS = new ArrayList<>();
    private static final ThreadLocal<Boolean> BUSY = new ThreadLocal<>();
    private static IMixinTransformer transformer;

    public static void premain(String args, Instrumentation inst) {
        try {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(Side.SERVER);
            Enumeration<URL> tomls = ClassLoader.getSystemResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                boolean mixins = false;
                try (InputStream in = tomls.nextElement().openStream()) {
                    for (String line : new String(in.readAllBytes(), "UTF-8").split("\n")) {
                        line = line.trim();
                        Matcher m = CONFIG.matcher(line);
                        if (line.startsWith("[")) {
                            mixins = line.equals("[[mixins]]");
                        } else if (mixins && m.matches()) {
                            CONFIGS.add(m.group(1));
                            Mixins.addConfiguration(m.group(1));
                        }
                    }
                }
            }
            Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
            phase.setAccessible(true);
            phase.invoke(null, Phase.INIT);
            phase.invoke(null, Phase.DEFAULT);
            transformer = ((AgentMixinService) MixinService.getService()).transformer();
        } catch (Throwable t) {
            fail(t);
        }
        inst.addTransformer(new MixinAgent());
    }

    public static void audit() {
        try {
            transformer.audit(MixinEnvironment.getCurrentEnvironment());
        } catch (Throwable t) {
            fail(t);
        }
        for (String name : CONFIGS) {
            long applied = AgentMixinService.APPLIED.stream().filter(m -> m.startsWith(name + ":")).count();
            System.out.println("Mixin: applied " + applied + " mixins from " + name);
        }
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // A null return leaves the class unchanged. BUSY lets classes loaded during a transform
        // through, so the transformer never re-enters itself.
        if (loader != ClassLoader.getSystemClassLoader() || name == null || redefined != null
                || BUSY.get() != null || SKIP.matcher(name).lookingAt()) {
            return null;
        }
        BUSY.set(true);
        try {
            name = name.replace('/', '.');
            return transformer.transformClassBytes(name, name, bytes);
        } catch (Throwable t) {
            fail(t);
            return null;
        } finally {
            BUSY.remove();
        }
    }

    private static void fail(Throwable t) {
        t.printStackTrace();
        Runtime.getRuntime().halt(1);
    }
}
